// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.util;

import java.util.List;
import java.util.UUID;

public final class GameProfile {
    private final UUID id;
    private final String name;
    private final List<Property> properties;

    /**
     * Velocity's GameProfile rejects a null id or name; this stub stores them unchecked.
     */
    public GameProfile(UUID id, String name, List<Property> properties) {
        this.id = id;
        this.name = name;
        this.properties = List.copyOf(properties);
    }

    public String getName() {
        return name;
    }

    public static final class Property {
        private final String name;
        private final String value;
        private final String signature;

        public Property(String name, String value, String signature) {
            this.name = name;
            this.value = value;
            this.signature = signature;
        }
    }
}
