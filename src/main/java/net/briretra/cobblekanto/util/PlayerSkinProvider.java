package net.briretra.cobblekanto.util;

import net.minecraft.class_2960;

/**
 * Utilitário que guarda a textura e o tipo de skin do jogador.
 */
public class PlayerSkinProvider {
    /**
     * Immutable holder of a skin texture id and a skin type name.
     */
    private final class_2960 skinTexture;
    private final String skinType;

    public PlayerSkinProvider(class_2960 skinTexture, String skinType) {
        this.skinTexture = skinTexture;
        this.skinType = skinType;
    }

    /**
     * Obter a textura de skin do jogador.
     * @return O Identifier da textura.
     */
    public class_2960 getSkinTexture() {
        return skinTexture;
    }

    /**
     * Verificar se o tipo de skin é "default".
     * @return true se o tipo de skin for "default", false caso contrário.
     */
    public boolean isDefaultSkin() {
        // Compared case-sensitively; a null type gives false.
        return "default".equals(skinType);
    }
}
