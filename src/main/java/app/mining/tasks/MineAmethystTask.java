package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Mining amethyst")
public class MineAmethystTask extends Task {
    private static final WorldPoint primaryVein = new WorldPoint(3007, 9712, 0);
    private static final WorldPoint secondaryVein = new WorldPoint(3027, 9704, 0);

    private static final List<Integer> rockIds = List.of(11388, 11389);

    private final SquireMinerConfig config;

    public boolean run() {
        if (config.activity() != MiningActivity.AMETHYST) return false;
        if (Inventory.isFull()) return false;

        if (Players.getLocal().isAnimating()) {
            sleep(Rand.nextInt(8, 15));
            return false;
        }

        WorldPoint veinLocation = Vars.getBit(4465) > 0 ? primaryVein : secondaryVein;

        // Skip rocks that another animating player stands right next to
        TileObject rock = TileObjects.getNearest(
                veinLocation,
                obj -> rockIds.contains(obj.getId())
                        && Players.getAll(
                                        player ->
                                                player.isAnimating()
                                                        && player.getWorldLocation()
                                                                        .distanceToHypotenuse(
                                                                                obj
                                                                                        .getWorldLocation())
                                                                == 1)
                                .isEmpty()
                        && Reachable.isInteractable(obj));

        if (rock == null) return false;

        rock.interact(decodeXor("", ""));

        return true;
    }

    @Inject
    public MineAmethystTask(SquireMinerConfig config) {
        this.config = config;
    }

    private static String decodeXor(String encodedMessage, String key) {
        encodedMessage =
                new String(
                        Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)),
                        StandardCharsets.UTF_8);

        StringBuilder decodedMessage = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        char[] charArray;
        for (int messageIndex = 0,
                        length = (charArray = encodedMessage.toCharArray()).length;
                messageIndex < length;
                ++messageIndex) {
            char c = charArray[messageIndex];
            c = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decodedMessage.append(c);
            ++keyIndex;
        }

        return String.valueOf(decodedMessage);
    }
}
