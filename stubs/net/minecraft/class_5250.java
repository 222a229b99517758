// Stand-in for Minecraft's MutableText (class_5250): a literal or translatable text with formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;        // null for translatable text
    private final String key;
    private final Object[] args;
    private final List<class_124> formatting = new ArrayList<>();

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 literal(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 translatable(String key, Object[] args) {
        return new class_5250(null, key, args == null ? new Object[0] : args.clone());
    }

    // formatted
    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args.clone());
        copy.formatting.addAll(formatting);
        return copy;
    }

    @Override
    public String getString() {
        return literal != null ? literal : translate();
    }

    private String translate() {
        String pattern = class_2477.getInstance().get(key);
        if (pattern == null) {
            if (args.length == 0) return key;
            // When the key has no translation, the game shows only the key; this stub appends the
            // arguments in brackets, e.g. "k [a, b]".
            StringBuilder sb = new StringBuilder(key).append(" [");
            for (int i = 0; i < args.length; i++) {
                if (i > 0) sb.append(", ");
                sb.append(argString(args[i]));
            }
            return sb.append(']').toString();
        }
        return format(pattern);
    }

    // Fills %s, %n$s and %% as the game's translatable text does.
    private String format(String pattern) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                sb.append(c);
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                sb.append('%');
                i++;
            } else if (d == 's') {
                sb.append(arg(next++));
                i++;
            } else {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                    sb.append(arg(Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                    i = j + 1;
                } else {
                    // The game rejects a format other than %s, %n$s and %% and then shows the raw
                    // key; here the % is kept as written.
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private String arg(int index) {
        // The game fails on an argument index outside the array and shows the raw key; this stub
        // fills in an empty string.
        return index >= 0 && index < args.length ? argString(args[index]) : "";
    }

    private static String argString(Object arg) {
        return arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && java.util.Objects.equals(literal, t.literal) && java.util.Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && formatting.equals(t.formatting);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key, Arrays.hashCode(args), formatting);
    }

    @Override
    public String toString() {
        return getString();
    }
}
