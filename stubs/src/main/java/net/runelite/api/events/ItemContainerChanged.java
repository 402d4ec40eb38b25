// Stand-in for the game client's ItemContainerChanged event.
package net.runelite.api.events;

public class ItemContainerChanged
{
	private final int value;

	public ItemContainerChanged(int value)
	{
		this.value = value;
	}

	public int getContainerId()
	{
		return value;
	}
}
