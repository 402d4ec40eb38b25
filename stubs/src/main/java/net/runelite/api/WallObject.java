// Stand-in for the game client's WallObject: a tile object on a wall.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class WallObject extends TileObject
{
	public WallObject(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}
}
