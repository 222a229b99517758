// Stand-in for Minecraft's GameMode (class_1934): survival, creative, adventure, spectator.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    // Host: the mode by its name ("creative"), or null.
    public static class_1934 byName(String name) {
        for (class_1934 mode : values()) {
            if (mode.name.equalsIgnoreCase(name)) return mode;
        }
        return null;
    }
}
