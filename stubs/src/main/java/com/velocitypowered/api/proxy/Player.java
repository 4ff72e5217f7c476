// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.player.TabList;
import com.velocitypowered.api.util.GameProfile;

import java.util.Optional;
import java.util.UUID;

public interface Player extends CommandSource {
    String getUsername();
    UUID getUniqueId();
    Optional<ServerConnection> getCurrentServer();
    TabList getTabList();
    GameProfile getGameProfile();
}
