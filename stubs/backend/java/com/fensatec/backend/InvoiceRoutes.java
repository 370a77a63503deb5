/*
 * Backend stand-in (start and tests only): the endpoints of the invoice, wallet and scheme screens,
 * answered from the stand-in's store (tables "invoices", "invoiceRemarks", "walletEntries" and
 * "schemeCatalog" of stubs/backend/data/invoices.json). "schemeCatalog" is the stand-in's one scheme
 * table: the Dashboard's counts (DashboardRoutes) and a product's bound schemes (ProductRoutes) read it.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class InvoiceRoutes {

    /** The filter screens send dates as month/day/year without zero padding, e.g. "3/5/2026". */
    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

    /** Fields of an invoice row that are not part of the list reply. */
    private static final String[] DETAIL_ONLY = {"customerid", "bill", "ship", "plant", "items", "adjestamount", "cdcamount",
            "todamount", "gstamount"};

    private InvoiceRoutes() {
    }

    static void register(final BackendStandIn b) {
        // ---- invoices ----
        b.securedRoute("GET", "api/Invoice/GetsearchInvoiceList", call -> {
            int status = call.str("invoicestatus").isEmpty() ? 100 : call.num("invoicestatus");
            LocalDate from = filterDate(call.str("fromdate"));
            LocalDate to = filterDate(call.str("todate"));
            JsonArray rows = new JsonArray();
            for (JsonObject inv : invoicesOf(b, call.num("customerid"))) {
                LocalDate billed = isoDate(inv.get("billingdate"));
                if ((status == 100 || inv.get("invoicestatus").getAsInt() == status)
                        && (from == null || !billed.isBefore(from)) && (to == null || !billed.isAfter(to))) {
                    JsonObject row = inv.deepCopy();
                    for (String k : DETAIL_ONLY) {
                        row.remove(k);
                    }
                    double total = totals(inv).get("totalamount").getAsDouble();
                    row.addProperty("totalamount", total);
                    row.addProperty("invoicevalue", total);
                    rows.add(row);
                }
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/Invoice/GetInvoiceView", call -> {
            JsonObject inv = invoice(b, call.num("userid"), call.str("invoicenumber"));
            if (inv == null) {
                return BackendStandIn.ok();
            }
            JsonObject address = totals(inv);
            for (String[] part : new String[][]{{"bill", "b"}, {"ship", "s"}}) {
                JsonObject a = inv.getAsJsonObject(part[0]);
                address.add(part[1] + "addressname", a.get("name"));
                address.add(part[1] + "addresscontact", a.get("contact"));
                for (String k : new String[]{"address", "city", "state", "country", "pincode"}) {
                    address.add(part[1] + k, a.get(k));
                }
            }
            JsonObject plant = inv.getAsJsonObject("plant");
            for (String k : new String[]{"name", "address", "city", "state", "country", "pincode"}) {
                address.add("plant" + k, plant.get(k));
            }
            JsonObject data = new JsonObject();
            for (String k : new String[]{"ordernumber", "sapordernumber", "invoiceNumber", "reciveby", "docketNo", "courier",
                    "modeOfTransaport", "invoicestatusname", "invoicestatus", "orderdate", "billingdate", "dispatchDate",
                    "deliveryDate", "canceldate"}) {
                data.add(k, inv.get(k));
            }
            JsonObject view = new JsonObject();
            view.add("customerInvoiceAddress", address);
            view.add("customerInvoiceItem", items(inv));
            view.add("customerInvoicedata", data);
            return BackendStandIn.ok(view);
        });

        b.securedRoute("GET", "api/MyOrder/GetInvoiceItemDetail", call -> {
            JsonObject inv = invoice(b, call.user.get("userid").getAsInt(), call.str("InvoiceNumber"));
            if (inv == null) {
                return BackendStandIn.ok();
            }
            JsonArray lines = new JsonArray();
            for (JsonElement e : inv.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                for (String k : new String[]{"productid", "price", "modelnumber", "shortdescription", "shortimage", "shortimagepath",
                        "quantity", "schemidfor", "producttype"}) {
                    line.add(k, it.get(k));
                }
                lines.add(line);
            }
            JsonObject o = new JsonObject();
            o.add("invoiceNumber", inv.get("invoiceNumber"));
            o.add("purchaseorderitems", lines);
            return BackendStandIn.ok(o);
        });

        b.securedRoute("GET", "api/Invoice/Getremark", call -> {
            JsonArray rows = new JsonArray();
            if (invoice(b, call.user.get("userid").getAsInt(), call.str("invoiceno")) != null) {
                for (JsonElement e : b.table("invoiceRemarks")) {
                    if (e.getAsJsonObject().get("invoicenumber").getAsString().equalsIgnoreCase(call.str("invoiceno"))) {
                        rows.add(e);
                    }
                }
            }
            return BackendStandIn.okList(rows);
        });

        // ---- wallet ----
        b.securedRoute("GET", "api/Schemereward/GetSchemePagination", call -> {
            int customerId = call.num("customerid");
            JsonObject user = b.user(customerId);
            LocalDate from = filterDate(call.str("startdate"));
            LocalDate to = filterDate(call.str("enddate"));
            double reward = 0;
            double adjustment = 0;
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement e : b.table("walletEntries")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("customerid").getAsInt() != customerId || w.get("isdeleted").getAsBoolean()) {
                    continue;
                }
                if (w.get("rewardtype").getAsInt() == 1) {
                    reward += w.get("rewardamount").getAsDouble();
                } else {
                    adjustment += w.get("rewardamount").getAsDouble();
                }
                LocalDate day = isoDate(w.get("rewardadjustdate"));
                if ((call.str("schemeid").isEmpty() || w.get("schemeid").getAsString().equals(call.str("schemeid")))
                        && (call.str("typeid").isEmpty() || w.get("rewardtype").getAsString().equals(call.str("typeid")))
                        && (call.str("modeid").isEmpty() || w.get("rewardadjustmode").getAsString().equals(call.str("modeid")))
                        && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
                        && (call.str("Search").isEmpty() || w.toString().toLowerCase().contains(call.str("Search").toLowerCase()))) {
                    matching.add(w);
                }
            }
            boolean asc = call.str("SortDir").equalsIgnoreCase("asc");
            matching.sort((x, y) -> (asc ? 1 : -1)
                    * x.get("rewardadjustdate").getAsString().compareTo(y.get("rewardadjustdate").getAsString()));
            int length = call.num("DisplayLength") > 0 ? call.num("DisplayLength") : matching.size();
            int start = Math.max(call.num("DisplayStart"), 1) - 1;
            JsonArray rows = new JsonArray();
            for (int i = start; i < Math.min(start + length, matching.size()); i++) {
                JsonObject row = matching.get(i).deepCopy();
                JsonObject scheme = scheme(b, row.get("schemeid").getAsInt());
                row.addProperty("totalCount", matching.size());
                row.addProperty("totalreward", reward);
                row.addProperty("totaladjustment", adjustment);
                row.addProperty("totalbalance", reward - adjustment);
                row.add("customername", user == null ? null : user.get("companyname"));
                row.add("customersapcode", user == null ? null : user.get("sapcode"));
                row.addProperty("rewardtypename", row.get("rewardtype").getAsInt() == 1 ? "Reward" : "Adjustment");
                row.addProperty("rewardadjustmodename", row.get("rewardadjustmode").getAsInt() == 1 ? "Wallet" : "CN");
                row.addProperty("strrewardadjustdate", row.get("rewardadjustdate").getAsString().substring(0, 10));
                row.add("schemename", scheme == null ? null : scheme.get("schemename"));
                row.add("schemetitle", scheme == null ? null : scheme.get("title"));
                rows.add(row);
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/Scheme/Dropdownuser", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject s : schemesOf(b, call.num("userid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("disabled", false);
                o.addProperty("selected", false);
                o.add("text", s.get("title"));
                o.addProperty("value", s.get("schemeid").getAsString());
                rows.add(o);
            }
            return BackendStandIn.okList(rows);
        });

        // ---- schemes (the list is also read by the Dashboard, which counts the running ones here too) ----
        // "schemeCatalog" is the one scheme table; the user id is the last path segment.
        b.securedRoute("GET", "api/Scheme/SchemeList/*", call -> {
            String last = call.lastSegment();
            int userId = last.matches("\\d{1,9}") ? Integer.parseInt(last) : 0;
            JsonArray rows = new JsonArray();
            for (JsonObject s : schemesOf(b, userId)) {
                JsonObject row = s.deepCopy();
                row.remove("customers");
                row.remove("slabs");
                row.remove("products");
                row.addProperty("customerid", userId);
                rows.add(row);
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/Scheme/GetSchemeDetails", call -> {
            JsonObject s = null;
            for (JsonObject x : schemesOf(b, call.num("userid"))) {
                if (x.get("schemeid").getAsInt() == call.num("schemeid")) {
                    s = x;
                }
            }
            if (s == null) {
                return BackendStandIn.ok();
            }
            JsonObject scheme = s.deepCopy();
            scheme.remove("customers");
            scheme.remove("slabs");
            scheme.remove("products");
            JsonArray slabs = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("slabs")) {
                JsonObject slab = e.getAsJsonObject().deepCopy();
                slab.add("schemeid", s.get("schemeid"));
                slabs.add(slab);
            }
            JsonArray products = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.add("schemidfor", s.get("schemeid"));
                products.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("schemes", scheme);
            o.add("schemeSlablist", slabs);
            o.add("schemeProductList", products);
            return BackendStandIn.ok(o);
        });
    }

    private static List<JsonObject> invoicesOf(BackendStandIn b, int customerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("invoices")) {
            if (e.getAsJsonObject().get("customerid").getAsInt() == customerId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject invoice(BackendStandIn b, int customerId, String invoiceNumber) {
        for (JsonObject inv : invoicesOf(b, customerId)) {
            if (inv.get("invoiceNumber").getAsString().equalsIgnoreCase(invoiceNumber)) {
                return inv;
            }
        }
        return null;
    }

    /** The invoice's lines with their amounts worked out from price, quantity and discount %. */
    private static JsonArray items(JsonObject inv) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : inv.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            double gross = it.get("price").getAsDouble() * it.get("quantity").getAsInt();
            double discount = gross * it.get("discount").getAsDouble() / 100;
            it.addProperty("grossamount", gross);
            it.addProperty("discountamount", discount);
            it.addProperty("netamount", gross - discount);
            lines.add(it);
        }
        return lines;
    }

    /** The amounts of the invoice: sums of its lines, less adjustments, plus GST and TCS. */
    private static JsonObject totals(JsonObject inv) {
        double gross = 0;
        double discount = 0;
        double tcs = 0;
        for (JsonElement e : items(inv)) {
            JsonObject it = e.getAsJsonObject();
            gross += it.get("grossamount").getAsDouble();
            discount += it.get("discountamount").getAsDouble();
            tcs += it.get("tcsamount").getAsDouble();
        }
        double adjust = inv.get("adjestamount").getAsDouble();
        double cdc = inv.get("cdcamount").getAsDouble();
        double tod = inv.get("todamount").getAsDouble();
        double gst = inv.get("gstamount").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("grossamount", gross);
        o.addProperty("discountamount", discount);
        o.addProperty("adjestamount", adjust);
        o.addProperty("netamount", gross - discount - adjust - tod);
        o.addProperty("cdcamount", cdc);
        o.addProperty("todamount", tod);
        // The app adds this field to the total as an amount.
        o.addProperty("gstpercentage", gst);
        o.addProperty("tcsamount", tcs);
        o.addProperty("totalamount", gross - discount - adjust - tod - cdc + gst + tcs);
        return o;
    }

    private static List<JsonObject> schemesOf(BackendStandIn b, int userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("schemeCatalog")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("customers")) {
                if (c.getAsInt() == userId) {
                    rows.add(e.getAsJsonObject());
                }
            }
        }
        return rows;
    }

    private static JsonObject scheme(BackendStandIn b, int schemeId) {
        for (JsonElement e : b.table("schemeCatalog")) {
            if (e.getAsJsonObject().get("schemeid").getAsInt() == schemeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDate filterDate(String text) {
        return text.isEmpty() ? null : LocalDate.parse(text, FILTER_DATE);
    }

    private static LocalDate isoDate(JsonElement iso) {
        return LocalDate.parse(iso.getAsString().substring(0, 10));
    }
}
