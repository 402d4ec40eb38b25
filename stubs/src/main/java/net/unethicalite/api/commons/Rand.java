// Stand-in for the game client's Rand: random numbers in a range.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public class Rand
{
	public static int nextInt(int min, int max)
	{
		return ThreadLocalRandom.current().nextInt(min, max);
	}
}
