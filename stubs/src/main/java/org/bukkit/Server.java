// Stand-in for the Bukkit server: it loads one plug-in and runs console commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<Recipe> recipes = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final World world = new World();
	private final File folder;
	private JavaPlugin plugin;

	/** A server whose plug-ins keep their data under folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** Starts the server on the plug-in jar or classes folder args[0], in the folder args[1] or here. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 1 ? args[1] : "."));
		server.load(new File(args[0]));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		server.stop();
	}

	/** Loads the main class that plugin.yml names and enables it. */
	@SuppressWarnings("resource")
	public void load(File path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * This stub returns nothing, whereas Bukkit's addRecipe returns whether the recipe was added.
	 */
	public void addRecipe(Recipe recipe) {
		recipes.add(recipe);
	}

	/** The player of that name, who joins on first mention. */
	public Player getPlayer(String name) {
		// This stub never returns null: an unknown name creates a new player, whereas Bukkit
		// returns null for anyone not online.
		return players.computeIfAbsent(name, key -> new Player(key, world));
	}

	/** Runs one console command; each names a player first. */
	public void run(String line) {
		String[] a = line.trim().split("\\s+");
		if (a.length < 2) {
			return;
		}
		Player player = getPlayer(a[1]);
		PlayerInventory inventory = player.getInventory();
		switch (a[0]) {
		case "perm" -> player.addPermission(a[2]);
		case "give" -> inventory.addItem(item(a[2], a.length > 3 ? a[3] : "1"));
		case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(a[2]));
		case "craft" -> craft(player, a);
		case "click" -> click(player, a);
		case "put" -> player.getOpenInventory().setItem(Integer.parseInt(a[2]), item(a[3], a.length > 4 ? a[4] : "1"));
		case "close" -> {
			call(new InventoryCloseEvent(player, player.getOpenInventory()));
			player.closeInventory();
		}
		case "break" -> {
			Block block = block(a, 0);
			if (!call(new BlockBreakEvent(block, player)).isCancelled() && block.getType() != Material.AIR) {
				drop(player, block.getItem());
				block.setType(Material.AIR);
			}
			System.out.println(a[2] + " " + a[3] + " " + a[4] + " is " + block.getType());
		}
		case "kill" -> {
			List<ItemStack> drops = new ArrayList<>();
			for (ItemStack item : inventory.getContents()) {
				if (item != null) {
					drops.add(new ItemStack(item));
				}
			}
			call(new PlayerDeathEvent(player, drops));
			drops.forEach(item -> drop(player, item));
			inventory.clear();
		}
		case "inv" -> System.out.println(player.getName() + " has " + inventory);
		default -> System.out.println("unknown command " + a[0]);
		}
	}

	private <T extends Event> T call(T event) {
		pluginManager.callEvent(event);
		return event;
	}

	private static ItemStack item(String material, String amount) {
		return material.equals("-") ? null : new ItemStack(Material.valueOf(material), Integer.parseInt(amount));
	}

	private Block block(String[] a, int up) {
		return world.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]) + up, Integer.parseInt(a[4]));
	}

	private static void drop(Player player, ItemStack item) {
		if (item.getType() != Material.AIR) {
			System.out.println(player.getName() + " dropped " + item);
		}
	}

	/** Crafts from the 3x3 grid in a[2] to a[10]; the result goes into the inventory unless cancelled. */
	private void craft(Player player, String[] a) {
		ItemStack[] grid = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			grid[i] = item(a[i + 2], "1");
		}
		for (Recipe recipe : recipes) {
			if (recipe.matches(grid)) {
				if (!call(new CraftItemEvent(player, recipe)).isCancelled()) {
					player.getInventory().addItem(recipe.getResult());
					System.out.println(player.getName() + " crafted " + recipe.getResult());
				}
				return;
			}
		}
		System.out.println("no recipe");
	}

	/** Right-clicks the air, or the block at a[2..4]; a skull or chest in hand is then placed on top of it. */
	private void click(Player player, String[] a) {
		Block block = a.length > 2 ? block(a, 0) : null;
		boolean cancelled = call(new PlayerInteractEvent(player,
				block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block)).isCancelled();
		ItemStack hand = player.getItemInHand();
		if (block != null && !cancelled && (hand.getType() == Material.SKULL_ITEM || hand.getType() == Material.CHEST)) {
			Block above = block(a, 1);
			// This stub always places on top of the clicked block, whereas Bukkit places against
			// the clicked face.
			above.place(hand);
			hand.setAmount(hand.getAmount() - 1);
			if (hand.getAmount() == 0) {
				player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
			}
			System.out.println(player.getName() + " placed " + above.getType());
		}
	}
}
