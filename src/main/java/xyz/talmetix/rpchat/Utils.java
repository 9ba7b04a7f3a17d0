/*
 * Static helpers shared by the roleplay chat commands. They join command arguments, find the
 * players near a sender, draw random numbers and turn MiniMessage text from the plugin config into
 * components. Each config lookup returns an empty component when its path is missing or blank.
 * Commands can therefore send the result without checking for null.
 */
package xyz.talmetix.rpchat;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Utils {
    /**
     * Shared generator behind getRandom, so list picks and coin flips draw from one sequence.
     */
    private static final Random RANDOM = new Random();
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    /**
     * Joins the arguments with single spaces, so {"waves", "hello"} becomes "waves hello".
     */
    public static String extractMessage(String... message){
        return String.join(" ", message);
    }
    public static List<Player> getNearbyPlayers(Player player, int range){
        // Only players in the sender's world are checked. Squared distances avoid a square root,
        // and the long cast keeps range*range from overflowing int: range 50000 gives
        // 2,500,000,000. The sender is at distance 0, so the sender is always included. For
        // example, with range 20 the limit is 400, so a player 15 blocks away on both x and z
        // (450) is left out.
        return player.getWorld().getPlayers().stream()
                .filter(p -> p.getLocation().distanceSquared(player.getLocation()) <= (long) range * range)
                .collect(Collectors.toList());
    }
    public static int getRandom(int max){
        // Returns a value from 0 to max-1. nextInt throws when max is not positive, so callers
        // check for an empty list first.
        return RANDOM.nextInt(max);
    }
    public static Component parse(String text,TagResolver... resolvers){
        return MINI_MESSAGE.deserialize(text,resolvers);
    }
    public static Component parseConfig(JavaPlugin plugin,String path,TagResolver... resolvers){
        String format = plugin.getConfig().getString(path);
        if(format==null || format.isEmpty()){
            return Component.empty();
        }
        return parse(format,resolvers);
    }
    public static Component parseConfigWithPAPI(Player viewer,JavaPlugin plugin,String path,TagResolver... resolvers){
        String format = plugin.getConfig().getString(path);
        if(format==null || format.isEmpty()){
            return Component.empty();
        }
        // The cast requires the plugin passed in to be the rpchat main class. PlaceholderAPI is
        // called only when the plugin reports it enabled, so the server works without it.
        rpchat pl = (rpchat) plugin;
        if(pl.isPapiEnabled()){
            format = PlaceholderAPI.setPlaceholders(viewer,format);
        }
        return Utils.parse(format,resolvers);
    }
    public static Component parseRandomFromList(JavaPlugin plugin,String listPath){
        List<String> list = plugin.getConfig().getStringList(listPath);
        if(list.isEmpty()){
            return Component.empty();
        }
        // The index stays in bounds. Three entries give 0, 1 or 2, each equally likely.
        String chosen = list.get(Utils.getRandom(list.size()));
        return parse(chosen);
    }
    public static Component parseCoin(JavaPlugin plugin,String sectionPath){
        ConfigurationSection sec = plugin.getConfig().getConfigurationSection(sectionPath);
        if(sec==null){
            return Component.empty();
        }
        String obverse = sec.getString("obverse","");
        String reverse = sec.getString("reverse","");
        // Each side has even odds. A missing key falls back to the given default instead of null.
        String chosen = Utils.getRandom(2)==0 ? obverse : reverse;
        return parse(chosen);
    }
}
