// Stand-in for the game client's TileObjects: queries over the loaded objects.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Locatable;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Static.getClient().local, filter);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(byId(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(byName(names));
	}

	public static TileObject getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, byId(ids));
	}

	public static TileObject getNearest(WorldPoint to, String... names)
	{
		return getNearest(to, byName(names));
	}

	public static TileObject getNearest(Locatable to, Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream().filter(filter)
			.min(Comparator.comparingInt(o -> o.distanceTo(to))).orElse(null);
	}

	public static List<TileObject> getAt(WorldPoint tile, int... ids)
	{
		return getAll(byId(ids).and(o -> o.getWorldLocation().equals(tile)));
	}

	public static List<TileObject> getAll(String... names)
	{
		return getAll(byName(names));
	}

	public static TileObject getFirstSurrounding(WorldPoint tile, int distance, int... ids)
	{
		return getAll(byId(ids).and(o -> o.distanceTo(tile) <= distance)).stream().findFirst().orElse(null);
	}

	public static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream().filter(filter).collect(Collectors.toList());
	}

	private static Predicate<TileObject> byId(int... ids)
	{
		return o -> Arrays.stream(ids).anyMatch(id -> id == o.getId());
	}

	private static Predicate<TileObject> byName(String... names)
	{
		return o -> Arrays.asList(names).contains(o.getName());
	}
}
