// Stand-in for the game client's Static: reaches the game state from anywhere.
package net.unethicalite.client;

public class Static
{
	private static GameState client;

	public static GameState getClient()
	{
		return client;
	}

	public static void setClient(GameState state)
	{
		client = state;
	}

	public static String quote(String text)
	{
		return text == null ? "null" : "\"" + text + "\"";
	}
}
