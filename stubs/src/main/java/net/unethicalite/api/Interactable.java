// Stand-in for the game client's Interactable: anything with menu actions; an interaction is printed.
package net.unethicalite.api;

import net.unethicalite.client.Static;

public interface Interactable
{
	default void interact(String action)
	{
		Static.getClient().act("interact " + this + " " + Static.quote(action));
	}
}
