/*
 * Builds the /chat Brigadier command, which lets a player see or switch the chat channel stored
 * for them in the chat manager. The global, server and player subcommands are attached only when
 * their channel is enabled in the config at build time, while adopt is always attached. Each
 * switch creates a fresh channel object, replaces the player's entry in selectedChatChannels and
 * echoes the channel's confirmation message. Suggestion providers complete message ids and player
 * names from live state.
 */
package com.elvador.velochat;

import com.elvador.velochat.chatchannels.AbstractChatChannel;
import com.elvador.velochat.chatchannels.GlobalChatChannel;
import com.elvador.velochat.chatchannels.P2PChatChannel;
import com.elvador.velochat.chatchannels.ServerChatChannel;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.velocitypowered.api.command.BrigadierCommand;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.concurrent.CompletableFuture;

import net.kyori.adventure.text.minimessage.MiniMessage;

public final class ChatCommand {

    /**
     * A channel counts as enabled only if its config section exists and its enabled flag is true,
     * so a missing section yields false instead of the missing-key exception. It reads through
     * ChatManager.INSTANCE, so a ChatManager must be constructed first.
     */
    private static boolean getEnabled(String id) {
        AbstractConfigManager configManager = ChatManager.INSTANCE.configManager;
        if (!configManager.getExists("channels." + id)) {
            return false;
        }
        return configManager.getBoolValueOrThrow("channels." + id + ".enabled");
    }

    /**
     * The config is read once here, so channels enabled or disabled afterwards do not change which
     * subcommands exist until the command is built again.
     */
    public static BrigadierCommand createBrigadierCommand(final ProxyServer proxy) {
        ChatManager chatManager = Velochat.INSTANCE.chatManager;
        // Only players can use the command, which is why every executor casts the source to Player
        // without checking.
        LiteralArgumentBuilder<CommandSource> mainNode = BrigadierCommand.literalArgumentBuilder("chat")
                .requires(commandSource -> commandSource instanceof Player)
                .executes(context -> {
                    Player source = (Player)context.getSource();
                    // Bare /chat reports the current channel and relies on a channel already being
                    // stored for this player, as the chat manager does on join.
                    source.sendMessage(chatManager.selectedChatChannels.get(source.getUniqueId()).getYouAreInMessage());
                    return 1;
                })
        ;
        if (getEnabled("global")) {
            mainNode = mainNode.then(BrigadierCommand.literalArgumentBuilder("global")
                .executes(context -> {
                    Player source = (Player)context.getSource();
                    // Each switch constructs a new channel bound to the caller, so the caller gets
                    // a new instance rather than reusing the previous selection.
                    GlobalChatChannel chatChannel = new GlobalChatChannel(new CommonPlayer(source));
                    chatManager.selectedChatChannels.put(source.getUniqueId(), chatChannel);
                    source.sendMessage(chatChannel.getYouAreInMessage());
                    return 1;
                })
            );
        }
        if (getEnabled("server")) {
            mainNode = mainNode.then(BrigadierCommand.literalArgumentBuilder("server")
                .executes(context -> {
                    Player source = (Player)context.getSource();
                    ServerChatChannel chatChannel = new ServerChatChannel(new CommonPlayer(source));
                    chatManager.selectedChatChannels.put(source.getUniqueId(), chatChannel);
                    source.sendMessage(chatChannel.getYouAreInMessage());
                    return 1;
                })
            );
        }
        mainNode = mainNode.then(BrigadierCommand.literalArgumentBuilder("adopt")
                .then(BrigadierCommand.requiredArgumentBuilder("id", IntegerArgumentType.integer())
                        .suggests(messageIdSuggestions())
                        .executes(context -> {
                            Player source = (Player) context.getSource();
                            int id = IntegerArgumentType.getInteger(context, "id");
                            // Ids come from the chat manager's message history; an unknown id gets
                            // a red reply and returns 0 instead of 1.
                            ChatMessage chatMessage = Velochat.INSTANCE.chatManager.messages.getOrDefault(id, null);
                            if (chatMessage == null) {
                                context.getSource().sendMessage(
                                        MiniMessage.miniMessage().deserialize(
                                                "<color:red>That message id is expired or does not exist."
                                        )
                                );
                                return 0;
                            }
                            // The channel the message was sent in builds the new channel from the
                            // adopting player and the message's original sender.
                            AbstractChatChannel chatChannel = chatMessage.chatChannel.createNewAdoptChannel(new CommonPlayer(source), chatMessage.sender);
                            chatManager.selectedChatChannels.put(source.getUniqueId(), chatChannel);
                            source.sendMessage(chatChannel.getYouAreInMessage());
                            return 1;
                        })
                )
        );
        // The subcommand literal is "player", although the config key is "p2p".
        if (getEnabled("p2p")) {
            mainNode = mainNode.then(BrigadierCommand.literalArgumentBuilder("player")
                .then(BrigadierCommand.requiredArgumentBuilder("player", StringArgumentType.word())
                    .suggests(playerSuggestions())
                    .executes(context -> {
                        Player source = (Player)context.getSource();
                        String name = StringArgumentType.getString(context, "player");
                        // The name is looked up through the proxy, so the target may be on any
                        // backend server; an unknown name gets a red error and 0.
                        Player target = Velochat.INSTANCE.proxyServer.getPlayer(name).orElse(null);
                        if (target == null) {
                            context.getSource().sendMessage(
                                    MiniMessage.miniMessage().deserialize(
                                            "<color:red>That player does not exist."
                                    )
                            );
                            return 0;
                        }
                        // Only the caller's selection changes; the target's own channel entry is
                        // left as it was.
                        P2PChatChannel chatChannel = new P2PChatChannel(new CommonPlayer(source), new CommonPlayer(target));
                        chatManager.selectedChatChannels.put(source.getUniqueId(), chatChannel);
                        source.sendMessage(chatChannel.getYouAreInMessage());
                        return 1;
                    })
                )
            );
        }

        return new BrigadierCommand(mainNode.build());

    }

    /**
     * Suggests every stored message id whose decimal text starts with what was typed; for example,
     * typing 1 offers 1, 10 and 12 when those ids exist.
     */
    private static SuggestionProvider<CommandSource> messageIdSuggestions() {
        return (ctx, builder) -> {
            String remaining = builder.getRemaining().toLowerCase();
            Velochat.INSTANCE.chatManager.messages.keySet().forEach(id -> {
                if (id.toString().toLowerCase().startsWith(remaining)) {
                    builder.suggest(id);
                }
            });
            return CompletableFuture.completedFuture(builder.build());
        };
    }

    /**
     * Matches usernames across all proxy players by case-insensitive prefix and suggests the names
     * with their original casing.
     */
    private static SuggestionProvider<CommandSource> playerSuggestions() {
        return (ctx, builder) -> {
            String remaining = builder.getRemaining().toLowerCase();
            Velochat.INSTANCE.proxyServer.getAllPlayers().forEach(player -> {
                if (player.getUsername().toLowerCase().startsWith(remaining)) {
                    builder.suggest(player.getUsername());
                }
            });
            return CompletableFuture.completedFuture(builder.build());
        };
    }
}
