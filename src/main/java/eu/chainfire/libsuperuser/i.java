package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads a stream line by line until it ends, logging each line and passing it on.
 */
public class i extends Thread {
    private String a = null;
    private BufferedReader b = null;
    private List<String> c = null;
    private j d = null;

    public i(String name, InputStream inputStream, List<String> output) {
        this.a = name;
        this.b = new BufferedReader(new InputStreamReader(inputStream));
        this.c = output;
    }

    @Override
    public void run() {
        try {
            // An IOException ends the loop silently; the reader is still closed afterwards.
            while (true) {
                String line = b.readLine();
                if (line == null) {
                    break;
                }

                a_2.c(String.format("[%s] %s", a, line));
                // A null list or listener simply skips that consumer.
                if (c != null) c.add(line);
                if (d != null) d.a(line);
            }
        } catch (IOException e) {
        }
        try {
            b.close();
        } catch (IOException e) {
        }
    }
}
