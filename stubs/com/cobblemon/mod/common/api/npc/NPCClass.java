// Stand-in for Cobblemon's NPCClass: an NPC preset with its Molang variables.
package com.cobblemon.mod.common.api.npc;

import com.bedrockk.molang.runtime.value.MoValue;
import java.util.HashMap;
import java.util.Map;

public class NPCClass {
    private final Map<String, MoValue> variables = new HashMap<>();

    public Map<String, MoValue> getVariables() {
        return variables;
    }
}
