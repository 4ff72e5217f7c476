// Small working replacement for Brigadier (not served here): only the members that are called.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class IntegerArgumentType implements ArgumentType<Integer> {
    public static IntegerArgumentType integer() {
        return new IntegerArgumentType();
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) {
        return Integer.parseInt(word);
    }
}
