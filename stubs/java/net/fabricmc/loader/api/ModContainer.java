// Stand-in for Fabric Loader's mod container (no registry here serves the loader): one mod found
// on the class path, whose origin and root are the jar or folder that holds its fabric.mod.json.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;

public final class ModContainer {
    final JsonObject metadata;
    private final Path path;

    ModContainer(JsonObject metadata, Path path) {
        this.metadata = metadata;
        this.path = path;
    }

    public Origin getOrigin() {
        return () -> List.of(path);
    }

    public List<Path> getRootPaths() {
        return List.of(path);
    }

    public interface Origin {
        List<Path> getPaths();
    }
}
