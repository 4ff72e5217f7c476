// Stand-in for velocity-scoreboard-api (not served here): only the members that are called.
package com.velocitypowered.api.scoreboard;

import com.velocitypowered.api.TextHolder;

public interface Team {
    String getName();

    interface Builder {
        Builder prefix(TextHolder prefix);
        Builder suffix(TextHolder suffix);
        Builder entries(String... entries);
    }
}
