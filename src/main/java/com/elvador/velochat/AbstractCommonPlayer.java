/*
 * Wraps a platform player behind its username, UUID and messaging, and exposes its name and id as
 * placeholder entries for message templates.
 */
package com.elvador.velochat;

import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;

public abstract class AbstractCommonPlayer {
    public abstract String getUsername();
    public abstract UUID getUniqueId();
    public abstract void sendMessage(Component message);
    public String getDecoratedName() {
        // Platforms can override this to provide a decorated name
        return getUsername();
    }

    /**
     * Writes three entries under the given prefix and returns the same map so calls can chain; for
     * example, key "sender" yields sender.name, sender.name.raw and sender.uuid.
     */
    public HashMap<String, String> addPlaceholders(String key, HashMap<String, String> current) {
        current.put(key + ".name", getDecoratedName());
        current.put(key + ".name.raw", getUsername());
        current.put(key + ".uuid", getUniqueId().toString());
        return current;
    }
}
