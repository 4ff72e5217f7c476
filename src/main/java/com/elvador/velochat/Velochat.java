/*
 * Velocity proxy plugin entry point that wires the chat handling together. The injected
 * constructor stores the proxy, logger and data directory and publishes the instance statically.
 * The proxy-initialize handler then builds the config, player helper, logger adapter and chat
 * manager, registers the channel command and registers a tab list listener. Chat, post-login and
 * disconnect events are each wrapped in a CommonPlayer and forwarded to the chat manager.
 */
package com.elvador.velochat;

import com.google.inject.Inject;
import com.velocitypowered.api.command.BrigadierCommand;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandMeta;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.DisconnectEvent;
import com.velocitypowered.api.event.connection.PostLoginEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Dependency;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;

import java.nio.file.Path;

import org.slf4j.Logger;

@Plugin(id = "velochat", name = "Velochat", version = "1.0", dependencies = {
        @Dependency(id = "velocity-scoreboard-api")
})
public class Velochat
{
    // Assigned in the constructor, so it refers to the most recently constructed plugin object; it
    // gives static access to code that has no injected reference.
    public static Velochat INSTANCE;

    public final ProxyServer proxyServer;
    public final Logger logger;

    public final Path dataDirectory;

    // These fields stay null until onProxyInitialization runs. The chat, join and leave handlers
    // below rely on that having happened.
    public ChatManager chatManager;
    public ConfigManager configManager;
    public PlayerHelper playerHelper;
    public CommonLogger commonLogger;

    // Velocity supplies these arguments through Guice injection, and @DataDirectory binds the
    // plugin's own data folder.
    @Inject
    public Velochat(ProxyServer server, Logger logger, @DataDirectory Path dataDirectory)
    {
        this.proxyServer = server;
        this.logger = logger;
        this.dataDirectory = dataDirectory;
        INSTANCE = this;

    }

    // Each handler makes a new CommonPlayer wrapper per event, so nothing is cached per player
    // here.
    @Subscribe
    public void onChat(PlayerChatEvent e)
    {
        chatManager.onChat(new CommonPlayer(e.getPlayer()), e.getMessage());
    }

    @Subscribe
    public void onJoin(PostLoginEvent e)
    {
        chatManager.onJoin(new CommonPlayer(e.getPlayer()));
    }

    @Subscribe
    public void onLeave(DisconnectEvent e)
    {
        chatManager.onDisconnect(new CommonPlayer(e.getPlayer()));
    }


    // Builds metadata that ties the command to this plugin and adds the given aliases, then
    // registers it. With no aliases, only the command's own Brigadier literal name is registered.
    private void registerCommand(BrigadierCommand command, String... aliases) {
        CommandManager commandManager = proxyServer.getCommandManager();

        CommandMeta commandMeta = commandManager.metaBuilder(command)
                .aliases(aliases)
                .plugin(this)
                .build();

        commandManager.register(commandMeta, command);
    }

    @Subscribe
    public void onProxyInitialization(ProxyInitializeEvent event) {
        // Load the config
        configManager = new ConfigManager();
        // Loaded first because the chat manager is constructed with this config manager.
        configManager.load();

        // Create the player helper
        playerHelper = new PlayerHelper();

        // Create the logger adapter
        commonLogger = new CommonLogger(this.logger);

        // Initialise the chat manager
        chatManager = new ChatManager(configManager, playerHelper, commonLogger);

        // Register the command
        BrigadierCommand chatCommand = ChatCommand.createBrigadierCommand(proxyServer);
        // The command answers to its Brigadier name plus the aliases channel and chatchannel.
        registerCommand(chatCommand, "channel", "chatchannel");

        // Register the tab list
        proxyServer.getEventManager().register(this, new TabListManager());
    }
}
