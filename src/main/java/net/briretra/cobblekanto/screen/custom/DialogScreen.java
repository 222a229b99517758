package net.briretra.cobblekanto.screen.custom;

import java.util.List;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Shows a box below the screen centre whose text is revealed one character per call of
 * method_25393.
 */
@Environment(EnvType.CLIENT)
public class DialogScreen extends class_437 {

    private static final class_2960 DIALOG_BACKGROUND = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/dialog_background.png");
    /**
     * Static, so every DialogScreen shares it. setDialogText changes the text of an open screen at
     * once, and the reveal continues from the current index.
     */
    private static class_2561 DIALOG_TEXT = class_2561.method_43470("Use M para abrir o menu.");

    private static final int TEXT_PADDING = 10;
    private static final int TEXT_COLOR = 0x606060;
    private int currentCharacterIndex = 0;
    private int tickCounter = 0;
    private static final int TICKS_PER_CHARACTER = 1;


    public DialogScreen() {
        super(class_2561.method_43470("Dialog Screen"));
    }

    // Método para obter o texto do diálogo
    public static class_2561 getDialogText() {
        return DIALOG_TEXT;
    }

    // Método para definir o texto do diálogo
    public static void setDialogText(class_2561 dialogText) {
        DIALOG_TEXT = dialogText;
    }


    @Override
    protected void method_25426() {
        super.method_25426();
        // The reveal restarts from zero each time method_25426 runs. tickCounter is not reset
        // here.
        currentCharacterIndex = 0;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        tickCounter++;
        // With TICKS_PER_CHARACTER at 1, every call adds one character. Growth stops once the
        // whole text is visible.
        if (tickCounter >= TICKS_PER_CHARACTER && currentCharacterIndex < DIALOG_TEXT.getString().length()) {
            currentCharacterIndex++;
            tickCounter = 0;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int screenWidth = this.field_22789;
        int screenHeight = this.field_22790;

        int textureWidth = 196;
        int textureHeight = 46;

        // Calculate the position of the dialog background
        int centerX = (screenWidth - textureWidth) / 2;
        int centerY = (screenHeight - textureHeight) / 2;

        // Render the dialog background texture
        context.method_25290(DIALOG_BACKGROUND, centerX, centerY + 60, 0, 0, textureWidth, textureHeight, textureWidth, textureHeight);

        // Adjust the text box width to account for padding
        int textBoxWidth = textureWidth - (TEXT_PADDING * 2);

        // Calculate the starting coordinates for text rendering
        int textStartX = centerX + TEXT_PADDING; // Move text to the right with padding
        int textStartY = centerY + 70;

        // Keep only the part of the text revealed so far
        String visibleText = DIALOG_TEXT.getString().substring(0, Math.min(currentCharacterIndex, DIALOG_TEXT.getString().length()));

        // Wrap the visible text to fit within the box with padding
        List<class_5481> lines = class_310.method_1551().field_1772.method_1728(class_2561.method_43470(visibleText), textBoxWidth);

        // Render the text lines
        for (int i = 0; i < lines.size(); i++) {
            class_5481 line = lines.get(i);
            int lineHeight = class_310.method_1551().field_1772.field_2000;
            int lineY = textStartY + (i * lineHeight);
            context.method_51430(class_310.method_1551().field_1772, line, textStartX, lineY, TEXT_COLOR, false); // No shadow
        }
    }



        @Override
    public boolean method_25421() {
        return false;
    }


}
