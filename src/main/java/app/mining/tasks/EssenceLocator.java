package app.mining.tasks;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

public class EssenceLocator {
    // Only the active Daeyalt essence rock has this id
    private static final int ACTIVE_ROCK_ID = 39095;

    public static TileObject getNearestRock() {
        return TileObjects.getNearest(ACTIVE_ROCK_ID);
    }
}
