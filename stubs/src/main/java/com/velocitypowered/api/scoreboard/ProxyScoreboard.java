// Stand-in for velocity-scoreboard-api (not served here): only the members that are called.
package com.velocitypowered.api.scoreboard;

import java.util.Collection;
import java.util.function.Consumer;

public interface ProxyScoreboard {
    Collection<? extends Team> getTeams();
    void unregisterTeam(String name);
    Team createTeam(String name, Consumer<Team.Builder> builder);
}
