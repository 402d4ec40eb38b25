// Stand-in for the game client's Widgets: the deposit box's item widgets, one a slot, while it is open.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		if (!Static.getClient().open.contains("depositbox"))
		{
			return null;
		}
		return new Widget(-1, Static.getClient().inventory.stream()
			.map(item -> new Widget(item.getId(), null)).toArray(Widget[]::new));
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null;
	}
}
