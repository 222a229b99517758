// Stand-in for Minecraft's OrderedText (class_5481): one line of text ready to draw.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    // Plain host accessor: the characters of the line.
    String text();

    static class_5481 of(String text) {
        return () -> text;
    }
}
