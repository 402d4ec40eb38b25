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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Mining essenece")
public class MineEssenceTask extends Task
{
	@Inject
	private SquireMinerConfig config;

	private static String[] mineStrings;
	private static int[] mineInts;

	static
	{
		initInts();
		initStrings();
	}

	private static boolean notSame(Object value, Object other)
	{
		return value != other;
	}

	private static void initStrings()
	{
		mineStrings = new String[mineInts[3]];
		mineStrings[mineInts[0]] = decryptDes("", "");
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static String decryptDes(String cipherText, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), mineInts[7]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(mineInts[5], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(Object value)
	{
		return value == null;
	}

	@Override
	public boolean run()
	{
		if (notSame(config.activity(), MiningActivity.ESSENCE))
		{
			return mineInts[0] != 0;
		}

		if (isNonZero(Inventory.isFull() ? mineInts[4] : mineInts[0]))
		{
			return mineInts[0] != 0;
		}

		if (isNonZero(Players.getLocal().isAnimating() ? mineInts[4] : mineInts[0]))
		{
			return mineInts[0] != 0;
		}

		TileObject rock = TileObjects.getNearest(new int[]{mineInts[2], mineInts[4], mineInts[6]});

		if (isNull(rock))
		{
			return mineInts[0] != 0;
		}

		rock.interact(mineStrings[mineInts[0]]);
		return mineInts[4] != 0;
	}

	private static void initInts()
	{
		mineInts = new int[8];
		mineInts[0] = (124 ^ 114) & ~(136 ^ 134);
		mineInts[1] = "   ".length();
		mineInts[2] = -(~0x2ba & 0x43ff) & (~0x80 & 0x7df6);
		mineInts[3] = " ".length();
		mineInts[4] = -(~0x238e & 0x6baf) & (~0x1002 & 0xdff7);
		mineInts[5] = "  ".length();
		mineInts[6] = ~0xed0 & 0x4fff;
		mineInts[7] = 0x41 ^ 0x30 ^ (0x32 ^ 0x4b);
	}
}
