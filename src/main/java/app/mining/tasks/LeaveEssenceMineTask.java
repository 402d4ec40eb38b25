package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.Interactable;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Leaving essence mine", priority = 10, blocking = true)
public class LeaveEssenceMineTask extends Task
{
	@Inject
	private SquireMinerConfig config;

	private static int[] leaveInts;
	private static String[] leaveStrings;

	static
	{
		initInts();
		initStrings();
	}

	private static boolean notSame(Object value, Object other)
	{
		return value != other;
	}

	private static boolean isLess(int value, int other)
	{
		return value < other;
	}

	private static void initInts()
	{
		leaveInts = new int[5];
		leaveInts[0] = (0x22 ^ 0x13) & ~(0x29 ^ 0x18);
		leaveInts[1] = ~0x4000 & 0x6d4b;
		leaveInts[2] = " ".length();
		leaveInts[3] = "  ".length();
		leaveInts[4] = "   ".length();
	}

	private Interactable findInteractable()
	{
		TileObject closeObj = TileObjects.getNearest(new String[]{leaveStrings[leaveInts[2]]});
		NPC closeNPC = NPCs.getNearest(new String[]{leaveStrings[leaveInts[3]]});
		if (isNull(closeNPC))
		{
			return closeObj;
		}

		if (isNull(closeObj))
		{
			return closeNPC;
		}

		return isLess(closeNPC.distanceTo(Players.getLocal()), closeObj.distanceTo(Players.getLocal())) ? closeNPC : closeObj;
	}

	@Override
	public boolean run()
	{
		if (notSame(config.activity(), MiningActivity.ESSENCE))
		{
			return leaveInts[0] != 0;
		}

		if (isZero(Inventory.isFull() ? leaveInts[2] : leaveInts[0]))
		{
			return leaveInts[0] != 0;
		}

		Interactable interactable = findInteractable();
		if (isNull(interactable))
		{
			return leaveInts[0] != 0;
		}

		if (isZero(Locations.isRegionLoaded(leaveInts[1]) ? leaveInts[2] : leaveInts[0]))
		{
			return leaveInts[0] != 0;
		}

		interactable.interact(leaveStrings[leaveInts[0]]);
		return leaveInts[2] != 0;
	}

	private static String xorDecode(String cipherText, String key)
	{
		cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder plainText = new StringBuilder();
		char[] keyChar = key.toCharArray();
		int keyPos = leaveInts[0];
		char[] cipherTextCharArr = cipherText.toCharArray();
		int index = leaveInts[0];
		int length = cipherTextCharArr.length;
		while (isLess(index, length))
		{
			char ctc = cipherTextCharArr[index];
			plainText.append((char) (ctc ^ keyChar[keyPos % keyChar.length]));
			keyPos++;
			index++;
		}
		return String.valueOf(plainText);
	}

	private static boolean isNull(Object value)
	{
		return value == null;
	}

	private static String decryptCipher(String cipherText, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(leaveInts[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static void initStrings()
	{
		leaveStrings = new String[leaveInts[4]];
		leaveStrings[leaveInts[0]] = decryptCipher("", "");
		leaveStrings[leaveInts[2]] = xorDecode("", "");
		leaveStrings[leaveInts[3]] = xorDecode("", "");
	}
}
