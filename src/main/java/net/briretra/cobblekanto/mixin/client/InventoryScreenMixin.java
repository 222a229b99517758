/*
 * Adds a money panel to the left of the class_490 screen: drawBackground paints a 60 by 34 texture
 * there, and render then writes a label and the PlayerMoneyManager amount centred over it. Both
 * hooks return early when the kantonpcs mod is loaded, so the panel and the text appear together
 * or not at all.
 */
package net.briretra.cobblekanto.mixin.client;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.util.PlayerMoneyManager;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
public class InventoryScreenMixin {
    @Unique
    private static final class_2960 MONEY_BACKGROUND = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/shop_quantity.png");
    @Unique
    private static final String KANTONPCS_MOD_ID = "kantonpcs";

    @Unique
    private static boolean cobbleKanto$shouldSkipInventoryMoneyWidget() {
        return FabricLoader.getInstance().isModLoaded(KANTONPCS_MOD_ID);
    }

    /**
     * TAIL runs after the screen has finished its own drawing, so the label and amount are painted
     * over it.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void renderMoney(class_332 drawContext, int mouseX, int mouseY, float delta, CallbackInfo info) {
        if (cobbleKanto$shouldSkipInventoryMoneyWidget()) {
            return;
        }
        class_490 screen = (class_490) (Object) this;
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            int x = ((HandledScreenAccessor) screen).getX() + 10;
            int y = ((HandledScreenAccessor) screen).getY() + 10;

            String moneyLabel = class_2561.method_43471("screen.cobblekanto.moneytext_2").getString();
            int moneyLabelWidth = client.field_1772.method_1727(moneyLabel);
            // x is screen X plus 10, so taking off half the width and 41 centres the text on
            // screen X minus 31, the panel's midpoint; with screen X 100 and a 30-pixel label, x
            // is 110 and the label starts at 54.
            int moneyLabelX = x - (moneyLabelWidth / 2) -41; // Centralize o moneytext

            drawContext.method_51439(
                    client.field_1772,
                    class_2561.method_43470(moneyLabel),
                    moneyLabelX,
                    y - 2, // Posiciona o moneytext um pouco mais acima
                    0xFFFFFF,
                    true
            );

            // The amount is the int from PlayerMoneyManager after a "$", so a negative value reads
            // $-5.
            int money = PlayerMoneyManager.getMoney(client.field_1724);
            String moneyText = "$" + money;
            int moneyWidth = client.field_1772.method_1727(moneyText);
            int moneyX = x - (moneyWidth / 2) -41; // Centraliza o dinheiro

            // The label sits at screen Y plus 8 and the amount at Y plus 20, both inside the
            // 34-pixel-tall panel drawn from screen Y.
            drawContext.method_51439(
                    client.field_1772,
                    class_2561.method_43470(moneyText), 
                    moneyX, 
                    y + 10, // Posiciona o dinheiro mais abaixo do moneytext
                    0xFFFFFF, 
                    true
            );
        }
    }

    @Inject(method = "drawBackground", at = @At("TAIL"))
    private void drawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if (cobbleKanto$shouldSkipInventoryMoneyWidget()) {
            return;
        }
        class_490 screen = (class_490) (Object) this;
        
        // A left edge at screen X minus 61 leaves a one-pixel gap between the 60-pixel-wide panel
        // and the screen.
        int x = ((HandledScreenAccessor) screen).getX() - 61;
        int y = ((HandledScreenAccessor) screen).getY();
            
        // Desenha a shop_quantity.png
        context.method_25290(MONEY_BACKGROUND, x, y, 0, 0, 60, 34, 60, 34);
    }
}
