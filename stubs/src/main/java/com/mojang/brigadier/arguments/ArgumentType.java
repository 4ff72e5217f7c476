// Small working replacement for Brigadier (not served here): only the members that are called.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Parses one typed word; throws IllegalArgumentException when it does not fit.
     */
    T parse(String word);
}
