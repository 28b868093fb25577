/*
 * Lets players toggle their own or another player's flight with /fly, set their flight speed with
 * /flyspeed, and read plugin info with /sf. onEnable registers the class as its own listener so
 * that onPlayerJoin receives joins. onCommand writes each /fly toggle into the name-keyed map, and
 * onPlayerJoin reads it back to turn flight on again. The map lives only in memory, so it lasts
 * only as long as this plugin instance.
 */
package de.quaverex.survivalflight;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and the listener for its own events.
 */
public class SurvivalFlight extends JavaPlugin implements Listener {
	
	// Remembers by player name whether flying was enabled
	private final HashMap<String, Boolean> flyingPlayers = new HashMap<>();

	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {
		
		// register all events
		Bukkit.getPluginManager().registerEvents(this, this);
		

	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		// If player was flying, but disconnected, this will make the player fly again, even if he isn't allowed to fly
		if(flyingPlayers.get(player.getName()) != null && flyingPlayers.get(player.getName()) == true) {
			player.setAllowFlight(true);
			player.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Flying enabled!");
			player.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Double tap [Space] to fly!");
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Dispatches on the command name, ignoring case; any other name returns false at the end.
		if (command.getName().equalsIgnoreCase("fly")) {
			
			if (sender instanceof Player) {
				Player player = (Player) sender;
				
				// One argument applies to the sender and two apply to the player named first; any
				// other count falls through to the shared usage message.
				if (args.length == 1) {
					if (player.hasPermission("SurvivalFlight.fly")) {
						if (args[0].equalsIgnoreCase("1")) {
							player.setAllowFlight(true);
							player.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Flying enabled!");
							player.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Double tap [Space] to fly!");
							flyingPlayers.put(player.getName(), true);
							return true;
						} else if (args[0].equalsIgnoreCase("0")) {
							player.setAllowFlight(false);
							player.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Flying disabled!");
							flyingPlayers.put(player.getName(), false);
							return true;
						} else {
							player.sendMessage(ChatColor.RED + "[SurvivalFlight] Usage: /fly [player] <1|0>");
							return false;
						}
					} else {
						player.sendMessage(ChatColor.RED + "You don't have permission to perform this command!");
						return false;
					}
				} else if (args.length == 2) {
					if (player.hasPermission("SurvivalFlight.fly.other")) {
						// Bukkit.getPlayer searches only online players and returns null when none
						// matches.
						Player target = Bukkit.getPlayer(args[0]);
						if (target == null) {
							player.sendMessage(ChatColor.RED + "[SurvivalFlight] Can't find Player!");
							return false;
						}
						// A second argument other than 1 or 0 leaves this block and ends at the
						// shared usage message, which returns false.
						if (args[1].equalsIgnoreCase("1")) {
							target.setAllowFlight(true);
							target.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Flying enabled!");
							target.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Double tap [Space] to fly!");
							player.sendMessage(ChatColor.BLUE + "[SurvivalFlight] " + target.getName() + " is now able to fly!");
							flyingPlayers.put(target.getName(), true);
							return true;
						} else if (args[1].equalsIgnoreCase("0")) {
							target.setAllowFlight(false);
							target.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Flying disabled!");
							player.sendMessage(ChatColor.BLUE + "[SurvivalFlight] " + target.getName() + " is now unable to fly!");
							flyingPlayers.put(target.getName(), false);
							return true;
						}
					} else {
						player.sendMessage(ChatColor.RED + "You don't have permission to perform this command!");
						return false;
					}
				}
				
			} else {
				sender.sendMessage("You must perform this command ingame!");
			}
			// The shared fallthrough, so console senders get both the in-game notice and this
			// usage line.
			sender.sendMessage(ChatColor.RED + "[SurvivalFlight] Usage: /fly [player] <1|0>");
			return false;
		} else if (command.getName().equalsIgnoreCase("flyspeed")) {
			
			if (sender instanceof Player) {
				Player player = (Player) sender;
				
				if (args.length == 1) {
					if (player.hasPermission("SurvivalFlight.flySpeed")) {
						try {
							// Float.valueOf throws NumberFormatException, a subclass of
							// IllegalArgumentException, on text that is not a number.
							float speed = Float.valueOf(args[0]);
							// Divides the user's value by ten, so "5" becomes 0.5 and "1" becomes
							// 0.1. setFlySpeed rejects anything outside -1 to 1 with
							// IllegalArgumentException, so "11" lands in the catch.
							player.setFlySpeed(speed / 10);
							player.sendMessage(ChatColor.GREEN + "[SurvivalFlight] Fly Speed: " + speed + " (Default: 1.0)");
							return true;
						} catch (IllegalArgumentException e) {
							// Both failures fall through to the usage text below.
						}
					} else {
						player.sendMessage(ChatColor.RED + "You don't have permission to perform this command!");
						return false;
					}
				} else {
					player.sendMessage(ChatColor.RED + "[SurvivalFlight] Usage: /flyspeed <1-10>");
					return false;
				}
				
			} else {
				sender.sendMessage("You must perform this command ingame!");
			}
			sender.sendMessage(ChatColor.RED + "[SurvivalFlight] Usage: /flyspeed <1-10>");
			return false;
		} else if (command.getName().equalsIgnoreCase("sf")) {
			
			if (sender instanceof Player) {
				Player player = (Player) sender;
				
				// Only a bare /sf prints the info block; any arguments print usage and return
				// false.
				if (args.length == 0) {
					player.sendMessage(ChatColor.GREEN + "-------------------------------");
					player.sendMessage(ChatColor.GREEN + "SurvivalFlight");
					player.sendMessage(ChatColor.GREEN + "Developer: ExampleDev");
					player.sendMessage(ChatColor.GREEN + "Website: www.plugin-author.example");
					player.sendMessage(ChatColor.GREEN + "Version: " + this.getDescription().getVersion());
					player.sendMessage(ChatColor.GREEN + "-------------------------------");
					return true;
				} else {
					player.sendMessage(ChatColor.RED + "[SurvivalFlight] Usage: /sf");
				}
			
			} else {
				sender.sendMessage("You must perform this command ingame!");
			}
			
			
			return false;
			
		}
		
		// Returning false makes the server show the command's registered usage text.
		return false;
	}

}
