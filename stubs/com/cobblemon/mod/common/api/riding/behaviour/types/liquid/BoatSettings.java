// Stand-in for Cobblemon's BoatSettings. Only the type exists here: the mod's mixins name it, and mixins are not applied.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

public class BoatSettings {
}
