/*
 * Backs the config lookups with the TOML file config.toml in the plugin data directory, and load
 * must run before any getter is used. Custom placeholders are read from the placeholders table of
 * that file.
 */
package com.elvador.velochat;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class ConfigManager extends AbstractConfigManager {
    private CommentedFileConfig config;
    public void load() {
        Path configPath = Velochat.INSTANCE.dataDirectory.resolve("config.toml");

        try {
            if (!Files.exists(Velochat.INSTANCE.dataDirectory)) {
                Files.createDirectories(Velochat.INSTANCE.dataDirectory);
            }
            URL defaultConfigUrl = this.getClass().getResource("/config.toml");
            // When the file is missing, it is created from the bundled /config.toml, and autosave
            // writes later changes back to disk.
            this.config = CommentedFileConfig.builder(configPath)
                    .defaultData(defaultConfigUrl)
                    .autosave()
                    .preserveInsertionOrder()
                    .build();
            this.config.load();
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected HashMap<String, String> addCustomPlaceholders(HashMap<String, String> current) {
        CommentedConfig placeholdersConfig = this.config.get("placeholders");

        for (UnmodifiableConfig.Entry entry : placeholdersConfig.entrySet()) {
            String key = entry.getKey();
            // Each entry becomes custom.<key> and is resolved with addCustoms false, so this
            // method is not entered again. Because current gains each result, a later entry can
            // use an earlier one, for example %custom.a% inside placeholders.b.
            current.put("custom." + key, getStringValueOrThrowWithPlaceholders("placeholders." + key, current, false));
        }

        return current;
    }

    @Override
    public @Nullable String getStringValueOrNull(String key) {
        return this.config.getOrElse(key, () -> null);
    }

    @Override
    public @Nullable Integer getIntValueOrNull(String key) {
        return this.config.getOrElse(key, () -> null);
    }

    @Override
    public @Nullable Boolean getBoolValueOrNull(String key) {
        return this.config.getOrElse(key, () -> null);
    }

    /**
     * True only when the key is present with a non-null value.
     */
    @Override
    public boolean getExists(String key) {
        return this.config.getOrElse(key, () -> null) != null;
    }
}
