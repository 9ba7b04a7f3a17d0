/*
 * Handles /try. A player with rpchat.commands describes an attempt, and one outcome is drawn from
 * commands.try.results. The action and the outcome are sent to each player within the radius (20
 * blocks by default), including the sender.
 */
package xyz.talmetix.rpchat.commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.talmetix.rpchat.Utils;
import xyz.talmetix.rpchat.rpchat;

public class TryCommand extends Command {
    private final String section = "try";
    public TryCommand() {
        super("try");
    }
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Senders that are not players are ignored.
        if(sender instanceof Player player){
            rpchat plugin = rpchat.getInstance();
            if(!sender.hasPermission("rpchat.commands")){
                player.sendMessage(Utils.parseConfig(plugin,"no-permission-message"));
                return true;
            }
            if(args.length<1){
                player.sendMessage(Utils.parseConfig(plugin,"commands."+section+".usage"));
                return true;
            }
            // The joined words become the action text, shown literally because they are wrapped as
            // plain text below.
            String actionText = Utils.extractMessage(args);
            // The outcome is drawn once, before the loop, so all viewers see the same success or
            // failure. An empty list gives an empty result.
            Component result = Utils.parseRandomFromList(plugin,"commands."+section+".results");
            int radius = plugin.getConfig().getInt("commands."+section+".radius",20);
            Utils.getNearbyPlayers(player,radius).forEach(viewer -> {
                // The format is parsed per viewer so PlaceholderAPI can resolve placeholders for
                // each one, while the action and the result stay identical.
                Component msg = Utils.parseConfigWithPAPI(viewer,plugin,"commands."+section+".format",
                        Placeholder.component("sender",player.displayName()),
                        Placeholder.component("action",Component.text(actionText)),
                        Placeholder.component("result",result));
                viewer.sendMessage(msg);
            });
            return false;
        }
        return true;
    }
}
