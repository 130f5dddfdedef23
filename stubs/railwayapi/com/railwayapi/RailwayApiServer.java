/*
 * A small working replacement of the railway web API that the app's result screens call, since the
 * real one can't be had here. JDK only. It computes every answer from the request and from the
 * timetable in stubs/railwayapi/timetable.txt (read from the folder it is started in, the project's
 * root). The apikey path segment is ignored.
 *
 * Alone: java stubs/railwayapi/com/railwayapi/RailwayApiServer.java 8080
 * then run the app with -Drailwayapi.url=http://127.0.0.1:8080
 */
package com.railwayapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.StringJoiner;

public class RailwayApiServer {

    record TravelClass(String code, String name, int seats, double rate) {}

    record Stop(String code, String name, String arr, String dep, int day, int km) {}

    record Train(String number, String name, String days, int delay, List<TravelClass> classes, List<Stop> stops) {}

    record Booking(String pnr, String train, String from, String to, LocalDate date, String travelClass,
                   String chart, List<String[]> passengers) {}

    final List<Train> trains = new ArrayList<>();
    final List<Booking> bookings = new ArrayList<>();
    final Map<String, String> quotas = new HashMap<>();

    RailwayApiServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "train" -> trains.add(new Train(f[1], f[2], f[3], Integer.parseInt(f[4]), new ArrayList<>(), new ArrayList<>()));
                case "class" -> last(trains).classes().add(new TravelClass(f[1], f[2], Integer.parseInt(f[3]), Double.parseDouble(f[4])));
                case "stop" -> last(trains).stops().add(new Stop(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), Integer.parseInt(f[6])));
                case "quota" -> quotas.put(f[1], f[2]);
                case "booking" -> bookings.add(new Booking(f[1], f[2], f[3], f[4], date(f[5]), f[6], f[7], new ArrayList<>()));
                case "passenger" -> last(bookings).passengers().add(new String[] { f[1], f[2], f[3] });
                default -> { }
            }
        }
    }

    /** Starts the replacement on 127.0.0.1 at port (0: any free port). */
    public static HttpServer start(int port) throws IOException {
        RailwayApiServer api = new RailwayApiServer(Path.of("stubs/railwayapi/timetable.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("railway API replacement at http://127.0.0.1:" + server.getAddress().getPort());
    }

    void handle(HttpExchange exchange) throws IOException {
        // "/route/train/12302/apikey/K/" gives the name "route" and the pairs train=12302, apikey=K.
        String[] segments = exchange.getRequestURI().getPath().split("/");
        Map<String, String> p = new HashMap<>();
        for (int k = 2; k + 1 < segments.length; k += 2) {
            p.put(segments[k], segments[k + 1]);
        }
        Map<String, Object> answer;
        try {
            answer = switch (segments.length > 1 ? segments[1] : "") {
                case "between" -> between(p);
                case "arrivals" -> arrivals(p);
                case "pnr_status" -> pnrStatus(p);
                case "route" -> route(p);
                case "check_seat" -> checkSeat(p);
                case "fare" -> fare(p);
                case "live" -> live(p);
                default -> throw new NoSuchElementException();
            };
            answer.put("response_code", 200);
        } catch (NoSuchElementException e) {
            answer = obj("response_code", 404);
        } catch (RuntimeException e) {
            answer = obj("response_code", 400);
        }
        byte[] body = json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Map<String, Object> between(Map<String, String> p) {
        String source = stationName(p.get("source"));
        String dest = stationName(p.get("dest"));
        LocalDate date = date(p.get("date"));
        List<Object> found = new ArrayList<>();
        for (Train t : trains) {
            Stop from = stop(t, p.get("source"));
            Stop to = stop(t, p.get("dest"));
            // The train leaves the source on date, so it left its origin (day - 1) days before.
            if (from != null && to != null && from.km() < to.km() && runs(t, date.minusDays(from.day() - 1))) {
                List<Object> days = new ArrayList<>();
                for (DayOfWeek d : DayOfWeek.values()) {
                    days.add(obj("day-code", code(d), "runs", t.days().contains(code(d)) ? "Y" : "N"));
                }
                found.add(obj("number", t.number(), "name", t.name(), "src_departure_time", from.dep(),
                        "dest_arrival_time", to.arr(), "from", obj("code", from.code(), "name", source),
                        "to", obj("code", to.code(), "name", dest), "days", days));
            }
        }
        return obj("train", found);
    }

    Map<String, Object> arrivals(Map<String, String> p) {
        stationName(p.get("station"));
        List<Object> found = new ArrayList<>();
        for (Train t : trains) {
            Stop s = stop(t, p.get("station"));
            if (s != null) {
                found.add(obj("number", t.number(), "name", t.name(), "scharr", s.arr(), "schdep", s.dep(),
                        "actarr", late(s.arr(), t.delay()), "actdep", late(s.dep(), t.delay())));
            }
        }
        return obj("train", found);
    }

    /**
     * Unlike a real PNR lookup, which reflects current bookings, this answers only for the
     * bookings and passenger statuses written in the timetable file, and they stay as written.
     */
    Map<String, Object> pnrStatus(Map<String, String> p) {
        Booking b = bookings.stream().filter(x -> x.pnr().equals(p.get("pnr"))).findFirst().orElseThrow();
        Train t = train(b.train());
        List<Object> passengers = new ArrayList<>();
        for (String[] x : b.passengers()) {
            passengers.add(obj("no", Integer.parseInt(x[0]), "booking_status", x[1], "current_status", x[2]));
        }
        return obj("pnr", b.pnr(), "train_num", t.number(), "train_name", t.name(), "doj", text(b.date()),
                "class", b.travelClass(), "chart_prepared", b.chart(), "total_passengers", passengers.size(),
                "from_station", obj("code", b.from(), "name", stop(t, b.from()).name()),
                "to_station", obj("code", b.to(), "name", stop(t, b.to()).name()), "passengers", passengers);
    }

    Map<String, Object> route(Map<String, String> p) {
        Train t = train(p.get("train"));
        List<Object> route = new ArrayList<>();
        for (Stop s : t.stops()) {
            route.add(obj("code", s.code(), "fullname", s.name(), "scharr", s.arr(), "schdep", s.dep()));
        }
        return obj("train", obj("number", t.number(), "name", t.name()), "route", route);
    }

    Map<String, Object> checkSeat(Map<String, String> p) {
        Train t = train(p.get("train"));
        distance(t, p.get("source"), p.get("dest"));
        TravelClass c = travelClass(t, p.get("class"));
        String quota = Optional.ofNullable(quotas.get(p.get("quota"))).orElseThrow();
        // The date asked for, then the next five dates on which the train runs.
        List<LocalDate> dates = new ArrayList<>(List.of(date(p.get("date"))));
        for (LocalDate d = dates.get(0).plusDays(1); dates.size() < 6; d = d.plusDays(1)) {
            if (runs(t, d)) {
                dates.add(d);
            }
        }
        List<Object> availability = new ArrayList<>();
        for (LocalDate d : dates) {
            int booked = bookings.stream().filter(b -> b.train().equals(t.number())
                    && b.travelClass().equals(c.code()) && b.date().equals(d)).mapToInt(b -> b.passengers().size()).sum();
            int free = c.seats() - booked;
            availability.add(obj("date", text(d), "status", free > 0 ? "AVAILABLE " + free : "WL " + (1 - free)));
        }
        return obj("train_name", t.name(), "train_number", t.number(),
                "from", obj("code", p.get("source"), "name", stationName(p.get("source"))),
                "to", obj("code", p.get("dest"), "name", stationName(p.get("dest"))),
                "class", obj("class_code", c.code(), "class_name", c.name()),
                "quota", obj("quota_code", p.get("quota"), "quota_name", quota), "availability", availability);
    }

    Map<String, Object> fare(Map<String, String> p) {
        Train t = train(p.get("train"));
        int km = distance(t, p.get("source"), p.get("dest"));
        String quota = Optional.ofNullable(quotas.get(p.get("quota"))).orElseThrow();
        date(p.get("doj"));
        // Half fare for a child under 12.
        double share = Integer.parseInt(p.get("age")) < 12 ? 0.5 : 1;
        List<Object> fares = new ArrayList<>();
        for (TravelClass c : t.classes()) {
            fares.add(obj("code", c.code(), "name", c.name(), "fare", Math.round(km * c.rate() * share)));
        }
        return obj("train", obj("number", t.number(), "name", t.name()),
                "from", obj("code", p.get("source"), "name", stationName(p.get("source"))),
                "to", obj("code", p.get("dest"), "name", stationName(p.get("dest"))),
                "quota", obj("code", p.get("quota"), "name", quota), "fare", fares);
    }

    /**
     * Unlike a live status service, which reports a train's actual running, this works it out from
     * the timetable alone: the delay is one fixed number per train, the same at every stop, and
     * "has_arrived" and "has_departed" come from comparing those delayed times with this machine's
     * clock.
     */
    Map<String, Object> live(Map<String, String> p) {
        Train t = train(p.get("train"));
        LocalDate start = date(p.get("doj"));
        LocalDateTime now = LocalDateTime.now();
        List<Object> route = new ArrayList<>();
        for (Stop s : t.stops()) {
            LocalDateTime arrived = moment(start, s, s.arr(), s.dep(), t.delay());
            LocalDateTime departed = moment(start, s, s.dep(), s.arr(), t.delay());
            route.add(obj("station", s.name(), "scharr", s.arr(), "schdep", s.dep(),
                    "actarr", late(s.arr(), t.delay()), "actdep", late(s.dep(), t.delay()), "latemin", t.delay(),
                    "has_arrived", arrived.isBefore(now), "has_departed", departed.isBefore(now)));
        }
        return obj("train_number", t.number(), "route", route);
    }

    Train train(String number) {
        return trains.stream().filter(t -> t.number().equals(number)).findFirst().orElseThrow();
    }

    static Stop stop(Train t, String code) {
        return t.stops().stream().filter(s -> s.code().equals(code)).findFirst().orElse(null);
    }

    String stationName(String code) {
        return trains.stream().map(t -> stop(t, code)).filter(s -> s != null).findFirst().orElseThrow().name();
    }

    static TravelClass travelClass(Train t, String code) {
        return t.classes().stream().filter(c -> c.code().equals(code)).findFirst().orElseThrow();
    }

    /** The km from source to dest on t; a stop that t lacks, or source not before dest, is not found. */
    static int distance(Train t, String source, String dest) {
        Stop from = stop(t, source);
        Stop to = stop(t, dest);
        if (from == null || to == null || from.km() >= to.km()) {
            throw new NoSuchElementException();
        }
        return to.km() - from.km();
    }

    static boolean runs(Train t, LocalDate date) {
        return t.days().contains(code(date.getDayOfWeek()));
    }

    static String code(DayOfWeek d) {
        return d.name().substring(0, 3);
    }

    /** "d-m-yyyy", or "d-m" in the current year. */
    static LocalDate date(String text) {
        String[] f = text.split("-");
        int year = f.length > 2 ? Integer.parseInt(f[2]) : LocalDate.now().getYear();
        return LocalDate.of(year, Integer.parseInt(f[1]), Integer.parseInt(f[0]));
    }

    static String text(LocalDate d) {
        return d.getDayOfMonth() + "-" + d.getMonthValue() + "-" + d.getYear();
    }

    /** A time "HH:MM" put off by delay minutes; "SRC" and "DEST" stay. */
    static String late(String time, int delay) {
        return time.contains(":") ? LocalTime.parse(time).plusMinutes(delay).toString() : time;
    }

    /** When a train that left its origin on start is at s at time (or, for "SRC" and "DEST", other). */
    static LocalDateTime moment(LocalDate start, Stop s, String time, String other, int delay) {
        LocalTime at = LocalTime.parse(time.contains(":") ? time : other);
        return start.plusDays(s.day() - 1).atTime(at).plusMinutes(delay);
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            m.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return m;
    }

    static String json(Object v) {
        if (v instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, x) -> j.add(json(k) + ":" + json(x)));
            return j.toString();
        }
        if (v instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(x -> j.add(json(x)));
            return j.toString();
        }
        if (v instanceof String s) {
            return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return String.valueOf(v);
    }
}
