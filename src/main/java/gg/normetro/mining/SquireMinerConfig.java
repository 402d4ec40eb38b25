/*
 * Declares the plug-in's settings under the group key squireminer. The tasks read each method's
 * default until the user changes it. Every task reads activity to decide whether to act, and the
 * waterskin tasks also read waterskins and humidify.
 */
package gg.normetro.mining;

import app.mining.tasks.CraftMode;
import app.mining.tasks.FloorLevel;
import app.mining.tasks.MiningActivity;
import app.mining.tasks.MiningArea;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squireminer")
public interface SquireMinerConfig extends Config {
    @ConfigItem(keyName = "activity", name = "Activity", description = "What to mine")
    default MiningActivity activity() {
        return MiningActivity.MOTHERLODE_MINE;
    }

    @ConfigItem(keyName = "mlmArea", name = "Motherlode floor", description = "The floor whose veins are mined")
    default FloorLevel mlmArea() {
        return FloorLevel.LOWER_FLOOR;
    }

    @ConfigItem(keyName = "depositUpstairs", name = "Deposit upstairs", description = "Use the upstairs hopper")
    default boolean depositUpstairs() {
        return false;
    }

    @ConfigItem(keyName = "hop", name = "Hop worlds", description = "Hop worlds after the trigger messages")
    default boolean hop() {
        return false;
    }

    @ConfigItem(keyName = "area", name = "Quarry area", description = "The quarry rocks to mine")
    default MiningArea area() {
        return MiningArea.SOUTH_FOUR;
    }

    @ConfigItem(keyName = "deposit", name = "Grind sandstone", description = "Deposit sandstone into the grinder")
    default boolean deposit() {
        return false;
    }

    /**
     * Read both as a switch, where 0 turns the waterskin tasks off, and as a count:
     * GraniteMiningTask uses an option on an item with id constants[2] while it holds more of them
     * than this value.
     */
    @ConfigItem(keyName = "waterskins", name = "Waterskins", description = "How many full waterskins to keep")
    default int waterskins() {
        return 0;
    }

    @ConfigItem(keyName = "humidify", name = "Humidify", description = "Refill waterskins with Humidify")
    default boolean humidify() {
        return false;
    }

    /**
     * DISABLE turns chiselling off. The other values choose a production option by declaration
     * order, so ordinal 0 picks option 1.
     */
    @ConfigItem(keyName = "craft", name = "Chisel amethyst", description = "What to chisel the amethyst into")
    default CraftMode craft() {
        return CraftMode.DISABLE;
    }

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The loadout to withdraw when banking")
    default LoadoutSelection bankLoadout() {
        // The default is a selection built with null.
        return new LoadoutSelection(null);
    }
}
