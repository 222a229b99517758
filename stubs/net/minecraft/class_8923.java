// Stand-in for Minecraft's TransparentBlock (class_8923): a see-through full block.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_8923 extends class_2248 {
    public static final MapCodec<class_8923> CODEC = method_54094(class_8923::new);

    public class_8923(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_8923> method_53969() {
        return CODEC;
    }

    @Override
    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }
}
