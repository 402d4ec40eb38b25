// Stand-in for the game client's Locations: the loaded map regions.
package net.unethicalite.api;

import java.util.Arrays;
import net.unethicalite.client.Static;

public class Locations
{
	public static boolean isRegionLoaded(int region)
	{
		return Arrays.stream(Static.getClient().getMapRegions()).anyMatch(r -> r == region);
	}
}
