// Stand-in for the HAGS mod's clickables API (no registry here serves that mod): keeps what mods
// register, in order, for its host to list and click.
package com.example.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HagsClickablesApi {
    private static final List<HagsClickable> CLICKABLES = new CopyOnWriteArrayList<>();

    private HagsClickablesApi() {}

    public static void register(HagsClickable clickable) {
        CLICKABLES.add(clickable);
    }

    public static List<HagsClickable> getClickables() {
        return List.copyOf(CLICKABLES);
    }
}
