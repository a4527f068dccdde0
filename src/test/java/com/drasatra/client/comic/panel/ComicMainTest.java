/*
 * Starts a four-second sleep as the parent and a viewer JVM on this test's class path that watches
 * that pid. It then checks that the viewer is still running while the parent lives and exits
 * within four seconds after the parent ends.
 */
package com.drasatra.client.comic.panel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Needs a display: without one the viewer ends at once. */
class ComicMainTest {
    @Test
    void viewerStaysOpenWhileItsParentLivesAndEndsSoonAfter() throws Exception {
        Process parent = new ProcessBuilder("sleep", "4").start();
        Process viewer = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ComicMain.class.getName(), "--parentPid=" + parent.pid())
                .inheritIO().start();
        try {
            // 2.5 seconds falls safely inside the parent's four-second life.
            Thread.sleep(2500);
            assertTrue(viewer.isAlive(), "the viewer ended while its parent lived");
            parent.waitFor();
            assertTrue(viewer.waitFor(4, TimeUnit.SECONDS), "the viewer outlived its parent");
        } finally {
            // Forcibly ends a viewer that never exited, so a failure leaves no process behind.
            viewer.destroyForcibly();
        }
    }
}
