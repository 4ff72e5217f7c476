// Stand-in for velocity-scoreboard-api (not served here): only the members that are called.
package com.velocitypowered.api.scoreboard;

import com.velocitypowered.api.proxy.Player;

/**
 * The host makes one; the newest is the instance.
 */
public abstract class ScoreboardManager {
    private static ScoreboardManager instance;

    protected ScoreboardManager() {
        instance = this;
    }

    public static ScoreboardManager getInstance() {
        return instance;
    }

    public abstract ProxyScoreboard getProxyScoreboard(Player player);
}
