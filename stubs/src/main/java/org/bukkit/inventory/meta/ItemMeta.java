// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.Objects;

/**
 * This is a class here, whereas Bukkit's ItemMeta is an interface that the server implements.
 */
public class ItemMeta implements Cloneable {
	private String displayName;
	String owner;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public boolean equals(Object other) {
		return other instanceof ItemMeta meta && getClass() == meta.getClass()
				&& Objects.equals(displayName, meta.displayName) && Objects.equals(owner, meta.owner);
	}
}
