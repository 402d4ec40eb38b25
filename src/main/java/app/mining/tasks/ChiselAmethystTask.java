package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Chiseling amethyst", priority = 10, blocking = true)
public class ChiselAmethystTask extends Task {

    private boolean needsRestock = false;
    private final SquireMinerConfig config;

    public boolean run() {
        if (config.activity() != MiningActivity.AMETHYST) return false;
        if (config.craft() == CraftMode.DISABLE) return false;

        // Start chiseling once the inventory is full, keep going until no amethyst is left
        if (Inventory.isFull() && Inventory.contains(ItemID.AMETHYST)) {
            needsRestock = true;
        } else if (!Inventory.contains(ItemID.AMETHYST)) {
            needsRestock = false;
        }

        if (!needsRestock) return false;

        Item chisel = Inventory.getFirst(ItemID.CHISEL);
        if (chisel == null) return false;

        if (Players.getLocal().isAnimating()) {
            sleep(Rand.nextInt(5, 8));
            return true;
        }

        if (Production.isOpen()) {
            Production.chooseOption(1 + config.craft().ordinal());
            sleep(2);
            return true;
        }

        chisel.useOn(Inventory.getFirst(ItemID.AMETHYST));
        return true;
    }

    @Inject
    public ChiselAmethystTask(SquireMinerConfig config) {
        this.config = config;
    }
}
