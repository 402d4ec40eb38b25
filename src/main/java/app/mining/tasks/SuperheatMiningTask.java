/*
 * Alternates mining iron with casting Superheat Item when the activity is SUPERHEAT_MINE, doing
 * one action per call. If iron ore is held, it casts on the first piece; otherwise it clicks the
 * nearest rock with either of two iron rock ids. It returns false without acting for another
 * activity, a full inventory, an animating player or no rock in view.
 */
package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import javax.inject.Inject;

import net.runelite.api.ItemID;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Superheat mining", priority = 5)
public class SuperheatMiningTask extends Task {
    private static final int[] IRON_ROCK_IDS = {11364, 11365};

    @Inject
    private SquireMinerConfig config;

    @Override
    public boolean run() {
        if (config.activity() != MiningActivity.SUPERHEAT_MINE) {
            return false;
        }

        if (Inventory.isFull() || Players.getLocal().isAnimating()) {
            return false;
        }

        // Any held ore is superheated before another rock is clicked. A full inventory has already
        // returned above, so the cast runs only while a slot is free.
        if (Inventory.contains(ItemID.IRON_ORE)) {
            Magic.cast(SpellBook.Standard.SUPERHEAT_ITEM, Inventory.getFirst(ItemID.IRON_ORE));
            return true;
        }

        TileObject rock = TileObjects.getNearest(IRON_ROCK_IDS);
        if (rock == null) {
            return false;
        }

        // Index 0 is the rock's first menu option.
        rock.interact(0);
        return true;
    }
}
