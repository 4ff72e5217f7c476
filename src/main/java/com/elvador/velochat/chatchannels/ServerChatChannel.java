/*
 * Channel with id server that sends the receiver rendering to the players
 * getAllOtherPlayersInSameServer returns for the sender, while the sender gets the sender
 * rendering.
 */
package com.elvador.velochat.chatchannels;

import com.elvador.velochat.AbstractCommonPlayer;
import com.elvador.velochat.ChatManager;
import com.elvador.velochat.ChatMessage;

import net.kyori.adventure.text.Component;

public class ServerChatChannel extends AbstractChatChannel
{
    public ServerChatChannel(AbstractCommonPlayer sender)
    {
        super(sender);
    }

    @Override
    public String getId()
    {
        // Also selects the channels.server keys used for this channel's name and templates.
        return "server";
    }

    @Override
    protected void sendToReceivers(Component message, ChatMessage chatMessage)
    {
        // The receiver list is looked up anew for each message rather than stored on the channel.
        for(AbstractCommonPlayer player : ChatManager.INSTANCE.playerHelper.getAllOtherPlayersInSameServer(sender))
        {
            player.sendMessage(message);
        }
    }

    @Override
    protected void sendToSender(Component message, ChatMessage chatMessage)
    {
        // Always send the message back to the sender
        sender.sendMessage(message);
    }
}
