// Stand-in for the game server's location: a block in its one world.
package org.bukkit;

import java.util.*;

public class Location {
	int x, y, z;

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Reads only integer x, y and z, whereas Bukkit also reads world, yaw and pitch.
	 */
	public static Location deserialize(Map<String, Object> map) {
		return new Location((Integer) map.get("x"), (Integer) map.get("y"), (Integer) map.get("z"));
	}

	public Map<String, Object> serialize() { return Map.of("x", x, "y", y, "z", z); }

	public Location add(int x, int y, int z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location subtract(int x, int y, int z) { return add(-x, -y, -z); }
	public Block getBlock() { return getWorld().blocks.computeIfAbsent(new Location(x, y, z), Block::new); }
	public Bukkit getWorld() { return Bukkit.server; }
	public int getBlockX() { return x; }
	public int getBlockY() { return y; }
	public int getBlockZ() { return z; }

	@Override
	public boolean equals(Object o) { return o instanceof Location l && l.x == x && l.y == y && l.z == z; }

	@Override
	public int hashCode() { return Objects.hash(x, y, z); }
}
