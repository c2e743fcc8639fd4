/*
 * Runs as its own thread over one process stream, reading lines until end of stream or an
 * IOException. Each line goes to Debug.logOutput, tagged with the name, then to the output list
 * and to the listener where they are set. Shell.run starts two of these and joins them, so run
 * returns only when its stream is finished.
 */
package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads a stream line by line until it ends, logging each line and passing it on.
 */
public class StreamGobbler extends Thread {
    private String shell = null;
    private BufferedReader reader = null;
    private List<String> writer = null;
    private OnLineListener listener = null;

    /**
     * The name is used only as the log tag, and a null output discards lines. The reader decodes
     * with the platform default charset.
     */
    public StreamGobbler(String name, InputStream inputStream, List<String> output) {
        this.shell = name;
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        this.writer = output;
    }

    @Override
    public void run() {
        try {
            // An IOException ends the loop silently; the reader is still closed afterwards.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                // The message is formatted for every line, even while Debug drops it.
                Debug.logOutput(String.format("[%s] %s", shell, line));
                // A null list or listener simply skips that consumer.
                if (writer != null) writer.add(line);
                if (listener != null) listener.onLine(line);
            }
        } catch (IOException e) {
        }
        // Closing the reader also closes the process stream it wraps.
        try {
            reader.close();
        } catch (IOException e) {
        }
    }

    /**
     * Receives each line read from a shell output stream.
     */
    public interface OnLineListener {
        /**
         * Called on the reading thread once per line, without the line terminator.
         */
        void onLine(String line);
    }
}
