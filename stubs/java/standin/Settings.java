// Stand-in support (no outside counterpart): reads the stand-ins' settings file, whose path the system property stubs.settings gives.
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The accounts and ids that the SDK stand-ins hand out. An optional key that is missing gives the
 * default the caller passes; a required one stops the stand-in.
 */
public final class Settings {

    private static Properties properties;

    private Settings() {
    }

    private static synchronized Properties load() {
        if (properties == null) {
            properties = new Properties();
            String path = System.getProperty("stubs.settings");
            if (path != null && path.length() > 0) {
                InputStream in = null;
                try {
                    in = new FileInputStream(path);
                    properties.load(in);
                } catch (IOException e) {
                    System.err.println("stand-in settings not read from " + path + ": " + e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        return properties;
    }

    public static String get(String key, String defaultValue) {
        String value = load().getProperty(key);
        return value == null || value.trim().length() == 0 ? defaultValue : value.trim();
    }

    public static String get(String key) {
        String value = get(key, null);
        if (value == null) {
            throw new IllegalStateException("stand-in setting " + key + " missing (system property stubs.settings)");
        }
        return value;
    }

    public static long getLong(String key) {
        return Long.parseLong(get(key));
    }

    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(get(key));
    }
}
