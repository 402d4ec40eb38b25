// Stand-in for the game client's launcher (the real client is not available here): loads the plug-in a scenario
// names as the client would, starts it, plays the scenario's lines against the game state, stops it and, given a
// PNG path, draws the overlays it showed.
package net.unethicalite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.WallObjectDespawned;
import net.runelite.api.events.WallObjectSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

public class StandInClient
{
	public final GameState state = new GameState();
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	private final Injector injector;
	private Plugin plugin;
	private boolean started;

	public StandInClient()
	{
		Static.setClient(state);
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(state);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("usage: java -jar squire-miner.jar SCENARIO [PNG]");
			System.exit(2);
		}
		System.setProperty("java.awt.headless", "true");
		List<Overlay> shown = new StandInClient().play(Files.readAllLines(Paths.get(args[0])));
		if (args.length > 1)
		{
			draw(shown, new File(args[1]));
		}
	}

	/** Plays every line, stops the plug-in and returns the overlays that were shown before it stopped. */
	public List<Overlay> play(List<String> lines) throws Exception
	{
		for (String line : lines)
		{
			line(line);
		}
		List<Overlay> shown = new ArrayList<>(overlayManager.getOverlays());
		stop();
		return shown;
	}

	public Plugin getPlugin()
	{
		return plugin;
	}

	public void stop() throws Exception
	{
		if (started)
		{
			started = false;
			plugin.shutDown();
			eventBus.unregister(plugin);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void line(String line) throws Exception
	{
		String[] words = line.replaceAll("#.*", "").trim().split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		String[] args = rest.split("\\s+");
		switch (words[0])
		{
			case "":
				break;
			case "plugin":
				Class type = Class.forName(rest);
				plugin = (Plugin) type.getDeclaredConstructor().newInstance();
				Injector child = injector.createChildInjector(binder ->
				{
					binder.bind(type).toInstance(plugin);
					binder.install(plugin);
				});
				child.injectMembers(plugin);
				plugin.setInjector(child);
				// The plug-in is subscribed on load, so lines before start reach it; the game
				// client subscribes a plug-in only after its startUp.
				eventBus.register(plugin);
				break;
			case "config":
				configManager.setConfiguration(args[0], tail(rest, 1));
				break;
			case "start":
				plugin.startUp();
				started = true;
				break;
			case "player":
				state.local.setWorldLocation(point(args, 0));
				break;
			case "animation":
				state.local.setAnimation(Integer.parseInt(args[0]));
				eventBus.post(new AnimationChanged(state.local));
				break;
			case "moving":
				state.local.setMoving(args[0].equals("yes"));
				break;
			case "run":
				state.run = args[0].equals("on");
				state.energy = Integer.parseInt(args[1]);
				break;
			// Objects appear here with no spawn event, whereas the game client posts
			// GameObjectSpawned when it loads an object.
			case "object":
				String[] object = tail(rest, 4).split("\\|");
				state.objects.add(new GameObject(Integer.parseInt(args[0]), object[0], point(args, 1), actions(object)));
				break;
			case "wall":
				String[] wall = tail(rest, 4).split("\\|");
				WallObject wallObject = new WallObject(Integer.parseInt(args[0]), wall[0], point(args, 1), actions(wall));
				state.objects.add(wallObject);
				eventBus.post(new WallObjectSpawned(wallObject));
				break;
			case "remove":
				for (TileObject removed : new ArrayList<>(state.objects))
				{
					if (removed.getId() == Integer.parseInt(args[0]) && removed.getWorldLocation().equals(point(args, 1)))
					{
						state.objects.remove(removed);
						eventBus.post(removed instanceof WallObject ? new WallObjectDespawned((WallObject) removed)
							: new GameObjectDespawned((GameObject) removed));
					}
				}
				break;
			// NPCs appear with no spawn event here, unlike the game client's NpcSpawned.
			case "npc":
				String[] npc = tail(rest, 4).split("\\|");
				state.npcs.add(new NPC(Integer.parseInt(args[0]), npc[0], point(args, 1), actions(npc)));
				break;
			case "other":
				state.others.add(new Player(point(args, 0), Integer.parseInt(args[3])));
				break;
			case "item":
				for (int i = 0; i < Integer.parseInt(args[1]); i++)
				{
					state.inventory.add(new Item(Integer.parseInt(args[0]), tail(rest, 2), 1));
				}
				eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
				break;
			case "stack":
				state.inventory.add(new Item(Integer.parseInt(args[0]), tail(rest, 2), Integer.parseInt(args[1])));
				eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
				break;
			case "clear":
				state.inventory.clear();
				eventBus.post(new ItemContainerChanged(InventoryID.INVENTORY.getId()));
				break;
			case "equip":
				state.equipment.add(Integer.parseInt(args[0]));
				break;
			case "bank":
				state.bank.add(new Item(Integer.parseInt(args[0]), tail(rest, 2), Integer.parseInt(args[1])));
				break;
			case "stock":
				state.stock.put(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				break;
			case "open":
				state.open.add(args[0]);
				break;
			case "close":
				state.open.remove(args[0]);
				break;
			case "varbit":
				state.varbits.put(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				break;
			case "regions":
				state.regions = Arrays.stream(args).mapToInt(Integer::parseInt).toArray();
				break;
			case "world":
				List<String> flags = Arrays.asList(args);
				state.worlds.add(new World(Integer.parseInt(args[0]), flags.contains("members"), flags.contains("normal")));
				if (flags.contains("current"))
				{
					state.world = Integer.parseInt(args[0]);
				}
				break;
			case "spell":
				state.spells.add(args[0]);
				break;
			case "loadout":
				BankLoadout loadout = new BankLoadout(args[0]);
				for (int i = 1; i + 1 < args.length; i += 2)
				{
					loadout.getItems().put(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]));
				}
				state.loadouts.put(args[0], loadout);
				break;
			case "chat":
				eventBus.post(new ChatMessage(ChatMessageType.valueOf(args[0]), tail(rest, 1)));
				break;
			case "xp":
				eventBus.post(new ExperienceGained(Skill.valueOf(args[0])));
				break;
			case "gamestate":
				eventBus.post(new GameStateChanged());
				break;
			// Ticks advance only on these lines; the game client posts a GameTick about every 600
			// ms.
			case "tick":
				for (int i = 0; i < (rest.isEmpty() ? 1 : Integer.parseInt(args[0])); i++)
				{
					state.tick++;
					eventBus.post(new GameTick());
				}
				break;
			default:
				throw new IllegalArgumentException("unknown scenario line: " + line);
		}
	}

	private static WorldPoint point(String[] args, int from)
	{
		return new WorldPoint(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]),
			Integer.parseInt(args[from + 2]));
	}

	/** The rest of the line after that many words. */
	private static String tail(String rest, int words)
	{
		return rest.split("\\s+", words + 1)[words];
	}

	/** The actions after a NAME|ACTION|... part's name. */
	private static String[] actions(String[] named)
	{
		return Arrays.copyOfRange(named, 1, named.length);
	}

	private static void draw(List<Overlay> overlays, File png) throws IOException
	{
		BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		int y = 10;
		// Overlays are stacked top to bottom, 10 pixels apart; the game client places each by its
		// own position.
		for (Overlay overlay : overlays)
		{
			graphics.translate(10, y);
			Dimension size = overlay.render(graphics);
			graphics.translate(-10, -y);
			y += size.height + 10;
		}
		graphics.dispose();
		ImageIO.write(image, "png", png);
	}
}
