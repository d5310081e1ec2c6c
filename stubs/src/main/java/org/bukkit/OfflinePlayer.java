// Stand-in for the game server's player as the economy knows them.
package org.bukkit;

public interface OfflinePlayer {
}
