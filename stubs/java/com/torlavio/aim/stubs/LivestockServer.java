package com.torlavio.aim.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small in-memory stand-in for the livestock server, bound to 127.0.0.1. It is seeded from the
 * JSON files under the class path folder "/stubs-data/" and answers the app's "id/v1/" endpoints
 * with {"data":[...]} (errors: HTTP 400 {"message":"..."}), computing every answer from what was
 * seeded or posted. Records are kept as string maps.
 */
public class LivestockServer {
    private static final String API = "/id/v1/";
    private static final String IMAGES = "/images/";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset ISO = Charset.forName("ISO-8859-1");
    private static final Type LIST = new TypeToken<List<Map<String, String>>>() {}.getType();
    private static final Type LISTS = new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Map<String, Map<String, String>> tokens = new HashMap<>();
    private final List<Map<String, String>> users, translation, help;
    private final Map<String, List<Map<String, String>>> ref, reports;
    private final List<Map<String, String>> herds, animals, events, cases = new ArrayList<>(), images = new ArrayList<>();
    private final Map<String, byte[]> imageBytes = new HashMap<>();
    private int lastId;

    /** An uploaded file part of a multipart request. */
    private static class Upload {
        String filename;
        byte[] bytes;
    }

    /** Thrown to answer HTTP 400 with the message. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private LivestockServer(int port) throws IOException {
        users = gson.fromJson(seed("users"), LIST);
        translation = gson.fromJson(seed("translation"), LIST);
        help = gson.fromJson(seed("help"), LIST);
        ref = gson.fromJson(seed("reference"), LISTS);
        reports = gson.fromJson(seed("reports"), LISTS);
        Map<String, List<Map<String, String>>> records = gson.fromJson(seed("records"), LISTS);
        herds = records.get("herds");
        animals = records.get("animals");
        events = records.get("events");
        for (List<Map<String, String>> list : Arrays.asList(herds, animals, events)) {
            for (Map<String, String> m : list) {
                lastId = Math.max(lastId, Integer.parseInt(m.get("id")));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = a free port). */
    public static LivestockServer start(int port) throws IOException {
        return new LivestockServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash Retrofit needs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Copies of the stored herds (id, name, phone, phonetype, email, village (location id), gps, allowEdit). */
    public synchronized List<Map<String, String>> herds() {
        return copies(herds, null, null);
    }

    /** Copies of the animals of a herd (all animals when herdId is null; disposed ones have herdId ""). */
    public synchronized List<Map<String, String>> animals(String herdId) {
        return copies(animals, herdId == null ? null : "herdId", herdId);
    }

    /** The animal's events, oldest first: id, animalId, type, date, user, summary, data, plus every posted field. */
    public synchronized List<Map<String, String>> events(String animalId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : events) {
            if (e.get("animalId").equals(animalId)) {
                Map<String, String> m = new LinkedHashMap<>(gson.<Map<String, String>>fromJson(e.get("data"), new TypeToken<Map<String, String>>() {}.getType()));
                m.putAll(e);
                out.add(m);
            }
        }
        return out;
    }

    /** Copies of the disease cases (id, animalId, msgid, signs, diagnoses, drugs, eventId). */
    public synchronized List<Map<String, String>> cases() {
        return copies(cases, null, null);
    }

    /** Bytes of the files uploaded for an animal id or a case id, oldest first. */
    public synchronized List<byte[]> images(String ownerId) {
        List<byte[]> out = new ArrayList<>();
        for (Map<String, String> i : images) {
            if (i.get("ownerId").equals(ownerId)) {
                out.add(imageBytes.get(i.get("id")));
            }
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        LivestockServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- request handling

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(IMAGES)) {
                serveImage(ex, path.substring(IMAGES.length()));
                return;
            }
            if (!path.startsWith(API)) {
                throw new Fail("Unknown endpoint " + path);
            }
            String ep = path.substring(API.length());
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, Upload> files = new HashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), p);
            readBody(ex, p, files);
            Map<String, String> user = null;
            if (!ep.equals("auth/login")) {
                user = tokens.get(ex.getRequestHeaders().getFirst("token"));
                if (user == null) {
                    throw new Fail("Invalid token");
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(dispatch(ep, p, files, user)).getBytes(UTF8));
        } catch (Fail f) {
            send(ex, 400, "application/json; charset=utf-8", gson.toJson(map("message", f.getMessage())).getBytes(UTF8));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8", gson.toJson(map("message", "Server error: " + e)).getBytes(UTF8));
        }
    }

    private Object dispatch(String ep, Map<String, String> p, Map<String, Upload> files, Map<String, String> user) {
        switch (ep) {
            case "auth/login":
                return login(p);
            case "reference/translation":
                return wrap("translation", translation);
            case "reference/getHelp": {
                Map<String, String> h = find(help, "pageid", req(p, "pageid"), "Help page");
                return data(map("title", h.get("title"), "content", h.get("content")));
            }
            case "animal/species":
                return wrap("species", filter(ref.get("species"), "name", p, "id", "name"));
            case "animal/breeds": {
                List<Map<String, String>> breeds = p.get("species_id") == null ? ref.get("breeds")
                        : copies(ref.get("breeds"), "speciesId", p.get("species_id"));
                return wrap("breeds", filter(breeds, "name", p, "id", "name"));
            }
            case "animal/drugs":
                return wrap("drugs", filter(ref.get("drugs"), "name", p, "id", "name", "doseunits"));
            case "animal/signs":
                return wrap("signs", filter(ref.get("signs"), "sign", p, "id", "sign"));
            case "animal/diseases":
                return wrap("diseases", filter(ref.get("diseases"), "diseases", p, "id", "diseases"));
            case "animal/procedures":
                return wrap("procedures", filter(ref.get("procedures"), "name", p, "id", "name"));
            case "herd/location":
                return wrap("locations", filter(ref.get("villages"), "name", p, "id", "code", "name"));
            case "herd/list": {
                int page = number(p.get("page"), 1), limit = number(p.get("limit"), 10);
                List<Object> out = new ArrayList<>();
                for (int i = Math.max(0, (page - 1) * limit); i < herds.size() && out.size() < limit; i++) {
                    out.add(herdJson(herds.get(i)));
                }
                return wrap("herds", out);
            }
            case "herd/search": {
                String term = lower(p.get("term"));
                List<Object> out = new ArrayList<>();
                for (Map<String, String> h : herds) {
                    if (lower(h.get("name")).contains(term) || lower(h.get("phone")).contains(term)) {
                        out.add(herdJson(h));
                    }
                }
                return wrap("herds", out);
            }
            case "herd/load":
                return data(herdJson(find(herds, "id", req(p, "herd_id"), "Herd")));
            case "animal/load":
                return data(animalJson(animal(p)));
            case "animal/history":
                return history(animal(p).get("id"));
            case "event/load": {
                Map<String, String> e = find(events, "id", req(p, "event_id"), "Event");
                return data(map("eventType", e.get("type"), "eventDate", e.get("date"), "user", e.get("user"),
                        "eventData", e.get("summary"), "data", e.get("data")));
            }
            case "animal/images": {
                String animalId = animal(p).get("id");
                List<Object> out = new ArrayList<>();
                for (Map<String, String> i : images) {
                    if (i.get("ownerId").equals(animalId)) {
                        out.add(map("thumbnail", i.get("url")));
                    }
                }
                return wrap("thumbnails", out);
            }
            case "animal/addimage":
                return data(map("result", "ok", "message", "Image uploaded", "imageurl", store(animal(p).get("id"), files)));
            case "case/addImage": {
                Map<String, String> c = find(cases, "id", req(p, "case_id"), "Case");
                return data(map("result", "ok", "message", "Image uploaded", "imageurl", store(c.get("id"), files)));
            }
            case "case/report":
                return caseReport(p, user);
            case "owner/herdRegistration": {
                Map<String, String> h = new LinkedHashMap<>();
                h.put("id", nextId());
                h.put("allowEdit", "true");
                saveHerd(h, req(p, "owner_name"), p);
                herds.add(h);
                return data(map("result", "ok", "message", "Herd saved"));
            }
            case "owner/update": {
                Map<String, String> h = find(herds, "id", req(p, "herd_id"), "Herd");
                editable(h);
                saveHerd(h, req(p, "name"), p);
                return data(map("result", "ok", "message", "Herd updated"));
            }
            case "owner/animalRegistration": {
                Map<String, String> h = find(herds, "id", req(p, "owner_id"), "Herd");
                editable(h);
                Map<String, String> a = new LinkedHashMap<>();
                a.put("id", nextId());
                a.put("herdId", h.get("id"));
                a.put("image", "");
                saveAnimal(a, p);
                animals.add(a);
                return data(map("result", "Animal saved", "message", a.get("id")));
            }
            case "owner/animalUpdate":
                saveAnimal(animal(p), p);
                return data(map("result", "ok", "message", "Animal updated"));
            case "owner/sale": {
                Map<String, String> a = inHerd(animal(p));
                Map<String, String> from = find(herds, "id", a.get("herdId"), "Herd");
                Map<String, String> to = find(herds, "id", req(p, "buyer_id"), "Buyer herd");
                if (p.get("herd_id") != null && !p.get("herd_id").equals(a.get("herdId"))) {
                    throw new Fail("Animal " + a.get("id") + " is not in herd " + p.get("herd_id"));
                }
                if (to == from) {
                    throw new Fail("The buyer already owns this animal");
                }
                a.put("herdId", to.get("id"));
                addEvent(a, "Sale", "Sold by " + from.get("name") + " to " + to.get("name"), p, user);
                return data(map("result", "ok", "message", "Animal sold to " + to.get("name")));
            }
            case "owner/disposal": {
                Map<String, String> a = inHerd(animal(p));
                String[] reasons = {"Dead", "Stolen", "Slaughtered", "Sold", "Culled", "Change of owner"};
                int type = number(req(p, "disposal_type"), 0);
                if (type < 1 || type > reasons.length) {
                    throw new Fail("Unknown disposal type " + p.get("disposal_type"));
                }
                a.put("herdId", "");
                addEvent(a, "Disposal", reasons[type - 1], p, user);
                return data(map("result", "ok", "message", "Animal removed from the herd"));
            }
            case "owner/change": {
                Map<String, String> a = animal(p);
                String old = a.get("identification");
                a.put("identification", req(p, "new_id"));
                addEvent(a, "Change of identification", old + " to " + a.get("identification"), p, user);
                return data(map("result", "ok", "message", "Identification changed"));
            }
            case "report/getList":
                return wrap("userreports", filter(reports.get("userreports"), "title", new HashMap<String, String>(), "id", "title"));
            case "report/herd":
                return wrap("herdreports", reports.get("herdreports"));
            case "report/detail":
                return report(find(reports.get("userreports"), "id", req(p, "id"), "Report"));
            default:
                if (ep.startsWith("event/")) {
                    return event(ep.substring(6), p, user);
                }
                throw new Fail("Unknown endpoint " + ep);
        }
    }

    private Object login(Map<String, String> p) {
        for (Map<String, String> u : users) {
            if (u.get("username").equals(p.get("username")) && u.get("password").equals(p.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                return data(map("userid", u.get("userid"), "name", u.get("name"), "email", u.get("email"),
                        "clientcode", u.get("clientcode"), "token", token));
            }
        }
        throw new Fail("Wrong username or password");
    }

    /** Records one of the event/* posts. */
    private Object event(String kind, Map<String, String> p, Map<String, String> user) {
        Map<String, String> a = animal(p);
        String type, summary;
        switch (kind) {
            case "oestrus":
                type = "Oestrus";
                summary = "In heat";
                break;
            case "insemination":
                type = "Artificial insemination";
                summary = "Bull " + req(p, "bull_id") + ", batch " + req(p, "batch_id");
                break;
            case "mating": {
                type = "Natural mating";
                Map<String, String> h = p.get("herd_id") == null ? null : first(herds, "id", p.get("herd_id"));
                summary = "Bull " + req(p, "bull_id") + (h != null ? " of " + h.get("name") : "");
                break;
            }
            case "pregnancy":
                type = "Pregnancy test";
                summary = "true".equals(req(p, "is_pregnant")) ? "Pregnant, " + number(p.get("months"), 0) + " months" : "Not pregnant";
                break;
            case "birth":
                type = "Birth";
                summary = ("true".equals(req(p, "is_live")) ? "Live " : "Dead ")
                        + ("1".equals(p.get("sex_id")) || "2".equals(p.get("sex_id")) ? lower(sexLabel(p.get("sex_id"))) + " " : "")
                        + "calf " + str(p.get("calf_id")) + ", born " + req(p, "birth_date");
                break;
            case "abortion":
                type = "Abortion";
                summary = "Trimester " + req(p, "trimester");
                break;
            case "prostaglandin":
                type = "Prostaglandin";
                summary = "Injected on " + req(p, "penyuntikan_date");
                break;
            case "sapih":
                type = "Weaning";
                summary = "Weaned on " + req(p, "sapih_date");
                break;
            case "treatment":
                type = "Treatment";
                summary = drugs(req(p, "treatments"));
                break;
            case "procedure":
                type = "Procedure";
                summary = find(ref.get("procedures"), "id", req(p, "procedure_id"), "Procedure").get("name");
                break;
            case "weight": {
                type = "Weight";
                String w = req(p, "weight"), scale = str(p.get("scale_type"));
                summary = scale.equals("15") ? "Condition score " + w : w + " kg"
                        + (scale.equals("4") ? " (scales)" : scale.equals("13") ? " (girth tape)" : scale.equals("14") ? " (visual estimate)" : "");
                break;
            }
            case "size":
                type = "Size";
                summary = "Chest girth " + req(p, "ld") + " cm, withers height " + req(p, "tg") + " cm, body length " + req(p, "pb") + " cm";
                break;
            default:
                throw new Fail("Unknown endpoint event/" + kind);
        }
        addEvent(a, type, summary, p, user);
        return data(map("result", "ok", "message", type + " saved"));
    }

    private Object caseReport(Map<String, String> p, Map<String, String> user) {
        Map<String, String> a = animal(p);
        List<String> parts = new ArrayList<>();
        String signs = names(str(p.get("signs")), ref.get("signs"), "sign");
        String diagnoses = names(str(p.get("diagnoses")), ref.get("diseases"), "diseases");
        String drugs = p.get("drugs") == null ? "" : drugs(p.get("drugs"));
        if (!signs.isEmpty()) parts.add("Signs: " + signs);
        if (!diagnoses.isEmpty()) parts.add("Diagnosis: " + diagnoses);
        if (!drugs.isEmpty()) parts.add("Drugs: " + drugs);
        Map<String, String> e = addEvent(a, "Disease report", parts.isEmpty() ? "No findings" : String.join("; ", parts), p, user);
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", nextId());
        c.put("animalId", a.get("id"));
        c.put("msgid", nextId());
        c.put("signs", str(p.get("signs")));
        c.put("diagnoses", str(p.get("diagnoses")));
        c.put("drugs", str(p.get("drugs")));
        c.put("eventId", e.get("id"));
        cases.add(c);
        return data(map("result", "Report saved", "message", "Case " + c.get("id") + " saved", "caseid", c.get("id"), "msgid", c.get("msgid")));
    }

    private Object history(String animalId) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, String> e : events) {
            if (e.get("animalId").equals(animalId)) {
                if (!groups.containsKey(e.get("type"))) {
                    groups.put(e.get("type"), new ArrayList<>());
                }
                groups.get(e.get("type")).add(map("id", e.get("id"), "event", e.get("summary"), "date", e.get("date")));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            out.add(map("title", g.getKey(), "events", g.getValue()));
        }
        return wrap("groups", out);
    }

    /** A report definition's counts as a table and a chart; the definition's type comes first. */
    private Object report(Map<String, String> def) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        String column;
        switch (def.get("groupBy")) {
            case "herd":
                column = "Herd";
                for (Map<String, String> h : herds) {
                    counts.put(h.get("name") + " (" + h.get("id") + ")", copies(animals, "herdId", h.get("id")).size());
                }
                break;
            case "species":
                column = "Species";
                for (Map<String, String> a : animals) {
                    if (!a.get("herdId").isEmpty()) count(counts, speciesGroup(a.get("speciesId")));
                }
                break;
            case "sex":
                column = "Sex";
                for (Map<String, String> a : animals) {
                    if (!a.get("herdId").isEmpty()) count(counts, sexLabel(a.get("sex")));
                }
                break;
            default:
                column = "Event";
                for (Map<String, String> e : events) {
                    count(counts, e.get("type"));
                }
        }
        StringBuilder html = new StringBuilder("<table border=\"1\"><tr><th>" + column + "</th><th>Count</th></tr>");
        List<String> labels = new ArrayList<>(), values = new ArrayList<>();
        int total = 0;
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            html.append("<tr><td>").append(escape(c.getKey())).append("</td><td>").append(c.getValue()).append("</td></tr>");
            labels.add(c.getKey());
            values.add(String.valueOf(c.getValue()));
            total += c.getValue();
        }
        html.append("<tr><th>Total</th><th>").append(total).append("</th></tr></table>");
        Object table = map("type", "table", "datasets", Arrays.asList(map("title", def.get("title"), "html", html.toString())));
        Object chart = map("type", "chart", "datasets", Arrays.asList(map("label", def.get("title"), "labels", labels, "data", values)));
        return data(map("output", "chart".equals(def.get("type")) ? Arrays.asList(chart, table) : Arrays.asList(table, chart)));
    }

    // ---------------------------------------------------------------- records

    private Map<String, String> addEvent(Map<String, String> animal, String type, String summary, Map<String, String> fields, Map<String, String> user) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("id", nextId());
        e.put("animalId", animal.get("id"));
        e.put("type", type);
        e.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        e.put("user", user.get("name"));
        e.put("summary", summary);
        e.put("data", gson.toJson(fields));
        events.add(e);
        return e;
    }

    /** Sets a herd's fields from herdRegistration/update parameters (anynumber JSON, village code). */
    private void saveHerd(Map<String, String> h, String name, Map<String, String> p) {
        // An unknown village fails before anything of the herd has changed.
        if (p.get("village") != null) {
            h.put("village", find(ref.get("villages"), "code", p.get("village"), "Village").get("id"));
        }
        h.put("name", name);
        if (p.get("anynumber") != null) {
            JsonObject any = json(p.get("anynumber")).getAsJsonObject();
            String[] keys = {"mobile", "identity", "freeno"};
            h.put("phonetype", "3");
            h.put("phone", "");
            for (int i = 0; i < keys.length; i++) {
                String v = any.has(keys[i]) ? any.get(keys[i]).getAsString() : "";
                if (!v.isEmpty()) {
                    h.put("phonetype", String.valueOf(i + 1));
                    h.put("phone", v);
                    break;
                }
            }
        }
        h.put("gps", p.get("gps") != null ? p.get("gps") : str(h.get("gps")));
        h.put("email", p.get("email") != null ? p.get("email") : str(h.get("email")));
        if (!h.containsKey("village")) {
            throw new Fail("Missing village");
        }
    }

    /** Sets an animal's fields from animalRegistration/update parameters. */
    private void saveAnimal(Map<String, String> a, Map<String, String> p) {
        a.put("identification", req(p, "animal_identification"));
        if (p.get("species_id") != null || !a.containsKey("speciesId")) {
            String s = str(p.get("species_id"));
            if (!s.isEmpty() && first(ref.get("species"), "id", s) == null) {
                find(ref.get("breeds"), "id", s, "Species or breed");
            }
            a.put("speciesId", s);
        }
        if (p.get("sex") != null || !a.containsKey("sex")) {
            a.put("sex", str(p.get("sex")));
        }
        if (p.get("age_value") != null || p.get("age_units") != null || !a.containsKey("ageUnits")) {
            a.put("ageValue", str(p.get("age_value")));
            a.put("ageUnits", str(p.get("age_units")));
            int[] fields = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
            int unit = number(a.get("ageUnits"), 5), value = number(a.get("ageValue"), -1);
            String birth = "";
            if (unit >= 1 && unit <= 4 && value >= 0) {
                Calendar c = Calendar.getInstance();
                c.add(fields[unit - 1], -value);
                birth = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
            }
            a.put("dateBirth", birth);
        }
    }

    private String store(String ownerId, Map<String, Upload> files) {
        Upload u = files.get("image");
        if (u == null) {
            throw new Fail("Missing image");
        }
        Map<String, String> i = new LinkedHashMap<>();
        i.put("id", nextId());
        i.put("ownerId", ownerId);
        i.put("filename", u.filename);
        i.put("url", baseUrl() + IMAGES.substring(1) + i.get("id") + (lower(u.filename).endsWith(".png") ? ".png" : ".jpg"));
        images.add(i);
        imageBytes.put(i.get("id"), u.bytes);
        return i.get("url");
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        Map<String, String> i = find(images, "id", id, "Image");
        send(ex, 200, i.get("url").endsWith(".png") ? "image/png" : "image/jpeg", imageBytes.get(id));
    }

    private Object herdJson(Map<String, String> h) {
        List<Object> location = new ArrayList<>(), list = new ArrayList<>();
        Map<String, String> v = first(ref.get("villages"), "id", h.get("village"));
        if (v != null) {
            location.add(map("id", v.get("id"), "code", v.get("code"), "name", v.get("name")));
        }
        for (Map<String, String> a : animals) {
            if (a.get("herdId").equals(h.get("id"))) {
                list.add(animalJson(a));
            }
        }
        return map("id", h.get("id"), "name", h.get("name"), "phone", h.get("phone"), "phonetype", h.get("phonetype"),
                "email", h.get("email"), "allowEdit", h.get("allowEdit"), "location", location, "animals", list);
    }

    private Object animalJson(Map<String, String> a) {
        String[] units = {"day", "week", "month", "year"};
        int unit = number(a.get("ageUnits"), 5), value = number(a.get("ageValue"), -1);
        String age = unit >= 1 && unit <= 4 && value >= 0 ? value + " " + units[unit - 1] + (value == 1 ? "" : "s") : "Not available";
        String s = str(a.get("speciesId"));
        Map<String, String> sp = first(ref.get("species"), "id", s);
        Map<String, String> breed = first(ref.get("breeds"), "id", s);
        return map("id", a.get("id"), "identification", a.get("identification"),
                "species", sp != null ? sp.get("name") : breed != null ? breed.get("name") : "",
                "sex", sexLabel(a.get("sex")), "age", age, "image", str(a.get("image")), "dateBirth", str(a.get("dateBirth")));
    }

    private String speciesGroup(String id) {
        Map<String, String> breed = first(ref.get("breeds"), "id", id);
        Map<String, String> sp = first(ref.get("species"), "id", breed != null ? breed.get("speciesId") : id);
        return sp != null ? sp.get("name") : "Unknown";
    }

    private static String sexLabel(String code) {
        return "1".equals(code) ? "Male" : "2".equals(code) ? "Female" : "Not available";
    }

    /** "Name dose unit, ..." from a JSON array of {drug_id, dose}; rows without a drug are skipped. */
    private String drugs(String treatments) {
        List<String> out = new ArrayList<>();
        for (JsonElement el : jsonArray(treatments)) {
            JsonObject o = el.getAsJsonObject();
            String id = o.has("drug_id") ? o.get("drug_id").getAsString() : "";
            if (!id.isEmpty()) {
                Map<String, String> d = find(ref.get("drugs"), "id", id, "Drug");
                out.add(d.get("name") + " " + (o.has("dose") ? o.get("dose").getAsString() : "") + " " + d.get("doseunits"));
            }
        }
        return String.join(", ", out);
    }

    /** Names of the ids in a JSON array (empty ids skipped). */
    private String names(String ids, List<Map<String, String>> list, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement el : ids.isEmpty() ? new JsonArray() : jsonArray(ids)) {
            if (!el.getAsString().isEmpty()) {
                out.add(find(list, "id", el.getAsString(), key).get(key));
            }
        }
        return String.join(", ", out);
    }

    private Map<String, String> animal(Map<String, String> p) {
        return find(animals, "id", req(p, "animal_id"), "Animal");
    }

    private static Map<String, String> inHerd(Map<String, String> a) {
        if (a.get("herdId").isEmpty()) {
            throw new Fail("Animal " + a.get("id") + " is not in a herd");
        }
        return a;
    }

    private static void editable(Map<String, String> h) {
        if ("false".equals(h.get("allowEdit"))) {
            throw new Fail("Herd " + h.get("id") + " cannot be edited");
        }
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    // ---------------------------------------------------------------- helpers

    private static InputStreamReader seed(String name) {
        InputStream in = LivestockServer.class.getResourceAsStream("/stubs-data/" + name + ".json");
        if (in == null) {
            throw new IllegalStateException("Missing resource /stubs-data/" + name + ".json");
        }
        return new InputStreamReader(in, UTF8);
    }

    private static Map<String, Object> data(Object item) {
        return map("data", Arrays.asList(item));
    }

    private static Map<String, Object> wrap(String key, List<?> list) {
        return data(map(key, list));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    private static List<Map<String, String>> copies(List<Map<String, String>> list, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            if (key == null || value.equals(m.get(key))) {
                out.add(new LinkedHashMap<>(m));
            }
        }
        return out;
    }

    /** Entries whose label contains the "term" parameter, at most "rows" of them, with only the given keys. */
    private static List<Object> filter(List<Map<String, String>> list, String label, Map<String, String> p, String... keys) {
        String term = lower(p.get("term"));
        int rows = number(p.get("rows"), Integer.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            if (out.size() < rows && lower(m.get(label)).contains(term)) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : keys) {
                    item.put(k, str(m.get(k)));
                }
                out.add(item);
            }
        }
        return out;
    }

    private static Map<String, String> first(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) {
            if (m.get(key) != null && m.get(key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value, String what) {
        Map<String, String> m = first(list, key, value);
        if (m == null) {
            throw new Fail(what + " " + value + " not found");
        }
        return m;
    }

    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("Missing " + name);
        }
        return v;
    }

    private static int number(String s, int fallback) {
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("Not a number: " + s);
        }
    }

    private static void count(Map<String, Integer> counts, String key) {
        counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String lower(String s) {
        return str(s).toLowerCase(Locale.US);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonElement json(String s) {
        try {
            return new JsonParser().parse(s);
        } catch (RuntimeException e) {
            throw new Fail("Not valid JSON: " + s);
        }
    }

    private static JsonArray jsonArray(String s) {
        JsonElement el = json(s);
        if (!el.isJsonArray()) {
            throw new Fail("Not a JSON array: " + s);
        }
        return el.getAsJsonArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseUrlEncoded(String raw, Map<String, String> p) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> p, Map<String, Upload> files) throws IOException {
        String type = str(ex.getRequestHeaders().getFirst("Content-Type"));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        byte[] body = buf.toByteArray();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, ISO), p);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type, p, files);
        }
    }

    /** Parts with a filename go to files (bytes kept); all others are text fields, whatever their type. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            throw new Fail("Missing multipart boundary");
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(ISO), blank = "\r\n\r\n".getBytes(ISO);
        Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\""), filename = Pattern.compile("[;\\s]filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0 || (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd >= 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, UTF8);
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                Matcher n = name.matcher(headers), f = filename.matcher(headers);
                if (n.find()) {
                    if (f.find()) {
                        Upload u = new Upload();
                        u.filename = f.group(1);
                        u.bytes = data;
                        files.put(n.group(1), u);
                    } else {
                        p.put(n.group(1), new String(data, UTF8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
