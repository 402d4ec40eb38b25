// Stand-in for the game client's Players: the local player and the others.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().local;
	}

	public static List<Player> getAll(Predicate<Player> filter)
	{
		List<Player> all = new ArrayList<>(Static.getClient().others);
		all.add(0, getLocal());
		return all.stream().filter(filter).collect(Collectors.toList());
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(p -> p.distanceTo(getLocal()))).orElse(null);
	}
}
