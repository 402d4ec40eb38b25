package app.mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Walking to veins",
        priority = 10,
        blocking = true
)
public class VeinWalkTask extends MiningTask {

    private static final RectangularArea veinArea;

    private static int[] ints;
    private static String[] strings;

    static {
        initInts();
        initStrings();
        veinArea = new RectangularArea(ints[8], ints[9], ints[10], ints[11]);
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[0] = decryptBlowfish("","");
    }

    @Inject
    public VeinWalkTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker) {
        super(config, miner, tracker);
    }

    @Override
    public boolean runTask() {
        Player player = Players.getLocal();

        if (isNull(player)) return ints[0] != 0;
        if (player.isAnimating()) return ints[0] != 0;
        if (state.shouldDeposit()) return ints[0] != 0;
        if (state.isDepositing() || state.isRepairingStruts()) return ints[0] != 0;

        TileObject vein = findVeinInArea();
        if (isNotNull(vein)) {
            if (lessOrEqual(vein.getWorldLocation().distanceTo(player), ints[1])) {
                if (Reachable.isInteractable(vein)) {
                    return ints[0] != 0;
                }
            }
        }

        if (!Movement.shouldWalk()) return ints[0] != 0;
        if (!Movement.isRunEnabled() && greaterThan(Movement.getRunEnergy(), ints[2])) {
            Movement.toggleRun();
        }
        if(isSame(config.mlmArea(),FloorLevel.UPPER_FLOOR)) {
            if(veinArea.contains(player) ||
                    notTrue(Vars.getBit(ints[3]))) {
                int[] ladderArray = new int[ints[4]];
                ladderArray[ints[0]] = ints[5];
                TileObjects.getNearest(ladderArray).interact(strings[0]);
                sleep(ints[6]);
                return ints[4] != 0;
            }
        }

        Movement.walkTo(config.mlmArea().getWalkPoints()[ints[0]]);
        sleep(ints[7]);
        return ints[4] != 0;
    }

    private static boolean isNotNull(Object a) {return a!=null;}

    private static boolean isSame(Object a, Object b){return a == b;}

    private static boolean notTrue(int a){return a==0;}

    private static boolean isNull(Object a){return a == null;}

    private static boolean greaterThan(int x1,int x2){return x1>x2;}
    private static boolean lessOrEqual(int x1,int x2){return x1<=x2;}

    private static void initInts() {
        ints = new int[12];
        ints[0] = 0;
        ints[1] = 15;
        ints[2] = 30;
        ints[3] = 2086;
        ints[4] = 1;
        ints[5] = 19044;
        ints[6] = 4;
        ints[7] = 2;
        ints[8] = 3740;
        ints[9] = 5672;
        ints[10] = 3759;
        ints[11] = 5660;
    }

    private static String decryptBlowfish(String x1,String x2){try{SecretKeySpec keySpec=new SecretKeySpec(MessageDigest.getInstance("").digest(x2.getBytes(StandardCharsets.UTF_8)),"Blowfish");Cipher cipher=Cipher.getInstance("Blowfish");cipher.init(ints[7],keySpec);return new String(cipher.doFinal(Base64.getDecoder().decode(x1.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);}catch(Exception e){e.printStackTrace();}return null;}
}
