/*
 * Backend stand-in (start and tests only): the endpoints of the RMA login, dashboard and new requests, answered from the
 * stand-in's store.
 *
 * The RMA backend takes JSON bodies (no headers): GetLogin checks the portal user id, password and login type against
 * the users table and issues the user's RMA user code (rmaPartners) and a token; every later call carries both as
 * "username" and "token" and a wrong pair gets the RMA failure shape (success/status 0 with a message, flat and under
 * "retstatus").
 * Request tags (rmaTags) move PENDING_ORDER -> ORDERED (SaveOrder); a tag not yet dispatched, or reported short or
 * mismatched at receipt, can be cancelled (TagCancellation -> CANCELLED). RmaFlowRoutes moves them on from ORDERED
 * (dispatch, return receive, handover) with the same tokens.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class RmaRoutes {

    private RmaRoutes() {
    }

    /** RMA success reply: retstatus (success and status 1) and the rows under "Listdate". */
    static JsonObject rmaOk(JsonArray rows) {
        JsonObject o = status(1, "Success");
        o.add("Listdate", rows == null ? new JsonArray() : rows);
        return o;
    }

    /** RMA failure reply, in both the flat and the retstatus form the app's models read. */
    static JsonObject rmaFail(String message) {
        JsonObject o = status(0, message);
        o.add("Listdate", new JsonArray());
        return o;
    }

    private static JsonObject status(int code, String message) {
        JsonObject ret = new JsonObject();
        ret.addProperty("success", code);
        ret.addProperty("status", code);
        ret.addProperty("message", message);
        JsonObject o = ret.deepCopy();
        o.add("retstatus", ret);
        return o;
    }

    /** A route that needs the RMA user code and its token in the body; gets the partner row. */
    interface PartnerRoute {
        Object handle(BackendStandIn.Call call, JsonObject partner);
    }

    /** Issued RMA tokens (token -> user code) of each running stand-in; RmaFlowRoutes checks the same ones. */
    private static final Map<BackendStandIn, Map<String, String>> TOKENS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    static void register(final BackendStandIn b) {
        final Map<String, String> tokens = TOKENS.computeIfAbsent(b, k -> new ConcurrentHashMap<>());

        b.route("POST", "CPPartner/GetLogin/", call -> {
            JsonObject u = b.user(call.num("username"));
            JsonObject partner = find(b.table("rmaPartners"), "userid", call.str("username"));
            if (u == null || partner == null || !u.get("password").getAsString().equals(call.str("password"))
                    || !u.get("logintype").getAsString().equalsIgnoreCase(call.str("usertype"))) {
                return rmaFail("Invalid user id or password");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, partner.get("usercode").getAsString());
            JsonObject o = partner.deepCopy();
            o.remove("userid");
            o.add("sub_user_name", u.get("companyname"));
            o.addProperty("success", 1);
            o.addProperty("message", "Login successful");
            o.addProperty("token", token);
            return o;
        });

        secured(b, tokens, "Dashboard", (call, p) -> {
            JsonObject o = new JsonObject();
            o.addProperty("overview_pending", String.valueOf(tags(b, p, "PENDING_ORDER").size()));
            o.addProperty("dispatch_req_pending", String.valueOf(orders(tags(b, p, "ORDERED"))));
            o.addProperty("dispatched_intransit", String.valueOf(orders(tags(b, p, "DISPATCHED"))));
            o.addProperty("received_ail", String.valueOf(tags(b, p, "RECEIVED").size()));
            o.addProperty("handover_pending", String.valueOf(tags(b, p, "HANDOVER_PENDING").size()));
            o.addProperty("mismatch_items", String.valueOf(tags(b, p, "MISMATCH").size()));
            o.addProperty("short_items", String.valueOf(tags(b, p, "SHORT").size()));
            o.addProperty("damage_items", String.valueOf(tags(b, p, "DAMAGED").size()));
            o.addProperty("message", "Success");
            o.add("usercode", p.get("usercode"));
            return o;
        });

        secured(b, tokens, "GetNotify", (call, p) -> {
            JsonObject t = find(b.table("rmaTransport"), "usercode", p.get("usercode").getAsString());
            if (t == null) {
                return rmaFail("No transport details for " + p.get("usercode").getAsString());
            }
            JsonObject o = rmaOk(null);
            JsonArray info = new JsonArray();
            info.add(t);
            o.add("TransportInfo", info);
            return o;
        });

        secured(b, tokens, "GetCustomerList", (call, p) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("rmaCustomers")) {
                if (e.getAsJsonObject().get("usercode").equals(p.get("usercode"))) {
                    rows.add(e);
                }
            }
            return rmaOk(rows);
        });

        b.route("POST", "CPPartner/GetCityStatePincode/", call -> {
            JsonObject pin = find(b.table("rmaPincodes"), "pincode", call.str("pincode"));
            if (pin == null) {
                return rmaFail("Invalid pincode " + call.str("pincode"));
            }
            JsonArray rows = new JsonArray();
            rows.add(pin);
            return rmaOk(rows);
        });

        b.route("POST", "CPPartner/GetState/", call -> rmaOk(b.table("rmaStates")));

        secured(b, tokens, "CustomerAdd", (call, p) -> {
            for (JsonElement e : b.table("rmaCustomers")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("usercode").equals(p.get("usercode")) && c.get("ContactNo").getAsString().equals(call.str("contact_no"))) {
                    return rmaFail("A customer with contact number " + call.str("contact_no") + " already exists");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(nextNumber(b.table("rmaCustomers"), "id", 500)));
            c.add("usercode", p.get("usercode"));
            c.addProperty("name", call.str("customer_name"));
            c.addProperty("ContactNo", call.str("contact_no"));
            c.addProperty("EmailId", call.str("email"));
            for (String k : new String[]{"address", "city", "state", "pincode", "alt_contact_no", "gst_no"}) {
                c.addProperty(k, call.str(k));
            }
            b.table("rmaCustomers").add(c);
            JsonObject o = status(1, "Customer added successfully");
            o.add("ref_id", c.get("id"));
            return o;
        });

        secured(b, tokens, "GetProductList", (call, p) -> {
            String q = call.str("query").toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("rmaProducts")) {
                if (e.getAsJsonObject().get("materialdescription").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                    rows.add(e);
                }
            }
            return rmaOk(rows);
        });

        secured(b, tokens, "GetSerialData", (call, p) -> {
            JsonObject s = find(b.table("rmaSerials"), "serialno", call.str("serial"));
            if (s == null) {
                return rmaFail("Serial number " + call.str("serial") + " not found");
            }
            JsonObject row = s.deepCopy();
            row.remove("salelocation");
            row.addProperty("materialdescription", product(b, s.get("materialcode").getAsString()));
            JsonArray rows = new JsonArray();
            rows.add(row);
            return rmaOk(rows);
        });

        secured(b, tokens, "WarrantyCheck", (call, p) -> {
            JsonObject s = find(b.table("rmaSerials"), "serialno", call.str("serial"));
            if (s == null) {
                return rmaFail("Serial number " + call.str("serial") + " not found");
            }
            JsonObject row = new JsonObject();
            row.add("serialno", s.get("serialno"));
            row.addProperty("materialdescription", product(b, s.get("materialcode").getAsString()));
            row.add("warrantystatusdescription", s.get("warrantystatusdescription"));
            row.add("salelocation", s.get("salelocation"));
            JsonArray rows = new JsonArray();
            rows.add(row);
            return rmaOk(rows);
        });

        secured(b, tokens, "ProductAdd", (call, p) -> {
            JsonObject customer = find(b.table("rmaCustomers"), "id", call.str("customer_id"));
            if (customer == null || !customer.get("usercode").equals(p.get("usercode"))) {
                return rmaFail("Customer not found");
            }
            if ("YES".equalsIgnoreCase(call.str("serialflag")) && find(b.table("rmaSerials"), "serialno", call.str("serial")) == null) {
                return rmaFail("Serial number " + call.str("serial") + " not found");
            }
            if (find(b.table("rmaProducts"), "materialcode", call.str("itemcode")) == null) {
                return rmaFail("Product not found");
            }
            JsonObject t = new JsonObject();
            t.addProperty("TagId", "TG" + nextNumber(b.table("rmaTags"), "TagId", 1000));
            t.add("usercode", p.get("usercode"));
            t.addProperty("customer_id", call.str("customer_id"));
            t.addProperty("Serial", call.str("serial"));
            t.addProperty("itemcode", call.str("itemcode"));
            t.addProperty("ProductName", call.str("itemdescription"));
            t.addProperty("FaultDescription", call.str("fault"));
            t.addProperty("accessory", call.str("accessory"));
            t.addProperty("warrantycode", call.str("warrantycode"));
            t.addProperty("ProductAddDate", LocalDate.now().toString());
            t.add("ProductAddBy", partnerName(b, p));
            t.addProperty("status", "PENDING_ORDER");
            t.addProperty("order_no", "");
            // images come as base64 JPEG text in the body (fileext ".jpg"): fault image and invoice ("filename")
            t.addProperty("faultimage", call.str("faultfiledata"));
            t.addProperty("invoiceimage", call.str("filename"));
            b.table("rmaTags").add(t);
            return rmaOk(null);
        });

        secured(b, tokens, "GetPendingForOrder", (call, p) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : tags(b, p, "PENDING_ORDER")) {
                rows.add(tagRow(b, t));
            }
            return rows.size() == 0 ? rmaFail("No record found") : rmaOk(rows);
        });

        secured(b, tokens, "SaveOrder", (call, p) -> {
            java.util.List<JsonObject> pending = tags(b, p, "PENDING_ORDER");
            if (pending.isEmpty()) {
                return rmaFail("No pending request to save");
            }
            String orderNo = "ORD" + nextNumber(b.table("rmaTags"), "order_no", 1000);
            for (JsonObject t : pending) {
                t.addProperty("status", "ORDERED");
                t.addProperty("order_no", orderNo);
                t.add("OrderCreatedBy", partnerName(b, p));
                t.addProperty("OrderDate", LocalDate.now().toString());
            }
            return rmaOk(null);
        });

        secured(b, tokens, "GetPendingForRMA", (call, p) -> {
            Map<String, JsonObject> byOrder = new java.util.LinkedHashMap<>();
            for (JsonObject t : tags(b, p, "ORDERED")) {
                JsonObject o = byOrder.get(t.get("order_no").getAsString());
                if (o == null) {
                    o = new JsonObject();
                    o.add("order_no", t.get("order_no"));
                    o.addProperty("order_date", str(t, "OrderDate"));
                    o.addProperty("order_qty", "0");
                    o.addProperty("order_status", "Pending for RMA");
                    o.addProperty("product_add_by", str(t, "ProductAddBy"));
                    o.addProperty("order_created_by", str(t, "OrderCreatedBy"));
                    o.addProperty("cancelled_by", "");
                    o.addProperty("rma_created_by", "");
                    o.addProperty("return_receive_by", "");
                    byOrder.put(t.get("order_no").getAsString(), o);
                }
                o.addProperty("order_qty", String.valueOf(Integer.parseInt(o.get("order_qty").getAsString()) + 1));
            }
            JsonArray rows = new JsonArray();
            byOrder.values().forEach(rows::add);
            return rows.size() == 0 ? rmaFail("No record found") : rmaOk(rows);
        });

        secured(b, tokens, "GetOrderRMAInfoList", (call, p) -> {
            String key = "RMA".equalsIgnoreCase(call.str("request_type")) ? "RmaNo" : "order_no";
            JsonArray rows = new JsonArray();
            for (JsonObject t : tags(b, p, null)) {
                if (str(t, key).equals(call.str("request_no")) && !t.get("status").getAsString().equals("CANCELLED")) {
                    rows.add(statusRow(b, p, t));
                }
            }
            return rows.size() == 0 ? rmaFail("No record found") : rmaOk(rows);
        });

        String[][] statusLists = {{"GetShortItemsList", "SHORT"}, {"GetMismatchItemsList", "MISMATCH"}, {"GetDamagedItemsList", "DAMAGED"}};
        for (String[] list : statusLists) {
            secured(b, tokens, list[0], (call, p) -> {
                String from = call.str("startDate");
                String to = call.str("endDate");
                java.util.List<JsonObject> found = new java.util.ArrayList<>();
                for (JsonObject t : tags(b, p, list[1])) {
                    String day = str(t, "ReceiveDate");
                    if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                            && (call.str("rmaNo").isEmpty() || str(t, "RmaNo").equalsIgnoreCase(call.str("rmaNo")))) {
                        found.add(t);
                    }
                }
                // without dates the whole range of the items found is reported back as the filter
                for (JsonObject t : found) {
                    String day = str(t, "ReceiveDate");
                    if (call.str("startDate").isEmpty() && (from.isEmpty() || day.compareTo(from) < 0)) {
                        from = day;
                    }
                    if (call.str("endDate").isEmpty() && (to.isEmpty() || day.compareTo(to) > 0)) {
                        to = day;
                    }
                }
                JsonArray rows = new JsonArray();
                for (JsonObject t : found) {
                    JsonObject row = statusRow(b, p, t);
                    row.addProperty("FilterStartDate", from);
                    row.addProperty("FilterEndDate", to);
                    rows.add(row);
                }
                return rows.size() == 0 ? rmaFail("No record found") : rmaOk(rows);
            });
        }

        secured(b, tokens, "GetReportStatusList", (call, p) -> rmaOk(b.table("rmaReportStatus")));

        // the report filter's lists: serial, request and RMA numbers of the chosen customer's tags
        String[][] filterLists = {{"GetSerialSearchList", "Serial", "SerialNo"}, {"GetRequestNoList", "TagId", "TagNo"},
                {"GetRmaNoList", "RmaNo", "RmaNo"}};
        for (String[] list : filterLists) {
            secured(b, tokens, list[0], (call, p) -> {
                Set<String> seen = new HashSet<>();
                JsonArray rows = new JsonArray();
                for (JsonObject t : tags(b, p, null)) {
                    String value = str(t, list[1]);
                    if (!value.isEmpty() && t.get("customer_id").getAsString().equals(call.str("CustomerId"))
                            && value.toLowerCase(Locale.ROOT).contains(call.str("query").toLowerCase(Locale.ROOT)) && seen.add(value)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("Sno", rows.size() + 1);
                        row.addProperty(list[2], value);
                        rows.add(row);
                    }
                }
                return rows.size() == 0 ? rmaFail("No record found") : rmaOk(rows);
            });
        }

        secured(b, tokens, "GetReports", (call, p) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : tags(b, p, null)) {
                if (matches(call.str("CustomerId"), str(t, "customer_id")) && matches(call.str("SerialNo"), str(t, "Serial"))
                        && matches(call.str("RequestNo"), str(t, "TagId")) && matches(call.str("RmaNo"), str(t, "RmaNo"))
                        && matches(call.str("RequestStatus"), str(t, "status"))) {
                    rows.add(statusRow(b, p, t));
                }
            }
            return rows.size() == 0 ? rmaFail("No record found") : rmaOk(rows);
        });

        secured(b, tokens, "TagCancellation", (call, p) -> {
            for (JsonObject t : tags(b, p, null)) {
                if (t.get("TagId").getAsString().equals(call.str("tag_id"))) {
                    if (!cancellable(t)) {
                        return rmaFail("Request " + call.str("tag_id") + " can no longer be cancelled");
                    }
                    t.addProperty("status", "CANCELLED");
                    t.addProperty("cancel_remark", call.str("cancel_remark"));
                    t.add("CancelledBy", partnerName(b, p));
                    return rmaOk(null);
                }
            }
            return rmaFail("Request " + call.str("tag_id") + " not found");
        });
    }

    private static boolean cancellable(JsonObject tag) {
        return Arrays.asList("PENDING_ORDER", "ORDERED", "SHORT", "MISMATCH").contains(tag.get("status").getAsString());
    }

    /** A report filter value: "" or "0" means any. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equalsIgnoreCase(value);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** Registers POST CPPartner/<name>/ for calls carrying a valid RMA user code and token issued by GetLogin. */
    static void secured(BackendStandIn b, String name, PartnerRoute r) {
        secured(b, TOKENS.computeIfAbsent(b, k -> new ConcurrentHashMap<>()), name, r);
    }

    /** The partner's name: the company name of their portal user (rmaPartners keeps only what the RMA backend adds). */
    static JsonElement partnerName(BackendStandIn b, JsonObject partner) {
        return b.user(partner.get("userid").getAsInt()).get("companyname");
    }

    /** Registers POST CPPartner/<name>/ for calls carrying a valid RMA user code and token. */
    static void secured(BackendStandIn b, Map<String, String> tokens, String name, PartnerRoute r) {
        b.route("POST", "CPPartner/" + name + "/", call -> {
            String usercode = tokens.get(call.str("token"));
            JsonObject partner = usercode == null || !usercode.equals(call.str("username")) ? null
                    : find(b.table("rmaPartners"), "usercode", usercode);
            return partner == null ? rmaFail("Invalid token, please log in again") : r.handle(call, partner);
        });
    }

    static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    /** The partner's request tags in the given status (all when null). */
    static java.util.List<JsonObject> tags(BackendStandIn b, JsonObject partner, String status) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : b.table("rmaTags")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("usercode").equals(partner.get("usercode")) && (status == null || t.get("status").getAsString().equals(status))) {
                out.add(t);
            }
        }
        return out;
    }

    private static int orders(java.util.List<JsonObject> tags) {
        Set<String> orders = new HashSet<>();
        for (JsonObject t : tags) {
            orders.add(t.get("order_no").getAsString());
        }
        return orders.size();
    }

    private static String product(BackendStandIn b, String code) {
        JsonObject p = find(b.table("rmaProducts"), "materialcode", code);
        return p == null ? "" : p.get("materialdescription").getAsString();
    }

    private static int nextNumber(JsonArray table, String key, int floor) {
        int n = floor;
        for (JsonElement e : table) {
            String digits = e.getAsJsonObject().get(key).getAsString().replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                n = Math.max(n, Integer.parseInt(digits));
            }
        }
        return n + 1;
    }

    /** A request tag as the order, RMA and status screens read it. */
    static JsonObject statusRow(BackendStandIn b, JsonObject partner, JsonObject t) {
        JsonObject row = tagRow(b, t);
        row.add("TagNo", t.get("TagId"));
        row.add("SerialNo", t.get("Serial"));
        row.addProperty("OrderNo", str(t, "order_no"));
        for (String k : new String[]{"OrderDate", "RmaNo", "RmaDate", "ReceiveDate", "Remarks", "DispatchBy", "DispatchMode",
                "DocketRefNo", "PickupRefNo", "NumOfBoxes", "DCNo", "DCValue", "AilReceivedSerial", "AilReceivedProduct"}) {
            row.addProperty(k, str(t, k));
        }
        // a dispatched tag keeps the courier it went with
        row.addProperty("RepairLocation", t.has("RepairLocation") ? str(t, "RepairLocation") : partner.get("repair_location").getAsString());
        row.addProperty("CourierName", t.has("CourierName") ? str(t, "CourierName") : partner.get("dispatch_courier").getAsString());
        JsonObject st = find(b.table("rmaReportStatus"), "StatusCode", t.get("status").getAsString());
        row.addProperty("Status", st == null ? t.get("status").getAsString() : st.get("StatusDescription").getAsString());
        return row;
    }

    /** A request tag as the list screens read it. */
    private static JsonObject tagRow(BackendStandIn b, JsonObject t) {
        JsonObject c = find(b.table("rmaCustomers"), "id", t.get("customer_id").getAsString());
        JsonObject row = new JsonObject();
        row.add("TagId", t.get("TagId"));
        row.addProperty("CustomerName", c == null ? "" : c.get("name").getAsString());
        row.addProperty("ContactNo", c == null ? "" : c.get("ContactNo").getAsString());
        row.add("ProductAddDate", t.get("ProductAddDate"));
        row.add("Serial", t.get("Serial"));
        row.add("ProductName", t.get("ProductName"));
        row.add("FaultDescription", t.get("FaultDescription"));
        row.addProperty("WarrantyStatus", "INW".equals(t.get("warrantycode").getAsString()) ? "In Warranty" : "Out of Warranty");
        // links to the uploaded images, served by RmaTeamRoutes
        row.addProperty("FaultDocument", RmaTeamRoutes.documentUrl(b, t, "Fault", "faultimage"));
        row.addProperty("DopDocument", RmaTeamRoutes.documentUrl(b, t, "Dop", "invoiceimage"));
        row.addProperty("CancelFlag", cancellable(t) ? 1 : 0);
        row.add("ProductAddBy", t.get("ProductAddBy"));
        for (String k : new String[]{"OrderCreatedBy", "CancelledBy", "RMACreatedBy", "ReturnReceiveBy"}) {
            row.addProperty(k, t.has(k) ? t.get(k).getAsString() : "");
        }
        return row;
    }
}
