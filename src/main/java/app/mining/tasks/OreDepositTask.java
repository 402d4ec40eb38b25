package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Depositing ores", priority = 19, blocking = true)
public class OreDepositTask extends MiningTask
{
    private static final String DEPOSIT_ACTION = decode("", "");

    private final int[] depositItemIds;

    @Inject
    public OreDepositTask(SquireMinerConfig config, SquireMiner plugin, MiningTracker tracker)
    {
        super(config, plugin, tracker);
        depositItemIds = new int[] {
                453, 12012, 444, 447, 449, 451, 1623, 1621, 1619, 1617, 1631
        };
    }

    @Override
    public boolean runTask()
    {
        if (!state.isFull()) {
            return false;
        }

        boolean hasOre = Inventory.contains(item -> MiningTracker.oreIds.contains(item.getId()));
        if (!hasOre) {
            if (state.getTotalCount() == 0) {
                state.setFull(false);
            }
            return false;
        }

        boolean hasItemToDrop = Inventory.contains(ItemID.PAYDIRT);
        if (hasItemToDrop) {
            Inventory.dropAll(ItemID.PAYDIRT);
            return true;
        }

        if (DepositBox.isOpen()) {
            DepositBox.depositAllItems(depositItemIds);
            return true;
        }

        TileObject depositBox = TileObjects.getNearest(25937);
        if (depositBox == null) {
            return false;
        }

        if (!Reachable.isInteractable(depositBox)) {
            Movement.walkTo(depositBox);
            return true;
        }

        if (Movement.shouldWalk()) {
            depositBox.interact(DEPOSIT_ACTION);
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
