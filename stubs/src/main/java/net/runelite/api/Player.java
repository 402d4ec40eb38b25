// Stand-in for the game client's Player: a player's tile, animation and movement.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	private boolean moving;

	public Player(WorldPoint location, int animation)
	{
		super(location);
		setAnimation(animation);
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}
}
