/*
 * Drives the plug-in through the simulated server: each test feeds console lines to Bukkit.main
 * with a fresh temporary folder and checks the printed text. A beacon at 0 64 0 gets glass one
 * block above, so looking at 0 65 0 shows its colour, and the config and saved beacons stay in the
 * folder between runs in one test.
 */
package valtevex.rainbowbeacons;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PluginTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	static final String REGISTER = "block 0 64 0 BEACON\nplayer a 0 65 0\na /registerbeacon\n", LOOK = "\nlook 0 65 0\n";

	// runs console lines, returns what was printed
	String run(String lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(printed));
		Bukkit.main(new String[] {dir.getRoot().getPath()});
		System.setOut(out);
		// Strips the glass name so coloured glass prints only its data byte, while AIR or BEACON
		// keep their names.
		return printed.toString().replace("STAINED_GLASS ", "");
	}

	/**
	 * Written before run, so the default config copy finds a file and leaves it as it is.
	 */
	void config(String text) throws IOException { Files.writeString(dir.newFolder("RainbowBeacons").toPath().resolve("config.yml"), text); }

	@Test
	public void startWritesConfigAndColoursAfter20TicksThenEvery15() throws Exception {
		// The colour first changes at tick 20, then at 35: 0 after 19 ticks, 1 at 20, still 1 at
		// 34, then 4 at 35.
		assertTrue(run(REGISTER + "tick 19" + LOOK + "tick 1" + LOOK + "tick 14" + LOOK + "tick 1" + LOOK).endsWith(".\n0\n1\n1\n4\n"));
	}

	@Test
	public void registerOnOrOneAboveBeacon() throws Exception {
		assertTrue(run(REGISTER + "block 5 64 0 BEACON\nplayer a 5 66 0\na /registerbeacon\nlook 5 65 0").matches("(?s)(a: .*registered.*){2}\n0\n"));
	}

	@Test
	public void colourCycleWrapsAndTakesInvalidAsZero() throws Exception {
		config("colorlist: [1, 20, 3]\nspeed: 1");
		// The invalid 20 shows as 0, then 3, then it wraps back to 1; glass replaced by a beacon
		// is left untouched.
		assertTrue(run(REGISTER + "tick 20" + LOOK + "tick 1" + LOOK + "tick 1" + LOOK + "block 0 65 0 BEACON\ntick 1" + LOOK).endsWith(".\n0\n3\n1\nBEACON 0\n"));
	}

	@Test
	public void unregisterOnGlass() throws Exception {
		assertTrue(run(REGISTER + "player a 0 66 0\na /unregisterbeacon" + LOOK).endsWith("removerd a rainbow beacon under you.\nAIR 0\n"));
		assertTrue(run(REGISTER).contains("success"));
	}

	@Test
	public void restartFindsSavedBeacons() throws Exception {
		run(REGISTER);
		assertTrue(run(REGISTER).endsWith("Could not register beacon.\n"));
	}

	@Test
	public void failedSaveRegistersNothing() throws Exception {
		// A folder where beacons.yml should be makes saving fail.
		dir.newFolder("RainbowBeacons", "beacons.yml");
		assertTrue(run(REGISTER + "tick 20" + LOOK).endsWith("register beacon.\n0\n"));
	}

	@Test
	public void registrationCostAndRefusals() throws Exception {
		config("registercost: 10");
		// Paying 10 of 15 leaves a 5 shortfall for the second beacon, yet the op then registers it
		// anyway.
		assertTrue(run("console /registerbeacon\n" + REGISTER + "money a 15\na /registerbeacon\nblock 5 64 0 BEACON\nplayer a 5 65 0\na /registerbeacon\nplayer a 5 65 0 op\n"
				+ "a /registerbeacon\nplayer a 9 65 0\na /registerbeacon\nprotect\nplayer a 0 65 0\na /registerbeacon\na /unregisterbeacon\ntick 20")
				.matches("(?s)console: Only.*need 10.0 more.*registered.*need 5.0 more.*registered.*find a beacon.*to place.*to remove.*"));
	}
}
