// Stand-in for the game client's NPCs: queries over the loaded NPCs.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Static.getClient().npcs.stream().filter(filter)
			.min(Comparator.comparingInt(npc -> npc.distanceTo(Static.getClient().local))).orElse(null);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
	}
}
