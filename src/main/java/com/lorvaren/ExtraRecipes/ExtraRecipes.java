package com.lorvaren.ExtraRecipes;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Adds optional crafting recipes, each switched on by a boolean under "Recipes." in the config,
 * and registers the listener that checks permissions and runs the personal and portable chests.
 */
public class ExtraRecipes extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");
	
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager(); 
		pm.registerEvents(new ExtraRecipesEventListener(this), this);
		
		getConfig();
		saveDefaultConfig();
		getConfig();
		// Each key is read with a default of true and written back, so a missing key enables its
		// recipe and is added to the file when the config is saved on disable.
		getConfig().set("Recipes.Saddle", getConfig().getBoolean("Recipes.Saddle", true));
		getConfig().set("Recipes.Iron_Barding", getConfig().getBoolean("Recipes.Iron_Barding", true));
		getConfig().set("Recipes.Gold_Barding", getConfig().getBoolean("Recipes.Gold_Barding", true));
		getConfig().set("Recipes.Diamond_Barding", getConfig().getBoolean("Recipes.Diamond_Barding", true));
		getConfig().set("Recipes.Lead", getConfig().getBoolean("Recipes.Lead", true));
		getConfig().set("Recipes.Name_Tag", getConfig().getBoolean("Recipes.Name_Tag", true));
		getConfig().set("Recipes.Personal_Chest", getConfig().getBoolean("Recipes.Personal_Chest", true));
		getConfig().set("Recipes.Portable_Chest", getConfig().getBoolean("Recipes.Portable_Chest", true));
		getConfig().set("Recipes.Leather", getConfig().getBoolean("Recipes.Leather", true));
		
		// Death_Chest is only stored here; the listener reads it on each death.
		getConfig().set("Options.Death_Chest", getConfig().getBoolean("Options.Death_Chest", true));

		Server server = getServer();

		if (getConfig().getBoolean("Recipes.Saddle")) {
			ShapedRecipe saddle = new ShapedRecipe(new ItemStack(Material.SADDLE, 1));
			saddle.shape(new String[] {" L ","LIL","I I"});
			saddle.setIngredient('L', Material.LEATHER);
			saddle.setIngredient('I', Material.IRON_INGOT);
			server.addRecipe(saddle);
		}
		
		if (getConfig().getBoolean("Recipes.Iron_Barding")) {
			ShapedRecipe ironbarding = new ShapedRecipe(new ItemStack(Material.IRON_BARDING, 1));
			ironbarding.shape(new String[] {"  H"," C ", "I I"});
			ironbarding.setIngredient('H', Material.IRON_HELMET);
			ironbarding.setIngredient('C', Material.IRON_CHESTPLATE);
			ironbarding.setIngredient('I', Material.IRON_INGOT);
			server.addRecipe(ironbarding);
		}

		if (getConfig().getBoolean("Recipes.Gold_Barding")){
			ShapedRecipe goldbarding = new ShapedRecipe(new ItemStack(Material.GOLD_BARDING, 1));
			goldbarding.shape(new String[] {"  H"," C ", "G G"});
			goldbarding.setIngredient('H', Material.GOLD_HELMET);
			goldbarding.setIngredient('C', Material.GOLD_CHESTPLATE);
			goldbarding.setIngredient('G', Material.GOLD_INGOT);
			server.addRecipe(goldbarding);
		}
		
		if (getConfig().getBoolean("Recipes.Diamond_Barding")){
			ShapedRecipe diamondbarding = new ShapedRecipe(new ItemStack(Material.DIAMOND_BARDING, 1));
			diamondbarding.shape(new String[] {"  H"," C ", "D D"});
			diamondbarding.setIngredient('H', Material.DIAMOND_HELMET);
			diamondbarding.setIngredient('C', Material.DIAMOND_CHESTPLATE);
			diamondbarding.setIngredient('D', Material.DIAMOND);
			server.addRecipe(diamondbarding);
		}
		
		if (getConfig().getBoolean("Recipes.Lead")){
			ShapelessRecipe lead = new ShapelessRecipe(new ItemStack(Material.LEASH, 1));
			lead.addIngredient(Material.LEATHER);
			lead.addIngredient(Material.STRING);
			server.addRecipe(lead);
		}
		
		if (getConfig().getBoolean("Recipes.Name_Tag")){
			ShapedRecipe tag = new ShapedRecipe(new ItemStack(Material.NAME_TAG, 1));
			tag.shape(new String[] {"  S"," I ", "   "});
			tag.setIngredient('S', Material.STRING);
			tag.setIngredient('I', Material.IRON_INGOT);
			server.addRecipe(tag);
		}
		
		if (getConfig().getBoolean("Recipes.Personal_Chest")){
			ItemStack newPersonal = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
		    
	        ItemMeta meta = newPersonal.getItemMeta();
	        // The trailing white colour code is part of the marker name. The listener compares
	        // titles and display names against exactly this string, so both sides must change
	        // together.
	        meta.setDisplayName("Personal Chest"+ChatColor.WHITE);
	        newPersonal.setItemMeta(meta);
	        
		    SkullMeta skullMeta = (SkullMeta)newPersonal.getItemMeta();
		    // The listener recognises a placed personal chest by this skull owner, so it must
		    // match the string checked there.
		    skullMeta.setOwner("MHF_Chest");
		    newPersonal.setItemMeta(skullMeta);
		    
		    ShapedRecipe personalChest = new ShapedRecipe(new ItemStack(newPersonal));
			personalChest.shape(new String[] {"SGS", "LCL", "SGS"});
			personalChest.setIngredient('S', Material.SOUL_SAND);
			personalChest.setIngredient('L', Material.LAPIS_BLOCK);
			personalChest.setIngredient('G', Material.GOLD_BLOCK);
			personalChest.setIngredient('C', Material.CHEST);
			server.addRecipe(personalChest);
		}
		
		if (getConfig().getBoolean("Recipes.Portable_Chest")) {
	        ItemStack newPortable = new ItemStack(Material.CHEST, 1);
	        ItemMeta meta = newPortable.getItemMeta();
	        // Same marker rule as the personal chest: the listener compares against "Portable
	        // Chest" plus the white code.
	        meta.setDisplayName("Portable Chest"+ChatColor.WHITE);
	        newPortable.setItemMeta(meta);
	        
		    ShapedRecipe portableChest = new ShapedRecipe(new ItemStack(newPortable));
		    portableChest.shape(new String[] {"SWS", "ICI", "SWS"});
		    portableChest.setIngredient('C', Material.CHEST);
		    portableChest.setIngredient('I', Material.IRON_INGOT);
		    portableChest.setIngredient('S', Material.STICK);
		    portableChest.setIngredient('W', Material.WOOL);
		    server.addRecipe(portableChest);
		}
		
		if (getConfig().getBoolean("Recipes.Leather")){
			ShapelessRecipe leather = new ShapelessRecipe(new ItemStack(Material.LEATHER, 1));
		    // Four rotten flesh in any arrangement give one leather.
		    leather.addIngredient(4, Material.ROTTEN_FLESH);
		    server.addRecipe(leather);
		}
	}

	public void onDisable() {
		// Chest contents are kept in this config under each player's name, so saving here is what
		// persists them between restarts.
		saveConfig();
		log.info("[ExtraRecipes] has been disabled.");
	}

}
