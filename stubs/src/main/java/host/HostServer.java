// Stand-in for the Paper server that hosts the plug-in: it loads a plug-in through its plugin.yml,
// keeps players in named worlds, dispatches typed commands and prints what each player receives.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class HostServer implements Server, PluginManager, CommandMap {
    private final File folder;
    private final Set<String> enabled;
    /**
     * Keys are the command names as given, while dispatch lowercases the typed label; Paper's
     * command map lowercases labels when it registers them.
     */
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Sender> senders = new HashMap<>();
    private final List<Player> players = new ArrayList<>();

    /** A server in folder that reports the named plug-ins (such as PlaceholderAPI) as enabled. */
    public HostServer(File folder, String... enabledPlugins) {
        this.folder = folder;
        this.enabled = new HashSet<>(Arrays.asList(enabledPlugins));
        senders.put("console", new Sender("console", true));
        Bukkit.setServer(this);
    }

    /** Loads a plug-in jar or classes folder: reads its plugin.yml, creates its main class, enables it. */
    public void load(File path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name));
        plugin.onEnable();
        enabled.add(name);
    }

    public Sender sender(String name) {
        return senders.get(name);
    }

    public HostPlayer join(String name, String world, double x, double y, double z, boolean permitted) {
        HostPlayer player = new HostPlayer(name, permitted, worlds.computeIfAbsent(world, w -> new World()), new Location(x, y, z));
        player.getWorld().getPlayers().add(player);
        players.add(player);
        senders.put(name, player);
        return player;
    }

    /** Runs "/label args" for the sender; the value that execute returns is not acted on. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: /" + words[0]));
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    @Override
    public List<Player> getOnlinePlayers() {
        // Returns the live list; Paper's getOnlinePlayers gives an unmodifiable view.
        return players;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public CommandMap getCommandMap() {
        return this;
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public void registerAll(String fallbackPrefix, List<Command> list) {
        for (Command command : list) {
            commands.put(command.getName(), command);
            // Each put replaces any earlier command under the same key, and aliases are not
            // registered; Bukkit's command map keeps an existing plain label and also registers
            // aliases.
            commands.put(fallbackPrefix + ":" + command.getName(), command);
        }
    }

    /** A sender that keeps and prints, as "[name] text", each message it receives. */
    public static class Sender implements CommandSender {
        private final String name;
        private final boolean permitted;
        public final List<String> messages = new ArrayList<>();

        Sender(String name, boolean permitted) {
            this.name = name;
            this.permitted = permitted;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Every permission node gets the same answer, fixed at join; Bukkit checks each node
            // on its own.
            return permitted;
        }

        @Override
        public void sendMessage(Component message) {
            // Plain text drops colours and formatting, so tests compare bare strings; Paper
            // delivers the whole component.
            String text = PlainTextComponentSerializer.plainText().serialize(message);
            messages.add(text);
            System.out.println("[" + name + "] " + text);
        }
    }

    public static class HostPlayer extends Sender implements Player {
        private final World world;
        private final Location location;

        HostPlayer(String name, boolean permitted, World world, Location location) {
            super(name, permitted);
            this.world = world;
            this.location = location;
        }

        @Override
        public Component displayName() {
            return Component.text(getName());
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Location getLocation() {
            return location;
        }
    }

    /**
     * Arguments: the plug-in jar, then the names of plug-ins to report as enabled (PlaceholderAPI).
     * Typed lines: "join NAME WORLD X Y Z [without-permission]", "NAME /command words", "console /command words".
     */
    public static void main(String[] args) throws Exception {
        HostServer server = new HostServer(new File("."), Arrays.copyOfRange(args, 1, args.length));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            if (words.length < 2) {
                continue;
            }
            Sender sender = server.sender(words[0]);
            if (words[0].equals("join")) {
                String[] w = words[1].split(" ");
                server.join(w[0], w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        !(w.length > 5 && w[5].equals("without-permission")));
            } else if (sender == null) {
                System.out.println("No player " + words[0]);
            } else {
                server.dispatch(sender, words[1]);
            }
        }
    }
}
