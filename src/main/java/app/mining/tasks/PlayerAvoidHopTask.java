/*
 * Hops to a random members world while volcanic ash is the selected activity and another player
 * nearby is playing a matching animation. run() finds the nearest other player, using
 * isAnimationMatch as the filter, then hops and waits. isAnimationMatch compares an animation id
 * against AnimationID constants it finds by reflection, and both static tables are filled at class
 * load.
 */
package app.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.AnimationID;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping to avoid nearby player", priority = 10, blocking = true)
public class PlayerAvoidHopTask extends Task
{
	private final SquireMinerConfig config;

	@Inject
	public PlayerAvoidHopTask(SquireMinerConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Any other activity returns false before any player is scanned.
		if (config.activity() != MiningActivity.VOLCANIC_ASH)
		{
			return false;
		}

		Player player = Players.getNearest(p ->
		{
			// Skips the object returned by Players.getLocal(), so the local player's own animation
			// does not count.
			if (p != Players.getLocal())
			{
				if (isAnimationMatch(p.getAnimation()))
				{
					return true;
				}
			}
			return false;
		});

		if (player == null)
		{
			return false;
		}


		// The filter keeps only normal members worlds and drops the current world id, so the
		// current world is never picked.
		Worlds.hopTo(Worlds.getRandom(w -> w.isNormal() && w.isMembers() && w.getId() != Worlds.getCurrentId()));

		// Waits intConstants[2], which is 4, before returning true.
		sleep(intConstants[2]);

		return true;
	}

	/** Whether the id equals an AnimationID constant whose name starts with the looked-up prefix */
	public boolean isAnimationMatch(int anim)
	{
		// Scans every declared field of AnimationID on each call, so the cost grows with the
		// number of constants and the number of players the filter visits.
		for (Field field : AnimationID.class.getDeclaredFields())
		{
			if (field.getName().startsWith(decodedStrings[0]))
			{
				try
				{
					if (field.getInt(null) == anim)
					{
						return true;
					}
				}
				catch (IllegalAccessException e)
				{
					// A field that cannot be read is skipped and the scan goes on.
					continue;
				}
			}
		}

		return false;
	}
	private static int[] intConstants;
	private static String[] decodedStrings;
	private static void initIntTable() {
		intConstants = new int[4];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 4;
		intConstants[3] = 2;
	}
	private static void initStringTable() {
		decodedStrings = new String[1];
		decodedStrings[0] = decryptBlowfish("", "");
	}
	private static String decryptBlowfish(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		// Runs once at class load, so both tables are ready before run() or isAnimationMatch reads
		// them.
		initIntTable();
		initStringTable();
	}

}
