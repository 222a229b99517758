// Stand-in for Cobblemon's NPCClassAdapter: the Gson deserializer of NPC classes (builds a plain NPCClass here).
package com.cobblemon.mod.common.util.adapters;

import com.cobblemon.mod.common.api.npc.NPCClass;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import java.lang.reflect.Type;

public class NPCClassAdapter implements JsonDeserializer<NPCClass> {
    @Override
    public NPCClass deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // JSON ignored here, unlike Cobblemon.
        return new NPCClass();
    }
}
