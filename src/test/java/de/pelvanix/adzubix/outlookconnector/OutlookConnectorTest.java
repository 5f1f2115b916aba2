/*
 * Tests OutlookConnector against a small socket server on the loopback address, port 9781. serve
 * accepts one client on a background thread, sends a greeting, reads one command line, writes the
 * given lines and closes; fetch connects, asks for all calendar items and turns each back into its
 * text. One item per line after the command and the command "0" are expected, and an empty list
 * when nothing follows the greeting.
 */
package de.pelvanix.adzubix.outlookconnector;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Assert;
import org.junit.Test;

public class OutlookConnectorTest {

	/** Serves one client on localhost 9781: greeting, one command read, then the given lines. */
	private CompletableFuture<String> serve(ServerSocket server, String... lines) {
		return CompletableFuture.supplyAsync(() -> {
			try (Socket client = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				PrintWriter out = new PrintWriter(client.getOutputStream(), true);
				out.println("hello");
				String command = in.readLine();
				for (String line : lines)
					out.println(line);
				return command;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private List<String> fetch() throws Exception {
		OutlookConnector connector = new OutlookConnector();
		connector.connect();
		List<String> items = new ArrayList<>();
		for (CalendarItem item : connector.getAllCalendarItems())
			items.add(item.toString());
		connector.closeConnection();
		return items;
	}

	@Test(timeout = 10000)
	public void returnsOneItemPerLineAfterTheCommand() throws Exception {
		// Loopback only with a backlog of 1; the server listens before fetch connects, and
		// try-with-resources frees the port for the next test.
		try (ServerSocket server = new ServerSocket(9781, 1, InetAddress.getLoopbackAddress())) {
			CompletableFuture<String> command = serve(server, "Termin A;Raum 1", "Termin B;Raum 2");
			Assert.assertEquals(Arrays.asList("Termin A;Raum 1", "Termin B;Raum 2"), fetch());
			Assert.assertEquals("0", command.get());
		}
	}

	@Test(timeout = 10000)
	public void nothingAfterTheGreetingGivesAnEmptyList() throws Exception {
		try (ServerSocket server = new ServerSocket(9781, 1, InetAddress.getLoopbackAddress())) {
			serve(server);
			Assert.assertEquals(Arrays.asList(), fetch());
		}
	}
}
