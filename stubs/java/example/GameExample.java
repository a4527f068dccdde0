// The example start, playing the game, Fabric Loader and the HAGS mod (no registry here serves
// them): loads the mods on the class path as the loader does, puts a player in the game, lists the
// HAGS clickables and clicks the one whose number is typed. An empty line or the end of input ends
// the game.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import com.example.api.HagsClickable;
import com.example.api.HagsClickablesApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public final class GameExample {
    private GameExample() {}

    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        class_310.method_1551().field_1724 = new class_310.LocalPlayer();

        List<HagsClickable> clickables = HagsClickablesApi.getClickables();
        for (int i = 0; i < clickables.size(); i++) {
            System.out.println((i + 1) + ") " + clickables.get(i).title());
            System.out.println(clickables.get(i).description().indent(3));
        }
        System.out.println("Type a number to click that clickable; an empty line quits.");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.isBlank()) {
            try {
                clickables.get(Integer.parseInt(line.trim()) - 1).action().run();
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println("No clickable " + line.trim());
            }
        }
    }
}
