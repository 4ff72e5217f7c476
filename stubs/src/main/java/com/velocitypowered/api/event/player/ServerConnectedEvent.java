// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.proxy.Player;

public final class ServerConnectedEvent {
    private final Player player;

    public ServerConnectedEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
