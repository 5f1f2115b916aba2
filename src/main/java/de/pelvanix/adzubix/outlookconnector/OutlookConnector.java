/*
 * Talks to a line-based service on local port 9781. connect opens the socket, wraps its streams in
 * a reader and a writer, and reads and drops the first line the server sends. getAllCalendarItems
 * then sends the command number and turns each following line into a CalendarItem until end of
 * stream, and closeConnection closes reader, writer and socket. The streams are null before
 * connect, so calls must come in that order, and every line read or written is echoed to standard
 * output.
 */
package de.pelvanix.adzubix.outlookconnector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class OutlookConnector implements OutlookConnectorConstants {
	
	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;
	
	public void connect() throws UnknownHostException, IOException {
		socket  = new Socket("localhost", 9781);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
		
		readLine();
	}
	
	
	public void closeConnection() throws IOException {
		 in.close();
		 out.close();
		 socket.close();
	}
	
	public List<CalendarItem> getAllCalendarItems() throws IOException {
		// The command goes out as its decimal text followed by the platform line separator.
		writeLine("" + Command_get_all_CalenderItems);		
		
		// Every line read after the command is one calendar item.
		List<CalendarItem> items = new ArrayList<CalendarItem>();
		// isConnected stays true once the socket has connected, even after the peer closes, so the
		// loop ends on the null line.
		while (socket.isConnected()) {
			String line = readLine();
			// end of stream: the server closed the connection
			if (line == null) {
				break;
			}
			items.add(new CalendarItem(line));
		}
		
		return items;
	}
	
	
	private String readLine() throws IOException {
		String read = in.readLine();
		System.out.println("Gelesen: " + read);
		return read;
	}
	
	private void writeLine(String line) {
		out.println(line);
		out.flush();
		System.out.println("Geschrieben: " + line);
	}
	
	public static void main(String[] args) {
		try {
			OutlookConnector oc = new OutlookConnector();
			oc.connect();
			oc.getAllCalendarItems();
			oc.closeConnection();
			System.out.println("Verbindung beendet");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
