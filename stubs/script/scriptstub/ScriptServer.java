// Stand-in for the app's web script (a Google Apps Script web app that can't be had here): a small
// working server on this machine that answers each command of the script's protocol from data.txt
// beside it, and keeps posted notes while it runs. It listens on the port and path of the app's
// GoogleScriptLink string. Alone, from the project's root: java stubs/script/scriptstub/ScriptServer.java
package scriptstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ScriptServer {

    private final List<String[]> rows = new ArrayList<>();
    /** Posted notes, "title XsplitTX body" decoded, under "make/position" in posting order. */
    private final Map<String, List<String>> notes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Script stand-in running");
    }

    /** Reads the data and starts serving on GoogleScriptLink's port and path on this machine. */
    public static HttpServer start() throws IOException {
        String strings = Files.readString(Paths.get("src/main/res/values/strings.xml"));
        Matcher link = Pattern.compile("GoogleScriptLink\">http://localhost:(\\d+)(/[^<]*)<").matcher(strings);
        if (!link.find()) {
            throw new IOException("GoogleScriptLink names no port on localhost");
        }
        ScriptServer script = new ScriptServer();
        for (String line : Files.readAllLines(Paths.get("stubs/script/data.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                script.rows.add(line.split("\\|"));
            }
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(link.group(1))), 0);
        server.createContext(link.group(2), script::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String payload = reply(query == null ? "" : query);
        byte[] body = (payload == null ? "Unknown command" : "XLAASX" + payload + "XLAASX")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(payload == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The payload for a query such as "readModels/S=Audi/end", or null for an unknown command. */
    synchronized String reply(String query) {
        String command = query.split("/", 2)[0];
        String make = URLDecoder.decode(value(query, "/S="), StandardCharsets.UTF_8);
        String place = make + "/" + value(query, "/C=");
        switch (command) {
            case "readStart":
                String[] start = of("start", null).findFirst().orElseThrow();
                return String.join("XsplitX", start[1], String.valueOf(makes("car").size()),
                        String.valueOf(of("car", null).count()), start[2], start[3], start[4], start[5], start[6]);
            case "readMakes":
                return String.join("XSPLIT HEREX", makes("car"));
            case "readModels":
                return of("car", make).map(r -> r[2] + "XXSXX" + r[3] + "XXSXX" + r[4])
                        .collect(Collectors.joining("XSPLIT HEREX"));
            case "readNotes":
                return notes.getOrDefault(place, List.of()).stream().map(n -> "XpostSplitX" + n)
                        .collect(Collectors.joining()) + "XpostSplitXNONE";
            case "postNote":
                String note = query.substring(query.indexOf("/V=") + 3, query.lastIndexOf("/end"));
                notes.computeIfAbsent(place, p -> new ArrayList<>()).add(URLDecoder.decode(note, StandardCharsets.UTF_8));
                return "Saved";
            case "readMakesDashRef":
                return makes("dash").stream().map(m -> "splitXhere" + m).collect(Collectors.joining());
            case "readModelsDashRef":
                return of("dash", make).map(r -> "SplitXModel" + r[2]).collect(Collectors.joining());
            case "readMakesKeyRef":
                return makes("key").stream().map(m -> "splitXhere" + m).collect(Collectors.joining());
            case "readModelsKeyRef":
                return of("key", make).map(r -> "SplitXModel" + String.join("XsplitX", r[2], r[3], r[4], r[5], r[6]))
                        .collect(Collectors.joining());
            default:
                return null;
        }
    }

    /** The text after key up to the next field or "/end"; "" where the query has no such field. */
    private static String value(String query, String key) {
        int start = query.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = query.length();
        for (String next : new String[] {"/C=", "/V=", "/end"}) {
            int at = query.indexOf(next, start);
            if (at >= 0 && at < end) {
                end = at;
            }
        }
        return query.substring(start, end);
    }

    /** The records of a kind, of one make, or of all where make is null. */
    private Stream<String[]> of(String kind, String make) {
        return rows.stream().filter(r -> r[0].equals(kind) && (make == null || r[1].equals(make)));
    }

    private List<String> makes(String kind) {
        return of(kind, null).map(r -> r[1]).distinct().collect(Collectors.toList());
    }
}
