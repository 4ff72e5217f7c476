// Small working replacement for Brigadier (not served here): only the members that are called.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final String name;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children;

    protected CommandNode(String name, Command<S> command, Predicate<S> requirement, List<CommandNode<S>> children) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
        this.children = List.copyOf(children);
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /**
     * Reads one typed word into the arguments; false when the word does not fit this node.
     */
    public abstract boolean parse(String word, Map<String, Object> arguments);
}
