// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player; records the chat and
// action-bar messages shown to it and the sounds it plays, so a host can print them.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_1657 {
    public final List<class_3222.Message> messages = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(new class_3222.Message(message, overlay));
    }

    // playSound
    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Volume and pitch are dropped; nothing is played.
        sounds.add(sound);
    }
}
