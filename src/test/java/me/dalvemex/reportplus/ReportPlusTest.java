/*
 * Runs the ReportPlus plugin in a GameServer that prints every player, console and log message
 * into a byte buffer, then compares that text, including the § color codes, with what is expected.
 * JUnit builds a new instance for each test, so each test starts with an empty buffer, a fresh
 * server and no joined players. Lines are fed in order, so joins and ops must come before the
 * commands that rely on them.
 */
package me.dalvemex.reportplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.GameServer;

/** Runs ReportPlus, with its plugin.yml, in the stand-in server. */
class ReportPlusTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final GameServer server = new GameServer(out);

    @BeforeEach
    void enable() throws Exception {
        server.enable(getClass().getClassLoader());
    }

    /** Runs the lines and returns what they printed. */
    private String run(String... lines) {
        // Clearing the buffer drops the enable log written by the setup method, so each result
        // holds only what these lines printed.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void logsEnableAndDisable() {
        // Nothing has been run yet, so the buffer still holds just the enable message.
        assertEquals("[ReportPlus] ReportPlugin has been enabled!\n", out.toString(StandardCharsets.UTF_8));
        assertEquals("[ReportPlus] ReportPlugin has been disabled!\n", run("stop"));
    }

    @Test
    void reportIsListed() {
        // The lowercase name "eve" still finds the player, because the server looks names up
        // ignoring case, while the listing shows the name Eve joined with.
        assertEquals("[Bob] §aReport submitted successfully!\n", run("join Bob", "join Eve", "Bob /report eve spam in chat"));
        assertEquals("""
                [console] §eReports:
                [console] §7- Report #1
                [console] §7  Player: §fEve
                [console] §7  Reporter: §fBob
                [console] §7  Reason: §fspam in chat
                """, run("/reports"));
    }

    @Test
    void operatorDeletesReportAndItsIdIsNotReused() {
        run("join Bob", "join Eve", "op Eve", "Bob /report Eve spam");
        assertEquals("[Eve] §aReport #1 has been deleted.\n", run("Eve /dreport 1"));
        assertEquals("[console] §eReports:\n", run("/reports"));
        // After #1 is deleted the list is empty, yet the new report gets #2, so ids come from a
        // counter and not from the list size.
        assertTrue(run("Bob /report Eve spam", "/reports").contains("Report #2"));
    }

    @Test
    void showsHelp() {
        assertTrue(run("/reporthelp").startsWith("[console] §eReportPlus Help:\n[console] §7- /report <player>"));
    }

    @Test
    void reportErrors() {
        String usage = "§cUsage: /report <player> <reason>\n";
        // The console also gets the usage text rather than the player-only error, so the argument
        // count is checked before the sender type.
        assertEquals("[Bob] " + usage + "[console] " + usage, run("join Bob", "Bob /report Eve", "/report Eve"));
        assertEquals("[Bob] §cPlayer not found!\n", run("Bob /report Eve spam"));
        assertEquals("[console] §cThis command can only be executed by a player!\n", run("join Eve", "/report Eve spam"));
    }

    @Test
    void playersWithoutPermissionAreRefused() {
        String denied = "[Bob] §cYou don't have permission to use this command.\n";
        assertEquals(denied.repeat(3), run("join Bob", "Bob /reports", "Bob /dreport 1", "Bob /reporthelp"));
    }

    @Test
    void deleteErrors() {
        assertEquals("""
                [console] §cUsage: /dreport <reportId>
                [console] §cInvalid report ID!
                [console] §cReport not found!
                """, run("/dreport", "/dreport x", "/dreport 1"));
    }

    @Test
    void reportIsHiddenWhileEitherPlayerIsOffline() {
        run("join Bob", "join Eve", "Bob /report Eve spam");
        assertEquals("[console] §eReports:\n", run("quit Eve", "/reports"));
        assertEquals("[console] §eReports:\n", run("join Eve", "quit Bob", "/reports"));
        assertTrue(run("join Bob", "/reports").contains("Report #1"));
    }
}
