/*
 * Drives the plugin end to end through the stub server: each test starts with leftover data files
 * removed, standard output captured, the compiled plugin loaded from target/classes, and Ann and
 * Bob joined. Tests then feed console lines through run and assert on the printed text, such as
 * listings, messages and cancelled or not cancelled for fired events.
 */
package QuaraTro;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// File.delete returns false for a missing file, so a clean start needs no existence check.
		for (int i = 1; i <= 3; i++)
			new File("plugins/Play4Hearts/Array" + i).delete();
		new File("plugins").mkdir();
		System.setOut(new PrintStream(out));
		server = new Server(new File("target/classes"));
		run("Ann join", "Bob join");
	}

	/**
	 * Resets the buffer first, so the text returned holds only what these lines printed.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString();
	}

	private static void has(String out, String... parts) {
		for (String part : parts)
			assertTrue(out, out.contains(part));
	}

	@Test
	public void newPlayer() throws Exception {
		has(run("Ann die", "Ann join", "list"), "Ann 4.0", "Bob 6.0");
	}

	@Test
	public void walking() throws Exception {
		has(run("Ann move 400008", "tick 9600", "list"), "walked 50000 blocks!", "Ann 20.0");
	}

	@Test
	public void deaths() throws Exception {
		has(run("Ann die", "Ann die", "list", "Ann die", "list"), "Ann 2.0 SURVIVAL", "AnnIs now out",
				"Ann 2.0 ADVENTURE flying no pickup hidden from [Ann, Bob]");
	}

	@Test
	public void outPlayersActions() throws Exception {
		run("Ann die", "Ann die", "Ann die");
		// Ann is out after three deaths, so all five of her actions are cancelled, while her left
		// click and Bob's hit pass.
		assertEquals("cancelled\ncancelled\ncancelled\ncancelled\ncancelled\nnot cancelled\nnot cancelled\n",
				run("Ann pickup", "Ann rightclick", "Ann break", "Ann hit", "Ann hurt", "Ann leftclick", "Bob hit"));
	}

	@Test
	public void moved() throws Exception {
		has(run("Ann move 7", "Ann /moved", "Bob die", "Bob die", "Bob die", "Bob /moved"), "7 Moves.", "You are dead!");
	}

	@Test
	public void reset() throws Exception {
		run("Ann die", "Ann die", "Ann die", "Bob die", "Bob die", "Bob die");
		assertEquals("", run("Bob /reset"));
		String out = run("reset", "list", "Bob pickup");
		// Split yields exactly two parts only when the message appears once with text after it.
		assertEquals(2, out.split("Game resetted!").length);
		has(out, "Ann 6.0 SURVIVAL hidden from []", "Bob 6.0 SURVIVAL hidden from []\nnot cancelled");
	}

	@Test
	public void reload() throws Exception {
		has(run("Ann move 50004", "Bob die", "Bob die", "Bob die", "reload", "Ann /moved", "tick 1200", "Bob pickup"), "3 Moves.",
				"extra heart", "\ncancelled");
	}
}
