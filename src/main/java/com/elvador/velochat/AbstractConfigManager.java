/*
 * Reads typed config values by key and turns a missing value into an exception that names the key.
 * It also fills %name% placeholders into string values. Subclasses supply the raw lookups and any
 * custom placeholders, which are merged in before substitution unless the caller turns them off.
 */
package com.elvador.velochat;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractConfigManager {
    private void throwKeyMissingException(String key) {
        throw new RuntimeException("Invalid Config, config does not contain \"" + key + "\". Please fix or regenerate the config by deleting the config file.");
    }

    protected abstract HashMap<String, String> addCustomPlaceholders(HashMap<String, String> placeholders);

    public String getStringValueOrThrowWithPlaceholders(String key, HashMap<String, String> placeholders) {
        return getStringValueOrThrowWithPlaceholders(key, placeholders, true);
    }

    /**
     * Replaces each %key% occurrence with that key's value, one key at a time; for example, "Hi
     * %player.name%" with player.name=Steve gives "Hi Steve".
     */
    public String getStringValueOrThrowWithPlaceholders(String key, HashMap<String, String> placeholders, boolean addCustoms) {
        String value = getStringValueOrThrow(key);
        // Passing false lets a subclass resolve its own placeholders through this method without
        // calling addCustomPlaceholders again.
        if (addCustoms) {
            placeholders = addCustomPlaceholders(placeholders);
        }
        for (String item : placeholders.keySet()) {
            value = value.replace("%" + item + "%", placeholders.get(item));
        }
        return value;
    }

    /**
     * The OrThrow getters treat null from the matching OrNull lookup as missing and throw a
     * RuntimeException that asks the user to fix or regenerate the config.
     */
    public String getStringValueOrThrow(String key) {
        String val = getStringValueOrNull(key);
        if (val == null) {
            throwKeyMissingException(key);
        }
        return val;
    }
    public @Nullable abstract String getStringValueOrNull(String key);
    public Integer getIntValueOrThrow(String key) {
        Integer val = getIntValueOrNull(key);
        if (val == null) {
            throwKeyMissingException(key);
        }
        return val;
    }
    public @Nullable abstract Integer getIntValueOrNull(String key);
    public Boolean getBoolValueOrThrow(String key) {
        Boolean val = getBoolValueOrNull(key);
        if (val == null) {
            throwKeyMissingException(key);
        }
        return val;
    }
    public @Nullable abstract Boolean getBoolValueOrNull(String key);
    public abstract boolean getExists(String key);
}
