// Stand-in for the Paper API: only the members that rpchat calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    PluginManager getPluginManager();

    CommandMap getCommandMap();
}
