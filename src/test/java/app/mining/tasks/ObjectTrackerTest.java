/*
 * Checks when ObjectTracker drops its tracked object and which tick it records as the last
 * despawn. A game state change or a wall despawn clears tracking only on the next tick, while a
 * despawn of the tracked game object clears it at once. Despawns of other objects, and the same
 * wall spawning again on its tile, keep tracking.
 */
package app.mining.tasks;

import static org.junit.Assert.*;

import gg.normetro.mining.Scenario;
import net.runelite.api.TileObject;
import net.unethicalite.client.StandInClient;
import org.junit.Before;
import org.junit.Test;

public class ObjectTrackerTest {
    private StandInClient client;
    private ObjectTracker tracker;

    @Before
    public void setUp() {
        client = new StandInClient();
        tracker = new ObjectTracker(client.state);
        client.eventBus.register(tracker);
    }

    private void play(String... lines) throws Exception {
        Scenario.play(client, lines);
    }

    private TileObject track(int index) {
        TileObject object = client.state.objects.get(index);
        tracker.setTrackedObject(object);
        return object;
    }

    @Test
    public void gameStateChangeResetsOnNextTick() throws Exception {
        play("object 10 1 2 0 Rock|Mine", "tick 3");
        TileObject rock = track(0);
        play("gamestate");
        assertSame(rock, tracker.getTrackedObject());
        // The current tick is 3. The next tick line advances it to 4, and that is the value
        // recorded when the deferred reset runs.
        assertEquals(0, tracker.getLastDespawnTick());
        play("tick");
        assertNull(tracker.getTrackedObject());
        assertEquals(4, tracker.getLastDespawnTick());
    }

    @Test
    public void despawnOfTrackedGameObjectClearsIt() throws Exception {
        play("object 10 1 2 0 Rock|Mine", "object 10 5 5 0 Rock|Mine", "tick 2");
        track(0);
        play("remove 10 5 5 0");
        // Removing another rock with the same id on a different tile keeps tracking.
        assertNotNull(tracker.getTrackedObject());
        play("remove 10 1 2 0");
        assertNull(tracker.getTrackedObject());
        assertEquals(2, tracker.getLastDespawnTick());
    }

    @Test
    public void wallDespawnResetsOnNextTick() throws Exception {
        play("wall 20 1 2 0 Door|Open");
        TileObject door = track(0);
        // A wall on another tile, or with another id, does not cancel the pending reset.
        play("remove 20 1 2 0", "wall 20 1 3 0 Door|Open", "wall 21 1 2 0 Door|Open");
        assertSame(door, tracker.getTrackedObject());
        play("tick");
        assertNull(tracker.getTrackedObject());
        assertEquals(1, tracker.getLastDespawnTick());
    }

    @Test
    public void sameWallRespawningKeepsTracking() throws Exception {
        play("wall 20 1 2 0 Door|Open");
        track(0);
        // The same id spawning again on the same tile before the tick keeps tracking, and the
        // despawn tick stays at 0.
        play("remove 20 1 2 0", "wall 20 1 2 0 Door|Open", "tick");
        assertSame(client.state.objects.get(0), tracker.getTrackedObject());
        assertEquals(0, tracker.getLastDespawnTick());
    }
}
