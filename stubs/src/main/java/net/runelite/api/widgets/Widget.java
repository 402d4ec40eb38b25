// Stand-in for the game client's Widget: an interface element showing an item, or a container of such.
package net.runelite.api.widgets;

import net.unethicalite.api.Interactable;

public class Widget implements Interactable
{
	private final int itemId;
	private final Widget[] children;

	public Widget(int itemId, Widget[] children)
	{
		this.itemId = itemId;
		this.children = children;
	}

	public int getItemId()
	{
		return itemId;
	}

	public Widget[] getChildren()
	{
		return children;
	}

	@Override
	public String toString()
	{
		return "widget item " + itemId;
	}
}
