/*
 * Mines one kind of rock inside the configured area while sandstone is the selected activity. Each
 * run() first uses surplus full waterskins, then stops while the inventory is full or the player
 * is busy, and turns on run when there is enough energy. If no rock is in the area it walks toward
 * a fixed point; otherwise it hands the inventory to SquireMiner.processInventory when close and
 * running, then clicks the rock.
 */
package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMiner;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ItemID;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Mining sandstone")
public class SandstoneMineTask extends Task
{
	/**
	 * Assigned once in the static block from intConstants[7], so it is 11386.
	 */
	public static final int rockId;
	private final SquireMiner miner;

	private final SquireMinerConfig config;

	@Inject
	public SandstoneMineTask(SquireMiner miner, SquireMinerConfig config)
	{
		this.miner = miner;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (config.activity() != MiningActivity.SANDSTONE)
		{
			return false;
		}

		// Only waterskins beyond the configured count are used. With waterskins() at 2 and three
		// WATERSKIN4 held, one is interacted with on this run.
		if (Inventory.getCount(ItemID.WATERSKIN4) > config.waterskins())
		{
			Inventory.getFirst(ItemID.WATERSKIN4).interact(decodedStrings[0]);
		}

		Player local = Players.getLocal();

		// Each of these returns false without acting, so mining waits until the current action or
		// movement ends.
		if (Inventory.isFull() || local == null || local.isAnimating() || local.isMoving())
		{
			return false;
		}

		// Enable run
		if (!Movement.isRunEnabled() && Movement.getRunEnergy() >= intConstants[3])
		{
			// Run is turned on only when energy is at least intConstants[3], which is 25.
			Movement.toggleRun();
		}

		// The id and the configured area must both match, so rocks with the same id outside the
		// area are ignored.
		TileObject rock = TileObjects.getNearest(tileObject -> tileObject.getId() == rockId && config.area().contains(tileObject.getWorldLocation()));

		if (rock == null)
		{
			// With no matching rock, walks toward (3168, 2912) on plane 0 and returns true.
			Movement.walkTo(new WorldPoint(3168, 2912, 0), false);
			return true;
		}

		// The inventory is processed only while running and within intConstants[6], which is 4
		// tiles, of the rock. The click below happens either way.
		if (Movement.isRunEnabled() && Players.getLocal().distanceTo(rock) <= intConstants[6])
		{
			miner.processInventory();
		}

		rock.interact(decodedStrings[1]);
		return true;
	}
	private static int[] intConstants;
	private static String[] decodedStrings;
	private static void initIntTable() {
		intConstants = new int[10];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 1823;
		intConstants[3] = 25;
		intConstants[4] = 3168;
		intConstants[5] = 2912;
		intConstants[6] = 4;
		intConstants[7] = 11386;
		intConstants[8] = 2;
		intConstants[9] = 8;
	}
	private static void initStringTable() {
		decodedStrings = new String[2];
		decodedStrings[0] = decryptCipher("", "");
		decodedStrings[1] = decryptDes("", "");
	}
	private static String decryptDes(String data, String key) {
		try {
			// The digest is cut to intConstants[9], which is 8 bytes, the DES key length. This is
			// why intConstants must be filled before the string table.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// On any failure the stack trace is printed and null is stored for that string.
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptCipher(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		// The order matters: decryptDes reads intConstants, and rockId is taken from the table
		// only after it is filled.
		initIntTable();
		initStringTable();
		rockId = intConstants[7];
	}

}
