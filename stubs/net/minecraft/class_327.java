// Stand-in for Minecraft's TextRenderer (class_327): measures text at a fixed 6 pixels per character.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9; // fontHeight

    // getWidth
    public int method_1727(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    // getWidth of a line made by wrapLines
    public int method_30880(class_5481 text) {
        return method_1727(text.text());
    }

    // wrapLines: breaks at newlines, then between words so each line fits the width
    public List<class_5481> method_1728(class_2561 text, int width) {
        int maxChars = Math.max(1, width / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        // Works on the plain string, so styles are lost; the game keeps them.
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > maxChars) {
                int cut = rest.lastIndexOf(' ', maxChars);
                if (cut <= 0) {
                    cut = maxChars;
                }
                lines.add(class_5481.of(rest.substring(0, cut)));
                rest = rest.substring(cut).stripLeading();
            }
            lines.add(class_5481.of(rest));
        }
        return lines;
    }
}
