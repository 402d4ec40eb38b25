// Stand-in for the game client's NPC: an id, a name, a tile and its actions; interactions are printed.
package net.runelite.api;

import java.util.Arrays;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

public class NPC extends Actor implements Interactable
{
	private final int id;
	private final String name;
	private final String[] actions;

	public NPC(int id, String name, WorldPoint location, String... actions)
	{
		super(location);
		this.id = id;
		this.name = name;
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

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(actions).anyMatch(a -> Arrays.asList(wanted).contains(a));
	}

	@Override
	public String toString()
	{
		return "npc " + id + " " + getWorldLocation();
	}
}
