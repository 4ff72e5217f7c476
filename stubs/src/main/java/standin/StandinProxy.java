// Stand-in for the proxy host (not served here): a plain proxy that loads the plug-in, keeps players
// on named backend servers, fires events, runs commands and scheduled tasks, and reads console lines.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Guice;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.velocitypowered.api.command.BrigadierCommand;
import com.velocitypowered.api.command.Command;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandMeta;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.DisconnectEvent;
import com.velocitypowered.api.event.connection.PostLoginEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;
import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.Scheduler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.kyori.adventure.text.minimessage.MiniMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandinProxy implements ProxyServer, EventManager, CommandManager, Scheduler {
    /** Console lines and scheduled tasks run one at a time under this lock. */
    private static final Object LOCK = new Object();
    private static final Logger LOG = LoggerFactory.getLogger("proxy");

    private final Path root;
    private final Map<String, Server> servers = new LinkedHashMap<>();
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    /** A name keeps its UUID from its first join on, across leaves. */
    private final Map<String, UUID> uuids = new HashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    private final Map<String, BrigadierCommand> commands = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "scheduler");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * root is the working directory that holds plugins/; the servers are named in order.
     */
    public StandinProxy(Path root, String... serverNames) {
        this.root = root;
        for (String name : serverNames) {
            servers.put(name, new Server(new ServerInfo(name)));
        }
        new StandinScoreboards();
    }

    public static void main(String[] args) throws Exception {
        StandinProxy proxy = new StandinProxy(Path.of(""), args);
        proxy.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            proxy.run(line);
        }
    }

    /**
     * Reads velocity-plugin.json, builds the main class through its @Inject constructor, registers
     * it as a listener and fires ProxyInitializeEvent.
     */
    public void load() throws Exception {
        JsonObject descriptor;
        try (Reader reader = new InputStreamReader(
                getClass().getResourceAsStream("/velocity-plugin.json"), StandardCharsets.UTF_8)) {
            descriptor = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String id = descriptor.get("id").getAsString();
        Path dataDirectory = root.resolve("plugins").resolve(id);
        Logger logger = LoggerFactory.getLogger(id);
        Object plugin = Guice.createInjector(binder -> {
            binder.bind(ProxyServer.class).toInstance(this);
            binder.bind(Logger.class).toInstance(logger);
            binder.bind(Path.class).annotatedWith(DataDirectory.class).toInstance(dataDirectory);
        }).getInstance(Class.forName(descriptor.get("main").getAsString()));
        register(plugin, plugin);
        synchronized (LOCK) {
            fire(new ProxyInitializeEvent());
        }
    }

    /**
     * Runs one console line; see the README for the lines.
     */
    public void run(String line) {
        synchronized (LOCK) {
            try {
                String[] words = line.trim().split(" ", 3);
                switch (words[0]) {
                    case "join" -> join(words[1], server(words[2]));
                    case "switch" -> connect(player(words[1]), server(words[2]));
                    case "leave" -> leave(player(words[1]));
                    case "tab" -> player(words[1]).printTabList();
                    default -> type(line);
                }
            } catch (RuntimeException e) {
                LOG.error(line + ": " + e);
            }
        }
    }

    private void type(String line) {
        int split = line.indexOf(' ');
        String head = split < 0 ? line : line.substring(0, split);
        String text = split < 0 ? "" : line.substring(split + 1);
        if (head.endsWith(":")) {
            StandinPlayer player = player(head.substring(0, head.length() - 1));
            if (text.startsWith("/")) {
                execute(player, text.substring(1));
            } else {
                // Velocity then passes undenied chat on to the backend server; here the event is
                // all that happens.
                fire(new PlayerChatEvent(player, text));
            }
        } else if (head.endsWith("?") && text.startsWith("/")) {
            StandinPlayer player = player(head.substring(0, head.length() - 1));
            System.out.println("[" + player.getUsername() + "?] " + String.join(" ", complete(player, text.substring(1))));
        } else {
            throw new IllegalArgumentException("unknown console line");
        }
    }

    private void join(String name, Server server) {
        if (players.containsKey(name.toLowerCase())) {
            throw new IllegalArgumentException(name + " is already online");
        }
        // Velocity takes the UUID from the Mojang session or, offline, derives it from the name;
        // here a random one is kept per lower-case name while this proxy runs.
        UUID uuid = uuids.computeIfAbsent(name.toLowerCase(), key -> UUID.randomUUID());
        StandinPlayer player = new StandinPlayer(name, uuid);
        players.put(name.toLowerCase(), player);
        fire(new PostLoginEvent(player));
        connect(player, server);
    }

    /**
     * Velocity fires ServerPreConnectEvent first, and a listener may refuse the move; here the
     * player always moves.
     */
    private void connect(StandinPlayer player, Server server) {
        player.server = server;
        fire(new ServerConnectedEvent(player));
    }

    private void leave(StandinPlayer player) {
        fire(new DisconnectEvent(player));
        players.remove(player.getUsername().toLowerCase());
        player.server = null;
    }

    private Server server(String name) {
        Server server = servers.get(name);
        if (server == null) {
            throw new IllegalArgumentException("no server " + name);
        }
        return server;
    }

    private StandinPlayer player(String name) {
        return (StandinPlayer) getPlayer(name).orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    /**
     * Calls each registered listener's @Subscribe methods that take this event's type.
     */
    private void fire(Object event) {
        // Velocity also calls handlers for an event's supertypes and orders them by PostOrder;
        // here only an exact parameter type matches, and handlers run at once on this thread in
        // getMethods order.
        for (Object listener : List.copyOf(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == event.getClass()) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        LOG.error(event.getClass().getSimpleName() + " in " + listener.getClass().getSimpleName() + ": " + e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * Walks the node tree of the command named by the first word, one child per later word. Returns
     * null when a word fits no child or the source may not use a node.
     */
    private CommandNode<CommandSource> walk(Player source, List<String> words, Map<String, Object> arguments) {
        BrigadierCommand command = commands.get(words.get(0).toLowerCase());
        CommandNode<CommandSource> node = command == null || !command.getNode().canUse(source) ? null : command.getNode();
        for (String word : words.subList(1, words.size())) {
            if (node == null) {
                return null;
            }
            // Brigadier tries each fitting child and keeps the best parse; here the first usable
            // child that parses the word wins, and because input is cut at every space, a greedy
            // or quoted string argument can never span words.
            node = node.getChildren().stream()
                    .filter(child -> child.canUse(source) && child.parse(word, arguments))
                    .findFirst().orElse(null);
        }
        return node;
    }

    private void execute(StandinPlayer source, String input) {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<CommandSource> node = walk(source, List.of(input.split(" ", -1)), arguments);
        if (node == null || node.getCommand() == null) {
            // Velocity forwards a player's unregistered command to the backend server; here the
            // player gets this error.
            source.sendMessage(MiniMessage.miniMessage().deserialize("<red>Unknown or incomplete command."));
            return;
        }
        node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Completes the last word from the literal children and suggestion providers of the node that
     * the words before it reach.
     */
    private List<String> complete(StandinPlayer source, String input) {
        List<String> words = List.of(input.split(" ", -1));
        List<String> result = new ArrayList<>();
        Map<String, Object> arguments = new HashMap<>();
        // Velocity also completes the command name itself; here input with no space gets no
        // suggestions.
        CommandNode<CommandSource> node = words.size() < 2 ? null : walk(source, words.subList(0, words.size() - 1), arguments);
        if (node == null) {
            return result;
        }
        String last = words.get(words.size() - 1);
        for (CommandNode<CommandSource> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof ArgumentCommandNode<CommandSource, ?> argument) {
                // Without a custom provider, Brigadier falls back to the argument type's own
                // suggestions; here such an argument suggests nothing.
                if (argument.getCustomSuggestions() != null) {
                    result.addAll(argument.getCustomSuggestions()
                            .getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(input, input.length() - last.length()))
                            .join().getList());
                }
            } else if (child.getName().startsWith(last)) {
                result.add(child.getName());
            }
        }
        return result;
    }

    @Override
    public Optional<Player> getPlayer(String username) {
        return Optional.ofNullable(players.get(username.toLowerCase()));
    }

    @Override
    public Collection<Player> getAllPlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public Collection<RegisteredServer> getAllServers() {
        return List.copyOf(servers.values());
    }

    @Override
    public CommandManager getCommandManager() {
        return this;
    }

    @Override
    public EventManager getEventManager() {
        return this;
    }

    @Override
    public Scheduler getScheduler() {
        return this;
    }

    @Override
    public void register(Object plugin, Object listener) {
        listeners.add(listener);
    }

    @Override
    public CommandMeta.Builder metaBuilder(BrigadierCommand command) {
        List<String> aliases = new ArrayList<>(List.of(command.getNode().getName()));
        return new CommandMeta.Builder() {
            public CommandMeta.Builder aliases(String... more) {
                aliases.addAll(List.of(more));
                return this;
            }

            public CommandMeta.Builder plugin(Object plugin) {
                return this;
            }

            public CommandMeta build() {
                return () -> List.copyOf(aliases);
            }
        };
    }

    @Override
    public void register(CommandMeta meta, Command command) {
        for (String alias : meta.getAliases()) {
            // Only BrigadierCommand passes this cast, while Velocity also registers SimpleCommand
            // and RawCommand.
            commands.put(alias.toLowerCase(), (BrigadierCommand) command);
        }
    }

    @Override
    public TaskBuilder buildTask(Object plugin, Runnable task) {
        return new TaskBuilder() {
            private long delay;

            public TaskBuilder delay(long time, TimeUnit unit) {
                delay = unit.toMillis(time);
                return this;
            }

            public ScheduledTask schedule() {
                timer.schedule(() -> {
                    synchronized (LOCK) {
                        try {
                            task.run();
                        } catch (RuntimeException e) {
                            LOG.error("task: " + e);
                        }
                    }
                }, delay, TimeUnit.MILLISECONDS);
                // The handle is not tied to the timer job, so unlike a Velocity ScheduledTask it
                // cannot cancel the task.
                return new ScheduledTask() { };
            }
        };
    }

    /** A backend server: its players are those whose current server it is. */
    private class Server implements RegisteredServer {
        private final ServerInfo info;

        Server(ServerInfo info) {
            this.info = info;
        }

        @Override
        public ServerInfo getServerInfo() {
            return info;
        }

        @Override
        public Collection<Player> getPlayersConnected() {
            return players.values().stream().filter(player -> player.server == this).map(Player.class::cast).toList();
        }
    }
}
