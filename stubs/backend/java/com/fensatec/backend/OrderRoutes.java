/*
 * Backend stand-in (start and tests only): the endpoints of the order screens, answered from the
 * stand-in's store (order requests, processed orders and their remarks). An order placed from the
 * cart (ProductRoutes' PurchaseOrder/Create) is stored as an order request here; the re-order fills
 * the one cart through ProductRoutes' cart routes, and order lines name products of "products".
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class OrderRoutes {

    private static final String[] REQUEST_STATUS = {"Order Requested", "In-Process", "Completed"};

    private OrderRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.securedRoute("GET", "api/OrderRequest/MyRequestedOrderListPagination", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("orderRequests")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("customerId").getAsInt() == call.num("userid") && mine(call, o)
                        && o.get("orderstatus").getAsInt() == call.num("OrderStatus")
                        && o.get("ordernumber").getAsString().toLowerCase(Locale.ROOT).contains(call.str("search").toLowerCase(Locale.ROOT))) {
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> y.get("orderdate").getAsString().compareTo(x.get("orderdate").getAsString()));
            int size = Math.max(1, call.num("displayLength"));
            int start = (Math.max(1, call.num("displayStart")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = start; i < rows.size() && i < start + size; i++) {
                JsonObject row = header(rows.get(i));
                row.addProperty("totalCount", rows.size());
                page.add(row);
            }
            return BackendStandIn.okList(page);
        });

        b.securedRoute("GET", "api/OrderRequest/MyRequestedOrderView", call -> {
            JsonObject o = find(b.table("orderRequests"), call.num("purchaseorderid"));
            return o == null || !mine(call, o) ? BackendStandIn.refuse(404, "Order not found") : BackendStandIn.ok(view(o, true));
        });

        b.securedRoute("POST", "api/OrderRequest/MyRequestedOrderUpdate", call -> {
            JsonObject o = find(b.table("orderRequests"), call.num("purchaseorderId"));
            if (o == null || !mine(call, o)) {
                return BackendStandIn.refuse(404, "Order not found");
            }
            if (o.get("orderstatus").getAsInt() == 2) {
                return BackendStandIn.refuse(409, "Order is already completed");
            }
            JsonArray changes = JsonParser.parseString(call.str("purchaseitemdetail")).getAsJsonArray();
            JsonArray items = o.getAsJsonArray("purchaseorderitems");
            for (JsonElement c : changes) {
                JsonObject item = item(items, c.getAsJsonObject().get("productid").getAsInt());
                int done = c.getAsJsonObject().get("acceptqty").getAsInt() + c.getAsJsonObject().get("rejectqty").getAsInt();
                if (item == null || done > item.get("pendingQty").getAsInt()) {
                    return BackendStandIn.refuse(400, "Quantity is more than the pending quantity");
                }
            }
            boolean pending = false;
            for (JsonElement c : changes) {
                JsonObject change = c.getAsJsonObject();
                JsonObject item = item(items, change.get("productid").getAsInt());
                int accept = change.get("acceptqty").getAsInt();
                int reject = change.get("rejectqty").getAsInt();
                item.addProperty("acceptedqty", item.get("acceptedqty").getAsInt() + accept);
                item.addProperty("rejectedqty", item.get("rejectedqty").getAsInt() + reject);
                item.addProperty("pendingQty", item.get("pendingQty").getAsInt() - accept - reject);
            }
            for (JsonElement i : items) {
                pending |= i.getAsJsonObject().get("pendingQty").getAsInt() > 0;
            }
            int status = pending ? o.get("orderstatus").getAsInt() : 2;
            o.addProperty("orderstatus", status);
            o.addProperty("orderstatusname", REQUEST_STATUS[status]);
            o.addProperty("iswalletamount", call.body.has("iswalletamount") && call.body.get("iswalletamount").getAsBoolean());
            o.addProperty("iscdc", call.body.has("iscdc") && call.body.get("iscdc").getAsBoolean());
            JsonArray history = o.getAsJsonArray("purchaseorderprocesshistory");
            JsonObject h = new JsonObject();
            h.addProperty("statusid", nextId(history, "statusid"));
            h.addProperty("orderstatus", status);
            h.addProperty("remark", call.str("remark"));
            h.addProperty("createddatetime", now());
            h.addProperty("createdbyid", call.user.get("userid").getAsInt());
            h.addProperty("customerid", o.get("customerId").getAsInt());
            h.addProperty("username", call.user.get("companyname").getAsString());
            h.addProperty("orderstatusname", REQUEST_STATUS[status]);
            history.add(h);
            addRemark(b, call, o, "request");
            return BackendStandIn.ok();
        });

        b.securedRoute("GET", "api/OrderRequest/MyReferenceOrderList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("purchaseOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("customerId").getAsInt() == call.num("customerid") && mine(call, o)
                        && call.str("ordernumber").equalsIgnoreCase(o.get("requestPurchaseOrder").getAsString())) {
                    rows.add(header(o));
                }
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/OrderRequest/Getremark", call -> remarks(b, call, "request"));
        b.securedRoute("GET", "api/PurchaseOrder/Getremark", call -> remarks(b, call, "order"));

        b.securedRoute("GET", "api/MyOrder/GetSearchOrderList", call -> {
            int status = call.str("orderstatus").isEmpty() ? 100 : call.num("orderstatus");
            Date from = day(call.str("fromdate"));
            Date to = day(call.str("todate"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("purchaseOrders")) {
                JsonObject o = e.getAsJsonObject();
                Date ordered = day(o.get("orderdate").getAsString().substring(0, 10));
                if (o.get("customerId").getAsInt() == call.num("customerid") && mine(call, o)
                        && (status == 100 || o.get("orderstatus").getAsInt() == status)
                        && (from == null || !ordered.before(from)) && (to == null || !ordered.after(to))
                        && (call.str("modelnumber").isEmpty() || item(o.getAsJsonArray("purchaseorderitems"), call.str("modelnumber")) != null)) {
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> y.get("orderdate").getAsString().compareTo(x.get("orderdate").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject o : rows) {
                JsonObject row = header(o);
                row.addProperty("totalCount", rows.size());
                list.add(row);
            }
            return BackendStandIn.okList(list);
        });

        b.securedRoute("GET", "api/PurchaseOrder/OrderView", call -> {
            JsonObject o = find(b.table("purchaseOrders"), call.num("purchaseorderid"));
            return o == null || !mine(call, o) ? BackendStandIn.refuse(404, "Order not found") : BackendStandIn.ok(view(o, true));
        });

        // The two item lists take the order id as the last path segment.
        b.securedRoute("GET", "api/MyOrder/GetOrderItemDetail/*", call -> itemDetail(call, b.table("purchaseOrders")));
        b.securedRoute("GET", "api/OrderRequest/MyRequestedOrderItemDetail/*", call -> itemDetail(call, b.table("orderRequests")));
    }

    /** Only the signed-in customer's own orders are answered. */
    private static boolean mine(BackendStandIn.Call call, JsonObject order) {
        return order.get("customerId").getAsInt() == call.user.get("userid").getAsInt();
    }

    private static JsonObject find(JsonArray table, int purchaseOrderId) {
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get("purchaseorderId").getAsInt() == purchaseOrderId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject item(JsonArray items, int productId) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().has("productid") && e.getAsJsonObject().get("productid").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject item(JsonArray items, String modelNumber) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("modelnumber").getAsString().equalsIgnoreCase(modelNumber)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order's own fields with its amounts summed from its items (no nested lists). */
    private static JsonObject header(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String k : order.keySet()) {
            if (!order.get(k).isJsonArray()) {
                o.add(k, order.get(k));
            }
        }
        double gross = 0, discount = 0, wallet = 0, tod = 0, cash = 0, taxes = 0, tcs = 0;
        for (JsonElement e : order.getAsJsonArray("purchaseorderitems")) {
            JsonObject i = e.getAsJsonObject();
            gross += i.get("price").getAsDouble() * i.get("quantity").getAsInt();
            discount += num(i, "discount");
            wallet += num(i, "walletdiscount");
            tod += num(i, "todvalue");
            cash += num(i, "cashdiscount");
            taxes += num(i, "taxes");
            tcs += num(i, "tcsvalue");
        }
        o.addProperty("grossamount", gross);
        o.addProperty("discountamount", discount);
        o.addProperty("adjestamount", wallet);
        o.addProperty("netamount", gross - discount - wallet - tod);
        double taxable = gross - discount - cash - wallet - tod;
        o.addProperty("gstpercentage", taxable > 0 ? Math.round(taxes * 100 / taxable) : 0);
        o.addProperty("gstamount", taxes);
        o.addProperty("totalamount", gross - discount - cash - wallet - tod + taxes + tcs);
        return o;
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    /** {purchaseOrderobj, purchaseorderitems[, purchaseorderprocesshistory]}; scheme and split lists go as JSON text. */
    private static JsonObject view(JsonObject order, boolean withHistory) {
        JsonObject v = new JsonObject();
        v.add("purchaseOrderobj", header(order));
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("purchaseorderitems")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            for (String k : new String[]{"producttype", "splititems"}) {
                if (i.has(k) && i.get(k).isJsonArray()) {
                    i.addProperty(k, i.get(k).toString());
                }
            }
            i.addProperty("amount", i.get("price").getAsDouble() * i.get("quantity").getAsInt() - num(i, "discount"));
            items.add(i);
        }
        v.add("purchaseorderitems", items);
        if (withHistory) {
            v.add("purchaseorderprocesshistory", order.getAsJsonArray("purchaseorderprocesshistory"));
        }
        return v;
    }

    private static Object itemDetail(BackendStandIn.Call call, JsonArray table) {
        JsonObject o = find(table, Integer.parseInt(call.lastSegment()));
        return o == null || !mine(call, o) ? BackendStandIn.refuse(404, "Order not found") : BackendStandIn.ok(view(o, false));
    }

    private static Object remarks(BackendStandIn b, BackendStandIn.Call call, String kind) {
        JsonObject o = find(b.table(kind.equals("request") ? "orderRequests" : "purchaseOrders"), call.num("purchaseorderid"));
        if (o == null || !mine(call, o)) {
            return BackendStandIn.refuse(404, "Order not found");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.table("orderRemarks")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("kind").getAsString().equals(kind) && r.get("purchaseorderId").getAsInt() == call.num("purchaseorderid")) {
                rows.add(r);
            }
        }
        return BackendStandIn.okList(rows);
    }

    private static void addRemark(BackendStandIn b, BackendStandIn.Call call, JsonObject order, String kind) {
        JsonObject r = new JsonObject();
        r.addProperty("remarkid", nextId(b.table("orderRemarks"), "remarkid"));
        r.addProperty("kind", kind);
        r.add("purchaseorderId", order.get("purchaseorderId"));
        r.addProperty("remark", call.str("remark"));
        r.addProperty("createddatetime", now());
        r.add("createdbyid", call.user.get("userid"));
        r.add("createdbyname", call.user.get("companyname"));
        r.add("customeremail", call.user.get("email"));
        r.add("ordernumber", order.get("ordernumber"));
        b.table("orderRemarks").add(r);
    }

    private static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** "M/d/yyyy" (the app's filter dates) or "yyyy-MM-dd"; null when empty. */
    private static Date day(String text) {
        if (text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(text.contains("/") ? "M/d/yyyy" : "yyyy-MM-dd", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad date " + text);
        }
    }
}
