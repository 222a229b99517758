// Stand-in for Cobblemon's MinekartBehaviour. Only the class exists here: the mod's mixin targets it, and mixins are not applied.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

public class MinekartBehaviour {
}
