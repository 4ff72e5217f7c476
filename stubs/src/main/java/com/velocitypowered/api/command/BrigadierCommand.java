// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.command;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

/**
 * Accepts only a built node; Velocity's class also has a constructor taking a
 * LiteralArgumentBuilder.
 */
public final class BrigadierCommand implements Command {
    private final LiteralCommandNode<CommandSource> node;

    public BrigadierCommand(LiteralCommandNode<CommandSource> node) {
        this.node = node;
    }

    public LiteralCommandNode<CommandSource> getNode() {
        return node;
    }

    public static LiteralArgumentBuilder<CommandSource> literalArgumentBuilder(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSource, T> requiredArgumentBuilder(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
