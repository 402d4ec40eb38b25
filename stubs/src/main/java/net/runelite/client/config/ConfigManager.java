// Stand-in for the game client's ConfigManager: a config interface answered from the values set by key.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String key, String value)
	{
		values.put(key, value);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T> T getConfig(Class<T> type)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			// Values are found by key name alone; the game client's ConfigManager keys them by
			// config group and key name.
			String value = item == null ? null : values.get(item.keyName());
			Class<?> result = method.getReturnType();
			if (value == null)
			{
				return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments();
			}
			if (result == boolean.class)
			{
				return Boolean.parseBoolean(value);
			}
			if (result == int.class)
			{
				return Integer.parseInt(value);
			}
			if (result.isEnum())
			{
				return Enum.valueOf((Class) result, value);
			}
			return new LoadoutSelection(value);
		});
	}
}
