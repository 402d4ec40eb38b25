// Stand-in for the client framework's BankLoadout: a named set of items and counts to take from the bank.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.LinkedHashMap;
import java.util.Map;

public class BankLoadout
{
	private final String name;
	private final Map<Integer, Integer> items = new LinkedHashMap<>();

	public BankLoadout(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Map<Integer, Integer> getItems()
	{
		return items;
	}
}
