// Bukkit API stand-in.
package org.bukkit.inventory;

public class ItemStack {
}
