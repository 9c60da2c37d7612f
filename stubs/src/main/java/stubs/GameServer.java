/*
 * Loads one plugin named by a plugin.yml found through a class loader, then treats each typed line
 * as join, quit, op, stop or a command run by the console or an online player, printing messages
 * and log records with a bracketed name prefix.
 */
package stubs;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a game server, not a real one: runs one plugin and the lines typed to it. */
public class GameServer implements Server {
    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private JavaPlugin plugin;

    public GameServer(OutputStream out) {
        this.out = new PrintStream(out, true, StandardCharsets.UTF_8);
        console = message -> this.out.println("[console] " + message);
    }

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(System.out);
        URL[] jar = {new File(args[0]).toURI().toURL()};
        server.enable(new URLClassLoader(jar, GameServer.class.getClassLoader()));
        Scanner in = new Scanner(System.in);
        while (server.run(in.hasNextLine() ? in.nextLine() : "stop")) {
        }
    }

    /** Reads plugin.yml through the loader, creates its main class and enables it. */
    public void enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name));
        }
        String name = (String) description.get("name");
        Logger logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }
        };
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, commands, logger);
        plugin.onEnable();
    }

    /** Runs one typed line; returns false once the line was stop and the plugin is disabled. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        String first = words[0];
        String name = words[words.length - 1].toLowerCase();
        if (words.length == 1 && first.equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (first.startsWith("/")) {
            dispatch(console, words, 0);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            Player player = getPlayer(first);
            if (player == null) {
                out.println(first + " is not online");
            } else {
                dispatch(player, words, 1);
            }
        } else if (words.length == 2 && first.equals("join")) {
            online.put(name, new OnlinePlayer(words[1]));
        } else if (words.length == 2 && first.equals("quit")) {
            online.remove(name);
        } else if (words.length == 2 && first.equals("op")) {
            operators.add(name);
        } else {
            out.println("Unknown line: " + line);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = commands.get(label.toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + label);
        } else {
            command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name matches, ignoring case, whereas Bukkit's getPlayer(String) also
        // accepts a partial name.
        return online.get(name.toLowerCase());
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    private class OnlinePlayer implements Player {
        private final String name;

        OnlinePlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(name.toLowerCase().getBytes());
        }

        @Override
        public boolean hasPermission(String permission) {
            // Operators get every permission and other players none, whatever the string; Bukkit
            // checks the named permission.
            return operators.contains(name.toLowerCase());
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }
    }
}
