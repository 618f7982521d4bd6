/*
 * Runs a local chat server: a Netty pipeline splits each TCP connection's byte stream into JSON
 * objects with JsonObjectDecoder, and one shared ChatHandler passes each object to onFrame, while
 * a MockWebServer dispatcher sends every HTTP request to answerHttp and storeUpload. onFrame,
 * unbind and storeUpload are synchronized on the server, so the users map (keyed
 * "entrance/brandId/userId") and the nextId counter are only changed under that lock; nextId
 * numbers both chat messages and stored upload files. Replies never go straight to the socket:
 * send appends them to a per-connection outbox, and drain writes the outbox's head and schedules
 * the next write on the channel's event loop. stop uses the event loop group that start creates,
 * so start must run first.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.json.JsonObjectDecoder;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GlobalEventExecutor;
import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in chat server for the app's socket module (com.example.socket), on 127.0.0.1.
 * <p>
 * Three TCP ports (customer service 9000, workes 9002, doctor 9003 by default) take the module's
 * unframed JSON objects. A user is (entrance, brandId, userId); the entrance comes from the
 * frame's "choose" ("11" workes, "12" doctor, else customer service), since the client may write
 * any dialect on any of its connections. Each frame with a userId binds that user to the
 * connection it came on. Type "1" (login) is answered {"result":{"message":"登陆成功","data":
 * "<realname or 用户>"}}; "10" (keep-alive) with {"type":"10","message":"连接中"}; "11"
 * (disconnect) unbinds; "5" (service request) only records a realname; "3" (chat) gets an id, is
 * kept in the sender's history and relayed as {"type":"3","id",..,"userId",..,"mesType",..,
 * "message",..} to every other connected user of the same entrance and brand, who keep it too;
 * "4" (history) is answered with the asker's kept messages after the given "id", one type-"4"
 * frame each. Frames to one connection go out at least 100 ms apart: the client has no framing.
 * <p>
 * An HTTP port (18080 by default) takes the module's multipart uploads, POST
 * /chatroom/upload/img and /chatroom/upload/audio, stores the file and answers
 * {"data":"http://127.0.0.1:port/files/name"}, which it serves.
 * <p>
 * Start: {@code main [customerPort workesPort doctorPort httpPort]}; tests use start(0, 0, 0, 0)
 * for free ports and the port getters.
 */
public class ChatServer {

    private static final long GAP_MS = 100;
    private static final AttributeKey<Deque<String>> OUTBOX = AttributeKey.valueOf("chatOutbox");

    /** A chat user and the messages kept for it. */
    private static final class User {
        final int entrance;
        final String brandId;
        final String userId;
        String realname = "";
        Channel channel;
        final List<JsonObject> messages = new ArrayList<JsonObject>();

        User(int entrance, String brandId, String userId) {
            this.entrance = entrance;
            this.brandId = brandId;
            this.userId = userId;
        }
    }

    private final Map<String, User> users = new HashMap<String, User>();
    private long nextId = 1;
    private EventLoopGroup group;
    private final List<Channel> listeners = new ArrayList<Channel>();
    private final ChannelGroup clients = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private final MockWebServer http = new MockWebServer();
    private File uploadDir;
    private int customerPort;
    private int workesPort;
    private int doctorPort;

    public void start(int customerPort, int workesPort, int doctorPort, int httpPort) throws IOException {
        uploadDir = Files.createTempDirectory("chat-uploads").toFile();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answerHttp(request);
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), httpPort);

        group = new NioEventLoopGroup();
        final ChatHandler handler = new ChatHandler();
        ServerBootstrap bootstrap = new ServerBootstrap().group(group)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.attr(OUTBOX).set(new ArrayDeque<String>());
                        clients.add(ch);
                        ch.pipeline().addLast(new JsonObjectDecoder(1 << 20), handler);
                    }
                });
        this.customerPort = bind(bootstrap, customerPort);
        this.workesPort = bind(bootstrap, workesPort);
        this.doctorPort = bind(bootstrap, doctorPort);
    }

    private int bind(ServerBootstrap bootstrap, int port) {
        Channel channel = bootstrap.bind(new InetSocketAddress("127.0.0.1", port)).syncUninterruptibly().channel();
        listeners.add(channel);
        return ((InetSocketAddress) channel.localAddress()).getPort();
    }

    public int getCustomerPort() {
        return customerPort;
    }

    public int getWorkesPort() {
        return workesPort;
    }

    public int getDoctorPort() {
        return doctorPort;
    }

    public int getHttpPort() {
        return http.getPort();
    }

    /** Closes every client connection; the server keeps listening (for reconnect tests). */
    public void dropClients() {
        clients.close().syncUninterruptibly();
    }

    public void stop() {
        for (Channel channel : listeners) {
            channel.close().syncUninterruptibly();
        }
        clients.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        try {
            http.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @ChannelHandler.Sharable
    private final class ChatHandler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
            onFrame(ctx.channel(), msg.toString(StandardCharsets.UTF_8));
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            unbind(ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private synchronized void onFrame(Channel channel, String text) {
        JsonObject in;
        try {
            in = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!in.has("userId")) {
            return;
        }
        String choose = str(in, "choose");
        int entrance = "11".equals(choose) ? 2 : "12".equals(choose) ? 3 : 1;
        String key = entrance + "/" + str(in, "brandId") + "/" + str(in, "userId");
        User user = users.get(key);
        if (user == null) {
            user = new User(entrance, str(in, "brandId"), str(in, "userId"));
            users.put(key, user);
        }
        String type = str(in, "type");
        if ("11".equals(type)) {
            if (user.channel == channel) {
                user.channel = null;
            }
            return;
        }
        user.channel = channel;
        if (!str(in, "realname").isEmpty()) {
            user.realname = str(in, "realname");
        }
        if ("1".equals(type)) {
            JsonObject result = new JsonObject();
            result.addProperty("message", "登陆成功");
            result.addProperty("data", user.realname.isEmpty() ? "用户" : user.realname);
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            send(channel, reply.toString());
        } else if ("10".equals(type)) {
            send(channel, "{\"type\":\"10\",\"message\":\"连接中\"}");
        } else if ("3".equals(type)) {
            relay(user, in);
        } else if ("4".equals(type)) {
            long after;
            try {
                after = Long.parseLong(str(in, "id"));
            } catch (NumberFormatException e) {
                after = 0;
            }
            for (JsonObject kept : user.messages) {
                if (kept.get("id").getAsLong() > after) {
                    JsonObject copy = kept.deepCopy();
                    copy.addProperty("type", "4");
                    send(channel, copy.toString());
                }
            }
        }
    }

    private void relay(User from, JsonObject in) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", "3");
        msg.addProperty("id", nextId++);
        msg.addProperty("userId", from.userId);
        msg.addProperty("brandId", from.brandId);
        for (String name : new String[]{"sendType", "mesType", "message", "voiceLength", "realname"}) {
            if (in.has(name)) {
                msg.add(name, in.get(name));
            }
        }
        from.messages.add(msg);
        for (User to : users.values()) {
            if (to != from && to.entrance == from.entrance && to.brandId.equals(from.brandId)
                    && to.channel != null && to.channel.isActive() && to.channel != from.channel) {
                to.messages.add(msg);
                send(to.channel, msg.toString());
            }
        }
    }

    private synchronized void unbind(Channel channel) {
        for (User user : users.values()) {
            if (user.channel == channel) {
                user.channel = null;
            }
        }
    }

    private static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Queues a frame; the queue is written one frame per GAP_MS. */
    private static void send(final Channel channel, String json) {
        final Deque<String> outbox = channel.attr(OUTBOX).get();
        synchronized (outbox) {
            outbox.add(json);
            if (outbox.size() > 1) {
                return; // a drain is already running
            }
        }
        channel.eventLoop().execute(new Runnable() {
            @Override
            public void run() {
                drain(channel, outbox);
            }
        });
    }

    private static void drain(final Channel channel, final Deque<String> outbox) {
        synchronized (outbox) {
            channel.writeAndFlush(Unpooled.copiedBuffer(outbox.peek(), StandardCharsets.UTF_8));
        }
        channel.eventLoop().schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (outbox) {
                    outbox.poll();
                    if (outbox.isEmpty()) {
                        return;
                    }
                }
                drain(channel, outbox);
            }
        }, GAP_MS, TimeUnit.MILLISECONDS);
    }

    private MockResponse answerHttp(RecordedRequest request) {
        String path = request.getPath();
        try {
            if ("POST".equals(request.getMethod())
                    && ("/chatroom/upload/img".equals(path) || "/chatroom/upload/audio".equals(path))) {
                File stored = storeUpload(request);
                if (stored == null) {
                    return new MockResponse().setResponseCode(400);
                }
                String url = "http://127.0.0.1:" + http.getPort() + "/files/" + stored.getName();
                JsonObject reply = new JsonObject();
                reply.addProperty("data", url);
                return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
                        .setBody(reply.toString());
            }
            if ("GET".equals(request.getMethod()) && path.startsWith("/files/")) {
                File file = new File(uploadDir, path.substring("/files/".length()));
                if (file.isFile() && file.getParentFile().equals(uploadDir)) {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                }
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Stores the first file part of a multipart/form-data body; null if there is none. */
    private synchronized File storeUpload(RecordedRequest request) throws IOException {
        String type = request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] body = request.getBody().readByteArray();
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int part = indexOf(body, delimiter, 0);
        while (part >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), part);
            int next = indexOf(body, delimiter, part + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, part, headersEnd - part, StandardCharsets.UTF_8);
            int name = headers.indexOf("filename=\"");
            if (name >= 0) {
                String fileName = headers.substring(name + 10, headers.indexOf('"', name + 10));
                File stored = new File(uploadDir, (nextId++) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
                int start = headersEnd + 4;
                int end = next - 2; // the CRLF before the delimiter
                Files.write(stored.toPath(), java.util.Arrays.copyOfRange(body, start, end));
                return stored;
            }
            part = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        int[] ports = {9000, 9002, 9003, 18080};
        for (int i = 0; i < args.length && i < ports.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        final ChatServer server = new ChatServer();
        server.start(ports[0], ports[1], ports[2], ports[3]);
        System.out.println("chat server on 127.0.0.1: customer " + server.getCustomerPort() + ", workes "
                + server.getWorkesPort() + ", doctor " + server.getDoctorPort() + ", http " + server.getHttpPort());
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
    }
}
