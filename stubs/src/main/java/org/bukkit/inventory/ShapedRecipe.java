// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe extends Recipe {
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] rows;

	public ShapedRecipe(ItemStack result) {
		super(result);
	}

	public void shape(String... rows) {
		this.rows = rows;
	}

	public void setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
	}

	/**
	 * This stub needs three rows of three cells in a fixed position, whereas Bukkit shapes may be
	 * smaller and match anywhere in the grid.
	 */
	public boolean matches(ItemStack[] grid) {
		for (int i = 0; i < 9; i++) {
			Material wanted = ingredients.get(rows[i / 3].charAt(i % 3));
			if ((grid[i] == null ? null : grid[i].getType()) != wanted) {
				return false;
			}
		}
		return true;
	}
}
