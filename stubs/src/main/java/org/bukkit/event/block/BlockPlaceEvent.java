// Stand-in for the game server's block place event.
package org.bukkit.event.block;

import org.bukkit.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
	public BlockPlaceEvent(Block placed, Block replaced, Block against, ItemStack item, Player player, boolean canBuild) {
	}
}
