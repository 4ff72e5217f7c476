// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.command;

import java.util.Collection;

public interface CommandMeta {
    Collection<String> getAliases();

    interface Builder {
        Builder aliases(String... aliases);
        Builder plugin(Object plugin);
        CommandMeta build();
    }
}
