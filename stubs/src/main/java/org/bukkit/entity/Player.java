package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API's Player, not the real one. */
public interface Player extends CommandSender {
    String getName();

    UUID getUniqueId();

    boolean hasPermission(String permission);
}
