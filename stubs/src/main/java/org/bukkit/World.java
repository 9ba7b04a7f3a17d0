// Stand-in for the Paper API: a world is the list of players in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
    private final List<Player> players = new ArrayList<>();

    public List<Player> getPlayers() {
        return players;
    }
}
