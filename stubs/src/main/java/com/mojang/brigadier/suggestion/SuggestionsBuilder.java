// Small working replacement for Brigadier (not served here): only the members that are called.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    /**
     * start is where the word being completed begins in input.
     */
    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    public String getRemaining() {
        return remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        result.add(text);
        return this;
    }

    public SuggestionsBuilder suggest(int value) {
        return suggest(String.valueOf(value));
    }

    public Suggestions build() {
        return new Suggestions(result);
    }
}
