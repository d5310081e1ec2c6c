// Stand-in for the game server's player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements OfflinePlayer {
	public Location location;
	public boolean op;

	public Player(String name) { super(name); }
	/**
	 * Returns the stored object, not Bukkit's copy.
	 */
	public Location getLocation() { return location; }
	public boolean isOp() { return op; }
}
