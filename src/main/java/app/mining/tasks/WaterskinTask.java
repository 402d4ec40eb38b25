/*
 * Base class for waterskin steps during sandstone or granite mining. run applies the shared checks
 * and calls the subclass's runTask only when all of them pass. It returns false when the activity
 * is neither of the two, the waterskins setting is 0, the item with id constants[11] is worn, or
 * the player holds a waterskin while inside the mining spot. Item ids and coordinates come from a
 * static constants table, which is filled before minX, minY and maxBound are set from it.
 */
package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

/**
 * Base task that only runs for sandstone or granite mining with waterskins enabled.
 */
public abstract class WaterskinTask
    extends Task
{

    protected final SquireMinerConfig config;

    /**
     * minX and minY form the corner that isInMiningSpot compares the player's tile against.
     */
    protected static final int minX;
    protected static final int minY;

    private static int[] constants;

    static
    {
        // Must run first, because minX, minY and maxBound are read from the table it fills.
        initConstants();

        minX = constants[9];
        minY = constants[10];

        maxBound = constants[12];
    }

    protected WaterskinTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (notSame(this.config.activity(), MiningActivity.SANDSTONE) &&
            notSame(this.config.activity(), MiningActivity.GRANITE))
        {
            return constants[1] != 0;
        }

        // A setting of 0 turns off every waterskin task, whatever is held.
        if (isZero(this.config.waterskins()))
        {
            return constants[1] != 0;
        }

        // Wearing the item with id constants[11] stops the checks with false, however many
        // waterskins are held.
        if (isNonZero(Equipment.contains(constants[11]) ? constants[3] : constants[1]))
        {
            return constants[1] != 0;
        }

        // Held waterskins only matter inside the spot. Holding one elsewhere still reaches
        // runTask, and holding none reaches it anywhere.
        if (isPositive(countWaterskins()) && isNonZero(isInMiningSpot() ? constants[3] : constants[1]))
        {
            return constants[1] != 0;
        }

        return runTask();
    }

    protected int countWaterskins()
    {
        // Sums the counts of the four ids in constants[2], [4], [6] and [8].
        return Inventory.getCount(constants[2], constants[4], constants[6], constants[8]);
    }

    protected boolean isInMiningSpot()
    {
        final WorldPoint local = Players.getLocal().getWorldLocation();
        // false only when at or west of minX and at or south of minY
        return isAtMost(local.getX(), minX) && !isGreaterThan(local.getY(), minY) ? constants[1] != 0 : constants[3] != 0;
    }

    /**
     * The task's own step, run once the shared checks in {@link #run()} pass.
     */
    public abstract boolean runTask();

    private static boolean notSame(Object first, Object second)
    {
        return first != second;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isPositive(int value)
    {
        return value > 0;
    }

    private static boolean isAtMost(int value, int limit)
    {
        return value <= limit;
    }

    private static boolean isGreaterThan(int value, int limit)
    {
        return value > limit;
    }

    private static void initConstants()
    {
        constants = new int[13];
        constants[0] = 45 + 40 - 10 + 79 ^ 61 + 59 - 70 + 108;
        constants[1] = (155 + 61 - 202 + 227 ^ 60 + 0 - -10 + 112) & (0x23 ^ 0x54 ^ (9 ^ 0x39) ^ -" ".length());
        constants[2] = ~0x8c0 & 0xfdf;
        constants[3] = " ".length();
        constants[4] = ~0x2888 & 0x2fa9;
        constants[5] = "  ".length();
        constants[6] = ~0x4054 & 0x4777;
        constants[7] = "   ".length();
        constants[8] = -(~0x5e04 & 0x7ed7) & (~0x808 & 0x2fff);
        constants[9] = ~0x2102 & 0x2d7b;
        constants[10] = ~0x405c & 0x4b7e;
        constants[11] = ~0x14a6 & 0x7dff;
        constants[12] = -(~0x4322 & 0x57b3) & (~0xa01 & 0xbfff);
    }

    protected static final int maxBound;
}
