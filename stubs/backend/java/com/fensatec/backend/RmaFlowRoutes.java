/*
 * Backend stand-in (start and tests only): the endpoints of pending for RMA, dispatch, return receive, handover and the status lists, answered from the
 * stand-in's store.
 *
 * Builds on RmaRoutes' request tags (rmaTags) and its RMA login tokens. A tag moves on from ORDERED:
 * SaveRMA -> DISPATCHED (one RMA number for the orders sent together, with the courier, packages and dimensions);
 * the service centre receives it (ReceiveDate; RECEIVED, or SHORT / MISMATCH / DAMAGED) and sends it back repaired
 * (RETURNED, ReturnDate); SaveReturnReceive -> HANDOVER_PENDING; SaveHandover -> HANDED_OVER.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RmaFlowRoutes {

    private RmaFlowRoutes() {
    }

    static void register(final BackendStandIn b) {
        RmaRoutes.secured(b, "SaveRMA", (call, p) -> {
            JsonArray orderList = call.body.has("orderlist") && call.body.get("orderlist").isJsonArray()
                    ? call.body.getAsJsonArray("orderlist") : new JsonArray();
            List<JsonObject> sent = new ArrayList<>();
            for (JsonElement e : orderList) {
                String order = e.getAsJsonObject().get("order_id").getAsString();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject t : RmaRoutes.tags(b, p, "ORDERED")) {
                    if (t.get("order_no").getAsString().equals(order)) {
                        found.add(t);
                    }
                }
                if (found.isEmpty()) {
                    return RmaRoutes.rmaFail("Order " + order + " is not pending for RMA");
                }
                sent.addAll(found);
            }
            if (sent.isEmpty()) {
                return RmaRoutes.rmaFail("Please select at least one order");
            }
            JsonObject transport = RmaRoutes.find(b.table("rmaTransport"), "usercode", p.get("usercode").getAsString());
            if (transport == null || !RmaRoutes.str(transport, "BranchCode").equals(call.str("branchcode"))) {
                return RmaRoutes.rmaFail("Unknown repair branch " + call.str("branchcode"));
            }
            boolean pickup = "Yes".equals(call.str("pickup_service"));
            JsonArray dimensions = call.body.has("Dimensions") && call.body.get("Dimensions").isJsonArray()
                    ? call.body.getAsJsonArray("Dimensions") : new JsonArray();
            if (pickup && dimensions.size() != (int) call.num("packagesNum")) {
                return RmaRoutes.rmaFail("Dimensions are needed for each of the " + call.str("packagesNum") + " packages");
            }
            String rmaNo = "RMA" + nextRma(b);
            for (JsonObject t : sent) {
                t.addProperty("status", "DISPATCHED");
                t.addProperty("RmaNo", rmaNo);
                t.addProperty("RmaDate", LocalDate.now().toString());
                t.add("RMACreatedBy", RmaRoutes.partnerName(b, p));
                t.add("RepairLocation", transport.get("BranchName"));
                t.add("CourierName", transport.get("CourierName"));
                t.addProperty("courier_code", call.str("courier_code"));
                t.addProperty("DispatchMode", pickup ? "Pickup by AIL (" + call.str("courier_mode") + ")" : "By Courier");
                t.addProperty("DispatchBy", call.str("DispatchBy"));
                t.addProperty("DocketRefNo", call.str("Docket_RefNo"));
                t.addProperty("PickupRefNo", pickup ? "PK" + rmaNo.substring(3) : "");
                t.addProperty("PickupDate", call.str("PickupDate"));
                t.addProperty("NumOfBoxes", pickup ? call.str("packagesNum") : "");
                t.add("Dimensions", dimensions);
                t.addProperty("DCNo", call.str("DCNumber"));
                t.addProperty("DCValue", call.str("DCValue"));
                t.addProperty("Remarks", call.str("remarks"));
            }
            return RmaRoutes.rmaOk(null);
        });

        RmaRoutes.secured(b, "GetDispatchedIntransitList", (call, p) -> {
            JsonArray rows = rmaRows(b, p, RmaRoutes.tags(b, p, "DISPATCHED"));
            return rows.size() == 0 ? RmaRoutes.rmaFail("No record found") : RmaRoutes.rmaOk(rows);
        });

        RmaRoutes.secured(b, "GetTagInformation", (call, p) -> {
            for (JsonObject t : RmaRoutes.tags(b, p, null)) {
                if (t.get("TagId").getAsString().equalsIgnoreCase(call.str("TagId"))) {
                    JsonObject row = RmaRoutes.statusRow(b, p, t);
                    row.addProperty("ReturnReceiveFlag", "RETURNED".equals(t.get("status").getAsString()) ? 1 : 0);
                    JsonArray rows = new JsonArray();
                    rows.add(row);
                    return RmaRoutes.rmaOk(rows);
                }
            }
            return RmaRoutes.rmaFail("Request " + call.str("TagId") + " not found");
        });

        RmaRoutes.secured(b, "GetReturnReceiveList", (call, p) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : RmaRoutes.tags(b, p, "RETURNED")) {
                JsonObject row = new JsonObject();
                row.add("TagId", t.get("TagId"));
                row.addProperty("ReturnDate", RmaRoutes.str(t, "ReturnDate"));
                row.addProperty("SerialNumber", RmaRoutes.str(t, "AilReceivedSerial").isEmpty() ? RmaRoutes.str(t, "Serial")
                        : RmaRoutes.str(t, "AilReceivedSerial"));
                row.add("ProductName", t.get("ProductName"));
                rows.add(row);
            }
            return rows.size() == 0 ? RmaRoutes.rmaFail("No record found") : RmaRoutes.rmaOk(rows);
        });

        RmaRoutes.secured(b, "SaveReturnReceive", (call, p) -> {
            List<JsonObject> received = picked(b, p, call, "RETURNED");
            if (received == null) {
                return RmaRoutes.rmaFail("Only items returned by the service centre can be received");
            }
            for (JsonObject t : received) {
                t.addProperty("status", "HANDOVER_PENDING");
                t.add("ReturnReceiveBy", RmaRoutes.partnerName(b, p));
                t.addProperty("ReturnReceiveDate", LocalDate.now().toString());
            }
            return RmaRoutes.rmaOk(null);
        });

        RmaRoutes.secured(b, "GetHandoverCustomerList", (call, p) -> {
            Map<String, JsonObject> customers = new LinkedHashMap<>();
            for (JsonObject t : RmaRoutes.tags(b, p, "HANDOVER_PENDING")) {
                JsonObject c = RmaRoutes.find(b.table("rmaCustomers"), "id", t.get("customer_id").getAsString());
                if (c != null && !customers.containsKey(c.get("id").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"id", "name", "EmailId", "ContactNo"}) {
                        row.add(k, c.get(k));
                    }
                    customers.put(c.get("id").getAsString(), row);
                }
            }
            JsonArray rows = new JsonArray();
            customers.values().forEach(rows::add);
            return rows.size() == 0 ? RmaRoutes.rmaFail("No record found") : RmaRoutes.rmaOk(rows);
        });

        RmaRoutes.secured(b, "GetHandoverPendingItemsList", (call, p) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : RmaRoutes.tags(b, p, "HANDOVER_PENDING")) {
                if (!t.get("customer_id").getAsString().equals(call.str("CustomerId"))) {
                    continue;
                }
                JsonObject c = RmaRoutes.find(b.table("rmaCustomers"), "id", call.str("CustomerId"));
                JsonObject row = new JsonObject();
                row.add("TagNo", t.get("TagId"));
                row.add("CustomerId", t.get("customer_id"));
                row.add("CustomerName", c.get("name"));
                row.add("ContactNo", c.get("ContactNo"));
                row.add("AltContactNo", c.get("alt_contact_no"));
                row.add("CustomerAddrs", c.get("address"));
                row.add("CustomerCity", c.get("city"));
                row.add("CustomerState", c.get("state"));
                row.add("CustomerPincode", c.get("pincode"));
                row.add("CustomerEmail", c.get("EmailId"));
                row.add("CustomerGSTNo", c.get("gst_no"));
                row.addProperty("OrderNo", RmaRoutes.str(t, "order_no"));
                for (String k : new String[]{"OrderDate", "RmaNo", "RmaDate", "ReturnDate", "ProductAddDate", "ProductAddBy",
                        "OrderCreatedBy", "RMACreatedBy", "ReturnReceiveBy"}) {
                    row.addProperty(k, RmaRoutes.str(t, k));
                }
                row.add("ReturnProduct", t.get("ProductName"));
                row.addProperty("ReturnSerialNo", RmaRoutes.str(t, "AilReceivedSerial").isEmpty() ? RmaRoutes.str(t, "Serial")
                        : RmaRoutes.str(t, "AilReceivedSerial"));
                row.addProperty("Status", "Handover pending");
                rows.add(row);
            }
            return rows.size() == 0 ? RmaRoutes.rmaFail("No record found") : RmaRoutes.rmaOk(rows);
        });

        RmaRoutes.secured(b, "SaveHandover", (call, p) -> {
            List<JsonObject> handed = picked(b, p, call, "HANDOVER_PENDING");
            if (handed == null) {
                return RmaRoutes.rmaFail("Only items pending for handover can be handed over");
            }
            if (call.str("DispatchBy").isEmpty() || call.str("DocketRefNo").isEmpty()) {
                return RmaRoutes.rmaFail("Handover to and reference are required");
            }
            for (JsonObject t : handed) {
                t.addProperty("status", "HANDED_OVER");
                t.addProperty("HandoverMode", call.str("HandoverMode"));
                t.addProperty("HandoverTo", call.str("DispatchBy"));
                t.addProperty("HandoverRefNo", call.str("DocketRefNo"));
                t.addProperty("HandoverDate", LocalDate.now().toString());
            }
            return RmaRoutes.rmaOk(null);
        });

        // RMAs the service centre has received (some or all of their items), within the dates and of the RMA number asked for
        RmaRoutes.secured(b, "GetReceivedRMAList", (call, p) -> {
            String from = call.str("startDate");
            String to = call.str("endDate");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : RmaRoutes.tags(b, p, null)) {
                String day = RmaRoutes.str(t, "ReceiveDate");
                if (!day.isEmpty() && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)
                        && (call.str("rmaNo").isEmpty() || RmaRoutes.str(t, "RmaNo").equalsIgnoreCase(call.str("rmaNo")))) {
                    found.add(t);
                }
            }
            // without dates the whole range of the items found is reported back as the filter
            for (JsonObject t : found) {
                String day = RmaRoutes.str(t, "ReceiveDate");
                if (call.str("startDate").isEmpty() && (from.isEmpty() || day.compareTo(from) < 0)) {
                    from = day;
                }
                if (call.str("endDate").isEmpty() && (to.isEmpty() || day.compareTo(to) > 0)) {
                    to = day;
                }
            }
            JsonArray rows = rmaRows(b, p, found);
            for (JsonElement e : rows) {
                e.getAsJsonObject().addProperty("FilterStartDate", from);
                e.getAsJsonObject().addProperty("FilterEndDate", to);
            }
            return rows.size() == 0 ? RmaRoutes.rmaFail("No record found") : RmaRoutes.rmaOk(rows);
        });
    }

    /** The partner's tags named in the body's TagIds [{tag_id}], all in the given status; null when any is not. */
    private static List<JsonObject> picked(BackendStandIn b, JsonObject p, BackendStandIn.Call call, String status) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = call.body.has("TagIds") && call.body.get("TagIds").isJsonArray() ? call.body.getAsJsonArray("TagIds") : new JsonArray();
        for (JsonElement e : ids) {
            String id = e.getAsJsonObject().get("tag_id").getAsString();
            JsonObject tag = null;
            for (JsonObject t : RmaRoutes.tags(b, p, status)) {
                if (t.get("TagId").getAsString().equals(id)) {
                    tag = t;
                }
            }
            if (tag == null) {
                return null;
            }
            out.add(tag);
        }
        return out.isEmpty() ? null : out;
    }

    /** One row per RMA number of the tags given, as the dispatch and received-RMA lists read it. */
    private static JsonArray rmaRows(BackendStandIn b, JsonObject p, List<JsonObject> tags) {
        Map<String, JsonObject> byRma = new LinkedHashMap<>();
        for (JsonObject t : tags) {
            JsonObject row = byRma.get(RmaRoutes.str(t, "RmaNo"));
            if (row == null) {
                row = RmaRoutes.statusRow(b, p, t);
                for (String k : new String[]{"TagId", "TagNo", "CustomerName", "ContactNo", "Serial", "SerialNo", "ProductName",
                        "FaultDescription", "WarrantyStatus", "FaultDocument", "DopDocument", "CancelFlag", "ProductAddDate"}) {
                    row.remove(k);
                }
                row.addProperty("TotalItems", "0");
                byRma.put(RmaRoutes.str(t, "RmaNo"), row);
            }
            row.addProperty("TotalItems", String.valueOf(Integer.parseInt(row.get("TotalItems").getAsString()) + 1));
        }
        JsonArray rows = new JsonArray();
        byRma.values().forEach(rows::add);
        return rows;
    }

    private static int nextRma(BackendStandIn b) {
        int n = 1000;
        for (JsonElement e : b.table("rmaTags")) {
            String digits = RmaRoutes.str(e.getAsJsonObject(), "RmaNo").replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                n = Math.max(n, Integer.parseInt(digits));
            }
        }
        return n + 1;
    }
}
