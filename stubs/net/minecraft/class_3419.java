// Stand-in for Minecraft's SoundCategory (class_3419): sound volume categories.
package net.minecraft;

public enum class_3419 {
    field_15245("block"),
    field_15248("player");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    // Plain host accessor.
    public String getName() {
        return name;
    }
}
