/*
 * API stand-in: a small working replacement of the company's API server
 * (https://api.carrental.example/api/), which can't be had here. Tests start it in-process and the
 * README's start command runs main(); the app reaches it through the indusgo.api setting.
 *
 * It serves the endpoints of the app's RequestInterface under both /api/CustApp/ and /api/User/,
 * with the reply keys of JSONResponse, TakeResult, AddLicenseJsonResponse and the model classes.
 * Everything is computed from the seed data (stubs/api/seed.json, read fresh on every start) and
 * the request, and the state lives in memory. OTPs are random and printed to System.out (the SMS
 * and e-mail stand-in), as is every request line. Payments are recorded as sent: no gateway.
 * The seed's car, promo and licence pictures are served as plain cards under /static/.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ApiServer {

    static final String SEED = "stubs/api/seed.json";
    static final long HOUR = 3600_000L;
    static final Pattern ENDPOINT = Pattern.compile("/api/(?:CustApp|User)/([^/]+)/?", Pattern.CASE_INSENSITIVE);
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // Date formats of requests and replies (design.md "Dates the callers parse").
    static final String TRIP_IN = "dd/MMM/yyyy H:m";            // pickupDate + " " + pickupTime
    static final String PROFILE_OUT = "MMM dd yyyy hh:mma";      // getProfile bookings
    static final String LIVE_OUT = "dd MMM yyyy HH:mm";          // getLiveBookingList, receipts
    static final String NOTIFICATION_OUT = "yyyy-MM-dd'T'HH:mm:ss";

    private final HttpServer http;
    private final String root;
    private final SecureRandom random = new SecureRandom();

    // Seed and state, all in memory.
    private JsonObject searchSettings, pricing;
    private JsonArray states, cities, locations, carGroups, models, fleet, addons, coupons;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> bookings = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();      // token -> userCode
    private final Map<String, String> lastOtps = new HashMap<>();      // mobile or e-mail -> last OTP
    private final Map<String, String[]> pendingOtps = new HashMap<>(); // userCode + kind -> {target, otp}
    private final Map<String, byte[]> images = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        loadSeed();
        http.createContext("/", this::serve);
        http.start();
    }

    // ------------------------------------------------------------------ public API

    /** Binds 127.0.0.1 on a free port, loads the seed and returns the running server. */
    public static ApiServer start() {
        return start(0);
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start: " + e, e);
        }
    }

    /** "http://127.0.0.1:<port>/api/"; the app uses root()+"CustApp/" and root()+"User/". */
    public String root() {
        return root;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP sent to that mobile number (with or without the 91 prefix) or e-mail, or null. */
    public synchronized String lastOtp(String mobileOrEmail) {
        String otp = lastOtps.get(mobileOrEmail);
        return otp != null ? otp : lastOtps.get("91" + mobileOrEmail);
    }

    /** Signs a seeded (or registered) user in and returns a valid token. */
    public synchronized String login(String email) {
        JsonObject u = userByEmail(email);
        if (u == null) throw new IllegalArgumentException("no user " + email);
        return newSession(u);
    }

    /** Drops every change and reads the seed again, for a test that starts afresh. */
    public synchronized void reset() {
        users.clear();
        bookings.clear();
        notifications.clear();
        sessions.clear();
        lastOtps.clear();
        pendingOtps.clear();
        try {
            loadSeed();
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not read its seed: " + e, e);
        }
    }

    /** A field of the account with that e-mail (its userDetails keys, e.g. "Mobile"), or null. */
    public synchronized String user(String email, String key) {
        JsonObject u = userByEmail(email);
        return u == null ? null : s(u, key);
    }

    /** The user code of the account with that e-mail, or null. */
    public synchronized String userCode(String email) {
        JsonObject u = userByEmail(email);
        return u == null ? null : s(u, "userCode");
    }

    /** Start command: runs until killed, on the port given as first argument or a free one. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in listening at " + server.root());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            System.out.println(ex.getRequestMethod() + " " + path + (query != null ? "?" + query : ""));
            if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            Matcher m = ENDPOINT.matcher(path);
            JsonObject in = new JsonObject();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    in.addProperty(k, v);
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!body.isEmpty()) {
                JsonElement parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) parsed.getAsJsonObject().entrySet().forEach(e -> in.add(e.getKey(), e.getValue()));
            }
            JsonObject reply = null;
            if (m.matches()) {
                synchronized (this) {
                    reply = handle(m.group(1), in);
                }
            }
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            send(ex, 500, "application/json; charset=utf-8", ("{\"error\":" + GSON.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The seed's car, promo and licence pictures: a grey card with the file name on it. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xDDE3EA));
            g.fillRect(0, 0, 320, 200);
            try {
                g.setColor(new Color(0x2E3A48));
                g.drawString(path.substring(path.lastIndexOf('/') + 1), 16, 104);
            } catch (Throwable noFonts) {
                // A machine without fonts still gets the plain card.
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return png;
    }

    /** One handler per endpoint; null for an unknown name (404). */
    private JsonObject handle(String endpoint, JsonObject in) {
        switch (endpoint.toLowerCase(Locale.ROOT)) {
            case "getcity": return getCity(in);
            case "getlocation": return getLocation(in);
            case "getlocationbycategory": return getLocationByCategory(in);
            case "getlocationsubscription": return getLocationSubscription(in);
            case "getsearchsettings": return wrap("SearchSettigsList", searchSettings.deepCopy());
            case "getcargroup": return getCarGroup();
            case "getcarlist": return getCarList(in, false);
            case "getcarlistsubscription": return getCarList(in, true);
            case "appregister": return appRegister(in);
            case "appvalidateuser": return appValidateUser(in);
            case "updateappuser": return updateAppUser(in);
            case "forgotpassword": return forgotPassword(in);
            case "sendotpforusermobileupdateapp": return sendOtp(in, "Mobile", "newMobile");
            case "sendotpforuseremailupdateapp": return sendOtp(in, "Email", "newEmail");
            case "verifyotpforusermobileupdateapp": return verifyOtp(in, "Mobile", "newMobile");
            case "verifyotpforuseremailupdateapp": return verifyOtp(in, "Email", "newEmail");
            case "getuserprofile": return getUserProfile(in);
            case "getprofile": return getProfile(in);
            case "getlivebookinglist": return getLiveBookingList(in);
            case "getbookinginvoice": return getBookingInvoice(in);
            case "getlicence": return getLicence(in);
            case "addlicence": return addLicence(in);
            case "cancelbooking": return cancelBooking(in);
            case "saveadditionalbookingdetails": return saveAdditionalBookingDetails(in);
            case "getnotificationhistory": return getNotificationHistory(in);
            case "getcheckoutdetails": return getCheckOutDetails(in, false);
            case "getcheckoutdetailssubscription": return getCheckOutDetails(in, true);
            case "discount": return discount(in);
            case "savecheckoutdetails":
            case "savecheckoutdetailsnew": return saveCheckoutDetails(in);
            case "savepaymentdetails":
            case "savepaymentdetailsnew": return savePaymentDetails(in);
            case "checkoutdelete": return checkOutDelete(in);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ places, settings, groups

    private JsonObject getCity(JsonObject in) {
        boolean deliveryOnly = "1".equals(s(in, "HomeDelivery"));
        JsonArray list = new JsonArray();
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            if (deliveryOnly && !"1".equals(s(c, "homeDelivery"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("cityCode", s(c, "cityCode"));
            o.addProperty("cityName", s(c, "cityName"));
            o.addProperty("stcode", s(c, "stcode"));
            o.addProperty("stname", s(state(s(c, "stcode")), "stname"));
            o.addProperty("homeDelivery", s(c, "homeDelivery"));
            list.add(o);
        }
        return obj("CityList", list);
    }

    /** GetLocation with cityCode: that city's locations; without: all of them. */
    private JsonObject getLocation(JsonObject in) {
        String city = s(in, "cityCode");
        JsonArray list = new JsonArray();
        for (JsonElement e : locations) {
            if (city.isEmpty() || city.equals(s(e.getAsJsonObject(), "cityCode"))) list.add(locationInfo(e.getAsJsonObject()));
        }
        return obj("LocationList", list);
    }

    /** catCode 1 = cars, 2 = bikes: the locations that rent that category. */
    private JsonObject getLocationByCategory(JsonObject in) {
        JsonArray list = new JsonArray();
        for (JsonElement e : locations) {
            if (servesCategory(e.getAsJsonObject(), s(in, "catCode"))) list.add(locationInfo(e.getAsJsonObject()));
        }
        return obj("LocationList", list);
    }

    private JsonObject getLocationSubscription(JsonObject in) {
        JsonArray list = new JsonArray();
        for (JsonElement e : locations) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("subscription").getAsBoolean() && servesCategory(l, s(in, "catCode"))) list.add(locationInfo(l));
        }
        return obj("LocationList", list);
    }

    private boolean servesCategory(JsonObject location, String category) {
        return location.getAsJsonArray("categories").contains(new JsonPrimitive(category));
    }

    private JsonObject locationInfo(JsonObject l) {
        JsonObject city = city(s(l, "cityCode"));
        JsonObject o = new JsonObject();
        o.addProperty("locCode", s(l, "locCode"));
        o.addProperty("locName", s(l, "locName"));
        o.addProperty("cityCode", s(l, "cityCode"));
        o.addProperty("cityName", s(city, "cityName"));
        o.addProperty("extraCharge", s(l, "extraCharge"));
        o.addProperty("pickUpOffsetTime", s(l, "pickUpOffsetTime"));
        o.addProperty("homePageDisplay", s(l, "homePageDisplay"));
        o.addProperty("stcode", s(city, "stcode"));
        o.addProperty("stname", s(state(s(city, "stcode")), "stname"));
        return o;
    }

    private JsonObject getCarGroup() {
        JsonArray list = new JsonArray();
        for (JsonElement e : carGroups) list.add(e.deepCopy());
        return obj("carGroupList", list);
    }

    // ------------------------------------------------------------------ searches

    /**
     * GetCarList and GetCarListSubscription: the category's models kept at the pick-up location.
     * A trip search lists a model that is booked over the dates as sold out (groupCode "2"); a
     * subscription search leaves it out. Codes: "1" cars, "2" none at the place, "3" all booked,
     * "0" a bad request (message).
     */
    private JsonObject getCarList(JsonObject in, boolean subscription) {
        JsonObject trip = readTrip(in, subscription);
        if (trip.has("error")) return searchReply("0", s(trip, "error"), null);
        String category = s(in, "vehCategory").isEmpty() ? "1" : s(in, "vehCategory");
        String noun = "2".equals(category) ? "bikes" : "cars";
        JsonObject pick = location(s(trip, "pickLoc")), drop = location(s(trip, "dropLoc"));
        if (!servesCategory(pick, category)) return searchReply("2", "No " + noun + " available at " + s(pick, "locName"), null);
        if (subscription && !pick.get("subscription").getAsBoolean()) return searchReply("2", "No subscriptions at " + s(pick, "locName"), null);
        long start = trip.get("start").getAsLong(), end = trip.get("end").getAsLong();
        JsonArray available = new JsonArray(), soldOut = new JsonArray();
        int kept = 0;
        for (JsonElement e : models) {
            JsonObject m = e.getAsJsonObject();
            if (!category.equals(s(m, "category")) || fleetAt(s(pick, "locCode"), s(m, "modelCode")).size() == 0) continue;
            if (subscription && !m.has("subMonthly")) continue;
            kept++;
            boolean free = freeCar(s(m, "modelCode"), s(pick, "locCode"), start, end, null) != null;
            if (subscription) {
                if (free) available.add(subscriptionRow(m, pick, trip));
            } else {
                (free ? available : soldOut).add(carRow(m, pick, drop, start, end, free));
            }
        }
        if (kept == 0) return searchReply("2", "No " + noun + " available at " + s(pick, "locName"), null);
        available.addAll(soldOut);
        for (int i = 0; i < available.size(); i++) available.get(i).getAsJsonObject().addProperty("id", String.valueOf(i + 1));
        if (available.size() == 0) return searchReply("3", "All " + noun + " are booked for these dates", null);
        return searchReply("1", "Success", available);
    }

    private JsonObject searchReply(String code, String message, JsonArray cars) {
        JsonObject o = new JsonObject();
        o.add("resObj", res(code, message));
        o.add("carList", cars == null ? new JsonArray() : cars);
        return wrap("searchResposeNewList", o);
    }

    /** One CarListInfo row of a trip search, with its three packages priced for the trip. */
    private JsonObject carRow(JsonObject m, JsonObject pick, JsonObject drop, long start, long end, boolean free) {
        JsonObject row = carBasics(m, pick, drop);
        long hours = (long) Math.ceil((end - start) / (double) HOUR);
        JsonArray pkgs = m.getAsJsonArray("packages");
        JsonObject first = null;
        for (int i = 0; i < 3; i++) {
            JsonObject p = pkgs.get(i).getAsJsonObject();
            JsonObject probe = probe(m, pick, drop, start, end);
            probe.addProperty("pkgCode", s(p, "code"));
            JsonObject q = quote(probe);
            if (first == null) first = q;
            row.addProperty("pkg" + (i + 1) + "_eKm", fmt(n(q, "freeKm")));
            row.addProperty("pkg" + (i + 1) + "_rent", fmt(n(q, "rent")));
            row.addProperty("pkg" + (i + 1) + "_tCost", fmt(n(q, "total")));
            row.addProperty("pk" + (i + 1) + "_Code", s(p, "code"));
        }
        row.addProperty("deposit", fmt(n(first, "deposit")));
        row.addProperty("deliveryCharge", fmt(n(first, "deliveryCharge")));
        row.addProperty("pickupCharge", fmt(n(first, "pickupCharge")));
        row.addProperty("rent", fmt(n(first, "rent")));
        row.addProperty("totalCost", fmt(n(first, "total")));
        row.addProperty("EligibileKM", fmt(n(first, "freeKm")));
        row.addProperty("packageName", s(pkgs.get(0).getAsJsonObject(), "name"));
        row.addProperty("packageCode", s(pkgs.get(0).getAsJsonObject(), "code"));
        row.addProperty("tripDuration", String.valueOf(hours));
        row.addProperty("timeMsg", duration(hours));
        row.addProperty("Msg1", fmt(n(first, "freeKm")) + " km free");
        row.addProperty("Msg2", "\u20B9" + s(m, "ratePerExtraKm") + "/km beyond");
        String disable = "";
        if (n(m, "minHours") > hours) disable = "Minimum booking for this car is " + s(m, "minHours") + " hrs";
        if (start < System.currentTimeMillis() + Long.parseLong(s(pick, "pickUpOffsetTime")) * 60_000L) {
            disable = "Pick-up at " + s(pick, "locName") + " needs " + s(pick, "pickUpOffsetTime") + " minutes notice";
        }
        row.addProperty("disableBooking", disable.isEmpty() ? "0" : "1");
        row.addProperty("disableBookingMsg", disable);
        row.addProperty("groupCode", free ? "1" : "2");
        row.addProperty("availabilityStatus", free ? "1" : "2");
        row.addProperty("groupHead", free ? s(m, "modelName") : cityName(pick) + ", " + s(pick, "locName"));
        return row;
    }

    /** One CarListInfo row of a subscription search: package 1 is the whole period. */
    private JsonObject subscriptionRow(JsonObject m, JsonObject pick, JsonObject trip) {
        JsonObject row = carBasics(m, pick, pick);
        JsonObject probe = probe(m, pick, pick, trip.get("start").getAsLong(), trip.get("end").getAsLong());
        probe.addProperty("months", trip.get("months").getAsInt());
        JsonObject q = quote(probe);
        row.addProperty("pkg1_eKm", fmt(n(q, "freeKm")));
        row.addProperty("pkg1_rent", fmt(n(q, "rent")));
        row.addProperty("pkg1_tCost", fmt(n(q, "total")));
        row.addProperty("pk1_Code", "S" + trip.get("months").getAsInt());
        row.addProperty("deposit", fmt(n(q, "deposit")));
        row.addProperty("deliveryCharge", fmt(n(q, "deliveryCharge")));
        row.addProperty("pickupCharge", fmt(n(q, "pickupCharge")));
        row.addProperty("rent", fmt(n(q, "rent")));
        row.addProperty("totalCost", fmt(n(q, "total")));
        row.addProperty("EligibileKM", fmt(n(q, "freeKm")));
        row.addProperty("packageName", s(q, "pkgName"));
        row.addProperty("packageCode", "S" + trip.get("months").getAsInt());
        row.addProperty("tripDuration", s(trip, "months"));
        row.addProperty("timeMsg", s(q, "pkgName"));
        row.addProperty("Msg1", fmt(n(q, "freeKm")) + " km free");
        row.addProperty("Msg2", "\u20B9" + s(m, "ratePerExtraKm") + "/km beyond");
        row.addProperty("disableBooking", "0");
        row.addProperty("disableBookingMsg", "");
        row.addProperty("groupCode", "1");
        row.addProperty("availabilityStatus", "1");
        row.addProperty("groupHead", s(m, "modelName"));
        return row;
    }

    /** The pick-up and drop-off city and place keys that car rows and checkouts share. */
    private void addPlaces(JsonObject row, JsonObject pick, JsonObject drop) {
        row.addProperty("pickCtCode", s(pick, "cityCode"));
        row.addProperty("pickCtName", cityName(pick));
        row.addProperty("pickLocCode", s(pick, "locCode"));
        row.addProperty("pickLocName", s(pick, "locName"));
        row.addProperty("dropCtCode", s(drop, "cityCode"));
        row.addProperty("dropCtName", cityName(drop));
        row.addProperty("dropLocCode", s(drop, "locCode"));
        row.addProperty("dropLocName", s(drop, "locName"));
    }

    private JsonObject carBasics(JsonObject m, JsonObject pick, JsonObject drop) {
        JsonObject group = carGroup(m.get("cgCode").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("cmCode", s(group, "cgCode"));
        row.addProperty("cmName", s(group, "cgName"));
        row.addProperty("modelCode", s(m, "modelCode"));
        row.addProperty("modelName", s(m, "modelName"));
        addPlaces(row, pick, drop);
        row.addProperty("description", s(m, "description"));
        row.addProperty("modelDescription", s(m, "description"));
        row.addProperty("ratePerExtaKM", s(m, "ratePerExtraKm"));
        row.addProperty("ratePerExtaHr", s(m, "ratePerExtraHr"));
        row.addProperty("fuelStatus", "0");
        row.addProperty("capacity", s(m, "capacity"));
        row.addProperty("transmissionType", s(m, "transmissionType"));
        row.addProperty("fuelType", s(m, "fuelType"));
        row.addProperty("disMsg", s(searchSettings, "promoCode").isEmpty() ? ""
                : "Use " + s(searchSettings, "promoCode") + " for " + s(searchSettings, "promoPer") + "% off");
        row.addProperty("modelMsg", s(m, "modelMsg"));
        row.addProperty("modelImageUrl", s(m, "image"));
        row.addProperty("hubCode", s(pick, "locCode"));
        row.addProperty("hubName", s(pick, "locName"));
        return row;
    }

    /**
     * Reads and checks a trip: pickCity/pickLoc, dropCity/dropLoc (default: the pick-up),
     * pickupDate + pickupTime and dropoffDate + dropoffTime ("dd/MMM/yyyy", "HH:mm"; a
     * subscription's end is start + timePeriod months when timePeriod is given). Returns the trip
     * (pickLoc, dropLoc, start, end, months) or {"error": message}.
     */
    private JsonObject readTrip(JsonObject in, boolean subscription) {
        JsonObject pick = location(s(in, "pickLoc"));
        if (pick == null) return error("Select a pick-up location");
        JsonObject drop = s(in, "dropLoc").isEmpty() || s(in, "dropLoc").equals("null") ? pick : location(s(in, "dropLoc"));
        if (drop == null) return error("Select a drop-off location");
        if (!stateCode(pick).equals(stateCode(drop))) return error("Drop-off must be in the pick-up's state");
        Date start = parse(TRIP_IN, s(in, "pickupDate") + " " + s(in, "pickupTime"));
        if (start == null) return error("Select the pick-up date and time");
        int months = 0;
        Date end;
        if (subscription) {
            months = s(in, "timePeriod").isEmpty() ? 0 : Integer.parseInt(s(in, "timePeriod"));
            end = parse(TRIP_IN, s(in, "dropoffDate") + " " + s(in, "dropoffTime"));
            if (months == 0 && end != null) months = monthsBetween(start, end);
            if (months > 0) {
                Calendar c = Calendar.getInstance();
                c.setTime(start);
                c.add(Calendar.MONTH, months);
                end = c.getTime();
            }
            if (!pricing.getAsJsonObject("subscriptionDiscountPer").has(String.valueOf(months))) {
                return error("Subscriptions run for 1, 3, 6, 12 or 24 months");
            }
        } else {
            end = parse(TRIP_IN, s(in, "dropoffDate") + " " + s(in, "dropoffTime"));
            if (end == null) return error("Select the drop-off date and time");
        }
        if (start.getTime() < System.currentTimeMillis() - 5 * 60_000L) return error("The pick-up time has passed");
        if (!end.after(start)) return error("Drop-off must be after pick-up");
        JsonObject trip = new JsonObject();
        trip.addProperty("pickLoc", s(pick, "locCode"));
        trip.addProperty("dropLoc", s(drop, "locCode"));
        trip.addProperty("start", start.getTime());
        trip.addProperty("end", end.getTime());
        trip.addProperty("months", months);
        return trip;
    }

    /** The months from start that reach end, as SubscriptionActivity adds them (Calendar.MONTH). */
    private static int monthsBetween(Date start, Date end) {
        for (int months = 1; months <= 24; months++) {
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            c.add(Calendar.MONTH, months);
            if (!c.getTime().before(end)) return months;
        }
        return 0;
    }

    // ------------------------------------------------------------------ prices and availability

    private JsonObject probe(JsonObject m, JsonObject pick, JsonObject drop, long start, long end) {
        JsonObject b = new JsonObject();
        b.addProperty("modelCode", s(m, "modelCode"));
        b.addProperty("pickLoc", s(pick, "locCode"));
        b.addProperty("dropLoc", s(drop, "locCode"));
        b.addProperty("start", start);
        b.addProperty("end", end);
        b.add("addons", new JsonArray());
        b.addProperty("coupon", "");
        return b;
    }

    /**
     * Prices a booking (modelCode, pickLoc, dropLoc, start, end, pkgCode or months, addons,
     * coupon). Rent is the package's day rate times the started days (a subscription: the monthly
     * rate times the months less the period's discount); delivery and pick-up charges are the two
     * locations' extra charges; a one-way trip adds diffLocCharge; the coupon comes off the rent;
     * GST is CGST+SGST (same state) and the pick-up state's flood cess is added. Whole rupees.
     */
    private JsonObject quote(JsonObject b) {
        JsonObject m = model(s(b, "modelCode")), pick = location(s(b, "pickLoc")), drop = location(s(b, "dropLoc"));
        long hours = (long) Math.ceil((b.get("end").getAsLong() - b.get("start").getAsLong()) / (double) HOUR);
        int months = b.has("months") ? b.get("months").getAsInt() : 0;
        JsonObject q = new JsonObject();
        double rent, freeKm, deposit;
        if (months > 0) {
            double off = pricing.getAsJsonObject("subscriptionDiscountPer").get(String.valueOf(months)).getAsDouble();
            rent = Math.round(n(m, "subMonthly") * months * (100 - off) / 100);
            freeKm = n(m, "subKmPerMonth") * months;
            deposit = n(m, "subDeposit");
            q.addProperty("pkgName", months + (months == 1 ? " month" : " months") + " subscription");
            q.addProperty("pkgCode", "S" + months);
        } else {
            JsonObject p = pkg(m, s(b, "pkgCode"));
            long days = Math.max(1, (long) Math.ceil(hours / 24.0));
            rent = n(p, "perDay") * days;
            freeKm = n(p, "kmPerDay") * days;
            deposit = n(m, "deposit");
            q.addProperty("pkgName", s(p, "name"));
            q.addProperty("pkgCode", s(p, "code"));
        }
        double delivery = n(pick, "extraCharge"), pickup = n(drop, "extraCharge");
        double diffLoc = s(pick, "locCode").equals(s(drop, "locCode")) ? 0 : n(pricing, "diffLocCharge");
        double addonTotal = 0;
        for (JsonElement code : b.getAsJsonArray("addons")) addonTotal += n(addon(code.getAsString()), "addonAmount");
        JsonObject coupon = coupon(s(b, "coupon"));
        double discount = coupon != null && couponProblem(coupon, m, rent) == null ? couponDiscount(coupon, rent) : 0;
        double taxable = rent + delivery + pickup + diffLoc + addonTotal - discount;
        double gst = n(pricing, "gstPer");
        boolean sameState = stateCode(pick).equals(stateCode(drop));
        double cgst = sameState ? Math.round(taxable * gst / 200) : 0, igst = sameState ? 0 : Math.round(taxable * gst / 100);
        double floodPer = n(state(stateCode(pick)), "floodCessPer"), flood = Math.round(taxable * floodPer / 100);
        double tax = 2 * cgst + igst + flood;
        q.addProperty("hours", hours);
        q.addProperty("rent", rent);
        q.addProperty("freeKm", freeKm);
        q.addProperty("deposit", deposit);
        q.addProperty("deliveryCharge", delivery);
        q.addProperty("pickupCharge", pickup);
        q.addProperty("diffLocCharge", diffLoc);
        q.addProperty("addons", addonTotal);
        q.addProperty("discount", discount);
        q.addProperty("taxable", taxable);
        q.addProperty("cgst", cgst);
        q.addProperty("igst", igst);
        q.addProperty("floodCess", flood);
        q.addProperty("totalTax", tax);
        q.addProperty("cgstPer", sameState ? gst / 2 : 0);
        q.addProperty("igstPer", sameState ? 0 : gst);
        q.addProperty("floodCessPer", floodPer);
        q.addProperty("totalTaxPer", gst + floodPer);
        q.addProperty("total", taxable + tax);
        q.addProperty("payable", taxable + tax + deposit);
        return q;
    }

    /** Null when the coupon applies, else the reason. */
    private String couponProblem(JsonObject coupon, JsonObject m, double rent) {
        Date till = parse("yyyy-MM-dd HH:mm", s(coupon, "validTill") + " 23:59");
        if (till == null || till.getTime() < System.currentTimeMillis()) return "Coupon " + s(coupon, "code") + " has expired";
        if (!s(coupon, "category").isEmpty() && !s(coupon, "category").equals(s(m, "category"))) {
            return "Coupon " + s(coupon, "code") + " is not valid for this vehicle";
        }
        if (rent < n(coupon, "minRent")) return "Coupon " + s(coupon, "code") + " needs a rent of at least \u20B9" + fmt(n(coupon, "minRent"));
        return null;
    }

    private static double couponDiscount(JsonObject coupon, double rent) {
        if ("flat".equals(s(coupon, "type"))) return Math.min(n(coupon, "value"), rent);
        double d = Math.round(rent * n(coupon, "value") / 100);
        return n(coupon, "maxDiscount") > 0 ? Math.min(d, n(coupon, "maxDiscount")) : d;
    }

    /** A car of the model at the location that no holding booking uses over [start, end), or null. */
    private String freeCar(String modelCode, String locCode, long start, long end, String exceptBooking) {
        for (JsonElement c : fleetAt(locCode, modelCode)) {
            String reg = s(c.getAsJsonObject(), "reg");
            boolean taken = false;
            for (JsonObject b : bookings) {
                if (reg.equals(s(b, "carReg")) && holds(b) && !s(b, "bookingCode").equals(exceptBooking)
                        && b.get("start").getAsLong() < end && start < b.get("end").getAsLong()) {
                    taken = true;
                }
            }
            if (!taken) return reg;
        }
        return null;
    }

    /** Confirmed bookings hold their car; a pending checkout holds it until it times out. */
    private boolean holds(JsonObject b) {
        return "Confirmed".equals(s(b, "status")) || "Pending".equals(s(b, "status")) && !expired(b);
    }

    private boolean expired(JsonObject b) {
        return b.get("createdAt").getAsLong() + (long) n(pricing, "checkoutTimeoutMinutes") * 60_000L < System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ accounts

    /** Name, Email, Mobile (10 digits), Password: "1" registered, "0" and the reason. */
    private JsonObject appRegister(JsonObject in) {
        String name = s(in, "Name"), email = s(in, "Email"), mobile = s(in, "Mobile"), password = s(in, "Password");
        if (name.isEmpty() || email.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
            return obj("ApiResponse", res("0", "Name, e-mail, mobile and password are required"));
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return obj("ApiResponse", res("0", "Invalid e-mail address"));
        if (userByEmail(email) != null) return obj("ApiResponse", res("0", "E-mail already registered"));
        if (userByMobile(mobile) != null) return obj("ApiResponse", res("0", "Mobile number already registered"));
        JsonObject u = newUser(name, email, "sys");
        u.addProperty("Mobile", mobile);
        u.addProperty("Password", password);
        return obj("ApiResponse", res("1", "Registered"));
    }

    /**
     * Email, Password, Name, OauthProvider ("sys", "facebook" or "gmail"), OauthId. "sys" checks
     * the password; a social sign-in is trusted (the SDK stand-ins vouch for the e-mail) and
     * creates the account on first use (newUser "1"). Success: responseMessage "Verified".
     */
    private JsonObject appValidateUser(JsonObject in) {
        String email = s(in, "Email"), provider = s(in, "OauthProvider").isEmpty() ? "sys" : s(in, "OauthProvider");
        JsonObject login = new JsonObject();
        JsonObject u = userByEmail(email);
        boolean created = false;
        if ("sys".equals(provider)) {
            if (u == null) {
                login.add("resObj", res("0", "User Not Found"));
                return obj("userLogin", login);
            }
            if (!s(u, "Password").equals(s(in, "Password")) || s(u, "Password").isEmpty()) {
                login.add("resObj", res("0", "Invalid Password"));
                return obj("userLogin", login);
            }
        } else {
            if (email.isEmpty() || email.equals("null")) {
                login.add("resObj", res("0", "E-mail missing"));
                return obj("userLogin", login);
            }
            if (u == null) {
                String name = s(in, "Name");
                u = newUser(name.isEmpty() || name.equals("null") ? email.split("@")[0] : name, email, provider);
                u.addProperty("OauthId", s(in, "OauthId"));
                created = true;
            }
        }
        login.addProperty("token", newSession(u));
        login.add("userDetails", userDetails(u));
        login.add("resObj", res("1", "Verified"));
        login.addProperty("newUser", created ? "1" : "0");
        return obj("userLogin", login);
    }

    /** userCode, Name, DOB, Mobile: success answers responseCode = the user code, as the callers check. */
    private JsonObject updateAppUser(JsonObject in) {
        JsonObject u = user(s(in, "userCode"));
        if (u == null) return obj("ApiResponse", res("0", "User not found"));
        String mobile = s(in, "Mobile");
        if (!mobile.isEmpty()) {
            JsonObject other = userByMobile(mobile);
            if (other != null && other != u) return obj("ApiResponse", res("0", "Mobile number already registered"));
            u.addProperty("Mobile", mobile);
        }
        if (!s(in, "Name").isEmpty() && !s(in, "Name").equals("null")) u.addProperty("Name", s(in, "Name"));
        if (!s(in, "DOB").isEmpty()) u.addProperty("DOB", s(in, "DOB"));
        return obj("ApiResponse", res(s(u, "userCode"), "Profile updated"));
    }

    private JsonObject forgotPassword(JsonObject in) {
        JsonObject u = userByEmail(s(in, "email"));
        if (u == null) return obj("ApiResponseList", list(res("0", "E-mail not registered")));
        System.out.println("MAIL to " + s(u, "Email") + ": password reset link (mail stand-in)");
        return obj("ApiResponseList", list(res("1", "Password reset link sent to " + s(u, "Email"))));
    }



    /** token, userCode, newMobile or newEmail: "0" OTP sent; "1" and the reason otherwise. */
    private JsonObject sendOtp(JsonObject in, String field, String key) {
        if (!authorized(in, "userCode", "token")) return obj("ApiResponse", res("1", "Invalid Token"));
        String target = s(in, key);
        if ("Mobile".equals(field) ? !target.matches("(91)?\\d{10}") : !target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return obj("ApiResponse", res("1", "Invalid " + ("Mobile".equals(field) ? "mobile number" : "e-mail address")));
        }
        JsonObject other = "Mobile".equals(field) ? userByMobile(target) : userByEmail(target);
        if (other != null && !s(other, "userCode").equals(s(in, "userCode"))) {
            return obj("ApiResponse", res("1", ("Mobile".equals(field) ? "Mobile number" : "E-mail") + " already registered"));
        }
        pendingOtps.put(s(in, "userCode") + field, new String[]{target, otp(target)});
        return obj("ApiResponse", res("0", "OTP sent to " + target));
    }

    /** token, userCode, newMobile or newEmail, otp: "0" saved; "1" wrong OTP or token. */
    private JsonObject verifyOtp(JsonObject in, String field, String key) {
        if (!authorized(in, "userCode", "token")) return obj("ApiResponse", res("1", "Invalid Token"));
        String[] sent = pendingOtps.get(s(in, "userCode") + field);
        if (sent == null || !sent[0].equals(s(in, key)) || !sent[1].equals(s(in, "otp"))) {
            return obj("ApiResponse", res("1", "Invalid OTP"));
        }
        pendingOtps.remove(s(in, "userCode") + field);
        JsonObject u = user(s(in, "userCode"));
        u.addProperty(field, sent[0]);
        u.addProperty(field + "Verify", "1");
        return obj("ApiResponse", res("0", ("Mobile".equals(field) ? "Mobile number" : "E-mail") + " updated"));
    }

    private String otp(String target) {
        String otp = String.format("%04d", random.nextInt(10_000));
        lastOtps.put(target, otp);
        System.out.println("OTP for " + target + ": " + otp + " (SMS/e-mail stand-in)");
        return otp;
    }

    private JsonObject getUserProfile(JsonObject in) {
        JsonObject p = new JsonObject();
        if (!authorized(in, "pUserCode", "pToken")) {
            p.add("resObj", res("0", "Invalid Token"));
            return wrap("UserProfile", p);
        }
        JsonObject u = user(s(in, "pUserCode"));
        p.add("resObj", res("1", "Success"));
        p.add("userDetails", userDetails(u));
        p.add("savedLicence", u.getAsJsonArray("licences").deepCopy());
        return wrap("UserProfile", p);
    }

    private JsonObject userDetails(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"userCode", "Name", "Email", "Mobile", "Password", "DOB", "EmailVerify", "MobileVerify",
                "UserRole", "OauthProvider", "OauthId", "Age", "ImageUrl"}) {
            d.addProperty(k, s(u, k));
        }
        return d;
    }

    private JsonObject newUser(String name, String email, String provider) {
        int code = 1000;
        for (JsonObject u : users) code = Math.max(code, Integer.parseInt(s(u, "userCode")));
        JsonObject u = new JsonObject();
        u.addProperty("userCode", String.valueOf(code + 1));
        u.addProperty("Name", name);
        u.addProperty("Email", email);
        u.addProperty("Mobile", "");
        u.addProperty("Password", "");
        u.addProperty("OauthProvider", provider);
        u.add("licences", new JsonArray());
        fillUser(u);
        users.add(u);
        return u;
    }

    private static void fillUser(JsonObject u) {
        for (String k : new String[]{"Mobile", "Password", "DOB", "OauthId", "Age", "ImageUrl", "gstNo", "alternateNo", "outOfState"}) {
            if (!u.has(k)) u.addProperty(k, "");
        }
        if (!u.has("EmailVerify")) u.addProperty("EmailVerify", "1");
        if (!u.has("MobileVerify")) u.addProperty("MobileVerify", s(u, "Mobile").isEmpty() ? "0" : "1");
        if (!u.has("UserRole")) u.addProperty("UserRole", "Customer");
        if (!u.has("licences")) u.add("licences", new JsonArray());
    }

    private String newSession(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "userCode"));
        return token;
    }

    private boolean authorized(JsonObject in, String userKey, String tokenKey) {
        String code = sessions.get(s(in, tokenKey));
        return code != null && code.equals(s(in, userKey));
    }

    // ------------------------------------------------------------------ licences

    /** token, userCode, bkGuid, licence: [{dlCode ("0" = new), dlPage1, dlPage2}]; "Saved". */
    private JsonObject addLicence(JsonObject in) {
        if (!authorized(in, "userCode", "token")) return obj("ApiResponseList", list(res("0", "Invalid Token")));
        JsonObject u = user(s(in, "userCode"));
        JsonArray sent = in.has("licence") && in.get("licence").isJsonArray() ? in.getAsJsonArray("licence") : new JsonArray();
        if (sent.size() == 0) return obj("ApiResponseList", list(res("0", "Licence images missing")));
        int saved = 0;
        for (JsonElement e : sent) {
            JsonObject l = e.getAsJsonObject();
            String front = s(l, "dlPage1"), back = s(l, "dlPage2");
            if (!front.startsWith("http") || !back.startsWith("http")) return obj("ApiResponseList", list(res("0", "Licence images missing")));
            JsonObject target = null;
            for (JsonElement own : u.getAsJsonArray("licences")) {
                if (s(own.getAsJsonObject(), "dlCode").equals(s(l, "dlCode"))) target = own.getAsJsonObject();
            }
            if (target == null) {
                int code = 0;
                for (JsonObject other : users) {
                    for (JsonElement x : other.getAsJsonArray("licences")) code = Math.max(code, x.getAsJsonObject().get("dlCode").getAsInt());
                }
                target = new JsonObject();
                target.addProperty("dlCode", code + 1);
                u.getAsJsonArray("licences").add(target);
            }
            target.addProperty("dlPage1", front);
            target.addProperty("dlPage2", back);
            target.addProperty("dlVerified", 0);
            saved = target.get("dlCode").getAsInt();
        }
        for (JsonObject b : bookings) {
            if (s(b, "bkGuid").equals(s(in, "bkGuid")) && s(b, "userCode").equals(s(u, "userCode"))) {
                b.addProperty("dlCode", String.valueOf(saved));
                b.addProperty("licenceTime", System.currentTimeMillis());
            }
        }
        return obj("ApiResponseList", list(res("1", "Saved")));
    }

    /** userCode, dlCode, token: success answers responseCode = the user code, as CompletedFragment checks. */
    private JsonObject getLicence(JsonObject in) {
        JsonObject r = new JsonObject();
        if (!authorized(in, "userCode", "token")) {
            r.add("resObj", res("0", "Invalid Token"));
            return wrap("LicenceResList", r);
        }
        String dlCode = s(in, "dlCode");
        JsonArray found = new JsonArray();
        for (JsonElement l : user(s(in, "userCode")).getAsJsonArray("licences")) {
            if (dlCode.isEmpty() || dlCode.equals("0") || dlCode.equals(s(l.getAsJsonObject(), "dlCode"))) found.add(l.deepCopy());
        }
        r.add("resObj", res(s(in, "userCode"), found.size() > 0 ? "Success" : "Licence not found"));
        r.add("licenceList", found);
        return wrap("LicenceResList", r);
    }

    // ------------------------------------------------------------------ checkout and payment

    /**
     * GetCheckOutDetails(Subscription): token, userCode, modelCode, the trip fields of the search,
     * pricePkg (a package code such as "112", or the slot "1".."3"; ignored for a subscription,
     * which takes timePeriod), fuelStat. Creates a pending booking that holds a car until
     * checkoutTimeoutMinutes pass, and answers its checkout and the category's add-ons.
     */
    private JsonObject getCheckOutDetails(JsonObject in, boolean subscription) {
        JsonObject r = new JsonObject();
        if (!authorized(in, "userCode", "token")) {
            r.add("resObj", res("0", "Invalid Token"));
            return wrap("GetCkeckoutResponseList", r);
        }
        JsonObject m = model(s(in, "modelCode"));
        JsonObject trip = readTrip(in, subscription);
        String problem = m == null ? "Unknown car" : s(trip, "error");
        JsonObject pkg = null;
        if (problem.isEmpty() && !subscription) {
            pkg = pkg(m, s(in, "pricePkg"));
            if (pkg == null) problem = "Unknown price package " + s(in, "pricePkg");
        }
        if (problem.isEmpty() && subscription && !m.has("subMonthly")) problem = s(m, "modelName") + " is not offered on subscription";
        String reg = null;
        if (problem.isEmpty()) {
            reg = freeCar(s(m, "modelCode"), s(trip, "pickLoc"), trip.get("start").getAsLong(), trip.get("end").getAsLong(), null);
            if (reg == null) problem = "Sorry, " + s(m, "modelName") + " is sold out for these dates";
        }
        if (!problem.isEmpty()) {
            r.add("resObj", res("0", problem));
            return wrap("GetCkeckoutResponseList", r);
        }
        int code = 5000;
        for (JsonObject b : bookings) code = Math.max(code, Integer.parseInt(s(b, "bookingCode")));
        JsonObject b = probe(m, location(s(trip, "pickLoc")), location(s(trip, "dropLoc")), trip.get("start").getAsLong(), trip.get("end").getAsLong());
        b.addProperty("bookingCode", String.valueOf(code + 1));
        b.addProperty("bkGuid", UUID.randomUUID().toString());
        b.addProperty("userCode", s(in, "userCode"));
        b.addProperty("months", trip.get("months").getAsInt());
        b.addProperty("pkgCode", subscription ? "" : s(pkg, "code"));
        b.addProperty("status", "Pending");
        b.addProperty("createdAt", System.currentTimeMillis());
        b.addProperty("carReg", reg);
        b.addProperty("dlCode", "");
        b.addProperty("fuelStat", s(in, "fuelStat").isEmpty() ? "0" : s(in, "fuelStat"));
        fillBooking(b);
        bookings.add(b);
        r.add("resObj", res("1", "Success"));
        r.add("checkout", checkoutInfo(b));
        r.add("appAddons", addonsFor(s(m, "category")));
        return wrap("GetCkeckoutResponseList", r);
    }

    private JsonArray addonsFor(String category) {
        JsonArray list = new JsonArray();
        for (JsonElement e : addons) {
            JsonObject a = e.getAsJsonObject();
            if (category.equals(s(a, "category"))) {
                JsonObject o = new JsonObject();
                o.addProperty("addonCode", s(a, "addonCode"));
                o.addProperty("addonName", s(a, "addonName"));
                o.addProperty("addonAmount", s(a, "addonAmount"));
                list.add(o);
            }
        }
        return list;
    }

    /** CheckOutInfo of a booking; the amounts include its add-ons and coupon so far. */
    private JsonObject checkoutInfo(JsonObject b) {
        JsonObject m = model(s(b, "modelCode")), pick = location(s(b, "pickLoc")), drop = location(s(b, "dropLoc"));
        JsonObject q = quote(b);
        JsonObject c = new JsonObject();
        c.addProperty("bookingCode", s(b, "bookingCode"));
        c.addProperty("bookingID", s(b, "bookingId"));
        c.addProperty("bookingGUID", s(b, "bkGuid"));
        addPlaces(c, pick, drop);
        c.addProperty("modelName", s(m, "modelName"));
        c.addProperty("modelImageUrl", s(m, "image"));
        c.addProperty("picLocLat", s(pick, "lat"));
        c.addProperty("picLocLong", s(pick, "long"));
        c.addProperty("picCityRadius", s(city(s(pick, "cityCode")), "radius"));
        c.addProperty("dropLocLat", s(drop, "lat"));
        c.addProperty("dropLocLong", s(drop, "long"));
        c.addProperty("dropCityRadius", s(city(s(drop, "cityCode")), "radius"));
        c.addProperty("deliveryCharge", fmt(n(q, "deliveryCharge") + n(q, "pickupCharge")));
        c.addProperty("diffLocCharge", fmt(n(q, "diffLocCharge")));
        c.addProperty("pickChargeToggle", n(q, "pickupCharge") > 0 ? "1" : "0");
        c.addProperty("deposit", fmt(n(q, "deposit")));
        c.addProperty("totalTariff", fmt(n(q, "rent")));
        c.addProperty("checkTimeOut", s(pricing, "checkoutTimeoutMinutes"));
        c.addProperty("crCode", s(b, "carReg"));
        c.addProperty("Cgst", fmt(n(q, "cgst")));
        c.addProperty("Sgct", fmt(n(q, "cgst")));
        c.addProperty("Igst", fmt(n(q, "igst")));
        c.addProperty("floodCess", fmt(n(q, "floodCess")));
        c.addProperty("compCess", "0");
        c.addProperty("totalTax", fmt(n(q, "totalTax")));
        c.addProperty("CgstPer", fmt(n(q, "cgstPer")));
        c.addProperty("SgstPer", fmt(n(q, "cgstPer")));
        c.addProperty("IgstPer", fmt(n(q, "igstPer")));
        c.addProperty("FloodCessPer", fmt(n(q, "floodCessPer")));
        c.addProperty("compCessPer", "0");
        c.addProperty("totalTaxPer", fmt(n(q, "totalTaxPer")));
        c.addProperty("DiscountAmount", fmt(n(q, "discount")));
        c.addProperty("TaxableAmount", fmt(n(q, "taxable")));
        c.addProperty("TotalAmount", fmt(n(q, "total")));
        c.addProperty("TaxInclusive", "0");
        return c;
    }

    /** token, userCode, bookingCode, couponCode: the discount on the pending booking's rent, remembered for it. */
    private JsonObject discount(JsonObject in) {
        JsonObject r = new JsonObject();
        r.addProperty("DiscountAmount", "0");
        JsonObject b = ownBooking(in, "userCode", "token", "bookingCode");
        String problem = b == null ? (authorized(in, "userCode", "token") ? "Booking not found" : "Invalid Token") : null;
        JsonObject coupon = coupon(s(in, "couponCode"));
        if (problem == null && coupon == null) problem = "Invalid coupon code";
        if (problem == null) problem = couponProblem(coupon, model(s(b, "modelCode")), n(quote(b), "rent"));
        if (problem != null) {
            r.add("resObj", res("0", problem));
            return wrap("DiscountResponseList", r);
        }
        b.addProperty("coupon", s(coupon, "code"));
        r.addProperty("DiscountAmount", fmt(n(quote(b), "discount")));
        r.add("resObj", res("1", "Coupon " + s(coupon, "code") + " applied"));
        return wrap("DiscountResponseList", r);
    }

    /**
     * SaveCheckoutDetails(New): token, userCode, bookingCode, addons (add-on codes: ["1","3"], or
     * objects with addonCode, or "1,3"), couponCode (when sent: "" removes it), fuelStat. Stores
     * them on the pending booking and answers bkAmount, the amount to pay (total + deposit).
     */
    private JsonObject saveCheckoutDetails(JsonObject in) {
        JsonObject r = new JsonObject();
        JsonObject b = ownBooking(in, "userCode", "token", "bookingCode");
        String problem = b == null ? (authorized(in, "userCode", "token") ? "Booking not found" : "Invalid Token")
                : !"Pending".equals(s(b, "status")) ? "Booking already " + s(b, "status").toLowerCase(Locale.ROOT)
                : expired(b) ? "Checkout timed out" : null;
        JsonArray codes = new JsonArray();
        if (problem == null) {
            JsonElement sent = in.has("addons") ? in.get("addons") : in.get("addOns");
            List<String> raw = new ArrayList<>();
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray()) raw.add(e.isJsonObject() ? s(e.getAsJsonObject(), "addonCode") : e.getAsString());
            } else if (sent != null && sent.isJsonPrimitive()) {
                for (String part : sent.getAsString().split(",")) if (!part.trim().isEmpty()) raw.add(part.trim());
            }
            for (String code : raw) {
                JsonObject a = addon(code);
                if (a == null || !s(a, "category").equals(s(model(s(b, "modelCode")), "category"))) problem = "Unknown add-on " + code;
                else if (!codes.contains(new JsonPrimitive(code))) codes.add(code);
            }
        }
        if (problem == null && in.has("couponCode") && !s(in, "couponCode").isEmpty()) {
            JsonObject coupon = coupon(s(in, "couponCode"));
            problem = coupon == null ? "Invalid coupon code" : couponProblem(coupon, model(s(b, "modelCode")), n(quote(b), "rent"));
        }
        if (problem != null) {
            r.add("resObj", res("0", problem));
            return wrap("SaveCheckoutResList", r);
        }
        b.add("addons", codes);
        if (in.has("couponCode")) b.addProperty("coupon", s(in, "couponCode").toUpperCase(Locale.ROOT));
        if (!s(in, "fuelStat").isEmpty()) b.addProperty("fuelStat", s(in, "fuelStat"));
        r.add("resObj", res("1", "Saved"));
        r.addProperty("bkAmount", fmt(n(quote(b), "payable")));
        return wrap("SaveCheckoutResList", r);
    }

    /**
     * savePaymentDetails(New): token, userCode, bookingCode, amount (or bkAmount; must equal the
     * saved bkAmount), paymentId, payMethod. Records the payment, confirms the booking, links the
     * user's newest licence, and answers the receipt.
     */
    private JsonObject savePaymentDetails(JsonObject in) {
        JsonObject r = new JsonObject();
        JsonObject b = ownBooking(in, "userCode", "token", "bookingCode");
        String amount = in.has("amount") ? s(in, "amount") : s(in, "bkAmount");
        String problem = b == null ? (authorized(in, "userCode", "token") ? "Booking not found" : "Invalid Token")
                : !"Pending".equals(s(b, "status")) ? "Booking already " + s(b, "status").toLowerCase(Locale.ROOT)
                : expired(b) ? "Checkout timed out" : amount.isEmpty() ? "Payment amount missing" : null;
        if (problem == null) {
            try {
                if (Math.abs(Double.parseDouble(amount) - n(quote(b), "payable")) > 0.5) problem = "Paid amount does not match the booking amount " + fmt(n(quote(b), "payable"));
            } catch (NumberFormatException e) {
                problem = "Invalid payment amount";
            }
        }
        if (problem != null) {
            r.add("resObj", res("0", problem));
            return wrap("SavePaymentResList", r);
        }
        JsonObject u = user(s(b, "userCode"));
        b.addProperty("status", "Confirmed");
        b.addProperty("paid", Double.parseDouble(amount));
        b.addProperty("paymentId", s(in, "paymentId").isEmpty() ? "PAY" + s(b, "bookingCode") : s(in, "paymentId"));
        b.addProperty("payMethod", s(in, "payMethod"));
        b.addProperty("paidAt", System.currentTimeMillis());
        JsonArray licences = u.getAsJsonArray("licences");
        if (s(b, "dlCode").isEmpty() && licences.size() > 0) {
            b.addProperty("dlCode", s(licences.get(licences.size() - 1).getAsJsonObject(), "dlCode"));
            b.addProperty("licenceTime", System.currentTimeMillis());
        }
        notify(u, "Booking confirmed", "Your " + s(model(s(b, "modelCode")), "modelName") + " booking " + s(b, "bookingId") + " is confirmed.");
        r.add("resObj", res("1", "Payment successful"));
        r.add("receiptObj", receipt(b));
        return wrap("SavePaymentResList", r);
    }

    private JsonObject receipt(JsonObject b) {
        JsonObject u = user(s(b, "userCode")), m = model(s(b, "modelCode"));
        JsonObject pick = location(s(b, "pickLoc")), drop = location(s(b, "dropLoc"));
        JsonObject q = quote(b);
        JsonObject r = new JsonObject();
        r.addProperty("licenceLinked", s(b, "dlCode").isEmpty() ? "0" : "1");
        r.addProperty("accountCaptured", s(u, "gstNo").isEmpty() ? "0" : "1");
        r.addProperty("bkId", s(b, "bookingId"));
        r.addProperty("bkCode", Integer.parseInt(s(b, "bookingCode")));
        r.addProperty("customerName", s(u, "Name"));
        r.addProperty("custEmail", s(u, "Email"));
        r.addProperty("custPhone", s(u, "Mobile"));
        r.addProperty("carModel", s(m, "modelName"));
        r.addProperty("capacity", s(m, "capacity"));
        r.addProperty("fuelType", s(m, "fuelType"));
        r.addProperty("transType", s(m, "transmissionType"));
        r.addProperty("carImage", s(m, "image"));
        r.addProperty("pickupCity", cityName(pick));
        r.addProperty("pickupLocation", s(pick, "locName"));
        r.addProperty("dropCity", cityName(drop));
        r.addProperty("dropLocation", s(drop, "locName"));
        r.addProperty("pickupTime", format(LIVE_OUT, b.get("start").getAsLong()));
        r.addProperty("dropoffTime", format(LIVE_OUT, b.get("end").getAsLong()));
        r.addProperty("pricePkg", s(q, "pkgName"));
        r.addProperty("fuelStat", s(b, "fuelStat"));
        r.addProperty("eligibleKM", fmt(n(q, "freeKm")));
        r.addProperty("eligibleHr", s(q, "hours"));
        r.addProperty("extraHrRate", s(m, "ratePerExtraHr"));
        r.addProperty("extarKmRate", s(m, "ratePerExtraKm"));
        r.addProperty("rent", fmt(n(q, "rent")));
        r.addProperty("deposit", fmt(n(q, "deposit")));
        r.addProperty("delivery", fmt(n(q, "deliveryCharge")));
        r.addProperty("pickup", fmt(n(q, "pickupCharge")));
        r.addProperty("discountCoupon", s(b, "coupon"));
        r.addProperty("dsicountAmt", fmt(n(q, "discount")));
        r.addProperty("totalAmt", fmt(n(q, "total")));
        r.addProperty("bkGuid", s(b, "bkGuid"));
        r.addProperty("licenceTime", b.has("licenceTime") ? format(LIVE_OUT, b.get("licenceTime").getAsLong()) : "");
        r.addProperty("netAmount", fmt(n(q, "payable")));
        r.addProperty("totalPayment", fmt(n(b, "paid")));
        r.addProperty("pickConatct", s(pick, "contact"));
        r.addProperty("payMethod", s(b, "payMethod"));
        r.addProperty("paymentTime", b.has("paidAt") ? format(LIVE_OUT, b.get("paidAt").getAsLong()) : "");
        r.addProperty("dropContact", s(drop, "contact"));
        return r;
    }

    /** CheckOutDelete: bookingCode, userCode, token: removes a pending booking. */
    private JsonObject checkOutDelete(JsonObject in) {
        JsonObject b = ownBooking(in, "userCode", "token", "bookingCode");
        if (b == null) return both("0", authorized(in, "userCode", "token") ? "Booking not found" : "Invalid Token");
        if (!"Pending".equals(s(b, "status"))) return both("0", "Only a pending checkout can be removed");
        bookings.remove(b);
        return both("1", "Checkout deleted");
    }

    // ------------------------------------------------------------------ bookings

    /** Stored status with the clock applied: a confirmed booking is "Ongoing" during its period and "Completed" after it. */
    private String status(JsonObject b) {
        long now = System.currentTimeMillis();
        if (!"Confirmed".equals(s(b, "status"))) return s(b, "status");
        return now >= b.get("end").getAsLong() ? "Completed" : now >= b.get("start").getAsLong() ? "Ongoing" : "Confirmed";
    }

    /**
     * pUserCode, pToken: currentBooking = confirmed and cancel-requested bookings not yet over
     * (live ones too), soonest first; pastBooking = completed and cancelled ones, latest first.
     * Pending checkouts are not listed.
     */
    private JsonObject getProfile(JsonObject in) {
        JsonObject p = new JsonObject();
        if (!authorized(in, "pUserCode", "pToken")) {
            p.add("resObj", res("0", "Invalid Token"));
            return wrap("ProfileList", p);
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject b : bookings) if (s(b, "userCode").equals(s(in, "pUserCode")) && !"Pending".equals(s(b, "status"))) own.add(b);
        own.sort(Comparator.comparingLong(b -> b.get("start").getAsLong()));
        JsonArray current = new JsonArray(), past = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject b : own) {
            boolean over = "Cancelled".equals(s(b, "status")) || b.get("end").getAsLong() <= now;
            if (over) past.add(bookingRow(b)); else current.add(bookingRow(b));
        }
        JsonArray pastLatestFirst = new JsonArray();
        for (int i = past.size() - 1; i >= 0; i--) pastLatestFirst.add(past.get(i));
        p.add("resObj", res("1", "Success"));
        p.add("currentBooking", current);
        p.add("pastBooking", pastLatestFirst);
        return wrap("ProfileList", p);
    }

    /** The keys CurrentBookingInfo and PastBookingInfo share; dates "MMM dd yyyy hh:mma". */
    private JsonObject bookingRow(JsonObject b) {
        JsonObject m = model(s(b, "modelCode")), pick = location(s(b, "pickLoc")), drop = location(s(b, "dropLoc"));
        JsonObject q = quote(b);
        JsonObject r = new JsonObject();
        r.addProperty("bookingCode", s(b, "bookingCode"));
        r.addProperty("bookingId", s(b, "bookingId"));
        r.addProperty("bookingLocation", cityName(pick) + ", " + s(pick, "locName"));
        r.addProperty("bookingStart", format(PROFILE_OUT, b.get("start").getAsLong()));
        r.addProperty("bookingEnd", format(PROFILE_OUT, b.get("end").getAsLong()));
        r.addProperty("bookingAmount", fmt(n(q, "total")));
        r.addProperty("carModel", s(m, "modelName"));
        r.addProperty("carImage", s(m, "image"));
        r.addProperty("bookingStatus", status(b));
        r.addProperty("dlCode", s(b, "dlCode"));
        // CurrentBookingAdapter shows a disabled "Cancel Requested" button when dlRemarks says so.
        r.addProperty("dlRemarks", "Cancel Requested".equals(s(b, "status")) ? "Cancel Requested"
                : s(b, "dlCode").isEmpty() ? "Licence not uploaded" : "Licence linked");
        r.addProperty("bkGuid", s(b, "bkGuid"));
        r.addProperty("contact1", s(pick, "contact"));
        r.addProperty("contact2", s(pricing, "supportContact"));
        r.addProperty("dropLocation", cityName(drop) + ", " + s(drop, "locName"));
        r.addProperty("pricePkg", s(q, "pkgName"));
        r.addProperty("fuel", "1".equals(s(b, "fuelStat")) ? "Fuel included" : "Full to full");
        return r;
    }

    /** pUserCode, pToken: the confirmed bookings whose period covers now ("1" with an empty list when none). */
    private JsonObject getLiveBookingList(JsonObject in) {
        JsonObject r = new JsonObject();
        if (!authorized(in, "pUserCode", "pToken")) {
            r.add("resObj", res("0", "Invalid Token"));
            return wrap("BookingList", r);
        }
        JsonArray live = new JsonArray();
        for (JsonObject b : bookings) {
            if (!s(b, "userCode").equals(s(in, "pUserCode")) || !"Ongoing".equals(status(b))) continue;
            JsonObject row = bookingRow(b);
            JsonObject m = model(s(b, "modelCode"));
            JsonObject q = quote(b);
            long startKm = 0;
            for (JsonElement c : fleetAt(s(b, "pickLoc"), s(b, "modelCode"))) {
                if (s(c.getAsJsonObject(), "reg").equals(s(b, "carReg"))) startKm = c.getAsJsonObject().get("km").getAsLong();
            }
            row.addProperty("bookingStart", format(LIVE_OUT, b.get("start").getAsLong()));
            row.addProperty("bookingEnd", format(LIVE_OUT, b.get("end").getAsLong()));
            row.addProperty("freeKm", fmt(n(q, "freeKm")));
            row.addProperty("duration", duration(q.get("hours").getAsLong()));
            row.addProperty("startKm", String.valueOf(startKm));
            row.addProperty("endOfFreeKm", fmt(startKm + n(q, "freeKm")));
            row.addProperty("excessKmCharge", s(m, "ratePerExtraKm"));
            row.addProperty("exceeHrCharge", s(m, "ratePerExtraHr"));
            row.addProperty("carReg", s(b, "carReg"));
            row.addProperty("amtPaid", fmt(n(b, "paid")));
            row.addProperty("balance", fmt(Math.max(0, n(q, "payable") - n(b, "paid"))));
            row.addProperty("extarHrChargeMsg", "\u20B9" + s(m, "ratePerExtraHr") + " per extra hour");
            live.add(row);
        }
        r.add("resObj", res("1", live.size() > 0 ? "Success" : "No On Going Bookings"));
        r.add("liveBooking", live);
        return wrap("BookingList", r);
    }

    /**
     * pUserCode, pToken, bkCode: the invoice of a paid booking (success: responseCode = the user
     * code, as CompletedFragment checks). balanceAmount = totalCost - advancePayment (negative:
     * refund, the deposit included).
     */
    private JsonObject getBookingInvoice(JsonObject in) {
        JsonObject r = new JsonObject();
        JsonObject b = ownBooking(in, "pUserCode", "pToken", "bkCode");
        if (b == null || "Pending".equals(s(b, "status"))) {
            r.add("resObj", res("0", authorized(in, "pUserCode", "pToken") ? "Invoice not available" : "Invalid Token"));
            return wrap("bookInvoiceList", r);
        }
        JsonObject m = model(s(b, "modelCode"));
        JsonObject q = quote(b);
        JsonObject x = b.has("extras") ? b.getAsJsonObject("extras") : new JsonObject();
        JsonArray items = new JsonArray();
        double total;
        double cancelFee = "Cancelled".equals(s(b, "status")) ? n(b, "cancelFee") : 0;
        double extraKmCharge = n(x, "extraKm") * n(m, "ratePerExtraKm"), extraHrCharge = n(x, "extraHr") * n(m, "ratePerExtraHr");
        if ("Cancelled".equals(s(b, "status"))) {
            item(items, "Cancellation fee", cancelFee);
            total = cancelFee;
        } else {
            item(items, "Rent (" + s(q, "pkgName") + ")", n(q, "rent"));
            item(items, "Delivery charge", n(q, "deliveryCharge"));
            item(items, "Pick-up charge", n(q, "pickupCharge"));
            item(items, "Different location charge", n(q, "diffLocCharge"));
            for (JsonElement a : b.getAsJsonArray("addons")) item(items, s(addon(a.getAsString()), "addonName"), n(addon(a.getAsString()), "addonAmount"));
            item(items, "Discount (" + s(b, "coupon") + ")", -n(q, "discount"));
            item(items, "CGST " + fmt(n(q, "cgstPer")) + "%", n(q, "cgst"));
            item(items, "SGST " + fmt(n(q, "cgstPer")) + "%", n(q, "cgst"));
            item(items, "IGST " + fmt(n(q, "igstPer")) + "%", n(q, "igst"));
            item(items, "Flood cess " + fmt(n(q, "floodCessPer")) + "%", n(q, "floodCess"));
            item(items, "Extra km (" + fmt(n(x, "extraKm")) + " km)", extraKmCharge);
            item(items, "Extra hours (" + fmt(n(x, "extraHr")) + " hrs)", extraHrCharge);
            item(items, "Fuel charge", n(x, "fuelCharge"));
            item(items, "Damages", n(x, "damages"));
            total = n(q, "total") + extraKmCharge + extraHrCharge + n(x, "fuelCharge") + n(x, "damages");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("damages", fmt(n(x, "damages")));
        inv.addProperty("cancelFee", fmt(cancelFee));
        inv.addProperty("totalCost", fmt(total));
        inv.addProperty("advancePayment", fmt(n(b, "paid")));
        inv.addProperty("balanceAmount", fmt(total - n(b, "paid")));
        inv.addProperty("deposit", fmt(n(q, "deposit")));
        inv.addProperty("extraKm", fmt(n(x, "extraKm")));
        inv.addProperty("extraHr", fmt(n(x, "extraHr")));
        inv.addProperty("fuelCharge", fmt(n(x, "fuelCharge")));
        inv.addProperty("extraKmCharge", fmt(extraKmCharge));
        inv.addProperty("extraHrCharge", fmt(extraHrCharge));
        inv.add("invItemList", items);
        r.add("resObj", res(s(in, "pUserCode"), "Success"));
        r.add("bkInvoice", inv);
        return wrap("bookInvoiceList", r);
    }

    private static void item(JsonArray items, String desc, double amount) {
        if (amount == 0) return;
        JsonObject o = new JsonObject();
        o.addProperty("invItemDesc", desc);
        o.addProperty("invAmount", fmt(amount));
        items.add(o);
    }

    /** token, userCode, bookingCode: an upcoming confirmed booking becomes "Cancel Requested" (TakeResult.ApiResponseList). */
    private JsonObject cancelBooking(JsonObject in) {
        JsonObject b = ownBooking(in, "userCode", "token", "bookingCode");
        String problem = b == null ? (authorized(in, "userCode", "token") ? "Booking not found" : "Invalid Token")
                : "Cancel Requested".equals(s(b, "status")) ? "Cancellation already requested"
                : !"Confirmed".equals(status(b)) ? "Booking is " + status(b).toLowerCase(Locale.ROOT) + "; it cannot be cancelled" : null;
        if (problem != null) return obj("ApiResponseList", list(res("0", problem)));
        b.addProperty("status", "Cancel Requested");
        notify(user(s(b, "userCode")), "Cancellation requested", "We have received your request to cancel booking " + s(b, "bookingId") + ".");
        return obj("ApiResponseList", list(res("1", "Cancel Requested")));
    }

    /** token, userCode, bookingCode, gstNo, alternateNo, outOfState: stored on the booking and the account. */
    private JsonObject saveAdditionalBookingDetails(JsonObject in) {
        JsonObject b = ownBooking(in, "userCode", "token", "bookingCode");
        if (b == null) return obj("ApiResponseList", list(res("0", authorized(in, "userCode", "token") ? "Booking not found" : "Invalid Token")));
        JsonObject u = user(s(in, "userCode"));
        for (String k : new String[]{"gstNo", "alternateNo", "outOfState"}) {
            b.addProperty(k, s(in, k));
            if (!s(in, k).isEmpty()) u.addProperty(k, s(in, k));
        }
        return obj("ApiResponseList", list(res("1", "Details saved")));
    }


    /** The booking (by the code under codeKey) when the token is valid and it is that user's, else null. */
    private JsonObject ownBooking(JsonObject in, String userKey, String tokenKey, String codeKey) {
        if (!authorized(in, userKey, tokenKey)) return null;
        for (JsonObject b : bookings) {
            if (s(b, "bookingCode").equals(s(in, codeKey)) && s(b, "userCode").equals(s(in, userKey))) return b;
        }
        return null;
    }

    // ------------------------------------------------------------------ notifications

    /** userCode: that user's notifications, newest first; dateTime "yyyy-MM-dd'T'HH:mm:ss". */
    private JsonObject getNotificationHistory(JsonObject in) {
        JsonArray list = new JsonArray();
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject n : notifications) if (s(n, "userCode").equals(s(in, "userCode"))) own.add(n);
        own.sort(Comparator.comparingLong((JsonObject n) -> n.get("time").getAsLong()).reversed());
        for (JsonObject n : own) {
            JsonObject o = new JsonObject();
            o.addProperty("title", s(n, "title"));
            o.addProperty("userCode", s(n, "userCode"));
            o.addProperty("userName", s(user(s(n, "userCode")), "Name"));
            o.addProperty("imgStatus", s(n, "imgURl").isEmpty() ? "0" : "1");
            o.addProperty("imgURl", s(n, "imgURl"));
            o.addProperty("dateTime", format(NOTIFICATION_OUT, n.get("time").getAsLong()));
            o.addProperty("notification", s(n, "notification"));
            o.addProperty("notiId", s(n, "notiId"));
            o.addProperty("seenStatus", s(n, "seenStatus"));
            list.add(o);
        }
        return obj("NotificationHistoryList", list);
    }

    private void notify(JsonObject u, String title, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("notiId", String.valueOf(notifications.size() + 1));
        n.addProperty("userCode", s(u, "userCode"));
        n.addProperty("title", title);
        n.addProperty("notification", text);
        n.addProperty("imgURl", "");
        n.addProperty("time", System.currentTimeMillis());
        n.addProperty("seenStatus", "0");
        notifications.add(n);
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)
                .replace("{static}", "http://127.0.0.1:" + http.getAddress().getPort() + "/static");
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        searchSettings = seed.getAsJsonObject("searchSettings");
        pricing = seed.getAsJsonObject("pricing");
        states = seed.getAsJsonArray("states");
        cities = seed.getAsJsonArray("cities");
        locations = seed.getAsJsonArray("locations");
        carGroups = seed.getAsJsonArray("carGroups");
        models = seed.getAsJsonArray("models");
        fleet = seed.getAsJsonArray("fleet");
        addons = seed.getAsJsonArray("addons");
        coupons = seed.getAsJsonArray("coupons");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            fillUser(e.getAsJsonObject());
            users.add(e.getAsJsonObject());
        }
        Calendar hour = Calendar.getInstance();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        long base = hour.getTimeInMillis();
        for (JsonElement e : seed.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("start", base + b.get("startHours").getAsLong() * HOUR);
            b.addProperty("end", b.get("start").getAsLong() + b.get("hours").getAsLong() * HOUR);
            b.addProperty("createdAt", b.get("start").getAsLong() - 7 * 24 * HOUR);
            b.addProperty("paidAt", b.get("createdAt").getAsLong());
            fillBooking(b);
            b.addProperty("paid", n(quote(b), "payable"));
            bookings.add(b);
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("time", base - n.get("hoursAgo").getAsLong() * HOUR);
            notifications.add(n);
        }
    }

    private static void fillBooking(JsonObject b) {
        b.addProperty("bookingId", "IG" + s(b, "bookingCode"));
        for (String k : new String[]{"coupon", "dlCode", "fuelStat", "payMethod", "pkgCode"}) {
            if (!b.has(k)) b.addProperty(k, "");
        }
        if (!b.has("addons")) b.add("addons", new JsonArray());
        if (!b.has("paid")) b.addProperty("paid", 0);
    }

    // ------------------------------------------------------------------ lookups and small helpers

    private JsonObject user(String userCode) {
        for (JsonObject u : users) if (s(u, "userCode").equals(userCode)) return u;
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users) if (!email.isEmpty() && s(u, "Email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** Matches with or without the 91 prefix. */
    private JsonObject userByMobile(String mobile) {
        String digits = mobile.length() == 12 && mobile.startsWith("91") ? mobile.substring(2) : mobile;
        for (JsonObject u : users) {
            String own = s(u, "Mobile");
            if (!digits.isEmpty() && (own.equals(digits) || own.equals("91" + digits))) return u;
        }
        return null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject model(String code) { return find(models, "modelCode", code); }
    private JsonObject location(String code) { return find(locations, "locCode", code); }
    private JsonObject city(String code) { return find(cities, "cityCode", code); }
    private JsonObject state(String code) { return find(states, "stcode", code); }
    private JsonObject addon(String code) { return find(addons, "addonCode", code); }
    private JsonObject carGroup(int code) { return find(carGroups, "cgCode", String.valueOf(code)); }
    private String cityName(JsonObject location) { return s(city(s(location, "cityCode")), "cityName"); }
    private String stateCode(JsonObject location) { return s(city(s(location, "cityCode")), "stcode"); }

    private JsonObject coupon(String code) {
        for (JsonElement e : coupons) if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    /** A package by its code, or by its slot "1".."3". */
    private static JsonObject pkg(JsonObject model, String codeOrSlot) {
        JsonArray pkgs = model.getAsJsonArray("packages");
        JsonObject byCode = find(pkgs, "code", codeOrSlot);
        if (byCode != null) return byCode;
        if (codeOrSlot.matches("[123]")) return pkgs.get(Integer.parseInt(codeOrSlot) - 1).getAsJsonObject();
        return null;
    }

    private JsonArray fleetAt(String locCode, String modelCode) {
        for (JsonElement e : fleet) {
            JsonObject f = e.getAsJsonObject();
            if (s(f, "locCode").equals(locCode) && s(f, "modelCode").equals(modelCode)) return f.getAsJsonArray("cars");
        }
        return new JsonArray();
    }

    /** The member as text ("" when missing or null); numbers without a needless ".0". */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return fmt(e.getAsDouble());
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double n(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** Whole amounts without decimals, others with two. */
    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    static JsonObject res(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("responseCode", code);
        r.addProperty("responseMessage", message);
        return r;
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonArray list(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    static JsonObject wrap(String key, JsonObject item) {
        return obj(key, list(item));
    }

    /** For endpoints no screen reads yet: both the ApiResponse and the ApiResponseList shape. */
    static JsonObject both(String code, String message) {
        JsonObject o = obj("ApiResponse", res(code, message));
        o.add("ApiResponseList", list(res(code, message)));
        return o;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    static String duration(long hours) {
        long d = hours / 24, h = hours % 24;
        return (d > 0 ? d + (d == 1 ? " day" : " days") : "") + (d > 0 && h > 0 ? " " : "") + (h > 0 || d == 0 ? h + " hrs" : "");
    }
}
