// Stand-in for the game client's Movement: run state and walking; walks and run toggles are printed.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.GameState;
import net.unethicalite.client.Static;

/**
 * The force flag is ignored, and walkTo(x, y) keeps the player's current plane.
 */
public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().run;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().energy;
	}

	public static void toggleRun()
	{
		GameState state = Static.getClient();
		state.run = !state.run;
		state.act("toggle run " + (state.run ? "on" : "off"));
	}

	public static boolean shouldWalk()
	{
		return !Static.getClient().local.isMoving();
	}

	public static void walkTo(Locatable target)
	{
		Static.getClient().act("walk " + target.getWorldLocation());
	}

	public static void walkTo(WorldPoint target, boolean force)
	{
		walkTo(target);
	}

	public static void walkTo(int x, int y)
	{
		walkTo(new WorldPoint(x, y, Static.getClient().local.getWorldLocation().getPlane()));
	}
}
