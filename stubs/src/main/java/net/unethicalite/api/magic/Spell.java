// Stand-in for the game client's Spell: a spell that the player may be able to cast.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public interface Spell
{
	String name();

	default boolean canCast()
	{
		return Static.getClient().spells.contains(name());
	}
}
