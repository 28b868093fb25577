// Stand-in for the Minecraft server, which can't be had here: loads a plugin jar and plays typed lines.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StubServer {

	final Map<String, Player> players = new HashMap<>();
	final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	public StubServer(File jar) throws Exception {
		Bukkit.server = this;
		console.op = true;
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StubServer.class.getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.setDescription(description);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(new File(args[0]));
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop")) {
			server.type(line);
		}
		server.plugin.onDisable();
	}

	public void type(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		String name = words.length > 1 ? words[1] : "";
		Player player = players.get(name);
		if (words[0].equals("join") && words.length == 2) {
			players.put(name, player = new Player(name));
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit") && player != null) {
			// Removes the player without firing any event, unlike Bukkit, which fires
			// PlayerQuitEvent.
			players.remove(name);
		} else if (words[0].equals("op") && player != null) {
			player.op = true;
		} else if (words[0].equals("perm") && player != null && words.length == 3) {
			player.permissions.add(words[2]);
		} else if (words[0].startsWith("/")) {
			command(console, words, 0);
		} else if (players.containsKey(words[0]) && name.startsWith("/")) {
			command(players.get(words[0]), words, 1);
		} else {
			System.out.println("Unknown player or line: " + line);
		}
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		// Matches only the exact command key; Bukkit also resolves aliases from plugin.yml and
		// checks a declared permission before calling onCommand.
		Map<String, Object> declared = description.getCommands().get(label);
		if (declared == null) {
			sender.sendMessage("Unknown command: /" + label);
			return;
		}
		String[] args = Arrays.copyOfRange(words, at + 1, words.length);
		try {
			if (!plugin.onCommand(sender, new Command(label), label, args) && declared.get("usage") != null) {
				sender.sendMessage(declared.get("usage").toString().replace("<command>", label));
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}
