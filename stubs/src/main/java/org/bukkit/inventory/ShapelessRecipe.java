// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe extends Recipe {
	private final List<Material> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		super(result);
	}

	public void addIngredient(Material ingredient) {
		addIngredient(1, ingredient);
	}

	/**
	 * This stub has no cap, whereas Bukkit throws once a recipe would have more than nine
	 * ingredients.
	 */
	public void addIngredient(int count, Material ingredient) {
		for (int i = 0; i < count; i++) {
			ingredients.add(ingredient);
		}
	}

	public boolean matches(ItemStack[] grid) {
		List<Material> left = new ArrayList<>(ingredients);
		for (ItemStack item : grid) {
			if (item != null && !left.remove(item.getType())) {
				return false;
			}
		}
		return left.isEmpty();
	}
}
