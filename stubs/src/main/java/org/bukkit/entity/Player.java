// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	public boolean playedBefore;
	private final String name;
	private double maxHealth = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, canPickupItems = true;
	private final TreeSet<String> hiddenFrom = new TreeSet<>();

	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public double getMaxHealth() { return maxHealth; }
	public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
	public void setAllowFlight(boolean allowFlight) { this.allowFlight = allowFlight; }
	public void setCanPickupItems(boolean canPickupItems) { this.canPickupItems = canPickupItems; }
	public void hidePlayer(Player player) { player.hiddenFrom.add(name); }
	public void showPlayer(Player player) { player.hiddenFrom.remove(name); }
	public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }

	/**
	 * Unlike Bukkit's player, prints the fields tests match: name, max health, game mode, flight,
	 * pickup and who it is hidden from.
	 */
	public String toString() {
		return name + " " + maxHealth + " " + gameMode + (allowFlight ? " flying" : "") + (canPickupItems ? "" : " no pickup") + " hidden from " + hiddenFrom;
	}
}
