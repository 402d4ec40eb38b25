package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Going back through pass", priority = 100, blocking = true)
public class GoBackThroughPass extends WaterskinTask {
    private static String[] strings;
    private static int[] numbers;
    
    private static void initStrings() {
        (strings = new String[GoBackThroughPass.numbers[1]])[GoBackThroughPass.numbers[0]] = decrypt("", "");
    }
    
    // Base64-decodes and DES-decrypts the first argument, the key taken from a digest of the second
    private static String decrypt(String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), GoBackThroughPass.numbers[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(GoBackThroughPass.numbers[4], secretKeySpec);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return s;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Override
    public boolean runTask() {
        if (!isNonZero(this.countWaterskins()) || this.isInMiningSpot()) {
            return GoBackThroughPass.numbers[0] != 0;
        }
        final TileObject nearest = TileObjects.getNearest(new int[] { GoBackThroughPass.numbers[2] });
        if (isNull(nearest)) {
            return GoBackThroughPass.numbers[0] != 0;
        }
        nearest.interact(GoBackThroughPass.strings[GoBackThroughPass.numbers[0]]);
        return GoBackThroughPass.numbers[1] != 0;
    }
    
    private static void initNumbers() {
        (numbers = new int[5])[0] = 0;
        GoBackThroughPass.numbers[1] = " ".length();
        GoBackThroughPass.numbers[2] = 41326;
        GoBackThroughPass.numbers[3] = 8;
        GoBackThroughPass.numbers[4] = "  ".length();
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    static {
        initNumbers();
        initStrings();
    }
    
    @Inject
    protected GoBackThroughPass(final SquireMinerConfig squireMinerConfig) {
        super(squireMinerConfig);
    }
}
