// Stand-in for Minecraft's game client, under its intermediary names (no registry here serves the
// game): the one instance and its local player, whose chat lines print on standard output.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** The local player; null while there is none. */
    public LocalPlayer field_1724;

    private class_310() {}

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public static class LocalPlayer {
        /** Tells the player a message as a chat line. */
        public void method_7353(class_2561 message, boolean overlay) {
            System.out.println(message);
        }
    }
}
