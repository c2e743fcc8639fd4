/*
 * Uploads a log report as a multipart form and acts as its own HttpPostDataListener, so it serves
 * the non-JSON mode of RequestInfoManager. OnFillInHeader must run before OnFillInPostData: it
 * creates the MultipartWriter for the connection, and the second callback writes csid, h, t and
 * the exception text into that writer, adds the log file when a path is set, then closes the form.
 * The URL is the fixed log_upload path on apiBaseUrl, and RequestIdMap gives it the id 27.
 */
package net.dalnebex.havanacore.request;

import android.text.TextUtils;

import com.netlib.core.http.command.HttpPostDataListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import net.dalnebex.havana.MultipartWriter;
import net.dalnebex.havanacore.AdPocketPrefs;

public class RequestLogUpload extends RequestBase implements HttpPostDataListener {

    private String csid;
    private String h;
    private String t;
    private String exception;
    private String logFilePath;

    /**
     * Created anew for each connection in OnFillInHeader and kept in a field so the second
     * callback can write through it.
     */
    private MultipartWriter multipart;

    @Override
    public String getUrl() {
        StringBuilder url = new StringBuilder( AdPocketPrefs.apiBaseUrl );
        url.append( "/api/app/log_upload" );
        return url.toString();
    }

    @Override
    public void OnFillInHeader( HttpURLConnection conn ) throws IOException {
        multipart = new MultipartWriter( conn, "UTF-8" );
    }

    @Override
    public void OnFillInPostData( HttpURLConnection conn ) throws IOException {
        multipart.addFormField( "csid", csid );
        multipart.addFormField( "h", h );
        multipart.addFormField( "t", t );
        // The exception text is sent under the form name "e", not "exception".
        multipart.addFormField("e", exception);
        // A null or empty path sends the form without a file part; otherwise the file goes under
        // the name "logs".
        if( !TextUtils.isEmpty( logFilePath ) )
            multipart.addFilePart("logs", new File( logFilePath ) );
        multipart.finish(); // 반드시 마지막
    }


    public String getCsid() {
        return csid;
    }

    public String getException() {
        return exception;
    }

    public String getH() {
        return h;
    }

    /**
     * 제출하고자 하는 로그파일에 대한 경로
     *
     * @see #setLogFilePath(String)
     */
    public String getLogFilePath() {
        return logFilePath;
    }

    public String getT() {
        return t;
    }

    public void setCsid( String csid ) {
        this.csid = csid;
    }

    /**
     * 예외를 string 형태로 전달
     */
    public void setException( String exception ) {
        this.exception = exception;
    }

    public void setH( String h ) {
        this.h = h;
    }

    /**
     * 제출하고자 하는 로그파일의 경로를 전달
     */
    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public void setT( String t ) {
        this.t = t;
    }
}
