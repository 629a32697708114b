/*
 * Stand-in server for the web services the app calls, which can't be reached here: login, masters,
 * inspection upload, welcome messages, more services and minimum salary rates. It answers on
 * 127.0.0.1:80 from the data files in stubs/server/data, by the request's parameters, with the
 * JSON the app reads; stubs/hosts points the services' host names at it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {
    private static final Path DATA = Paths.get("stubs", "server", "data");
    /** One line for each inspection that the upload service kept. */
    public static final List<String> UPLOADS = Collections.synchronizedList(new ArrayList<String>());
    /** The address of each request that a service answered, query included. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        server.createContext("/WebServices/MShikshaMitra.asmx/Authenticate", json(StandInServer::login));
        server.createContext("/WebServices/ShalaDarpanService.asmx/MasterOfShalaDarpan", json(StandInServer::masters));
        server.createContext("/WebServices/ShalaDarpanService.asmx/SchoolInsepction", json(StandInServer::upload));
        server.createContext("/WebService/WebServiceMobile.asmx/Get_Notification", json(StandInServer::messages));
        server.createContext("/WebServices/Payment_Status.asmx/Get_Generic_Function", json(StandInServer::services));
        server.createContext("/Handlers/LabourSalary.ashx", json(StandInServer::salary));
        server.createContext("/media/", exchange -> send(exchange, "image/png", Files.readAllBytes(DATA.resolve("notice.png"))));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Stops answering, as when the services can't be reached; start answers again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    interface Service {
        JsonObject answer(Map<String, String> params) throws Exception;
    }

    private static HttpHandler json(Service service) {
        return exchange -> {
            REQUESTS.add(exchange.getRequestURI().toString());
            String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject answer;
            try {
                answer = service.answer(parseForm(query));
            } catch (Exception e) {
                answer = fail("Bad request: " + e.getMessage());
            }
            send(exchange, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        };
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static JsonElement read(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8));
    }

    private static JsonObject fail(String message) {
        JsonObject fail = new JsonObject();
        fail.addProperty("FAIL", message);
        return fail;
    }

    private static JsonObject success(String key) {
        JsonObject result = new JsonObject();
        JsonObject response = new JsonObject();
        response.addProperty("response", "SUCCESS");
        result.add(key, response);
        return result;
    }

    private static JsonObject login(Map<String, String> params) throws IOException {
        for (JsonElement user : read("users.json").getAsJsonArray()) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("username").getAsString().equals(params.get("username"))
                    && u.get("password").getAsString().equals(params.get("password"))) {
                return u.getAsJsonObject("profile");
            }
        }
        return fail("Invalid user name or password");
    }

    /** The masters, with the schools of the district and block asked for. */
    private static JsonObject masters(Map<String, String> params) throws IOException {
        JsonObject masters = read("masters.json").getAsJsonObject();
        JsonObject schools = masters.getAsJsonObject("DATA4");
        JsonArray rows = new JsonArray();
        for (JsonElement row : schools.getAsJsonArray("rows")) {
            JsonArray r = row.getAsJsonArray();
            if (r.get(3).getAsString().equals(params.get("DistrictId")) && r.get(4).getAsString().equals(params.get("BlockId"))) {
                rows.add(r);
            }
        }
        if (rows.size() == 0) {
            return fail("No schools found for district " + params.get("DistrictId") + " and block " + params.get("BlockId"));
        }
        schools.add("rows", rows);
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> table : masters.entrySet()) {
            answer.addProperty(table.getKey(), table.getValue().toString());
        }
        return answer;
    }

    private static boolean isKnownSchool(String diseCode) throws IOException {
        for (JsonElement row : read("masters.json").getAsJsonObject().getAsJsonObject("DATA4").getAsJsonArray("rows")) {
            if (row.getAsJsonArray().get(5).getAsString().equals(diseCode)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps an uploaded inspection whose XML is well formed and names a known school. */
    private static JsonObject upload(Map<String, String> params) throws IOException {
        String xml = params.get("XML");
        if (xml == null) {
            return fail("No inspection received");
        }
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return fail("The inspection is not well-formed XML");
        }
        Element root = document.getDocumentElement();
        Element fpa = (Element) root.getElementsByTagName("FPA").item(0);
        if (!"ROOT".equals(root.getTagName()) || fpa == null) {
            return fail("The inspection has no part A");
        }
        String diseCode = fpa.getAttribute("DISE_Code");
        if (!isKnownSchool(diseCode)) {
            return fail("Unknown DISE code " + diseCode);
        }
        int classes = 0;
        NamedNodeMap attributes = fpa.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            if (attributes.item(i).getNodeName().startsWith("CID")) {
                classes++;
            }
        }
        String summary = "DISE_Code=" + diseCode + " teachers=" + fpa.getAttribute("TRegular") + " classes=" + classes
                + " observations=" + root.getElementsByTagName("Observation").getLength()
                + " photos=" + root.getElementsByTagName("Photo").getLength() + " latitude=" + fpa.getAttribute("Latitude");
        UPLOADS.add(summary);
        System.out.println("Inspection received: " + summary);
        JsonObject answer = new JsonObject();
        answer.addProperty("SUCCESS", "Inspection of " + diseCode + " uploaded");
        return answer;
    }

    private static JsonObject messages(Map<String, String> params) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonElement message : read("messages.json").getAsJsonArray()) {
            if (message.getAsJsonObject().get("ApplicationId").getAsString().equals(params.get("ApplicationId"))) {
                rows.add(message);
            }
        }
        JsonObject answer = success("Result");
        answer.add("Rows", rows);
        return answer;
    }

    private static JsonObject services(Map<String, String> params) throws IOException {
        JsonArray details = new JsonArray();
        for (JsonElement function : read("services.json").getAsJsonArray()) {
            if (function.getAsJsonObject().get("Target_Audiance_ID").getAsString().equals(params.get("TargetAudianceID"))) {
                details.add(function);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Response", "SUCCESS");
        answer.add("Details", details);
        return answer;
    }

    private static JsonObject salary(Map<String, String> params) throws IOException {
        JsonObject answer = success("Result");
        answer.add("Data", read("salary.json"));
        return answer;
    }
}
