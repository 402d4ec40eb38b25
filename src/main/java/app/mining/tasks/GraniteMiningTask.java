/*
 * Mines granite at the SOUTH_FOUR quarry by clicking its four rocks in a fixed rotation, choosing
 * the next rock from the tile the player stands on. Three event handlers keep state that run
 * reads: chat messages set interacting and rockEmpty, mining experience resets ticksSinceXp, and
 * each game tick adds one to it. Before mining, run returns early for waterskin checks, turning
 * run on and continuing dialogs. Every number and text comes from the static constants and strings
 * tables, which the static block fills before any instance exists.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.ExperienceGained;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Mining", register = true)
public class GraniteMiningTask extends Task
{
	@Subscribe
	public void onExperienceGained(ExperienceGained gained) {
		// Resets the count of ticks since the last mining experience to 0. run compares that count
		// with constants[11] to spot a rock that has stopped giving experience.
		if (isSame(gained.getSkill(), Skill.MINING)) {
			ticksSinceXp = constants[1];
		}
	}
	
	/**
	 * Instance initializers read constants. This works because static initialization finishes
	 * before any constructor runs.
	 */
	private final int[] waterskinIds = { constants[2], constants[4], constants[6], constants[8] };
	private static int[] constants;
	private static String[] strings;
	private final SquireMiner miner;
	private final SquireMinerConfig config;

	/**
	 * Starts true, so the first run while idle goes straight to the first rock of the rotation
	 * without waiting for a chat message.
	 */
	private boolean rockEmpty = constants[3] != 0;
	private boolean interacting;
	private int ticksSinceXp = constants[1];
	
	static {
		// constants must come first: initStrings sizes and indexes its array from it, and the
		// decoders read it as well.
		initConstants();
		initStrings();
	}
	
	@Subscribe
	public void onChatMessage(ChatMessage message)
	{
		String chatMessage = message.getMessage();

		// This message marks the click as taken. It sets interacting, then passes 1 to sleep when
		// run is on and 2 when it is off.
		if (chatMessage.contains(strings[constants[27]]))
		{
			interacting = constants[3] != 0;

			if (Movement.isRunEnabled())
			{
				sleep(constants[3]);
			}
			else
			{
				sleep(constants[5]);
			}
		}

		// One message clears rockEmpty and another sets it. If a single message contains both, the
		// second check runs last, so rockEmpty ends up set.
		if (chatMessage.contains(strings[constants[28]]))
		{
			rockEmpty = constants[1] != 0;
		}
		if (chatMessage.contains(strings[constants[29]]))
		{
			rockEmpty = constants[3] != 0;
		}
	}
	
	@Subscribe
	public void onGameTick(GameTick tick)
	{
		// Counts game ticks; onExperienceGained sets the count back to 0.
		ticksSinceXp += constants[3];
	}
	
	@Inject
	public GraniteMiningTask(SquireMiner miner, SquireMinerConfig config)
	{
		this.miner = miner;
		this.config = config;
	}
	
	@Override
	public boolean run()
	{
		// Unless the activity is GRANITE, returns false without acting.
		if (notSame(config.activity(), MiningActivity.GRANITE)) {
			return constants[1] != 0;
		}

		// With waterskins enabled and none of the four ids in constants[2], [4], [6] and [8] held,
		// run prints strings[constants[1]] and returns false. Wearing the item with id
		// constants[9] skips this stop.
		if (isTrue(config.waterskins()) && !Inventory.contains(waterskinIds)) {
			if (!Equipment.contains(constants[9])) {
				System.out.println(strings[constants[1]]);
				return constants[1] != 0;
			}
		}
		// While more items with id constants[2] are held than the waterskins setting allows, run
		// uses option strings[constants[3]] on one of them per call and returns true.
		if (isGreaterThan(Inventory.getCount(constants[2]), config.waterskins())) {
			Inventory.getFirst(constants[2]).interact(strings[constants[3]]);
			return constants[3] != 0;
		}
		// With constants[5] (2) or fewer free slots and a matching item held, run drops items by
		// name and then carries on in the same call rather than returning.
		if (isLowerOrEqual(Inventory.getFreeSlots(), constants[5]) && Inventory.contains(
				item -> item.getName().contains(strings[constants[30]]))) {
			Inventory.dropAll(item -> item.getName().contains(strings[constants[10]]));
		}
		// Turns run on once energy is above constants[10], and returns true.
		if (!Movement.isRunEnabled() && isGreaterThan(Movement.getRunEnergy(), constants[10])) {
			Movement.toggleRun();
			return constants[3] != 0;
		}
		if (Dialog.canContinue()) {
			Dialog.continueSpace();
			return constants[1] != 0;
		}

		Player player = Players.getLocal();
		// Without a local player, returns false.
		if (isNull(player)) {
			return constants[1] != 0;
		}
		// After constants[11] ticks without mining experience, while within constants[12] tiles of
		// the spot, run forces rockEmpty to true so the rotation moves on.
		if (isGreaterThanOrEqualTo(ticksSinceXp, constants[11])
				&& isLowerOrEqual(player.distanceTo(MiningArea.SOUTH_FOUR.getLocation()), constants[12])) {
			Log.info(strings[constants[5]]);
			rockEmpty = constants[3] != 0;
		}
		// Mining continues only with a free slot and while the player is idle or already in one of
		// the two mining animations. Otherwise run returns false.
		if (!Inventory.isFull()
				&& (!player.isAnimating() || isMiningAnimation(player))) {
			// Looks up objects with id constants[15] on the four rock tiles. The branches below
			// click rocks2, rocks3, rocks4 and rocks, in that order around the rotation.
			WorldPoint rockPoint = new WorldPoint(constants[13], constants[14], constants[1]);
			List<TileObject> rocks = TileObjects.getAt(rockPoint, constants[15]);
			rockPoint = new WorldPoint(constants[13], constants[16], constants[1]);
			List<TileObject> rocks2 = TileObjects.getAt(rockPoint, constants[15]);
			rockPoint = new WorldPoint(constants[13], constants[17], constants[1]);
			List<TileObject> rocks3 = TileObjects.getAt(rockPoint, constants[15]);
			rockPoint = new WorldPoint(constants[18], constants[19], constants[1]);
			List<TileObject> rocks4 = TileObjects.getAt(rockPoint, constants[15]);
			// Any object with that id inside SOUTH_FOUR counts. When none is found, or the nearest
			// cannot be interacted with, the player walks to the fixed point and run returns true.
			TileObject closest = TileObjects.getNearest(tile -> isEqual(tile.getId(), constants[15])
					&& MiningArea.SOUTH_FOUR.contains(tile.getWorldLocation()));
			if (isNull(closest)) {
				Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
				return constants[3] != 0;
			}
			if (!Reachable.isInteractable(closest)) {
				Movement.walkTo(new WorldPoint(constants[20], constants[21], constants[1]));
				return constants[3] != 0;
			}
			// A rock marked empty is left alone for this call while the player is still animating.
			if (rockEmpty && Players.getLocal().isAnimating()) {
				return constants[1] != 0;
			}
			// The first standing tile starts the rotation. rocks2 is clicked when the player
			// stands there with interacting set, when rockEmpty is set, or when the player is more
			// than constants[11] tiles from the tile.
			rockPoint = new WorldPoint(constants[22], constants[14], constants[1]);
			if (((getLocalLocation().equals(rockPoint) && interacting)
					|| rockEmpty
					|| isGreaterThan(rockPoint.distanceTo2D(getLocalLocation()), constants[11]))
					&& !rocks2.isEmpty()) {
				// interacting is cleared before the click, so the next hand-on waits until the
				// chat message sets it again. Unlike the branches below, this branch leaves
				// rockEmpty as it was. processInventory runs before every rock click.
				sleep(constants[23]);
				interacting = constants[1] != 0;
				miner.processInventory();
				rocks2.get(constants[1]).interact(strings[constants[7]]);
				return constants[1] != 0;
			} else if (getLocalLocation().equals(new WorldPoint(constants[22], constants[16], constants[1]))
					&& interacting && !rocks3.isEmpty()) {
				// Each later tile hands on to the next rock when interacting is set: the second
				// tile clicks rocks3, the third clicks rocks4, and the fourth tile,
				// (constants[18], constants[17]), returns to rocks. Each of these branches clears
				// both flags.
				interacting = constants[1] != 0;
				rockEmpty = constants[1] != 0;
				miner.processInventory();
				rocks3.get(constants[1]).interact(strings[constants[0]]);
				return constants[1] != 0;
			} else if (getLocalLocation().equals(new WorldPoint(constants[22], constants[17], constants[1]))
					&& interacting && !rocks4.isEmpty()) {
				interacting = constants[1] != 0;
				rockEmpty = constants[1] != 0;
				miner.processInventory();
				rocks4.get(constants[1]).interact(strings[constants[23]]);
				return constants[1] != 0;
			} else if (getLocalLocation().equals(new WorldPoint(constants[18], constants[17], constants[1]))
					&& interacting && !rocks.isEmpty()) {
				interacting = constants[1] != 0;
				rockEmpty = constants[1] != 0;
				miner.processInventory();
				rocks.get(constants[1]).interact(strings[constants[24]]);
				return constants[1] != 0;
			}
			// The player is on none of the rotation tiles, or the chat cue has not arrived, so run
			// returns true without clicking.
			return constants[3] != 0;
		}
		return constants[1] != 0;
	}
	
	/**
	 * Reads the local player again on each call; run compares the result with the rotation tiles.
	 */
	private WorldPoint getLocalLocation()
	{
		return Players.getLocal().getWorldLocation();
	}
	/**
	 * Compares references, which is the same as equality for enum constants such as the
	 * activities.
	 */
	private static boolean notSame(Object first, Object second) {
		return first != second;
	}
	private static boolean isSame(Object first, Object second) {
		return first == second;
	}
	private static boolean isEqual(int left, int right) {
		return left == right;
	}
	/**
	 * True for either of the animation ids constants[25] and constants[26].
	 */
	private boolean isMiningAnimation(Player player) {
		int result;
		if (isEqual(player.getAnimation(), constants[25])
				|| isEqual(player.getAnimation(), constants[26])) {
			result = constants[3];
		} else {
			result = constants[1];
		}
		// result is 1 or 0, so its low bit gives the boolean.
		return (result & 1) != 0;
	}
	/**
	 * Fills the 31-entry table. Entries 1 and 3 evaluate to 0 and 1 and serve as false and true
	 * throughout. Entry 5 is 2, which cipher.init takes as Cipher.DECRYPT_MODE.
	 */
	private static void initConstants() {
		constants = new int[31];
		constants[0] = 0x91 ^ 0x95;
		constants[1] = (0xC ^ 0x1B)
				& ~(0xB8 ^ 0xAF);
		constants[2] = -(~0xF10 & 0x3FB1) & (~0x840 & 0x3FFF);
		constants[3] = " ".length();
		constants[4] = ~0x28C8 & 0x2FE9;
		constants[5] = "  ".length();
		constants[6] = -(~0x202 & 0x7A5F) & (~0x80 & 0x7FFF);
		constants[7] = "   ".length();
		constants[8] = -(~0x614 & 0x36DF) & (~0x810 & 0x3FFF);
		constants[9] = ~0x26 & 0x697F;
		constants[10] = 0x12 ^ 0x18;
		constants[11] = 16 + 112 - 83 + 96 ^ 121 + 123 - 192
				+ 77;
		constants[12] = 0x97 ^ 0xBE ^ (0x6A ^ 0x4C);
		constants[13] = -(~0x4C44 & 0x7FE7) & (~0 & 0x3FFF);
		constants[14] = ~0x4001 & 0x4B5D;
		constants[15] = -(~0x6414 & 0x6515) & (~0 & 0x2D7B);
		constants[16] = -(~0x404C & 0x544F) & (~0x20 & 0x1F7F);
		constants[17] = -(~0x6076 & 0x7077) & (~0x2420 & 0x3F7E);
		constants[18] = -(~0x4446 & 0x55E7) & (~0x6200 & 0x7FFF);
		constants[19] = -(~0x2E12 & 0x3EB3) & (~0x6400 & 0x7FFF);
		constants[20] = -(~0x835 & 0x693D) & (~8 & 0x6D6F);
		constants[21] = -(~0x40B3 & 0x74B7) & (~0x4010 & 0x7F73);
		constants[22] = -(~0x2CD4 & 0x7ED6) & (~0x20 & 0x5E7F);
		constants[23] = 0xC1 ^ 0xC4;
		constants[24] = 0x7E ^ 0x78;
		constants[25] = -(~0x1484 & 0x7585) & (~0xA14 & 0x7F95);
		constants[26] = ~0x1319 & 0x17F9;
		constants[27] = 0x99 ^ 0x9E;
		constants[28] = 24 + 122 - 34 + 38 ^ 77 + 21
				- -54 + 6;
		constants[29] = 0xC9 ^ 0xC0;
		constants[30] = 193 + 168 - 268
				+ 113 ^ 183 + 38 - 56 + 32;
	}
	private static boolean isTrue(int value) {
		return value != 0;
	}
	private static boolean isLowerOrEqual(int left, int right) {
		return left <= right;
	}
	private static boolean isGreaterThanOrEqualTo(int left, int right) {
		return left >= right;
	}
	private static boolean isNull(Object object) {
		return object == null;
	}
	private static boolean isGreaterThan(int left, int right) {
		return left > right;
	}
	
	private static void initStrings() {
		// Sized by constants[11]; any index not assigned here stays null.
		strings = new String[constants[11]];
		strings[constants[1]] = decryptDefault(
				"",
				"");
		strings[constants[3]] = decodeXor("", "");
		strings[constants[5]] = decryptDefault(
				"",
				"");
		strings[constants[7]] = decodeXor("", "");
		strings[constants[0]] = decryptDefault(
				"", "");
		strings[constants[23]] = decodeXor("", "");
		strings[constants[24]] = decryptDefault(
				"", "");
		strings[constants[27]] = decryptDefault(
				"", "");
		strings[constants[28]] = decryptDes(
				"",
				"");
		strings[constants[29]] = decryptDes("",
				"");
		strings[constants[10]] = decodeXor("", "");
		strings[constants[30]] = decryptDefault(
				"",
				"");
	}
	// Decrypts a Base64 string with a key derived from the digest of the given key text
	private static String decryptDefault(String encoded, String key) {
		// Any failure in the digest, the cipher or Base64 decoding prints the stack trace and
		// returns null, and that null is stored in the strings table.
		try {
			// The whole digest of the UTF-8 key text becomes the key bytes.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(
							key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	// XORs the Base64-decoded text with the repeating key
	private static String decodeXor(String encoded, String key) {
		// The Base64 bytes are decoded as UTF-8 text first, so the XOR works on chars rather than
		// raw bytes.
		encoded = new String(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = constants[1];
		while (lessThan(i, length)) {
			char ch = chars[i];
			// Key chars repeat by index modulo the key length. For example, a two-char key "ab"
			// applied to five chars uses a, b, a, b, a.
			stringBuilder.append(
					(char) (ch ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if (((0xad ^ 0x8a ^ (0x87 ^ 0x94)) & (0x2c ^ 0x42 ^ (0x7c ^ 0x26) ^ -" ".length())) >= "   ".length()) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}
	// DES decryption keyed by the first bytes of the key text's digest
	private static String decryptDes(String encoded, String key) {
		try {
			// Arrays.copyOf cuts the digest to constants[28] bytes, the 8-byte key that DES takes.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("")
									.digest(key
											.getBytes(
													StandardCharsets.UTF_8)),
							constants[28]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	private static boolean lessThan(int left, int right) {
		return left < right;
	}
}
