// Stand-in for the game client's Inventory: queries and drops over the 28 inventory slots.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.client.GameState;
import net.unethicalite.client.Static;

public class Inventory
{
	public static List<Item> getAll()
	{
		return new ArrayList<>(Static.getClient().inventory);
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(byId(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static int getCount(int... ids)
	{
		return getAll().stream().filter(byId(ids)).mapToInt(Item::getQuantity).sum();
	}

	public static int getFreeSlots()
	{
		return GameState.INVENTORY_SIZE - Static.getClient().inventory.size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static void dropAll(Predicate<Item> filter)
	{
		getAll().stream().filter(filter).forEach(Item::drop);
	}

	public static void dropAll(int... ids)
	{
		dropAll(byId(ids));
	}

	public static void dropAll(String... names)
	{
		dropAll(item -> Arrays.asList(names).contains(item.getName()));
	}

	static Predicate<Item> byId(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}
}
