// Stand-in for the Bukkit API, a server (see README), its plug-in manager and scheduler.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<Runnable, long[]> tasks = new HashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final File[] sources;
	private long now;

	public Server(File... sources) throws Exception {
		this.sources = sources;
		Bukkit.server = this;
		enable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins").listFiles((folder, name) -> name.endsWith(".jar")));
		for (Scanner in = new Scanner(System.in); in.hasNextLine() && server.run(in.nextLine());)
			;
		server.disable();
	}

	/**
	 * Returns the server itself rather than a separate scheduler.
	 */
	public Server getScheduler() { return this; }
	public void broadcastMessage(String message) { System.out.println("[broadcast] " + message); }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.put(method, listener);
	}

	/**
	 * Unlike Bukkit, which runs tasks on its own clock, due tasks run here only when a tick line
	 * advances the time; the id returned is the number of tasks held.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { now + delay, period });
		return tasks.size();
	}

	// Each load has a class loader of its own, as a server's reload does.
	private void enable() throws Exception {
		for (File source : sources) {
			ClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader());
			Map<String, String> yml = new HashMap<>();
			for (Scanner lines = new Scanner(loader.getResourceAsStream("plugin.yml")); lines.hasNextLine();) {
				String[] entry = lines.nextLine().split(":", 2);
				yml.put(entry[0], entry[entry.length - 1].trim());
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.get("main")).newInstance();
			plugin.dataFolder = new File("plugins", yml.get("name"));
			for (String key : yml.keySet())
				if (key.matches("  \\w+"))
					commands.put(key.trim(), plugin);
			plugins.add(plugin);
			plugin.onEnable();
		}
	}

	private void disable() {
		plugins.forEach(JavaPlugin::onDisable);
		plugins.clear();
		commands.clear();
		handlers.clear();
		tasks.clear();
	}

	private Event fire(Event event, Entity entity) throws Exception {
		event.entity = entity;
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
			if (handler.getKey().getParameterTypes()[0].isInstance(event))
				handler.getKey().invoke(handler.getValue(), event);
		return event;
	}

	/**
	 * Acts out one console line, which Bukkit's server has no method for: a known player name with
	 * an action fires the matching event, while other words drive ticks, listing, reload, stop or
	 * plug-in commands; it returns false only for stop.
	 */
	public boolean run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		Player player = players.get(words[0]);
		String does = player != null && words.length > 1 ? words[1] : "";
		Event event = does.equals("pickup") ? new PlayerPickupItemEvent() : does.equals("break") ? new BlockBreakEvent()
				: does.equals("rightclick") ? new PlayerInteractEvent(Action.RIGHT_CLICK_AIR)
				: does.equals("leftclick") ? new PlayerInteractEvent(Action.LEFT_CLICK_AIR)
				: does.equals("hit") ? new EntityDamageByEntityEvent(player) : does.equals("hurt") ? new EntityDamageEvent() : null;
		if (event != null)
			System.out.println(fire(event, does.equals("hit") ? new Entity() : player).isCancelled() ? "cancelled" : "not cancelled");
		else if (line.trim().endsWith(" join"))
			fire(new PlayerJoinEvent(), players.computeIfAbsent(words[0], Player::new)).getPlayer().playedBefore = true;
		else if (does.equals("move"))
			for (int i = words.length > 2 ? Integer.parseInt(words[2]) : 1; i > 0; i--)
				fire(new PlayerMoveEvent(), player);
		else if (does.equals("die"))
			fire(new PlayerDeathEvent(), player);
		else if (words[0].equals("tick")) {
			now += Long.parseLong(words[1]);
			tasks.forEach((task, time) -> {
				for (; time[0] <= now; time[0] += time[1])
					task.run();
			});
		} else if (words[0].equals("list"))
			players.values().forEach(System.out::println);
		else if (words[0].equals("reload")) {
			disable();
			enable();
		} else if (words[0].equals("stop"))
			return false;
		else {
			int at = does.startsWith("/") ? 1 : 0;
			String name = words[at].replace("/", "");
			JavaPlugin plugin = commands.get(name);
			if (plugin == null)
				System.out.println("Unknown command");
			else
				plugin.onCommand(at == 1 ? player : this, new Command(name), name, Arrays.copyOfRange(words, at + 1, words.length));
		}
		return true;
	}
}
