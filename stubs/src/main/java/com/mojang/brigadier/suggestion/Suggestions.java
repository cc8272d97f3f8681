// Stand-in for Brigadier's Suggestions (com.mojang.brigadier.suggestion), for the stand-in host.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> suggestions;

    /** Keeps the first of each text, sorted by text ignoring case, as Brigadier does. */
    public Suggestions(List<Suggestion> suggestions) {
        List<Suggestion> list = new ArrayList<>();
        for (Suggestion s : suggestions) {
            if (list.stream().noneMatch(o -> o.getText().equals(s.getText()))) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing(Suggestion::getText, String::compareToIgnoreCase));
        this.suggestions = List.copyOf(list);
    }

    public List<Suggestion> getList() { return suggestions; }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }
}
