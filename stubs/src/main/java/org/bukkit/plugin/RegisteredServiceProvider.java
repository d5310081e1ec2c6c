// Stand-in for the game server's service registration.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T getProvider) {
}
