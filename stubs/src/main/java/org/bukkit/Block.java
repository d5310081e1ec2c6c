// Stand-in for the game server's block.
package org.bukkit;

public class Block {
	final Location at;
	Material type = Material.AIR;
	byte data;

	Block(Location at) { this.at = at; }
	public Material getType() { return type; }
	public void setData(byte data) { this.data = data; }
	public Location getLocation() { return new Location(at.x, at.y, at.z); }
	/**
	 * Gives the live block, not Bukkit's snapshot.
	 */
	public Block getState() { return this; }
	public Block getRelative(int x, int y, int z) { return getLocation().add(x, y, z).getBlock(); }

	public void setType(Material type) {
		this.type = type;
		data = 0;
	}
}
