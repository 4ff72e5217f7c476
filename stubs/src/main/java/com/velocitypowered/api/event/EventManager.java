// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.event;

public interface EventManager {
    void register(Object plugin, Object listener);
}
