// Stand-in for Fabric Loader (no registry here serves it): finds the mods whose fabric.mod.json
// lies on the class path, knows each by its "id" and creates the entrypoints that the file names.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static final String MOD_FILE = "fabric.mod.json";
    private static FabricLoader instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader() throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(cl.getResources(MOD_FILE))) {
            JsonObject metadata;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                metadata = JsonParser.parseReader(r).getAsJsonObject();
            }
            // The jar that holds the file, or the folder it lies in.
            Path path = url.getProtocol().equals("jar")
                    ? Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
                    : Path.of(url.toURI()).getParent();
            mods.putIfAbsent(metadata.get("id").getAsString(), new ModContainer(metadata, path));
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            try {
                instance = new FabricLoader();
            } catch (Exception e) {
                throw new IllegalStateException("Couldn't read the mods on the class path", e);
            }
        }
        return instance;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    /** Creates each mod's entrypoints of one kind ("main", "client"), in the order the files name them. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> out = new ArrayList<>();
        for (ModContainer mod : mods.values()) {
            JsonObject entrypoints = mod.metadata.getAsJsonObject("entrypoints");
            JsonArray names = entrypoints == null ? null : entrypoints.getAsJsonArray(key);
            if (names == null) continue;
            for (JsonElement name : names) {
                out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        }
        return out;
    }
}
