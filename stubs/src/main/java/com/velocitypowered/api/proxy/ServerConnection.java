// Stand-in for the proxy API (velocity-api, not served here): only the members that are called.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.proxy.server.RegisteredServer;

public interface ServerConnection {
    RegisteredServer getServer();
}
