/*
 * Mines the nearest rock with either of two gem rock ids when the configured activity is
 * GEM_ROCKS. run does nothing and returns false when another activity is set, the inventory is
 * full, the player is animating or no such rock is loaded. Otherwise it clicks the rock and
 * returns true.
 */
package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining gem rocks", priority = 5)
public class GemRockMiningTask extends Task {
    private static final int[] GEM_ROCK_IDS = {11380, 11381};

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.GEM_ROCKS) {
            return false;
        }

        if (Inventory.isFull() || Players.getLocal().isAnimating()) {
            return false;
        }

        TileObject rock = TileObjects.getNearest(GEM_ROCK_IDS);
        if (rock == null) {
            return false;
        }

        // Index 0 is the rock's first menu option. An animating player has already returned above,
        // so a click is only sent while idle.
        rock.interact(0);
        return true;
    }
}
