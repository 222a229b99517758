package net.briretra.cobblekanto.sound;

import net.briretra.cobblekanto.CobbleKanto;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * The mod's UI sounds, registered under "cobblekanto:<name>" when the class is first loaded;
 * sounds.json maps each id to its files.
 */
public class CKSounds {
    /**
     * Each field registers as the class initialises. Adding a sound takes a new field here and an
     * entry in sounds.json.
     */
    public static final class_3414 SELECT = registerSoundEvent("select");
    public static final class_3414 ERROR = registerSoundEvent("error");

    private static class_3414 registerSoundEvent(String name) {
        class_2960 id = class_2960.method_60655(CobbleKanto.MOD_ID, name);
        // The sound event uses the same id it is registered under.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Touching the class is what registers the sounds above.
     */
    public static void registerSounds() {
        CobbleKanto.LOGGER.info("Registering Sounds for " + CobbleKanto.MOD_ID);
    }
}
