/*
 * One sent chat message: its history id, raw and formatted text, sender and the channel it went
 * through, with a way to expose these as placeholders.
 */
package com.elvador.velochat;

import com.elvador.velochat.chatchannels.AbstractChatChannel;

import java.util.HashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class ChatMessage {
    public int id;
    public String raw;
    public Component processed;
    public AbstractCommonPlayer sender;
    public AbstractChatChannel chatChannel;
    public ChatMessage(
        int id,
        String raw,
        Component processed,
        AbstractCommonPlayer sender,
        AbstractChatChannel chatChannel
    ) {
        this.id = id;
        this.raw = raw;
        this.processed = processed;
        this.sender = sender;
        this.chatChannel = chatChannel;
    }

    /**
     * Adds id, content and content.raw under the prefix; content is the formatted component
     * serialized back to MiniMessage text.
     */
    public HashMap<String, String> addPlaceholders(String key, HashMap<String, String> current) {
        current.put(key + ".id", String.valueOf(this.id));
        current.put(key + ".content", MiniMessage.miniMessage().serialize(this.processed));
        current.put(key + ".content.raw", this.raw);
        return current;
    }
}
