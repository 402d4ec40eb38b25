// Stand-in for the client framework's BankLoadouts: banks the inventory and takes a loadout out of the open bank.
package net.runelite.client.plugins.squire;

import java.util.Map;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.GameState;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	public static boolean withdrawWithRetries(BankLoadout loadout, int tries)
	{
		GameState state = Static.getClient();
		state.act("withdraw loadout " + (loadout == null ? null : loadout.getName()));
		if (loadout == null)
		{
			return false;
		}
		state.deposit(item -> true);
		boolean all = true;
		for (Map.Entry<Integer, Integer> entry : loadout.getItems().entrySet())
		{
			all &= state.withdraw(entry.getKey(), entry.getValue()) == entry.getValue();
		}
		return all;
	}
}
