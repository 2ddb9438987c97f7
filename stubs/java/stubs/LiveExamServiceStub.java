/*
 * Stand-in for the live-exam web service (http://192.168.5.10x:8080/liveexam/...) and the content
 * hosts (*.example) that the app calls; neither can be reached from here. It listens on a free
 * 127.0.0.1 port and start() names it as the JVM's http.proxyHost/http.proxyPort, so the app's
 * coded URLs stay as they are and every request reaches this server, which answers by path alone.
 *
 * It works from a data folder:
 *   exams.json      the exam list, each exam with its passkey (never sent back)
 *   questions.json  the questions, each with its exam_id
 *   options.json    the options, each with its que_id
 *   files/          plain files (image lists, images, the quotes file), served by request path
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LiveExamServiceStub implements HttpHandler {
    private final HttpServer server;
    private final File data;
    /** The bodies of the results uploaded to submitResult, in the order received. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private LiveExamServiceStub(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on data and points the JVM's HTTP proxy setting at it. */
    public static LiveExamServiceStub start(File data) throws IOException {
        LiveExamServiceStub stub = new LiveExamServiceStub(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    /**
     * Stops the server. The proxy setting keeps naming its closed port on 127.0.0.1, so a later
     * call fails here instead of leaving the machine for a coded address.
     */
    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.equals("/liveexam/getExamDetails")) {
                JsonArray exams = new JsonArray();
                for (JsonElement e : table("exams.json")) {
                    JsonObject exam = e.getAsJsonObject().deepCopy();
                    exam.remove("passkey");
                    exams.add(exam);
                }
                reply(exchange, 200, exams.toString());
            } else if (path.equals("/liveexam/registerForExam")) {
                reply(exchange, 200, register(JsonParser.parseString(body).getAsJsonObject()).toString());
            } else if (path.equals("/liveexam/getQuestions")) {
                reply(exchange, 200, questionsOf(examId(body)).toString());
            } else if (path.equals("/liveexam/getOptions")) {
                Set<String> queIds = new HashSet<String>();
                for (JsonElement q : questionsOf(examId(body))) {
                    queIds.add(q.getAsJsonObject().get("que_id").getAsString());
                }
                JsonArray options = new JsonArray();
                for (JsonElement o : table("options.json")) {
                    if (queIds.contains(o.getAsJsonObject().get("que_id").getAsString())) {
                        options.add(o);
                    }
                }
                reply(exchange, 200, options.toString());
            } else if (path.equals("/liveexam/submitResult")) {
                if (!exchange.getRequestMethod().equals("PUT")) {
                    reply(exchange, 405, "");
                    return;
                }
                received.add(body);
                reply(exchange, 200, "true");
            } else if (path.equals("/liveexam/getServerTime")) {
                JsonObject time = new JsonObject();
                time.addProperty("server_time",
                        new SimpleDateFormat("M/d/yy hh:mm a", Locale.US).format(new Date()));
                reply(exchange, 200, time.toString());
            } else {
                File file = new File(new File(data, "files"), path);
                if (file.isFile()) {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, "not found: " + path);
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, String.valueOf(e));
        }
    }

    /** flag "true" when the exam exists and the passkey is its own; msg says why not. */
    private JsonObject register(JsonObject candidate) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", "false");
        answer.addProperty("msg", "No such exam");
        for (JsonElement e : table("exams.json")) {
            JsonObject exam = e.getAsJsonObject();
            if (exam.get("exam_id").getAsString().equals(candidate.get("exam_id").getAsString())) {
                boolean ok = exam.get("passkey").getAsString().equals(candidate.get("passkey").getAsString());
                answer.addProperty("flag", String.valueOf(ok));
                answer.addProperty("msg", ok ? "Registered " + candidate.get("roll_no").getAsString()
                        : "Invalid passkey for " + exam.get("exam_name").getAsString());
            }
        }
        return answer;
    }

    private JsonArray questionsOf(String examId) throws IOException {
        JsonArray questions = new JsonArray();
        for (JsonElement q : table("questions.json")) {
            if (q.getAsJsonObject().get("exam_id").getAsString().equals(examId)) {
                questions.add(q);
            }
        }
        return questions;
    }

    private static String examId(String body) {
        return JsonParser.parseString(body).getAsJsonObject().get("exam_id").getAsString();
    }

    private JsonArray table(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int len;
        while ((len = in.read(b)) != -1) {
            bytes.write(b, 0, len);
        }
        return bytes.toByteArray();
    }
}
