// Small working replacement for Brigadier (not served here): only the members that are called.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> customSuggestions,
                               Command<S> command, Predicate<S> requirement, List<CommandNode<S>> children) {
        super(name, command, requirement, children);
        this.type = type;
        this.customSuggestions = customSuggestions;
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return customSuggestions;
    }

    @Override
    public boolean parse(String word, Map<String, Object> arguments) {
        // A word the type rejects gives false here; Brigadier's parse throws
        // CommandSyntaxException instead.
        try {
            arguments.put(getName(), type.parse(word));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
