/*
 * Handles /dice. A player with rpchat.commands rolls one entry from commands.dice.results, and the
 * sender's name and the roll are sent to each player within the radius (20 blocks by default),
 * including the roller.
 */
package xyz.talmetix.rpchat.commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.talmetix.rpchat.Utils;
import xyz.talmetix.rpchat.rpchat;

public class DiceCommand extends Command {
    private final String section = "dice";
    public DiceCommand() {
        super("dice");
    }
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Console and other non-player senders are ignored without a message.
        if(sender instanceof Player player){
            rpchat plugin = rpchat.getInstance();
            if(!sender.hasPermission("rpchat.commands")){
                player.sendMessage(Utils.parseConfig(plugin,"no-permission-message"));
                return true;
            }
            // Unlike /coin, this command takes no arguments, and any argument gets the usage
            // message.
            if(args.length!=0){
                player.sendMessage(Utils.parseConfig(plugin,"commands."+section+".usage"));
                return true;
            }
            // The roll is made once, before the loop, so all viewers see the same result. An empty
            // results list yields an empty component.
            Component result = Utils.parseRandomFromList(plugin,"commands."+section+".results");
            int radius = plugin.getConfig().getInt("commands."+section+".radius",20);
            Utils.getNearbyPlayers(player,radius).forEach(viewer -> {
                // The format is parsed per viewer so PlaceholderAPI can fill placeholders for each
                // one.
                Component msg = Utils.parseConfigWithPAPI(viewer,plugin,"commands."+section+".format",
                        Placeholder.component("sender",player.displayName()),
                        Placeholder.component("result",result));
                viewer.sendMessage(msg);
            });
            return false;
        }
        return true;
    }
}
