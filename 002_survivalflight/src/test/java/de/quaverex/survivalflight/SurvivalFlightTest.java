// Plays version 002's jobs through the stand-in server.
package de.quaverex.survivalflight;

import static org.bukkit.ChatColor.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.StubServer;
import org.junit.jupiter.api.*;

/**
 * Setup joins alex and bob without permissions, so each test grants its own node or op first;
 * expected texts embed ChatColor values, which print as a section sign and one code character.
 */
class SurvivalFlightTest {

	/**
	 * Used for both own and other-player enabling, which send these two lines to whoever gains
	 * flight.
	 */
	private static final String ENABLED = GREEN + "[SurvivalFlight] Flying enabled!\n";
	private static final String TAP = GREEN + "[SurvivalFlight] Double tap [Space] to fly!\n";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StubServer server;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new StubServer(new File("target/classes"));
		type("join alex", "join bob");
	}

	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.type(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void flyTurnsOwnFlightOnAndOff() throws Exception {
		type("perm alex SurvivalFlight.fly");
		assertEquals("alex: " + ENABLED + "alex: " + TAP, type("alex /fly 1"));
		assertTrue(Bukkit.getPlayer("alex").getAllowFlight());
		assertEquals("alex: " + GREEN + "[SurvivalFlight] Flying disabled!\n", type("alex /fly 0"));
		assertFalse(Bukkit.getPlayer("alex").getAllowFlight());
	}

	@Test
	void flyNameTurnsOtherPlayersFlightOnAndOff() throws Exception {
		type("perm alex SurvivalFlight.fly.other");
		// Enabling for bob sends bob his two green lines first, then the blue confirmation to
		// alex.
		assertEquals("bob: " + ENABLED + "bob: " + TAP + "alex: " + BLUE + "[SurvivalFlight] bob is now able to fly!\n", type("alex /fly bob 1"));
		assertTrue(Bukkit.getPlayer("bob").getAllowFlight());
		assertEquals("bob: " + GREEN + "[SurvivalFlight] Flying disabled!\nalex: " + BLUE + "[SurvivalFlight] bob is now unable to fly!\n",
				type("alex /fly bob 0"));
		assertFalse(Bukkit.getPlayer("bob").getAllowFlight());
	}

	@Test
	void rejoinGivesEnabledFlightBack() throws Exception {
		// op makes hasPermission true for every node, so alex can enable bob and then turn his own
		// flight off.
		type("op alex", "alex /fly bob 1", "alex /fly 0");
		// After everyone rejoins, only bob gets the enabled lines again, so the plugin must
		// remember who had flight on; alex, who turned it off, and carl, who never had it, get
		// nothing.
		assertEquals("bob: " + ENABLED + "bob: " + TAP, type("quit bob", "join bob", "quit alex", "join alex", "join carl"));
		assertTrue(Bukkit.getPlayer("bob").getAllowFlight());
		assertFalse(Bukkit.getPlayer("alex").getAllowFlight());
	}

	@Test
	void flyspeedSetsTenthAndBadValuesLeaveIt() throws Exception {
		type("perm alex SurvivalFlight.flySpeed");
		// The argument is divided by ten: 5 is stored as 0.5, and the message shows 5.0 against a
		// default of 1.0, the stub's starting 0.1 times ten.
		assertEquals("alex: " + GREEN + "[SurvivalFlight] Fly Speed: 5.0 (Default: 1.0)\n", type("alex /flyspeed 5"));
		String usage = "alex: " + RED + "[SurvivalFlight] Usage: /flyspeed <1-10>\n";
		// A non-number and 50, outside 1 to 10, both give the usage line and leave the speed at
		// 0.5.
		assertEquals(usage + usage, type("alex /flyspeed x", "alex /flyspeed 50"));
		assertEquals(0.5f, Bukkit.getPlayer("alex").getFlySpeed());
	}

	@Test
	void sfShowsVersionFromPluginYml() throws Exception {
		// contains is used because /sf prints more lines; 2.0 is the version in plugin.yml, which
		// the stub hands the plugin as its description.
		assertTrue(type("alex /sf").contains("alex: " + GREEN + "Version: 2.0\n"));
	}

	@Test
	void errorsAnswerWithMessageOrUsage() throws Exception {
		String usage = RED + "[SurvivalFlight] Usage: /fly [player] <1|0>\n";
		// With no permission alex gets the red permission text, which has no [SurvivalFlight] tag.
		assertEquals("alex: " + RED + "You don't have permission to perform this command!\n", type("alex /fly 1"));
		// The console is op, so it gets past the permission check and receives both the ingame
		// message and the tagged usage line.
		assertEquals("CONSOLE: You must perform this command ingame!\nCONSOLE: " + usage, type("/fly 1"));
		type("op alex");
		assertEquals("alex: " + RED + "[SurvivalFlight] Can't find Player!\n", type("alex /fly carl 1"));
		// Once alex is op, a bad number with or without a name, and no argument at all, each give
		// the tagged usage line.
		assertEquals("alex: " + usage + "alex: " + usage + "alex: " + usage, type("alex /fly 2", "alex /fly bob 2", "alex /fly"));
	}
}
