// Stand-in for the client framework's loadout config value: the chosen bank loadout's name.
package net.runelite.client.plugins.squire.bankloadouts;

import net.unethicalite.client.Static;

public class LoadoutSelection
{
	private final String selected;

	public LoadoutSelection(String selected)
	{
		this.selected = selected;
	}

	public String getSelected()
	{
		return selected;
	}

	public <T> T selected(Class<T> type)
	{
		return type.cast(Static.getClient().loadouts.get(selected));
	}
}
