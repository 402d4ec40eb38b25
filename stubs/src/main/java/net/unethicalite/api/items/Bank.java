// Stand-in for the game client's Bank: opening the bank and depositing into it.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().open.contains("bank");
	}

	public static boolean open()
	{
		if (!isOpen())
		{
			Static.getClient().act("open bank");
			Static.getClient().open.add("bank");
		}
		return true;
	}

	public static void depositAll(int... ids)
	{
		Static.getClient().deposit(Inventory.byId(ids));
	}
}
