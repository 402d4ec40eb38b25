package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.items.Shop;

@TaskDesc(name = "Buying waterskins", priority = 20, blocking = true)
public class BuyWaterskins extends WaterskinTask {
    private static String[] strings;
    private static int[] numbers;
    
    @Override
    public boolean runTask() {
        if (this.isInMiningSpot() || isPositive(this.countWaterskins())) {
            return BuyWaterskins.numbers[0] != 0;
        }
        final NPC nearest = NPCs.getNearest(new int[] { BuyWaterskins.numbers[2] });
        if (isNull(nearest)) {
            return BuyWaterskins.numbers[0] != 0;
        }
        if (!Inventory.contains(new int[] { BuyWaterskins.numbers[3] })) {
            nearest.interact(BuyWaterskins.strings[BuyWaterskins.numbers[0]]);
            return BuyWaterskins.numbers[1] != 0;
        }
        if (Shop.isOpen()) {
            if (Inventory.contains(new int[] { BuyWaterskins.numbers[4] })) {
                Shop.sellFifty(BuyWaterskins.numbers[4]);
                return BuyWaterskins.numbers[1] != 0;
            }
            Shop.buyFifty(BuyWaterskins.numbers[5]);
            return BuyWaterskins.numbers[1] != 0;
        }
        else {
            nearest.interact(BuyWaterskins.strings[BuyWaterskins.numbers[1]]);
        }
        return BuyWaterskins.numbers[1] != 0;
    }
    
    private static void initStrings() {
        (strings = new String[BuyWaterskins.numbers[6]])[BuyWaterskins.numbers[0]] = decode("", "");
        BuyWaterskins.strings[BuyWaterskins.numbers[1]] = decode("", "");
    }
    
    static {
        initNumbers();
    }
    
    @Inject
    protected BuyWaterskins(final SquireMinerConfig squireMinerConfig) {
        super(squireMinerConfig);
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }

    // Base64-decodes the first argument and XORs it with the repeated key
    private static String decode(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = BuyWaterskins.numbers[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = BuyWaterskins.numbers[0]; i < length; ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            " ".length();
            ++n;
        }
        return String.valueOf(sb);
    }
    
    private static void initNumbers() {
        (numbers = new int[7])[0] = 0;
        BuyWaterskins.numbers[1] = " ".length();
        BuyWaterskins.numbers[2] = 10634;
        BuyWaterskins.numbers[3] = 1854;
        BuyWaterskins.numbers[4] = 1831;
        BuyWaterskins.numbers[5] = 1823;
        BuyWaterskins.numbers[6] = "  ".length();
    }
    
    static {
        initStrings();
    }
}
