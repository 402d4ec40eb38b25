package app.mining.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.mining.SquireMinerConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
     name = "Banking gem rocks",
     priority = 100,
     blocking = true
)
public class BankGemRocksTask extends Task {

	private static String[] strings;

	private static final Set<Integer> ITEM_IDS;
	@Inject
	private SquireMinerConfig config;

	private static int[] constants;

	@Override
	public boolean run() {
		if (isNotSame(this.config.activity(), MiningActivity.GEM_ROCKS)) {
			return BankGemRocksTask.constants[0] != 0;
		}
		if (!Inventory.isFull()) {
			return BankGemRocksTask.constants[0] != 0;
		}
		if (DepositBox.isOpen()) {
			final Widget depositBoxItems = Widgets.get(WidgetInfo.DEPOSIT_BOX_INVENTORY_ITEMS_CONTAINER);
			if (!Widgets.isVisible(depositBoxItems)) {
				return BankGemRocksTask.constants[0] != 0;
			}
			DepositBox.selectQuantityAll();
			final Widget[] children = depositBoxItems.getChildren();
			if (isNull(children)) {
				return BankGemRocksTask.constants[0] != 0;
			}
			// Each matching item id is deposited only once, since quantity is set to all
			final Set<Integer> depositIds = new HashSet<Integer>();
			final int length = children.length;
			int i = BankGemRocksTask.constants[0];
			while (isLessThan(i, length)) {
				final Widget widget = children[i];
				final int itemId = widget.getItemId();
				if (BankGemRocksTask.ITEM_IDS.contains(itemId)) {
					if (!depositIds.contains(itemId)) {
						widget.interact(BankGemRocksTask.strings[BankGemRocksTask.constants[0]]);
						depositIds.add(itemId);
					}
				}
				i++;
			}
			return BankGemRocksTask.constants[1] != 0;
		}
		final TileObject depositBox = TileObjects.getNearest(
				new String[] { BankGemRocksTask.strings[BankGemRocksTask.constants[1]] });
		if (isNull(depositBox)) {
			return BankGemRocksTask.constants[0] != 0;
		}
		depositBox.interact(BankGemRocksTask.strings[BankGemRocksTask.constants[2]]);
		return BankGemRocksTask.constants[1] != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}

	private static String decrypt(final String s, final String s2) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(BankGemRocksTask.constants[2], secretKey);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initConstants() {
		constants = new int[12];
		BankGemRocksTask.constants[0] = 0;
		BankGemRocksTask.constants[1] = 1;
		BankGemRocksTask.constants[2] = 2;
		// Item ids deposited into the deposit box
		BankGemRocksTask.constants[3] = 1617;
		BankGemRocksTask.constants[4] = 1619;
		BankGemRocksTask.constants[5] = 1621;
		BankGemRocksTask.constants[6] = 1623;
		BankGemRocksTask.constants[7] = 1625;
		BankGemRocksTask.constants[8] = 1627;
		BankGemRocksTask.constants[9] = 1629;
		BankGemRocksTask.constants[10] = 1631;
		BankGemRocksTask.constants[11] = 3;
	}

	private static void initStrings() {
		BankGemRocksTask.strings = new String[BankGemRocksTask.constants[11]];
		BankGemRocksTask.strings[BankGemRocksTask.constants[0]] = decrypt("", "");
		BankGemRocksTask.strings[BankGemRocksTask.constants[1]] = decodeXor("", "");
		BankGemRocksTask.strings[BankGemRocksTask.constants[2]] = decrypt("", "");
	}

	private static String decodeXor(final String s, final String s2) {
		final String s3 = s;
		final String s4 = s2;
		String s5 = new String(Base64.getDecoder().decode(s3.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s4.toCharArray();
		int n = BankGemRocksTask.constants[0];
		final char[] charArray2 = s5.toCharArray();
		final int length = charArray2.length;
		int i = BankGemRocksTask.constants[0];
		while (isLessThan(i, length)) {
			final char c = charArray2[i];
			sb.append((char) (c ^ charArray[n % charArray.length]));
			n++;
			++i;
		}
		s5 = String.valueOf(sb);
		return s5;
	}

	static {
		initConstants();
		initStrings();
		final Integer[] array = new Integer[BankGemRocksTask.constants[2]];
		array[BankGemRocksTask.constants[0]] = BankGemRocksTask.constants[9];
		array[BankGemRocksTask.constants[1]] = BankGemRocksTask.constants[10];
		ITEM_IDS = ImmutableSet.of(BankGemRocksTask.constants[3], BankGemRocksTask.constants[4],
				BankGemRocksTask.constants[5], BankGemRocksTask.constants[6], BankGemRocksTask.constants[7],
				BankGemRocksTask.constants[8], array);
	}
}
