/*
 * Checks several unrelated features against the shared host: the machine block's placement and
 * door toggling, the cancellation of Cobblemon's starter choice, the item lists of both creative
 * tabs, and the aggressive-trainer behaviour that a mixin adds to Cobblemon's NPCEntity. To run
 * the mixin's code against a real trainer without the mixin loader, appliedNpcMixin uses ASM to
 * rewrite the mixin class into a concrete subclass of NPCEntity and defines it in a fresh class
 * loader. onDeserialize and onTick are then called through reflection with hand-made callback
 * objects. Tests that move or op the host player put it back at 0.5 64 0.5 and deop it.
 */
package net.briretra.cobblekanto.raids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.briretra.cobblekanto.block.custom.MachineBlock;
import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.item.CKItemGroups;
import net.briretra.cobblekanto.mixin.NPCClassAdapterMixin;
import net.briretra.cobblekanto.mixin.NPCEntityMixin;
import net.minecraft.class_1937;
import net.minecraft.class_1299;
import net.minecraft.class_2350;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MachineStarterTrainerTabsTest {
    @Test
    void machineNeedsRoomFacesThePlacerAndItsDoorToggles() {
        // The stone at 924 66 5 blocks the first placement at 924 64 4, as the expected output
        // shows. The machine at 924 64 0 is then placed, and each of the two uses toggles its
        // door.
        String out = HostSession.run("op", "/tp Steve 920 64 0", "place minecraft:stone 924 66 5", "place cobblekanto:machine 924 64 4",
                "place cobblekanto:machine 924 64 0", "use 924 64 0", "use 924 64 0", "/tp Steve 0.5 64 0.5", "deop");
        // The expected text is one contiguous block. So the failed placement must be reported
        // before the successful one, and the two block-entity syncs must come in open-then-closed
        // order.
        assertTrue(out.contains("Cannot place cobblekanto:machine there\nPlaced cobblekanto:machine at 924 64 0\n"
                + "[to client] cobblekanto:machine_be at 924 64 0: {MultiblockPositions:[],IsDoorOpen:1b}\n"
                + "[to client] cobblekanto:machine_be at 924 64 0: {MultiblockPositions:[],IsDoorOpen:0b}\n"), out);
        // Placed by a player looking east, it faces west, back at the player.
        assertEquals(class_2350.field_11039, HostSession.host().server.method_30002().method_8320(new class_2338(924, 64, 0)).method_11654(MachineBlock.FACING));

        // The part names that block state files use do not follow the system language.
        Locale system = Locale.getDefault();
        try {
            // Lower-casing MAIN in the Turkish locale gives a dotless i, so this catches any part
            // name built with locale-sensitive toLowerCase.
            Locale.setDefault(Locale.forLanguageTag("tr-TR"));
            assertEquals("main", MachineBlock.MultiblockPart.MAIN.method_15434());
        } finally {
            // The finally restores the JVM-wide default locale so that other tests in the same run
            // are not affected.
            Locale.setDefault(system);
        }
    }

    @Test
    void choosingACobblemonStarterIsCancelled() {
        // One scripted starter choice. The expected output pairs the cancelled event with the
        // action-bar message that is sent instead.
        String out = HostSession.run("starter bulbasaur");
        assertTrue(out.contains("[starter] Steve chose Bulbasaur: cancelled\n[action bar] Starters are handed out differently in this world.\n"), out);
    }

    @Test
    void bothCreativeTabsListTheirItems() {
        HostSession.host();
        // The list is ordered: first the spawns tab's stacks, then the scene-blocks tab's, each
        // mapped to its registry id path. Any added, removed or reordered entry fails the test.
        assertEquals(List.of("cobblespawner", "legendary_receiver", "orb_articuno", "orb_zapdos", "orb_moltres", "orb_mewtwo",
                "orb_mew", "orb_snorlax_m", "orb_snorlax_f", "raid_orb", "machine", "blockelevator"),
                java.util.stream.Stream.of(CKItemGroups.KANTOSPAWNS_ITEM_GROUP, CKItemGroups.KANTOSCENEBLOCKS_ITEM_GROUP)
                        .flatMap(group -> group.getDisplayStacks(null).stream())
                        .map(stack -> class_7923.field_41178.method_10221(stack.method_7909()).method_12832()).toList());
    }

    /** NPCEntityMixin as the loader would apply it: the same class, made an NPCEntity. */
    private static Class<?> appliedNpcMixin() throws Exception {
        // npc is NPCEntity's internal name, and init is the descriptor of a constructor taking the
        // two types that the reflective getConstructor call below asks for.
        String npc = "com/cobblemon/mod/common/entity/npc/NPCEntity", init = "(Lnet/minecraft/class_1299;Lnet/minecraft/class_1937;)V";
        // COMPUTE_MAXS recomputes the stack and local sizes, because the rewritten constructor
        // pushes two more values than the original did.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        new ClassReader(NPCEntityMixin.class.getResourceAsStream("NPCEntityMixin.class")).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                // Clearing ACC_ABSTRACT and making NPCEntity the superclass lets the result be
                // instantiated and cast to NPCEntity.
                super.visit(version, access & ~Opcodes.ACC_ABSTRACT, name, signature, npc, interfaces);
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                boolean ctor = name.equals("<init>");
                // Every constructor is given init's descriptor, so it takes the arguments it
                // forwards; all other methods keep their own descriptors.
                MethodVisitor mv = super.visitMethod(access, name, ctor ? init : descriptor, signature, exceptions);
                return !ctor ? mv : new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitMethodInsn(int opcode, String owner, String method, String desc, boolean itf) {
                        // The call to Object's constructor is replaced by loading arguments 1 and
                        // 2 and calling NPCEntity's constructor with the same opcode. The receiver
                        // that was already pushed before the call stays in place.
                        if (owner.equals("java/lang/Object")) {
                            super.visitVarInsn(Opcodes.ALOAD, 1);
                            super.visitVarInsn(Opcodes.ALOAD, 2);
                            super.visitMethodInsn(opcode, npc, method, init, itf);
                        } else {
                            super.visitMethodInsn(opcode, owner, method, desc, itf);
                        }
                    }
                };
            }
        }, 0);
        byte[] bytes = writer.toByteArray();
        // A child of the mixin's own loader defines the class under the mixin's name, so the
        // class's other references still resolve through the parent. The anonymous subclass exists
        // only so its field initializer can call the protected defineClass.
        return new ClassLoader(NPCEntityMixin.class.getClassLoader()) {
            Class<?> applied = defineClass(NPCEntityMixin.class.getName(), bytes, 0, bytes.length);
        }.applied;
    }

    @Test
    void aggressiveTrainerBattlesEachNearbyPlayerOnceButNotACreativeOne() throws Exception {
        ExampleHost host = HostSession.host();
        class_3218 world = host.server.method_30002();
        NPCClass trainerClass = new NPCClass();
        // onDeserialize is not public, so it is looked up and invoked reflectively on an anonymous
        // instance. Its CallbackInfoReturnable already holds the NPCClass the JSON should fill,
        // and null is passed as the deserialization context.
        Method deserialize = NPCClassAdapterMixin.class.getDeclaredMethod("onDeserialize", com.google.gson.JsonElement.class,
                java.lang.reflect.Type.class, com.google.gson.JsonDeserializationContext.class, CallbackInfoReturnable.class);
        deserialize.setAccessible(true);
        deserialize.invoke(new NPCClassAdapterMixin() { }, JsonParser.parseString("{\"isaggressive\": true, \"moneyreward\": 150}"),
                NPCClass.class, null, new CallbackInfoReturnable<>("deserialize", false, trainerClass));
        assertEquals(150.0, trainerClass.getVariables().get("moneyreward").asDouble());

        // Constructing through the rewritten class yields a real NPCEntity that carries the
        // mixin's fields and its onTick.
        NPCEntity trainer = (NPCEntity) appliedNpcMixin().getConstructor(class_1299.class, class_1937.class).newInstance(CobblemonEntities.NPC, world);
        trainer.setNpc(trainerClass);
        // The trainer stands at x 940.5, Alex one block east at 941.5 and Steve two blocks east at
        // 942.5, so Alex is the nearest player on the first tick.
        trainer.setPosition(940.5, 64, 0.5);
        Method tick = trainer.getClass().getDeclaredMethod("onTick", CallbackInfo.class);
        tick.setAccessible(true);
        // Alex is a second server player, built directly and added to the world, so there are two
        // candidates to choose between.
        class_3222 alex = new class_3222(host.server, world, new GameProfile(java.util.UUID.randomUUID(), "Alex"));
        alex.setPosition(941.5, 64, 0.5);
        world.method_8649(alex);
        HostSession.run("op", "/tp Steve 942.5 64 0.5");
        try {
            // Each invoke runs one pass of the mixin's tick with a null CallbackInfo.
            tick.invoke(trainer, (Object) null);
            PokemonBattle battle = BattleRegistry.getBattleByParticipatingPlayer(alex);
            assertTrue(battle != null && battle.getOpponents().contains(trainer));
            BattleRegistry.closeBattle(battle);
            // Alex has had his battle, so the next nearest is picked, but not while in creative mode.
            HostSession.run("mode creative");
            // Alex is already excluded after his battle, yet Steve in creative mode must still not
            // be challenged.
            tick.invoke(trainer, (Object) null);
            assertNull(BattleRegistry.getBattleByParticipatingPlayer(host.player));
            HostSession.run("mode survival");
            tick.invoke(trainer, (Object) null);
            PokemonBattle second = BattleRegistry.getBattleByParticipatingPlayer(host.player);
            assertTrue(second != null && second.getOpponents().contains(trainer));
            BattleRegistry.closeBattle(second);
        } finally {
            // The cleanup runs even if an assertion fails: it removes Alex and leaves Steve in
            // survival mode, back at the usual spot and without op.
            world.removeEntity(alex);
            HostSession.run("mode survival", "/tp Steve 0.5 64 0.5", "deop");
        }
    }
}
