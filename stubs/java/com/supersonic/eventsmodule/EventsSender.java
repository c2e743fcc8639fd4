// Stand-in for the Supersonic SDK's events sender: posts a JSON batch to the events URL in the
// background and tells its listener on the main thread whether it arrived.
package com.supersonic.eventsmodule;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EventsSender extends AsyncTask<String, Void, String> {
    public interface OnEventsSendListener {
        void onEventsSendSuccess();

        void onEventsSendFail(String failReason);
    }

    private final OnEventsSendListener mListener;

    public EventsSender(OnEventsSendListener listener) {
        mListener = listener;
    }

    /** params: the JSON text and the URL; gives null on success, else the reason. */
    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[1]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(params[0].getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            return code == HttpURLConnection.HTTP_OK ? null : "HTTP " + code;
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    @Override
    protected void onPostExecute(String failReason) {
        if (failReason == null) {
            mListener.onEventsSendSuccess();
        } else {
            mListener.onEventsSendFail(failReason);
        }
    }
}
