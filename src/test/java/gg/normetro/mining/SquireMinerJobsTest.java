package gg.normetro.mining;

import static gg.normetro.mining.Scenario.PLUGIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import app.mining.tasks.HopWorldsTask;
import app.mining.tasks.MiningTracker;
import app.mining.tasks.ObjectTracker;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.awt.Graphics2D;
import java.lang.reflect.Field;
import java.util.regex.Pattern;

import net.unethicalite.client.StandInClient;

import org.junit.Test;

/**
 * One test a job: the plug-in started by the stand-in client, the job picked in its config, the world set and
 * the task loop run by game ticks.
 */
public class SquireMinerJobsTest {
    /**
     * Each call gets a new client, so nothing printed or placed by one scenario reaches the next;
     * the result is all the text printed while the lines played.
     */
    private static String play(String... lines) throws Exception {
        return Scenario.play(new StandInClient(), lines);
    }

    /**
     * Counts literal occurrences. Pattern.quote stops characters such as '.' acting as regex, and
     * limit -1 keeps trailing empty pieces so a match at the very end still counts. For text "a x
     * b x" and part "x", the split gives three pieces, so the count is 2; empty text gives one
     * piece and a count of 0.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /**
     * One client is kept across several play calls, so the plug-in, its injector's instances and
     * the world state persist between the checks.
     */
    @Test
    public void startCreatesTasksRegistersTrackersAndShowsInfoBoxUntilStop() throws Exception {
        StandInClient client = new StandInClient();
        Scenario.play(client, PLUGIN, "start", "object 26670 3741 5670 0 Strut|Hammer");
        SquireMiner miner = (SquireMiner) client.getPlugin();
        MiningTracker tracker = miner.getInjector().getInstance(MiningTracker.class);
        ObjectTracker objects = miner.getInjector().getInstance(ObjectTracker.class);

        // startUp adds one task for each class that tasks() returns, so this number follows that
        // list.
        assertEquals(31, miner.getTasks().size());
        assertTrue(client.overlayManager.getOverlays().get(0) instanceof MiningInfoBox);
        // Three pay-dirt items and an animation event move the mining tracker's gained count to 3.
        Scenario.play(client, "item 12011 3 Pay-dirt", "animation 832");
        assertEquals(3, tracker.getGainedCount());
        // The tracked object is set by hand so that the following game state and tick events can
        // be seen clearing it.
        objects.setTrackedObject(client.state.objects.get(0));
        Scenario.play(client, "gamestate", "tick");
        assertNull(objects.getTrackedObject());

        // shutDown unregisters every task from the event bus and empties the list before onStop
        // runs.
        client.stop();
        assertTrue(miner.getTasks().isEmpty());
        assertTrue(client.overlayManager.getOverlays().isEmpty());
        // The same kinds of events are replayed after stop; the count staying at 3 and the tracked
        // object staying set show the trackers no longer receive events.
        objects.setTrackedObject(client.state.objects.get(0));
        Scenario.play(client, "item 12011 2 Pay-dirt", "animation 832", "gamestate", "tick");
        assertEquals(3, tracker.getGainedCount());
        assertSame(client.state.objects.get(0), objects.getTrackedObject());
    }

    @Test
    public void infoBoxDrawsRunTimeAndTheCountTheChatGave() throws Exception {
        StandInClient client = new StandInClient();
        Scenario.play(client, PLUGIN, "start", "chat GAMEMESSAGE You manage to mine some clay.");
        Graphics2D graphics = mock(Graphics2D.class);

        // Rendering goes straight onto a mock, so the drawn strings can be verified without a
        // screen.
        client.overlayManager.getOverlays().get(0).render(graphics);

        // both hidden chat texts are empty in this source, so each message counts 1 + 2
        verify(graphics).drawString(eq("Mined: 3"), anyInt(), anyInt());
        // Only a prefix is fixed because the run time keeps counting; it matches the first ten
        // seconds, which the test finishes within.
        verify(graphics).drawString(startsWith("Run time: 0:00:0"), anyInt(), anyInt());
    }

    /**
     * A sleep(n) asked for during tick t makes the loop skip ticks t+1 to t+n. So the walk coming
     * at tick 6, after the climb at tick 1, matches a sleep of 4, and changing a task's sleep
     * moves these expectations.
     */
    @Test
    public void motherlodeClimbsToTheUpperFloorWalksToTheLowerAndFillsTheHopper() throws Exception {
        String out = play(PLUGIN, "config activity MOTHERLODE_MINE", "config mlmArea UPPER_FLOOR", "start",
                "regions 14679 14680", "player 3745 5665 0", "run on 50",
                "object 19044 3755 5673 0 Ladder|Climb", "object 26674 3749 5672 0 Hopper|Deposit", "tick",
                "config mlmArea LOWER_FLOOR", "tick 5", "item 12011 28 Pay-dirt", "tick 3");

        assertTrue(out.contains("tick 1: interact object 19044 (3755, 5673, 0)"));
        assertTrue(out.contains("tick 6: walk (3731, 5660, 0)\ntick 6: task Walking to veins"));
        // The deposit comes at tick 9, the last of the three ticks played after 28 pay-dirt fill
        // the inventory.
        assertTrue(out.contains("tick 9: interact object 26674 (3749, 5672, 0)"));
    }

    @Test
    public void sandstoneTurnsRunOnAndMinesTheNearestRockOfTheArea() throws Exception {
        // From (3166, 2909), the rock at (3165, 2910) is one diagonal step away, while the others
        // are 2 and 3 tiles off, so it is the expected pick by either WorldPoint distance.
        String out = play(PLUGIN, "config activity SANDSTONE", "start", "player 3166 2909 0", "run off 60",
                "object 11386 3167 2911 0 Sandstone|Mine", "object 11386 3165 2910 0 Sandstone|Mine",
                "object 11386 3166 2912 0 Sandstone|Mine", "tick");

        // Run is turned on before the first interaction, within the same tick.
        assertTrue(out.startsWith("tick 1: toggle run on\ntick 1: interact object 11386 (3165, 2910, 0)"));
    }

    @Test
    public void graniteMinesTheSouthFourRockThenRestocks() throws Exception {
        // Both (3165, 2908) and (3165, 2909) are 1 tile from the player, yet only (3165, 2909) is
        // mined; the second scenario shows that no rock is mined while that one is absent.
        String out = play(PLUGIN, "config activity GRANITE", "start", "player 3166 2908 0", "run on 60",
                "object 11387 3165 2908 0 Granite|Mine", "object 11387 3165 2909 0 Granite|Mine",
                "object 11387 3165 2910 0 Granite|Mine", "object 11387 3167 2911 0 Granite|Mine", "tick");

        assertTrue(out.startsWith("tick 1: interact object 11387 (3165, 2909, 0)"));
        // A restock walk follows the mining interaction in the same tick.
        assertTrue(out.contains("tick 1: walk (3176, 2987, 0)\ntick 1: task Restocking"));

        // With (3165, 2909) absent at first, tick 1 only reports the Mining task, and the rock is
        // mined on tick 2 once it appears.
        out = play(PLUGIN, "config activity GRANITE", "start", "player 3166 2908 0", "run on 60",
                "object 11387 3165 2908 0 Granite|Mine", "object 11387 3165 2910 0 Granite|Mine",
                "object 11387 3167 2911 0 Granite|Mine", "tick", "object 11387 3165 2909 0 Granite|Mine", "tick");
        assertTrue(out.startsWith("tick 1: task Mining\n"));
        assertTrue(out.contains("tick 2: interact object 11387 (3165, 2909, 0)"));
    }

    @Test
    public void essenceIsMinedThenBankedThenTheWalkBackToTheTeleporter() throws Exception {
        // Travel is set directly: the region and player lines put the player by the bank between
        // ticks.
        String out = play(PLUGIN, "config activity ESSENCE", "start", "player 2911 4832 0", "regions 11595",
                "object 34773 2913 4833 0 Essence|Mine", "tick", "remove 34773 2913 4833 0",
                "item 7936 28 Pure essence", "regions 12853", "player 3253 3401 0", "tick",
                "object 10583 3254 3421 0 Bank booth|Bank|Collect", "player 3253 3420 0", "tick 2");

        assertTrue(out.contains("tick 1: interact object 34773 (2913, 4833, 0)"));
        assertTrue(out.contains("tick 2: walk (3253, 3421, 0)\ntick 2: task Handling banking"));
        // Opening the bank and depositing all 28 happen in one tick once the booth is 1 tile away.
        assertTrue(out.contains("tick 3: open bank\ntick 3: deposit item 7936 x28\ntick 3: task Handling banking"));
        assertTrue(out.contains("tick 4: walk (3252, 3400, 0)"));
    }

    @Test
    public void daeyaltMinesTheActiveRock() throws Exception {
        String out = play(PLUGIN, "config activity DAEYALT", "start", "player 3685 9755 2",
                "object 39094 3686 9756 2 Daeyalt Essence|Mine", "object 39095 3674 9765 2 Daeyalt Essence|Mine",
                "tick");

        // The rock is picked by id, not by distance: 39094 is 1 tile away and 39095 is 11, yet
        // 39095 is mined.
        assertTrue(out.startsWith("tick 1: interact object 39095 (3674, 9765, 2)"));
    }

    @Test
    public void amethystMinesTheFreeRockByTheVeinThenBanks() throws Exception {
        // The other line puts a second player beside (3006, 9712) with animation 624, which
        // AnimationID names MINING_RUNE_PICKAXE.
        String out = play(PLUGIN, "config activity AMETHYST", "start", "player 3020 9705 0", "varbit 4465 1",
                "object 11389 3008 9712 0 Crystals|Mine", "object 11388 3026 9704 0 Crystals|Mine",
                "object 11388 3006 9712 0 Crystals|Mine", "other 3005 9712 0 624", "object 10583 3013 9718 0 Bank chest|Bank|Collect", "tick",
                "item 21347 28 Amethyst", "tick 2");

        // The chosen rock is not the nearest: from (3020, 9705) it is 12 tiles off, while (3026,
        // 9704) is 6 and (3006, 9712) is 14.
        assertTrue(out.startsWith("tick 1: interact object 11389 (3008, 9712, 0)"));
        // Unlike the essence job, opening the bank and depositing fall in separate ticks here.
        assertTrue(out.contains("tick 2: open bank"));
        assertTrue(out.contains("tick 3: deposit item 21347 x28"));
    }

    @Test
    public void guildIronWalksToTheSpotMinesBesideItAndBanksWhenFull() throws Exception {
        String out = play(PLUGIN, "config activity GUILD_IRON", "start", "player 3030 9720 0",
                "object 11364 3024 9722 0 Iron rocks|Mine", "object 11364 3022 9722 0 Iron rocks|Mine", "npc 6969 3013 9718 0 Banker|Bank|Collect", "tick",
                "player 3021 9721 0", "tick", "item 440 28 Iron ore", "tick 3");

        // The player starts 9 tiles from the spot (3021, 9721), so the first tick walks there
        // before any rock is mined.
        assertTrue(out.startsWith("tick 1: walk (3021, 9721, 0)"));
        // From the spot, (3022, 9722) is 1 tile away and (3024, 9722) is 3, so the nearer rock is
        // mined.
        assertTrue(out.contains("tick 2: interact object 11364 (3022, 9722, 0)"));
        assertTrue(out.contains("tick 5: open bank"));
    }

    @Test
    public void volcanicAshTurnsRunOnMinesAndFailsOnTheHiddenAnimationPrefixNearAnotherMiner() throws Exception {
        // A second player animating 624 appears 2 tiles away before tick 2.
        String out = play(PLUGIN, "config activity VOLCANIC_ASH", "start", "player 3789 3770 0", "run off 30",
                "world 302 members normal current", "world 303 members normal",
                "object 30985 3790 3771 0 Ash pile|Mine", "tick", "other 3791 3771 0 624", "tick");

        assertTrue(out.startsWith("tick 1: toggle run on\ntick 1: interact object 30985 (3790, 3771, 0)"));
        // SquirePlugin catches the RuntimeException, prints it with the task name and ends the
        // tick, so no hop line follows.
        assertTrue(out.contains("tick 2: task Hopping to avoid nearby player failed: java.lang.NullPointerException"));
        assertFalse(out.contains("hop to"));
    }

    @Test
    public void superheatMinesIronHeatsTheOreAndBanksWithTheLoadout() throws Exception {
        String out = play(PLUGIN, "config activity SUPERHEAT_MINE", "config bankLoadout superheat",
                "loadout superheat 561 20", "bank 561 100 Nature rune", "start", "player 2690 3330 0",
                "object 11364 2692 3331 0 Iron rocks|Mine|Prospect", "tick", "item 440 1 Iron ore", "tick",
                "item 440 27 Iron ore", "tick", "object 10355 2655 3286 0 Bank booth|Bank|Collect", "player 2653 3283 0", "tick 2");

        // The object offers both Mine and Prospect, and the quoted action shows that Mine is
        // chosen by name.
        assertTrue(out.startsWith("tick 1: interact object 11364 (2692, 3331, 0) \"Mine\""));
        // One ore in the inventory is enough for the cast on the next tick.
        assertTrue(out.contains("tick 2: cast SUPERHEAT_ITEM on item 440"));
        assertTrue(out.contains("tick 3: walk (2653, 3283, 0)"));
        assertTrue(out.contains("tick 4: open bank"));
        // All three bank steps fall in tick 5, in this order: the loadout withdraw, the ore
        // deposit, then the 20 runes.
        assertTrue(out.contains("tick 5: withdraw loadout superheat\ntick 5: deposit item 440 x28\n"
                + "tick 5: withdraw item 561 x20"));
    }

    @Test
    public void boneShardsFailsOnTheHiddenRockName() throws Exception {
        String out = play(PLUGIN, "config activity BONE_SHARDS", "start", "player 1500 9870 0",
                "object 1 1501 9871 0 Rock|Mine", "tick");

        // The line comes from SquirePlugin's catch: the task name, "failed:", then the exception's
        // toString.
        assertTrue(out.startsWith("tick 1: task Mining bone shards failed: java.lang.NullPointerException"));
    }

    @Test
    public void gemRocksMinesTheNearestAndDepositsEachGemOnce() throws Exception {
        String out = play(PLUGIN, "config activity GEM_ROCKS", "start", "player 2825 2999 0",
                "object 11381 2830 3000 0 Gem rocks|Mine", "object 11380 2826 3000 0 Gem rocks|Mine", "tick",
                "item 1623 20 Uncut sapphire", "item 1621 4 Uncut emerald", "item 440 4 Iron ore",
                "open depositbox", "tick");

        // From (2825, 2999), rock 11380 is 1 tile away and 11381 is 5.
        assertTrue(out.startsWith("tick 1: interact object 11380 (2826, 3000, 0) \"Mine\""));
        // Quantity All is selected first, so a single interaction per gem id deposits every unit;
        // the 20 sapphires still take one interaction.
        assertTrue(out.contains("tick 2: select quantity all"));
        assertEquals(1, count(out, "interact widget item 1623"));
        assertEquals(1, count(out, "interact widget item 1621"));
        assertEquals(0, count(out, "interact widget item 440"));
    }

    @Test
    public void hopWorldsHopsToAnotherMembersWorldAfterTheTriggerMessages() throws Exception {
        StandInClient client = new StandInClient();
        // World 303 is not members and 302 is the current world, so 304 is the only candidate for
        // the hop.
        Scenario.play(client, PLUGIN, "config hop true", "config activity GEM_ROCKS", "start",
                "world 302 members normal current", "world 303 normal", "world 304 members normal");
        // The hop task is found by type, since the list is sorted by priority and its index is not
        // fixed.
        Task hopper = ((SquireMiner) client.getPlugin()).getTasks().stream()
                .filter(task -> task instanceof HopWorldsTask).findFirst().get();
        // the trigger text is hidden: stand in for the trigger messages by their count
        Field seen = HopWorldsTask.class.getDeclaredField("messagesSinceHop");
        // The field is private, so it needs setAccessible; because it is looked up by name,
        // renaming it makes this test throw NoSuchFieldException.
        seen.setAccessible(true);
        seen.setInt(hopper, 5);

        String out = Scenario.play(client, "tick");

        assertTrue(out.startsWith("tick 1: hop to world 304\ntick 1: task Hopping Worlds"));
        // The hop changes the client's world state as well as printing a line.
        assertEquals(304, client.state.world);
    }
}
