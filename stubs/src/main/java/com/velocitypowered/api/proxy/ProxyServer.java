// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.scheduler.Scheduler;

import java.util.Collection;
import java.util.Optional;

public interface ProxyServer {
    Optional<Player> getPlayer(String username);
    Collection<Player> getAllPlayers();
    Collection<RegisteredServer> getAllServers();
    CommandManager getCommandManager();
    EventManager getEventManager();
    Scheduler getScheduler();
}
