// Stand-in for the velocity-scoreboard-api plug-in (not served here): one scoreboard per viewer,
// its teams kept in name order.
package standin;

import com.velocitypowered.api.TextHolder;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.scoreboard.ProxyScoreboard;
import com.velocitypowered.api.scoreboard.ScoreboardManager;
import com.velocitypowered.api.scoreboard.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

class StandinScoreboards extends ScoreboardManager {
    private final Map<Player, Board> boards = new HashMap<>();

    @Override
    public ProxyScoreboard getProxyScoreboard(Player player) {
        return boards.computeIfAbsent(player, key -> new Board());
    }

    static class Board implements ProxyScoreboard {
        private final Map<String, Entry> teams = new TreeMap<>();

        @Override
        public Collection<Entry> getTeams() {
            return List.copyOf(teams.values());
        }

        @Override
        public void unregisterTeam(String name) {
            teams.remove(name);
        }

        @Override
        public Team createTeam(String name, Consumer<Team.Builder> builder) {
            if (teams.containsKey(name)) {
                throw new IllegalArgumentException("team " + name + " already exists");
            }
            Entry team = new Entry(name);
            builder.accept(team);
            teams.put(name, team);
            return team;
        }
    }

    /** A team and its own builder; only the member names are shown. */
    static class Entry implements Team, Team.Builder {
        private final String name;
        final List<String> entries = new ArrayList<>();

        Entry(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Team.Builder prefix(TextHolder prefix) {
            return this;
        }

        @Override
        public Team.Builder suffix(TextHolder suffix) {
            return this;
        }

        @Override
        public Team.Builder entries(String... names) {
            entries.addAll(List.of(names));
            return this;
        }
    }
}
