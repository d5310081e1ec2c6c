// Stand-in for the game server: world, scheduler, plug-in and services manager, console.
package org.bukkit;

import java.io.File;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	public static Bukkit server;
	List<Runnable> tasks = new ArrayList<>();
	long now;
	Map<Location, Block> blocks = new HashMap<>();
	Set<String> unloaded = new HashSet<>();
	Map<String, CommandSender> senders = new HashMap<>(Map.of("console", new CommandSender("console")));
	Economy economy = new Economy();
	boolean protect;

	public static Bukkit getPluginManager() { return server; }
	public Bukkit getScheduler() { return this; }
	public Bukkit getServicesManager() { return this; }
	public String getName() { return "world"; }
	public Object getPlugin(String name) { return name.equals("Vault") ? economy : null; }

	public RegisteredServiceProvider<Economy> getRegistration(Class<Economy> service) { return new RegisteredServiceProvider<>(economy); }
	/**
	 * Cancels every event while protect is set, instead of passing it to listeners.
	 */
	public void callEvent(Event e) { if (protect) e.cancelled = true; }
	public boolean isChunkLoaded(int x, int z) { return !unloaded.contains(x + " " + z); }
	/**
	 * Leaves a no-op in the slot so later task ids stay valid.
	 */
	public void cancelTask(int id) { tasks.set(id, () -> {}); }

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		long first = now + delay;
		// Fires only on simulated ticks: with delay 20 and period 15, it fires at now 20, 35 and
		// 50.
		tasks.add(() -> { if (now >= first && (now - first) % period == 0) run.run(); });
		return tasks.size() - 1;
	}

	Location at(Scanner in) { return new Location(in.nextInt(), in.nextInt(), in.nextInt()); }
	Player player(String name) { return (Player) senders.computeIfAbsent(name, Player::new); }

	// loads the plug-in, then runs console lines
	public static void main(String[] args) throws Exception {
		Bukkit s = server = new Bukkit();
		Map<String, Map<String, ?>> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(args[0], "" + yml.get("name"));
		for (String c : yml.get("commands").keySet()) plugin.commands.put(c, new Command(c));
		plugin.setEnabled(true);
		for (Scanner in = new Scanner(System.in); in.hasNext();) {
			String word = in.next();
			switch (word) {
			case "block" -> s.at(in).getBlock().setType(Material.valueOf(in.next()));
			case "player" -> {
				Player p = s.player(in.next());
				p.location = s.at(in);
				p.op = in.findInLine("op") != null;
			}
			case "money" -> s.economy.merge(s.player(in.next()), in.nextDouble(), Double::sum);
			case "tick" -> {
				for (int i = in.nextInt(); i > 0; i--) {
					s.now++;
					s.tasks.forEach(Runnable::run);
				}
			}
			case "look" -> {
				Block b = s.at(in).getBlock();
				System.out.println(b.type + " " + b.data);
			}
			case "unload" -> s.unloaded.add(in.nextInt() + " " + in.nextInt());
			case "protect" -> s.protect = true;
			// Any other word names a sender, followed by a slash command that runs with no
			// arguments.
			default -> {
				CommandSender sender = s.senders.computeIfAbsent(word, Player::new);
				Command c = plugin.getCommand(in.next().substring(1));
				c.executor.onCommand(sender, c, c.getName(), new String[0]);
			}
			}
		}
		plugin.setEnabled(false);
	}
}
