/*
 * Runs the plug-in end to end on a StandinProxy: each test leaves or writes config.toml in a fresh
 * directory, loads the proxy, feeds it console lines and checks what reached System.out. A "name:
 * text" line chats or runs a command as that player, and a "name? text" line asks for completions,
 * printed as "[name?]" lines. Each player's output is prefixed "[name] ".
 */
package com.elvador.velochat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinProxy;

/**
 * Drives the plug-in through the stand-in proxy as its console does and reads what was printed.
 */
class VelochatTest {
    private static final String TAG = "<gray>[Global]</gray> » ";

    /**
     * JUnit gives each test a new directory, so no config exists unless start(edit, ...) writes
     * one.
     */
    @TempDir
    Path dir;
    /**
     * Receives all printed output while capture has System.out pointed at it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;
    private StandinProxy proxy;

    @BeforeEach
    void capture() {
        console = System.out;
        // Autoflush and UTF-8 put each print into out at once, with the » intact.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
    }

    private Path config() {
        return dir.resolve("plugins/velochat/config.toml");
    }

    private static String bundled() throws Exception {
        // The classpath copy of config.toml, which the first test expects to be written out
        // unchanged.
        return new String(VelochatTest.class.getResourceAsStream("/config.toml").readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Starts with the bundled config changed by edit, written before the start. */
    private String start(UnaryOperator<String> edit, String... lines) throws Exception {
        // Files.writeString fails when the parent folders are missing.
        Files.createDirectories(config().getParent());
        // Written before load, so the plug-in meets an existing file.
        Files.writeString(config(), edit.apply(bundled()));
        return start(lines);
    }

    private String start(String... lines) throws Exception {
        proxy = new StandinProxy(dir, "lobby", "survival");
        proxy.load();
        return run(lines);
    }

    private String run(String... lines) {
        // Discards what load and earlier lines printed, so the result covers only these lines.
        out.reset();
        for (String line : lines) {
            proxy.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startWritesConfigAndRegistersCommandWithAliases() throws Exception {
        String printed = start("join Alice lobby", "Alice: /channel", "Alice: /chatchannel", "Alice: /chat");
        // No file existed, so the bundled config was copied as is.
        assertEquals(bundled(), Files.readString(config()));
        // With limit -1 trailing empty parts stay, so parts minus one counts matches: one reply
        // each for /channel, /chatchannel and /chat gives four parts.
        assertEquals(3, printed.split("\\[Alice] <green>You are now in the Global channel.", -1).length - 1);
    }

    @Test
    void startKeepsAnEditedConfig() throws Exception {
        String printed = start(config -> config.replace("name = \"Global\"", "name = \"Everyone\""),
                "join Alice lobby", "Alice: /chat");
        assertTrue(printed.contains("[Alice] <green>You are now in the Everyone channel."));
        // The edit survives load, so an existing config is kept.
        assertTrue(Files.readString(config()).contains("Everyone"));
    }

    @Test
    void joinGivesDefaultChannelAndRejoinKeepsChannel() throws Exception {
        String printed = start("join Alice lobby", "Alice: hi", "Alice: /chat server", "leave Alice", "join Alice survival", "Alice: back");
        assertTrue(printed.contains("[Alice] " + TAG + "<yellow>Alice</yellow>: hi <dark_gray>#0"));
        // The player is still in the Server channel after leaving and rejoining, and the message
        // gets the next id, #1.
        assertTrue(printed.contains("[Alice] <gray>[Server]</gray> » <yellow>Alice</yellow>: back <dark_gray>#1"));
    }

    @Test
    void globalChatReachesEveryoneLogsAndTakesSmallestFreeId() throws Exception {
        String printed = start("join Alice lobby", "join Bob survival", "Alice: hello <b>all</b>", "Bob: hi");
        // Typed markup is escaped with backslashes, so it shows as text, not bold.
        assertTrue(printed.contains("[Alice] " + TAG + "<yellow>Alice</yellow>: hello \\<b>all\\</b> <dark_gray>#0"));
        assertTrue(printed.contains("[Bob] " + TAG + "Alice: hello \\<b>all\\</b> <dark_gray>#0"));
        // The log line has the tags stripped and no id.
        assertTrue(printed.contains("INFO velochat - [Global] Alice: hello all\n"));
        assertTrue(printed.contains("[Alice] " + TAG + "Bob: hi <dark_gray>#1"));
    }

    @Test
    void serverChatStaysOnTheSendersServer() throws Exception {
        String printed = start("join Alice lobby", "join Bob survival", "join Carol lobby", "Alice: /chat server", "Alice: here");
        assertTrue(printed.contains("[Carol] <gray>[Server]</gray> » Alice: here"));
        assertFalse(printed.contains("[Bob] <gray>[Server]"));
        assertTrue(printed.contains("INFO velochat - [Server] Alice: here"));
    }

    @Test
    void chatTellsTheCurrentChannel() throws Exception {
        String printed = start("join Alice lobby", "join Bob lobby", "Alice: /chat player Bob", "Alice: /chat");
        // endsWith makes this the last output, after the switch to private chat.
        assertTrue(printed.endsWith("[Alice] <green>You are now chatting privately with Bob.\n"));
    }

    @Test
    void switchMovesToTheNamedChannel() throws Exception {
        String printed = start("join Alice lobby", "Alice: /chat server", "Alice: /chat global", "Alice: hi");
        assertTrue(printed.contains("[Alice] <green>You are now in the Server channel.\n[Alice] <green>You are now in the Global channel."));
        assertTrue(printed.contains("[Alice] " + TAG + "<yellow>Alice</yellow>: hi"));
    }

    @Test
    void disabledOrMissingChannelHasNoSubcommand() throws Exception {
        // Disables the first enabled = true block and cuts [channels.p2p]: (?s) lets .*? cross
        // lines, and the lazy match ends at the first blank line.
        String printed = start(config -> config.replaceFirst("enabled = true", "enabled = false")
                        .replaceAll("(?s)\\[channels\\.p2p].*?\n\n", ""),
                "join Alice lobby", "Alice: /chat global", "Alice: /chat player Alice", "Alice? /chat ");
        assertTrue(printed.contains("[Alice] <red>Unknown or incomplete command.\n[Alice] <red>Unknown or incomplete command.\n"));
        // Completing after /chat offers only the subcommands that are left.
        assertTrue(printed.contains("[Alice?] server adopt\n"));
    }

    @Test
    void privateChatReachesOnlyTheTwoPlayers() throws Exception {
        // Lower-case and partial names test lookup and completion ignoring case.
        String printed = start("join Alice lobby", "join Bob survival", "join Carol lobby",
                "Alice: /chat player bob", "Alice: just us", "Alice: /chat player nobody", "Alice? /chat player b");
        assertTrue(printed.contains("[Alice] <gray>[Private]</gray> » <yellow>you</yellow> to Bob: just us"));
        assertTrue(printed.contains("[Bob] <gray>[Private]</gray> » Alice to <yellow>you</yellow>: just us"));
        // The third player, though on the sender's server, gets no line at all.
        assertFalse(printed.contains("[Carol]"));
        assertTrue(printed.contains("[Alice] <red>That player does not exist."));
        // Only one online name starts with b, ignoring case.
        assertTrue(printed.contains("[Alice?] Bob\n"));
    }

    @Test
    void adoptSwapsPrivateRolesAndRejectsUnknownIds() throws Exception {
        // The global message gets #0 and the private one #1; the receiver then completes, adopts
        // #1, replies and tries an id never given out.
        String printed = start("join Alice lobby", "join Bob survival", "Alice: hi", "Alice: /chat player Bob", "Alice: psst",
                "Bob? /chat adopt ", "Bob: /chat adopt 1", "Bob: back", "Bob: /chat adopt 9");
        // Completion lists the ids of the messages the receiver got.
        assertTrue(printed.contains("[Bob?] 0 1\n"));
        // Adopting puts the message's receiver in private chat with its sender.
        assertTrue(printed.contains("[Bob] <green>You are now chatting privately with Alice."));
        assertTrue(printed.contains("[Alice] <gray>[Private]</gray> » Bob to <yellow>you</yellow>: back"));
        assertTrue(printed.contains("[Bob] <red>That message id is expired or does not exist."));
    }

    @Test
    void partnerLeavingSendsSenderBackToDefault() throws Exception {
        String printed = start("join Alice lobby", "join Bob lobby", "Alice: /chat player Bob", "leave Bob");
        // These two lines close the output: the notice first, then the move to Global.
        assertTrue(printed.endsWith("[Alice] <red>Bob left, so your private chat has ended.\n"
                + "[Alice] <green>You are now in the Global channel.\n"));
    }

    @Test
    void customPlaceholderUsesPlaceholdersAndEarlierCustomOnes() throws Exception {
        // The arrow embeds the built-in %sender.name.raw%, which is filled in before the arrow is
        // used.
        String printed = start(config -> config.replace("arrow = \"»\"", "arrow = \">%sender.name.raw%>\""),
                "join Alice lobby", "Alice: hi");
        assertTrue(printed.contains("[Alice] <gray>[Global]</gray> >Alice> <yellow>Alice</yellow>: hi"));
    }

    @Test
    void tabListIsRebuiltInServerBlocks() throws Exception {
        start("join Alice lobby", "join Bob survival", "switch Bob lobby");
        // Gives the tab list rebuild time to run before the rows are read.
        Thread.sleep(600);
        List<String> rows = run("tab Alice").lines().toList();
        assertEquals(80, rows.size());
        // Each server gets ten rows: a header with the player count, the players, then blank rows.
        assertEquals(List.of("0000 [lobby] (2):", "0001 Alice", "0002 Bob", "0003  "), rows.subList(0, 4));
        // Survival's block starts at row 10 and counts 0 after the switch.
        assertEquals(List.of("0009  ", "0010 [survival] (0):", "0011  "), rows.subList(9, 12));
        // With two servers, rows from 20 on hold fixed text instead of server blocks.
        assertEquals(List.of("0020  ", "0021 Java:"), rows.subList(20, 22));
        assertEquals(List.of("0030 EDU_CONNECTION_ID_PLACEHOLDER", "0031  "), rows.subList(30, 32));
        run("leave Bob");
        Thread.sleep(600);
        assertEquals(List.of("0000 [lobby] (1):", "0001 Alice", "0002  "), run("tab Alice").lines().toList().subList(0, 3));
        // Eight servers, one more than the skins, as on a freshly started proxy
        TabListManager.SERVER_SKIN_PROPERTIES.clear();
        // The cleared skin map is static, so it outlived the first proxy.
        proxy = new StandinProxy(dir, "lobby", "survival", "s3", "s4", "s5", "s6", "s7", "s8");
        proxy.load();
        run("join Alice s8");
        Thread.sleep(600);
        // The eighth server's block starts at row 70, seven blocks of ten down.
        assertEquals(List.of("0070 [s8] (1):", "0071 Alice", "0072  "), run("tab Alice").lines().toList().subList(70, 73));
    }

    @Test
    void missingConfigKeyGivesInvalidConfigError() throws Exception {
        // Drops the first sender_template line, which the error shows belongs to the global
        // channel.
        String printed = start(config -> config.replaceFirst("sender_template = .*\n", ""), "join Alice lobby", "Alice: hi");
        assertTrue(printed.contains("Invalid Config, config does not contain \"channels.global.sender_template\""));
        // No chat line reached the player.
        assertFalse(printed.contains("[Alice]"));
    }
}
