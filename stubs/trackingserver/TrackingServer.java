/*
 * Stand-in for the tracking server that FileSender sends to (no such server can be had here).
 * It listens on this machine only: a login line "#L#<device id>;<password>" is answered with
 * "#AL#1", a batch line "#B#<record>|<record>|..." with "#AB#" and the number of records in it.
 * Start: java stubs/trackingserver/TrackingServer.java [port]
 */
package trackingserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TrackingServer implements Runnable {
    private final ServerSocket serverSocket;

    public TrackingServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    static String answer(String line) {
        if (line.startsWith("#L#")) {
            return "#AL#1";
        }
        if (line.startsWith("#B#")) {
            String batch = line.substring(3);
            return "#AB#" + (batch.isEmpty() ? 0 : batch.split("\\|", -1).length);
        }
        return "#AB#0";
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket client = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                PrintWriter out = new PrintWriter(client.getOutputStream(), true);
                String line;
                while ((line = in.readLine()) != null) {
                    System.out.println("<- " + line);
                    String reply = answer(line);
                    System.out.println("-> " + reply);
                    out.println(reply);
                }
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    System.err.println(e);
                }
            }
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws IOException {
        TrackingServer server = new TrackingServer(args.length > 0 ? Integer.parseInt(args[0]) : 31401);
        System.out.println("Tracking server stand-in on 127.0.0.1:" + server.getPort());
        server.run();
    }
}
