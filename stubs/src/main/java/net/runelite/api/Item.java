// Stand-in for the game client's Item: one inventory slot; interactions, uses and drops are printed.
package net.runelite.api;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Item implements Interactable
{
	private final int id;
	private final String name;
	private final int quantity;

	public Item(int id, String name, int quantity)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void useOn(Item target)
	{
		Static.getClient().act("use " + this + " on " + target);
	}

	/**
	 * This stub empties the slot at once, while the real client only sends the drop action and
	 * waits for the server.
	 */
	public void drop()
	{
		Static.getClient().inventory.remove(this);
		Static.getClient().act("drop " + this);
	}

	@Override
	public String toString()
	{
		return "item " + id;
	}
}
