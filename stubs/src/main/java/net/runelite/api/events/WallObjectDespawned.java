// Stand-in for the game client's WallObjectDespawned event.
package net.runelite.api.events;

import net.runelite.api.WallObject;

public class WallObjectDespawned
{
	private final WallObject value;

	public WallObjectDespawned(WallObject value)
	{
		this.value = value;
	}

	public WallObject getWallObject()
	{
		return value;
	}
}
