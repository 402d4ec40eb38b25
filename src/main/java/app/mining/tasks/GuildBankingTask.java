/*
 * Deposits the inventory at a bank when the configured activity is amethyst or guild iron and the
 * inventory is full. Amethyst with crafting enabled is left alone. The static block fills
 * intConstants before the Blowfish-decrypted stringConstants, because decryption reads its cipher
 * mode from intConstants[2]. run only opens the bank on one call, and deposits happen on a later
 * call that finds it open.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking at guild")
public class GuildBankingTask extends Task {

        private final SquireMinerConfig config;
        
private static String[] stringConstants;
private static int[] intConstants;

    static {
        // Order matters: initStringConstants indexes intConstants, and decryptBlowfish passes
        // intConstants[2] as the cipher mode, so running it first would dereference a null array.
        initIntConstants();
        initStringConstants();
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
            // On any failure the caller gets null, so the matching stringConstants slot stays
            // null.
            e.printStackTrace(); 
            return null;
        }
    }

        private static void initIntConstants() {
    intConstants = new int[3];
    // Both masked halves reduce to 23, so the value is 23 & ~23 = 0; run uses this slot both as
    // index 0 and, through != 0, as a false return.
    intConstants[0] = (243 ^ 191 ^ (226 ^ 185)) & (70 ^ 107 ^ (40 ^ 18) ^ -" ".length());
    intConstants[1] = " ".length();
    intConstants[2] = "  ".length();
}

        /**
         * Compares references with ==, not equals.
         */
        private static boolean isSame(Object a, Object b){ return a == b; }

        @Inject
        public GuildBankingTask(SquireMinerConfig config) {
            this.config = config;
        }

               @Override
    public boolean run() {
        // Any activity other than the two guild ones ends the call with false, since
        // intConstants[0] is 0.
        if (isNotSame(config.activity(), MiningActivity.AMETHYST) && isNotSame(config.activity(), MiningActivity.GUILD_IRON))
        {
            return intConstants[0] != 0;
        }

        // Amethyst with crafting set to anything but DISABLE is skipped, so a full amethyst
        // inventory is not banked here.
        if (isNotSame(config.craft(), CraftMode.DISABLE) && isSame(config.activity(), MiningActivity.AMETHYST))
        {
            return intConstants[0] != 0;
        }

        if (!Inventory.isFull())
        {
            return intConstants[0] != 0;
        }

        if (!Bank.isOpen())
        {
            // Opening the bank returns true without depositing; deposits happen on a later call
            // that finds the bank already open.
            Bank.open();
            return intConstants[1] != 0;
        }

        // Holds items already passed to depositAll, so an item met again in the loop is skipped
        // instead of deposited a second time.
        Set<Item> banked = new HashSet<>();
        for (Item item : Inventory.getAll())
        {
            if (banked.contains(item))
            {
                continue;
            }

            // Items whose name contains the decrypted stringConstants[0] are kept in the
            // inventory.
            if (item.getName().contains(stringConstants[intConstants[0]]))
            {
                continue;
            }
            banked.add(item);
            // A one-element array, since intConstants[1] is 1, holding just this item's ID for
            // Bank.depositAll.
            final int[] ID = new int[intConstants[1]];
            ID[intConstants[0]] = item.getId();
            Bank.depositAll(ID);
        }

        // Returns true once the deposit pass over the inventory has run.
        return intConstants[1] != 0;
    }

private static void initStringConstants() {
    stringConstants = new String[intConstants[1]];
    stringConstants[intConstants[0]] = decryptBlowfish("jYcZuVtvee0=", "mSTkR");
}

private static boolean isNotSame(Object a, Object b){ return a != b; }
}
