// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.proxy.server;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;

public interface RegisteredServer {
    ServerInfo getServerInfo();
    Collection<Player> getPlayersConnected();
}
