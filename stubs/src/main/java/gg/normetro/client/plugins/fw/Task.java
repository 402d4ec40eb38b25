// Stand-in for the client framework's Task: one step of the task loop, which may ask the loop to sleep.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private int sleepTicks;

	public abstract boolean run();

	public void sleep(int ticks)
	{
		sleepTicks = Math.max(sleepTicks, ticks);
	}

	/** The ticks this task asked to sleep since the last call, then none. */
	public int takeSleep()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}
}
