/*
 * Handles /gme. It works like /me but reaches every online player in every world instead of only
 * the players within a radius, so no radius is read from the config.
 */
package xyz.talmetix.rpchat.commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.talmetix.rpchat.Utils;
import xyz.talmetix.rpchat.rpchat;

public class GlobalMeCommand extends Command {
    private final String section = "gme";
    public GlobalMeCommand() {
        super("gme");
    }
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Console senders are ignored and get no reply.
        if(sender instanceof Player player){
            rpchat plugin = rpchat.getInstance();
            if(!sender.hasPermission("rpchat.commands")){
                player.sendMessage(Utils.parseConfig(plugin,"no-permission-message"));
                return true;
            }
            // An empty command gets the configured usage message instead of a blank broadcast.
            if(args.length<1){
                player.sendMessage(Utils.parseConfig(plugin,"commands."+section+".usage"));
                return true;
            }
            // The arguments are joined with spaces.
            String messageText = Utils.extractMessage(args);
            Bukkit.getOnlinePlayers().forEach(viewer -> {
                // The format is parsed once per online player so PlaceholderAPI values match each
                // viewer. The player's text is wrapped as plain text, so any tags in it appear
                // literally.
                Component msg = Utils.parseConfigWithPAPI(viewer,plugin,"commands."+section+".format",
                        Placeholder.component("sender",player.displayName()),
                        Placeholder.component("message",Component.text(messageText)));
                viewer.sendMessage(msg);
            });
            return false;
        }
        return true;
    }
}
