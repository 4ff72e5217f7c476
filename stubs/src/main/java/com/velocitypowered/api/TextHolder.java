// Stand-in for velocity-scoreboard-api (not served here): only the members that are called.
package com.velocitypowered.api;

public final class TextHolder {
    private final String text;

    private TextHolder(String text) {
        this.text = text;
    }

    public static TextHolder of(String text) {
        return new TextHolder(text);
    }
}
