// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	/**
	 * Takes only the damager, whereas Bukkit's constructor also takes the damaged entity, cause
	 * and damage.
	 */
	public EntityDamageByEntityEvent(Entity damager) { this.damager = damager; }
	public Entity getDamager() { return damager; }
}
