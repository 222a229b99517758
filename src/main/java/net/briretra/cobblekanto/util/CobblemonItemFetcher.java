package net.briretra.cobblekanto.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Ferramenta utilitária para gerar um arquivo JSON com todos os itens
 * registrados na mod Cobblemon. Útil para diagnóstico.
 */
public class CobblemonItemFetcher {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String MOD_NAMESPACE = "cobblemon";
    private static final String FILE_NAME = "cobblemon_items.json";

    /**
     * Itera sobre o registro de itens do Minecraft, encontra todos os
     * itens da Cobblemon e os salva em um arquivo JSON na pasta do jogo.
     */
    public static void generateItemJson() {
        // Mapa para o JSON: { "cobblemon:poke_ball": 1, ... }
        Map<String, Integer> itemMap = new HashMap<>();

        // Every registered item is scanned; only the cobblemon namespace is kept.
        class_7923.field_41178.method_10220()
                .filter(item -> {
                    class_2960 id = class_7923.field_41178.method_10221(item);
                    // Verifica se o ID não é nulo e se o namespace é 'cobblemon'
                    return id != null && MOD_NAMESPACE.equals(id.method_12836());
                })
                .forEach(item -> {
                    class_2960 id = class_7923.field_41178.method_10221(item);
                    // A second null test, because the id is looked up again here rather than
                    // carried over from the filter.
                    if (id != null) {
                        // Chave: O ID completo (Ex: "cobblemon:poke_ball")
                        // Valor: Um placeholder (Ex: 1)
                        itemMap.put(id.toString(), 1);
                    }
                });

        // Cria o caminho do arquivo
        File file = new File(FabricLoader.getInstance().getGameDir().toFile(), FILE_NAME);

        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(itemMap, writer);
        } catch (IOException e) {
            // An IO error is printed and swallowed, so callers cannot tell that the write failed.
            e.printStackTrace();
        }
    }
}
