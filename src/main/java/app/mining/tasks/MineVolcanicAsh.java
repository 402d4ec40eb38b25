package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining volcanic ash", priority = 5)
public class MineVolcanicAsh extends Task {
	private final SquireMinerConfig config;
    private static String[] strings;
    private static int[] numbers;
    
    private static boolean differs(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static void initNumbers() {
        (numbers = new int[5])[0] = 0;
        MineVolcanicAsh.numbers[1] = 25;
        MineVolcanicAsh.numbers[2] = " ".length();
        MineVolcanicAsh.numbers[3] = 30985;
        MineVolcanicAsh.numbers[4] = "  ".length();
    }

    private static boolean atLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    static {
        initNumbers();
    }
    
    public boolean run() {
        if (differs(this.config.activity(), MiningActivity.VOLCANIC_ASH)) {
            return MineVolcanicAsh.numbers[0] != 0;
        }
        final Player local = Players.getLocal();
        if (Inventory.isFull() || !differs(null, local) || local.isAnimating() || local.isMoving()) {
            return MineVolcanicAsh.numbers[0] != 0;
        }
        if (!Movement.isRunEnabled() && atLeast(Movement.getRunEnergy(), MineVolcanicAsh.numbers[1])) {
            Movement.toggleRun();
        }
        final TileObject nearest = TileObjects.getNearest(new int[] { MineVolcanicAsh.numbers[3] });
        if (!differs(null, nearest)) {
            System.out.println(MineVolcanicAsh.strings[MineVolcanicAsh.numbers[0]]);
            return MineVolcanicAsh.numbers[0] != 0;
        }
        nearest.interact(MineVolcanicAsh.strings[MineVolcanicAsh.numbers[2]]);
        return MineVolcanicAsh.numbers[2] != 0;
    }
    
    @Inject
    public MineVolcanicAsh(final SquireMinerConfig config) {
        this.config = config;
    }
    
    private static void initStrings() {
        (strings = new String[MineVolcanicAsh.numbers[4]])[MineVolcanicAsh.numbers[0]] = decode("", "");
        MineVolcanicAsh.strings[MineVolcanicAsh.numbers[2]] = decode("", "");
    }
    
    static {
        initStrings();
    }
    
    // Base64-decodes the first argument and XORs it with the repeated key
    private static String decode(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = MineVolcanicAsh.numbers[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = MineVolcanicAsh.numbers[0]; i < length; ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            " ".length();
            ++n;
        }
        return String.valueOf(sb);
    }
}
