// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	/**
	 * Returns the server itself rather than a separate plug-in manager.
	 */
	public static Server getPluginManager() { return server; }
	public static Player[] getOnlinePlayers() { return server.players.values().toArray(new Player[0]); }
}
