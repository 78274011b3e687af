// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum Sound {
	CHEST_OPEN, CHEST_CLOSE
}
