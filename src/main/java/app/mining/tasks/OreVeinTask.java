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

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Mining Ore Vein",
        priority = 5,
        blocking = true,
        register = true
)
public class OreVeinTask extends MiningTask
{
    private boolean idle;
    private int idleSinceTick = 0;

    private final Client client;
    private final ObjectTracker veinTarget;

    @Inject
    public OreVeinTask(SquireMinerConfig config, SquireMiner miner, MiningTracker state,
                       ObjectTracker veinTarget, Client client)
    {
        super(config, miner, state);
        this.veinTarget = veinTarget;
        this.client = client;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        Actor actor = event.getActor();
        if (actor == null || actor != Players.getLocal())
        {
            return;
        }

        if (actor.getAnimation() == -1)
        {
            idleSinceTick = client.getTickCount();
            idle = true;
        }
        else
        {
            idle = false;
        }
    }

    @Override
    public boolean runTask()
    {
        if (Players.getLocal() == null)
        {
            return false;
        }

        if (state.shouldBank())
        {
            return false;
        }

        if (Inventory.isFull())
        {
            return false;
        }

        if (state.computeFull())
        {
            return false;
        }

        if (state.isOverTarget())
        {
            return false;
        }

        // Forget the tracked vein once the player has been idle for a few ticks
        if (idle && client.getTickCount() - idleSinceTick >= 6)
        {
            veinTarget.setTrackedObject(null);
        }

        TileObject vein = veinTarget.getTrackedObject();

        if (vein == null)
        {
            TileObject target = findVeinInArea();
            if (target != null && Reachable.isInteractable(target))
            {
                veinTarget.setTrackedObject(target);

                target.interact(VEIN_ACTION);

                sleep(2);

                return true;
            }

            return false;
        }

        if (!Reachable.isInteractable(vein))
        {
            veinTarget.setTrackedObject(null);
            return false;
        }

        return true;
    }

    // Decodes a Base64 Blowfish ciphertext using the MD5 digest of the key
    private static String decrypt(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static final int MINING_ANIMATION_ID = 0x4fc4 ^ 0x4c84;
    private static final String VEIN_ACTION = decrypt("Xfqdr7VnqYU=", "IBosy");
}
