/*
 * Loads key and value text from the raw error resource into a static Properties table and looks
 * values up by key. A missing key falls back to the no_such_key entry.
 */
package cc.zendelor.bang.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
    private static Properties properties;

    /**
     * loadProperties must run first, because properties is null until then. The result is null if
     * neither the key nor no_such_key exists.
     */
    public static String getString(String key) {
        return properties.getProperty(key, properties.getProperty("no_such_key"));
    }

    public static void loadProperties(Context context) {
        try {
            properties = new Properties();
            try (InputStream is = context.getResources().openRawResource(RawRes.error)) {
                properties.load(is);
            }
        } catch (IOException e) {
            Logger.logDebug("PropertyUtil", e.getMessage());
        }

    }
}
