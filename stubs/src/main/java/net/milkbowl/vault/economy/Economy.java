// Stand-in for Vault's economy: balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;

import org.bukkit.OfflinePlayer;

public class Economy extends HashMap<OfflinePlayer, Double> {
	public double getBalance(OfflinePlayer player) { return getOrDefault(player, 0.0); }
	public boolean has(OfflinePlayer player, double amount) { return getBalance(player) >= amount; }
	/**
	 * Returns nothing here, unlike Vault's EconomyResponse.
	 */
	public void withdrawPlayer(OfflinePlayer player, double amount) { put(player, getBalance(player) - amount); }
}
