package app.mining.tasks;

import static org.junit.Assert.*;

import gg.normetro.mining.Scenario;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.unethicalite.client.StandInClient;
import org.junit.Before;
import org.junit.Test;

public class MiningTrackerTest {
    private StandInClient client;
    private MiningTracker tracker;

    @Before
    public void setUp() {
        client = new StandInClient();
        // Without this registration, no played event would reach the tracker.
        tracker = new MiningTracker(client.state);
        client.eventBus.register(tracker);
    }

    private void play(String... lines) throws Exception {
        Scenario.play(client, lines);
    }

    /** Deposits n pay-dirt (gained = n), then empties the inventory. */
    private void gain(int n) throws Exception {
        // Animation 832 is the one that moves the held pay-dirt count into the gained count, as
        // depositAnimationMovesInventoryCountToGained shows. clear then empties the inventory so
        // later lines start from nothing.
        play("item 12011 " + n + " Pay-dirt", "animation 832", "clear");
    }

    @Test
    public void shouldDepositIsFalseWithNothingGained() throws Exception {
        play("item 12011 28 Pay-dirt");
        assertFalse(tracker.shouldDeposit());
    }

    @Test
    public void shouldDepositWhenFullWithPayDirt() throws Exception {
        gain(1);
        play("item 12011 28 Pay-dirt");
        assertTrue(tracker.shouldDeposit());
    }

    @Test
    public void shouldDepositWhenGainedMoreThanOneAndFull() throws Exception {
        gain(2);
        play("item 440 28 Ore");
        assertTrue(tracker.shouldDeposit());
    }

    /**
     * Together with the two tests above, this fixes the rule's edges: one gained with a full ore
     * inventory stays false, and so does five gained with an empty inventory.
     */
    @Test
    public void shouldDepositIsFalseOtherwise() throws Exception {
        gain(1);
        play("item 440 28 Ore");
        assertFalse(tracker.shouldDeposit());
        play("clear");
        gain(5);
        assertFalse(tracker.shouldDeposit());
    }

    @Test
    public void shouldBankAndIsDepositing() throws Exception {
        // With varbit 5558 at 200, banking and depositing stay off. At 0, with one pay-dirt and 27
        // ore held, both turn on. After clearing, one pay-dirt alone keeps banking off until the
        // varbit reads 107.
        play("varbit 5558 200");
        assertFalse(tracker.shouldBank());
        assertFalse(tracker.isDepositing());
        play("varbit 5558 0", "item 12011 1 Pay-dirt", "item 440 27 Ore");
        assertTrue(tracker.shouldBank());
        assertTrue(tracker.isDepositing());
        play("clear", "item 12011 1 Pay-dirt");
        assertFalse(tracker.shouldBank());
        play("varbit 5558 107");
        assertTrue(tracker.shouldBank());
    }

    @Test
    public void targetFollowsSackVarbit() throws Exception {
        // Worked numbers: sack varbit 5558 at 100 plus 8 held pay-dirt meets the target of 108, so
        // remaining is 0 and the sack counts as full. Varbit 5556 at 1 raises the target to 189,
        // leaving 81. At 2 the target drops back to 108, and a sack of 101 plus 8 overshoots it by
        // one.
        play("varbit 5558 100", "item 12011 8 Pay-dirt");
        assertEquals(108, tracker.getTargetCount());
        assertEquals(0, tracker.getRemaining());
        assertFalse(tracker.isOverTarget());
        assertTrue(tracker.computeFull());
        play("varbit 5556 1");
        assertEquals(189, tracker.getTargetCount());
        assertEquals(81, tracker.getRemaining());
        assertFalse(tracker.computeFull());
        play("varbit 5556 2", "varbit 5558 101");
        assertEquals(108, tracker.getTargetCount());
        assertEquals(-1, tracker.getRemaining());
        assertTrue(tracker.isOverTarget());
    }

    @Test
    public void depositAnimationMovesInventoryCountToGained() throws Exception {
        // A sack at 103 plus 5 held stays short of full until the deposit animation moves the 5
        // into gained. After that, 103 plus 5 counts as full and no further deposit is allowed.
        play("varbit 5558 103", "item 12011 5 Pay-dirt");
        assertFalse(tracker.isFull());
        assertTrue(tracker.canDeposit());
        play("animation 832");
        assertEquals(5, tracker.getGainedCount());
        assertEquals(0, tracker.getInventoryCount());
        assertTrue(tracker.isFull());
        assertFalse(tracker.canDeposit());
    }

    @Test
    public void otherAnimationsDoNotMoveCounts() throws Exception {
        play("item 12011 5 Pay-dirt", "animation 625");
        // An animation posted for a different player leaves the counts alone even with id 832, and
        // so does the scripted animation 625.
        client.eventBus.post(new AnimationChanged(new Player(new WorldPoint(1, 1, 0), 832)));
        assertEquals(0, tracker.getGainedCount());
        assertEquals(5, tracker.getInventoryCount());
    }

    @Test
    public void inventoryEventCountsPayDirt() throws Exception {
        // The stack line adds to the three already held, so 3 plus 4 gives 7, and the ore is not
        // counted.
        play("item 12011 3 Pay-dirt", "item 440 2 Ore", "stack 12011 4 Pay-dirt");
        assertEquals(7, tracker.getInventoryCount());
    }

    @Test
    public void gameMessageResetsGainedButSpamDoesNot() throws Exception {
        gain(4);
        // Only a GAMEMESSAGE chat line resets the gained count; the message text plays no part.
        play("chat SPAM anything");
        assertEquals(4, tracker.getGainedCount());
        play("chat GAMEMESSAGE anything");
        assertEquals(0, tracker.getGainedCount());
    }

    @Test
    public void inMotherlodeMine() throws Exception {
        // The nine listed regions put the player in the mine; a set that includes region 12850
        // does not.
        play("regions 14679 14680 14681 14935 14936 14937 15191 15192 15193");
        assertTrue(tracker.inMotherlodeMine());
        play("regions 14679 14680 12850");
        assertFalse(tracker.inMotherlodeMine());
    }

    @Test
    public void strutsAndRepair() throws Exception {
        // Object 26670 with the Hammer action counts as a broken strut, and 26669 does not.
        // shouldRepairStruts stays false until something has been gained, and isRepairingStruts
        // turns true only after the hammer line is played again. Removing one broken strut turns
        // both back to false.
        play("object 26670 1 1 0 Strut|Hammer", "object 26669 2 1 0 Strut");
        assertEquals(1, tracker.brokenStrutCount());
        play("object 26670 3 1 0 Strut|Hammer", "item 2347 1 Hammer");
        assertEquals(2, tracker.brokenStrutCount());
        assertFalse(tracker.shouldRepairStruts());
        assertFalse(tracker.isRepairingStruts());
        gain(1);
        assertTrue(tracker.shouldRepairStruts());
        assertFalse(tracker.isRepairingStruts());
        play("item 2347 1 Hammer");
        assertTrue(tracker.isRepairingStruts());
        play("remove 26670 3 1 0");
        assertFalse(tracker.shouldRepairStruts());
        assertFalse(tracker.isRepairingStruts());
    }
}
