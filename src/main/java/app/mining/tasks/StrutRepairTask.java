package app.mining.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Repairing struts",
        priority = 25,
        blocking = true
)
public class StrutRepairTask extends MiningTask {

    private final WorldPoint strutPoint = new WorldPoint(3752, 5673, 0);
    private final WorldPoint fallbackPoint = new WorldPoint(3741, 5667, 0);

    private static String[] strings;
    private static int[] ints;

    static {
        initIntTable();
        initStrings();
    }

    @Inject
    public StrutRepairTask(SquireMinerConfig config, SquireMiner miner, MiningTracker tracker) {
        super(config, miner, tracker);
    }

    @Override
    public boolean runTask() {
        if (notTrue(state.brokenStrutCount())) return ints[2] != 0;
        if (!state.shouldRepairStruts()) return ints[2] != 0;
        if (!hasRepairTargets()) return ints[2] != 0;
        if (!Movement.shouldWalk()) return ints[2] != 0;

        Player player = Players.getLocal();

        // Required item is missing from the inventory
        if (!Inventory.contains(ints[7])) {
            // Inventory is full?
            if(Inventory.isFull()) {
                // Make room by dropping one of these items
                if(Inventory.contains(ints[8])) {
                    Inventory.getFirst(ints[8]).drop();
                    return ints[5] != 0;
                }
            }

            TileObject object = TileObjects.getNearest(strutPoint, strings[1]);
            if (isNull(object)) return ints[2] != 0;
            if (greaterThan(object.distanceTo(player), 2)) {
                Movement.walkTo(strutPoint);
                return ints[5] != 0;
            }

            object.interact(strings[2]);
            return ints[5] != 0;
        }

        TileObject target = TileObjects.getNearest(strings[3]);
        if (isNull(target)) return ints[2] != 0;
        if (greaterThan(target.distanceTo(player), 8)) {
            Movement.walkTo(fallbackPoint);
            return ints[5] != 0;
        }

        target.interact(strings[4]);
        return ints[5] != 0;
    }

    // At least two matching objects must be present
    private boolean hasRepairTargets() {
        return !lessThan(TileObjects.getAll(strings[0]).size(), ints[6]);
    }

    private static boolean notTrue(int a) {
        return a == 0;
    }

    private static void initIntTable() {
        ints = new int[13];
        ints[0] = 3752;
        ints[1] = 5673;
        ints[2] = 0;
        ints[3] = 3741;
        ints[4] = 5667;
        ints[5] = 1;
        ints[6] = 2;
        ints[7] = 2347;
        ints[8] = 12011;
        ints[9] = 3;
        ints[10] = 8;
        ints[11] = 4;
        ints[12] = 5;

    }

    private static void initStrings() {
        strings = new String[ints[12]];
        strings[0] = decodeXor("","");
        strings[1] = decryptDes("","");
        strings[2] = decodeXor("","");
        strings[3] = decryptCipher("","");
        strings[4] = decryptCipher("","");
    }

    private static boolean greaterThan(int x1,int x2){return x1>x2;}
    private static boolean lessThan(int x1,int x2){return x1<x2;}
    private static boolean isNull(Object a) {return a == null;}
    // Base64-decodes the data and XORs it with the repeating key
    private static String decodeXor(String k, String d) {k=new String(Base64.getDecoder().decode(k.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);StringBuilder sb=new StringBuilder();char[] keyChars=d.toCharArray();int keyIndex=ints[2];char[] chars=k.toCharArray();int length=chars.length;for(int i=ints[2];lessThan(i,length);i++){char ch=chars[i];sb.append((char)(ch^keyChars[keyIndex%keyChars.length]));keyIndex++;}return String.valueOf(sb);}
    private static String decryptCipher(String k, String d) {try{SecretKeySpec keySpec=new SecretKeySpec(MessageDigest.getInstance("").digest(d.getBytes(StandardCharsets.UTF_8)),"");Cipher cipher=Cipher.getInstance("");cipher.init(ints[6],keySpec);return new String(cipher.doFinal(Base64.getDecoder().decode(k.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);}catch(Exception e){e.printStackTrace();}return null;}
    private static String decryptDes(String k, String d) {try{SecretKeySpec keySpec=new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(d.getBytes(StandardCharsets.UTF_8)),ints[10]),"DES");Cipher cipher=Cipher.getInstance("DES");cipher.init(ints[6],keySpec);return new String(cipher.doFinal(Base64.getDecoder().decode(k.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);}catch(Exception e){e.printStackTrace();}return null;}
}
