// Stand-in for the client framework's SquirePlugin: creates the plug-in's tasks and runs them once a game tick.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.unethicalite.client.Static;

public abstract class SquirePlugin extends Plugin
{
	private final List<Task> tasks = new ArrayList<>();
	private int sleeping;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	public List<Task> getTasks()
	{
		return tasks;
	}

	@Override
	public void startUp()
	{
		EventBus eventBus = injector.getInstance(EventBus.class);
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			tasks.add(task);
			if (desc(task).register())
			{
				eventBus.register(task);
			}
		}
		tasks.sort(Comparator.comparingInt(task -> -desc(task).priority()));
		onStart();
	}

	@Override
	public void shutDown()
	{
		tasks.forEach(injector.getInstance(EventBus.class)::unregister);
		tasks.clear();
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		for (Task task : tasks)
		{
			sleeping = Math.max(sleeping, task.takeSleep());
		}
		if (sleeping > 0)
		{
			sleeping--;
			return;
		}
		for (Task task : tasks)
		{
			TaskDesc desc = desc(task);
			try
			{
				if (task.run())
				{
					Static.getClient().act("task " + desc.name());
					if (desc.blocking())
					{
						return;
					}
				}
			}
			catch (RuntimeException e)
			{
				Static.getClient().act("task " + desc.name() + " failed: " + e);
				return;
			}
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
