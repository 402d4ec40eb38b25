// Stand-in for the game client's Production: the make-item menu; the choice is printed.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Production
{
	public static boolean isOpen()
	{
		return Static.getClient().open.contains("production");
	}

	public static void chooseOption(int option)
	{
		Static.getClient().act("choose production option " + option);
	}
}
