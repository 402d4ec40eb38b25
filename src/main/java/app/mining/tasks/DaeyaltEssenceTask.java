package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Mining Daeyalt Essence")
public class DaeyaltEssenceTask extends Task {
    private static String[] strings;

    @Inject
    private SquireMinerConfig config;

    static {
        strings = new String[1];
        strings[0] = decryptBlowfish("", "");
    }

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.DAEYALT) {
            return false;
        }

        TileObject rock = EssenceLocator.getNearestRock();
        if (null == rock) {
            return false;
        }

        if (Players.getLocal().isAnimating()) {
            sleep(4);
            return false;
        }

        rock.interact(strings[0]);
        sleep(4);
        return true;
    }


    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
