/*
 * Stand-in for the app's own servers (stubs/server, see README.md): its settings. Defaults come from
 * stub-server.properties; a system property stub.<key> or a program argument key=value overrides them.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

final class Settings {

    private final Properties values = new Properties();

    static Settings load(String... overrides) {
        Settings settings = new Settings();
        try (InputStream in = Settings.class.getResourceAsStream("/stub-server.properties")) {
            settings.values.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("stub.")) {
                settings.values.setProperty(name.substring(5), System.getProperty(name));
            }
        }
        for (String arg : overrides) {
            int eq = arg.indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("expected key=value, got " + arg);
            }
            settings.values.setProperty(arg.substring(0, eq).replaceFirst("^--", ""), arg.substring(eq + 1));
        }
        return settings;
    }

    String get(String key) {
        return values.getProperty(key, "").trim();
    }
}
