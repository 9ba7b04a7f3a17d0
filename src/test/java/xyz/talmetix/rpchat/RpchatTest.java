/*
 * Starts the plug-in on a fresh HostServer for each test, with five players placed at set
 * distances from Alice, and checks who receives each chat command and with what text. assertReach
 * is the main check: Alice dispatches one line, her first message must be one of the allowed
 * outcomes, and every other player must get exactly that text or nothing. Further tests cover
 * refusals without permission, usage lines, the console, PlaceholderAPI filling and empty
 * configured results.
 */
package xyz.talmetix.rpchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import host.HostServer;
import host.HostServer.HostPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in as the stand-in host loads it, with the default config.yml unless a test writes its own. */
class RpchatTest {
    /**
     * Every label the plug-in registers; the refusal test expects one refusal per entry, seven in
     * all.
     */
    private static final List<String> COMMANDS = List.of("me", "do", "try", "gme", "whisper", "dice", "coin");
    @TempDir
    Path folder;
    HostServer server;
    HostPlayer alice, near, bob, far, away;

    @BeforeEach
    void start() throws Exception {
        start(null);
    }

    private void start(String config, String... enabledPlugins) throws Exception {
        if (config != null) {
            Path file = Files.createDirectories(folder.resolve("plugins/rpchat")).resolve("config.yml");
            Files.writeString(file, config);
        }
        // Each call builds a new server with new players, so a test that calls start again works
        // on that server from then on; load reads target/classes, so the main code must be
        // compiled first.
        server = new HostServer(folder.toFile(), enabledPlugins);
        server.load(new File("target/classes"));
        // Distances from Alice: Near 4, Bob 20, Far 21 blocks, Away in another world; the tests
        // therefore expect most commands to reach 20 blocks but not 21, and /whisper to reach 4
        // but not 20.
        alice = server.join("Alice", "world", 0, 64, 0, true);
        near = server.join("Near", "world", 0, 64, 4, true);
        bob = server.join("Bob", "world", 20, 64, 0, true);
        far = server.join("Far", "world", 21, 64, 0, true);
        away = server.join("Away", "nether", 0, 64, 0, true);
    }

    /** Alice types line: she and the hearers each get the same one message, one of outcomes; the others nothing. */
    private void assertReach(String line, Set<String> outcomes, HostPlayer... hearers) {
        server.dispatch(alice, line);
        // Alice's first message is the reference text; each hearer must hold exactly this one
        // text, so a random outcome must be shared by all viewers, not drawn per viewer.
        String seen = alice.messages.isEmpty() ? null : alice.messages.get(0);
        assertTrue(outcomes.contains(seen), line + " gave " + alice.messages);
        for (HostPlayer player : List.of(near, bob, far, away)) {
            assertEquals(List.of(hearers).contains(player) ? List.of(seen) : List.of(), player.messages, player.getName());
        }
    }

    private void assertSilent(HostPlayer... players) {
        for (HostPlayer player : players) {
            assertEquals(List.of(), player.messages, player.getName());
        }
    }

    @Test
    void meReachesItsRadiusWithTypedTagsLiteral() {
        assertReach("/me waves <b>slowly", Set.of("* Alice waves <b>slowly"), near, bob);
    }

    @Test
    void doReachesItsRadius() {
        assertReach("/do the door <i>creaks", Set.of("* the door <i>creaks (Alice)"), near, bob);
    }

    @Test
    void tryShowsEveryViewerOneOutcome() {
        assertReach("/try jump <b>high", Set.of("* Alice tries to jump <b>high: success", "* Alice tries to jump <b>high: failure"), near, bob);
    }

    @Test
    void gmeReachesEveryWorld() {
        assertReach("/gme hello <b>all", Set.of("[Global] * Alice hello <b>all"), near, bob, far, away);
    }

    @Test
    void whisperReachesFourBlocks() {
        assertReach("/whisper psst <i>here", Set.of("Alice whispers: psst <i>here"), near);
    }

    @Test
    void diceShowsEveryViewerOneRoll() {
        assertReach("/dice", Set.of("* Alice rolls a die: 1", "* Alice rolls a die: 2",
                "* Alice rolls a die: 3", "* Alice rolls a die: 4", "* Alice rolls a die: 5", "* Alice rolls a die: 6"), near, bob);
    }

    @Test
    void coinShowsEveryViewerOneSide() {
        assertReach("/coin", Set.of("* Alice flips a coin: heads", "* Alice flips a coin: tails"), near, bob);
    }

    @Test
    void withoutPermissionOnlyTheSenderHearsTheRefusal() {
        HostPlayer eve = server.join("Eve", "world", 1, 64, 0, false);
        COMMANDS.forEach(command -> server.dispatch(eve, "/" + command + " hi"));
        assertEquals(Collections.nCopies(7, "You do not have permission to use this command."), eve.messages);
        assertSilent(alice, near, bob, far, away);
    }

    @Test
    void missingWordsAndWordsAfterDiceShowOnlyTheUsage() {
        // "/dice 6" checks that /dice followed by any word gives only its usage line.
        List.of("/me", "/do", "/try", "/gme", "/whisper", "/dice 6").forEach(line -> server.dispatch(alice, line));
        assertEquals(List.of("Usage: /me <action>", "Usage: /do <description>", "Usage: /try <action>",
                "Usage: /gme <action>", "Usage: /whisper <message>", "Usage: /dice"), alice.messages);
        assertSilent(near, bob, far, away);
    }

    @Test
    void consoleGetsNothing() {
        // The console is no player, and the plug-in is expected to send it nothing, not even a
        // refusal.
        COMMANDS.forEach(command -> server.dispatch(server.sender("console"), "/" + command + " hi"));
        assertEquals(List.of(), server.sender("console").messages);
        assertSilent(alice, near, bob, far, away);
    }

    @Test
    void placeholdersFillForEachViewerOnlyWithPlaceholderApi() throws Exception {
        // The PlaceholderAPI on the test path fills %player_name% with each receiver's own name,
        // so Alice and Near get different text.
        String config = "commands:\n  me:\n    format: \"%player_name% sees <sender>: <message>\"\n";
        start(config, "PlaceholderAPI");
        server.dispatch(alice, "/me hi");
        assertEquals(List.of("Alice sees Alice: hi"), alice.messages);
        assertEquals(List.of("Near sees Alice: hi"), near.messages);
        // Started again without PlaceholderAPI enabled, so the placeholder stays as typed.
        start(config);
        assertReach("/me hi", Set.of("%player_name% sees Alice: hi"), near, bob);
    }

    @Test
    void emptyResultsAndMissingCoinSidesGiveAnEmptyResult() throws Exception {
        // try has an empty results list, and dice and coin set only a format, so <result> is
        // expected to become empty text.
        start("commands:\n  try: {format: '<sender> tries: <result>.', results: []}\n"
                + "  dice: {format: '<sender> rolls: <result>.'}\n  coin: {format: '<sender> flips: <result>.'}\n");
        List.of("/try jump", "/dice", "/coin").forEach(line -> server.dispatch(alice, line));
        assertEquals(List.of("Alice tries: .", "Alice rolls: .", "Alice flips: ."), alice.messages);
    }
}
