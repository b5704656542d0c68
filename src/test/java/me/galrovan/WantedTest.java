/*
 * Runs the plug-in end to end. Each play call starts the console Server on a temporary folder,
 * loads target/classes, feeds it script lines and returns all that was printed. Files under
 * plugins/Wanted survive between calls within one test, so a second call acts as a restart over
 * the first call's data and edits.
 */
package me.galrovan;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WantedTest {

    @TempDir
    Path dir;
    /**
     * Nothing normally listens on port 1, so the update check logs a warning unless a test points
     * this at its own server.
     */
    String updateUrl = "http://localhost:1/";

    String play(String... lines) throws Exception {
        Path config = dir.resolve("plugins/Wanted/config.yml");
        if (!Files.exists(config)) {
            Files.createDirectories(config.getParent());
            // The config is copied once per test, with update-url swapped in, so later calls keep
            // any change made to it.
            Files.writeString(config, Files.readString(Path.of("target/classes/config.yml")).replaceAll("update-url: .*", "update-url: " + updateUrl));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(dir.toFile(), new PrintStream(out, true, UTF_8));
        server.load(new File("target/classes"));
        server.run(new StringReader(String.join("\n", lines)));
        return out.toString(UTF_8);
    }

    /**
     * Alice, made an operator with 100000, offers P0 100, P1 99 and so on down, before the given
     * lines run.
     */
    String playWithBounties(int count, String... then) throws Exception {
        List<String> lines = new ArrayList<>(List.of("join Alice", "op Alice", "money Alice 100000"));
        for (int i = 0; i < count; i++) {
            lines.add("Alice /wanted add P" + i + " " + (100 - i));
        }
        lines.addAll(List.of(then));
        return play(lines.toArray(new String[0]));
    }

    /**
     * The -1 limit keeps trailing empty pieces, so pieces less one is the number of matches:
     * "a,b," split on "," gives 3 pieces and 2 matches.
     */
    int count(String text, String part) { return text.split(Pattern.quote(part), -1).length - 1; }

    int entries() throws Exception { return count(Files.readString(dir.resolve("plugins/Wanted/data/data.yml")), "Wanted:"); }

    @Test
    void startCreatesTheFilesAndKeepsEditedOnes() throws Exception {
        // The first start must create an empty data.yml and the GUI pattern; the second start
        // shows that an edited messages.yml is kept.
        assertTrue(play().contains("[WARNING] [Wanted] Unable to check for updates"));
        assertEquals(0, entries());
        assertTrue(Files.exists(dir.resolve("plugins/Wanted/Guis/guipattern.yml")));
        Files.writeString(dir.resolve("plugins/Wanted/messages.yml"), "usage: edited");
        assertTrue(play("console /wanted").contains("[CONSOLE] edited"));
    }

    @Test
    void addTakesTheRewardAndRefusesMistakes() throws Exception {
        String out = play("join Alice", "money Alice 500", "Alice /wanted add Bob 100", "Alice /wanted add Bob 50", "Alice /wanted add Bob x",
                "Alice /wanted add Bob 0", "Alice /wanted add Bob 900", "Alice /wanted add Bob", "Alice /wanted list bounty",
                "console /wanted list", "Alice /wanted edit", "show Alice");
        // 100 and 50 leave 350 of 500; x and 0 are the two refused amounts, and the short add and
        // the sort bounty give the two usage replies.
        assertTrue(out.contains("You put 50 on the head of Bob.") && out.contains("Alice balance 350.0"));
        assertEquals(2, entries());
        assertEquals(2, count(out, "positive whole number"));
        assertTrue(out.contains("cannot pay 900") && out.contains("[CONSOLE] Only players") && out.contains("[Alice] You are not allowed"));
        assertEquals(2, count(out, "[Alice] Usage"));
    }

    @Test
    void removeRefundsTheOwnBountyOnly() throws Exception {
        String out = play("join Alice", "join Carol", "money Alice 500", "money Carol 70", "Alice /wanted add Bob 100",
                "Carol /wanted add Bob 70", "Alice /wanted remove Bob", "Alice /wanted remove Bob", "show Alice");
        // Alice's 100 comes back to 500, Carol's 70 stays as the one remaining entry, and the
        // second remove finds nothing of Alice's.
        assertTrue(out.contains("took back your bounty of 100") && out.contains("You offered no bounty on Bob") && out.contains("balance 500.0"));
        assertEquals(1, entries());
    }

    @Test
    void listPagesThroughTheBounties() throws Exception {
        // Fifty bounties give 45 heads on page 1 and 5 on page 2; going back from page 2 rebuilds
        // page 1 starting again at P0.
        String out = playWithBounties(50, "Alice /wanted list", "show Alice", "click Alice 53", "show Alice", "click Alice 45", "show Alice", "click Alice 0");
        String[] pages = out.split("title ");
        assertTrue(pages[1].startsWith("Wanted (1/2)") && pages[1].contains("slot 45 GRAY"));
        assertTrue(pages[2].startsWith("Wanted (2/2)") && pages[2].contains("slot 45 ARROW") && pages[2].contains("slot 53 GRAY"));
        assertTrue(pages[2].contains("slot 0 PLAYER_HEAD P45 ") && pages[3].contains("slot 0 PLAYER_HEAD P0 "));
        assertEquals(List.of(45, 5, 45), List.of(count(pages[1], "HEAD"), count(pages[2], "HEAD"), count(pages[3], "HEAD")));
        assertEquals(3, count(out, "[click] cancelled"));
    }

    @Test
    void sortButtonCyclesTheOrder() throws Exception {
        // Slot 49 is the sort button; two clicks go date, offerer, reward, which puts the lowest
        // reward, P2 with 98, first.
        String out = playWithBounties(3, "Alice /wanted list", "click Alice 49", "click Alice 49", "show Alice");
        assertTrue(out.contains("slot 0 PLAYER_HEAD P2 [Wanted: P2, Bounty: 98") && out.contains("Sort [Sorted by bounty]"));
    }

    @Test
    void editSavesThePatternOnClose() throws Exception {
        // Clicks in the edit view are not cancelled, so the pattern can be rearranged; after
        // closing, slot 0 keeps the hopper and a head fills slot 1.
        String out = playWithBounties(1, "Alice /wanted edit", "click Alice 46", "put Alice 46 AIR", "put Alice 0 HOPPER Wall",
                "close Alice", "Alice /wanted list", "show Alice");
        assertTrue(out.contains("not cancelled") && out.contains("slot 0 HOPPER Wall") && out.contains("slot 1 PLAYER_HEAD"));
        assertEquals(5, count(out, "BLACK_STAINED_GLASS_PANE"));
    }

    @Test
    void setitemSavesTheButtonOnClose() throws Exception {
        // Only slot 4 may be clicked in the setitem view; the new arrow then still acts as next
        // page, so 46 bounties reach page 2.
        String out = playWithBounties(46, "Alice /wanted setitem NextPageItem", "click Alice 0", "click Alice 4", "put Alice 4 ARROW On",
                "close Alice", "Alice /wanted list", "click Alice 53", "show Alice");
        assertTrue(out.contains("[click] cancelled\n[click] not cancelled") && out.contains("title Wanted (2/2)"));
    }

    @Test
    void killerClaimsTheRewardsOthersOffered() throws Exception {
        String out = play("join Alice", "join Bob", "join Carol", "money Alice 500", "money Carol 500", "Alice /wanted add Bob 100",
                "Carol /wanted add Bob 50", "kill Bob", "show Carol", "kill Bob Carol", "show Carol");
        // Without a killer nothing is paid and Carol stays at 450; killing Bob, she collects only
        // Alice's 100, and her own 50 stays as the one entry.
        assertTrue(out.contains("450.0\n[broadcast] Carol claimed 100 for killing Bob!\n[show] Carol balance 550.0"));
        assertEquals(1, entries());
    }

    @Test
    void coordinatesGoOutWhileTheWantedPlayerIsOnline() throws Exception {
        // Bob's 10.5 64 -3.2 rounds down to block 10 64 -4; nothing goes out during 2400 offline
        // ticks, and rejoining at 1 2 3 restarts the broadcasts.
        String out = play("join Alice", "join Bob 10.5 64 -3.2", "money Alice 500", "Alice /wanted add Bob 100", "tick 1199", "tick 1",
                "quit Bob", "tick 2400", "join Bob 1 2 3", "tick 1200");
        assertEquals(List.of(2, 2, 4), List.of(count(out, "at 10 64 -4"), count(out, "at 1 2 3"), count(out, "stands at")));
    }

    @Test
    void updateCheckComparesThePublishedVersion() throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String[] published = {"1.0"};
        site.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(published[0].getBytes(UTF_8));
            exchange.close();
        });
        site.start();
        updateUrl = "http://localhost:" + site.getAddress().getPort() + "/?resource=";
        assertTrue(play().contains("There is not a new update available."));
        published[0] = "1.1";
        assertTrue(play().contains("There is a new update available."));
        site.stop(0);
    }
}
