// Stand-in for the Paper API: only the members that rpchat calls.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    Component displayName();

    World getWorld();

    Location getLocation();
}
