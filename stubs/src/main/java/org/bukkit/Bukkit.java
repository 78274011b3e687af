// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {
	static Server server;

	/**
	 * The owner is ignored in this stub, whereas Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
