// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private boolean allowFlight;
	private float flySpeed = 0.1f;

	public Player(String name) {
		super(name);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	/**
	 * Only stores the flag; Bukkit also stops a flying player when given false.
	 */
	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float speed) {
		if (speed < -1 || speed > 1) {
			throw new IllegalArgumentException(speed + " is too high or too low");
		}
		flySpeed = speed;
	}
}
