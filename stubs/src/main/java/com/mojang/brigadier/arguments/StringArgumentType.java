// Small working replacement for Brigadier (not served here): only the members that are called.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) {
        if (word.isEmpty()) {
            throw new IllegalArgumentException("Expected a word");
        }
        return word;
    }
}
