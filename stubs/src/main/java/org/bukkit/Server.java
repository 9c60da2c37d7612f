package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's Server, not the real one. */
public interface Server {
    Player getPlayer(String name);

    Player getPlayer(UUID id);
}
