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
    public boolean mineVein() {
        boolean shouldExec = ints[0] != 0;

        if (notTrue(state.shouldDeposit() ? 1 : 0)) return shouldExec;
        if (notTrue(state.canDeposit() ? 1 : 0)) return shouldExec;

        Player player = Players.getLocal();
        if (isNull(player)) return shouldExec;

        if (isTrue(Dialog.isOpen() ? 1 : 0) && isTrue(Dialog.canContinue() ? 1 : 0)) {
            Dialog.continueSpace();
        }

        TileObject deposit = findDeposit();
        if (isNull(deposit)) return shouldExec;

        int distanceToDeposit = deposit.distanceTo(player.getWorldLocation());
        if (lessThan(distanceToDeposit, ints[1])) {
            return shouldExec;
        }

        // Walk to deposit
        if (isTrue(Movement.shouldWalk() ? 1 : 0)) {
            Movement.walkTo(deposit);
        }
        shouldExec = ints[2] != 0;
        return shouldExec;
    }

    private static boolean isTrue(int a) {return a!=0;}
    private static boolean notTrue(int a) {return a == 0;}
    private static boolean isNull(Object a){return a == null;}
    private static boolean lessThan(int x1,int x2){return x1<x2;}

    private static void initInts() {
        ints = new int[3];
        ints[0] = 0;
        ints[1] = 3;
        ints[2] = 1;
    }
}
