/*
 * Backend stand-in (start and tests only): the endpoints of the T2 projects and bundle invoices, answered from the
 * stand-in's store. The lists themselves are in SalesPersonRoutes (tables "t2Projects" and "t2BundleInvoices");
 * here are the pickers ("t2Industries", "t2Sellers"), creating, editing and deleting a partner's own rows, and the
 * status history of the bundle invoices ("t2BundleInvoiceStatuses"). Photo names point into the blob service's
 * containers named by "t2azureSettings".
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class T2ProjectRoutes {

    private T2ProjectRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.securedRoute("GET", "api/T2Project/industrylist", call -> BackendStandIn.okList(b.table("t2Industries").deepCopy()));
        b.securedRoute("GET", "api/T2Project/sellerlist", call -> BackendStandIn.okList(b.table("t2Sellers").deepCopy()));

        b.securedRoute("POST", "api/T2Project/create", call -> {
            if (call.num("createdbyid") != call.user.get("userid").getAsInt()) {
                return BackendStandIn.fail("Not allowed");
            }
            JsonObject p = new JsonObject();
            p.addProperty("projectid", nextId(b.table("t2Projects"), "projectid"));
            p.addProperty("userid", call.num("createdbyid"));
            p.addProperty("createddatetime", now());
            p.addProperty("isdeleted", false);
            String error = fillProject(b, p, call);
            if (error != null) {
                return BackendStandIn.fail(error);
            }
            b.table("t2Projects").add(p);
            return BackendStandIn.ok(p.deepCopy());
        });

        b.securedRoute("PUT", "api/T2Project/update", call -> {
            JsonObject p = own(b, "t2Projects", "projectid", call.num("projectid"), call.user);
            if (p == null) {
                return BackendStandIn.fail("Project not found");
            }
            JsonObject edited = p.deepCopy();
            String error = fillProject(b, edited, call);
            if (error != null) {
                return BackendStandIn.fail(error);
            }
            for (java.util.Map.Entry<String, JsonElement> e : edited.entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
            p.addProperty("updatedbyid", call.num("updatedbyid"));
            return BackendStandIn.ok(p.deepCopy());
        });

        b.securedRoute("GET", "api/T2Project/delete", call -> {
            JsonObject p = own(b, "t2Projects", "projectid", call.num("id"), call.user);
            if (p == null) {
                return BackendStandIn.fail("Project not found");
            }
            p.addProperty("isdeleted", true);
            p.addProperty("updatedbyid", call.num("updatedbyid"));
            return BackendStandIn.ok();
        });

        b.securedRoute("POST", "api/T2BundleInvoice/create", call -> {
            if (call.num("CreatedById") != call.user.get("userid").getAsInt()) {
                return BackendStandIn.fail("Not allowed");
            }
            JsonObject i = new JsonObject();
            int id = nextId(b.table("t2BundleInvoices"), "id");
            i.addProperty("id", id);
            i.addProperty("userid", call.num("CreatedById"));
            String error = fillInvoice(b, i, call);
            if (error != null) {
                return BackendStandIn.fail(error);
            }
            i.addProperty("createddatetime", now());
            i.addProperty("isdeleted", false);
            b.table("t2BundleInvoices").add(i);
            JsonObject s = new JsonObject();
            s.addProperty("invoiceid", id);
            s.addProperty("statusid", 1);
            s.addProperty("statusname", "Submitted");
            s.addProperty("createddatetime", i.get("createddatetime").getAsString());
            b.table("t2BundleInvoiceStatuses").add(s);
            return BackendStandIn.ok(i.deepCopy());
        });

        b.securedRoute("PUT", "api/T2BundleInvoice/Update", call -> {
            JsonObject i = own(b, "t2BundleInvoices", "id", call.num("id"), call.user);
            if (i == null) {
                return BackendStandIn.fail("Invoice not found");
            }
            JsonObject edited = i.deepCopy();
            String error = fillInvoice(b, edited, call);
            if (error != null) {
                return BackendStandIn.fail(error);
            }
            for (java.util.Map.Entry<String, JsonElement> e : edited.entrySet()) {
                i.add(e.getKey(), e.getValue());
            }
            i.addProperty("updatedbyid", call.num("updatedbyid"));
            return BackendStandIn.ok(i.deepCopy());
        });

        b.securedRoute("GET", "api/T2BundleInvoice/delete", call -> {
            JsonObject i = own(b, "t2BundleInvoices", "id", call.num("id"), call.user);
            if (i == null) {
                return BackendStandIn.fail("Invoice not found");
            }
            i.addProperty("isdeleted", Boolean.parseBoolean(call.str("isdelete")));
            i.addProperty("updatedbyid", call.num("updatedbyid"));
            return BackendStandIn.ok();
        });
    }

    /** Adds to a listed bundle invoice its current status and its status history (JSON text, oldest first). */
    static void withStatus(BackendStandIn b, JsonObject invoice) {
        JsonArray history = new JsonArray();
        String current = "";
        for (JsonElement e : b.table("t2BundleInvoiceStatuses")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("invoiceid").getAsInt() == invoice.get("id").getAsInt()) {
                JsonObject h = s.deepCopy();
                h.remove("invoiceid");
                history.add(h);
                current = s.get("statusname").getAsString();
            }
        }
        invoice.addProperty("statusname", current);
        invoice.addProperty("invhistory", history.toString());
    }

    /** The caller's own live row of the table with that id, else null. */
    private static JsonObject own(BackendStandIn b, String table, String idKey, int id, JsonObject caller) {
        for (JsonElement e : b.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get(idKey).getAsInt() == id && !r.get("isdeleted").getAsBoolean()) {
                return r.get("userid").getAsInt() == caller.get("userid").getAsInt() ? r : null;
            }
        }
        return null;
    }

    /** Sets the project's fields from the request (create and update send the same ones); an error message or null. */
    private static String fillProject(BackendStandIn b, JsonObject p, BackendStandIn.Call call) {
        String industry = text(b.table("t2Industries"), call.str("industryid"));
        String seller = text(b.table("t2Sellers"), call.str("sellervendorid"));
        if (industry == null) {
            return "Please select an industry";
        }
        if (seller == null) {
            return "Please select a seller/vendor";
        }
        String signDate = day(call.str("estsigndate"));
        if (signDate == null) {
            return "Invalid sign date";
        }
        double amount = Double.parseDouble(call.str("projectamount"));
        double invoiceAmount = Double.parseDouble(call.str("invoiceamount"));
        if (invoiceAmount > amount) {
            return "Invoice amount exceeds the project amount";
        }
        for (String k : new String[]{"projectname", "enduser", "description", "address", "pincode", "otherindustry",
                "invoicenumber", "invoiceimage", "projectimage"}) {
            p.addProperty(k, call.str(k));
        }
        p.addProperty("industryid", call.num("industryid"));
        p.addProperty("industryname", industry);
        p.addProperty("sellervendorid", call.num("sellervendorid"));
        p.addProperty("sellervendorname", seller);
        p.addProperty("estsigndate", signDate);
        p.addProperty("projectamount", amount);
        p.addProperty("invoiceamount", invoiceAmount);
        place(b, p, call, "countryid", "countryname", "t2countries");
        place(b, p, call, "stateid", "statename", "t2states");
        place(b, p, call, "cityid", "cityname", "t2cities");
        String container = b.table("t2azureSettings").get(0).getAsJsonObject().get("t2projectimage").getAsString();
        p.addProperty("projectimageurl", blobUrl(container, call.str("projectimage")));
        p.addProperty("invoiceimageurl", blobUrl(container, call.str("invoiceimage")));
        return null;
    }

    /** Sets a part of the project's location; its name is looked up only when the id changes. */
    private static void place(BackendStandIn b, JsonObject p, BackendStandIn.Call call, String idKey, String nameKey, String table) {
        if (p.has(idKey) && p.get(idKey).getAsInt() == call.num(idKey)) {
            return;
        }
        p.addProperty(idKey, call.num(idKey));
        p.addProperty(nameKey, text(b.table(table), call.str(idKey)));
    }

    /** Sets the bundle invoice's fields from the request; an error message or null. */
    private static String fillInvoice(BackendStandIn b, JsonObject i, BackendStandIn.Call call) {
        String date = day(call.str("invoicedate"));
        if (date == null) {
            return "Invalid invoice date";
        }
        i.addProperty("invoiceno", call.str("invoiceno"));
        i.addProperty("rdname", call.str("rdname"));
        i.addProperty("invoicedate", date);
        i.addProperty("invoiceamount", Double.parseDouble(call.str("invoiceamount")));
        i.addProperty("bundlemodelqty", call.num("bundlemodelqty"));
        i.addProperty("attachment", call.str("attachment"));
        String container = b.table("t2azureSettings").get(0).getAsJsonObject().get("t2invoiceimage").getAsString();
        i.addProperty("attachmenturl", blobUrl(container, call.str("attachment")));
        return null;
    }

    private static String blobUrl(String container, String name) {
        try {
            return name.isEmpty() ? "" : BlobService.ENDPOINT + "/" + container + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the picker row with that value, else null. */
    private static String text(JsonArray rows, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("value").getAsString().equals(value)) {
                return e.getAsJsonObject().get("text").getAsString();
            }
        }
        return null;
    }

    /** A date as the app sends it (picked "2026-12-5", or shown "Nov 05,2026 00:00:00"), as stored. */
    private static String day(String sent) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-M-d", "MMM dd,yyyy HH:mm:ss"}) {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
            in.setLenient(false);
            try {
                Date d = in.parse(sent);
                return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(d);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static int nextId(JsonArray rows, String idKey) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(idKey).getAsInt());
        }
        return max + 1;
    }
}
