/*
 * Handles the fly command, which lets a sender with the SurvivalFlight.use permission switch
 * flight permission on or off for themselves with one argument, or for another online player with
 * a name and a value. Only the strings 1 and 0 are accepted as values; anything else returns false
 * so usage is shown.
 */
package de.quaverex.survivalflight;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SurvivalFlight extends JavaPlugin {
	
	@Override
	public void onEnable()
	{}
	
	@Override
	public void onDisable()
	{}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Null for console senders; it is only dereferenced inside the Player branch below.
		Player user = sender instanceof Player ? (Player) sender : null;
		
		if(sender.hasPermission("SurvivalFlight.use"))
		{
			if(cmd.getName().equals("fly"))
			{
				if(sender instanceof Player)
				{
					// One argument targets the sender, for example /fly 1 enables flight and /fly
					// 0 disables it.
					if(args.length == 1)
					{
						if(args[0].equalsIgnoreCase("1"))
						{
							user.setAllowFlight(true);
							user.sendMessage("[SurvivalFlight] Flying enabled!");
							user.sendMessage("[SurvivalFlight] Double tap [Space] to fly!");
						}
						else if(args[0].equalsIgnoreCase("0"))
						{
							user.setAllowFlight(false);
							user.sendMessage("[SurvivalFlight] Flying disabled!");
						}
						else
						{
							// Returning false makes Bukkit show the command's usage text.
							return false;
						}
					}
					else if(args.length == 2)
					{
						// Null when no online player matches the name, which the else branch
						// reports to the sender.
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null)
						{
							if(args[1].equalsIgnoreCase("1"))
							{
								target.setAllowFlight(true);
								target.sendMessage("[SurvivalFlight] Flying enabled!");
								target.sendMessage("[SurvivalFlight] Double tap [Space] to fly!");
								user.sendMessage("[SurvivalFlight] " + target.getName() + " is now able to fly!");
							}
							else if(args[1].equalsIgnoreCase("0"))
							{
								target.setAllowFlight(false);
								target.sendMessage("[SurvivalFlight] Flying disabled!");
								user.sendMessage("[SurvivalFlight] " + target.getName() + " is now unable to fly!");
							}
							else
							{
								return false;
							}
						}
						else
						{
							user.sendMessage("[SurvivalFlight] Can't find Player!");
						}
					}
					else
					{
						return false;
					}
				}
				else
				{
					sender.sendMessage("[SurvivalFlight] You must perform this command ingame!");
				}
				
				// Reached for every handled fly case, including console senders and unknown
				// players, so usage is not shown for these.
				return true;
			}
		}

		// Also reached when the sender lacks the permission, so Bukkit responds as it does to a
		// wrong usage.
		return false;
	}
}
