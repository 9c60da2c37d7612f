package org.bukkit.plugin.java;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/** Stand-in for the Bukkit API's JavaPlugin, not the real one: the server hands it what it gives out. */
public abstract class JavaPlugin {
    private Server server;
    private Map<String, PluginCommand> commands;
    private Logger logger;

    /** Called by the server before onEnable; commands holds those that plugin.yml declares. */
    public final void init(Server server, Map<String, PluginCommand> commands, Logger logger) {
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

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return server;
    }
}
