package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Depositing into grinder")
public class GrinderDepositTask extends Task
{
    private static final String OBJECT_NAME = decode("", "");
    private static final String INTERACT_ACTION = decode("", "");

    private final SquireMinerConfig config;

    private int lastActionTick;

    @Inject
    public GrinderDepositTask(SquireMinerConfig config) {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.SANDSTONE) {
            return false;
        }

        if (!config.deposit() || !Inventory.isFull()) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();
        if (currentTick - lastActionTick <= 4) {
            return true;
        }

        if (Movement.isRunEnabled()) {
            Movement.toggleRun();
            return true;
        }

        TileObject grinder = TileObjects.getNearest(OBJECT_NAME);
        if (grinder != null && !Players.getLocal().isMoving()) {
            grinder.interact(INTERACT_ACTION);
            lastActionTick = currentTick;
        }
        return true;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }
}
