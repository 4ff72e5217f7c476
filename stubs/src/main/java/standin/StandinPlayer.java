// Stand-in for a proxy's player (not served here): prints what it receives and keeps its tab list.
package standin;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.player.TabList;
import com.velocitypowered.api.proxy.player.TabListEntry;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.scoreboard.ScoreboardManager;
import com.velocitypowered.api.util.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

class StandinPlayer implements Player, TabList {
    private final GameProfile profile;
    private final UUID uuid;
    private final List<TabListEntry> entries = new ArrayList<>();
    RegisteredServer server;

    StandinPlayer(String name, UUID uuid) {
        this.uuid = uuid;
        this.profile = new GameProfile(uuid, name, List.of());
    }

    @Override
    public void sendMessage(Component message) {
        System.out.println("[" + getUsername() + "] " + MiniMessage.miniMessage().serialize(message));
    }

    /**
     * Prints the tab list in team order: each team's name, then the entry that its member names.
     */
    void printTabList() {
        // A tab entry whose profile name belongs to no team is never printed.
        StandinScoreboards.Board board = (StandinScoreboards.Board) ScoreboardManager.getInstance().getProxyScoreboard(this);
        for (StandinScoreboards.Entry team : board.getTeams()) {
            for (TabListEntry entry : entries) {
                if (team.entries.contains(entry.getProfile().getName())) {
                    System.out.println(team.getName() + " " + MiniMessage.miniMessage().serialize(entry.getDisplayNameComponent().orElse(Component.empty())));
                }
            }
        }
    }

    @Override
    public String getUsername() {
        return profile.getName();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Optional<ServerConnection> getCurrentServer() {
        RegisteredServer current = server;
        return current == null ? Optional.empty() : Optional.of(() -> current);
    }

    @Override
    public TabList getTabList() {
        return this;
    }

    @Override
    public GameProfile getGameProfile() {
        return profile;
    }

    @Override
    public void addEntry(TabListEntry entry) {
        entries.add(entry);
    }

    @Override
    public void clearAll() {
        entries.clear();
    }
}
