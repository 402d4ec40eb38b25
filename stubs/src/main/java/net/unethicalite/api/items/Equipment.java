// Stand-in for the game client's Equipment: what the player wears.
package net.unethicalite.api.items;

import java.util.Arrays;
import net.unethicalite.client.Static;

public class Equipment
{
	public static boolean contains(int... ids)
	{
		return Arrays.stream(ids).anyMatch(Static.getClient().equipment::contains);
	}
}
