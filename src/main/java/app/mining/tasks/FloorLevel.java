/*
 * Pairs each Motherlode floor, picked through the config's mlmArea setting, with the rectangle
 * that bounds it and the points to walk to. The varargs constructor stores the caller's array as
 * it is, and getWalkPoints hands out that same array.
 */
package app.mining.tasks;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

public enum FloorLevel {
    LOWER_FLOOR(new RectangularArea(3648, 5568, 3839, 5759), new WorldPoint(3731, 5660, 0)),
    UPPER_FLOOR(new RectangularArea(3747, 5676, 3784, 5700), new WorldPoint(3760, 5685, 0));

    private final RectangularArea area;
    private final WorldPoint[] walkPoints;

    FloorLevel(RectangularArea area, WorldPoint... walkPoints) {
        this.area = area;
        this.walkPoints = walkPoints;
    }

    public RectangularArea getArea() {
        return area;
    }

    public WorldPoint[] getWalkPoints() {
        return walkPoints;
    }
}
