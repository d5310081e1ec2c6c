/*
 * Keeps a list of stained-glass blocks placed on top of beacons and, from a repeating server task,
 * sets every loaded one to the next data value in the configured color list, so all beams cycle
 * through the colors together. Players add or remove an entry with two commands that stand on or
 * above the beacon; each change rewrites beacons.yml with the whole list, which onEnable reads
 * back at startup. Each command first fires a synthetic place or break event that other plugins
 * may cancel. Registering can also charge a Vault balance when a cost is configured.
 */
package valtevex.rainbowbeacons;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin implements Runnable {
	File datafile;
	
	/**
	 * Holds the location of the glass block above each beacon, not the beacon itself; entries come
	 * from getBlock().getLocation(), so contains and remove match by block coordinates.
	 */
	LinkedList<Location> blocklist = new LinkedList<Location>();
	/**
	 * Data values 0 to 15 to cycle through; run indexes it with count.
	 */
	byte[] bytelist;
	
	int taskid, count;
	Economy eco;

	double cost;
	
	public void log(String message) {
		log(Level.INFO, message);
	}
	
	public void log(Level l, String message) {
		getLogger().log(l, message);
	}
	
	@Override
	public void onEnable() {
		log("author: plugin_maker");
		log("SpigotMC alias: maker");
		saveDefaultConfig();
		datafile = new File(getDataFolder(), "beacons.yml");
		YamlConfiguration data = YamlConfiguration.loadConfiguration(datafile);
		for (String x : data.getKeys(false)) {
			blocklist.add(Location.deserialize(((ConfigurationSection) data.get(x)).getValues(false)));
		}
		List<Byte> bl = getConfig().getByteList("colorlist");
		// Math.max keeps at least one slot, so an empty config list still gives run a valid index,
		// holding value 0.
		bytelist = new byte[Math.max(bl.size(), 1)];
		for (int i = 0; i < bl.size(); i++) {
			byte b = bl.get(i);
			// Out-of-range entries only log a warning and keep the array default of 0 at that
			// slot.
			if (b >= 0 && b <= 15) bytelist[i] = b;
			else log(Level.WARNING, "Invalid item in list at " + (i + 1) + "th place.");
		}
		
		// get vault economy
		cost = getConfig().getDouble("registercost");
		// eco stays null when the cost is 0 or Vault or its economy provider is missing; onCommand
		// then registers without charging.
		if (cost != 0) {
			if (getServer().getPluginManager().getPlugin("Vault") != null) { // is vault loaded?
				RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
				if (rsp != null) {
					eco = rsp.getProvider();
				}
			}
		}
		
		getCommand("registerbeacon").setExecutor(this);
		getCommand("unregisterbeacon").setExecutor(this);
		// First run after 20 ticks, then every "speed" ticks, 15 if unset.
		taskid = getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 20, getConfig().getInt("speed", 15));
		
		if (taskid == -1) {
			log(Level.SEVERE, "Failed to schedule main task! This plugin is broken!");
			setEnabled(false);
		}
	}
	
	@Override
	public void onDisable() {
		getServer().getScheduler().cancelTask(taskid);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can do this.");
			return true;
		}
		
		Location l = ((Player) sender).getLocation().getBlock().getLocation();
		if (command.getName().equals("registerbeacon")) {
			// subtract mutates l: the first test checks one block below the feet and, only if that
			// fails, the second checks two below, so on success l points at the beacon.
			if (!l.subtract(0, 1, 0).getBlock().getType().equals(Material.BEACON) && !l.subtract(0, 1, 0).getBlock().getType().equals(Material.BEACON)) {
				sender.sendMessage("[RainbowBeacons] Could not find a beacon under you.");
				return true;
			}
			
			// let protection plugins veto the placement
			BlockPlaceEvent e = new BlockPlaceEvent(l.getBlock(), l.getBlock().getState(), l.getBlock().getRelative(0, -1, 0), new ItemStack(Material.STAINED_GLASS_PANE, 1), (Player) sender, false);
			Bukkit.getPluginManager().callEvent(e);
			if (e.isCancelled()) {
				sender.sendMessage("[RainbowBeacons] You have no permission to place a rainbow beacon here.");
				return true;
			}
			
			// Ops, a zero cost or no economy skip payment; money is withdrawn only after
			// registerbeacon succeeded.
			if (!((Player) sender).isOp() && cost != 0 && eco != null) {
				if (eco.has((Player) sender, cost)) {
					if (registerbeacon(l)) {
						eco.withdrawPlayer((OfflinePlayer) sender, cost);
						sender.sendMessage("[RainbowBeacons] You successfully registered a rainbow beacon.");
					}
					else sender.sendMessage("[RainbowBeacons] Could not register beacon.");
				}
				else sender.sendMessage("[RainbowBeacons] You need " + (cost - eco.getBalance((Player) sender)) + " more to do this.");
			}
			else {
				if (registerbeacon(l)) sender.sendMessage("[RainbowBeacons] You successfully registered a rainbow beacon.");
				else sender.sendMessage("[RainbowBeacons] Could not register beacon.");
			}
			return true;
		}
		if (command.getName().equals("unregisterbeacon")) {
			// Moves l to the block under the player's feet, which is where stored glass entries
			// sit.
			l.subtract(0, 1, 0);
			
			// let protection plugins veto the removal
			BlockBreakEvent e = new BlockBreakEvent(l.getBlock(), (Player) sender);
			Bukkit.getPluginManager().callEvent(e);
			if (e.isCancelled()) {
				sender.sendMessage("[RainbowBeacons] You have no permission to remove a rainbow beacon here.");
				return true;
			}
			if (unregisterbeacon(l)) sender.sendMessage("[RainbowBeacons] Successfully removerd a rainbow beacon under you.");
			else sender.sendMessage("[RainbowBeacons] Could not find a rainbow beacon under you.");
		}
		return true;
	}

	public boolean registerbeacon(Location l) {
		// Normalizes to block coordinates; the stored entry is the block above the beacon, which
		// is then turned into stained glass.
		l = l.getBlock().getLocation();
		if (l.getBlock().getType().equals(Material.BEACON)) {
			l.add(0, 1, 0);
			if (!blocklist.contains(l)) {
				blocklist.add(l);
				l.getBlock().setType(Material.STAINED_GLASS);
				// The file is rebuilt with keys beacon_0, beacon_1 and so on, so keys shift after
				// any removal; onEnable reads every top-level key regardless of its name.
				YamlConfiguration save = new YamlConfiguration();
				int i = 0;
				for (Location loc : blocklist) {
					save.set("beacon_" + i, loc.serialize());
					i++;
				}
				try {
					save.save(datafile);
					return true;
				} catch (Throwable t) {
					t.printStackTrace();
					// On a failed save the new entry is dropped from memory and false is returned.
					blocklist.remove(l);
				}
			}
		}
		return false;
	}
	
	public boolean unregisterbeacon(Location l) {
		l = l.getBlock().getLocation();
		if (blocklist.contains(l)) {
			blocklist.remove(l);
			// Only stained glass is cleared to air; any other block found there is left as it is.
			if (l.getBlock().getType().equals(Material.STAINED_GLASS)) l.getBlock().setType(Material.AIR);
			YamlConfiguration save = new YamlConfiguration();
			int i = 0;
			for (Location loc : blocklist) {
				save.set("beacon_" + i, loc.serialize());
				i++;
			}
			try {
				save.save(datafile);
				return true;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void run() {
		// count advances, then wraps: with three colors it runs 1, 2, 0, 1 and so on.
		count++;
		if (count >= bytelist.length) count = 0;
		// iterate a copy, since invalid beacons are removed from the list while looping
		for (Location l : new LinkedList<Location>(blocklist)) {
			// Shifting by 4 turns block coordinates into chunk coordinates; entries in unloaded
			// chunks are neither recolored nor removed.
			if (l.getWorld().isChunkLoaded(l.getBlockX() >> 4, l.getBlockZ() >> 4)) {
				if (l.getBlock().getType().equals(Material.STAINED_GLASS)) l.getBlock().setData(bytelist[count]);
				else {
					log(Level.INFO, "Removed invalid rainbow beacon: " + l.getWorld().getName() + ", X:" + l.getBlockX() + ", Y:" + l.getBlockY() + ", Z:" + l.getBlockZ() + ".");
					unregisterbeacon(l);
				}
			}
		}
	}
}
