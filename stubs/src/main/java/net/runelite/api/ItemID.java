// Stand-in for the game client's item ids: the ones the plug-in names.
package net.runelite.api;

public final class ItemID
{
	public static final int CHISEL = 1755;
	public static final int WATERSKIN4 = 1823;
	public static final int PAYDIRT = 12011;
	public static final int AMETHYST = 21347;
	public static final int IRON_ORE = 440;
}
