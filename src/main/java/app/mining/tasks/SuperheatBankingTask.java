/*
 * Banks at the Ardougne south bank once the inventory fills during superheat mining. run() returns
 * false unless the activity matches, the inventory is full and a loadout is selected. When the
 * bank is open it withdraws the selected loadout, and a failed withdrawal ends the run. Otherwise
 * it walks to the bank centre if more than 8 tiles away, or else opens the bank, returning true in
 * each case.
 */
package app.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking (Superheat)", priority = 150, blocking = true)
public class SuperheatBankingTask extends Task
{
	@Inject
	private SquireMinerConfig config;

	private final int[] itemIds = new int[]{249, 251, 253, 255};
	private final int[] itemAmounts = new int[]{6332, 6333};

	public boolean run()
	{
		if (config.activity() != MiningActivity.SUPERHEAT_MINE)
		{
			return false;
		}

		if (!Inventory.isFull())
		{
			return false;
		}

		String loadoutName = config.bankLoadout().getSelected();

		// A null selection, or one equal to decodedStrings[0], skips banking.
		if (loadoutName == null || loadoutName.equals(decodedStrings[0]))
		{
			return false;
		}

		BankLoadout loadout = (BankLoadout) config.bankLoadout().selected(BankLoadout.class);

		// Withdrawal is tried only while the bank is open, passing intConstants[11], which is 5. A
		// failure is logged and still returns true, so this blocking task keeps the turn.
		if (Bank.isOpen() && !BankLoadouts.withdrawWithRetries(loadout, intConstants[11]))
		{
			Log.info(decodedStrings[1]);
			return true;
		}

		Player local = Players.getLocal();
		// The walk target is the centre of the bank area, and being within intConstants[12], which
		// is 8 tiles, counts as arrived.
		WorldPoint location = BankLocation.ARDOUGNE_SOUTH_BANK.getArea().getCenter();

		if (local.distanceTo(location) > intConstants[12])
		{
			Movement.walkTo(location, false);
			return true;
		}

		Bank.open();
		return true;
	}
	private static int[] intConstants;
	private static String[] decodedStrings;
	private static void initIntTable() {
		intConstants = new int[13];
		intConstants[0] = 4;
		intConstants[1] = 0;
		intConstants[2] = 249;
		intConstants[3] = 1;
		intConstants[4] = 251;
		intConstants[5] = 2;
		intConstants[6] = 253;
		intConstants[7] = 3;
		intConstants[8] = 255;
		intConstants[9] = 6332;
		intConstants[10] = 6333;
		intConstants[11] = 5;
		intConstants[12] = 8;
	}
	private static void initStringTable() {
		decodedStrings = new String[2];
		decodedStrings[0] = xorDecode("", "");
		decodedStrings[1] = xorDecode("", "");
	}
	private static String xorDecode(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyArray = key.toCharArray();
		int keyIndex = 0;
		// Base64-decodes the data, then XORs each char with the key, cycling through it. With a
		// 3-char key, the fifth char uses key[1].
		for (char c : data.toCharArray()) output.append((char) (c ^ keyArray[keyIndex++ % keyArray.length]));
		return String.valueOf(output);
	}

	static {
		// Runs once at class load, so both tables exist before run() reads them.
		initIntTable();
		initStringTable();
	}

}
