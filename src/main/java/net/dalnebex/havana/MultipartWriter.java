/*
 * Builds a multipart/form-data request body part by part, straight into an HttpURLConnection's
 * output stream. Each addFormField or addFilePart call writes one part that opens with the
 * boundary line. finish writes the closing boundary and closes the stream, so it must come last
 * and no part can follow it.
 */
package net.dalnebex.havana;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Writes a multipart/form-data body into the connection. The constructor sets the content type,
 * so it must run before the output stream is opened. finish() closes the body but leaves the
 * response to the caller.
 */
public class MultipartWriter {
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final String charset;
    private final OutputStream out;

    public MultipartWriter(HttpURLConnection conn, String charset) throws IOException {
        this.charset = charset;
        // The boundary is the current time in milliseconds between === marks. It is not checked
        // against field values or file bytes.
        boundary = "===" + System.currentTimeMillis() + "===";
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Opening the stream fixes the request headers, which is why the content type is set on
        // the line before.
        out = conn.getOutputStream();
    }

    private void write(String text) throws IOException {
        // Every header and text value is encoded in the charset given to the constructor. File
        // bytes in addFilePart skip this and are copied raw.
        out.write(text.getBytes(charset));
    }

    /**
     * A null value is sent as an empty field.
     */
    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED);
        write("Content-Type: text/plain; charset=" + charset + LINE_FEED);
        write(LINE_FEED);
        // The blank line written before this ends the part's headers; a null value still produces
        // an empty body line.
        write((value == null ? "" : value) + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        write("--" + boundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + uploadFile.getName() + "\"" + LINE_FEED);
        write("Content-Type: application/octet-stream" + LINE_FEED);
        write("Content-Transfer-Encoding: binary" + LINE_FEED);
        write(LINE_FEED);
        // The file is copied in 4096-byte chunks. The finally closes the file even when a write to
        // the connection fails, but the connection stream stays open.
        InputStream in = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // CRLF ends the file data so the next boundary starts on its own line.
        write(LINE_FEED);
    }

    public void finish() throws IOException {
        // The trailing -- marks the last boundary; a body without it is unterminated.
        write("--" + boundary + "--" + LINE_FEED);
        out.flush();
        out.close();
    }
}
