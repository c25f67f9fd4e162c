package me.dradatec;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class BugReportsTest
{
	/**
	 * Each prefix is a sender name and then the permissions that sender holds, and it ends in a
	 * space so that a command can be appended.
	 */
	private static final String ADMIN = "admin bugreports.admin ", ALICE = "alice bugreports.report ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The lines are joined into one stream, and the server reads that stream to its end and
		// then calls onDisable before run returns.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try { StandInServer.main(new String[] { folder.getRoot().getPath() }); }
		finally { System.setOut(out); }
		return bytes.toString("UTF-8");
	}

	private Path data(String name)
	{
		return folder.getRoot().toPath().resolve("BugReports/" + name);
	}

	private Map<String, String> load(String name) throws Exception
	{
		return new Yaml().load(new String(Files.readAllBytes(data(name)), "UTF-8"));
	}

	private static String said(String sender, String key)
	{
		// Messages hold & colour codes, and translating them gives what the player sees, so '&4Go
		// away' becomes '§4Go away'.
		return "[" + sender + "] " + ChatColor.translateAlternateColorCodes('&', BugReports.messageData.get(key)) + "\n";
	}

	private static String filed(String sender, String report)
	{
		// A filed report ends with a space, as the saved values in config.yml do.
		return "[" + sender + "] \u00a7aYou submitted a bug: \u00a7b" + report + " \n";
	}

	@Test
	public void messagesAndReportsSurviveARestart() throws Exception
	{
		run(ALICE + "/bug one");
		assertEquals(11, load("messages.yml").size());
		// Cutting messages.yml down to one key shows that the edit is read on the next start and
		// that the first run's report is still on file.
		Files.write(data("messages.yml"), "noPermission: '&4Go away'\n".getBytes("UTF-8"));
		String out = run(ALICE + "/bug two", "bob /bug hi", ADMIN + "/viewbugs");
		assertEquals(said("alice", "bugAlreadySubmitted") + "[bob] \u00a74Go away\n" + said("admin", "bugListHeader")
			+ "[admin] \u00a7ealice: \u00a7bone \n", out);
	}

	@Test
	public void bugFilesOneReportPerPlayer() throws Exception
	{
		// 'Alice' files the report, but the lower-case alice is refused as already submitted, and
		// config.yml keys the report as 'alice'; admin holds only bugreports.admin and may still
		// file.
		String out = run("Alice bugreports.report /bug the door is stuck", ALICE + "/bug again", ALICE + "/bug", "carol /bug hi",
			ADMIN + "/bug it crashed");
		assertEquals(filed("Alice", "the door is stuck") + said("alice", "bugAlreadySubmitted") + said("alice", "bugCommandUsage")
			+ said("carol", "noPermission") + filed("admin", "it crashed"), out);
		assertEquals("{alice=the door is stuck , admin=it crashed }", load("config.yml").toString());
	}

	@Test
	public void viewbugsListsReportsUnderOneHeader() throws Exception
	{
		// The first /viewbugs runs before any report exists and so gets emptyBugList.
		String out = run(ADMIN + "/viewbugs", ALICE + "/bug one", "bob bugreports.report /bug two", ADMIN + "/viewbugs",
			"bob bugreports.report /viewbugs");
		assertEquals(said("admin", "emptyBugList") + filed("alice", "one") + filed("bob", "two") + said("admin", "bugListHeader")
			+ "[admin] \u00a7ealice: \u00a7bone \n[admin] \u00a7ebob: \u00a7btwo \n" + said("bob", "noPermission"), out);
	}

	@Test
	public void delbugDeletesAReportWhateverTheCase() throws Exception
	{
		// Deleting 'ALICE' lets alice file again, and two arguments give the usage message instead
		// of a deletion.
		String out = run(ALICE + "/bug one", ADMIN + "/delbug ALICE", ALICE + "/bug two", ADMIN + "/delbug nobody",
			ADMIN + "/delbug alice bob", "bob /delbug alice");
		assertEquals(filed("alice", "one") + said("admin", "bugDeleted") + filed("alice", "two") + said("admin", "bugNotFound")
			+ said("admin", "delbugCommandUsage") + said("bob", "noPermission"), out);
		assertEquals("{alice=two }", load("config.yml").toString());
	}

	@Test
	public void bugreportsShowsTheHelpThePlayerMayUse() throws Exception
	{
		// Every sender sees the version line, but a help line appears only for a sender who holds
		// the matching permission.
		String out = run("bob /bugreports", ALICE + "/bugreports", ADMIN + "/bugreports");
		String version = "] \u00a7bRunning \u00a76BugReports v1.3.1 \u00a7bwritten by \u00a7aExampleDev\u00a7b!\n";
		assertEquals("[bob" + version + "[alice" + version + said("alice", "bugCommandHelp") + "[admin" + version
			+ said("admin", "bugCommandHelp") + said("admin", "viewbugsCommandHelp") + said("admin", "delbugCommandHelp"), out);
	}

	@Test
	public void theConsoleGetsTheUsage() throws Exception
	{
		assertEquals("[console] /delbug <username>\n", run("/delbug alice"));
	}
}
