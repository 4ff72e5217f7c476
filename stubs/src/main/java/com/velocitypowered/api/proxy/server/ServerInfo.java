// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.proxy.server;

public final class ServerInfo {
    private final String name;

    public ServerInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
