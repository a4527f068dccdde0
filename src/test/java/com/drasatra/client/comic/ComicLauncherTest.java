/*
 * Runs the client entrypoints, gives the game a local player and clicks the last registered
 * clickable with standard output captured, since the player's chat lines print there. It then
 * finds the child process whose arguments carry this JVM's pid. It checks that the child runs this
 * JVM's java binary, puts the mod's root first on its class path and names ComicMain as its main
 * class.
 */
package com.drasatra.client.comic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import com.example.api.HagsClickable;
import com.example.api.HagsClickablesApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class ComicLauncherTest {
    @Test
    void clickStartsAViewerJvmWatchingTheGameAndTellsThePlayer() throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        List<HagsClickable> clickables = HagsClickablesApi.getClickables();
        // Without a player, field_1724 stays null.
        class_310.method_1551().field_1724 = new class_310.LocalPlayer();

        PrintStream out = System.out;
        ByteArrayOutputStream chat = new ByteArrayOutputStream();
        System.setOut(new PrintStream(chat, true));
        try {
            clickables.get(clickables.size() - 1).action().run();
        } finally {
            System.setOut(out);
        }

        assertTrue(chat.toString().contains("[HarriAddon: Generated Story] Launched Generated Story :D"), chat.toString());
        String parentArg = "--parentPid=" + ProcessHandle.current().pid();
        // The viewer is picked by its --parentPid argument rather than by child order; arguments
        // that the platform can't report count as an empty array.
        ProcessHandle viewer = ProcessHandle.current().children()
                .filter(p -> List.of(p.info().arguments().orElse(new String[0])).contains(parentArg))
                .findFirst().orElseThrow();
        try {
            List<String> args = List.of(viewer.info().arguments().get());
            String modPath = loader.getModContainer("ha-genstory").orElseThrow().getRootPaths().get(0).toString();
            assertEquals(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", viewer.info().command().get());
            // The argument after -cp must begin with the mod root followed by the path separator,
            // so the mod's own classes come first.
            assertTrue(args.get(args.indexOf("-cp") + 1).startsWith(modPath + File.pathSeparator), args.toString());
            // The main class is expected directly before the --parentPid argument.
            assertEquals("com.drasatra.client.comic.panel.ComicMain", args.get(args.indexOf(parentArg) - 1));
        } finally {
            // The viewer is destroyed even when an assertion fails, so no window outlives the
            // test.
            viewer.destroy();
        }
    }
}
