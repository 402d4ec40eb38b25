// Stand-in for the game client's widget ids: the ones the plug-in names.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER
}
