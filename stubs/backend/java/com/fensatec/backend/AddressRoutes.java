/*
 * Backend stand-in (start and tests only): the endpoints of the address screens, answered from the
 * stand-in's store: a customer's billing and shipping addresses (with their contacts and remark
 * history), setting the default one, adding, updating and deleting shipping addresses, and the
 * country / state / city pickers.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class AddressRoutes {

    private static final String[] STATUS_NAMES = {"Pending", "Approved", "Rejected"};

    private AddressRoutes() {
    }

    static void register(final BackendStandIn b) {
        // The customer id is the last path segment ("api/MyAddress/Get/101"); the address screens and the
        // order summary both read it (ProductRoutes' PurchaseOrder/Create checks these tables too).
        b.securedRoute("GET", "api/MyAddress/Get/*", call -> {
            String id = call.lastSegment();
            return myAddresses(b, id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0);
        });

        b.securedRoute("GET", "api/MyAddress/SetDefaultAddress", call -> {
            JsonObject address = shippingAddress(b, call.num("id"), call.num("customerid"));
            if (address == null) {
                return BackendStandIn.refuse(404, "Address not found");
            }
            for (JsonElement e : b.table("shippingAddresses")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("customerid").getAsInt() == call.num("customerid")) {
                    a.addProperty("isdefaultaddress", a == address);
                }
            }
            return BackendStandIn.ok(shippingView(b, address));
        });

        b.securedRoute("GET", "api/MyAddress/Delete", call -> {
            JsonObject address = shippingAddress(b, call.num("id"), call.num("customerid"));
            if (address == null) {
                return BackendStandIn.refuse(404, "Address not found");
            }
            address.addProperty("isdeleted", Boolean.parseBoolean(call.str("isdelete")));
            address.addProperty("updatedbyid", call.num("createdbyid"));
            return BackendStandIn.ok(shippingView(b, address));
        });

        b.securedRoute("PUT", "api/MyAddress/Update", call -> {
            JsonObject address = shippingAddress(b, call.num("addressid"), call.num("customerid"));
            if (address == null) {
                return BackendStandIn.refuse(404, "Address not found");
            }
            fill(b, address, call);
            address.addProperty("updatedbyid", call.num("updatedbyid"));
            return BackendStandIn.ok(shippingView(b, address));
        });

        b.securedRoute("POST", "api/PurchaseOrder/CreateAddress", call -> {
            if (b.user(call.num("customerid")) == null) {
                return BackendStandIn.refuse(404, "Customer not found");
            }
            if (call.str("addressname").isEmpty()) {
                return BackendStandIn.refuse(400, "Address name is required");
            }
            int id = 0;
            boolean hasDefault = false;
            for (JsonElement e : b.table("shippingAddresses")) {
                JsonObject a = e.getAsJsonObject();
                id = Math.max(id, a.get("addressid").getAsInt());
                hasDefault |= a.get("customerid").getAsInt() == call.num("customerid")
                        && !a.get("isdeleted").getAsBoolean() && a.get("isdefaultaddress").getAsBoolean();
            }
            JsonObject address = new JsonObject();
            address.addProperty("addressid", id + 1);
            address.addProperty("customerid", call.num("customerid"));
            address.addProperty("isdefaultaddress", !hasDefault);
            address.addProperty("addresssapcode", "");
            address.addProperty("approvestatus", 0);
            address.addProperty("remark", "");
            address.addProperty("useraddressemail", "");
            address.addProperty("isdeleted", false);
            address.addProperty("createdbyid", call.num("createdbyid"));
            address.add("remarkdetails", new JsonArray());
            fill(b, address, call);
            b.table("shippingAddresses").add(address);
            return BackendStandIn.ok(shippingView(b, address));
        });

        b.securedRoute("GET", "api/Country/GetAll", call -> BackendStandIn.okList(b.table("addressCountries")));

        b.securedRoute("GET", "api/State/Statebycountry", call -> {
            JsonArray states = new JsonArray();
            for (JsonElement e : b.table("addressStates")) {
                if (e.getAsJsonObject().get("countryId").getAsInt() == call.num("Countryid")) {
                    states.add(e);
                }
            }
            return BackendStandIn.okList(states);
        });

        b.securedRoute("GET", "api/City/Citybystate", call -> {
            JsonArray cities = new JsonArray();
            for (JsonElement e : b.table("addressCities")) {
                if (e.getAsJsonObject().get("stateId").getAsInt() == call.num("Stateid")) {
                    cities.add(e);
                }
            }
            return BackendStandIn.okList(cities);
        });
    }

    /** One row: the customer's billing addresses and live shipping addresses, the default one first. */
    private static JsonObject myAddresses(BackendStandIn b, int customerId) {
        JsonArray billing = new JsonArray();
        for (JsonElement e : b.table("billingAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("customerid").getAsInt() == customerId && !a.get("isdeleted").getAsBoolean()) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"companyname", "addresscustomer", "billingmobile", "addresspincode",
                        "addressgstnumber", "customerid", "isdeleted"}) {
                    o.add(k, a.get(k));
                }
                places(b, a, o);
                o.addProperty("message", "");
                o.addProperty("contactdetails", contacts(a));
                billing.add(o);
            }
        }
        JsonArray shipping = new JsonArray();
        for (JsonElement e : b.table("shippingAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("customerid").getAsInt() == customerId && !a.get("isdeleted").getAsBoolean()) {
                if (a.get("isdefaultaddress").getAsBoolean()) {
                    JsonArray first = new JsonArray();
                    first.add(shippingView(b, a));
                    first.addAll(shipping);
                    shipping = first;
                } else {
                    shipping.add(shippingView(b, a));
                }
            }
        }
        JsonObject row = new JsonObject();
        row.add("billingaddresslist", billing);
        row.add("shippingaddresslist", shipping);
        return BackendStandIn.ok(row);
    }

    /** A stored shipping address as the app reads it (contacts and remark history as JSON text). */
    private static JsonObject shippingView(BackendStandIn b, JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"addressid", "addressname", "addressmobile", "addresscustomer", "addresspincode",
                "isdefaultaddress", "addresssapcode", "addressgstnumber", "approvestatus", "remark", "useraddressemail",
                "customerid", "isdeleted", "createdbyid"}) {
            o.add(k, a.get(k));
        }
        places(b, a, o);
        o.addProperty("approvestatusname", STATUS_NAMES[a.get("approvestatus").getAsInt()]);
        JsonObject customer = b.user(a.get("customerid").getAsInt());
        o.addProperty("customername", customer == null ? "" : customer.get("companyname").getAsString());
        o.addProperty("message", "");
        o.addProperty("contactdetails", contacts(a));
        JsonArray remarks = new JsonArray();
        for (JsonElement r : a.getAsJsonArray("remarkdetails")) {
            JsonObject remark = r.getAsJsonObject().deepCopy();
            remark.add("addressname", a.get("addressname"));
            remarks.add(remark);
        }
        o.addProperty("remarkdetails", remarks.toString());
        return o;
    }

    /** Country, state and city ids of a stored address with their names. */
    static void places(BackendStandIn b, JsonObject a, JsonObject into) {
        into.add("addresscountryid", a.get("addresscountryid"));
        into.addProperty("addresscountry", name(b, "addressCountries", "countryId", "countryName", a.get("addresscountryid").getAsInt()));
        into.add("addressstateid", a.get("addressstateid"));
        into.addProperty("addressstate", name(b, "addressStates", "stateId", "stateName", a.get("addressstateid").getAsInt()));
        into.add("addresscityid", a.get("addresscityid"));
        into.addProperty("addresscity", name(b, "addressCities", "cityId", "cityName", a.get("addresscityid").getAsInt()));
    }

    private static String name(BackendStandIn b, String table, String idKey, String nameKey, int id) {
        for (JsonElement e : b.table(table)) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                return e.getAsJsonObject().get(nameKey).getAsString();
            }
        }
        return "";
    }

    /** Contacts as JSON text, or "" when there are none. */
    private static String contacts(JsonObject a) {
        JsonArray list = a.getAsJsonArray("contactdetails");
        return list.size() == 0 ? "" : list.toString();
    }

    private static JsonObject shippingAddress(BackendStandIn b, int addressId, int customerId) {
        for (JsonElement e : b.table("shippingAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("addressid").getAsInt() == addressId && a.get("customerid").getAsInt() == customerId
                    && !a.get("isdeleted").getAsBoolean()) {
                return a;
            }
        }
        return null;
    }

    /** Copies the request's address fields into a stored address; new contacts (id 0) get an id. */
    private static void fill(BackendStandIn b, JsonObject address, BackendStandIn.Call call) {
        for (String k : new String[]{"addressname", "addressmobile", "addresscustomer", "addresspincode", "addressgstnumber"}) {
            address.addProperty(k, call.str(k));
        }
        for (String k : new String[]{"addresscountryid", "addressstateid", "addresscityid"}) {
            address.addProperty(k, call.num(k));
        }
        String text = call.str("contactdetails");
        JsonArray contacts = text.isEmpty() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
        int next = 0;
        for (JsonElement e : b.table("shippingAddresses")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("contactdetails")) {
                next = Math.max(next, c.getAsJsonObject().get("id").getAsInt());
            }
        }
        for (JsonElement c : contacts) {
            if (c.getAsJsonObject().get("id").getAsInt() == 0) {
                c.getAsJsonObject().addProperty("id", ++next);
            }
        }
        address.add("contactdetails", contacts);
    }
}
