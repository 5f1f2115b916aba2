/*
 * Stand-in for the Outlook-side calendar server that OutlookConnector talks to. The real server
 * runs inside Outlook and cannot run here; this one serves the lines of a text file instead.
 *
 * Run: java stubs/OutlookServer.java FILE
 * It listens on localhost 9781, accepts one client, sends a greeting line, reads one command line
 * and, for "0" (all calendar items), sends each line of FILE; then it closes.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

public class OutlookServer {

	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(9781, 1, InetAddress.getLoopbackAddress());
				Socket client = server.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
			PrintWriter out = new PrintWriter(client.getOutputStream(), true);
			out.println("hello");
			String command = in.readLine();
			System.out.println("Befehl: " + command);
			if ("0".equals(command)) {
				for (String line : Files.readAllLines(Path.of(args[0]))) {
					out.println(line);
				}
			}
		}
	}
}
