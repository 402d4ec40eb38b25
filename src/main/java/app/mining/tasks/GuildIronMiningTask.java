/*
 * Mines at one fixed tile when the configured activity is guild iron. run walks to minePoint,
 * waits while the player animates, then interacts with the first nearby object whose ID is in
 * surroundingIds. The static block must build intConstants first, because the string decryption,
 * minePoint and surroundingIds all read from it. A full inventory makes run return false at once;
 * GuildBankingTask deposits in that same case.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining guild iron")
public class GuildIronMiningTask extends Task {

private static int[] intConstants;
private static final int[] surroundingIds;
private final SquireMinerConfig config;
private static final WorldPoint minePoint;
private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
        // minePoint is (intConstants[3], intConstants[4]) on plane intConstants[0], which is 0.
        minePoint = new WorldPoint(intConstants[3], intConstants[4], intConstants[0]);
        // intConstants[2] is 2, so surroundingIds holds exactly two IDs, intConstants[5] and [6],
        // at indices 0 and 1.
        int[] ids = new int[intConstants[2]];
        ids[intConstants[0]] = intConstants[5];
		ids[intConstants[1]] = intConstants[6];
        surroundingIds = ids;
    }

        @Inject
        public GuildIronMiningTask(SquireMinerConfig config) {
            this.config = config;
        }

        private static void initIntConstants() {
    intConstants = new int[7];
    // Each side of the & works out to 88 (222 ^ 134 on the left, the XOR chain on the right), so
    // the value is 88 & ~88 = 0, used both as index 0 and for false returns.
    intConstants[0] = (67 + 118 - 58 + 95 ^ 19 + 13 - 6 + 108) & (0xcc ^ 0x89 ^ (3 ^ 0x1e) ^ -" ".length());
    intConstants[1] = " ".length();
    intConstants[2] = "  ".length();
    intConstants[3] = -(~0x238c & 0x73bf) & (~0x2400 & 0x7fff);
    intConstants[4] = -(~0x6180 & 0x7b81) & (~2 & 0x3ffb);
    intConstants[5] = -(0x67 ^ 0x73) & (~0x5088 & 0x7cff);
    intConstants[6] = ~0x4100 & 0x6d65;
}

        // Decrypts a Base64 string constant with Blowfish, keyed by the key's MD5 digest.
        private static String decryptBlowfish(String encrypted, String key) {

        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                "Blowfish"
            );
    
            Cipher cipher = Cipher.getInstance("Blowfish");
            
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace(); 
            // On failure the string slot is left null, and the interaction in run would get a null
            // action.
            return null;
        }
    }

        private static boolean isNotSame(Object a, Object b){ return a != b; }

        private static boolean isNull(Object o){ return o == null; }

               @Override
    public boolean run() {
        // Any other activity returns false without acting.
        if (isNotSame(config.activity(), MiningActivity.GUILD_IRON)) return intConstants[0] != 0;

        if (Inventory.isFull()) return intConstants[0] != 0;

        // Standing anywhere but exactly on minePoint leads to walking. Movement.shouldWalk gates
        // each new walk step, and the call returns true whether or not a step was taken.
        if (!minePoint.equals(Players.getLocal().getWorldLocation())) {
            if (Movement.shouldWalk()) {
                Movement.walkTo(minePoint);
            }
            return intConstants[1] != 0;
        }

        // No new click is issued while the player animates; the call returns false.
        if (Players.getLocal().isAnimating()) return intConstants[0] != 0;

        // Searches around minePoint with range intConstants[2], which is 2, for the first object
        // matching either surroundingIds entry; null means none was found.
        TileObject tileObject = TileObjects.getFirstSurrounding(minePoint, intConstants[2], surroundingIds);

        if (isNull(tileObject)) return intConstants[0] != 0;

        tileObject.interact(stringConstants[intConstants[0]]);
        // Pauses through the inherited sleep with argument 2, then returns true.
        sleep(intConstants[2]);
        return intConstants[1] != 0;
    }

private static void initStringConstants() {
    stringConstants = new String[intConstants[1]];
    // One slot only, because intConstants[1] is 1; it holds the action passed to the tile-object
    // interaction in run.
    stringConstants[intConstants[0]] = decryptBlowfish("ZVZ8InvVqig=", "AIsWn");
}

}
