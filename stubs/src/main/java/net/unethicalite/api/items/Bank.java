// Stand-in for the game client's Bank: opening the bank and depositing into it.
package net.unethicalite.api.items;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.Locatable;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().open.contains("bank");
	}

	/** Opens the bank where a loaded object or NPC with the action "Bank" is in reach; answers whether it is open. */
	public static boolean open()
	{
		if (!isOpen())
		{
			TileObject booth = TileObjects.getNearest((TileObject o) -> o.hasAction("Bank"));
			NPC banker = NPCs.getNearest((NPC npc) -> npc.hasAction("Bank"));
			if (!inReach(booth) && !inReach(banker))
			{
				return false;
			}
			Static.getClient().act("open bank");
			Static.getClient().open.add("bank");
		}
		return true;
	}

	private static boolean inReach(Locatable bank)
	{
		return bank != null && Reachable.isInteractable(bank);
	}

	public static void depositAll(int... ids)
	{
		Static.getClient().deposit(Inventory.byId(ids));
	}
}
