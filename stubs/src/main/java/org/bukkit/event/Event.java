// Bukkit API stand-in.
package org.bukkit.event;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class Event {
	public Entity entity;
	private boolean cancelled;

	public Entity getEntity() { return entity; }
	public Player getPlayer() { return (Player) entity; }
	public boolean isCancelled() { return cancelled; }
	/**
	 * Any event can be cancelled here, while Bukkit allows it only for events that implement
	 * Cancellable.
	 */
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
