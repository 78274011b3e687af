// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public ItemMeta getItemMeta() {
		// This stub always returns a meta, even for AIR, whereas Bukkit returns null for AIR.
		return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public boolean equals(Object other) {
		return other instanceof ItemStack stack && type == stack.type && amount == stack.amount
				&& durability == stack.durability && Objects.equals(meta, stack.meta);
	}

	public String toString() {
		String text = type + (durability != 0 ? ":" + durability : "") + " x" + amount;
		if (meta != null) {
			text += " '" + meta.getDisplayName() + "'" + (meta instanceof SkullMeta skull ? " " + skull.getOwner() : "");
		}
		return text;
	}

	/**
	 * The layout here is this stub's own: Bukkit stores the meta as one nested entry rather than
	 * as name and owner keys.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) durability);
		if (meta != null) {
			map.put("name", meta.getDisplayName());
			if (meta instanceof SkullMeta skull) {
				map.put("owner", skull.getOwner());
			}
		}
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
				((Integer) map.get("damage")).shortValue());
		if (map.containsKey("name")) {
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName((String) map.get("name"));
			if (meta instanceof SkullMeta skull) {
				skull.setOwner((String) map.get("owner"));
			}
			stack.setItemMeta(meta);
		}
		return stack;
	}
}
