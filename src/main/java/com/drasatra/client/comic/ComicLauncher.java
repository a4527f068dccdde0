/*
 * Starts the comic viewer as a separate JVM process and tracks the processes it started so they
 * can be ended when this JVM shuts down. openGeneratedStory installs the shutdown hook once and
 * locates this mod's jar or class directory through FabricLoader. It then builds a java command
 * whose classpath puts that path before the current class path, and passes the current PID so the
 * child can watch its parent. Launched processes sit in a list shared with the hook thread and
 * guarded by synchronizing on it. Results and failures are reported through msg.
 */
package com.drasatra.client.comic;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ComicLauncher {
    private ComicLauncher() {}

    // Mod ID en fabric.mod.json
    private static final String MOD_ID = "ha-genstory";

    // Clase con main() que arranca el proceso externo
    private static final String MAIN_CLASS = "com.drasatra.client.comic.panel.ComicMain";

    /**
     * Shared by openGeneratedStory and the shutdown hook thread; every access synchronizes on this
     * list.
     */
    private static final List<Process> comicProcesses = new ArrayList<>();
    private static boolean shutdownHookInstalled = false;

    public static void openGeneratedStory() {
        try {
            // Installed before launching so even the first started process is covered by the hook.
            installShutdownHookOnce();

            Path self = findThisModPath();
            if (self == null) {
                msg("§c[HarriAddon: Generated Story] Couldn't locate this mod's jar/classes path :(");
                return;
            }

            // 1) El mismo JDK que usa Minecraft
            String javaBin = System.getProperty("java.home")
                    + File.separator + "bin"
                    + File.separator + "java";

            // 2) Classpath = tu mod + classpath actual
            String sep = System.getProperty("path.separator");
            String mcCp = System.getProperty("java.class.path");
            // Putting the mod path first lets MAIN_CLASS resolve from this mod's own jar or
            // classes, ahead of anything on the current class path.
            String cp = self.toAbsolutePath() + sep + mcCp;

            // 3) PID actual (esto se lo pasas al external)
            long parentPid = ProcessHandle.current().pid();

            // 4) Comando
            List<String> cmd = new ArrayList<>();
            cmd.add(javaBin);

            // AWT ventana
            cmd.add("-Djava.awt.headless=false");

            cmd.add("-cp");
            cmd.add(cp);

            cmd.add(MAIN_CLASS);
            // ComicMain reads this argument and exits its own process once this PID no longer
            // exists.
            cmd.add("--parentPid=" + parentPid);

            // inheritIO sends the child's standard output and error to this JVM's streams, so the
            // viewer's logging appears alongside this process's.
            Process p = new ProcessBuilder(cmd)
                    .inheritIO()
                    .start();

            synchronized (comicProcesses) {
                comicProcesses.add(p);
                // Pruning on each launch keeps only live processes in the list; the one just added
                // stays unless it has already exited.
                comicProcesses.removeIf(proc -> proc == null || !proc.isAlive());
            }

            msg("[HarriAddon: Generated Story] Launched Generated Story :D");
        } catch (Throwable t) {
            msg("§c[HarriAddon: Generated Story] Failed to launch :( : "
                    + t.getClass().getSimpleName() + " — " + safeMsg(t));
        }
    }

    private static void installShutdownHookOnce() {
        // The flag stops repeated launches from registering more than one hook.
        if (shutdownHookInstalled) return;
        shutdownHookInstalled = true;

        Runtime.getRuntime().addShutdownHook(
                new Thread(() -> {
                    try {
                        List<Process> snapshot;
                        synchronized (comicProcesses) {
                            // Copies under the lock so the loop below can wait and kill without
                            // holding it.
                            snapshot = new ArrayList<>(comicProcesses);
                        }

                        for (Process p : snapshot) {
                            if (p == null) continue;
                            try {
                                if (p.isAlive()) {
                                    // Asks the process to end, waits 150 ms, then kills it
                                    // forcibly if it is still alive; an interrupted sleep goes
                                    // straight to that check.
                                    p.destroy();
                                    try {
                                        Thread.sleep(150L);
                                    } catch (InterruptedException ignored) {}

                                    if (p.isAlive()) {
                                        p.destroyForcibly();
                                    }
                                }
                            } catch (Throwable ignored) {}
                        }
                    } catch (Throwable ignored) {}
                }, "HA-GenStory-Killer")
        );
    }

    /**
     * Returns the first origin path that is a .jar file or a directory, and only falls back to
     * root paths if none qualifies. Returns null when the container is not found or no path
     * matches.
     */
    private static Path findThisModPath() {
        ModContainer container = FabricLoader.getInstance()
                .getModContainer(MOD_ID)
                .orElse(null);
        if (container == null) return null;

        for (Path p : container.getOrigin().getPaths()) {
            try {
                if (Files.isRegularFile(p) && p.toString().endsWith(".jar")) return p;
                if (Files.isDirectory(p)) return p;
            } catch (Exception ignored) {}
        }

        // fallback
        for (Path p : container.getRootPaths()) {
            try {
                if (Files.isDirectory(p)) return p;
                if (Files.isRegularFile(p) && p.toString().endsWith(".jar")) return p;
            } catch (Exception ignored) {}
        }

        return null;
    }

    private static void msg(String s) {
        class_310 mc = class_310.method_1551();
        // The message is dropped when field_1724 is null.
        if (mc.field_1724 != null) mc.field_1724.method_7353(class_2561.method_43470(s), false);
    }

    private static String safeMsg(Throwable t) {
        String m = t.getMessage();
        // Null or blank exception messages become "(no message)", so the failure text always ends
        // with something readable.
        return (m == null || m.isBlank()) ? "(no message)" : m;
    }
}
