// Stand-in for the game client's BankLocation: the banks the plug-in's jobs use.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.client.Static;

/**
 * Only three banks exist here; nearest is measured from each area's centre.
 */
public enum BankLocation
{
	ARDOUGNE_SOUTH_BANK(new RectangularArea(2649, 3280, 2658, 3287)),
	VARROCK_EAST_BANK(new RectangularArea(3250, 3419, 3257, 3423)),
	YANILLE_BANK(new RectangularArea(2609, 3088, 2616, 3097));

	private final RectangularArea area;

	BankLocation(RectangularArea area)
	{
		this.area = area;
	}

	public RectangularArea getArea()
	{
		return area;
	}

	public static BankLocation getNearest()
	{
		return Arrays.stream(values())
			.min(Comparator.comparingInt(bank -> bank.area.getCenter().distanceTo(Static.getClient().local)))
			.orElse(null);
	}
}
