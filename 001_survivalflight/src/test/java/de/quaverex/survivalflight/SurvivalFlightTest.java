// Plays version 001's /fly jobs through the stand-in server.
package de.quaverex.survivalflight;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.StubServer;
import org.junit.jupiter.api.*;

/**
 * Each test compares everything the stub server printed for the lines it typed; setup joins alex
 * and bob and gives only alex SurvivalFlight.use, so bob has no permission throughout.
 */
class SurvivalFlightTest {

	/**
	 * Collects all standard output, because the stub's sendMessage prints each message as "name:
	 * message" there; assertions read it back as UTF-8.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StubServer server;

	@BeforeEach
	void start() throws Exception {
		// Autoflush with println means each message is in out as soon as it is printed.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// Loads the plugin from target/classes, so the compiled plugin and its plugin.yml must be
		// there before the tests run; the constructor also enables it.
		server = new StubServer(new File("target/classes"));
		type("join alex", "join bob", "perm alex SurvivalFlight.use");
	}

	/**
	 * Clears out first, so the returned text holds only what these lines printed, in the order
	 * they were typed.
	 */
	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.type(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void flyTurnsOwnFlightOnAndOff() throws Exception {
		assertEquals("alex: [SurvivalFlight] Flying enabled!\nalex: [SurvivalFlight] Double tap [Space] to fly!\n", type("alex /fly 1"));
		assertTrue(Bukkit.getPlayer("alex").getAllowFlight());
		assertEquals("alex: [SurvivalFlight] Flying disabled!\n", type("alex /fly 0"));
		assertFalse(Bukkit.getPlayer("alex").getAllowFlight());
	}

	@Test
	void flyNameTurnsOtherPlayersFlightOnAndOff() throws Exception {
		assertEquals("bob: [SurvivalFlight] Flying enabled!\nbob: [SurvivalFlight] Double tap [Space] to fly!\n"
				+ "alex: [SurvivalFlight] bob is now able to fly!\n", type("alex /fly bob 1"));
		assertTrue(Bukkit.getPlayer("bob").getAllowFlight());
		assertEquals("bob: [SurvivalFlight] Flying disabled!\nalex: [SurvivalFlight] bob is now unable to fly!\n", type("alex /fly bob 0"));
		assertFalse(Bukkit.getPlayer("bob").getAllowFlight());
	}

	@Test
	void errorsAnswerWithMessageOrUsage() throws Exception {
		// A line starting with the command comes from CONSOLE, which gets the ingame message
		// rather than a usage line.
		assertEquals("CONSOLE: [SurvivalFlight] You must perform this command ingame!\n", type("/fly 1"));
		assertEquals("alex: [SurvivalFlight] Can't find Player!\n", type("alex /fly carl 1"));
		String usage = "/fly [player] <1|0>\n";
		// Each of the four bad calls prints only the plain usage from plugin.yml: bob lacks the
		// permission, and alex passes 2, a name with 2, or nothing.
		assertEquals("bob: " + usage + "alex: " + usage + "alex: " + usage + "alex: " + usage,
				type("bob /fly 1", "alex /fly 2", "alex /fly bob 2", "alex /fly"));
		// bob's refused /fly 1 left his flight off.
		assertFalse(Bukkit.getPlayer("bob").getAllowFlight());
	}
}
