// Stand-in for the game client's Client (the real client is not available here): a view of the game state.
package net.runelite.api;

public interface Client
{
	Player getLocalPlayer();

	int[] getMapRegions();

	int getTickCount();
}
