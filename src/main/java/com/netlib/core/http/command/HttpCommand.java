/*
 * Builds and sends one request with HttpURLConnection on a new thread named after apiId. It stores
 * the answer as text and posts completion to the main looper. The setters must all be called
 * before execute, because the worker thread reads the url, mode, parameters and listener without
 * locking. canceled, connection and responseText are volatile because cancel and getResponseText
 * run on the main thread while request writes these fields on the worker.
 */
package com.netlib.core.http.command;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP request. execute() runs it on a worker thread; the listener is called on the main
 * thread afterwards, unless cancel() came first. getResponseText() is null when no answer was read.
 * In JSON mode the parameters go form-encoded in the body (POST) or the query (GET); otherwise the
 * HttpPostDataListener fills in the headers and then the body of a POST.
 */
public class HttpCommand implements Command {
    private static final String TAG = "HttpCommand";
    /**
     * Both timeouts are in milliseconds: 15 s to connect and 30 s of silence while reading.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * True by default, so a request stays in JSON mode unless setJsonMode(false) is called.
     */
    private boolean jsonMode = true;
    private String url;
    private boolean post;
    private int apiId;
    /**
     * Kept in insertion order; duplicate names are all sent, and nothing clears the list between
     * executions.
     */
    private final List<String[]> parameters = new ArrayList<String[]>();
    private HttpPostDataListener httpPostDataListener;
    private OnCommandCompletedListener onCommandCompletedListener;
    private volatile boolean canceled = false;
    private volatile HttpURLConnection connection;
    private volatile String responseText;

    public void setJsonMode(boolean json) {
        jsonMode = json;
    }

    public void setUrl(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public void setApiId(int apiId) {
        this.apiId = apiId;
    }

    public void addParameter(String name, String value) {
        parameters.add(new String[] { name, value });
    }

    public void setHttpPostDataListener(HttpPostDataListener listener) {
        httpPostDataListener = listener;
    }

    public void setOnCommandCompletedListener(OnCommandCompletedListener listener) {
        onCommandCompletedListener = listener;
    }

    public String getResponseText() {
        return responseText;
    }

    public void execute() {
        // The handler targets the main looper whatever thread calls execute, so the listener
        // always runs on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is stored before the post, so the listener can read it through
                // getResponseText.
                responseText = request();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked here rather than on the worker, so a cancel that
                        // comes after the post but before this runs still drops the callback.
                        if (!canceled && onCommandCompletedListener != null)
                            onCommandCompletedListener.onCommandCompleted(HttpCommand.this);
                    }
                });
            }
        }, TAG + "-" + apiId).start();
    }

    public void cancel() {
        // The flag is set first, so the callback is dropped even when the request has already
        // finished.
        canceled = true;
        // The field is read once into a local because the worker thread may replace it.
        // Disconnecting makes a blocked connect or read throw, and request then returns null.
        HttpURLConnection conn = connection;
        if (conn != null)
            conn.disconnect();
    }

    private String encodedParameters() throws IOException {
        StringBuilder query = new StringBuilder();
        for (String[] parameter : parameters) {
            // Separators go only between pairs: [a,1] followed by [b,null] gives "a=1&b=".
            if (query.length() > 0)
                query.append('&');
            query.append(URLEncoder.encode(parameter[0], "UTF-8")).append('=');
            // A null value still sends the name, with an empty value.
            if (parameter[1] != null)
                query.append(URLEncoder.encode(parameter[1], "UTF-8"));
        }
        return query.toString();
    }

    private String request() {
        HttpURLConnection conn = null;
        try {
            String target = url;
            String body = null;
            // POST puts the encoded pairs in the body. GET appends them with "?", or with "&" when
            // the url already has a query, so "x?k=1" plus c=2 becomes "x?k=1&c=2".
            if (jsonMode) {
                if (post)
                    body = encodedParameters();
                else if (!parameters.isEmpty())
                    target = url + (url.indexOf('?') < 0 ? "?" : "&") + encodedParameters();
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            connection = conn;
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            // Outside JSON mode the request is always a POST, whatever setUrl was given.
            if (!jsonMode || post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            if (!jsonMode) {
                // Headers go in first because request properties can no longer change once
                // OnFillInPostData opens the output stream.
                httpPostDataListener.OnFillInHeader(conn);
                httpPostDataListener.OnFillInPostData(conn);
            } else if (post) {
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }

            // For codes of 400 and above the error stream is read, so an error page is still
            // returned as text. A null error stream returns null.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null)
                return null;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1)
                buffer.write(chunk, 0, read);
            in.close();
            // Decoded as UTF-8 whatever charset the server declares.
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            // Every failure, including a cancel or a malformed url, ends here and leaves
            // responseText null.
            Log.w(TAG, "apiId " + apiId + " " + url + ": " + e);
            return null;
        } finally {
            // Runs on every path, so the connection is never reused, even when cancel has already
            // disconnected it.
            if (conn != null)
                conn.disconnect();
        }
    }
}
