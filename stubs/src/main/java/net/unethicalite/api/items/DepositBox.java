// Stand-in for the game client's DepositBox: the deposit box interface.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class DepositBox
{
	public static boolean isOpen()
	{
		return Static.getClient().open.contains("depositbox");
	}

	public static void selectQuantityAll()
	{
		Static.getClient().act("select quantity all");
	}

	public static void depositAllItems(int... ids)
	{
		Static.getClient().deposit(Inventory.byId(ids));
	}
}
