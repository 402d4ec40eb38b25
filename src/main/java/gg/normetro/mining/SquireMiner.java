package gg.normetro.mining;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.mining.overlay.MiningInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

import app.mining.tasks.HopWorldsTask;
import app.mining.tasks.OreVeinTask;
import app.mining.tasks.StrutRepairTask;
import app.mining.tasks.HopperWalkTask;
import app.mining.tasks.VeinWalkTask;
import app.mining.tasks.OreDepositTask;
import app.mining.tasks.OreWithdrawTask;
import app.mining.tasks.GrinderDepositTask;
import app.mining.tasks.SandstoneMineTask;
import app.mining.tasks.SuperheatBankingTask;
import app.mining.tasks.SuperheatMiningTask;
import app.mining.tasks.PlayerAvoidHopTask;
import app.mining.tasks.MineVolcanicAsh;
import app.mining.tasks.BuyWaterskins;
import app.mining.tasks.GoBackThroughPass;
import app.mining.tasks.CastHumidify;
import app.mining.tasks.MoveTowardsShantay;
import app.mining.tasks.GemRockMiningTask;
import app.mining.tasks.MiningTracker;
import app.mining.tasks.ObjectTracker;
import app.mining.tasks.RestockingTask;
import app.mining.tasks.BoneShardsTask;
import app.mining.tasks.DaeyaltEssenceTask;
import app.mining.tasks.BankingTask;
import app.mining.tasks.LeaveEssenceMineTask;
import app.mining.tasks.MineEssenceTask;
import app.mining.tasks.BankGemRocksTask;
import app.mining.tasks.GraniteMiningTask;
import app.mining.tasks.GuildBankingTask;
import app.mining.tasks.GuildIronMiningTask;
import app.mining.tasks.ChiselAmethystTask;
import app.mining.tasks.MineAmethystTask;
import app.mining.tasks.DepositHopperTask;

@PluginDescriptor(
        name = "Squire Miner",
        enabledByDefault = false,
        description = "Mining done easy."
)

public class SquireMiner extends SquirePlugin {
    private final int[] secondaryItemIds;
    private static String[] stringTable;
    @Inject
    private ObjectTracker objectTracker;

    @Inject
    private EventBus eventBus;

    private Instant started;

    @Inject
    private MiningInfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private MiningTracker miningTracker;

    private int mineCount;

    public void processInventory() {
        if (Inventory.contains(item -> item.getName().contains(stringTable[intTable[20]]))) {
            Inventory.getFirst(item -> item.getName().contains(stringTable[intTable[19]])).interact(stringTable[intTable[1]]);
        }

        if (!Inventory.contains(this.primaryItemIds) && Inventory.contains(this.secondaryItemIds)) {
            Inventory.getFirst(this.secondaryItemIds).interact(stringTable[intTable[3]]);
        }

        if (Inventory.contains(item -> item.getName().contains(stringTable[intTable[18]]))) {
            Inventory.getFirst(item -> item.getName().contains(stringTable[intTable[17]])).interact(stringTable[intTable[5]]);
        }

        if (!config.deposit() && Inventory.contains(item -> item.getName().contains(stringTable[intTable[16]]))) {
            Inventory.getFirst(item -> item.getName().contains(stringTable[intTable[15]])).interact(stringTable[intTable[7]]);
        }

        if (Inventory.contains(this.primaryItemIds)) {
            Inventory.getFirst(this.primaryItemIds).useOn(Inventory.getFirst(intTable[42]));
        }

        if (Inventory.contains(intTable[43])) {
            if (Inventory.contains(intTable[44])) {
                Inventory.getFirst(intTable[43]).useOn(Inventory.getFirst(intTable[44]));
            } else if (Inventory.contains(intTable[45])) {
                Inventory.getFirst(intTable[43]).useOn(Inventory.getFirst(intTable[45]));
            }
        }
    }

    public SquireMiner() {
        this.primaryItemIds = new int[] {
                intTable[2],
                intTable[4],
                intTable[6],
                intTable[8]
        };

        this.secondaryItemIds = new int[] {
                intTable[9],
                intTable[10],
                intTable[11],
                intTable[12]
        };
    }

    private static void initIntTable() {
        intTable = new int[46];
        intTable[0] = 0xa5 ^ 0xa1;
        intTable[1] = (0xc9 ^ 0x97 ^ (0xf1 ^ 0x89)) & (0x44 ^ 0x72 ^ (0x6a ^ 0x7a) ^ -" ".length());
        intTable[2] = 66 + 135 - 29 + 77;
        intTable[3] = " ".length();
        intTable[4] = 56 + 125 - 83 + 136 + (0x65 ^ 8) - (93 + 104 - 146 + 109) + (0x16 ^ 0x52);
        intTable[5] = "  ".length();
        intTable[6] = (9 ^ 0x3e) + (19 + 59 - -3 + 63) - (64 + 102 - 145 + 150) + (204 + 203 - 379 + 197);
        intTable[7] = "   ".length();
        intTable[8] = (0x7b ^ 0x47) + (0xe1 ^ 0xb0) - -"  ".length() + (0x3d ^ 0x4d);
        intTable[9] = (0x6e ^ 0x55) + (0x1f ^ 0x77) - (0x3b ^ 0x43) + (98 + 86 - 46 + 18);
        intTable[10] = 82 + 84 - 147 + 182;
        intTable[11] = (0xb ^ 1) + (0xe5 ^ 0x97) - (0xcd ^ 0x95) + (114 + 131 - 198 + 120);
        intTable[12] = 142 + 168 - 291 + 186;
        intTable[13] = 0x24 ^ 0x59 ^ (0xf2 ^ 0xae);
        intTable[14] = 130 + 123 - 128 + 7 ^ 58 + 37 - 28 + 62;
        intTable[15] = 0x1e ^ 0x18;
        intTable[16] = 0x2d ^ 0x2a;
        intTable[17] = 0x40 ^ 0x3e ^ (0x2a ^ 0x5c);
        intTable[18] = 0x8d ^ 0x84;
        intTable[19] = 0x86 ^ 0x8c;
        intTable[20] = 0x18 ^ 0x5f ^ (0x5d ^ 0x11);
        intTable[21] = 0x29 ^ 0x25;
        intTable[22] = 110 + 125 - 216 + 181 ^ 87 + 71 - 71 + 110;
        intTable[23] = 8 ^ 6;
        intTable[24] = 0x83 ^ 0x8c;
        intTable[25] = 0xa3 ^ 0xb3;
        intTable[26] = 0x98 ^ 0xa5 ^ (0x53 ^ 0x7f);
        intTable[27] = 193 + 1 - 80 + 95 ^ 32 + 160 - 27 + 30;
        intTable[28] = 0x4a ^ 0x59;
        intTable[29] = 0xd2 ^ 0x97 ^ (0x4a ^ 0x1b);
        intTable[30] = 0x57 ^ 0x6f ^ (0xaa ^ 0x87);
        intTable[31] = 0x61 ^ 0x77;
        intTable[32] = 0x54 ^ 0x7f ^ (2 ^ 0x3e);
        intTable[33] = 0xba ^ 0xb4 ^ (0x16 ^ 0);
        intTable[34] = 17 + 47 - 34 + 134 ^ 127 + 92 - 167 + 137;
        intTable[35] = 0x97 ^ 0x8d;
        intTable[36] = 0x5d ^ 0x46;
        intTable[37] = 0xfc ^ 0x89 ^ (0x4a ^ 0x23);
        intTable[38] = 0x7c ^ 0x61;
        intTable[39] = 0x78 ^ 0x66;
        intTable[40] = 0x9d ^ 0x8e ^ (0x54 ^ 0x58);
        intTable[41] = 0x42 ^ 0x66 ^ (0xb5 ^ 0xb1);
        intTable[42] = -(~0x2a44 & 0x3a6d) & (~4 & 0x17bf);
        intTable[43] = -(~0x101 & 0x6d4b) & (~0x1004 & 0x7fff);
        intTable[44] = ~0x502 & 0x1dbf;
        intTable[45] = ~0x2102 & 0x39be;
    }

    protected void onStart() {
        started = Instant.now();
        overlayManager.add(infoBox);
        miningTracker.reset();
        eventBus.register(miningTracker);
        eventBus.register(objectTracker);

        mineCount = intTable[1];
    }

    private static String decodeXor(String encrypted, final String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted
                .getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[1];
        char[] array;
        int i = (array = encrypted.toCharArray()).length;
        int j = intTable[1];

        while (isLessThan(j, i)) {
            final char c = array[j];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++j;
        }
        return String.valueOf(sb);
    }

    public Instant getStarted() {
        return started;
    }

    private static void initStringTable() {
        stringTable = new String[intTable[21]];

        stringTable[intTable[1]] = decryptWithHashedKey("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[5]] = decodeXor("", "");
        stringTable[intTable[7]] = decryptWithHashedKey("", "");
        stringTable[intTable[0]] = decodeXor("", "");
        stringTable[intTable[14]] = decodeXor("", "");
        stringTable[intTable[15]] = decryptWithHashedKey("", "");
        stringTable[intTable[16]] = decryptWithHashedKey("", "");
        stringTable[intTable[17]] = decryptWithHashedKey("", "");
        stringTable[intTable[18]] = decodeXor("", "");
        stringTable[intTable[19]] = decryptDes("", "");
        stringTable[intTable[20]] = decodeXor("", "");
    }

    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(miningTracker);
        eventBus.unregister(objectTracker);
    }

    protected Class<?>[] tasks() {
        return new Class<?>[] {
                GrinderDepositTask.class,
                SandstoneMineTask.class,
                VeinWalkTask.class,
                OreVeinTask.class,
                HopperWalkTask.class,
                DepositHopperTask.class,
                OreWithdrawTask.class,
                OreDepositTask.class,
                StrutRepairTask.class,
                HopWorldsTask.class,
                GraniteMiningTask.class,
                RestockingTask.class,
                MineAmethystTask.class,
                GuildBankingTask.class,
                ChiselAmethystTask.class,
                MineEssenceTask.class,
                LeaveEssenceMineTask.class,
                BankingTask.class,
                BuyWaterskins.class,
                GoBackThroughPass.class,
                MoveTowardsShantay.class,
                CastHumidify.class,
                GuildIronMiningTask.class,
                SuperheatMiningTask.class,
                SuperheatBankingTask.class,
                MineVolcanicAsh.class,
                PlayerAvoidHopTask.class,
                GemRockMiningTask.class,
                BankGemRocksTask.class,
                BoneShardsTask.class,
                DaeyaltEssenceTask.class,
        };
    }

    public int getMineCount() {
        return this.mineCount;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static String decryptWithHashedKey(final String encryptedText, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Subscribe
    public void onChatMessage(final ChatMessage event) {
        String message = event.getMessage();

        if (message.contains(stringTable[intTable[0]])) {
            mineCount = mineCount + intTable[3];
        }

        if (message.contains(stringTable[intTable[14]])) {
            mineCount = mineCount + intTable[5];
        }
    }

    private static String decryptDes(final String encryptedText, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[17]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Provides
    SquireMinerConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireMinerConfig.class);
    }

    static {
        initIntTable();
        initStringTable();
    }

    private static int[] intTable;
    private final int[] primaryItemIds;
    @Inject
    private SquireMinerConfig config;
}
