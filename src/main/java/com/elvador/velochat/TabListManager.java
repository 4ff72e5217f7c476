/*
 * Builds a custom tab list for every player on the proxy: one block per registered server (a
 * header with the server name and player count, its connected players, then blank rows up to
 * nine), followed by fixed footer rows with connection details and blank filler up to 80 slots.
 * Disconnect and server-connect events each schedule a delayed, synchronized rebuild of every
 * online player's list. Each slot is a tab entry paired with a scoreboard team whose zero-padded
 * name sets the slot's order. Rows that are not real players get a random UUID, a colour-code name
 * and one of the skin properties that the constructor builds into a shared static list, so the
 * constructor must run before any rebuild.
 */
package com.elvador.velochat;

import com.velocitypowered.api.TextHolder;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.DisconnectEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.player.TabList;
import com.velocitypowered.api.proxy.player.TabListEntry;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.scoreboard.ProxyScoreboard;
import com.velocitypowered.api.scoreboard.ScoreboardManager;
import com.velocitypowered.api.util.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.kyori.adventure.text.Component;

/**
 * Keeps no instance fields; the only state is the static skin property list, plus each viewer's
 * tab list and proxy scoreboard, which every rebuild clears and refills.
 */
public class TabListManager {
    /**
     * Seven skin values, paired by index with the entry at the same position in
     * SERVER_SKIN_SIGNATURES; the two lists must stay the same length and in the same order.
     */
    public static final List<String> SERVER_SKIN_VALUES = List.of("ewogICJ0aW1lc3RhbXAiIDogMTc4NDM3MjgwNzIyOCwKICAicHJvZmlsZUlkIiA6ICJjODVhZTlmOWJkNTU0YzFmYjk1ZTg3ZDI2Zjg2MGFmNiIsCiAgInByb2ZpbGVOYW1lIiA6ICJTdGV2ZW4xNzUzIiwKICAic2lnbmF0dXJlUmVxdWlyZWQiIDogdHJ1ZSwKICAidGV4dHVyZXMiIDogewogICAgIlNLSU4iIDogewogICAgICAidXJsIiA6ICJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlLzk1NzA3YmExNmY5YmQ0ZGE3NjJhNWQ5ZmVkMTI0OTY4MGU0OWU5NWRhZTA0N2NmZTlmMjNlNDcxYjE0YjJmZmIiCiAgICB9CiAgfQp9", "ewogICJ0aW1lc3RhbXAiIDogMTc4NDM3Mjg3NzA4NywKICAicHJvZmlsZUlkIiA6ICJlNzM4MTYzZTYwM2M0MTFkOTg4MzNiYzkyZTI4Y2IyYSIsCiAgInByb2ZpbGVOYW1lIiA6ICJYZW5va3JhdGVzUml0dmEiLAogICJzaWduYXR1cmVSZXF1aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAgICAgICJ1cmwiIDogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYWNkZTlhZTYwNjhiNWQ2YWU3NTM2MDI0NTQ0YTBiNjI0ZTZmMmFhNmEyYjg5NjIxNGIzN2FlZTdiMzUxMzM5YyIKICAgIH0KICB9Cn0=", "ewogICJ0aW1lc3RhbXAiIDogMTc4NDM3MzAyNDg4NSwKICAicHJvZmlsZUlkIiA6ICJiZTFkOTJiYTkwY2E0NzMwYTIyMzQ2MTIxZWM2MTNmMyIsCiAgInByb2ZpbGVOYW1lIiA6ICJUZW5zb3JCeXRlIiwKICAic2lnbmF0dXJlUmVxdWlyZWQiIDogdHJ1ZSwKICAidGV4dHVyZXMiIDogewogICAgIlNLSU4iIDogewogICAgICAidXJsIiA6ICJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlL2EwM2VmMTMyZjBlNTAzNGQ0ZGNlZDVhNDJhZmU4MjkzOWM5Mzc3YThmY2EyODVjOWE1NmVmZDk4YzAzZjcxODciCiAgICB9CiAgfQp9", "ewogICJ0aW1lc3RhbXAiIDogMTc4NDM3MzIxMDgzNywKICAicHJvZmlsZUlkIiA6ICJmODY0ZjY3ZGJlN2Y0OTBlYTZlODQzMjg2M2NkZWMxOCIsCiAgInByb2ZpbGVOYW1lIiA6ICJCb3lmcmllbmQ1MDY1IiwKICAic2lnbmF0dXJlUmVxdWlyZWQiIDogdHJ1ZSwKICAidGV4dHVyZXMiIDogewogICAgIlNLSU4iIDogewogICAgICAidXJsIiA6ICJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlLzI0MTJiOWYxMjE2ZDE0ZGI2MWM5OTg1OWM4NzFkZmU1OThiNjAwODIxZjUxYzY3ODYwNjYyMDhiMWMzN2ZiZGEiCiAgICB9CiAgfQp9", "ewogICJ0aW1lc3RhbXAiIDogMTc4NDM3MzI4OTQzNSwKICAicHJvZmlsZUlkIiA6ICI2MTU1NTMyOTY2OWM0ZDA5YmFiOGJlNDNkYWUwYTRjMyIsCiAgInByb2ZpbGVOYW1lIiA6ICJOb3Ryb19DbGllbnQiLAogICJzaWduYXR1cmVSZXF1aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAgICAgICJ1cmwiIDogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvM2RjMTkzNzFkMGRiYjU5NzZkYzc1OGU1YjU0Yjk2OWYwOTFjZGI0NDU0NTU2YjkwMzVmNTRkN2NkODhmYjFjMSIKICAgIH0KICB9Cn0=", "ewogICJ0aW1lc3RhbXAiIDogMTc4NDM3MzM4NTA2MywKICAicHJvZmlsZUlkIiA6ICI1ODVjOTI5NzY4NDg0N2VlYjk2MDc1MmVhMDJjOTY5ZCIsCiAgInByb2ZpbGVOYW1lIiA6ICJSZWRBSVNreWUiLAogICJzaWduYXR1cmVSZXF1aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAgICAgICJ1cmwiIDogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTg4OGI3MDliNTFhN2JjZGE1OTA4ZTljNTRmMDM3MzBkNGFjYjg2MGVjMzVjMmQ1MjYwNGEwNTU3MzNjMWFjIgogICAgfQogIH0KfQ==", "ewogICJ0aW1lc3RhbXAiIDogMTc4NDM3MzM5MTYwMiwKICAicHJvZmlsZUlkIiA6ICI0ZmNlNWJhYjJmMjI0MTdjYTk1YWVlYzA4OTRhMTY3OSIsCiAgInByb2ZpbGVOYW1lIiA6ICJWYWF0d2FzdGFibGV0IiwKICAic2lnbmF0dXJlUmVxdWlyZWQiIDogdHJ1ZSwKICAidGV4dHVyZXMiIDogewogICAgIlNLSU4iIDogewogICAgICAidXJsIiA6ICJodHRwOi8vdGV4dHVyZXMubWluZWNyYWZ0Lm5ldC90ZXh0dXJlL2ZmZDBkNmM5Y2UyMGM3MjI1NmI3NjVhMGU1YWNkMWNlNzQ3Mjk3MmI4YmEyNGRlZjQ4NjVhN2IzMDliZjA2NGMiCiAgICB9CiAgfQp9");

    public static final List<String> SERVER_SKIN_SIGNATURES = List.of("AitSqxGnyPtfdfoUWJEms4JGTElHf3kdzxdbjYv3KHQfk77Ful4F/OxYPHMeRgOKrBUKDDGF7D8NTHqq+6GDHkNHkhMCpfz/CZa7BevOG9xCCIjxk9uoN44oAtaW2IM7mqI/gf0Jk9OrMqGJ41hp3xKjuY5ZOu6BMJ71OuIGd8WS207g4V4AyPHy1K6C5G+kJ/m+ubcjoW8SDOm1S6jxCHOwTK6aAGght+Lf+VNJXLGxUcCNofXhQSvp1XYguG9ciGmkfdqX+5WU98DETZdU2Ohmh7YnXxUa59fyeBMt0gZ30QmNv95TUC81K6Yevi+Tjc9H49S66kgmCR7rbMJsFRApJmoSNaEO6n1C0eLjucQANClzhwl+iZVNsZUBHzboKkFgtufLbwoOFDBdV7uT5LKfbfwXwrGTgY2uKZXtFTkj+Yj4pSRWBND+rJZ0Bi+3QQpTjUSHgynQ0CttfLeMBBStpReIdqqhyJNUUw61EYsK5EwZrrV7WmSu5a02NlE4sA8sdg6KNYoQN4AgiSrAWIbcziH5Oqq9TfPHX4cprFTD4a4+sXB+uT5f2OilomKDL1lz2UGX5oqY7jUj6VbpOuAZ5DMuKMGkXMUqre/aceHm0Je4hWTeshFIZQhifuxSKYTqoUSGKVa1qbSp15l4/1Z+xBo3FN2gUXNBfueKH/M=", "Ub6USiHqY5x94g61nM9ATsjatl9y2+Pz1lz1UMqmVUCl5LZOPAV+djoMkTcSZTMzmfKLHeILPVmXHwx5LOmRcYaNjtXqdt4fMbb+0BoaWqwZQ8Ie6phtEZprbygBWp2ycL8yf6TTKM71IZZlliL8X5Omd8NDGYcc6tLGGJjmxusHpFyEVbmsRqjIC5Og4j8kQCVtT+E859pG+K9G81zg+R3ELDlvquyHXI26str+wvwvJE2ZzOAxjJZe9cqhHlf0tVLhoq8YdxIYVGLwzZGBlVGBawNX/oztFC4c5cqJqFRMGaDSfcKnS2yt5yEexL3jE1bAHCo03k9Yd3PEwHSMHHM9disCFo9M/i4wzXojPZck1JhkNrihNcq9kGitXSZtX0qBwhRSLdyQaocG2YmkrLPaKnZkv7kilQKmpMNH2WSwer8RSoXuVbNKu/5v5DmYsJwRF2c22wA90uarB3GiTxWR4Xbx1usJSMTY1dftM5QNwcTjzu6zW7UAxtO9oFY4RVHhUoO4pXLjooFQ8PeyjXI1w64VJS5TYmkWyfh3BDGgmpk7ZHS5c+e29RgmLUCQoVWCVrnWweDrPpwFR9HMzasiggrPhdcPP0nO2JF+OD5VnjUNaDLGwmEJwwj/A1BXI09veVfMcR1fWM+9cKAHm2IEDVcaTL9xtt4mveiKUCo=", "PwYjCW19GVgMDr44V0a2bTKp/pLLTQDKlgrSQdCbwO30C0BcwJA01eH/+9Au51gMCrbxUvYhwOoL3j2P4hjOyAmQW6m0nlp1UovEFMIDIuR9t+em/4uKEj71g2WrlpnOKd/20seq9aECWHcQ7j6FttriEg/48micLqNvF4a1F00DYCPGuN5V8Myd/ObUoDL50iJqTKRl44d+AXhMUyJutA+LcVB7LCNK5m9PeRUw9cxMlG5FISK2v049OxMaD+j2IBW7lBf7qand8hTDI/Eai9+fr9VQYpHHSdRyz+KkjLOS9bHmXyyQ4qWW4cGOozRbuRjvaFJxkGNTsPl/w3l7ByNlx0rp5HJNc/tJvuoEc4YhZvW1NOBPzh+xkB0kdtFUxBJ3ewY8A08YWoErs5BjTDub3CGUzKyYwTZKGvfCl5lpOI7oGEwELdeFvw115SMdvpZxjsM/p5Bygebq79qtAkDi0ZrqfCA9lnLHKtHO4aCLyfCjowXIUg5PATw4bPhPNbF40XK+fN7VnsztFW6Wt8ItoMsDciL0AsNbkAyVsCC6ePOkPAGrLBBtY6h+Xo+Y/84t4V60HjMLnw+aAwDMAExVbQNCtUep+KGLO3gnDeg4CNOq/zCGCgugG6S+N+4SFNOKi4Ia2K8kBemOSf8aWEjHnGQdqKTphFzsZBlJOXo=", "MlFlCjt0mw8R6aDISsX1FhlJeOHr33zLBFOqhNBrowEXnrjZVpRRApwfQwS/tWSDdzT7B9QhfLax/i+tW9rqyaIt32vvd8XPmdQxuuw+7Z17yO+ZX6q+jslXvJnCp/imhYU5NNs8JbfTOqGVLIR1I5Cos7qvyiyDN5m0WIhEZ4BlHmD1FV+ej+89Wj1nVARsb0Nc34PrHKwbS9WSNGiI1AuWWvm5nJ8PWaVMK40bMxPcyP3FPmzPDoRwFYP5lvn6laekubBZeu8gGS6egY9/xV6jXHgWkuo+D+Y2agGtipwmnis9foFv6eGOvwHriYHNUzJtlGaOxZBC2XVNAiSgtNXvJ9sYtMDuT5YUvdF6du4iBh910ZaV4W7+GXJhUl56I2427r2tQA6ZJfzXiDzJ7KI37g/ovAjkscez4mhq08h8Ln0C7yhUmeGmPXalDir0E6Nlf+y2D2d9CrMmgxkYYGuCTk0hrFfpxaLkiSdxfzo4S5ufe7KkZZNffcL4FroWGWOlnrG1t/Gsz5UeY7SYNXGNfYQFof0GVJXpx1c+7AOUm6rbogQIxXSDip8De0F3ytaWi0Np8j3DiblvcaeRB0jbdXRBnud5sUj5cq3lgkUmLfuodyAH5OLF6C/gwzp8/iqlr6iwNqi/XafT+6Bp8W5HcV9LJivUcFy/qfqo1ts=", "Qf6aBpyek2ryP7Dwe1q7QgKDNMxSyB9k29GtXZ+W5MuDRvoFCRPnUbzgmzFJe1XVkbPQf9069RTCHy3x7MTnAbaJGQfyN54lW5tAqBF6ryojPNtsQo/UROQLCu8smqELhh+CVcjFkYZidP9YRuHf7OaKF0+zuCMXl8SqU0uZZhQWRANEuXCRoXjR4cta7I7hqmnG/f7cjjfW3/0/ykXC3/ObOeyozGyibBy0a/POCSTKyuKPYTOgSO5zklDdmLBxPb8yoggo4WEJH2Juh5/tKQrqi7zx/GOvWoP3zFEOuXufOOV2T5UqSuknMPwvaFrJ99MsrMPjId1phNEKXuP35FNBI9WVvB8LIR0M+zTjYdKPBo3DwPLu5ssT7JlGyc1QcI7y+65HdJYcb1djMMCvxwDmtgeKnSN8rXYsB7RQVFOySn/lwD+KTmWeW8pIQk9o+gZDEwwhBSsH0/tt2bapnU2lMQL+RzgQsoMB3Yp+sCxHRiOZb5JvReS+w4xRlCFNMDFPSK4+vG6nga83uHIHnFQQ2ere073wc+b2zj7/wHgl1nP9qkbK81wziP8tmjD5Gpg3eC6Vsd0YoVPR8r0UThj/1UObx59D5L1uc2mUEB5RA1bmSp/tTmE3/GymQEo8NO3FRacjddJbTjPx+7jwgIttplUKlTZQoyr5v29YavA=", "YzcMAIdrNCol7Hd+UbJV/fCa1Zd2CGWFGildhhlRVFsVksW4J9/iO5VSMX5PKCQcAGIJ50H3c+KEdt53LnhFE8FendpaUO9c59dCEoec2sv3iMGnQe+51LcYbKxd7to8DVhGysuMq1pTGdMS9TPmE+3wZrmGGHOUbDL6UoxFfmaw2TPRlklg6qxCDOuCG6mpP/wDCW/N/eq5Td0jE8zwYFPQcKCq1SnvPSLs1IzJtR914VRFr9212DkwhPhLkGMJkUK2xj44b+EsvB2xiOI+eArtC26MM8be3YlBFLcAEBdFASbaAa0QPrKxr0SYZaVhQP4PxutavbwDVNYEMhdS8TeXeA3Kd4ja6XvMI4/aC02lmq2FCARKDEr8pAmU0pYNyGt+rtpHez4wIrdjSIAw4TxRiO397kAo7w1A2VB8FZiLV8SyxytK5w5D70oy81YmNhWFsQtFl58MShqCtYzLcPBxITEkEKocftfBIGTGRkolfIg0PEqRjNtO1pgTH/4H3NkqZ191EzcSkxni7CfeFhWs6enh1sy+xR1hnMy2CKEOqDrxA5MIzhP11yFnxjsBt3Pv50sEzOJ9a2mGli3+/dLNBXTfybur1uP32HhPnLtWzsQO0g5JFQuh6umxT0YZi4LYxZWuaWur0qid4Ans8r2AmsaV9iiJRJ9UmedrWbc=", "oYfQC3NHgpNdAZDWkF4d+NAFxCARrbYoHWsEJIXjUuDiU5qg954Er2OctXoCRaGRAXW12Mjsz5t2eJ8nfiSjtWmKVBVuIlpOZw8faxGGX9blJ9/oSL3+/hwy4YnhnCxT6j+zBBKOphWjxOZgFhBB1Eukq1J3l07msXmmUhD04cesrY1USBW6YqzaQ0Lr8YjGGY5odK2Nn4aYkWetpbiXu0hBcq2rTT0OVe3odL2I0LeJUWxhqGtGFljQaMLWG80DKkwS+kR7p9Asnh1QyqscSq/JHdJD8GCEttIxkO/fdPowMw2mSIAte1/CTPF+FkkLsc19+ILdNPISTu70v13wtbiSFw4AV855cx23n0lHDI0FyWWeM6iqVuj24q4oXWrPFxEFpAQdoiPxBurO24p/01Nn6ipZur2GtJ84sEYXJ3ESb7+6Eb/a1LnJiPGrGqOBhySsrxiSjbbaPFuwowot1h3Bk/eDh6+c7CmP2ThqeO1AVkUGDs+iDZBqe9vlnvja6IZvx+t8BMKhdJu73IGlQ4wo+PjtK9G/tPvrGlzlfMbqCj/FMcGJPcPOgUtXmRa6GhyuUwaWkC/me3+8/+hcXfJdZm1WQZ1wN9LK6ehJ+pU8nmD6skP+6dgL/Qtys5QT41Kv67c3qyU/y1uGDBIE3wJmQqcNz0WrQfp/QYFZZFs=");

    /**
     * Mutable and static, filled only by the constructor; until then it is empty, and the
     * get(skinI) call in addTabEntry would throw.
     */
    public static final List<GameProfile.Property> SERVER_SKIN_PROPERTIES = new ArrayList<>();
    /**
     * The smallest number of rows under each server header; a server with more players than this
     * gets no blank rows and a longer block.
     */
    public static final int SERVER_PLAYERLIST_SIZE = 9;

    /**
     * Builds one "textures" property per value and signature pair; a signatures list shorter than
     * the values list would throw IndexOutOfBoundsException here.
     */
    public TabListManager() {
        for (int i = 0; i < SERVER_SKIN_VALUES.size(); i++) {
            SERVER_SKIN_PROPERTIES.add(new GameProfile.Property("textures", SERVER_SKIN_VALUES.get(i), SERVER_SKIN_SIGNATURES.get(i)));
        }
    }

    /**
     * Rebuilds run 250 ms after the event on the scheduler rather than inside the handler, so the
     * player and server lists are read at that later moment.
     */
    @Subscribe
    public void onDisconnect(DisconnectEvent event) {
        Velochat.INSTANCE.proxyServer.getScheduler()
                .buildTask(Velochat.INSTANCE, this::rebuildEveryone)
                .delay(250, TimeUnit.MILLISECONDS)
                .schedule();
    }

    /**
     * Same delayed rebuild as onDisconnect, so a switch refreshes every viewer's list, not only
     * the list of the player who switched.
     */
    @Subscribe
    public void onServerSwitch(ServerConnectedEvent event) {
        Velochat.INSTANCE.proxyServer.getScheduler()
                .buildTask(Velochat.INSTANCE, this::rebuildEveryone)
                .delay(250, TimeUnit.MILLISECONDS)
                .schedule();
    }

    /**
     * Rebuilds every viewer's full list on any change, so the cost is the number of online players
     * times about 80 entries. Rebuilds run one at a time, as scheduled tasks can run at once on
     * the scheduler's threads.
     */
    private synchronized void rebuildEveryone() {
        // With no players online, nothing is rebuilt; otherwise each player gets their own list
        // and scoreboard.
        for (Player p : Velochat.INSTANCE.proxyServer.getAllPlayers()) {
            rebuildTabList(p);
        }
    }

    /**
     * Rebuilds from scratch instead of patching: all teams and entries from the previous build are
     * removed, then every slot is added again with ascending indices i.
     */
    private void rebuildTabList(Player viewer) {
        TabList tabList = viewer.getTabList();
        ProxyScoreboard board = ScoreboardManager.getInstance().getProxyScoreboard(viewer);
        // Teams go before the new ones are created, because each rebuild reuses the same slot
        // names "0000", "0001" and so on, which would clash with the teams left by the last build.
        board.getTeams().forEach(t -> board.unregisterTeam(t.getName()));

        // Removes every entry, including the previous build's fake rows, whose random UUIDs would
        // never match the new ones.
        tabList.clearAll();

        int i = 0;
        // serverIdx picks each server's skin and starts again at 0 after the last one, so servers
        // beyond SERVER_SKIN_PROPERTIES.size() reuse the skins. The last index, 6, is also used by
        // the footer.
        int serverIdx = 0;
        // The order in which getAllServers returns servers sets the order of the blocks, and also
        // which skin each block gets.
        for (RegisteredServer server : Velochat.INSTANCE.proxyServer.getAllServers()) {
            String serverName = server.getServerInfo().getName();
            // This collection is read twice, once for the header count and once for the rows, so
            // the count and rows come from the same snapshot only if the collection does not
            // change in between.
            Collection<Player> players = server.getPlayersConnected();

            // Header for server
            addTabEntry(tabList, board, "[" + serverName + "] (" + players.size() + "):", i++, serverIdx);

            for (Player player : players) {
                // A real player's row uses their own profile, so it shows their own skin and name,
                // and their team entry is that name.
                addTabEntry(tabList, board, player.getGameProfile(), player.getGameProfile().getName(), i++);
            }
            // Example: a server with 3 players gets a header, 3 player rows and 6 blank rows (j =
            // 3 to 8), 10 slots in all; a server with 12 players gets 13 slots and no blanks.
            for (int j = players.size(); j < SERVER_PLAYERLIST_SIZE; j++) { // Add space if smaller than SERVER_PLAYERLIST_SIZE
                addTabEntry(tabList, board, " ", i++, serverIdx);
            }
            // With 7 skins, the eighth server wraps back to index 0.
            serverIdx = (serverIdx + 1) % SERVER_SKIN_PROPERTIES.size();
        }

        // Static server ip footer
        addTabEntry(tabList, board, " ", i++, 6);
        // Eleven footer rows follow the server blocks, all with skin index 6.
        addTabEntry(tabList, board, "Java:", i++, 6);
        addTabEntry(tabList, board, "play.server.example", i++, 6);
        addTabEntry(tabList, board, "with port: 16161", i++, 6);
        addTabEntry(tabList, board, " ", i++, 6);
        addTabEntry(tabList, board, "Bedrock:", i++, 6);
        addTabEntry(tabList, board, "play.server.example", i++, 6);
        addTabEntry(tabList, board, "with port: 18181", i++, 6);
        addTabEntry(tabList, board, " ", i++, 6);
        addTabEntry(tabList, board, "Edu (Connection ID):", i++, 6);
        addTabEntry(tabList, board, "EDU_CONNECTION_ID_PLACEHOLDER", i++, 6);
        // Example: two servers with at most 9 players each use 20 slots, the footer brings i to
        // 31, and 49 blank rows fill slots 31 to 79; if the blocks and footer already reach 80, no
        // filler is added.
        while (i < 80) {
            addTabEntry(tabList, board, " ", i++, 6); // Fill all unused entries
        }

    }

    /**
     * Makes a profile for a row that is not a real player; skinI must be a valid index into
     * SERVER_SKIN_PROPERTIES (0 to 6).
     */
    private void addTabEntry(TabList tabList, ProxyScoreboard board, String text, int i, int skinI) {
        // A fresh UUID on every call means no entry is ever reused across rebuilds.
        UUID fakeId = UUID.randomUUID();
        // Unique name built from color codes, distinct per slot index
        String fakeName = "§" + Integer.toHexString(i % 16) + "§r".repeat(i / 16 + 1);
        // Each fake profile carries exactly one property, the chosen skin.
        addTabEntry(tabList, board, new GameProfile(fakeId, fakeName, List.of(SERVER_SKIN_PROPERTIES.get(skinI))), text, i);
    }

    private void addTabEntry(TabList tabList, ProxyScoreboard board, GameProfile profile, String text, int i) {
        // Every row is added listed, with game mode 0 and latency 0, whether it shows a real
        // player or a fake one.
        tabList.addEntry(TabListEntry.builder()
                .tabList(tabList)
                .profile(profile)
                .displayName(Component.text(text))
                .gameMode(0)
                .latency(0)
                .listed(true)
                .build());
        // Zero-padded team names keep the entries in slot order
        String teamName = pad(i);
        // One team per slot holding just this profile's name; the team's empty prefix and suffix
        // leave the display name as the only visible text.
        board.createTeam(teamName, builder -> builder
                .prefix(TextHolder.of(""))
                .suffix(TextHolder.of(""))
                .entries(profile.getName())
        );
    }

    /**
     * Fixed width makes string order match numeric order: 9 becomes "0009" and sorts before
     * "0010", whereas unpadded "10" would sort before "9". This holds up to 9999.
     */
    private String pad(int i) {
        return String.format("%04d", i);
    }
}
