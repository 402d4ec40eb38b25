// Stand-in for the game client's Widget: an interface element showing an item, or a container of such.
package net.runelite.api.widgets;

import net.unethicalite.client.Static;

public class Widget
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

	public void interact(String action)
	{
		Static.getClient().act("interact widget item " + itemId + " " + Static.quote(action));
	}
}
