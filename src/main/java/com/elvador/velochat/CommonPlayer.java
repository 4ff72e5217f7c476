/*
 * Wraps a Velocity Player so the shared code can read its username and UUID and send it Adventure
 * components. Each call is answered by the wrapped player, which is also a public final field that
 * callers can reach directly.
 */
package com.elvador.velochat;

import com.velocitypowered.api.proxy.Player;

import java.util.UUID;

import net.kyori.adventure.text.Component;

/**
 * The AbstractCommonPlayer for a Velocity player; every call hands on to it.
 */
public class CommonPlayer extends AbstractCommonPlayer {
    public final Player player;

    public CommonPlayer(Player player) {
        this.player = player;
    }

    @Override
    public String getUsername() {
        return player.getUsername();
    }

    @Override
    public UUID getUniqueId() {
        return player.getUniqueId();
    }

    @Override
    public void sendMessage(Component message) {
        player.sendMessage(message);
    }
}
