package org.bukkit.plugin.java;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

/** Stand-in for the Bukkit API's JavaPlugin, not the real one. */
public abstract class JavaPlugin {
    private Server server;
    private Map<String, Command> commands;
    private Logger logger;

    /** The server calls this before onEnable. */
    public final void init(Server server, Map<String, Command> commands, Logger logger) {
        this.server = server;
        this.commands = commands;
        this.logger = logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return server;
    }
}
