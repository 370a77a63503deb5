/*
 * Backend stand-in (start and tests only): the endpoints of the sales-person screens, answered from the
 * stand-in's store. "spPartnerLinks" ties a sales person to the partners they look after (users of the
 * "users" table or partners without a login in "spPartners"; their profiles as T2AccountRoutes.profile
 * gives them); the partners' projects ("t2Projects"), support queries ("t2SupportQueries") and bundle
 * invoices ("t2BundleInvoices") are listed page by page to their owner and to the owner's sales person only.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SalesPersonRoutes {

    /** Rows per page of the paged lists (pagenumber starts at 1). */
    private static final int PAGE_SIZE = 10;

    private SalesPersonRoutes() {
    }

    static void register(final BackendStandIn b) {
        // Partner picker of the project, query and bundle invoice screens; the sales person's id is the last segment.
        b.securedRoute("GET", "api/T2User/partnerlist/*", call -> {
            if (!call.user.get("userid").getAsString().equals(call.lastSegment())) {
                return BackendStandIn.fail("Not allowed");
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : partnersOf(b, call.user.get("userid").getAsInt())) {
                JsonObject o = new JsonObject();
                o.addProperty("text", p.get("companyname").getAsString());
                o.addProperty("value", p.get("userid").getAsString());
                list.add(o);
            }
            return BackendStandIn.okList(list);
        });
        // My partners list.
        b.securedRoute("GET", "api/T2user/sppartnerlist/*", call -> {
            if (!call.user.get("userid").getAsString().equals(call.lastSegment())) {
                return BackendStandIn.fail("Not allowed");
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : partnersOf(b, call.user.get("userid").getAsInt())) {
                list.add(pick(p, "userid", "companyname", "contactperson", "contactnumber"));
            }
            return BackendStandIn.okList(list);
        });
        // The profiles (the sales person's own, a partner's) are T2AccountRoutes' api/T2User/get.

        b.securedRoute("GET", "api/T2Project/projectlist/", call -> {
            if (!mayRead(b, call.user, call.num("userid"))) {
                return BackendStandIn.fail("Not allowed");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("t2Projects")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("userid").getAsInt() == call.num("userid") && !p.get("isdeleted").getAsBoolean()) {
                    rows.add(p);
                }
            }
            return BackendStandIn.okList(page(rows, call.num("pagenumber"), "isdeleted"));
        });

        // status: -1 all, 0 open, 1 closed.
        b.securedRoute("GET", "api/T2support/supportquerylist", call -> {
            if (!mayRead(b, call.user, call.num("userid"))) {
                return BackendStandIn.fail("Not allowed");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("t2SupportQueries")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("userid").getAsInt() == call.num("userid") && q.get("type").getAsInt() == call.num("type")
                        && (call.num("status") == -1 || q.get("status").getAsInt() == call.num("status"))) {
                    rows.add(q);
                }
            }
            JsonArray list = page(rows, call.num("pagenumber"), "remark", "updatedbyid");
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("totalcount", rows.size());
            }
            return BackendStandIn.okList(list);
        });

        b.securedRoute("PUT", "api/T2Support/supportqueryupdate", call -> {
            for (JsonElement e : b.table("t2SupportQueries")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("id").getAsInt() == call.num("id")) {
                    if (!mayRead(b, call.user, q.get("userid").getAsInt())) {
                        return BackendStandIn.fail("Not allowed");
                    }
                    q.addProperty("status", call.num("status"));
                    q.addProperty("remark", call.str("remark"));
                    q.addProperty("updatedbyid", call.num("updatedbyid"));
                    return BackendStandIn.ok(q.deepCopy());
                }
            }
            return BackendStandIn.fail("Query not found");
        });

        b.securedRoute("GET", "api/T2bundleinvoice/bundleinvoicelist", call -> {
            if (!mayRead(b, call.user, call.num("id"))) {
                return BackendStandIn.fail("Not allowed");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("t2BundleInvoices")) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("userid").getAsInt() == call.num("id") && !i.get("isdeleted").getAsBoolean()) {
                    rows.add(i);
                }
            }
            JsonArray list = page(rows, call.num("pagenumber"), "isdeleted");
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("totalcount", rows.size());
                T2ProjectRoutes.withStatus(b, e.getAsJsonObject());
            }
            return BackendStandIn.okList(list);
        });
    }

    /** A partner's own data or their sales person's. */
    private static boolean mayRead(BackendStandIn b, JsonObject caller, int partnerId) {
        int callerId = caller.get("userid").getAsInt();
        if (callerId == partnerId) {
            return true;
        }
        for (JsonElement e : b.table("spPartnerLinks")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("salespersonid").getAsInt() == callerId && l.get("partnerid").getAsInt() == partnerId) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> partnersOf(BackendStandIn b, int salesPersonId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("spPartnerLinks")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("salespersonid").getAsInt() == salesPersonId) {
                JsonObject p = partner(b, l.get("partnerid").getAsInt());
                if (p != null) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** The partner's profile: their user and t2profiles rows, or their spPartners row. */
    private static JsonObject partner(BackendStandIn b, int partnerId) {
        return T2AccountRoutes.profile(b, partnerId);
    }

    /** Newest first; one page (from 1) of copies without the store-only keys. */
    private static JsonArray page(List<JsonObject> rows, int pageNumber, String... storeOnly) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("createddatetime").getAsString()).reversed());
        JsonArray out = new JsonArray();
        for (int i = Math.max(pageNumber - 1, 0) * PAGE_SIZE; i < rows.size() && out.size() < PAGE_SIZE; i++) {
            JsonObject r = rows.get(i).deepCopy();
            for (String k : storeOnly) {
                r.remove(k);
            }
            out.add(r);
        }
        return out;
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (row.has(k)) {
                o.add(k, row.get(k));
            }
        }
        return o;
    }
}
