/*
 * Connects RaidDens to Raid Orbs purely through reflection, so nothing here links against RaidDens
 * at compile time. tryRegister reads the RAID_END and REWARD_POKEMON static fields of RaidEvents
 * and subscribes a Kotlin Function1 proxy to each. The proxy forwards the single event argument to
 * handleRaidEndEvent or handleRewardPokemonEvent. A won raid's reward Pokémon becomes RaidOrbData
 * and is given to the player as a stack, while the reward-Pokémon event is cancelled through
 * whichever cancel method the event exposes. Event accessors try a short list of names in order
 * and treat a miss as absence.
 */
package net.briretra.cobblekanto.raids;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.item.CKItems;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Optional compatibility bridge for RaidDens.
 *
 * <p>RaidDens is only reached through reflection, so it stays optional at load time. If it is present,
 * the bridge subscribes to the RaidDens events at runtime, turns raid wins into Raid Orbs and cancels
 * the default reward Pokémon.</p>
 */
public final class RaidDensBridge {
    private static final String RAID_EVENTS_CLASS = "com.necro.raid.dens.common.events.RaidEvents";
    private static final String COBBLEMON_PRIORITY_CLASS = "com.cobblemon.mod.common.api.Priority";
    private static final String KOTLIN_FUNCTION_1_CLASS = "kotlin.jvm.functions.Function1";
    private static final String KOTLIN_UNIT_CLASS = "kotlin.Unit";
    /**
     * Set by the first tryRegister call through compareAndSet, so only one caller runs
     * registration, even across threads. It stays true when registration fails, so a later call
     * does not retry.
     */
    private static final AtomicBoolean REGISTERED = new AtomicBoolean(false);

    private RaidDensBridge() {
    }

    public static void tryRegister() {
        if (!REGISTERED.compareAndSet(false, true)) {
            return;
        }

        try {
            final Class<?> raidEventsClass = Class.forName(RAID_EVENTS_CLASS);
            // RAID_END is required: if it is absent, getStaticField throws NoSuchFieldException
            // and registration ends in the warning catch below. REWARD_POKEMON may be missing and
            // then yields null.
            final Object raidEndObservable = getStaticField(raidEventsClass, "RAID_END");
            final Object rewardPokemonObservable = getOptionalStaticField(raidEventsClass, "REWARD_POKEMON");

            final boolean raidEndRegistered = subscribe(raidEndObservable, RaidDensBridge::handleRaidEndEvent);
            // Because of the short-circuit, a null REWARD_POKEMON skips subscribe and counts as
            // not registered, which logs the second warning.
            final boolean rewardPokemonRegistered = rewardPokemonObservable != null
                    && subscribe(rewardPokemonObservable, RaidDensBridge::handleRewardPokemonEvent);

            if (raidEndRegistered) {
                CobbleKanto.LOGGER.info("CobbleKanto RaidDens bridge registered. Raid wins will create Raid Orbs.");
            } else {
                CobbleKanto.LOGGER.warn("RaidDens was found, but CobbleKanto could not subscribe to the RAID_END event.");
            }

            if (!rewardPokemonRegistered) {
                CobbleKanto.LOGGER.warn("RaidDens was found, but CobbleKanto could not subscribe to the REWARD_POKEMON event.");
            }
        } catch (ClassNotFoundException ignored) {
            CobbleKanto.LOGGER.info("RaidDens bridge disabled: RaidDens classes were not found.");
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            CobbleKanto.LOGGER.warn("RaidDens bridge disabled because registration failed.", exception);
        }
    }

    /**
     * getField finds only public fields, declared or inherited, and get(null) reads the static
     * value.
     */
    private static Object getStaticField(Class<?> owner, String name) throws ReflectiveOperationException {
        final Field field = owner.getField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Only reflective failures become null; a RuntimeException from the read still propagates to
     * tryRegister.
     */
    private static Object getOptionalStaticField(Class<?> owner, String name) {
        try {
            return getStaticField(owner, name);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Returns true only after a subscribe overload was invoked. False means the observable was
     * null, no overload matched, or an exception was logged.
     */
    private static boolean subscribe(Object observable, Consumer<Object> handler) {
        if (observable == null) {
            return false;
        }

        try {
            final Class<?> functionClass = Class.forName(KOTLIN_FUNCTION_1_CLASS);
            final ClassLoader loader = functionClass.getClassLoader();
            final Object unit = Class.forName(KOTLIN_UNIT_CLASS).getField("INSTANCE").get(null);
            // The proxy is defined in Function1's own class loader, so the interface it implements
            // is the same Function1 that the subscribe parameters are checked against.
            final Object listener = Proxy.newProxyInstance(
                    loader,
                    new Class<?>[]{functionClass},
                    (proxy, invokedMethod, args) -> {
                        // Only invoke with exactly one argument reaches the handler. Kotlin Unit
                        // is returned because a Function1 callback must hand back an object.
                        if (invokedMethod.getName().equals("invoke") && args != null && args.length == 1) {
                            handler.accept(args[0]);
                            return unit;
                        }

                        if (invokedMethod.getName().equals("toString")) {
                            return "CobbleKanto RaidDens listener";
                        }

                        return unit;
                    });

            // When priority is null, the two-argument overload can never match, and only a
            // one-argument subscribe can be used. getMethods has no fixed order, so if both
            // overloads exist, the first one met wins.
            final Object priority = resolvePriority();
            for (Method method : observable.getClass().getMethods()) {
                if (!method.getName().equals("subscribe")) {
                    continue;
                }

                final Class<?>[] parameters = method.getParameterTypes();
                if (parameters.length == 2 && priority != null && parameters[0].isAssignableFrom(priority.getClass())
                        && parameters[1].isAssignableFrom(functionClass)) {
                    method.setAccessible(true);
                    method.invoke(observable, priority, listener);
                    return true;
                }

                if (parameters.length == 1 && parameters[0].isAssignableFrom(functionClass)) {
                    method.setAccessible(true);
                    method.invoke(observable, listener);
                    return true;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            CobbleKanto.LOGGER.warn("Failed to subscribe to a RaidDens event.", exception);
        }

        return false;
    }

    /**
     * Returns the first of HIGHEST, HIGH, NORMAL, LOWEST, DEFAULT that exists on Priority, looked
     * up first as an enum constant and then as a public static field. For example, an enum without
     * HIGHEST but with HIGH yields HIGH. It returns null if the class or every name is missing.
     */
    private static Object resolvePriority() {
        try {
            final Class<?> priorityClass = Class.forName(COBBLEMON_PRIORITY_CLASS);
            final String[] priorityNames = new String[]{"HIGHEST", "HIGH", "NORMAL", "LOWEST", "DEFAULT"};

            if (priorityClass.isEnum()) {
                final Class<? extends Enum> enumClass = priorityClass.asSubclass(Enum.class);
                for (String priorityName : priorityNames) {
                    try {
                        return Enum.valueOf(enumClass, priorityName);
                    } catch (IllegalArgumentException ignored) {
                        // Try the next known enum constant.
                    }
                }
            }

            for (String fieldName : priorityNames) {
                try {
                    final Field field = priorityClass.getField(fieldName);
                    field.setAccessible(true);
                    return field.get(null);
                } catch (NoSuchFieldException ignored) {
                    // Try the next known static field.
                }
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            // A missing Priority is not fatal: subscribe falls back to the single-argument overload.
        }

        return null;
    }

    /**
     * Runs inside the RaidDens callback; a RuntimeException is caught and logged here, so it does
     * not reach the RaidDens caller.
     */
    private static void handleRaidEndEvent(Object event) {
        try {
            // Boolean.TRUE.equals treats a null result, a missing accessor or a non-Boolean value
            // as not a win, so only a definite true continues.
            if (!Boolean.TRUE.equals(invokeNoArgs(event, "isWin", "getWin"))) {
                return;
            }

            final Object playerObject = invokeNoArgs(event, "player", "getPlayer");
            // A missing player, or one of any other type, ends handling with no Orb and no log
            // entry.
            if (!(playerObject instanceof class_3222 player)) {
                return;
            }

            // The event's own pokemon is preferred; only when it is null does the raid boss
            // produce one for this player.
            Object pokemon = invokeNoArgs(event, "pokemon", "getPokemon");
            if (pokemon == null) {
                final Object raidBoss = invokeNoArgs(event, "raidBoss", "getRaidBoss");
                pokemon = createRewardPokemonFromRaidBoss(raidBoss, player);
            }

            if (pokemon == null) {
                CobbleKanto.LOGGER.warn("RaidDens RAID_END event had no reward Pokémon and the RaidBoss fallback failed. No Raid Orb was created.");
                return;
            }

            final Optional<RaidOrbData> maybeData = RaidOrbData.fromPokemon(pokemon, "raiddens");
            if (maybeData.isEmpty()) {
                CobbleKanto.LOGGER.warn("Could not resolve RaidDens reward Pokémon into a Raid Orb.");
                return;
            }

            giveRaidOrb(player, maybeData.get());
        } catch (RuntimeException exception) {
            CobbleKanto.LOGGER.warn("Failed to handle RaidDens RAID_END event.", exception);
        }
    }

    /**
     * Uses the first public one-argument getRewardPokemon whose parameter accepts this player. A
     * call that throws returns null at once instead of trying further overloads.
     */
    private static Object createRewardPokemonFromRaidBoss(Object raidBoss, class_3222 player) {
        if (raidBoss == null) {
            return null;
        }

        for (Method method : raidBoss.getClass().getMethods()) {
            if (!method.getName().equals("getRewardPokemon") || method.getParameterCount() != 1) {
                continue;
            }

            final Class<?> parameterType = method.getParameterTypes()[0];
            if (!parameterType.isAssignableFrom(player.getClass())) {
                continue;
            }

            try {
                method.setAccessible(true);
                return method.invoke(raidBoss, player);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                return null;
            }
        }

        return null;
    }

    /**
     * The message is sent before cancelling. Cancellation is attempted even when no player can be
     * read from the event.
     */
    private static void handleRewardPokemonEvent(Object event) {
        try {
            final Object playerObject = invokeNoArgs(event, "getPlayer", "player");
            if (playerObject instanceof class_3222 player) {
                player.method_7353(
                        class_2561.method_43471("message.cobblekanto.raid_orb.default_reward_blocked")
                                .method_27692(class_124.field_1080),
                        true);
            }

            cancelEvent(event);
        } catch (RuntimeException exception) {
            CobbleKanto.LOGGER.warn("Failed to cancel RaidDens REWARD_POKEMON event.", exception);
        }
    }

    /**
     * Nothing is given and no message is sent unless createStack yields a RAID_ORB stack. The
     * stack first goes to method_31548().method_7394. When that returns false and method_7960 also
     * reports false, the same stack is passed to method_7328.
     */
    private static void giveRaidOrb(class_3222 player, RaidOrbData data) {
        final class_1799 stack = data.createStack();
        if (!stack.method_31574(CKItems.RAID_ORB)) {
            return;
        }

        final boolean inserted = player.method_31548().method_7394(stack);
        if (!inserted && !stack.method_7960()) {
            player.method_7328(stack, false);
        }

        player.method_7353(
                class_2561.method_43469("message.cobblekanto.raid_orb.reward", data.displayName(), data.level())
                        .method_27692(class_124.field_1065),
                false);
    }

    /**
     * Tries cancel(), then setCanceled(true), then setCancelled(true), and stops at the first one
     * that is found and invoked without throwing. If none works, the event is left unchanged and
     * nothing is logged.
     */
    private static void cancelEvent(Object event) {
        for (String methodName : new String[]{"cancel", "setCanceled", "setCancelled"}) {
            try {
                if (methodName.equals("cancel")) {
                    final Method method = event.getClass().getMethod(methodName);
                    method.setAccessible(true);
                    method.invoke(event);
                } else {
                    final Method method = event.getClass().getMethod(methodName, boolean.class);
                    method.setAccessible(true);
                    method.invoke(event, true);
                }
                return;
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Try the next known cancellation method name.
            }
        }
    }

    /**
     * getMethod sees only public no-argument methods. Names are tried in order until one is found
     * and returns; an exception thrown inside the accessor also moves on to the next name. A null
     * result can mean a null target, no usable name, or an accessor that really returned null.
     */
    private static Object invokeNoArgs(Object target, String... methodNames) {
        if (target == null) {
            return null;
        }

        for (String methodName : methodNames) {
            try {
                final Method method = target.getClass().getMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Try the next known accessor name.
            }
        }

        return null;
    }
}
