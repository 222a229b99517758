/*
 * Hooks the NPC class JSON adapter so that two extra JSON keys become variables on the
 * deserialized NPC class. After the original method returns, the handler rereads the same JSON
 * object. For each key that is present, it stores a constant value object in the class's variable
 * map under that key name. The NPC entity mixin reads the aggressive flag from this map on every
 * tick.
 */
package net.briretra.cobblekanto.mixin;

import com.bedrockk.molang.runtime.value.MoValue;
import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.util.adapters.NPCClassAdapter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NPCClassAdapter.class)
public abstract class NPCClassAdapterMixin {

    @Inject(method = "*", at = @At("RETURN"))
    private void onDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx, CallbackInfoReturnable<NPCClass> cir) {
        JsonObject jsonObject = json.getAsJsonObject();  // Accede al JsonElement que se está deserializando
        NPCClass npcClass = cir.getReturnValue();  // Obtiene el valor retornado del método

        // Aquí puedes acceder a las propiedades del JSON y también al objeto deserializado npcClass
        if (jsonObject.has("isaggressive")) {
            // The flag is captured once. The anonymous value returns it boxed, as text, and as 1.0
            // or 0.0 for numeric reads, which is the form the tick check compares against.
            boolean isAggressive = jsonObject.get("isaggressive").getAsBoolean();
            npcClass.getVariables().put("isaggressive", new MoValue() {
                public Object value() {
                    return isAggressive;
                }

                public String asString() {
                    return Boolean.toString(isAggressive);
                }

                @Override
                public double asDouble() {
                    return isAggressive ? 1.0 : 0.0;
                }

                @Override
                public String toString() {
                    return Boolean.toString(isAggressive);
                }
            });
        }

        if (jsonObject.has("moneyreward")) {
            // The reward is read as an integer and exposed as text and as a double, so 150 reads
            // as 150.0 numerically.
            int moneyReward = jsonObject.get("moneyreward").getAsInt();
            npcClass.getVariables().put("moneyreward", new MoValue() {
                public Object value() {
                    return moneyReward;
                }

                public String asString() {
                    return Integer.toString(moneyReward);
                }

                @Override
                public double asDouble() {
                    return moneyReward;
                }

                @Override
                public String toString() {
                    return Integer.toString(moneyReward);
                }


            });
        }
    }
}
