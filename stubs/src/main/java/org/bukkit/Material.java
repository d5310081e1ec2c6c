// Stand-in for the game server's block types.
package org.bukkit;

public enum Material {
	AIR, BEACON, STAINED_GLASS, STAINED_GLASS_PANE
}
