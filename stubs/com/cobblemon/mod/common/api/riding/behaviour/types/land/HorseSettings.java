// Stand-in for Cobblemon's HorseSettings. Only the type exists here: the mod's mixins name it, and mixins are not applied.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

public class HorseSettings {
}
