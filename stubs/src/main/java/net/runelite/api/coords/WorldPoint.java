// Stand-in for the game client's WorldPoint: a tile (x, y, plane).
package net.runelite.api.coords;

import java.util.Objects;
import net.unethicalite.api.Locatable;

public class WorldPoint implements Locatable
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	@Override
	public int distanceTo(Locatable other)
	{
		WorldPoint point = other.getWorldLocation();
		return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return Math.hypot(other.x - x, other.y - y);
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WorldPoint))
		{
			return false;
		}
		WorldPoint other = (WorldPoint) o;
		return x == other.x && y == other.y && plane == other.plane;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(x, y, plane);
	}

	/**
	 * RuneLite's WorldPoint uses the Lombok toString, "WorldPoint(x=1, y=2, plane=0)"; this stub
	 * prints "(1, 2, 0)".
	 */
	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
