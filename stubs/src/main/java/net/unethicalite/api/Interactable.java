// Stand-in for the game client's Interactable: anything with menu actions.
package net.unethicalite.api;

public interface Interactable
{
	void interact(String action);
}
