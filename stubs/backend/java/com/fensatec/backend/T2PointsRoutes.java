/*
 * Backend stand-in (start and tests only): the endpoints of scanning for points, the points history
 * and the points mall, answered from the stand-in's store.
 *
 * Tables (stubs/backend/data/t2points.json): t2Serials (serials the maker sold, with model and points),
 * t2ScannedSerials (serials already scanned), t2PointsLedger (every credit and debit of a user; the
 * balance and history are computed from it), t2Catalogue (points mall), t2Redemptions (orders placed),
 * t2SnRules (the serial clean-up lists of snvalidate).
 * Point types as the app reads them: 1/2 referral, 3 scan, 5/7 other credits; 4 redemption and 6 scan
 * return are debits. A credit counts towards the balance until its expiredate has passed.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

final class T2PointsRoutes {

    /** Rows per page of mypointslist and cataloguelist. */
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private T2PointsRoutes() {
    }

    static void register(final BackendStandIn b) {
        // Balance, points expiring by the end of this month and expired points. The same endpoint feeds
        // the home, profile, points mall and redeem screens.
        b.securedRoute("GET", "api/T2Pointmall/pointsdashboard/*",
                call -> BackendStandIn.ok(balance(b, Integer.parseInt(call.lastSegment()))));

        // Points history of a user, newest first, one page at a time (pagenumber from 1).
        b.securedRoute("GET", "api/T2Pointmall/mypointslist", call -> {
            JsonArray mine = new JsonArray();
            JsonArray ledger = b.table("t2PointsLedger");
            for (int i = ledger.size() - 1; i >= 0; i--) {
                if (ledger.get(i).getAsJsonObject().get("userid").getAsInt() == call.num("userid")) {
                    mine.add(ledger.get(i));
                }
            }
            return BackendStandIn.okList(page(mine, call.num("pagenumber")));
        });

        b.securedRoute("GET", "api/T2Pointmall/cataloguelist", call ->
                BackendStandIn.okList(page(b.table("t2Catalogue"), call.num("pagenumber"))));

        b.securedRoute("GET", "api/T2Pointmall/snvalidate", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("response", b.table("t2SnRules").get(0));
            return o;
        });

        // Scanned or typed serials: each known serial not scanned before earns its points once.
        b.securedRoute("POST", "api/T2Pointmall/scanmodelv1", call -> {
            int userId = call.body.get("userid").getAsInt();
            String now = LocalDateTime.now().format(DATE);
            String expires = YearMonth.now().plusYears(1).atEndOfMonth().atTime(23, 59, 59).format(DATE);
            JsonArray result = new JsonArray();
            int total = 0;
            String firstError = null;
            for (JsonElement m : call.body.getAsJsonArray("modelwithserail")) {
                for (JsonElement s : m.getAsJsonObject().getAsJsonArray("serail")) {
                    String serial = s.getAsJsonObject().get("seialnumber").getAsString().trim();
                    JsonObject known = find(b.table("t2Serials"), "serial", serial);
                    JsonObject r = new JsonObject();
                    r.addProperty("serial", serial);
                    r.addProperty("model", known == null ? "NA" : known.get("model").getAsString());
                    String error;
                    if (known == null) {
                        error = "Invalid serial number";
                    } else if (find(b.table("t2ScannedSerials"), "serial", serial) != null) {
                        error = "Serial number already scanned";
                    } else {
                        int points = known.get("points").getAsInt();
                        JsonObject scanned = new JsonObject();
                        scanned.addProperty("serial", serial);
                        scanned.addProperty("userid", userId);
                        scanned.addProperty("createddatetime", now);
                        b.table("t2ScannedSerials").add(scanned);
                        addLedger(b, userId, points, 3, "Product Scan", known.get("model").getAsString() + "$" + serial, now, expires);
                        total += points;
                        error = points + " point(s) added";
                    }
                    if (firstError == null && !error.endsWith("added")) {
                        firstError = serial + ": " + error;
                    }
                    r.addProperty("errormsg", error);
                    result.add(r);
                }
            }
            if (total == 0) {
                return BackendStandIn.fail(firstError == null ? "No serial number given" : firstError);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalpointscaned", total);
            o.add("result", result);
            return BackendStandIn.ok(o);
        });

        // Redeems the cart: every item must be in stock and the balance must cover the whole order.
        b.securedRoute("POST", "api/T2Pointmall/catalogueinsert", call -> {
            int userId = call.body.get("userid").getAsInt();
            int needed = 0;
            for (JsonElement e : call.body.getAsJsonArray("itemdata")) {
                JsonObject item = find(b.table("t2Catalogue"), "catalogueid", e.getAsJsonObject().get("catalogueid").getAsString());
                if (item == null || !item.get("instock").getAsBoolean()) {
                    return BackendStandIn.fail("Item is not available");
                }
                needed += item.get("points").getAsInt() * e.getAsJsonObject().get("quantity").getAsInt();
            }
            if (needed > balance(b, userId).get("totalpoints").getAsInt()) {
                return BackendStandIn.fail("You have insufficient points");
            }
            String now = LocalDateTime.now().format(DATE);
            String refId = "R" + (b.table("t2Redemptions").size() + 1);
            for (JsonElement e : call.body.getAsJsonArray("itemdata")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = find(b.table("t2Catalogue"), "catalogueid", line.get("catalogueid").getAsString());
                int points = item.get("points").getAsInt() * line.get("quantity").getAsInt();
                JsonObject order = new JsonObject();
                order.addProperty("refid", refId);
                order.addProperty("userid", userId);
                order.addProperty("catalogueid", item.get("catalogueid").getAsInt());
                order.addProperty("quantity", line.get("quantity").getAsInt());
                order.addProperty("points", points);
                order.addProperty("createddatetime", now);
                b.table("t2Redemptions").add(order);
                addLedger(b, userId, points, 4, "Redemption", refId + "$" + item.get("product").getAsString(), now, now);
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", "redeemed, order " + refId);
            return BackendStandIn.ok(o);
        });
    }

    /** totalpoints (unexpired credits less debits), totalexpirepoints (expiring this month), expiredpoints. */
    static JsonObject balance(BackendStandIn b, int userId) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime monthEnd = YearMonth.now().atEndOfMonth().atTime(23, 59, 59);
        int total = 0;
        int expiring = 0;
        int expired = 0;
        for (JsonElement e : b.table("t2PointsLedger")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userid").getAsInt() != userId) {
                continue;
            }
            int points = r.get("points").getAsInt();
            int type = r.get("pointstype").getAsInt();
            if (type == 4 || type == 6) {
                total -= points;
                continue;
            }
            LocalDateTime expires = LocalDateTime.parse(r.get("expiredate").getAsString(), DATE);
            if (expires.isBefore(now)) {
                expired += points;
            } else {
                total += points;
                if (!expires.isAfter(monthEnd)) {
                    expiring += points;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userid", userId);
        o.addProperty("totalpoints", total);
        o.addProperty("totalexpirepoints", expiring);
        o.addProperty("expiredpoints", expired);
        return o;
    }

    private static void addLedger(BackendStandIn b, int userId, int points, int type, String typeName, String idName,
                                  String created, String expires) {
        JsonArray ledger = b.table("t2PointsLedger");
        JsonObject r = new JsonObject();
        r.addProperty("id", ledger.size() + 1);
        r.addProperty("userid", userId);
        r.addProperty("points", points);
        r.addProperty("pointstype", type);
        r.addProperty("pointstypename", typeName);
        r.addProperty("pointsidname", idName);
        r.addProperty("code", "");
        r.addProperty("createddatetime", created);
        r.addProperty("expiredate", expires);
        ledger.add(r);
    }

    private static JsonArray page(JsonArray rows, int pageNumber) {
        JsonArray out = new JsonArray();
        int from = (Math.max(pageNumber, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, rows.size()); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
