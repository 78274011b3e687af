/*
 * Plays the plug-in end to end: each test builds a Server on a fresh temporary folder, loads the
 * plug-in from the compiled classes, sends console commands and compares what was printed. start
 * redirects System.out into a buffer before loading, so messages from both the server and the
 * plug-in become the text that run returns, and restoreConsole puts the real stream back after
 * each test. A restart is stop then start, which builds a new Server with an empty world and new
 * players on the same folder, so only what was written to disk carries over.
 */
package com.lorvaren.ExtraRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in into the stand-in server and plays it from the console, as a player would. */
public class ExtraRecipesTest {
	/**
	 * Grid cells run row by row after the player name S, and '-' is an empty cell.
	 */
	static final String SADDLE = "craft S - LEATHER - LEATHER IRON_INGOT LEATHER IRON_INGOT - IRON_INGOT";
	static final String PORTABLE = "craft S STICK WOOL STICK IRON_INGOT CHEST IRON_INGOT STICK WOOL STICK";
	/**
	 * Grants the permission and crafts the chest into slot 0 of an empty inventory, which is the
	 * held slot. It then clicks block 0 0 0, so the chest is placed at 0 1 0, where later tests
	 * click and break it.
	 */
	static final String[] PLACE_PERSONAL = { "perm S extrarecipes.personalchest",
			"craft S SOUL_SAND GOLD_BLOCK SOUL_SAND LAPIS_BLOCK CHEST LAPIS_BLOCK SOUL_SAND GOLD_BLOCK SOUL_SAND",
			"click S 0 0 0" };
	/**
	 * This is how the crafted personal chest prints: SKULL_ITEM with damage 3, one item, its
	 * display name and its skull owner.
	 */
	static final String PERSONAL = "SKULL_ITEM:3 x1 'Personal Chest\u00a7f' MHF_Chest";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// The stream is set before the server is built, and autoflush is on, so nothing printed
		// during loading is missed.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot());
		server.load(new File("target/classes"));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	private String run(String... commands) {
		// Clearing the buffer first makes the result hold only the output of these commands.
		out.reset();
		for (String command : commands) {
			server.run(command);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private void restartWithConfig(String config) throws Exception {
		server.stop();
		// The file is written between stop and start, so the next enable reads this text.
		Files.writeString(new File(folder.getRoot(), "plugins/ExtraRecipes/config.yml").toPath(), config);
		start();
	}

	@Test
	public void enablingWritesEveryKeyAndLeavesOutDisabledRecipes() throws Exception {
		restartWithConfig("Recipes:\n  Saddle: false\n");
		server.stop();
		String saved = Files.readString(new File(folder.getRoot(), "plugins/ExtraRecipes/config.yml").toPath());
		for (String key : "Iron_Barding Gold_Barding Diamond_Barding Lead Name_Tag Personal_Chest Portable_Chest Leather Death_Chest".split(" ")) {
			assertTrue(key, saved.contains(key + ": true"));
		}
		assertTrue(saved.contains("Saddle: false"));
		start();
		// With Saddle set to false the recipe is never registered, so no recipe matches even with
		// the permission.
		assertEquals("no recipe\n", run("perm S extrarecipes.saddle", SADDLE));
	}

	@Test
	public void shapedAndShapelessRecipesGiveTheirResults() {
		run("perm S extrarecipes.saddle", "perm S extrarecipes.leather", "perm S extrarecipes.portablechest", SADDLE,
				"craft S ROTTEN_FLESH - ROTTEN_FLESH - - ROTTEN_FLESH - ROTTEN_FLESH -", PORTABLE, PLACE_PERSONAL[0], PLACE_PERSONAL[1]);
		// The results fill slots 0 to 3 in crafting order, and the personal chest is crafted but
		// not placed.
		assertEquals("S has {0=SADDLE x1, 1=LEATHER x1, 2=CHEST x1 'Portable Chest\u00a7f', 3=" + PERSONAL + "}\n", run("inv S"));
	}

	@Test
	public void craftingWithoutItsPermissionIsCancelled() {
		assertEquals("S: \u00a7eYou don't have permission to craft a portable chest\nS has {}\n", run(PORTABLE, "inv S"));
		assertTrue(run("perm S extrarecipes.portablechest", PORTABLE).contains("S crafted CHEST"));
	}

	@Test
	public void personalChestOpensOnlyWithAnEmptyHand() {
		run(PLACE_PERSONAL);
		assertEquals("sound CHEST_OPEN at Location[x=0, y=0, z=0]\nS opened Personal Chest\u00a7f {}\n", run("click S 0 1 0"));
		// Holding a chest, the click prints nothing. The server places an item unless the event is
		// cancelled, so the plug-in is expected to cancel it.
		assertEquals("", run("give S CHEST", "click S 0 1 0"));
	}

	@Test
	public void personalChestContentsSurviveARestart() throws Exception {
		run(PLACE_PERSONAL);
		// The diamonds go into slot 4 but are expected back in slot 0 after the restart.
		run("click S 0 1 0", "put S 4 DIAMOND 3", "close S");
		server.stop();
		start();
		// The new Server has an empty world, so the chest must be placed again at 0 1 0.
		run(PLACE_PERSONAL);
		assertTrue(run("click S 0 1 0").contains("opened Personal Chest\u00a7f {0=DIAMOND x3}"));
	}

	@Test
	public void portableChestOpensFromTheAirKeepsEighteenSlotsAndIsNotPlaced() {
		run("perm S extrarecipes.portablechest", PORTABLE);
		// Clicking a block while holding the portable chest is expected to place nothing.
		assertEquals("", run("click S 0 0 0"));
		// Slot 17 is the last of eighteen slots.
		run("click S", "put S 17 WOOL", "close S");
		assertTrue(run("click S").contains("opened Portable Chest\u00a7f {0=WOOL x1}"));
	}

	@Test
	public void breakingPersonalChestGivesItBackUnlessInventoryIsFull() {
		run(PLACE_PERSONAL);
		assertEquals("0 1 0 is AIR\nS has {0=" + PERSONAL + "}\n", run("break S 0 1 0", "inv S"));
		// The returned chest sits in held slot 0 and is placed again, so the 36 sticks then fill
		// every slot.
		run("click S 0 0 0");
		for (int i = 0; i < 36; i++) {
			run("give S STICK");
		}
		// With no room, the break is cancelled and the block stays a skull.
		assertEquals("S: You have no room in your inventory.\n0 1 0 is SKULL\n", run("break S 0 1 0"));
	}

	@Test
	public void deathMovesTheHotbarIntoThePersonalChestUnlessSwitchedOff() throws Exception {
		run(PLACE_PERSONAL);
		for (int i = 0; i < 9; i++) {
			run("give S STICK");
		}
		// The nine sticks fill hotbar slots 0 to 8, so the wool lands in slot 9 and is dropped.
		assertEquals("S dropped WOOL x1\n", run("give S WOOL", "kill S"));
		assertEquals("S dropped WOOL x1\n", run("give S WOOL", "kill S"));
		assertTrue(run("click S 0 1 0").contains("7=STICK x1, 8=STICK x1}"));
		// With the option off, a stick in slot 0 is dropped as usual.
		restartWithConfig("Options:\n  Death_Chest: false\n");
		assertEquals("S dropped STICK x1\n", run("give S STICK", "kill S"));
	}

	@Test
	public void plainSkullsAndChestsAreNotMarkerChests() {
		// The first click empties the hand, so the second click only shows that a plain skull is
		// not opened.
		assertEquals("S placed SKULL\n", run("give S SKULL_ITEM", "click S 0 0 0", "click S 0 1 0"));
		// A plain skull drops instead of coming back, and a plain chest is placed normally.
		assertEquals("S dropped SKULL_ITEM x1\n0 1 0 is AIR\nS placed CHEST\n", run("break S 0 1 0", "give S CHEST", "click S 0 0 0"));
	}
}
