/*
 * Lets the caller write the headers and the body of a non-JSON POST directly on the connection. An
 * IOException from either method makes that request's result null.
 */
package com.netlib.core.http.command;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Supplies the request body outside JSON mode. OnFillInHeader runs before the output stream is
 * opened, then OnFillInPostData writes the body.
 */
public interface HttpPostDataListener {
    void OnFillInHeader(HttpURLConnection conn) throws IOException;

    void OnFillInPostData(HttpURLConnection conn) throws IOException;
}
