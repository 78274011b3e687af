// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public abstract class Recipe {
	private final ItemStack result;

	protected Recipe(ItemStack result) {
		this.result = new ItemStack(result);
	}

	public ItemStack getResult() {
		return new ItemStack(result);
	}

	/** Whether a 3x3 crafting grid, row by row with null for an empty cell, makes this recipe. */
	public abstract boolean matches(ItemStack[] grid);
}
