// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
	private Material type = Material.AIR;
	private ItemStack item;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		item = null;
	}

	public Skull getState() {
		return new Skull(item);
	}

	/** The item this block was placed from, and drops when broken. */
	public ItemStack getItem() {
		return item;
	}

	public void place(ItemStack item) {
		type = item.getType() == Material.SKULL_ITEM ? Material.SKULL : item.getType();
		this.item = new ItemStack(item);
		this.item.setAmount(1);
	}
}
