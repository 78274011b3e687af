// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.SkullType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Skull {
	private final ItemStack item;

	Skull(ItemStack item) {
		this.item = item;
	}

	public SkullType getSkullType() {
		// Any damage value other than 3 gives null here, whereas Bukkit returns the matching
		// SkullType.
		return item.getDurability() == 3 ? SkullType.PLAYER : null;
	}

	public String getOwner() {
		return ((SkullMeta) item.getItemMeta()).getOwner();
	}
}
