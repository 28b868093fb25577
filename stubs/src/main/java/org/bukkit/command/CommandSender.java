// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {

	private final String name;
	public final Set<String> permissions = new HashSet<>();
	public boolean op;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	/**
	 * Prints name and message to standard output instead of delivering chat.
	 */
	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}
}
