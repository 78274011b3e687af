// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.StringJoiner;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(int size, String title) {
		this.title = title;
		contents = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	/**
	 * Stacks are never merged here, and an item is lost when the inventory is full, whereas Bukkit
	 * merges stacks and returns the leftovers.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = firstEmpty();
			if (slot >= 0) {
				contents[slot] = item;
			}
		}
	}

	public int firstEmpty() {
		return Arrays.asList(contents).indexOf(null);
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	public String toString() {
		StringJoiner slots = new StringJoiner(", ", "{", "}");
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				slots.add(i + "=" + contents[i]);
			}
		}
		return slots.toString();
	}
}
