// Stand-in for the game client's WallObjectSpawned event.
package net.runelite.api.events;

import net.runelite.api.WallObject;

public class WallObjectSpawned
{
	private final WallObject value;

	public WallObjectSpawned(WallObject value)
	{
		this.value = value;
	}

	public WallObject getWallObject()
	{
		return value;
	}
}
