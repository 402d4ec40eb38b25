/*
 * Keeps a running count of one inventory item gathered in a set of map regions and uses it to
 * answer questions about depositing, banking and strut repair. The three event handlers keep
 * gainedCount and inventoryCount current, and a deposit animation by the local player moves the
 * inventory count into gainedCount and recomputes the cached full flag. The total compared against
 * a target is a varbit value plus both counts, and the target itself depends on a second varbit.
 * Every decision reads the integer and string tables built in the static block, which must finish
 * before any other member is used.
 */
package app.mining.tasks;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@Singleton
public class MiningTracker
{
    /**
     * Used only to read the loaded map regions and to identify the local player.
     */
    private final Client client;

    /**
     * Set to zero by reset() and by a matching game message, and raised by inventoryCount on each
     * deposit animation.
     */
    private int gainedCount;
    /**
     * Cached count of item constants[2], refreshed on main-inventory changes, on reset(), and
     * zeroed after a deposit animation.
     */
    private int inventoryCount;
    /**
     * Cached computeFull() result; it changes only in reset(), setFull() and the deposit-animation
     * handler, so it can lag behind the live counts.
     */
    private boolean full;

    /**
     * Reads the varbit whose id is constants[4]; getTotalCount adds it to the two counters.
     */
    public int getVarBitValue()
    {
        return Vars.getBit(constants[4]);
    }

    private static final int depositAnimation;
    public static final Set<Integer> oreIds;
    private static final Set<Integer> motherlodeRegions;

    private static final int brokenStrutId = 26670;
    private static final int hammerId = 2347;

    private static final int stopCount;
    private static final int resumeCount;

    @Inject
    public MiningTracker(Client client)
    {
        this.client = client;
    }

    /**
     * Returns false when nothing is gained; otherwise true if the inventory is full and holds item
     * constants[2]; failing that, true only when full and gainedCount exceeds 1. For example, with
     * gainedCount 1 and a full inventory that lacks the item, the result is false.
     */
    public boolean shouldDeposit()
    {
        if (isZero(this.getGainedCount()))
        {
            return constants[0] != 0;
        }
        // Each "condition ? constants[1] : constants[0]" turns a boolean into 1 or 0 so that
        // isNonZero or isZero can test it.
        if (isNonZero(Inventory.isFull() ? constants[1] : constants[0]))
        {
            if (isNonZero(Inventory.contains(constants[2]) ? constants[1] : constants[0]))
            {
                return constants[1] != 0;
            }
        }
        return isGreaterThan(this.getGainedCount(), constants[1]) && isNonZero(Inventory.isFull() ? constants[1] : constants[0]) ? constants[1] != 0 : constants[0] != 0;
    }

    /**
     * Matches tiles that lie inside the floor's area and whose name equals strings[1]; the result
     * is whatever getNearest yields for that filter.
     */
    public TileObject findNearestObject(FloorLevel floor)
    {
        return TileObjects.getNearest(
                tile -> isNonZero(floor.getArea().contains(tile.getWorldLocation()) ? constants[1] : constants[0]) && isNonZero(tile.getName().equals(strings[constants[1]]) ? constants[1] : constants[0]));
    }

    /**
     * Reads the cached flag, so it can disagree with computeFull() until the flag is next
     * refreshed.
     */
    public boolean canDeposit()
    {
        return !this.isFull();
    }

    public boolean isDepositing()
    {
        return this.shouldBank();
    }

    public int brokenStrutCount()
    {
        return TileObjects.getAll(tile -> isEqual(tile.getId(), brokenStrutId)).size();
    }

    /**
     * Needs gainedCount above 0 and at least constants[23], which is 2, broken struts; gainedCount
     * 5 with one broken strut gives false.
     */
    public boolean shouldRepairStruts()
    {
        return isGreaterThan(this.getGainedCount(), constants[0]) && isAtLeast(this.brokenStrutCount(), constants[23]);
    }

    public boolean isRepairingStruts()
    {
        return this.shouldRepairStruts() && Inventory.contains(hammerId);
    }

    public boolean hasNothingGained()
    {
        return isZero(this.getGainedCount()) ? constants[1] != 0 : constants[0] != 0;
    }

    /**
     * Returns false at the first loaded region not in motherlodeRegions, so it is true only if
     * every region matches, including when the array is empty.
     */
    public boolean inMotherlodeMine()
    {
        int[] regions = this.client.getMapRegions();

        for (int region : regions)
        {
            if (isZero(motherlodeRegions.contains(region) ? constants[1] : constants[0]))
            {
                return constants[0] != 0;
            }
        }

        return constants[1] != 0;
    }

    /**
     * With a total of 30 and a target of 30, isAtLeast holds and the result is true.
     */
    public boolean computeFull()
    {
        return isAtLeast(this.getTotalCount(), this.getTargetCount()) ? constants[1] != 0 : constants[0] != 0;

    }

    public int getTotalCount()
    {
        return this.getVarBitValue() + this.getInventoryCount() + this.getGainedCount();
    }

    /**
     * The counts are reset before computeFull runs because it reads both of them.
     */
    public void reset()
    {
        this.gainedCount = constants[0];
        this.inventoryCount = Inventory.getCount(constants[2]);
        this.full = this.computeFull();
    }

    public int getGainedCount()
    {
        return this.gainedCount;
    }

    public int getInventoryCount()
    {
        return this.inventoryCount;
    }

    /**
     * True only when the varbit constants[3] equals exactly 1; zero and every other value give
     * false.
     */
    public boolean hasBit()
    {
        if (isEqual(Vars.getBit(constants[3]), constants[1]))
        {
            return constants[1] != 0;
        }
        return constants[0] != 0;
    }

    /**
     * Goes negative once the total passes the target: a target of 10 and a total of 12 give -2,
     * which makes isOverTarget true.
     */
    public int getRemaining()
    {
        return this.getTargetCount() - this.getTotalCount();
    }

    public boolean isOverTarget()
    {
        return isNegative(this.getRemaining()) ? constants[1] != 0 : constants[0] != 0;
    }

    public boolean isFull()
    {
        return this.full;
    }

    public void setFull(boolean full)
    {
        this.full = full;
    }

    /**
     * The varbit checked by hasBit selects stopCount when it is 1 and resumeCount otherwise.
     */
    public int getTargetCount()
    {
        return this.hasBit() ? stopCount : resumeCount;
    }

    /**
     * False whenever item constants[2] is absent. Because && binds tighter than || and the item is
     * then known to be present, the rest reduces to a full inventory or a total at or above the
     * target.
     */
    public boolean shouldBank()
    {
        if (isZero(Inventory.contains(constants[2]) ? constants[1] : constants[0]))
        {
            return constants[0] != 0;
        }

        return isNonZero(Inventory.contains(constants[2]) ? constants[1] : constants[0]) &&
                !isZero(Inventory.isFull() ? constants[1] : constants[0]) || isAtLeast(this
                .getTotalCount(), this.getTargetCount()) ? constants[1] != 0 : constants[0] != 0;

    }

    /**
     * Index 0 is 0, index 1 is 1 and index 23 is 2; these serve as false, true, array indices and
     * sizes throughout the class.
     */
    private static int[] constants;
    private static String[] strings;

    /**
     * The tables must be filled first, since every static final below is read from the constants
     * array.
     */
    static
    {
        initConstants();
        initStrings();
        depositAnimation = constants[7];
        stopCount = constants[5];
        resumeCount = constants[6];
        oreIds = ImmutableSet.of(constants[8], constants[9], constants[10], constants[11], constants[12],
                                    constants[13]);
        motherlodeRegions = ImmutableSet.of(constants[14], constants[15], constants[16], constants[17], constants[18],
                                        constants[19], constants[21], constants[22], constants[24]);
    }

    private static void initConstants()
    {
        constants = new int[26];
        constants[0] = "  ".length() & ("  ".length() ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = ~4 & 0x2eef;
        constants[3] = ~0x6009 & 0x75bd;
        constants[4] = -(~0x2c84 & 0x6e86) & (~0 & 0x57b7);
        constants[5] = 85 + 29 - 109 + 184;
        constants[6] = 113 + 25 - 52 + 168 ^ 48 + 123 - 169 + 144;
        constants[7] = -(~0x104 & 0x6dbf) & (~0x1004 & 0x7ffe);
        constants[8] = -(~0x1c0 & 0x1fdd) & (~0 & 0x1fdf);
        constants[9] = ~0x700e & 0x71cf;
        constants[10] = ~0x3c00 & 0x3dbf;
        constants[11] = -(~0x540 & 0x4f41) & (~0x3442 & 0x7ffe);
        constants[12] = -(~0x128 & 0x792b) & (~0x418 & 0x7ddf);
        constants[13] = -(~0xc1a & 0x1d1b) & (~0x4012 & 0x7ffe);
        constants[14] = ~0x620 & 0x3f77;
        constants[15] = ~0x281 & 0x3bd9;
        constants[16] = -(~0x1142 & 0x53e3) & (~0x404 & 0x7ffd);
        constants[17] = -(~0x2952 & 0x6ddb) & (~0 & 0x7edf);
        constants[18] = -(~0x1a20 & 0x1f26) & (~0x4020 & 0x7f7d);
        constants[19] = ~0x4182 & 0x7bdb;
        constants[20] = "   ".length();
        constants[21] = -(~0x329e & 0x72bf) & (~0x408 & 0x7f7f);
        constants[22] = ~0x26 & 0x3b7e;
        constants[23] = "  ".length();
        constants[24] = -(~0x788 & 0x47ab) & (~4 & 0x7b7f);
        constants[25] = 0x62 ^ 0x33 ^ (0xf5 ^ 0xac);
    }

    /**
     * The array has constants[23] slots: slot 0 is matched against game messages and slot 1
     * against object names.
     */
    private static void initStrings()
    {
        (strings = new String[constants[23]])[constants[0]] = xorDecode("", "");
        MiningTracker.strings[constants[1]] = desDecode("", "");
    }

    /**
     * The key text is hashed, the digest is cut to constants[25] bytes, and the result is used as
     * the DES key. Mode constants[23] is 2, which equals Cipher.DECRYPT_MODE. Any exception is
     * printed and null is returned, so that strings entry can be null.
     */
    private static String desDecode(final String encoded,
                                    final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key
                                                                                  .getBytes(StandardCharsets.UTF_8)),
                                                                          constants[25]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[23], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                                                   .decode(encoded
                                                                   .getBytes(StandardCharsets.UTF_8))),
                              StandardCharsets.UTF_8);
        } catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The input is Base64-decoded to UTF-8 text, and each character is XORed with the key
     * character at the same position modulo the key length. With a three-character key, character
     * 4 uses key character 1.
     */
    private static String xorDecode(final String encoded,
                                    final String key)
    {
        final String decoded = new String(Base64.getDecoder()
                                                .decode(encoded
                                                                .getBytes(StandardCharsets.UTF_8)),
                                          StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int index = constants[0];
        while (isLessThan(index, length))
        {
            final char current = chars[index];
            builder.append((char) (current ^ keyChars[keyIndex %
                                                      keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(builder);
    }

    /**
     * This and the helpers below each wrap a single comparison or equality operator.
     */
    private static boolean isLessThan(int value, int limit)
    {
        return value < limit;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean notEquals(int first, int second)
    {
        return first != second;
    }

    private static boolean isGreaterThan(int value, int limit)
    {
        return value > limit;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isEqual(int first, int second)
    {
        return first == second;
    }

    private static boolean isAtLeast(int value, int limit)
    {
        return value >= limit;
    }

    private static boolean notSame(Object first, Object second)
    {
        return first != second;
    }

    private static boolean isNegative(int value)
    {
        return value < 0;
    }

    private static boolean isSame(Object first, Object second)
    {
        return first == second;
    }

    /**
     * Only game messages count; one that contains strings[0] zeroes gainedCount but leaves the
     * cached full flag unchanged.
     */
    @Subscribe
    public void onChatMessage(final ChatMessage event)
    {
        if (notSame(event.getType(), ChatMessageType.GAMEMESSAGE))
        {
            return;
        }

        if (isNonZero(event.getMessage().contains(strings[constants[0]]) ? constants[1] : constants[0]))
        {
            this.gainedCount = constants[0];
        }
    }

    /**
     * Changes to other containers are ignored; the count is re-read from the live inventory rather
     * than from the event.
     */
    @Subscribe
    public void onItemContainerChanged(final ItemContainerChanged event)
    {
        if (notEquals(event.getContainerId(), InventoryID.INVENTORY.getId()))
        {
            return;
        }

        this.inventoryCount = Inventory.getCount(constants[2]);
    }

    @Subscribe
    public void onAnimationChanged(final AnimationChanged event)
    {
        final Actor localEvt = event.getActor();
        // NPC actors are skipped, and every other actor is cast to Player.
        if (isNonZero(localEvt instanceof NPC ? constants[1] : constants[0]))
        {
            return;
        }

        final Player local = (Player) localEvt;
        // the local player's animation adds the inventory count to the gained count
        if (isSame(local, this.client.getLocalPlayer()) && isEqual(local.getAnimation(),
                                                                   depositAnimation))
        {
            // The add has to come before the zeroing; gainedCount 20 and inventoryCount 26 become
            // 46 and 0, and computeFull then sees the new total.
            this.gainedCount += this.inventoryCount;
            this.inventoryCount = constants[0];
            this.full = this.computeFull();
        }
    }
}
