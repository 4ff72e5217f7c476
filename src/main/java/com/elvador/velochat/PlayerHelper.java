/*
 * Builds lists of online Velocity players other than a given one, comparing by UUID and wrapping
 * each in a fresh CommonPlayer.
 */
package com.elvador.velochat;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.ArrayList;
import java.util.List;

public class PlayerHelper extends AbstractPlayerHelper {
    @Override
    public List<AbstractCommonPlayer> getAllOtherPlayers(AbstractCommonPlayer player) {
        List<AbstractCommonPlayer> toReturn = new ArrayList<>();
        for (Player onlinePlayer : Velochat.INSTANCE.proxyServer.getAllPlayers()) {
            if (onlinePlayer.getUniqueId().equals(player.getUniqueId())) continue;
            toReturn.add(new CommonPlayer(onlinePlayer));
        }
        return toReturn;
    }

    @Override
    public List<AbstractCommonPlayer> getAllOtherPlayersInSameServer(AbstractCommonPlayer player) {
        List<AbstractCommonPlayer> toReturn = new ArrayList<>();
        // Needs a CommonPlayer to reach the Velocity player, and orElseThrow throws if that player
        // is not yet connected to a backend server.
        Player velocityPlayer = ((CommonPlayer)player).player;
        ServerConnection connection = velocityPlayer.getCurrentServer().orElseThrow();
        RegisteredServer server = connection.getServer();
        // Only players on the same registered server are listed; for example, a lobby player sees
        // other lobby players but none on other servers.
        for (Player onlinePlayer : server.getPlayersConnected()) {
            if (onlinePlayer.getUniqueId().equals(player.getUniqueId())) continue;
            toReturn.add(new CommonPlayer(onlinePlayer));
        }
        return toReturn;
    }
}
