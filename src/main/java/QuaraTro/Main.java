/*
 * Runs a survival game in which each player has a limited number of hearts. New players start with
 * a max health of 6. Move events raise a per-name counter that can earn extra hearts. A death
 * takes 2 max health away, and a death at exactly 2 moves the player into OutOfGame, where the
 * listeners cancel pickups, right-clicks, block breaks, damage dealt and damage taken. All
 * handlers share the three static collections, which are serialized to files on disable and read
 * back on enable.
 */
package QuaraTro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	
	static List<ItemStack> NS = new ArrayList<ItemStack>();
	/**
	 * Names of eliminated players; every listener and the heart task check it before acting.
	 */
	static List<String> OutOfGame = new ArrayList<String>();
	/**
	 * Counts PlayerMoveEvent calls per name, not blocks travelled.
	 */
	static HashMap<String, Integer> timesMoved = new HashMap<String, Integer>();
	/**
	 * Names waiting for a heart. Duplicates are possible: a name queued twice before the task runs
	 * gets one heart per run.
	 */
	static ArrayList<String> newHeart = new ArrayList<String>();
	 private static Main plugin;
	 
	 
     /**
      * Writes obj with Java serialization and overwrites any existing file, so obj and its
      * contents must be Serializable.
      */
     public static <T> void save(T obj, String path) throws Exception {

         ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path));

         oos.writeObject(obj);

         oos.flush();

         oos.close();

     }
     @SuppressWarnings("unchecked")

     public static <T>T load(String path) throws Exception {

         ObjectInputStream ois = new ObjectInputStream(new FileInputStream(path));

         T result = (T) ois.readObject();

         ois.close();

         return result;

     }
	public void onEnable()
	{
		plugin = this;
		Bukkit.getPluginManager().registerEvents(this, this);
		
		// The load paths below are relative to the server's working directory, not built from this
		// folder.
		File f = new File(plugin.getDataFolder() + "/");
		if(!f.exists()) {
			f.mkdir();
		}
		// On the first start the files do not exist, so the exception is printed and the fields
		// keep their empty collections. If one load fails, the loads after it are skipped.
		try {
			newHeart = load("plugins/Play4Hearts/Array1");
			timesMoved = load("plugins/Play4Hearts/Array2");
			OutOfGame = load("plugins/Play4Hearts/Array3");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every minute, hand out the extra hearts players have earned by moving
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
		{

            @Override
            public void run() {
                // Runs 20 ticks after enable, then every 1200 ticks, which is once a minute at 20
                // ticks per second. Each run grants at most one heart per player. A name whose max
                // health is already 20 or more stays queued.
                for(Player p : Bukkit.getOnlinePlayers()) {
                	if(newHeart.contains(p.getName())) {
                		if(!OutOfGame.contains(p.getName())) {
                			if(p.getMaxHealth() < 20) {
                				newHeart.remove(p.getName());
                    			p.setMaxHealth(p.getMaxHealth() + 2);
                				p.sendMessage(ChatColor.DARK_PURPLE + "You got a extra heart because you walked 50000 blocks!");
                			}
                		}
                	}
                }
            }
        }, 20L, 1200L);
		
	}
	
	public void onDisable()
	{
		try {
			save(newHeart, "plugins/Play4Hearts/Array1");
			save(timesMoved, "plugins/Play4Hearts/Array2");
			save(OutOfGame, "plugins/Play4Hearts/Array3");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Mirrors onDisable so the same three files are written.
	 */
	public void onReload()
	{
		try {
			save(newHeart, "plugins/Play4Hearts/Array1");
			save(timesMoved, "plugins/Play4Hearts/Array2");
			save(OutOfGame, "plugins/Play4Hearts/Array3");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Only first joins reset health and the counter; returning players keep their stored
        // values.
        if(!p.hasPlayedBefore()) {
        	p.setMaxHealth(6);
        	timesMoved.put(p.getName(), 0);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
    Player p = e.getPlayer();
    if(!OutOfGame.contains(p.getName())) {
        Integer moved = timesMoved.get(p.getName());
        // A missing entry counts as 0, so names absent from the loaded map still start counting.
        timesMoved.put(p.getName(), (moved == null ? 0 : moved) + 1);
        // On the 50001st event the count exceeds 50000, resets to 0 and queues the name.
        if(timesMoved.get(p.getName()) > 50000) {
        	timesMoved.put(p.getName(), 0);
        	newHeart.add(p.getName());
        }
    }
    }
    @EventHandler
    public void onPlayerItemPickup(PlayerPickupItemEvent e) {
    	Player p = e.getPlayer();
    	if(OutOfGame.contains(p.getName())) {
    		e.setCancelled(true);
    	}
    }
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
    	Player p = e.getEntity();
    	double h = p.getMaxHealth();
    	// Example: 6 drops to 4, then to 2, and the next death at 2 eliminates the player. A value
    	// of 20 or an odd value such as 3 is left unchanged.
    	if(h > 3 && h < 20) {
    		p.setMaxHealth(p.getMaxHealth() - 2);
    	} else if(h == 2) {
    		p.setGameMode(GameMode.ADVENTURE);
        	p.setAllowFlight(true);
        	p.setCanPickupItems(false);
        	OutOfGame.add(p.getName());
        	newHeart.remove(p.getName());
        	timesMoved.remove(p.getName());
        	Bukkit.getServer().broadcastMessage(ChatColor.RED + p.getName() + "Is now out of the game!");
        	// Only players online now get the hide call.
        	for(Player players : Bukkit.getOnlinePlayers()) {
        		players.hidePlayer(p);
        	}
        	
    	}
    }
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && OutOfGame.contains(p.getName())) {
        	e.setCancelled(true);
        }
    }
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if(OutOfGame.contains(p.getName())) {
        	e.setCancelled(true);
        }
    }
    @EventHandler
    public void onPlayerHit(EntityDamageByEntityEvent e) {
        // Only player attackers are filtered here; onPlayerDamaged cancels any damage to an
        // eliminated player.
        if(!(e.getDamager() instanceof Player)) {
        	return;
        }
        Player p = (Player) e.getDamager();
        if(OutOfGame.contains(p.getName())) {
        	e.setCancelled(true);
    }
	}
	@EventHandler
	public void onPlayerDamaged(EntityDamageEvent e) {
    	if(e.getEntity() instanceof Player) {
        Player p = (Player) e.getEntity();
		if(OutOfGame.contains(p.getName())) {
			e.setCancelled(true);
    	}
    	}
	}
  
    /**
     * Always returns false, which makes Bukkit also show the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("moved") && sender instanceof Player) {
            Player p = (Player) sender;
            if(!OutOfGame.contains(p.getName())) {
                p.sendMessage(ChatColor.AQUA + "You have moved " + ChatColor.GOLD + timesMoved.get(p.getName()) + " Moves. You need a total of 50000 times to get a extra heart");
            }else if(OutOfGame.contains(p.getName())) {
            	p.sendMessage(ChatColor.RED + "You are dead! you cant get anymore lives! if you want to reset, then type /reset");
            }
        }
        // Reset runs only from a non-player sender with someone online. It touches online players
        // only, so offline names stay in OutOfGame.
        if (command.getName().equalsIgnoreCase("reset") && !(sender instanceof Player) && Bukkit.getOnlinePlayers().length != 0) {
        	for(Player p : Bukkit.getOnlinePlayers()) {
        	OutOfGame.remove(p.getName());
        	newHeart.remove(p.getName());
        	timesMoved.put(p.getName(), 0);
        	p.setGameMode(GameMode.SURVIVAL);
        	p.setCanPickupItems(true);
        	p.setAllowFlight(false);
        	p.setMaxHealth(6);
        	// Undoes the hidePlayer calls made on elimination.
        	for(Player players : Bukkit.getOnlinePlayers()) {
        		players.showPlayer(p);
        	}
        	}
        	Bukkit.getServer().broadcastMessage(ChatColor.RED + "Game resetted!");
        }
		return false;
    }
    	
    }
