// Stand-in for the game client's Actor: a character with a tile and an animation.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;

public abstract class Actor implements Locatable
{
	private WorldPoint location;
	private int animation = -1;

	protected Actor(WorldPoint location)
	{
		this.location = location;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void setWorldLocation(WorldPoint location)
	{
		this.location = location;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}
}
