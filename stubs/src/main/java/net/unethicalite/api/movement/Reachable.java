// Stand-in for the game client's Reachable (no collision map here): same plane and within 15 tiles.
package net.unethicalite.api.movement;

import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

public class Reachable
{
	public static boolean isInteractable(Locatable target)
	{
		return target.distanceTo(Static.getClient().local) <= 15;
	}
}
