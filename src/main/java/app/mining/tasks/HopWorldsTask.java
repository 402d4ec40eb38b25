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

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Worlds;

@TaskDesc(
        name = "Hopping Worlds",
        priority = 100,
        blocking = true,
        register = true
)
public class HopWorldsTask extends Task
{
    private static final String HOP_TRIGGER_MESSAGE = decrypt(
            "bjb9Nm7W+ycSUJnQnoQMctYf77qk+JpVimY7z2b9C7JCONgf1pwAdKhtgjdOQqPKTQypr0LBQ10=", "VdKpu");

    private int messagesSinceHop = 0;
    private int hopThreshold = 5;

    private final SquireMinerConfig config;

    @Inject
    public HopWorldsTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (event.getType() != ChatMessageType.GAMEMESSAGE)
        {
            return;
        }

        if (!event.getMessage().contains(HOP_TRIGGER_MESSAGE))
        {
            return;
        }

        messagesSinceHop++;
    }


    @Override
    public boolean run()
    {
        if (!config.hop())
        {
            return false;
        }

        if (messagesSinceHop < hopThreshold)
        {
            return false;
        }

        int currentWorldId = Worlds.getCurrentId();

        World world = Worlds.getRandom(w -> w.isNormal() && w.isMembers() && currentWorldId != w.getId());

        if (world == null)
        {
            return false;
        }

        Worlds.hopTo(world);

        messagesSinceHop = 0;
        hopThreshold = Rand.nextInt(4, 7);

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
}
