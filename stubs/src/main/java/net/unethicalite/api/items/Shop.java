// Stand-in for the game client's Shop: the open shop's stock; buying and selling are printed.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Shop
{
	public static boolean isOpen()
	{
		return Static.getClient().open.contains("shop");
	}

	public static int getStock(int id)
	{
		return Static.getClient().stock.getOrDefault(id, 0);
	}

	public static void buyFifty(int id)
	{
		Static.getClient().act("buy 50 item " + id);
	}

	public static void sellFive(int id)
	{
		Static.getClient().act("sell 5 item " + id);
	}

	public static void sellFifty(int id)
	{
		Static.getClient().act("sell 50 item " + id);
	}
}
