package com.elvador.velochat.chatchannels;

import com.elvador.velochat.AbstractCommonPlayer;
import com.elvador.velochat.AbstractConfigManager;
import com.elvador.velochat.ChatManager;
import com.elvador.velochat.ChatMessage;

import java.util.HashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

/**
 * Has no one-argument constructor, so it overrides createNewAdoptChannel instead of relying on the
 * reflective default.
 */
public class P2PChatChannel extends AbstractChatChannel
{
    protected final AbstractCommonPlayer receiver;

    public P2PChatChannel(AbstractCommonPlayer sender, AbstractCommonPlayer receiver)
    {
        super(sender);
        this.receiver = receiver;
    }

    @Override
    protected HashMap<String, String> addExtraPlaceholders(HashMap<String, String> current)
    {
        // Receiver fields are added under the "receiver" prefix, after the sender and channel
        // placeholders.
        current = receiver.addPlaceholders("receiver", current);
        return current;
    }

    @Override
    public void onPlayerDisconnect(AbstractCommonPlayer player)
    {
        // Only the receiver leaving triggers anything; this method does nothing when the sender
        // leaves.
        if(player.getUniqueId() == receiver.getUniqueId())
        {
            // The receiver of this channel left, switch the sender back to the default channel
            AbstractConfigManager configManager = ChatManager.INSTANCE.configManager;
            // Placeholders are built while this channel is still current, so receiver fields are
            // still filled in.
            String messageAsMiniMessage = configManager.getStringValueOrThrowWithPlaceholders("channels.p2p.receiver_disconnect_message", getPlaceholders());

            // Let the player know the other player left
            sender.sendMessage(MiniMessage.miniMessage().deserialize(messageAsMiniMessage));

            // Make the sender return to the default channel
            AbstractChatChannel newChannel = ChatManager.INSTANCE.setPlayerToDefaultChannel(sender);

            // Let the sender know they are no longer in a p2p channel
            sender.sendMessage(newChannel.getYouAreInMessage());
        }
    }

    @Override
    public String getId()
    {
        return "p2p";
    }

    @Override
    protected void sendToReceivers(Component message, ChatMessage chatMessage)
    {
        receiver.sendMessage(message);
    }

    @Override
    protected void sendToSender(Component message, ChatMessage chatMessage)
    {
        // Always send the message back to the sender
        sender.sendMessage(message);
    }

    @Override
    public AbstractChatChannel createNewAdoptChannel(AbstractCommonPlayer sender, AbstractCommonPlayer adoptedFrom)
    {
        // The roles are swapped. For example, if B adopts A's channel, B gets a p2p channel whose
        // receiver is A.
        return new P2PChatChannel(sender, adoptedFrom);
    }
}
