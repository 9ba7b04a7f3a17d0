// Stand-in for the Paper API: only the members that rpchat calls.
package org.bukkit.command;

import java.util.List;

public interface CommandMap {
    void registerAll(String fallbackPrefix, List<Command> commands);
}
