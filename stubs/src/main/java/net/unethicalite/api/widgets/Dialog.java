// Stand-in for the game client's Dialog: the open dialog; continuing is printed.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isOpen()
	{
		return Static.getClient().open.contains("dialog");
	}

	public static boolean canContinue()
	{
		return isOpen();
	}

	public static void continueSpace()
	{
		Static.getClient().act("continue dialog");
	}
}
