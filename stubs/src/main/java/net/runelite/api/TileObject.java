// Stand-in for the game client's TileObject: an id, a name, a tile and its actions; interactions are printed.
package net.runelite.api;

import java.util.Arrays;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locatable;

public class TileObject implements Interactable, Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint location;
	private final String[] actions;

	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(actions).anyMatch(a -> Arrays.asList(wanted).contains(a));
	}

	public void interact(int index)
	{
		interact(index < actions.length ? actions[index] : null);
	}

	@Override
	public String toString()
	{
		return "object " + id + " " + location;
	}
}
