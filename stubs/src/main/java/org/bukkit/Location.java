// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public record Location(int x, int y, int z) {
}
