/*
 * Shows a dialog box whose text types out one character per tick. It pages through the main lines
 * two pieces at a time, and each click, Enter or Space first finishes the current page and then
 * moves to the next. On the last page, if any yes or no lines exist, it opens
 * BlaineGymYesNoScreen. That screen calls applyAnswer back, which sends the answer packet and
 * either closes or swaps in the chosen answer's pages. inAnswerBranch keeps the choice from
 * reopening once answered.
 */
package net.briretra.cobblekanto.screen.custom.blainegym;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.packet.custom.BlaineGymAnswerC2SPacket;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class BlaineGymDialogScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/dialog_box.png");
    private static final class_2960 ARROW_TEXTURE = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/arrow_dialog.png");

    private static final int BACKGROUND_WIDTH = 230;
    private static final int BACKGROUND_HEIGHT = 42;
    private static final int LINE_SPACING = 5;
    private static final int ARROW_WIDTH = 10;
    private static final int ARROW_HEIGHT = 6;
    private static final float SCALE = 2.0f;

    private final class_2338 blockPos;
    private final String questionId;
    private final List<String> rawYesLines;
    private final List<String> rawNoLines;

    private final List<String> pages;
    private boolean inAnswerBranch;

    private int currentPage;
    private int tickCounter;
    private int textIndex;
    private String fullText;
    private String displayedText;

    public BlaineGymDialogScreen(class_2338 blockPos, String questionId, List<String> mainLines, List<String> yesLines, List<String> noLines) {
        super(class_2561.method_43473());
        this.blockPos = blockPos;
        this.questionId = questionId;
        // Null becomes empty, so hasAnswers is false when both answer lists are null or empty.
        this.rawYesLines = yesLines == null ? List.of() : List.copyOf(yesLines);
        this.rawNoLines = noLines == null ? List.of() : List.copyOf(noLines);
        // Must stay mutable because applyAnswer clears and refills it in place.
        this.pages = buildPages(mainLines);
        // With no pages fullText is empty, so the first advance skips typing and goes straight to
        // the choice or to closing.
        this.fullText = pages.isEmpty() ? "" : stripYn(pages.getFirst());
        this.displayedText = "";
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25393() {
        super.method_25393();
        tickCounter++;
        // One character per tick: a 40-character page is fully shown after 40 ticks, and the guard
        // stops further growth.
        if (textIndex < fullText.length()) {
            textIndex++;
            displayedText = fullText.substring(0, textIndex);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        renderDialogBox(context);
    }

    private void renderDialogBox(class_332 context) {
        // (int) SCALE is 2, so the box covers 460 by 84 screen pixels, centred horizontally with
        // its bottom 40 pixels above the screen's bottom.
        int scaledWidth = BACKGROUND_WIDTH * (int) SCALE;
        int scaledHeight = BACKGROUND_HEIGHT * (int) SCALE;
        int x = (field_22789 - scaledWidth) / 2;
        int y = field_22790 - scaledHeight - 40;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        // Coordinates drawn after this are in unscaled texture units; the 210 wrap width leaves a
        // 10-unit margin on each side of the 230-wide box.
        context.method_51448().method_22905(SCALE, SCALE, SCALE);
        context.method_25290(BACKGROUND_TEXTURE, 0, 0, 0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);

        // Only the revealed prefix is wrapped, so lines reflow as typing progresses.
        List<class_5481> wrappedLines = field_22793.method_1728(class_2561.method_43470(displayedText), 210);
        int baseY = 8;
        int lineHeight = field_22793.field_2000 + LINE_SPACING;

        for (int i = 0; i < wrappedLines.size(); i++) {
            // Same dark grey (0x3F3F3F) as the YES and NO labels.
            context.method_51430(field_22793, wrappedLines.get(i), 10, baseY + i * lineHeight, 4144959, false);
        }

        boolean hasMorePages = currentPage < pages.size() - 1;
        boolean choiceWillOpenNow = isOnLastPage() && hasAnswers() && textIndex >= fullText.length() && !inAnswerBranch;
        // The arrow appears only once the page is fully typed and a later page exists.
        if (hasMorePages && textIndex >= fullText.length() && !choiceWillOpenNow) {
            // The last wrapped line is the last one drawn, so the arrow sits just after its text.
            int lastIndex = Math.max(0, wrappedLines.size() - 1);
            int arrowX = 10 + (wrappedLines.isEmpty() ? 0 : field_22793.method_30880(wrappedLines.get(lastIndex))) + 2;
            int arrowY = baseY + lastIndex * lineHeight + 4;
            // Truncating sin(tick * 0.6) * 2 gives offsets of -1, 0 or 1, repeating about every
            // 10.5 ticks.
            int offsetY = (int) (Math.sin(tickCounter * 0.6F) * 2.0);
            context.method_25290(ARROW_TEXTURE, arrowX, arrowY + offsetY, 0.0F, 0.0F, ARROW_WIDTH, ARROW_HEIGHT, ARROW_WIDTH, ARROW_HEIGHT);
        }

        context.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button advances; other buttons go to the default handling.
        if (button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }
        return advanceDialog();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_SPACE) {
            return advanceDialog();
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private boolean advanceDialog() {
        // A press during typing only completes the page, so a quick press never skips unread text.
        if (textIndex < fullText.length()) {
            textIndex = fullText.length();
            displayedText = fullText;
            return true;
        }

        // inAnswerBranch makes the last answer page fall through to closing instead of asking
        // again.
        if (!inAnswerBranch && isOnLastPage() && hasAnswers()) {
            // The yes/no screen keeps this instance and draws it underneath, then returns to it
            // through applyAnswer.
            class_310.method_1551().method_1507(new BlaineGymYesNoScreen(this));
            return true;
        }

        currentPage++;
        // Moving past the last page closes the dialog.
        if (currentPage >= pages.size()) {
            method_25419();
        } else {
            setCurrentPageText();
        }
        return true;
    }

    /**
     * Called by {@link BlaineGymYesNoScreen} after the player answers.
     *
     * <p>Sends the answer to the server, then either closes this dialog (if the
     * answer has no following lines) or replaces the pages with the answer's
     * lines and shows them in this screen.
     */
    public void applyAnswer(boolean yes) {
        this.inAnswerBranch = true;
        ClientPlayNetworking.send(new BlaineGymAnswerC2SPacket(blockPos, questionId, yes));

        // Answer lines are paginated the same way as the main lines.
        List<String> answerPages = buildPages(yes ? rawYesLines : rawNoLines);
        if (answerPages.isEmpty()) {
            // With no follow-up lines, the screen is cleared directly.
            class_310.method_1551().method_1507(null);
            return;
        }

        pages.clear();
        pages.addAll(answerPages);
        currentPage = 0;
        setCurrentPageText();

        // Return to this screen so the player can read the answer text.
        class_310.method_1551().method_1507(this);
    }

    /**
     * Resetting tickCounter restarts the arrow's bob, and resetting textIndex restarts typing from
     * the first character.
     */
    private void setCurrentPageText() {
        fullText = currentPage < pages.size() ? stripYn(pages.get(currentPage)) : "";
        displayedText = "";
        textIndex = 0;
        tickCounter = 0;
    }

    private boolean isOnLastPage() {
        // For an empty list, size() - 1 is -1, so this is true.
        return currentPage >= pages.size() - 1;
    }

    private boolean hasAnswers() {
        return !rawYesLines.isEmpty() || !rawNoLines.isEmpty();
    }

    private static String stripYn(String text) {
        // A literal replace, not a regex, so every "[yn]" marker is removed from the shown text.
        return text == null ? "" : text.replace("[yn]", "");
    }

    /**
     * Splits each line on the literal "[n]" and groups the pieces two per page, even across source
     * lines. For example, ["A[n]B", "C"] becomes "A\nB" and "C". Split drops trailing empties, so
     * "A[n]" yields only "A".
     */
    private static List<String> buildPages(List<String> rawLines) {
        List<String> source = rawLines == null ? List.of() : rawLines;
        List<String> pages = new ArrayList<>();
        List<String> buffer = new ArrayList<>(2);

        for (String line : source) {
            if (line == null) {
                continue;
            }

            String[] split = line.split("\\[n]");
            for (String piece : split) {
                buffer.add(piece);
                if (buffer.size() == 2) {
                    pages.add(String.join("\n", buffer).trim());
                    buffer.clear();
                }
            }
        }

        // A leftover odd piece becomes its own one-line page.
        if (!buffer.isEmpty()) {
            pages.add(String.join("\n", buffer).trim());
        }

        return pages;
    }
}
