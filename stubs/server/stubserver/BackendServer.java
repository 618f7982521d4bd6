package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend API (its code is not in the project), on 127.0.0.1.
 * Answers each request path from {@code <dataDir>/<path>.json} (path without the leading "/"
 * and the query; the file holds the whole reply envelope, or the bytes of a picture), 404 when
 * there is no such file, and keeps every request for the run to read.
 */
public class BackendServer {

    /** One request the server received. */
    public static final class Recorded {
        public final String path;
        public final Headers headers;
        public final String body;

        Recorded(String path, Headers headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final File dataDir;
    private final MockWebServer server = new MockWebServer();
    private final List<Recorded> requests = new ArrayList<>();

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public void start() throws IOException {
        start(0);
    }

    private void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Writes the reply for {@code path} (e.g. "login/login"). */
    public void put(String path, String json) {
        put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes raw reply bytes for {@code path}, e.g. a picture under "img/". */
    public void put(String path, byte[] data) {
        File f = file(path);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The newest request for {@code path}, or null. */
    public Recorded last(String path) {
        String p = strip(path);
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(p)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    /** Deletes the data files and forgets the requests. */
    public void reset() {
        delete(dataDir, false);
        synchronized (requests) {
            requests.clear();
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        String path = strip(request.getPath());
        synchronized (requests) {
            requests.add(new Recorded(path, request.getHeaders(), request.getBody().readUtf8()));
        }
        File f = file(path);
        if (path.isEmpty() || !f.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        byte[] data = new byte[(int) f.length()];
        try (InputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(new okio.Buffer().write(data));
    }

    private File file(String path) {
        return new File(dataDir, strip(path) + ".json");
    }

    private static String strip(String path) {
        if (path == null) return "";
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private static void delete(File dir, boolean self) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f, true);
            }
        }
        if (self) dir.delete();
    }

    /** Serves a data folder: {@code BackendServer <dataDir> <port>}. */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(new File(args[0]));
        s.start(Integer.parseInt(args[1]));
        System.out.println("backend on " + s.url() + " serving " + args[0]);
    }
}
