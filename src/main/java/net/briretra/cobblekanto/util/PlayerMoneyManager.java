package net.briretra.cobblekanto.util;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

/**
 * Utilitário para gerenciar o dinheiro dos jogadores CobbleKanto.
 * Usa o gerenciador do kantonpcs quando disponível; caso contrário,
 * usa dados persistentes da entidade para armazenar o dinheiro.
 */
public class PlayerMoneyManager {
    private static final String MONEY_KEY = "money";
    private static final String KANTONPCS_MOD_ID = "kantonpcs";
    private static final String KANTONPCS_MONEY_MANAGER = "net.briretra.kantonpcs.util.PlayerMoneyManager";
    private static Method kantonpcsGetMoney;
    private static Method kantonpcsSetMoney;
    private static Method kantonpcsAddMoney;
    private static Method kantonpcsSubtractMoney;
    private static Method kantonpcsHasMoney;
    /**
     * Bridge lookup happens once. Later calls reuse the result even if the other mod's classes
     * would load later.
     */
    private static boolean kantonpcsBridgeResolved;
    private static boolean kantonpcsBridgeAvailable;

    private static boolean isKantoNpcsLoaded() {
        return FabricLoader.getInstance().isModLoaded(KANTONPCS_MOD_ID);
    }

    /**
     * The flags are not synchronized, so concurrent first calls may resolve the bridge twice.
     */
    private static boolean resolveKantoNpcsBridge() {
        if (kantonpcsBridgeResolved) {
            return kantonpcsBridgeAvailable;
        }

        kantonpcsBridgeResolved = true;
        if (!isKantoNpcsLoaded()) {
            kantonpcsBridgeAvailable = false;
            return false;
        }

        // Any missing method disables the whole bridge, so no operation is ever split between the
        // two stores.
        try {
            Class<?> clazz = Class.forName(KANTONPCS_MONEY_MANAGER);
            kantonpcsGetMoney = clazz.getMethod("getMoney", class_1657.class);
            kantonpcsSetMoney = clazz.getMethod("setMoney", class_1657.class, int.class);
            kantonpcsAddMoney = clazz.getMethod("addMoney", class_1657.class, int.class);
            kantonpcsSubtractMoney = clazz.getMethod("subtractMoney", class_1657.class, int.class);
            kantonpcsHasMoney = clazz.getMethod("hasMoney", class_1657.class);
            kantonpcsBridgeAvailable = true;
            return true;
        } catch (ReflectiveOperationException ignored) {
            kantonpcsBridgeAvailable = false;
            return false;
        }
    }

    /**
     * Obter o saldo atual de Pokédollars do jogador.
     * @param player O jogador.
     * @return O saldo de Pokédollars.
     */
    public static int getMoney(class_1657 player) {
        if (resolveKantoNpcsBridge()) {
            try {
                // If invoking fails, this falls through to the local NBT balance, which may differ
                // from the bridged one.
                return (int) kantonpcsGetMoney.invoke(null, player);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        // Acessa o CompoundTag usando o Mixin injetado na Entidade
        IEntityDataSaver dataSaver = (IEntityDataSaver) player;
        class_2487 data = dataSaver.cobbleKanto$getPersistentData();

        if (data.method_10545(MONEY_KEY)) {
            return data.method_10550(MONEY_KEY);
        }
        // A player with no stored key reads as 0.
        return 0; // Dinheiro inicial
    }

    /**
     * Definir o saldo de Pokédollars do jogador.
     * @param player O jogador.
     * @param amount A nova quantidade de Pokédollars.
     */
    public static void setMoney(class_1657 player, int amount) {
        if (resolveKantoNpcsBridge()) {
            try {
                kantonpcsSetMoney.invoke(null, player, amount);
                return;
            } catch (ReflectiveOperationException ignored) {
            }
        }

        IEntityDataSaver dataSaver = (IEntityDataSaver) player;
        class_2487 data = dataSaver.cobbleKanto$getPersistentData();
        // Stored as given, with no check for a negative amount.
        data.method_10569(MONEY_KEY, amount);
    }

    /**
     * Adicionar Pokédollars ao jogador.
     * @param player O jogador.
     * @param amount A quantidade a adicionar.
     */
    public static void addMoney(class_1657 player, int amount) {
        if (resolveKantoNpcsBridge()) {
            try {
                kantonpcsAddMoney.invoke(null, player, amount);
                return;
            } catch (ReflectiveOperationException ignored) {
            }
        }

        // The local path uses a plain read-then-write, so int overflow wraps; for example
        // MAX_VALUE plus 1 becomes MIN_VALUE.
        int currentMoney = getMoney(player);
        setMoney(player, currentMoney + amount);
    }

    /**
     * Subtrair Pokédollars do jogador.
     * @param player O jogador.
     * @param amount A quantidade a subtrair.
     * @return true se houver saldo suficiente, false caso contrário.
     */
    public static boolean subtractMoney(class_1657 player, int amount) {
        if (resolveKantoNpcsBridge()) {
            try {
                return (boolean) kantonpcsSubtractMoney.invoke(null, player, amount);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        int currentMoney = getMoney(player);
        // A negative amount always passes this test and adds to the balance.
        if (currentMoney >= amount) {
            setMoney(player, currentMoney - amount);
            return true;
        }
        return false;
    }

    /**
     * Verificar se o jogador possui Pokédollars.
     * @param player O jogador.
     * @return true se o jogador possui Pokédollars, false caso contrário.
     */
    public static boolean hasMoney(class_1657 player) {
        if (resolveKantoNpcsBridge()) {
            try {
                return (boolean) kantonpcsHasMoney.invoke(null, player);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        IEntityDataSaver dataSaver = (IEntityDataSaver) player;
        class_2487 data = dataSaver.cobbleKanto$getPersistentData();
        // A missing key reads as 0, so only a positive balance counts.
        return data.method_10550(MONEY_KEY) > 0;
    }
}
