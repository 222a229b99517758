// Stand-in for Brigadier's Suggestions: the suggested texts, sorted.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;

public class Suggestions {
    private final List<String> list;

    public Suggestions(List<String> list) {
        List<String> sorted = new ArrayList<>(list);
        sorted.sort(String::compareToIgnoreCase);
        this.list = List.copyOf(sorted);
    }

    public List<String> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
