// Stand-in for the Paper API: only the members that rpchat calls.
package org.bukkit.plugin;

public interface PluginManager {
    boolean isPluginEnabled(String name);
}
