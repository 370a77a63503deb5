/*
 * Backend stand-in (start and tests only): the endpoints of the dashboard screens, answered from the
 * stand-in's store: the dashboard figures (running schemes counted in InvoiceRoutes' "schemeCatalog"),
 * featured products (ids into ProductRoutes' "products"), notifications and the support web page.
 * The scheme list and the cart lines the dashboard reads are InvoiceRoutes' and ProductRoutes' routes.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static void register(final BackendStandIn b) {
        // The user id is the last path segment ("/*"), so users added later are served too.
        b.securedRoute("GET", "api/Home/Get/*", call -> {
            int uid = lastId(call);
            JsonObject account = row(b.table("dashboardAccounts"), "customerid", uid);
            if (account == null || b.user(uid) == null) {
                return BackendStandIn.ok();
            }
            JsonObject o = account.deepCopy();
            o.add("customersapcode", b.user(uid).get("sapcode"));
            // The running schemes are counted in the one scheme table (InvoiceRoutes' "schemeCatalog").
            int running = 0;
            int expiringThisWeek = 0;
            LocalDateTime now = LocalDateTime.now();
            for (JsonElement e : b.table("schemeCatalog")) {
                JsonObject s = e.getAsJsonObject();
                if (!s.getAsJsonArray("customers").contains(new JsonPrimitive(uid)) || s.get("isdeleted").getAsBoolean()) {
                    continue;
                }
                LocalDateTime end = LocalDateTime.parse(s.get("enddate").getAsString());
                if (!now.isBefore(LocalDateTime.parse(s.get("startdate").getAsString())) && !now.isAfter(end)) {
                    running++;
                    if (end.isBefore(now.plusDays(7))) {
                        expiringThisWeek++;
                    }
                }
            }
            // The order tiles count the partner's processed orders in the statuses the tiles open
            // (0 pending, 2 in process, 4 completed), from the table the order list reads.
            int[] orders = new int[5];
            for (JsonElement e : b.table("purchaseOrders")) {
                JsonObject po = e.getAsJsonObject();
                int status = po.get("orderstatus").getAsInt();
                if (po.get("customerId").getAsInt() == uid && status >= 0 && status < orders.length) {
                    orders[status]++;
                }
            }
            o.addProperty("totalMyOrderinReview", orders[0]);
            o.addProperty("totalMyOrderPartialDelivered", orders[2]);
            o.addProperty("totalMyOrderrejected", orders[4]);
            o.addProperty("totalruningscheme", running);
            o.addProperty("totalwicklyexpirescheme", expiringThisWeek);
            return BackendStandIn.ok(o);
        });

        b.securedRoute("GET", "api/Home/GetNotification/*", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : rows(b.table("notifications"), "customerid", lastId(call))) {
                if (withDeleted(call) || !n.get("isdeleted").getAsBoolean()) {
                    list.add(pick(n, "id", "customerid", "title", "notificationmessage", "createddatetime"));
                }
            }
            return BackendStandIn.okList(list);
        });

        // Plain pages the app's WebView opens by name (API.BASEURL_WEB_VIEW + "termsandcondition").
        b.route("GET", "web/*", call -> {
            for (JsonElement e : b.table("webPages")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("name").getAsString().equalsIgnoreCase(call.lastSegment())) {
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.get("title").getAsString()
                            + "</title></head><body><h2>" + p.get("title").getAsString() + "</h2><p>"
                            + p.get("text").getAsString() + "</p></body></html>";
                }
            }
            return new BackendStandIn.Status(404);
        });

        // The support page the app's WebView opens (API.BASEURL_WEB_VIEW + "support/<uid>").
        b.route("GET", "web/support/*", call -> {
            int uid = lastId(call);
            JsonObject c = row(b.table("supportContacts"), "customerid", uid);
            if (c == null || b.user(uid) == null) {
                return new BackendStandIn.Status(404);
            }
            String name = c.get("name").getAsString();
            String phone = c.get("phone").getAsString();
            String email = c.get("email").getAsString();
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Support</title></head><body>"
                    + "<h2>Support for " + b.user(uid).get("companyname").getAsString() + "</h2>"
                    + "<p>Your account manager: " + name + "</p>"
                    + "<p><a href=\"tel:" + phone + "\">Call " + phone + "</a></p>"
                    + "<p><a href=\"mailto:" + email + "\">Write to " + email + "</a></p>"
                    + "</body></html>";
        });

        // The featured products: ids into the one product catalogue ("products", ProductRoutes).
        b.securedRoute("GET", "api/Home/GetAll", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("homeProducts")) {
                JsonObject p = row(b.table("products"), "productid", e.getAsJsonObject().get("productid").getAsInt());
                if (p != null && (withDeleted(call) || !p.get("isdeleted").getAsBoolean())) {
                    list.add(pick(p, "productid", "price", "modelnumber", "shortdescription", "shortimage", "shortimagepath"));
                }
            }
            return BackendStandIn.okList(list);
        });

    }

    /** The numeric last path segment (a user id), 0 when it is not a number. */
    private static int lastId(BackendStandIn.Call call) {
        String id = call.lastSegment();
        return id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
    }

    private static boolean withDeleted(BackendStandIn.Call call) {
        return "true".equalsIgnoreCase(call.str("IsDeletedRequired"));
    }

    private static List<JsonObject> rows(JsonArray table, String key, int id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject row(JsonArray table, String key, int id) {
        List<JsonObject> found = rows(table, key, id);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, row.get(k));
        }
        return o;
    }
}
