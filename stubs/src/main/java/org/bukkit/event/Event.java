// Stand-in for the game server's event.
package org.bukkit.event;

public class Event {
	public boolean cancelled;

	public boolean isCancelled() { return cancelled; }
}
