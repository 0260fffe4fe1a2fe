package com.miletec.juhuishops;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in (stubs/server) in a fresh process for each test, at the port of the app's
 * host_url setting, and ends it afterwards. Its log can be read, e.g. for the codes it issues.
 */
public class StandInServer extends ExternalResource {
	private final String[] options;
	private Process process;
	private File log;

	public StandInServer(String... options) {
		this.options = options;
	}

	public static int port() throws Exception {
		String xml = new String(Files.readAllBytes(new File("src/main/res/values/strings_api.xml").toPath()),
				StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("name=\"host_url\">[^<]*:(\\d+)").matcher(xml);
		// With no match, group(1) throws IllegalStateException.
		m.find();
		return Integer.parseInt(m.group(1));
	}

	@Override
	protected void before() throws Throwable {
		// Each test gets its own log under target/, so log() shows only this test's requests.
		log = File.createTempFile("stand-in", ".log", new File("target"));
		// python3 must be on PATH; the script path is relative to the project root.
		List<String> command = new ArrayList<String>(Arrays.asList("python3", "stubs/server/server.py"));
		command.addAll(Arrays.asList(options));
		process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		// The server gets up to 10 s and counts as ready once its port accepts a connection.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try (Socket socket = new Socket("127.0.0.1", port())) {
				return;
			} catch (Exception notYet) {
				// It also gives up as soon as the process has exited, with its log in the message.
				if (System.currentTimeMillis() > end || !process.isAlive()) {
					throw new IllegalStateException("stand-in server did not start: " + log());
				}
				Thread.sleep(50);
			}
		}
	}

	@Override
	protected void after() {
		process.destroy();
		try {
			// Waiting for the exit frees the port before the next test starts its own server.
			process.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** What the server has written to its log so far. */
	public String log() {
		try {
			return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// An unreadable log reads as empty, so checks on it fail rather than throw.
			return "";
		}
	}
}
