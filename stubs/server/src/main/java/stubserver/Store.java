/*
 * Stand-in for the app's own servers (stubs/server, see README.md): where it keeps what the app sends. Tables of JSON
 * rows by key, and counters; in memory, written to a JSON file after each change when store_file is set. Rows go in
 * and out as copies, so a caller changes a row by putting it back.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final Path file;
    private final JsonObject root;

    Store(String file, String seed) {
        this.file = file.isEmpty() ? null : Paths.get(file);
        JsonObject data = this.file != null && Files.exists(this.file) ? read(this.file) : readSeed(seed);
        data.remove("about");
        if (!data.has("tables")) {
            data.add("tables", new JsonObject());
        }
        if (!data.has("counters")) {
            data.add("counters", new JsonObject());
        }
        this.root = data;
    }

    /** The row under key, or null. */
    public synchronized JsonObject get(String table, String key) {
        JsonElement row = table(table).get(key);
        return row == null ? null : row.getAsJsonObject().deepCopy();
    }

    /** The rows that match, in the order they were first put. */
    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : table(table).entrySet()) {
            JsonObject row = entry.getValue().getAsJsonObject();
            if (filter.test(row)) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    public synchronized void put(String table, String key, JsonObject row) {
        table(table).add(key, row.deepCopy());
        save();
    }

    public synchronized JsonObject remove(String table, String key) {
        JsonElement row = table(table).remove(key);
        save();
        return row == null ? null : row.getAsJsonObject();
    }

    /** The next number of a counter: first, then one more each call. */
    public synchronized long next(String counter, long first) {
        JsonObject counters = root.getAsJsonObject("counters");
        long value = counters.has(counter) ? counters.get(counter).getAsLong() + 1 : first;
        counters.addProperty(counter, value);
        save();
        return value;
    }

    private JsonObject table(String name) {
        JsonObject tables = root.getAsJsonObject("tables");
        if (!tables.has(name)) {
            tables.add(name, new JsonObject());
        }
        return tables.getAsJsonObject(name);
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            Path parent = file.toAbsolutePath().getParent();
            Files.createDirectories(parent);
            Path temp = Files.createTempFile(parent, "store", ".tmp");
            Files.write(temp, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject read(Path path) {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject readSeed(String seed) {
        if (seed.isEmpty()) {
            return new JsonObject();
        }
        if (Files.exists(Paths.get(seed))) {
            return read(Paths.get(seed));
        }
        InputStream in = Store.class.getResourceAsStream("/" + seed);
        if (in == null) {
            throw new IllegalArgumentException("seed not found: " + seed);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
