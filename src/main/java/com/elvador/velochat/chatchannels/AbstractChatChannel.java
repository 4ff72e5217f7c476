/*
 * Base for chat channels, each bound to the player who sends through it. send builds a placeholder
 * map from the sender, the channel name, a subclass hook and the message. It fills the sender,
 * receiver and log templates read from config under the channel's id, and sends the two
 * MiniMessage results through the subclass's sendToSender and sendToReceivers. It then logs the
 * log template with its tags stripped. Config and logger come from the static ChatManager
 * instance, so that instance must exist before any channel method runs.
 */
package com.elvador.velochat.chatchannels;

import com.elvador.velochat.AbstractCommonPlayer;
import com.elvador.velochat.AbstractConfigManager;
import com.elvador.velochat.ChatManager;
import com.elvador.velochat.ChatMessage;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public abstract class AbstractChatChannel
{
    /**
     * The player whose messages this channel carries, and the source of the sender placeholders.
     */
    protected final AbstractCommonPlayer sender;

    public AbstractChatChannel(AbstractCommonPlayer sender)
    {
        this.sender = sender;
    }

    public void send(ChatMessage chatMessage)
    {
        // Get the template, from config, for the different messages
        AbstractConfigManager configManager = ChatManager.INSTANCE.configManager;

        HashMap<String, String> placeholders = getPlaceholders();
        // Message placeholders are added last, after the sender, channel and subclass ones.
        placeholders = chatMessage.addPlaceholders("message", placeholders);

        // Keys follow channels.<id>.<template>; for the global channel this reads
        // channels.global.sender_template.
        String senderMessage = configManager.getStringValueOrThrowWithPlaceholders("channels." + getId() + ".sender_template", placeholders);
        String receiverMessage = configManager.getStringValueOrThrowWithPlaceholders("channels." + getId() + ".receiver_template", placeholders);
        String logMessage = configManager.getStringValueOrThrowWithPlaceholders("channels." + getId() + ".log_template", placeholders);

        // The sender gets a separate rendering, so a channel can show its author a different line
        // than its listeners see.
        sendToSender(MiniMessage.miniMessage().deserialize(senderMessage), chatMessage);
        sendToReceivers(MiniMessage.miniMessage().deserialize(receiverMessage), chatMessage);

        // Log this message
        ChatManager.INSTANCE.logger.info(MiniMessage.miniMessage().stripTags(logMessage));
    }

    /**
     * Order matters: sender entries come first, then channel, then the subclass hook, so a later
     * put with the same key replaces an earlier one.
     */
    protected HashMap<String, String> getPlaceholders()
    {
        HashMap<String, String> placeholders = new HashMap<>();
        placeholders = sender.addPlaceholders("sender", placeholders);
        placeholders.put("channel", getName());

        placeholders = addExtraPlaceholders(placeholders);

        return placeholders;
    }

    /**
     * Hook for subclasses to add keys; the default returns the map unchanged.
     */
    protected HashMap<String, String> addExtraPlaceholders(HashMap<String, String> current)
    {
        return current;
    }

    public abstract String getId();

    public String getName()
    {
        AbstractConfigManager configManager = ChatManager.INSTANCE.configManager;

        // Read from config on each call, for example channels.server.name for the server channel.
        return configManager.getStringValueOrThrow("channels." + getId() + ".name");
    }

    public Component getYouAreInMessage()
    {
        AbstractConfigManager configManager = ChatManager.INSTANCE.configManager;
        // Uses getPlaceholders without anything ChatMessage adds, so this template can use sender
        // and channel keys but not message ones.
        String asString = configManager.getStringValueOrThrowWithPlaceholders("channels." + getId() + ".you_are_in_message", getPlaceholders());

        return MiniMessage.miniMessage().deserialize(asString);
    }

    public AbstractChatChannel createNewAdoptChannel(AbstractCommonPlayer sender, AbstractCommonPlayer adoptedFrom)
    {
        try
        {
            // Reflection needs a public constructor that takes exactly one AbstractCommonPlayer,
            // and adoptedFrom is ignored here. A subclass lacking that constructor ends in
            // NoSuchMethodException, which is rethrown unchecked, so such a subclass has to
            // override this method.
            return this.getClass().getConstructor(AbstractCommonPlayer.class).newInstance(sender);
        }
        catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Called with a player who left; the base channel holds no player but its sender, so it does
     * nothing.
     */
    public void onPlayerDisconnect(AbstractCommonPlayer player)
    {
        // Ignored by default
    }

    protected abstract void sendToReceivers(Component message, ChatMessage chatMessage);
    protected abstract void sendToSender(Component message, ChatMessage chatMessage);
}
