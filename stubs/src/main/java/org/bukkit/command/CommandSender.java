// Stand-in for the Paper API: only the members that rpchat and the stand-in host call.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    String getName();

    boolean hasPermission(String name);

    void sendMessage(Component message);
}
