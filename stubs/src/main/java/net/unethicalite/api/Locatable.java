// Stand-in for the game client's Locatable: anything on a tile.
package net.unethicalite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other);
	}
}
