// Stand-in for the shop's database behind its web API and the reviews service: the in-memory state of
// the replacement server (StubServer), loaded from stubs/server/seed.json with dates made relative to "today".
package com.elrodex.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Mutable shop state. Field names of the nested classes are the keys of seed.json. */
final class State {
    Settings settings = new Settings();
    List<Cat> categories = new ArrayList<>();
    List<Prod> products = new ArrayList<>();
    List<Tile> homeTiles = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<Cust> customers = new ArrayList<>();

    // Runtime only (not in the seed).
    transient Map<String, String> sessions = new HashMap<>();   // cookie token -> customer key
    transient List<String> outbox = new ArrayList<>();          // "to | subject | body", for inspection
    transient long nextReviewId;

    static final class Settings {
        double minOrder = 10, deliveryFee = 2.99, freeDeliveryOver = 25, taxRate = 0.0825;
        int checkoutAdProductId, maxSkips = 3, reviewModerationHours = 0;
    }
    static final class Cat { int id; String name; int sort; List<Sub> subs = new ArrayList<>(); }
    static final class Sub { int id; String name; }
    static final class Prod {
        int id, sub, stock;
        String name, description = "", image = "", nutrition = "";
        double price, promo = -1;
        boolean firstTime;
        Integer dealCutoffDays, preOrderFromDays, preOrderToDays;   // relative to today
        transient LocalDateTime dealCutoff;
        transient LocalDate poFrom, poTo;
    }
    static final class Tile { String type; int number; }
    static final class Coupon {
        String code, label;
        double amount;
        List<Integer> requires = new ArrayList<>();
        int fromDays, toDays;
        transient LocalDate from, to;
        transient Set<String> redeemedBy = new HashSet<>();
    }
    static final class Review {
        long id;
        int productId, rating;
        String userId, nickname, title, text, city;
        boolean recommended;
        int daysAgo;
        transient ZonedDateTime at;
    }
    static final class Cust {
        String key, fullName, email, password, weekday;
        Payment payment = new Payment();
        Notify notify = new Notify();
        List<Line> nd = new ArrayList<>(), so = new ArrayList<>(), po = new ArrayList<>();
        List<String> coupons = new ArrayList<>();        // coupon codes applied to the next delivery
        List<Integer> skips = new ArrayList<>();         // seed: n-th upcoming delivery dates to skip
        List<Hist> history = new ArrayList<>();
        List<Credit> credits = new ArrayList<>();
        transient TreeSet<LocalDate> skipDates = new TreeSet<>();
        transient LocalDate removedDate;
        DayOfWeek day() { return DayOfWeek.valueOf(weekday.toUpperCase()); }
    }
    static final class Payment {
        int type = 1;   // 1 card, 2 bank
        String card = "", number = "", expMonth = "", expYear = "", account = "", routing = "", bank = "";
    }
    static final class Notify {
        boolean doNotReceiveEmails, allowTexting, receiveMorningOf;
        String mobile = "", daysBefore = "0", textHour = "", textMin = "", textAmPm = "", morningHour = "", morningMin = "";
    }
    static final class Line {
        int product, qty;
        String frequency;   // SO lines only: the label, stored verbatim
        Line() {}
        Line(int product, int qty, String frequency) { this.product = product; this.qty = qty; this.frequency = frequency; }
    }
    static final class HistLine {
        int product, qty;
        String name;
        double unitPrice;
    }
    static final class Hist {
        String type;          // I invoice, P payment, C credit, D debit
        Integer weeksAgo;     // seed, invoices: delivered on the customer's weekday that many weeks back
        int daysAgo;          // seed, others: transaction date
        double amount;        // P, C, D
        String method = "";   // P, C, D
        List<HistLine> lines = new ArrayList<>();   // I
        transient LocalDate at, delivery;
        transient double subTotal, fee, tax, total;
    }
    static final class Credit {
        int daysAgo;
        String typeName = "Credit", method = "Account Credit";
        double amount;
        transient LocalDate at;
    }

    // ------------------------------------------------------------------ loading

    static State load(Path seed, LocalDate today) {
        String json;
        try {
            json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed.toAbsolutePath(), e);
        }
        State s = new Gson().fromJson(json, State.class);
        s.sessions = new HashMap<>();
        s.outbox = new ArrayList<>();
        for (Prod p : s.products) {
            if (p.dealCutoffDays != null) p.dealCutoff = today.plusDays(p.dealCutoffDays).atStartOfDay();
            if (p.preOrderFromDays != null) p.poFrom = today.plusDays(p.preOrderFromDays);
            if (p.preOrderToDays != null) p.poTo = today.plusDays(p.preOrderToDays);
        }
        for (Coupon c : s.coupons) {
            c.from = today.plusDays(c.fromDays);
            c.to = today.plusDays(c.toDays);
            c.redeemedBy = new HashSet<>();
        }
        for (Review r : s.reviews) {
            r.at = today.minusDays(r.daysAgo).atTime(12, 0).atZone(ZoneOffset.UTC);
            s.nextReviewId = Math.max(s.nextReviewId, r.id + 1);
        }
        if (s.nextReviewId == 0) s.nextReviewId = 5001;
        for (Cust c : s.customers) {
            c.skipDates = new TreeSet<>();
            LocalDate first = today.plusDays(1);   // skips are given as the n-th upcoming delivery date
            while (first.getDayOfWeek() != c.day()) first = first.plusDays(1);
            for (int n : c.skips) c.skipDates.add(first.plusWeeks(n - 1));
            LocalDate lastDelivery = today.minusDays(1);
            while (lastDelivery.getDayOfWeek() != c.day()) lastDelivery = lastDelivery.minusDays(1);
            for (Hist h : c.history) {
                if ("I".equals(h.type)) {
                    h.delivery = lastDelivery.minusWeeks(h.weeksAgo == null ? 0 : h.weeksAgo - 1);
                    h.at = h.delivery.minusDays(1);
                    for (HistLine l : h.lines) {
                        Prod p = s.product(l.product);
                        if (l.name == null) l.name = p == null ? "Item " + l.product : p.name;
                        if (l.unitPrice == 0 && p != null) l.unitPrice = p.promo >= 0 ? p.promo : p.price;
                    }
                    double sub = 0;
                    for (HistLine l : h.lines) sub += l.unitPrice * l.qty;
                    s.totals(h, sub);
                } else {
                    h.at = today.minusDays(h.daysAgo);
                }
            }
            for (Credit cr : c.credits) cr.at = today.minusDays(cr.daysAgo);
        }
        return s;
    }

    /** Fills an invoice's summary from its subtotal with the configured fee and tax. */
    void totals(Hist h, double subTotal) {
        h.subTotal = r2(Math.max(0, subTotal));
        h.fee = h.subTotal >= settings.freeDeliveryOver ? 0 : settings.deliveryFee;
        h.tax = r2(h.subTotal * settings.taxRate);
        h.total = r2(h.subTotal + h.fee + h.tax);
        h.amount = h.total;
    }

    static double r2(double v) { return Math.round(v * 100.0) / 100.0; }

    // ------------------------------------------------------------------ look-ups

    Prod product(int id) {
        for (Prod p : products) if (p.id == id) return p;
        return null;
    }
    Prod product(String id) {
        try { return id == null ? null : product(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { return null; }
    }
    Cat category(int id) {
        for (Cat c : categories) if (c.id == id) return c;
        return null;
    }
    Cat categoryOfSub(int subId) {
        for (Cat c : categories) for (Sub s : c.subs) if (s.id == subId) return c;
        return null;
    }
    Sub sub(int id) {
        for (Cat c : categories) for (Sub s : c.subs) if (s.id == id) return s;
        return null;
    }
    Cust customerByKey(String key) {
        for (Cust c : customers) if (c.key.equals(key)) return c;
        return null;
    }
    Cust customerByEmail(String email) {
        if (email == null) return null;
        for (Cust c : customers) if (c.email.equalsIgnoreCase(email.trim())) return c;
        return null;
    }
    Coupon coupon(String code) {
        for (Coupon c : coupons) if (c.code.equalsIgnoreCase(code.trim())) return c;
        return null;
    }
    static Line line(List<Line> lines, int productId) {
        for (Line l : lines) if (l.product == productId) return l;
        return null;
    }
}
