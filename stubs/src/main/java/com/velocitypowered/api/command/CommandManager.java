// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.command;

public interface CommandManager {
    CommandMeta.Builder metaBuilder(BrigadierCommand command);
    void register(CommandMeta meta, Command command);
}
