// Stand-in for Cobblemon's BoatBehaviour. Only the class exists here: the mod's mixin targets it, and mixins are not applied.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

public class BoatBehaviour {
}
