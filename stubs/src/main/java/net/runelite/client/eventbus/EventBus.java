// Stand-in for the game client's EventBus: calls the @Subscribe methods that take the posted event.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					// Handlers whose parameter accepts the event match, subtypes too; the game
					// client's bus dispatches on the exact class.
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					{
						try
						{
							method.setAccessible(true);
							method.invoke(subscriber, event);
						}
						catch (InvocationTargetException e)
						{
							System.out.println(type.getSimpleName() + "." + method.getName() + " failed: " + e.getCause());
						}
						catch (IllegalAccessException e)
						{
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
	}
}
