/*
 * Tests the plugin end to end. Each test writes plugins/SafeTP/config.yml, starts
 * org.bukkit.Server with the plugin named in plugin.yml, feeds it lines through run and matches
 * regular expressions against everything printed. Standard output is captured in out once per
 * class and cleared before each test, and every https URL opens target/files.json, so the update
 * check reads a local listing.
 */
package cis.bbrains.safetp;

import static cis.bbrains.safetp.Func.perms;
import static cis.bbrains.safetp.configs.CfgVars.*;
import static org.bukkit.Server.*;
import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import org.bukkit.*;
import org.junit.*;

public class SafeTpTest {

    static final Path CFG = Paths.get("plugins/SafeTP/config.yml"), FILES = Paths.get("target/files.json");
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeClass
    public static void serveFiles() {
        System.setOut(new PrintStream(out, true));
        // URL.setURLStreamHandlerFactory may be set only once per JVM, so this runs once per
        // class; returning null for other protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(p -> !p.equals("https") ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL u) throws IOException {
                return FILES.toUri().toURL().openConnection();
            }
        });
    }

    @Before
    public void start() throws Exception {
        out.reset();
        start("", "Vault");
    }

    // A fresh server on the shipped config, with delay 1, no update check and the lines given.
    static void start(String lines, String... plugins) throws Exception {
        String cfg = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")));
        Files.createDirectories(CFG.getParent());
        Files.write(CFG, (cfg + "delay: 1\ncheck-updates: false\n" + lines).getBytes());
        Server.start(plugins);
    }

    static boolean has(String regex) {
        // (?s) lets . cross line breaks, so has("a.*b") is true when a was printed at any point
        // before b.
        return out.toString().matches("(?s).*" + regex + ".*");
    }

    static void await(String regex) throws InterruptedException {
        // Polls up to 300 times, 100 ms apart (about 30 seconds), and on failure shows the whole
        // output.
        for (int i = 0; i < 300 && !has(regex); i++) Thread.sleep(100);
        assertTrue(out.toString(), has(regex));
    }

    @Test
    public void startWritesConfigAndAnswers() throws Exception {
        Files.delete(CFG);
        Server.start("Vault");
        run("safetp");
        assertTrue(Files.exists(CFG) && has("Version: 1.0.*Authors: bbrains.*Site: https://.*/safetp <reload"));
    }

    @Test
    public void startRefusedWithoutVaultOrReadableConfig() throws Exception {
        // Without Vault the plugin disables itself, yet the teleport still happens and safetp is
        // unknown; broken YAML then also ends in disabled.
        start("");
        run("join novault", "tp novault 5 64 5", "safetp reload");
        start("delay: [", "Vault");
        assertTrue(has("Vault not found.*disabled.*novault is at.*Unknown.*can't be read.*disabled"));
    }

    @Test
    public void teleportIsDeferredForListedCallers() throws Exception {
        run("join waiter", "tp waiter 10 64 10");
        // With delay 1 the tp first prints its delay notice, so the player must not have arrived
        // yet.
        assertFalse(has("waiter is at"));
        await("Teleport in 1.*waiter is at 10.0 64.0 10.0");
        assertTrue(Api.isEnable("Any"));
        // With only Essentials listed, a console tp is immediate, and isEnable is true for
        // Essentials but false for Other.
        start("plugins: [Essentials]", "Vault");
        run("join unlisted", "tp unlisted 5 64 5");
        assertTrue(has("unlisted is at") && Api.isEnable("Essentials") && !Api.isEnable("Other"));
    }

    @Test
    public void unsafeTargetsAreRefusedEveryTime() throws Exception {
        // 20 64 20 has lava below the feet and 30 64 30 has stone at head height; all three tries
        // must print Unsafe, while 5 64 5 still arrives.
        run("join lava", "block 20 63 20 LAVA", "block 30 65 30 STONE", "tp lava 20 64 20");
        assertTrue(has("Unsafe"));
        run("tp lava 20 64 20", "tp lava 30 64 30");
        assertTrue(has("(Unsafe.*){3}"));
        run("tp lava 5 64 5");
        await("lava is at 5");
        assertFalse(has("lava is at [23]"));
    }

    @Test
    public void protectionRunsOutOrIsDroppedOnQuit() throws Exception {
        run("join safe", "join gone", "tp safe 5 64 5", "tp gone 5 64 5");
        await("safe is at");
        await("gone is at");
        // Kept because quit removes the player from players, and MAPGOD must then hold no entry
        // for it.
        Object gone = players.get("gone");
        run("quit gone");
        for (int i = 0; i < 300 && !has("safe is hurt"); i++) {
            run("damage safe");
            Thread.sleep(100);
        }
        assertTrue(has("protected.*safe takes no damage.*safe is hurt") && !Events.MAPGOD.containsKey(gone));
    }

    @Test
    public void reloadAppliesEditsUnlessRefusedOrBroken() throws Exception {
        Files.write(CFG, "delay: 7".getBytes(), StandardOpenOption.APPEND);
        // Both a player without permission and an argument with forbidden characters must leave
        // DELAY at 1.
        run("join nobody", "nobody: safetp reload", "safetp a!b");
        assertEquals(1, DELAY);
        run("safetp reload");
        assertEquals(7, DELAY);
        Files.write(CFG, "delay: [".getBytes());
        run("safetp reload");
        assertTrue(DELAY == 7 && has("No permission.*characters: a!b.*reloaded.*can't be read"));
    }

    @Test
    public void permissionRules() {
        run("join oper op", "join star bbrains.plugin.*", "join plain");
        boolean asSet = perms(players.get("oper"), "x") && perms(players.get("star"), "x") && !perms(players.get("plain"), "x");
        // With console, op and perms off and full-access on, any player passes and the console
        // fails.
        CONSOLE = OP = PERMS = false;
        FULL_ACCESS = true;
        assertTrue(asSet && perms(players.get("plain"), "x") && !perms(Bukkit.getConsoleSender(), "x"));
    }

    @Test
    public void updateCheckReportsOnlyNewerJars() throws Exception {
        // A newer jar name must be reported; an older one and a -src jar must give no update.
        Files.write(FILES, "[{\"name\":\"SafeTP-1.5.jar\"}]".getBytes());
        run("safetp update");
        await("Update 1.05 found, this is 1.00");
        Files.write(FILES, "[{\"name\":\"SafeTP-0.9.jar\"},{\"name\":\"SafeTP-2.0-src.jar\"}]".getBytes());
        run("safetp update");
        await("No updates found");
    }

    @Test
    public void tabOffersPermittedSubcommands() {
        // The console is offered reload for re; tabber, holding no permissions, gets an empty
        // list.
        run("join tabber", "tab safetp re", "tabber: tab safetp re");
        assertTrue(has("\\[reload].*\\[]"));
    }

}
