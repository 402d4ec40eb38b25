// Stand-in for the game client's state (the game and its server are not here): what the API classes read and the
// scenario sets; every action on the game is printed as "tick T: ...".
package net.unethicalite.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public class GameState implements Client
{
	public static final int INVENTORY_SIZE = 28;

	public int tick;
	public final Player local = new Player(new WorldPoint(0, 0, 0), -1);
	public final List<Player> others = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public final Set<Integer> equipment = new HashSet<>();
	public final Map<Integer, Integer> stock = new HashMap<>();
	public final Set<String> open = new HashSet<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public int[] regions = new int[0];
	public final List<World> worlds = new ArrayList<>();
	public int world;
	public boolean run;
	public int energy;
	public final Set<String> spells = new HashSet<>();
	public final Map<String, BankLoadout> loadouts = new HashMap<>();

	@Override
	public Player getLocalPlayer()
	{
		return local;
	}

	@Override
	public int[] getMapRegions()
	{
		return regions;
	}

	@Override
	public int getTickCount()
	{
		return tick;
	}

	public void act(String what)
	{
		System.out.println("tick " + tick + ": " + what);
	}

	/** Moves the matching inventory items into the bank. */
	public void deposit(Predicate<Item> which)
	{
		List<Item> moved = inventory.stream().filter(which).collect(Collectors.toList());
		inventory.removeAll(moved);
		moved.stream().mapToInt(Item::getId).distinct().forEach(id ->
		{
			Item first = moved.stream().filter(item -> item.getId() == id).findFirst().get();
			int count = moved.stream().filter(item -> item.getId() == id).mapToInt(Item::getQuantity).sum();
			Item held = banked(id);
			bank.remove(held);
			bank.add(new Item(id, first.getName(), count + (held == null ? 0 : held.getQuantity())));
			act("deposit " + first + " x" + count);
		});
	}

	/** Moves up to count of that item from the bank into free inventory slots; returns how many moved. */
	public int withdraw(int id, int count)
	{
		Item held = banked(id);
		int moved = held == null ? 0 : Math.min(Math.min(count, held.getQuantity()), INVENTORY_SIZE - inventory.size());
		if (moved > 0)
		{
			bank.remove(held);
			if (held.getQuantity() > moved)
			{
				bank.add(new Item(id, held.getName(), held.getQuantity() - moved));
			}
			// Each unit takes its own slot here, even for stackable items, which the game puts in
			// one slot.
			for (int i = 0; i < moved; i++)
			{
				inventory.add(new Item(id, held.getName(), 1));
			}
			act("withdraw " + held + " x" + moved);
		}
		return moved;
	}

	private Item banked(int id)
	{
		return bank.stream().filter(item -> item.getId() == id).findFirst().orElse(null);
	}
}
