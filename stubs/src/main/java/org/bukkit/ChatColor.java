// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
