/*
 * Names a quarry spot by its bounding rectangle and a point to stand on. GraniteMiningTask keeps
 * only rocks that pass contains, and measures the player's distance to getLocation to tell whether
 * the player is at the spot.
 */
package app.mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

public enum MiningArea {
    // The four quarry rocks at (3165, 2908), (3165, 2909), (3165, 2910) and (3167, 2911)
    SOUTH_FOUR(new RectangularArea(3165, 2908, 3167, 2911), new WorldPoint(3166, 2909, 0));

    private final RectangularArea area;
    private final WorldPoint location;

    MiningArea(RectangularArea area, WorldPoint location) {
        this.area = area;
        this.location = location;
    }

    public WorldPoint getLocation() {
        return location;
    }

    public boolean contains(WorldPoint point) {
        return area.contains(point);
    }
}
