package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;

public abstract class MiningTask extends Task
{
    protected final SquireMinerConfig config;
    protected final SquireMiner miner;
    protected final MiningTracker state;

    @Inject
    public MiningTask(SquireMinerConfig config, SquireMiner miner, MiningTracker state)
    {
        this.config = config;
        this.miner = miner;
        this.state = state;
    }

    public abstract boolean runTask();

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.MOTHERLODE_MINE)
        {
            return false;
        }

        if (!state.inMotherlodeMine())
        {
            return false;
        }

        return runTask();
    }

    protected TileObject findVeinInArea()
    {
        return state.findNearestObject(config.mlmArea());
    }

    protected TileObject findDeposit()
    {
        if (state.getRemaining() <= 0)
        {
            return findDepositDownstairs();
        }

        if (config.depositUpstairs())
        {
            return findDepositUpstairs();
        }

        return findDepositDownstairs();
    }

    protected TileObject findDepositUpstairs()
    {
        return TileObjects.getNearest(new WorldPoint(3755, 5676, 0), 26674);
    }

    protected TileObject findDepositDownstairs()
    {
        return TileObjects.getNearest(new WorldPoint(3749, 5672, 0), 26674);
    }
}
