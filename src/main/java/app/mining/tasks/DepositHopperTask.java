package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing in hopper", priority = 8)
public class DepositHopperTask extends MiningTask {
    private static String[] stringTable;

    static {
        stringTable = new String[2];
        stringTable[0] = decryptAes("", "");
        stringTable[1] = decodeXor("", "");
    }

    @Inject
    public DepositHopperTask(SquireMinerConfig config, SquireMiner plugin, MiningTracker tracker) {
        super(config, plugin, tracker);
    }

    @Override
    public boolean runTask() {
        if (state.shouldBank() && state.inMotherlodeMine()) {
            if (!state.hasNothingGained()) {
                return false;
            } else if (state.isOverTarget()
                    && Inventory.contains(ItemID.PAYDIRT)) {
                Inventory.getFirst(
                        ItemID.PAYDIRT)
                        .interact(stringTable[0]);
                return true;
            } else {
                TileObject deposit = this.findDeposit();
                if (deposit == null) {
                    return false;
                } else {
                    deposit.interact(stringTable[1]);
                    sleep(4);
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    private static String decryptAes(String encryptedMessage, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encodedMessage, String key) {
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedMessage = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        char[] chars;
        char c;
        for(int index = 0; index < (chars = encodedMessage.toCharArray()).length; ++index) {
            c = chars[index];
            c = (char)(c ^ keyChars[keyIndex % keyChars.length]);
            decodedMessage.append(c);
            ++keyIndex;
        }

        return String.valueOf(decodedMessage);
    }
}
