/*
 * Stand-in for the class that the cipher.so Gradle plugin generates. Its values are not in the code: they come
 * from a properties file outside it, named by the system property cipher.file (stubs/cipher.properties by default).
 */
package net.idik.lib.cipher.so;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class CipherClient {

    private static Properties values;

    private static synchronized String value(String key) {
        if (values == null) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("cipher.file", "stubs/cipher.properties"))) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("no cipher.so settings", e);
            }
            values = p;
        }
        return values.getProperty(key);
    }

    public static String um_app() {
        return value("um_app");
    }

    public static String config_accessKey() {
        return value("config_accessKey");
    }

    /** The 16-character AES key and IV of the app-management config API. */
    public static String config_aesKeyIv() {
        return value("config_aesKeyIv");
    }

    private CipherClient() {
    }
}
