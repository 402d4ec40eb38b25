// Stand-in for the game client's Magic: casting is printed.
package net.unethicalite.api.magic;

import net.unethicalite.api.Interactable;
import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(Spell spell, int option, boolean queued)
	{
		Static.getClient().act("cast " + spell.name() + " option " + option);
	}

	public static void cast(Spell spell, Interactable target)
	{
		Static.getClient().act("cast " + spell.name() + " on " + target);
	}
}
