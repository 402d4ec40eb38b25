package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Walking to hopper",
        priority = 10,
        blocking = true
)
public class HopperWalkTask extends MiningTask {

    private static int[] ints;

    static {
        initInts();
    }

    @Inject
    public HopperWalkTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker) {
        super(config, miner, tracker);
    }

    @Override
    public boolean runTask() {

        if (!state.shouldDeposit()) return ints[0] != 0;
        if (!state.canDeposit()) return ints[0] != 0;

        Player player = Players.getLocal();
        if (isNull(player)) return ints[0] != 0;

        if (Dialog.isOpen() && Dialog.canContinue()) {
            Dialog.continueSpace();
        }

        TileObject deposit = findDeposit();
        if (isNull(deposit)) return ints[0] != 0;

        int distanceToDeposit = deposit.distanceTo(player.getWorldLocation());
        if (lessThan(distanceToDeposit, ints[1])) {
            return ints[0] != 0;
        }

        // Walk to deposit
        if (Movement.shouldWalk()) {
            Movement.walkTo(deposit);
        }
        return ints[2] != 0;
    }

    private static boolean isNull(Object a){return a == null;}
    private static boolean lessThan(int x1,int x2){return x1<x2;}

    private static void initInts() {
        ints = new int[3];
        ints[0] = 0;
        ints[1] = 3;
        ints[2] = 1;
    }
}
