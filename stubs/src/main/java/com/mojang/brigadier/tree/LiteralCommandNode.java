// Small working replacement for Brigadier (not served here): only the members that are called.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, List<CommandNode<S>> children) {
        super(literal, command, requirement, children);
    }

    @Override
    public boolean parse(String word, Map<String, Object> arguments) {
        return getName().equals(word);
    }
}
