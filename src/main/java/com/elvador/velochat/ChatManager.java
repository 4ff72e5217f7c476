/*
 * Holds the shared chat state: the channel each player has selected, the history of sent messages
 * by id, and a registry mapping config channel ids to channel classes. The constructor publishes
 * itself as INSTANCE, which other classes read, so it must run before they do. On join a player
 * gets the configured default channel if none is stored. Chat wraps the text in a numbered
 * message, sends it through the sender's channel and then records it. A disconnect is passed to
 * every selected channel.
 */
package com.elvador.velochat;

import com.elvador.velochat.chatchannels.AbstractChatChannel;
import com.elvador.velochat.chatchannels.GlobalChatChannel;
import com.elvador.velochat.chatchannels.P2PChatChannel;
import com.elvador.velochat.chatchannels.ServerChatChannel;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;

public class ChatManager {
    public final HashMap<UUID, AbstractChatChannel> selectedChatChannels = new HashMap<>();
    public final HashMap<Integer, ChatMessage> messages = new HashMap<>();
    /**
     * Channel classes are created by reflection and need a public constructor that takes one
     * AbstractCommonPlayer.
     */
    public final HashMap<String, Class<? extends AbstractChatChannel>> chatChannelsById = new HashMap<>();
    public final AbstractConfigManager configManager;
    public final AbstractPlayerHelper playerHelper;
    public final AbstractCommonLogger logger;

    public static ChatManager INSTANCE;
    public ChatManager(
        AbstractConfigManager configManager,
        AbstractPlayerHelper playerHelper,
        AbstractCommonLogger logger
    ) {
        // Store dependencies and set instance
        this.configManager = configManager;
        this.playerHelper = playerHelper;
        this.logger = logger;
        INSTANCE = this;
        // Register default chat channels
        chatChannelsById.put("global", GlobalChatChannel.class);
        chatChannelsById.put("server", ServerChatChannel.class);
        chatChannelsById.put("p2p", P2PChatChannel.class);
    }

    /**
     * The configured default must be a registered id. Returns the player's new channel.
     */
    public AbstractChatChannel setPlayerToDefaultChannel(AbstractCommonPlayer player) {
        // Reads channels.default on each call; for example, "server" creates a ServerChatChannel
        // for the player and replaces any earlier selection.
        try {
            String defaultChatChannelId = configManager.getStringValueOrThrow("channels.default");
            Class<? extends AbstractChatChannel> defaultChatChannel = chatChannelsById.get(defaultChatChannelId);
            AbstractChatChannel newChannel = defaultChatChannel.getConstructor(AbstractCommonPlayer.class).newInstance(player);
            this.selectedChatChannels.put(player.getUniqueId(), newChannel);
            return newChannel;
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void onJoin(AbstractCommonPlayer player) {
        // An existing entry is kept, so a player who reconnects returns to the channel they had
        // selected before.
        if (!this.selectedChatChannels.containsKey(player.getUniqueId())) {
            setPlayerToDefaultChannel(player);
        }
    }

    public void onDisconnect(AbstractCommonPlayer player) {
        // Every selected channel is told, not just the leaving player's, since other players'
        // channels may refer to them.
        for (AbstractChatChannel channel : this.selectedChatChannels.values()) {
            channel.onPlayerDisconnect(player);
        }
    }
    private Component processText(String raw) {
        // Plain text conversion, no formatting is applied
        return Component.text(raw);
    }

    /**
     * Returns the lowest id not in messages; with 0, 1 and 3 taken, it returns 2.
     */
    private int getNewMessageId() {
        // Goes until it finds a free id
        int i = 0;
        while (this.messages.containsKey(i)) i ++;
        return i;
    }

    public void onChat(AbstractCommonPlayer player, String raw) {
        AbstractChatChannel channel = this.selectedChatChannels.get(player.getUniqueId());
        Component processed = processText(raw);
        ChatMessage chatMessage = new ChatMessage(
            getNewMessageId(),
            raw,
            processed,
            player,
            channel
        );
        // The message is stored after it is sent, so /chat adopt can find it only once it has gone
        // out.
        channel.send(chatMessage);
        messages.put(chatMessage.id, chatMessage);
    }
}
