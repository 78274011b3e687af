package com.lorvaren.ExtraRecipes;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Checks crafting permissions, opens and saves the personal (skull) and portable (named chest)
 * inventories, picks up placed personal chests and moves hotbar items into the personal chest on
 * death.
 */
public class ExtraRecipesEventListener implements Listener {
	Logger log = Logger.getLogger("Minecraft");
	
	ExtraRecipes plugin;
    public ExtraRecipesEventListener(ExtraRecipes instance) {
    	plugin = instance;
    }
    
    @EventHandler
    public void onCrafting(CraftItemEvent event) {
    	Player player = (Player) event.getWhoClicked();
    	if (event.getRecipe().getResult().getType() == Material.SADDLE){
    		if (!player.hasPermission("extrarecipes.saddle")){
    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft a saddle");
    			event.setCancelled(true);
    		}
    	}
    	else if (event.getRecipe().getResult().getType() == Material.IRON_BARDING){
    		if (!player.hasPermission("extrarecipes.barding.iron")){
    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft iron barding");
    			event.setCancelled(true);
    		}
    	}
    	else if (event.getRecipe().getResult().getType() == Material.GOLD_BARDING){
    		if (!player.hasPermission("extrarecipes.barding.gold")){
    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft gold barding");
    			event.setCancelled(true);
    		}
    	}
    	else if (event.getRecipe().getResult().getType() == Material.DIAMOND_BARDING){
    		if (!player.hasPermission("extrarecipes.barding.diamond")){
    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft diamond barding");
    			event.setCancelled(true);
    		}
    	}
    	else if (event.getRecipe().getResult().getType() == Material.LEASH){
    		if (!player.hasPermission("extrarecipes.lead")){
    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft a lead");
    			event.setCancelled(true);
    		}
    	}
    	else if (event.getRecipe().getResult().getType() == Material.NAME_TAG){
    		if (!player.hasPermission("extrarecipes.tag")){
    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft a name tag");
    			event.setCancelled(true);
    		}
    	}
    	else if (event.getRecipe().getResult().getType() == Material.LEATHER){
    		if (!player.hasPermission("extrarecipes.leather")){
    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft a leather");
    			event.setCancelled(true);
    		}
    	}
    	else if (event.getRecipe().getResult().getType() == Material.SKULL_ITEM){
			// Skull and chest results are only restricted when they carry the marker name, so
			// ordinary heads and chests craft without these permissions.
			if (event.getRecipe().getResult().hasItemMeta()) {
				String displayName = event.getRecipe().getResult().getItemMeta().getDisplayName();
				if (("Personal Chest"+ChatColor.WHITE).equalsIgnoreCase(displayName)) {
					if (!player.hasPermission("extrarecipes.personalchest")){
		    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft a personal chest");
		    			event.setCancelled(true);
		    		}
				}
			}
		}
		else if (event.getRecipe().getResult().getType() == Material.CHEST){
			if (event.getRecipe().getResult().hasItemMeta()) {
				String displayName = event.getRecipe().getResult().getItemMeta().getDisplayName();
				if (("Portable Chest"+ChatColor.WHITE).equalsIgnoreCase(displayName)) {
					if (!player.hasPermission("extrarecipes.portablechest")){
		    			player.sendMessage(ChatColor.YELLOW+"You don't have permission to craft a portable chest");
		    			event.setCancelled(true);
		    		}
				}
			}
    	}
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player player = event.getPlayer();
			@SuppressWarnings("deprecation")
			Block block = event.getClickedBlock();
			if (event.getClickedBlock() != null) {
				if (block.getType() == Material.SKULL) {
					Skull skull = (Skull) block.getState();
					if (skull.getSkullType() == SkullType.PLAYER && "MHF_Chest".equalsIgnoreCase(skull.getOwner())) {
						// An empty hand opens the chest; holding anything cancels the click
						// instead.
						if (player.getItemInHand().getType() == Material.AIR) {
							// The title doubles as the marker that onInventoryClose uses to decide
							// where to save the contents.
							Inventory inv = Bukkit.createInventory(player, 9, "Personal Chest"+ChatColor.WHITE);
							ItemStack[] itemstack = new ItemStack[9];
							// stored slots are loaded until the first unreadable entry
							try {
								for (int i=0; i < itemstack.length; i++) {
						    		itemstack[i] = (ItemStack) plugin.getConfig().get(player.getName()+".personal.slot"+i);
						    		if (itemstack[i] != null) {
										// addItem packs items into the first free slots, so gaps
										// between stored slots are not kept when the chest is
										// reopened.
										inv.addItem(itemstack[i]);
									}
					    		}
							}catch (Exception e) {}
							player.getWorld().playSound(player.getLocation(), Sound.CHEST_OPEN, 1F, 1F);
							player.openInventory(inv);
						}
						else {
							event.setCancelled(true);
						}
					}
				}
				else {
					ItemStack item = player.getItemInHand();
					if (item.getType() == Material.CHEST) {
						if (item.hasItemMeta()) {
							String displayName = item.getItemMeta().getDisplayName();
							if (("Portable Chest"+ChatColor.WHITE).equalsIgnoreCase(displayName)) {
								// Cancelling keeps the named chest from being placed as a block;
								// it only opens from a click in the air.
								event.setCancelled(true);
							}
						}
					}
				}
			}
		}
		else if (event.getAction() == Action.RIGHT_CLICK_AIR) {
			Player player = event.getPlayer();
			if (player.getItemInHand() != null) {
				ItemStack item = player.getItemInHand();
				if (item.getType() == Material.CHEST) {
					if (item.hasItemMeta()) {
						String displayName = item.getItemMeta().getDisplayName();
						if (("Portable Chest"+ChatColor.WHITE).equalsIgnoreCase(displayName)) {
							// Eighteen slots, stored per player name under ".portable.slot0" to
							// ".portable.slot17", the same whichever named chest item is used.
							Inventory inv = Bukkit.createInventory(player, 18, "Portable Chest"+ChatColor.WHITE);
							ItemStack[] itemstack = new ItemStack[18];
							// Same loading rule as the personal chest: loading stops at the first
							// entry that cannot be read.
							try {
								for (int i=0; i < itemstack.length; i++) {
						    		itemstack[i] = (ItemStack) plugin.getConfig().get(player.getName()+".portable.slot"+i);
						    		if (itemstack[i] != null) {
										inv.addItem(itemstack[i]);
									}
					    		}
							}catch (Exception e) {}
							player.getWorld().playSound(player.getLocation(), Sound.CHEST_OPEN, 1F, 1F);
							player.openInventory(inv);
						}
					}
				}
			}
		}
    }
    
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
    	String title = event.getView().getTitle();
    	// Inventories are told apart only by title, so any inventory with this exact title,
    	// ignoring case, is saved here.
    	if (title.equalsIgnoreCase("Personal Chest"+ChatColor.WHITE)) {
    		String username = event.getPlayer().getName();
    		Bukkit.getPlayer(username).getWorld().playSound(Bukkit.getPlayer(username).getLocation(), Sound.CHEST_CLOSE, 1F, 1F);
    		try {
	    		ItemStack[] itemstack = event.getInventory().getContents();
	    		for (int i = 0; i < 9; i++){
	    			// Null slots are written too, which clears items the player took out. Changes
	    			// stay in memory until the plugin saves on disable.
	    			plugin.getConfig().set(username+".personal.slot"+i, itemstack[i]);
	    		}
    		}catch (Exception e) {return;}
    	}
    	else if (title.equalsIgnoreCase("Portable Chest"+ChatColor.WHITE)) {
			String username = event.getPlayer().getName();
			Bukkit.getPlayer(username).getWorld().playSound(Bukkit.getPlayer(username).getLocation(), Sound.CHEST_CLOSE, 1F, 1F);
			try {
				ItemStack[] itemstack = event.getInventory().getContents();
				for (int i = 0; i < 18; i++){
					plugin.getConfig().set(username+".portable.slot"+i, itemstack[i]);
				}
			}catch (Exception e) {return;}
		}
    }
    
    /**
     * Runs after other handlers and is skipped if one of them already cancelled the break.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
    	Player player = event.getPlayer();
    	@SuppressWarnings("deprecation")
		PlayerInventory inventory = player.getInventory();
    	int slot = inventory.firstEmpty();
    	Block block = event.getBlock();
    	if (block.getType() == Material.SKULL) {
	    	Skull skull = (Skull) block.getState();
			if (skull.getSkullType() == SkullType.PLAYER && "MHF_Chest".equalsIgnoreCase(skull.getOwner())) {
				// firstEmpty returns -1 when the inventory is full; the block then stays and the
				// break is still cancelled, so the chest is never lost.
				if (slot == -1)
		    		player.sendMessage("You have no room in your inventory.");
				else {
				    ItemStack newPersonal = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
				    
			        ItemMeta meta = newPersonal.getItemMeta();
			        meta.setDisplayName("Personal Chest"+ChatColor.WHITE);
			        newPersonal.setItemMeta(meta);
			        
				    SkullMeta skullMeta = (SkullMeta)newPersonal.getItemMeta();
				    skullMeta.setOwner("MHF_Chest");
				    newPersonal.setItemMeta(skullMeta);
				    
				    inventory.addItem(newPersonal);
					block.setType(Material.AIR);
				}
				// Cancelling suppresses the normal drop; the marker item given above replaces it.
				// Contents are keyed by player, not by block, so they survive the pickup.
				event.setCancelled(true);
			}
    	}
    }
    
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
    	if (plugin.getConfig().getBoolean("Options.Death_Chest")) {
	    	Player player = event.getEntity();
	    	String name = player.getName();
			@SuppressWarnings("deprecation")
			PlayerInventory inventory = player.getInventory();
			List<ItemStack> drops = event.getDrops();
			// hotbar items go into the personal chest and their first matching drop is cleared
	    	for (int i=0;i<9;i++) {
	    		if (inventory.getItem(i) != null && plugin.getConfig().get(name+".personal.slot"+i) == null) {
	    			// Only occupied hotbar slots go into empty stored slots; an item already stored
	    			// stays, and the hotbar item drops instead.
	    			plugin.getConfig().set(name+".personal.slot"+i, inventory.getItem(i));
	    			for (ItemStack drop: drops) {
	    				// equals compares type, amount and metadata, so only an identical stack
	    				// matches; turning it into AIR stops it dropping as that item.
	    				if (drop.equals(inventory.getItem(i))) {
	    					drop.setType(Material.AIR);
	    					break;
	    				}
	    			}
	    		}
	    	}
    	}
    }
 
}
