// Stand-in for the client framework's Log: a log line is printed.
package gg.normetro.client.util;

import net.unethicalite.client.Static;

public class Log
{
	public static void info(String message)
	{
		Static.getClient().act("log " + message);
	}
}
