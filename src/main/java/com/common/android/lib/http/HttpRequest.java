package com.common.android.lib.http;

import com.netlib.core.http.command.HttpCommand;
import com.netlib.core.http.command.OnCommandCompletedListener;

/**
 * A form POST on the same command layer as the API requests: each parameter goes form-encoded in
 * the body and the callback runs on the main thread.
 */
public class HttpRequest extends HttpCommand {

    public void setUrl(String url) {
        setUrl(url, true);
    }

    public void addParam(String name, String value) {
        addParameter(name, value);
    }

    public void setCallback(OnCommandCompletedListener callback) {
        setOnCommandCompletedListener(callback);
    }
}
