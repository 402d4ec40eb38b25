package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing ores", priority = 20, blocking = true)
public class OreWithdrawTask extends MiningTask
{
    private static final String WITHDRAW_ACTION = decrypt("", "");
    private static final int sackObjectId = 26688;
    private final WorldPoint walkTarget;

    @Inject
    public OreWithdrawTask(SquireMinerConfig config, SquireMiner plugin, MiningTracker tracker)
    {
        super(config, plugin, tracker);
        walkTarget = new WorldPoint(3749, 5659, 0);
    }

    @Override
    public boolean runTask()
    {
        if (!state.isFull()) {
            return false;
        }

        if (Inventory.contains(ItemID.PAYDIRT)) {
            return false;
        }

        if (Inventory.isFull() || state.getTotalCount() == 0 || state.getGainedCount() > 1) {
            return false;
        }

        TileObject target = TileObjects.getNearest(sackObjectId);
        if (target == null) {
            return false;
        }

        if (target.distanceTo(Players.getLocal()) > 5) {
            Movement.walkTo(walkTarget);
            return true;
        }

        target.interact(WITHDRAW_ACTION);
        return true;
    }

    // DES-decrypts the Base64 text with a key derived from the digest of the given key
    private static String decrypt(String encoded, String key)
    {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
