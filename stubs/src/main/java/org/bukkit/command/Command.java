// Stand-in for the game server's command.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	final String name;
	public JavaPlugin executor;

	public Command(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Takes a plug-in, not a CommandExecutor.
	 */
	public void setExecutor(JavaPlugin executor) { this.executor = executor; }
}
