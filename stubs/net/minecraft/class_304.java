// Stand-in for Minecraft's KeyBinding (class_304): a named key. The host presses it (press());
// wasPressed() (method_1436) then consumes one queued press at a time.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> ALL = new LinkedHashMap<>();

    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        ALL.put(translationKey, this);
    }

    // wasPressed
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    // Host
    public void press() {
        timesPressed++;
    }

    // Host: every key binding created so far, by translation key (e.g. "key.cobblekanto.test")
    public static class_304 byKey(String translationKey) {
        return ALL.get(translationKey);
    }
}
