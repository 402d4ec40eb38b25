/*
 * Keeps items for granite mining in stock through an NPC shop. Each run call takes one step. It
 * stops if the inventory already holds the WATERSKIN_IDS. It acts on a surplus of the first listed
 * ID and trades while the shop is open. It opens the shop when the NPC can be interacted with,
 * uses an IMB_ID item, and otherwise walks to a fixed point. The static block fills intConstants
 * first, since both decrypt helpers read the cipher mode and DES key length from it and
 * initStringConstants uses it for indices.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Restocking")
public class RestockingTask extends Task {

        private final SquireMinerConfig config;
        
private static boolean isGreater(int a, int b){ return a > b; }
private static String[] stringConstants;
private static int[] intConstants;

    static {
        // initIntConstants must run first: both decrypt helpers and initStringConstants index
        // intConstants.
        initIntConstants();
        initStringConstants();
    }

        // Decrypts a Base64 string constant with DES, keyed by the first bytes of the key's MD5 digest.
        private static String decryptDes(String encrypted, String key) {

        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[15] bytes;
            // 189 ^ 181 gives 8.
            SecretKeySpec keySpec = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[15]
                ),
                "DES"
            );
    
            Cipher cipher = Cipher.getInstance("DES");
            
            // intConstants[5] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace(); 
            // On failure the caller gets null and the stringConstants slot stays null.
            return null;
        }
    }

        @Inject
        public RestockingTask(SquireMinerConfig config) {
            this.config = config;
        }

        // Decrypts a Base64 string constant with Blowfish, keyed by the key's MD5 digest.
        private static String decryptBlowfish(String encrypted, String key) {

        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                "Blowfish"
            );
    
            Cipher cipher = Cipher.getInstance("Blowfish");
            
            // Same mode value as in decryptDes; only the algorithm and key length differ.
            cipher.init(intConstants[5], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace(); 
            return null;
        }
    }

        private static void initIntConstants() {
    intConstants = new int[16];
    // Both sides reduce to 87, so the value is 87 & ~87 = 0, used as index 0 and, through != 0, as
    // the false return.
    intConstants[0] = (246 ^ 159 ^ (31 ^ 33)) & (25 ^ 106 ^ (190 ^ 154) ^ -" ".length());
    intConstants[1] = 2 ^ 6;
    intConstants[2] = -(~0x30a & 0x1b6b) & (~0x4080 & 0x5fff);
    intConstants[3] = " ".length();
    intConstants[4] = ~0x1010 & 0x1731;
    intConstants[5] = "  ".length();
    intConstants[6] = -(~0x232 & 0x7aff) & (~0 & 0x7fef);
    intConstants[7] = "   ".length();
    intConstants[8] = -(~0x58 & 0x68d9) & (~0x1a & 0x6fbf);
    // 26 ^ 14 = 20, the threshold run uses for both the inventory count and the shop stock.
    intConstants[9] = 26 ^ 14;
    intConstants[10] = -(~0x4bc & 0x7cff) & (~4 & 0x7f6f);
    intConstants[11] = ~0x1894 & 0x1fb4;
    intConstants[12] = ~0x1898 & 0x1fbf;
    intConstants[13] = -(~0x6c38 & 0x7dbd) & (~0x2000 & 0x3dec);
    intConstants[14] = ~0x7400 & 0x7fab;
    intConstants[15] = 98 + 105 - 143 + 129 ^ 173 + 31 - 145 + 122;
}
private static boolean isNotNull(Object o){ return o != null; }

               @Override
    public boolean run() {
        // Only granite mining restocks; any other activity returns false.
        if (isNotSame(config.activity(), MiningActivity.GRANITE)){
            return intConstants[0] != 0;
        }

        // intConstants[1] is 4 and indices [0], [3], [5], [7] are 0, 1, 2, 3, so the array holds
        // IDs [2], [4], [6], [8] in that order.
        final int[] WATERSKIN_IDS = new int[intConstants[1]];
        WATERSKIN_IDS[intConstants[0]] = intConstants[2];
        WATERSKIN_IDS[intConstants[3]] = intConstants[4];
        WATERSKIN_IDS[intConstants[5]] = intConstants[6];
        WATERSKIN_IDS[intConstants[7]] = intConstants[8];

        // When Inventory.contains is true for these IDs, run returns false without acting.
        if (Inventory.contains(WATERSKIN_IDS)) return intConstants[0] != 0;

        // Holds only the first listed ID, intConstants[2].
        final int[] WATERSKIN_ID = new int[intConstants[3]];
        WATERSKIN_ID[intConstants[0]] = intConstants[2];
        // A count above 20, for example 21, makes run interact with the first such item using
        // stringConstants[0], one item per call, and return false.
        if (isGreater(Inventory.getCount(WATERSKIN_ID), intConstants[9])) {
            Inventory.getFirst(WATERSKIN_ID).interact(stringConstants[intConstants[0]]);
            return intConstants[0] != 0;
        }

        final int[] VEN_NPCID = new int[intConstants[3]];
        VEN_NPCID[intConstants[0]] = intConstants[10];
        NPC ven = NPCs.getNearest(VEN_NPCID);

        // While the shop is open, stock of the first ID below 20 (say 12) sells five of item
        // intConstants[11]. Stock of 20 or more buys fifty of the first ID. Both branches return
        // false.
        if (Shop.isOpen()) {
            if (isLess(Shop.getStock(intConstants[2]), intConstants[9])) {
                Shop.sellFive(intConstants[11]);
                return intConstants[0] != 0;
            } else if (isAtLeast(Shop.getStock(intConstants[2]), intConstants[9])) {
                Shop.buyFifty(intConstants[2]);
                return intConstants[0] != 0;
            }
        }

        // The nearest NPC with ID intConstants[10] is only used when found and when Reachable
        // reports it interactable; the shop-opening interaction returns true.
        if (isNotNull(ven) && Reachable.isInteractable(ven) && !Shop.isOpen()) {
            ven.interact(stringConstants[intConstants[3]]);
            return intConstants[3] != 0;
        }

        final int[] IMB_ID = new int[intConstants[3]];
        IMB_ID[intConstants[0]] = intConstants[12];

        // With no usable NPC, an inventory item with ID intConstants[12] is used with
        // stringConstants[2] and run returns true.
        if (Inventory.contains(IMB_ID)) {
            Inventory.getFirst(IMB_ID).interact(stringConstants[intConstants[5]]);
            return intConstants[3] != 0;
        }

        // The fallback walks toward a fixed point on plane 0 on every call, with no shouldWalk
        // check, and returns true.
        Movement.walkTo(new WorldPoint(intConstants[13], intConstants[14], intConstants[0]));
        return intConstants[3] != 0;
    }

private static void initStringConstants() {
    // intConstants[7] is 3 slots: index 0 is decrypted with Blowfish, indices 1 and 2 with DES,
    // each under its own key string.
    stringConstants = new String[intConstants[7]];
    stringConstants[intConstants[0]] = decryptBlowfish("9McZoXH1a7M=", "kVcFC");
    stringConstants[intConstants[3]] = decryptDes("s6sOuZnGHQk=", "YwZFR");
    stringConstants[intConstants[5]] = decryptDes("BokfW5OQGx0=", "JJiTL");
}

private static boolean isAtLeast(int a, int b){ return a >= b; }
private static boolean isNotSame(Object a, Object b){ return a != b; }
private static boolean isLess(int a, int b){ return a < b; }
}
