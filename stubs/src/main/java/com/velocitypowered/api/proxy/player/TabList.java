// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.proxy.player;

public interface TabList {
    void addEntry(TabListEntry entry);
    void clearAll();
}
