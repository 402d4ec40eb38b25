package app.mining.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class ObjectTracker {
    private final Client client;

    private TileObject trackedObject;
    private WorldPoint trackedLocation;
    private int trackedId;
    // Set when tracking should be cleared on the next game tick
    private boolean pendingReset;
    private int lastDespawnTick;

    @Inject
    public ObjectTracker(Client client) {
        this.client = client;
    }

    public TileObject getTrackedObject() {
        return trackedObject;
    }

    public int getLastDespawnTick() {
        return lastDespawnTick;
    }

    public void setTrackedObject(TileObject obj) {
        trackedObject = obj;
        if (null == obj) {
            trackedLocation = null;
            trackedId = -1;
            return;
        }
        trackedLocation = obj.getWorldLocation();
        trackedId = obj.getId();
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        pendingReset = true;
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event) {
        if (event.getGameObject() == trackedObject) {
            trackedObject = null;
            lastDespawnTick = client.getTickCount();
        }
    }

    @Subscribe
    public void onWallObjectSpawned(WallObjectSpawned event) {
        WallObject obj = event.getWallObject();
        if (matchesTracked(obj)) {
            trackedObject = obj;
            pendingReset = false;
        }
    }

    @Subscribe
    public void onWallObjectDespawned(WallObjectDespawned event) {
        if (event.getWallObject() == trackedObject) {
            pendingReset = true;
        }
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (pendingReset) {
            trackedObject = null;
            trackedLocation = null;
            trackedId = -1;
            pendingReset = false;
            lastDespawnTick = client.getTickCount();
        }
    }

    private boolean matchesTracked(TileObject obj) {
        return obj.getId() == trackedId && obj.getWorldLocation().equals(trackedLocation);
    }
}
