/*
 * Handles /me. A player with rpchat.commands states an action, and the text goes through
 * commands.me.format to each player within the radius (20 blocks by default), including the
 * sender.
 */
package xyz.talmetix.rpchat.commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.talmetix.rpchat.Utils;
import xyz.talmetix.rpchat.rpchat;

public class MeCommand extends Command {
    private final String section = "me";
    public MeCommand() {
        super("me");
    }
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Non-player senders are ignored without a reply.
        if(sender instanceof Player player){
            rpchat plugin = rpchat.getInstance();
            if(!sender.hasPermission("rpchat.commands")){
                player.sendMessage(Utils.parseConfig(plugin,"no-permission-message"));
                return true;
            }
            // At least one word is required; otherwise the configured usage message is shown.
            if(args.length<1){
                player.sendMessage(Utils.parseConfig(plugin,"commands."+section+".usage"));
                return true;
            }
            // The arguments are joined with single spaces.
            String messageText = Utils.extractMessage(args);
            int radius = plugin.getConfig().getInt("commands."+section+".radius",20);
            Utils.getNearbyPlayers(player,radius).forEach(viewer -> {
                // The format is built per viewer for PlaceholderAPI. The message is plain text, so
                // tags the player types are not interpreted.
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
