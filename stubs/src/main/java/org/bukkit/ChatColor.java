// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only four of Bukkit's colors; their order picks each code letter.
	 */
	DARK_PURPLE, RED, AQUA, GOLD;

	public String toString() { return "\u00a7" + "5cb6".charAt(ordinal()); }
}
