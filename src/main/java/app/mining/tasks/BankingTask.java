package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.Locations;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Handling banking")
public class BankingTask extends Task
{
	@Inject
	private SquireMinerConfig config;

	private static String[] bankStrings;
	private static int[] bankInts;

	static
	{
		initInts();
		initStrings();
	}

	private static void initStrings()
	{
		bankStrings = new String[bankInts[2]];
		bankStrings[bankInts[0]] = decryptDes("", "");
		bankStrings[bankInts[4]] = decryptAes("", "");
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private boolean interactOrWalkToNpc()
	{
		NPC closeNPC = NPCs.getNearest((npc) -> npc.hasAction(new String[]{bankStrings[bankInts[4]]}));

		if (nonNull(closeNPC))
		{
			if (isNonZero(Reachable.isInteractable(closeNPC) ? bankInts[4] : bankInts[0]))
			{
				closeNPC.interact(bankStrings[bankInts[0]]);
				return bankInts[4] != 0;
			}
			else
			{
				Movement.walkTo(closeNPC);
				return bankInts[4] != 0;
			}
		}
		else if (isNonZero(Locations.isRegionLoaded(bankInts[6]) ? bankInts[4] : bankInts[0]))
		{
			Movement.walkTo(bankInts[7], bankInts[8]);
			return bankInts[4] != 0;
		}
		else if (isNonZero(Locations.isRegionLoaded(bankInts[9]) ? bankInts[4] : bankInts[0]))
		{
			Movement.walkTo(bankInts[10], bankInts[11]);
			return bankInts[4] != 0;
		}
		else
		{
			return bankInts[0] != 0;
		}
	}

	private static String decryptAes(String cipherText, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(bankInts[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String cipherText, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), bankInts[12]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(bankInts[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static boolean notSame(Object value, Object other)
	{
		return value != other;
	}

	@Override
	public boolean run()
	{
		if (notSame(config.activity(), MiningActivity.ESSENCE))
		{
			return bankInts[0] != 0;
		}

		if (isNonZero(Locations.isRegionLoaded(bankInts[1]) ? bankInts[4] : bankInts[0]))
		{
			return bankInts[0] != 0;
		}

		if (isZero(Inventory.contains(new int[]{bankInts[3], bankInts[5]}) ? bankInts[4] : bankInts[0]))
		{
			return interactOrWalkToNpc();
		}


		if (isNonZero(Bank.open() ? bankInts[4] : bankInts[0]))
		{
			Bank.depositAll(new int[]{bankInts[3], bankInts[5]});
			return bankInts[4] != 0;
		}
		else
		{
			Movement.walkTo(BankLocation.getNearest().getArea().getCenter());
			return bankInts[4] != 0;
		}
	}

	private static void initInts()
	{
		bankInts = new int[13];
		bankInts[0] = (0xca ^ 0x9c) & ~(0x70 ^ 0x26);
		bankInts[1] = -(~0x290 & 0x52b1) & (~0x200 & 0x7f6b);
		bankInts[2] = "  ".length();
		bankInts[3] = -(~0x500 & 0x25ff) & (~0x4000 & 0x7ffe);
		bankInts[4] = " ".length();
		bankInts[5] = -(~0xdf6 & 0x3ff7) & (~0x63 & 0x37ff);
		bankInts[6] = ~0x4480 & 0x76b5;
		bankInts[7] = -"   ".length() & (~0x5108 & 0x5dbe);
		bankInts[8] = -(~0x70 & 0x5276) & (~0x2082 & 0x7fcf);
		bankInts[9] = -(~0x11 & 0x5755) & (~0x80 & 0x7ff3);
		bankInts[10] = ~0x2521 & 0x2f3f;
		bankInts[11] = -(103 + 102 - 86 + 10) & (~0x6010 & 0x6c9f);
		bankInts[12] = 0x1f ^ 0x17;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean nonNull(Object value)
	{
		return value != null;
	}
}
