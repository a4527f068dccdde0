/*
 * Entry point of the separate viewer process. It reads the parent PID from a --parentPid= argument
 * and starts a daemon thread that exits the process once that parent is gone. It then opens
 * ComicWindow.
 */
package com.drasatra.client.comic.panel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ComicMain {
    private ComicMain() {}

    public static void main(String[] args) {
        long parentPid = parseParentPid(args);
        // A missing or unparsable PID yields -1, so the viewer then runs without a watcher.
        if (parentPid > 0L) startParentWatcher(parentPid);

        ComicWindow.open();
    }

    private static long parseParentPid(String[] args) {
        if (args == null) return -1L;
        for (String a : args) {
            if (a == null) continue;
            if (a.startsWith("--parentPid=")) {
                try {
                    // Only the first --parentPid= argument counts. For example "--parentPid= 4242"
                    // trims to 4242, while "--parentPid=abc" returns -1 without checking later
                    // arguments.
                    return Long.parseLong(a.substring("--parentPid=".length()).trim());
                } catch (Exception ignored) {
                    return -1L;
                }
            }
        }
        return -1L;
    }

    private static void startParentWatcher(long parentPid) {
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    // Polls once a second; ProcessHandle.of is empty when no process with that PID
                    // exists.
                    if (ProcessHandle.of(parentPid).isEmpty()) {
                        System.exit(0);
                        return;
                    }
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException ignored) {
                System.exit(0);
            } catch (Throwable ignored) {
                // no matar el viewer por errores raros
            }
        }, "Comic-ParentWatcher");
        // As a daemon, this thread alone never keeps the JVM running.
        t.setDaemon(true);
        t.start();
    }
}
