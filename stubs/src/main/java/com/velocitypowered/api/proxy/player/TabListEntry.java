// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.proxy.player;

import com.velocitypowered.api.util.GameProfile;

import java.util.Optional;

import net.kyori.adventure.text.Component;

public interface TabListEntry {
    GameProfile getProfile();
    Optional<Component> getDisplayNameComponent();

    static Builder builder() {
        return new Builder();
    }

    class Builder {
        private GameProfile profile;
        private Component displayName;

        // The stand-in host shows only the profile and the display name, so the rest is not kept.
        public Builder tabList(TabList tabList) {
            return this;
        }

        public Builder profile(GameProfile profile) {
            this.profile = profile;
            return this;
        }

        public Builder displayName(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder gameMode(int gameMode) {
            return this;
        }

        public Builder latency(int latency) {
            return this;
        }

        public Builder listed(boolean listed) {
            return this;
        }

        public TabListEntry build() {
            GameProfile builtProfile = profile;
            Optional<Component> builtName = Optional.ofNullable(displayName);
            return new TabListEntry() {
                public GameProfile getProfile() {
                    return builtProfile;
                }

                public Optional<Component> getDisplayNameComponent() {
                    return builtName;
                }
            };
        }
    }
}
