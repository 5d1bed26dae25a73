/*
 * Stand-in for the servers the app talks to and that can't be had here: the config server, the
 * main and other routers, the logo host, the geo service (ip-api.com) and the TV guide
 * (tvguide.example). It listens on 127.0.0.1 as the JVM's http and https proxy, so the app's URLs
 * stay as written, and answers by host and path from a data folder (stubs/data by default):
 * <data>/<host><path> is served as a file; ip-api.com/json/ answers the caller's country from
 * ip-api.com/countries.properties; the TV guide answers the current and next programme of
 * tvguide.example/<id>.txt ("HH:MM title" lines) at this time of day. Anything else is a 404.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalTime;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer {
    private static StandInServer running;
    private final ServerSocket serverSocket;
    private final SSLContext tls;
    private volatile File dataDir;

    private StandInServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/standin.p12")) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "standin".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(serverSocket.getLocalPort()));
        }
        Thread acceptor = new Thread(this::accept, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the server once for this JVM, or points the running one at the data folder. */
    public static synchronized StandInServer start(File dataDir) throws Exception {
        if (running == null) {
            running = new StandInServer(dataDir);
        }
        running.dataDir = dataDir;
        return running;
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread handler = new Thread(() -> handle(socket));
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket client = socket) {
            String[] request = readHead(client.getInputStream()).split(" ");
            if (request[0].equals("CONNECT")) {
                String host = request[1].split(":")[0];
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true);
                secure.setUseClientMode(false);
                String[] inner = readHead(secure.getInputStream()).split(" ");
                answer(secure.getOutputStream(), host, URI.create("https://" + host + inner[1]), client.getInetAddress());
                secure.close();
            } else {
                URI uri = URI.create(request[1]);
                answer(client.getOutputStream(), uri.getHost(), uri, client.getInetAddress());
            }
        } catch (Exception ignored) {
        }
    }

    /** The request line, after reading the head byte by byte up to its blank line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            String text = head.toString(StandardCharsets.ISO_8859_1);
            if (text.endsWith("\r\n\r\n")) return text.substring(0, text.indexOf("\r\n"));
        }
        throw new IOException("connection closed in the request head");
    }

    private void answer(OutputStream out, String host, URI uri, InetAddress caller) throws IOException {
        String path = uri.getRawPath().replaceAll("/+", "/");
        byte[] body = null;
        String type = "application/json";
        if (host.equals("ip-api.com") && path.equals("/json/")) {
            body = geo(caller.getHostAddress());
        } else if (host.equals("tvguide.example") && path.equals("/andr/current_programm.php")) {
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            body = guide(query.replaceFirst(".*id_chanel=([^&]*).*", "$1"));
        } else {
            File file = new File(dataDir, host + path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = path.endsWith(".png") ? "image/png" : type;
            }
        }
        String status = body == null ? "404 Not Found" : "200 OK";
        body = body == null ? "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8) : body;
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private byte[] geo(String address) throws IOException {
        Properties countries = new Properties();
        try (InputStream in = new FileInputStream(new File(dataDir, "ip-api.com/countries.properties"))) {
            countries.load(in);
        }
        String code = countries.getProperty(address);
        // Only status, countryCode and query are answered; ip-api.com's success answer also
        // carries fields such as country, city, lat and lon, and its failure answer a message.
        String json = code == null ? "{\"status\":\"fail\",\"query\":\"" + address + "\"}"
                : "{\"status\":\"success\",\"countryCode\":\"" + code + "\",\"query\":\"" + address + "\"}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** The programme on now and the next one, or null (a 404) for a channel without a schedule. */
    private byte[] guide(String channelId) throws IOException {
        File file = new File(dataDir, "tvguide.example/" + channelId + ".txt");
        if (channelId.isEmpty() || !file.isFile()) return null;
        TreeMap<Integer, String> schedule = new TreeMap<>();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.isBlank()) continue;
            LocalTime start = LocalTime.parse(line.substring(0, 5));
            schedule.put(start.toSecondOfDay(), line.substring(6).trim());
        }
        int now = LocalTime.now().toSecondOfDay();
        Integer current = schedule.floorKey(now) != null ? schedule.floorKey(now) : schedule.lastKey();
        Integer next = schedule.higherKey(now) != null ? schedule.higherKey(now) : schedule.firstKey();
        int secondsToNext = Math.floorMod(next - now - 1, 24 * 60 * 60) + 1;
        return ("{\"current_programm\":\"" + escape(schedule.get(current)) + "\",\"next_programm\":\""
                + escape(schedule.get(next)) + "\",\"time_start_next_programm\":" + secondsToNext + "}")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
