/*
 * Runs every "main" entrypoint the loader finds with standard error captured, then every "client"
 * entrypoint. It checks that the load line was logged and that exactly one new clickable appeared,
 * with the expected title and a description naming Acts I–IX.
 */
package com.drasatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.example.api.HagsClickable;
import com.example.api.HagsClickablesApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void loaderRunsTheModsEntrypointsWhichLogAndRegisterOneClickable() throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        // The clickables list is static and outlives a single test, so its size is taken first and
        // only later entries are checked; for example, 1 before and 2 after leaves one added
        // clickable.
        int before = HagsClickablesApi.getClickables().size();

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        } finally {
            // Standard error is restored in finally, so a throwing initializer can't leave it
            // redirected for later tests.
            System.setErr(err);
        }
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();

        assertTrue(log.toString().contains("HarriAddon: Generated Story loaded!"), log.toString());
        List<HagsClickable> all = HagsClickablesApi.getClickables();
        // getClickables returns a copy, so this view is a fixed snapshot of the entries added
        // since the count.
        List<HagsClickable> added = all.subList(before, all.size());
        assertEquals(1, added.size());
        assertEquals("Launch HarriAddons: Generated Story", added.get(0).title());
        assertTrue(added.get(0).description().contains("Acts I–IX"));
    }
}
