/*
 * Stand-in for the vehicle registration server that All_API calls, which cannot be had here. It
 * answers GET /vehicle/index.php from a data file of made-up records (its format is in the README),
 * in the shapes that the four clients parse.
 *
 * Start: java -cp target/classes vehicleserver.VehicleServer PORT DATA-FILE (port 0 takes a free
 * one; the first line printed gives it).
 */
package vehicleserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleServer {

    public static void main(String[] args) throws IOException {
        ServerSocket server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("listening on " + server.getLocalPort());
    }

    /** Serves on 127.0.0.1, one request a connection, until the returned socket is closed. */
    public static ServerSocket start(int port, Path data) throws IOException {
        final List<String[]> records = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                records.add(line.split("\t"));
            }
        }
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        answer(socket, records);
                    } catch (IOException e) {
                        if (!server.isClosed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
        return server;
    }

    private static void answer(Socket socket, List<String[]> records) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String request = in.readLine();
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
        }
        // The app sends KPK's space unencoded, so the target runs to the last " HTTP/".
        String target = request.substring(request.indexOf(' ') + 1, request.lastIndexOf(" HTTP/"));
        String status = "200 OK";
        String body = "";
        if (target.startsWith("/vehicle/index.php?")) {
            body = lookup(params(target.substring(target.indexOf('?') + 1)), records);
        } else {
            status = "404 Not Found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** The first record of the area whose parameters all match, else no record: "[]", for islamabad "". */
    private static String lookup(Map<String, String> query, List<String[]> records) {
        String area = query.get("reg_area");
        for (String[] record : records) {
            if (record[0].equals(area) && query.entrySet().containsAll(params(record[1]).entrySet())) {
                return "{\"v\": " + rows(record[3]) + ", \"o\": " + rows(record[2]) + "}";
            }
        }
        return "islamabad".equals(area) ? "" : "[]";
    }

    /** Splits a query at "&" and "="; a name without "=" has an empty value. */
    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals >= 0) {
                params.put(pair.substring(0, equals), pair.substring(equals + 1));
            } else if (!pair.isEmpty()) {
                params.put(pair, "");
            }
        }
        return params;
    }

    /** Values separated by "|" as rows of one string each: [["a"], ["b"]]. */
    private static String rows(String values) {
        StringBuilder json = new StringBuilder("[");
        for (String value : values.split("\\|")) {
            json.append(json.length() > 1 ? ", " : "").append("[\"")
                    .append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"]");
        }
        return json.append("]").toString();
    }
}
