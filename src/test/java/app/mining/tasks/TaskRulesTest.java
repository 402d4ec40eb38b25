/*
 * Runs single tasks from a started plug-in against scripted client states and compares what one
 * run call returned and printed. task fetches the plug-in's own instance, so config and event
 * wiring match a real start. run trims interaction lines after the target's closing bracket, so
 * only the object and tile are compared. The tests cover the waterskin base checks through the
 * Humidify task, the granite rotation and walk-back, the chisel option and two world-hop tasks
 * staying put.
 */
package app.mining.tasks;

import static org.junit.Assert.assertEquals;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.Scenario;

import java.lang.reflect.Field;

import net.unethicalite.client.StandInClient;

import org.junit.Test;

public class TaskRulesTest {
    /**
     * Expected output when the Humidify cast happens: run returned true, followed by the single
     * cast line.
     */
    private static final String CAST = "true\ntick 0: cast HUMIDIFY option 1\n";
    private static final String NONE = "false\n";
    private static final String[] ROCKS = {
        "object 11387 3165 2908 0 Granite rocks|Mine", "object 11387 3165 2909 0 Granite rocks|Mine",
        "object 11387 3165 2910 0 Granite rocks|Mine", "object 11387 3167 2911 0 Granite rocks|Mine"};

    /** Starts the plug-in, plays the lines and returns the plug-in's own instance of that task. */
    private static <T extends Task> T task(Class<T> type, String... lines) throws Exception {
        StandInClient client = new StandInClient();
        Scenario.play(client, Scenario.PLUGIN, "start");
        Scenario.play(client, lines);
        // findFirst().get() throws if the plug-in has no task of that type.
        return ((SquirePlugin) client.getPlugin()).getTasks().stream()
            .filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** Runs the task once: its result, then what it printed (an interaction cut after its target). */
    private static String run(Task task) throws Exception {
        boolean[] result = new boolean[1];
        String printed = Scenario.printed(() -> result[0] = task.run());
        StringBuilder out = new StringBuilder(result[0] + "\n");
        for (String line : printed.split("\n")) {
            if (!line.isEmpty()) {
                // Cuts the line after its first ')', so "tick 0: interact object 11387 (3165,
                // 2909, 0)" keeps only the object id and tile.
                out.append(line.contains(": interact ") ? line.substring(0, line.indexOf(')') + 1) : line).append('\n');
            }
        }
        return out.toString();
    }

    private static String run(Class<? extends Task> type, String... lines) throws Exception {
        return run(task(type, lines));
    }

    private static String humidify(String... lines) throws Exception {
        // The four fixed lines turn on waterskins and Humidify and place the player at (3166,
        // 2909). The caller's lines come after them and can override them, for example by setting
        // waterskins back to 0.
        String[] all = new String[lines.length + 4];
        all[0] = "config waterskins 2";
        all[1] = "config humidify true";
        all[2] = "spell HUMIDIFY";
        all[3] = "player 3166 2909 0";
        System.arraycopy(lines, 0, all, 4, lines.length);
        return run(CastHumidify.class, all);
    }

    @Test
    public void waterskinTasksRunOnlyForSandstoneAndGranite() throws Exception {
        assertEquals(CAST, humidify("config activity GRANITE"));
        assertEquals(CAST, humidify("config activity SANDSTONE"));
        assertEquals(NONE, humidify("config activity AMETHYST"));
    }

    @Test
    public void waterskinsSettingZeroTurnsThemOff() throws Exception {
        assertEquals(NONE, humidify("config activity GRANITE", "config waterskins 0"));
    }

    @Test
    public void circletOfWaterTurnsThemOff() throws Exception {
        assertEquals(NONE, humidify("config activity GRANITE", "equip 26969"));
    }

    @Test
    public void heldWaterskinsStopThemOnlyInsideTheMiningSpot() throws Exception {
        String skin = "item 1823 1 Waterskin(4)";
        // The spot's corner is (3193, 2850). Standing on it counts as outside the spot, so the
        // cast runs. One tile east or one tile north is inside, so a held waterskin stops the
        // cast.
        assertEquals(CAST, humidify("config activity GRANITE", skin, "player 3193 2850 0"));
        assertEquals(NONE, humidify("config activity GRANITE", skin, "player 3194 2850 0"));
        assertEquals(NONE, humidify("config activity GRANITE", skin, "player 3193 2851 0"));
    }

    private static String mineFrom(int x, int y) throws Exception {
        String[] lines = new String[ROCKS.length + 3];
        lines[0] = "config activity GRANITE";
        lines[1] = "config waterskins 0";
        lines[2] = "player " + x + " " + y + " 0";
        System.arraycopy(ROCKS, 0, lines, 3, ROCKS.length);
        GraniteMiningTask task = task(GraniteMiningTask.class, lines);
        // Sets interacting to true and rockEmpty to false, the state right after a rock's chat
        // cue, so the standing tile alone decides which rock is clicked.
        for (String name : new String[] {"interacting", "rockEmpty"}) {
            Field field = GraniteMiningTask.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(task, name.equals("interacting"));
        }
        return run(task);
    }

    @Test
    public void graniteRockFollowsTheStandingTile() throws Exception {
        // The rotation goes from (3166, 2908) to rock (3165, 2909), then to (3165, 2910), then to
        // (3167, 2911). Standing at (3167, 2910) goes back to (3165, 2908). Each of these runs
        // returns false after the click.
        assertEquals("false\ntick 0: interact object 11387 (3165, 2909, 0)\n", mineFrom(3166, 2908));
        assertEquals("false\ntick 0: interact object 11387 (3165, 2910, 0)\n", mineFrom(3166, 2909));
        assertEquals("false\ntick 0: interact object 11387 (3167, 2911, 0)\n", mineFrom(3166, 2910));
        assertEquals("false\ntick 0: interact object 11387 (3165, 2908, 0)\n", mineFrom(3167, 2910));
    }

    @Test
    public void graniteWalksBackWhenNoRockIsInTheArea() throws Exception {
        // A granite rock at (3168, 2908) lies outside SOUTH_FOUR, so no rock qualifies. The task
        // walks to (3168, 2912) and returns true.
        assertEquals("true\ntick 0: walk (3168, 2912, 0)\n", run(GraniteMiningTask.class, "config activity GRANITE",
            "config waterskins 0", "player 3166 2909 0", "object 11387 3168 2908 0 Granite rocks|Mine"));
    }

    @Test
    public void craftModeChoosesTheChiselOption() throws Exception {
        for (CraftMode mode : CraftMode.values()) {
            // Each mode other than DISABLE picks production option ordinal plus 1, so BOLT_TIPS
            // picks 1 and DART_TIPS picks 4. DISABLE does nothing and returns false.
            String expected = mode == CraftMode.DISABLE ? NONE
                : "true\ntick 0: choose production option " + (1 + mode.ordinal()) + "\n";
            assertEquals(mode.name(), expected, run(ChiselAmethystTask.class, "config activity AMETHYST",
                "config craft " + mode, "item 1755 1 Chisel", "item 21347 27 Amethyst", "open production"));
        }
    }

    @Test
    public void playerAvoidHopStaysWithoutAnotherPlayer() throws Exception {
        // With no player other than the local one present, the task does not hop.
        assertEquals(NONE, run(PlayerAvoidHopTask.class, "config activity VOLCANIC_ASH",
            "world 301 members normal current", "world 302 members normal", "player 3166 2909 0"));
    }

    @Test
    public void hopWorldsStaysWithoutTheTriggerMessage() throws Exception {
        String chat = "chat GAMEMESSAGE You swing your pick at the rock.";
        // Seven chat lines without the trigger message leave the hop task idle.
        assertEquals(NONE, run(HopWorldsTask.class, "config hop true", "world 301 members normal current",
            "world 302 members normal", chat, chat, chat, chat, chat, chat, chat));
    }
}
