/*
 * Channel with id global that sends the receiver rendering to every player that getAllOtherPlayers
 * returns for the sender, and sends the sender rendering back to the sender.
 */
package com.elvador.velochat.chatchannels;

import com.elvador.velochat.AbstractCommonPlayer;
import com.elvador.velochat.ChatManager;
import com.elvador.velochat.ChatMessage;

import net.kyori.adventure.text.Component;

public class GlobalChatChannel extends AbstractChatChannel
{
    public GlobalChatChannel(AbstractCommonPlayer sender)
    {
        super(sender);
    }

    @Override
    public String getId()
    {
        // Used as the config key segment, so this channel's templates live under channels.global.
        return "global";
    }

    @Override
    protected void sendToReceivers(Component message, ChatMessage chatMessage)
    {
        // The sender's copy comes from sendToSender with its own template, so it is handled apart
        // from this loop.
        for(AbstractCommonPlayer player : ChatManager.INSTANCE.playerHelper.getAllOtherPlayers(sender))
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
