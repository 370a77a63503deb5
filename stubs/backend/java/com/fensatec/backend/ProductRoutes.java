/*
 * Backend stand-in (start and tests only): the endpoints of the product screens, answered from the
 * stand-in's store: category tree, product lists (by category, popular, new arrivals, search),
 * details with features, attributes and schemes, favourites, the cart, and the order summary with
 * its addresses, payment terms, CDC option and the order create call.
 * Tables (stubs/backend/data/products.json): productCategories, products, productFeatures,
 * productAttributes, favouriteProducts, cartItems (the one cart table), paymentTerms, cdcValidation.
 * "products" is the one product catalogue: every endpoint that takes a product id looks it up there.
 * Shared with the other route classes: a product's schemes come from "schemeCatalog" (InvoiceRoutes),
 * the order's addresses from "shippingAddresses"/"billingAddresses" (AddressRoutes), and a placed
 * order is stored as an order request in "orderRequests" (OrderRoutes).
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ProductRoutes {

    private static final int PAGE_SIZE = 12;

    private ProductRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.securedRoute("GET", "api/Category/EnabledTreelist", call -> BackendStandIn.okList(children(b, 0)));

        b.securedRoute("GET", "api/PartnerProduct/GetByCategoryPaging", call ->
                page(b, call, products(b, p -> p.get("categoryid").getAsInt() == call.num("categoryid"), null)));

        b.securedRoute("GET", "api/PartnerProduct/GetByCategoryPopularProduct", call ->
                page(b, call, products(b, p -> p.get("categoryid").getAsInt() == call.num("categoryid")
                                && p.get("soldqty").getAsInt() > 0,
                        Comparator.comparingInt((JsonObject p) -> p.get("soldqty").getAsInt()).reversed())));

        b.securedRoute("GET", "api/PartnerProduct/GetByCategoryNewArrival", call ->
                page(b, call, products(b, p -> p.get("categoryid").getAsInt() == call.num("categoryid")
                                && p.get("isnewarrival").getAsBoolean(),
                        Comparator.comparing((JsonObject p) -> p.get("createddatetime").getAsString()).reversed())));

        b.securedRoute("GET", "api/PartnerProduct/GetByProduct", call -> {
            String text = call.str("Modelnumber").toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonObject p : products(b, p -> !text.isEmpty()
                    && p.get("modelnumber").getAsString().toLowerCase(Locale.ROOT).contains(text), null)) {
                rows.add(productRow(b, p, call.user.get("userid").getAsInt()));
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/PartnerProduct/GetProductById", call -> {
            JsonObject p = product(b, call.num("productid"));
            return p == null ? BackendStandIn.refuse(404, "Product not found") : BackendStandIn.ok(productRow(b, p, call.num("customerid")));
        });

        // The product id is the last path segment, so products added later are served too.
        b.securedRoute("GET", "api/ProductFeatures/Get/*", call ->
                BackendStandIn.okList(rowsOf(b, "productFeatures", "productid", lastId(call))));
        b.securedRoute("GET", "api/ProductAttribute/Get/*", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement a : rowsOf(b, "productAttributes", "productid", lastId(call))) {
                rows.add(a.getAsJsonObject());
            }
            rows.sort(Comparator.comparingInt(a -> a.get("priority").getAsInt()));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return BackendStandIn.okList(out);
        });

        b.securedRoute("POST", "api/PartnerProduct/CreateMyFavourite", call -> {
            JsonObject p = product(b, call.num("productid"));
            if (p == null || b.user(call.num("customerid")) == null) {
                return BackendStandIn.refuse(404, "Product or customer not found");
            }
            if (favouriteId(b, call.num("customerid"), call.num("productid")) > 0) {
                return BackendStandIn.refuse(409, "Product is already in your favourites");
            }
            JsonObject f = new JsonObject();
            f.addProperty("favouriteproductid", nextId(b.table("favouriteProducts"), "favouriteproductid", 7001));
            f.addProperty("customerid", call.num("customerid"));
            f.addProperty("productid", call.num("productid"));
            f.addProperty("createdbyid", call.num("createdbyid"));
            b.table("favouriteProducts").add(f);
            return BackendStandIn.ok(f);
        });

        b.securedRoute("GET", "api/MyFavouriteProduct/Delete", call -> {
            JsonArray favs = b.table("favouriteProducts");
            for (int i = 0; i < favs.size(); i++) {
                JsonObject f = favs.get(i).getAsJsonObject();
                if (f.get("favouriteproductid").getAsInt() == call.num("id")
                        && f.get("customerid").getAsInt() == call.num("customerid")) {
                    favs.remove(i);
                    return BackendStandIn.ok();
                }
            }
            return BackendStandIn.refuse(404, "Favourite not found");
        });

        b.securedRoute("POST", "api/PurchaseOrder/addtocart", call -> {
            int userId = call.num("userid");
            JsonObject item = cartItem(b, userId, call.num("productid"));
            if ("delete".equalsIgnoreCase(call.str("operation"))) {
                if (item == null) {
                    return BackendStandIn.refuse(404, "Product is not in the cart");
                }
                b.table("cartItems").remove(item);
                return BackendStandIn.ok();
            }
            JsonObject p = product(b, call.num("productid"));
            if (p == null) {
                return BackendStandIn.refuse(404, "Product not found");
            }
            if (item == null) {
                item = new JsonObject();
                item.addProperty("userid", userId);
                item.addProperty("productid", call.num("productid"));
                item.addProperty("quantity", 1);
                item.addProperty("source", call.str("source"));
                b.table("cartItems").add(item);
            }
            return BackendStandIn.ok(item);
        });

        b.securedRoute("POST", "api/PurchaseOrder/addtocartbulk", call -> {
            int userId = call.num("userid");
            if (userId != call.user.get("userid").getAsInt()) {
                return BackendStandIn.refuse(403, "User does not match the signed-in user");
            }
            JsonElement list = call.body.get("cartdatalist");
            if (list == null || !list.isJsonArray()) {
                return BackendStandIn.refuse(400, "No cart items");
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                int productId = line.get("productid").getAsInt();
                int quantity = line.get("quantity").getAsInt();
                if (product(b, productId) == null || quantity < 1) {
                    return BackendStandIn.refuse(400, "Invalid cart item " + productId);
                }
                JsonObject item = cartItem(b, userId, productId);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("userid", userId);
                    item.addProperty("productid", productId);
                    b.table("cartItems").add(item);
                }
                item.addProperty("quantity", quantity);
                item.addProperty("source", call.str("source"));
            }
            return BackendStandIn.okList(rowsOf(b, "cartItems", "userid", userId));
        });

        b.securedRoute("GET", "api/PurchaseOrder/selectcartitem", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : rowsOf(b, "cartItems", "userid", call.num("userid"))) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = product(b, item.get("productid").getAsInt());
                if (p == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String k : new String[]{"productid", "price", "modelnumber", "shortdescription", "shortimage", "shortimagepath"}) {
                    o.add(k, p.get(k));
                }
                o.add("quantity", item.get("quantity"));
                o.addProperty("scemeforids", firstSchemeId(b, p, call.num("userid")));
                rows.add(o);
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/PurchaseOrder/cartvalues", call -> {
            JsonArray rows = new JsonArray();
            for (String id : call.str("products").split(",")) {
                JsonObject p = id.trim().matches("\\d+") ? product(b, Integer.parseInt(id.trim())) : null;
                if (p != null && cartItem(b, call.num("userid"), p.get("productid").getAsInt()) != null) {
                    JsonObject o = new JsonObject();
                    o.add("productid", p.get("productid"));
                    o.addProperty("producttype", schemesOf(b, p, call.num("userid")).size() > 0 ? "Scheme" : "Normal");
                    o.addProperty("schemidfor", firstSchemeId(b, p, call.num("userid")));
                    o.add("price", p.get("price"));
                    rows.add(o);
                }
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/Home/cdcvalidate/", call -> {
            JsonObject o = BackendStandIn.ok();
            JsonObject value = new JsonObject();
            JsonArray rows = rowsOf(b, "cdcValidation", "customerid", call.user.get("userid").getAsInt());
            value.addProperty("cdcvalidatevalue", rows.size() > 0
                    ? rows.get(0).getAsJsonObject().get("cdcvalidatevalue").getAsString() : "0");
            o.add("response", value);
            return o;
        });

        // The user id is the last path segment.
        b.securedRoute("GET", "api/MyFavouriteProduct/Get/*", call -> {
            int userId = lastId(call);
            JsonArray rows = new JsonArray();
            JsonObject user = b.user(userId);
            if (user == null) {
                return BackendStandIn.refuse(404, "Customer not found");
            }
            for (JsonElement f : rowsOf(b, "favouriteProducts", "customerid", userId)) {
                JsonObject fav = f.getAsJsonObject();
                JsonObject p = product(b, fav.get("productid").getAsInt());
                if (p == null) {
                    continue;
                }
                JsonObject row = productRow(b, p, userId);
                JsonObject o = new JsonObject();
                o.add("favouriteproductid", fav.get("favouriteproductid"));
                o.addProperty("customerid", userId);
                o.add("customername", user.get("companyname"));
                for (String k : new String[]{"productid", "modelnumber", "price", "shortdescription", "shortimagepath",
                        "isdeleted", "producttype", "schemidfor", "bindschemes"}) {
                    o.add(k, row.get(k));
                }
                rows.add(o);
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/PurchaseOrder/GetPaymentTerms/*", call -> {
            int userId = lastId(call);
            JsonArray rows = new JsonArray();
            for (JsonElement t : rowsOf(b, "paymentTerms", "customerid", userId)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"paymenttermsid", "sapcode", "name"}) {
                    o.add(k, t.getAsJsonObject().get(k));
                }
                rows.add(o);
            }
            return BackendStandIn.okList(rows);
        });

        // A placed order becomes an order request (OrderRoutes' "orderRequests", in its shape), so the
        // order request screens list it; it ships to a live shipping address of the customer (AddressRoutes).
        b.securedRoute("POST", "api/PurchaseOrder/Create", call -> {
            int customerId = call.num("customerId");
            JsonObject address = null;
            for (JsonElement a : rowsOf(b, "shippingAddresses", "customerid", customerId)) {
                if (a.getAsJsonObject().get("addressid").getAsInt() == call.num("addressId")
                        && !a.getAsJsonObject().get("isdeleted").getAsBoolean()) {
                    address = a.getAsJsonObject();
                }
            }
            List<JsonObject> items = parseItems(call.str("purchaseitemdetail"));
            JsonObject user = b.user(customerId);
            // An order without a shipping address of the customer or without items is a bad request.
            if (user == null || customerId != call.user.get("userid").getAsInt() || address == null || items.isEmpty()) {
                return new BackendStandIn.Status(400);
            }
            for (JsonObject item : items) {
                if (product(b, item.get("productid").getAsInt()) == null) {
                    return new BackendStandIn.Status(400);
                }
            }
            JsonObject billing = null;
            for (JsonElement a : rowsOf(b, "billingAddresses", "customerid", customerId)) {
                if (!a.getAsJsonObject().get("isdeleted").getAsBoolean()) {
                    billing = a.getAsJsonObject();
                }
            }
            JsonArray requests = b.table("orderRequests");
            int orderId = nextId(requests, "purchaseorderId", 1);
            int lineId = 0;
            for (JsonElement r : requests) {
                for (JsonElement l : r.getAsJsonObject().getAsJsonArray("purchaseorderitems")) {
                    lineId = Math.max(lineId, l.getAsJsonObject().get("purchaseorderdetailsId").getAsInt());
                }
            }
            double total = 0;
            JsonArray lines = new JsonArray();
            for (JsonObject item : items) {
                JsonObject p = product(b, item.get("productid").getAsInt());
                int quantity = item.get("quantity").getAsInt();
                p.addProperty("soldqty", p.get("soldqty").getAsInt() + quantity);
                b.table("cartItems").remove(cartItem(b, customerId, p.get("productid").getAsInt()));
                JsonObject line = new JsonObject();
                line.addProperty("purchaseorderdetailsId", ++lineId);
                for (String k : new String[]{"productid", "modelnumber", "shortdescription", "shortimage", "shortimagepath"}) {
                    line.add(k, p.get(k));
                }
                double price = item.get("price").getAsDouble();
                double amount = item.get("amount").getAsDouble();
                line.addProperty("price", price);
                line.addProperty("newprice", price);
                line.addProperty("discount", Math.max(0, price * quantity - amount));
                line.addProperty("taxes", 0);
                line.addProperty("quantity", quantity);
                line.addProperty("acceptedqty", 0);
                line.addProperty("rejectedqty", 0);
                line.addProperty("pendingQty", quantity);
                line.addProperty("producttype", item.get("producttype").getAsString().isEmpty() ? "Normal" : item.get("producttype").getAsString());
                lines.add(line);
                total += amount;
            }
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject order = new JsonObject();
            order.addProperty("purchaseorderId", orderId);
            order.addProperty("ordernumber", "REQ-" + orderId);
            order.addProperty("orderdate", utc.format(new Date()));
            order.addProperty("customerId", customerId);
            order.addProperty("orderstatus", 0);
            order.addProperty("orderstatusname", "Order Requested");
            order.add("customersapcode", user.get("sapcode"));
            order.add("companyname", user.get("companyname"));
            order.addProperty("createdById", customerId);
            order.addProperty("addressId", call.num("addressId"));
            for (String k : new String[]{"customerordernumber", "customerorderdate", "paymentTerms"}) {
                order.addProperty(k, call.str(k));
            }
            boolean wallet = Boolean.parseBoolean(call.str("iswalletamount"));
            boolean cdc = Boolean.parseBoolean(call.str("iscdc"));
            order.addProperty("iswalletamount", wallet);
            order.addProperty("iscdc", cdc);
            order.addProperty("iswalletapply", wallet ? "Y" : "N");
            order.addProperty("iscdcapply", cdc ? "Y" : "N");
            JsonObject places = new JsonObject();
            if (billing != null) {
                AddressRoutes.places(b, billing, places);
                order.add("baddressname", billing.get("companyname"));
                order.add("baddress", billing.get("addresscustomer"));
                order.add("bcity", places.get("addresscity"));
                order.add("bstate", places.get("addressstate"));
                order.add("bpincode", billing.get("addresspincode"));
                order.add("bcountry", places.get("addresscountry"));
                order.add("baddresscontact", billing.get("billingmobile"));
            }
            AddressRoutes.places(b, address, places);
            order.add("saddressname", address.get("addressname"));
            order.add("saddress", address.get("addresscustomer"));
            order.add("scity", places.get("addresscity"));
            order.add("sstate", places.get("addressstate"));
            order.add("spincode", address.get("addresspincode"));
            order.add("scountry", places.get("addresscountry"));
            order.add("saddresscontact", address.get("addressmobile"));
            order.addProperty("totalamount", total);
            order.add("purchaseorderitems", lines);
            order.add("purchaseorderprocesshistory", new JsonArray());
            requests.add(order);

            JsonObject o = new JsonObject();
            o.add("orderdate", order.get("orderdate"));
            o.add("ordernumber", order.get("ordernumber"));
            o.addProperty("totalamount", total);
            o.add("companyname", user.get("companyname"));
            o.add("baddresscontact", billing == null ? user.get("contactnumber") : billing.get("billingmobile"));
            o.add("email", user.get("email"));
            return BackendStandIn.ok(o);
        });
    }

    /** Enabled categories under the parent, each with its enabled children (null when it has none). */
    private static JsonArray children(BackendStandIn b, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("productCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentid").getAsInt() == parentId && c.get("enabled").getAsBoolean()) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"text", "value", "id", "image", "parentid", "isproduct"}) {
                    o.add(k, c.get(k));
                }
                JsonArray kids = children(b, c.get("id").getAsInt());
                o.add("children", kids.size() > 0 ? kids : JsonNull.INSTANCE);
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> products(BackendStandIn b, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("isdeleted").getAsBoolean() && filter.test(p)) {
                out.add(p);
            }
        }
        if (order != null) {
            out.sort(order);
        }
        return out;
    }

    /** One page (pagenumber, PAGE_SIZE rows) of the products, as the grid reads them. */
    private static JsonObject page(BackendStandIn b, BackendStandIn.Call call, List<JsonObject> all) {
        int from = Math.max(call.num("pagenumber") - 1, 0) * PAGE_SIZE;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            JsonObject row = productRow(b, all.get(i), call.num("customerid"));
            row.addProperty("totalcount", all.size());
            row.addProperty("noofrecords", PAGE_SIZE);
            rows.add(row);
        }
        return BackendStandIn.okList(rows);
    }

    /** A product as the app reads it: category name, the caller's favourite id and its schemes. */
    private static JsonObject productRow(BackendStandIn b, JsonObject p, int customerId) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"productid", "modelnumber", "price", "categoryid", "shortdescription", "itemdescription",
                "shortimage", "shortimagepath", "isdeleted", "createddatetime"}) {
            o.add(k, p.get(k));
        }
        o.addProperty("largeimage", p.get("shortimage").getAsString());
        o.addProperty("largeimagepath", p.get("shortimagepath").getAsString());
        o.addProperty("imagetype", 1);
        JsonArray cat = rowsOf(b, "productCategories", "id", p.get("categoryid").getAsInt());
        o.add("categoryname", cat.size() > 0 ? cat.get(0).getAsJsonObject().get("text") : JsonNull.INSTANCE);
        o.addProperty("isfavourite", favouriteId(b, customerId, p.get("productid").getAsInt()));
        JsonArray schemes = schemesOf(b, p, customerId);
        o.addProperty("producttype", schemes.size() > 0 ? "Scheme" : "Normal");
        o.addProperty("schemidfor", firstSchemeId(b, p, customerId));
        if (schemes.size() > 0) {
            o.addProperty("bindschemes", schemes.toString());
        } else {
            o.add("bindschemes", JsonNull.INSTANCE);
        }
        o.addProperty("status", true);
        return o;
    }

    /**
     * The customer's running schemes (InvoiceRoutes' "schemeCatalog", the one scheme table) that list
     * the product, as the app reads them bound to a product.
     */
    private static JsonArray schemesOf(BackendStandIn b, JsonObject p, int customerId) {
        JsonArray out = new JsonArray();
        String now = LocalDateTime.now().toString();
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        for (JsonElement e : b.table("schemeCatalog")) {
            JsonObject s = e.getAsJsonObject();
            boolean listed = false;
            for (JsonElement sp : s.getAsJsonArray("products")) {
                listed |= sp.getAsJsonObject().get("productid").equals(p.get("productid"));
            }
            if (listed && s.getAsJsonArray("customers").contains(new JsonPrimitive(customerId)) && !s.get("isdeleted").getAsBoolean()
                    && s.get("startdate").getAsString().compareTo(now) <= 0 && s.get("enddate").getAsString().compareTo(now) >= 0) {
                JsonObject o = new JsonObject();
                o.add("schemeid", s.get("schemeid"));
                o.add("title", s.get("title"));
                o.add("schemename", s.get("schemename"));
                o.add("schemetype", s.get("schemetypename"));
                o.addProperty("timeperiod", LocalDateTime.parse(s.get("startdate").getAsString()).format(day) + " - "
                        + LocalDateTime.parse(s.get("enddate").getAsString()).format(day));
                out.add(o);
            }
        }
        return out;
    }

    private static int firstSchemeId(BackendStandIn b, JsonObject p, int customerId) {
        JsonArray s = schemesOf(b, p, customerId);
        return s.size() > 0 ? s.get(0).getAsJsonObject().get("schemeid").getAsInt() : 0;
    }

    private static JsonObject product(BackendStandIn b, int productId) {
        JsonArray rows = rowsOf(b, "products", "productid", productId);
        JsonObject p = rows.size() > 0 ? rows.get(0).getAsJsonObject() : null;
        return p == null || p.get("isdeleted").getAsBoolean() ? null : p;
    }

    private static int favouriteId(BackendStandIn b, int customerId, int productId) {
        for (JsonElement e : rowsOf(b, "favouriteProducts", "customerid", customerId)) {
            if (e.getAsJsonObject().get("productid").getAsInt() == productId) {
                return e.getAsJsonObject().get("favouriteproductid").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject cartItem(BackendStandIn b, int userId, int productId) {
        for (JsonElement e : rowsOf(b, "cartItems", "userid", userId)) {
            if (e.getAsJsonObject().get("productid").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table whose int column equals the value (the same objects, not copies). */
    private static JsonArray rowsOf(BackendStandIn b, String table, String key, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsInt() == value) {
                out.add(e);
            }
        }
        return out;
    }

    /** The numeric last path segment (an id), 0 when it is not a number. */
    private static int lastId(BackendStandIn.Call call) {
        String id = call.lastSegment();
        return id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
    }

    private static int nextId(JsonArray rows, String key, int first) {
        int max = first - 1;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    /** The order lines of "<data><dataitem><productid/><price/><quantity/>...</dataitem></data>". */
    private static List<JsonObject> parseItems(String xml) {
        List<JsonObject> items = new ArrayList<>();
        Matcher m = Pattern.compile("<dataitem>(.*?)</dataitem>").matcher(xml);
        while (m.find()) {
            JsonObject item = new JsonObject();
            for (String k : Arrays.asList("productid", "price", "quantity", "discount", "amount", "producttype")) {
                Matcher v = Pattern.compile("<" + k + ">(.*?)</" + k + ">").matcher(m.group(1));
                String text = v.find() ? v.group(1) : "";
                if (k.equals("producttype")) {
                    item.addProperty(k, text);
                } else if (k.equals("productid") || k.equals("quantity")) {
                    item.addProperty(k, text.matches("\\d+") ? Integer.parseInt(text) : 0);
                } else {
                    item.addProperty(k, text.isEmpty() ? 0 : Double.parseDouble(text));
                }
            }
            if (item.get("productid").getAsInt() > 0 && item.get("quantity").getAsInt() > 0) {
                items.add(item);
            }
        }
        return items;
    }
}
