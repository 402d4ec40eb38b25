// Stand-in for the game client's GameObjectDespawned event.
package net.runelite.api.events;

import net.runelite.api.GameObject;

public class GameObjectDespawned
{
	private final GameObject value;

	public GameObjectDespawned(GameObject value)
	{
		this.value = value;
	}

	public GameObject getGameObject()
	{
		return value;
	}
}
