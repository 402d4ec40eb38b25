package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving towards Shantay", priority = 10, blocking = true)
public class MoveTowardsShantay extends WaterskinTask {
    private static String[] strings;
    private static int[] numbers;

    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean notNull(final Object o) {
        return o != null;
    }
    
    private static void initStrings() {
        (strings = new String[MoveTowardsShantay.numbers[1]])[MoveTowardsShantay.numbers[0]] = decode("", "");
    }
    
    @Override
    public boolean runTask() {
        if (!this.isInMiningSpot() || isPositive(this.countWaterskins())) {
            return MoveTowardsShantay.numbers[0] != 0;
        }
        final TileObject nearest = TileObjects.getNearest(new int[] { MoveTowardsShantay.numbers[2] });
        if (isNull(nearest)) {
            if (Movement.shouldWalk()) {
                Movement.walkTo(new WorldPoint(MoveTowardsShantay.numbers[3], MoveTowardsShantay.numbers[4], MoveTowardsShantay.numbers[0]));
                return MoveTowardsShantay.numbers[1] != 0;
            }
            final Item first = Inventory.getFirst(new int[] { MoveTowardsShantay.numbers[5] });
            if (notNull(first)) {
                first.drop();
                return MoveTowardsShantay.numbers[1] != 0;
            }
        }
        else {
            nearest.interact(MoveTowardsShantay.strings[MoveTowardsShantay.numbers[0]]);
            return MoveTowardsShantay.numbers[1] != 0;
        }
        return MoveTowardsShantay.numbers[0] != 0;
    }
    
    @Inject
    protected MoveTowardsShantay(final SquireMinerConfig squireMinerConfig) {
        super(squireMinerConfig);
    }
    
    private static void initNumbers() {
        (numbers = new int[6])[0] = 0;
        MoveTowardsShantay.numbers[1] = " ".length();
        MoveTowardsShantay.numbers[2] = 41326;
        MoveTowardsShantay.numbers[3] = 3198;
        MoveTowardsShantay.numbers[4] = 2843;
        MoveTowardsShantay.numbers[5] = 1831;
    }
    
    // Base64-decodes the first argument and XORs it with the repeated key
    private static String decode(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = MoveTowardsShantay.numbers[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = MoveTowardsShantay.numbers[0]; i < length; ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            " ".length();
            ++n;
        }
        return String.valueOf(sb);
    }
    
    static {
        initNumbers();
        initStrings();
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
}
