// Stand-in for the game client's Worlds: the world list, the current world and hopping.
package net.unethicalite.api.game;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.World;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.client.Static;

public class Worlds
{
	public static int getCurrentId()
	{
		return Static.getClient().world;
	}

	public static World getRandom(Predicate<World> filter)
	{
		List<World> worlds = Static.getClient().worlds.stream().filter(filter).collect(Collectors.toList());
		return worlds.isEmpty() ? null : worlds.get(Rand.nextInt(0, worlds.size()));
	}

	public static void hopTo(World world)
	{
		Static.getClient().act("hop to " + (world == null ? null : "world " + world.getId()));
		if (world != null)
		{
			// The world changes at once here, whereas a real hop takes game ticks.
			Static.getClient().world = world.getId();
		}
	}
}
