/*
 * Stand-in for the app's API server behind api.example, which can't be had here. It serves the
 * POST endpoints under /Api/ on 127.0.0.1, http on port 80 and https on 443 (certificate
 * stubs/api.example.p12 for api.example, password changeit); stubs/hosts points api.example here.
 * Its data starts from stubs/seed.json, with the readings dated back from the day it starts, and
 * what the app writes is kept until it stops. Form and multipart bodies are read alike.
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=example.api.ApiServer
 */
package example.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    static final DateTimeFormatter DATE = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);
    static final char[] PASSWORD = "changeit".toCharArray();

    public static HttpServer http;
    public static HttpsServer https;
    static JsonObject seed;
    /** equipment_id -> reading day -> [log id, reading] */
    static Map<String, TreeMap<LocalDate, String[]>> logs;
    /** login id -> the push token its last login sent */
    static Map<String, String> tokens;
    static int lastLogId;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("API stand-in serving http://api.example and https://api.example on 127.0.0.1");
    }

    /** Starts both listeners on fresh data from stubs/seed.json (paths from the project folder). */
    public static synchronized void start() throws Exception {
        try (Reader reader = new FileReader("stubs/seed.json", StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        logs = new HashMap<>();
        tokens = new HashMap<>();
        lastLogId = 0;
        LocalDate today = LocalDate.now();
        for (JsonElement element : seed.getAsJsonArray("equipment")) {
            JsonObject equipment = element.getAsJsonObject();
            JsonArray usage = equipment.getAsJsonArray("usage");
            TreeMap<LocalDate, String[]> days = new TreeMap<>();
            BigDecimal reading = equipment.get("first").getAsBigDecimal();
            if (usage.size() > 0) {
                days.put(today.minusDays(usage.size()), new String[]{"" + ++lastLogId, plain(reading)});
            }
            for (int i = 0; i < usage.size(); i++) {
                if (!usage.get(i).isJsonNull()) {
                    reading = reading.add(usage.get(i).getAsBigDecimal());
                    days.put(today.minusDays(usage.size() - 1 - i), new String[]{"" + ++lastLogId, plain(reading)});
                }
            }
            logs.put(equipment.get("equipment_id").getAsString(), days);
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/api.example.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/Api/", ApiServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** The push token that login id's last GetUserLogin sent. */
    public static synchronized String token(String loginId) {
        return tokens.get(loginId);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/Api/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Object answer;
        synchronized (ApiServer.class) {
            answer = answer(name, params(contentType == null ? "" : contentType, body));
        }
        byte[] out = answer == null ? ("No endpoint " + name).getBytes(StandardCharsets.UTF_8)
                : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The fields of a form or multipart body; a file part gives its file name. */
    static Map<String, String> params(String contentType, byte[] body) {
        Map<String, String> params = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (contentType.startsWith("multipart/") && boundary.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher field = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
                if (split < 0 || !field.find() || field.start() > split) {
                    continue;
                }
                String value = part.substring(split + 4, part.lastIndexOf("\r\n"));
                params.put(field.group(1), field.group(2) != null ? field.group(2)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static Object answer(String name, Map<String, String> p) {
        switch (name) {
            case "GetUserLogin": {
                for (JsonElement element : seed.getAsJsonArray("users")) {
                    JsonObject user = element.getAsJsonObject().deepCopy();
                    if (user.get("Login_id").getAsString().equals(p.get("loginId"))
                            && user.remove("Pwd").getAsString().equals(p.get("Pwd"))) {
                        tokens.put(p.get("loginId"), p.get("TokenNumber"));
                        return reply("0", "Login successful", user);
                    }
                }
                return reply("1", "Invalid login id or password", null);
            }
            case "EquipmentTypeList":
                return seed.getAsJsonArray("types");
            case "AllEquipmentList":
            case "EquipmentList": {
                JsonArray found = new JsonArray();
                for (JsonElement element : seed.getAsJsonArray("equipment")) {
                    JsonObject equipment = element.getAsJsonObject();
                    if (equipment.get("UserId").getAsString().equals(p.get("UserId")) && (name.equals("AllEquipmentList")
                            || equipment.get("EquipmentTypeId").getAsString().equals(p.get("EquipmentTypeId")))) {
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"equipment_id", "equipment_name", "equipment_code", "LocationName", "unit_name"}) {
                            row.add(key, equipment.get(key));
                        }
                        found.add(row);
                    }
                }
                return found.isEmpty() ? reply("1", "No equipment found", null) : reply("0", "", found);
            }
            case "EquipmentSaveData": {
                TreeMap<LocalDate, String[]> days = logs.get(p.get("equipment_id"));
                LocalDate day = date(p.get("Date"));
                if (days == null || day == null) {
                    return reply("1", "Unknown equipment or date", null);
                }
                String[] log = days.get(day);
                if (log == null) {
                    return reply("1", "No reading saved for " + p.get("Date"), null);
                }
                Map<String, String> object = new LinkedHashMap<>();
                object.put("equipment_daily_log_id", log[0]);
                object.put("equipment_daily_log_value", log[1]);
                return reply("0", "", object);
            }
            case "CreateUpdateEquipmentDailyLog": {
                TreeMap<LocalDate, String[]> days = logs.get(p.get("equipment_id"));
                LocalDate day = date(p.get("equipment_daily_log_date"));
                String id = p.get("equipment_daily_log_id");
                BigDecimal value;
                try {
                    value = new BigDecimal(p.get("equipment_daily_log_value"));
                } catch (RuntimeException e) {
                    return reply("1", "The reading must be a number", null);
                }
                if (days == null || day == null) {
                    return reply("1", "Unknown equipment or date", null);
                }
                if ("0".equals(id)) {
                    days.put(day, new String[]{"" + ++lastLogId, plain(value)});
                    return reply("0", "Reading saved", null);
                }
                for (Map.Entry<LocalDate, String[]> entry : days.entrySet()) {
                    if (entry.getValue()[0].equals(id)) {
                        days.remove(entry.getKey());
                        days.put(day, new String[]{id, plain(value)});
                        return reply("0", "Reading updated", null);
                    }
                }
                return reply("1", "No reading with id " + id, null);
            }
            case "DailyConsumedenergyReport":
                return report(p.get("EquimpmentID"), date(p.get("StartDate")), date(p.get("EndDate")));
            default:
                return null;
        }
    }

    /** A row per day with a reading from start to end; Consumption is the reading less the one before. */
    static Object report(String equipmentId, LocalDate start, LocalDate end) {
        JsonObject equipment = null;
        for (JsonElement element : seed.getAsJsonArray("equipment")) {
            if (element.getAsJsonObject().get("equipment_id").getAsString().equals(equipmentId)) {
                equipment = element.getAsJsonObject();
            }
        }
        if (equipment == null || start == null || end == null) {
            return reply("1", "Unknown equipment or date", null);
        }
        String type = "";
        for (JsonElement element : seed.getAsJsonArray("types")) {
            if (element.getAsJsonObject().get("Value").equals(equipment.get("EquipmentTypeId"))) {
                type = element.getAsJsonObject().get("Text").getAsString();
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        BigDecimal previous = null;
        for (Map.Entry<LocalDate, String[]> entry : logs.get(equipmentId).headMap(end, true).entrySet()) {
            BigDecimal reading = new BigDecimal(entry.getValue()[1]);
            String consumption = plain(previous == null ? BigDecimal.ZERO : reading.subtract(previous));
            previous = reading;
            if (entry.getKey().isBefore(start)) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ReadingDate", DATE.format(entry.getKey()));
            row.put("CurrentReading", plain(reading));
            row.put("Consumption", consumption);
            row.put("TotalConsumption", consumption);
            row.put("EquipmentName", equipment.get("equipment_name").getAsString());
            row.put("EquipmenCode", equipment.get("equipment_code").getAsString());
            row.put("EquimpmentType", type);
            row.put("UnitName", equipment.get("unit_name").getAsString());
            rows.add(row);
        }
        return rows.isEmpty() ? reply("1", "No readings of " + equipment.get("equipment_name").getAsString()
                + " from " + DATE.format(start) + " to " + DATE.format(end), null) : reply("0", "", rows);
    }

    static Map<String, Object> reply(String messageType, String message, Object object) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Message", message);
        reply.put("MessageType", messageType);
        reply.put("Object", object);
        return reply;
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String plain(BigDecimal number) {
        return number.stripTrailingZeros().toPlainString();
    }
}
