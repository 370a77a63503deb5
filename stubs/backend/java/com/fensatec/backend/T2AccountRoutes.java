/*
 * Backend stand-in (start and tests only): the endpoints of the T2 account screens (sign-up with
 * company types, Azure settings and the country/state/city lists, the T2 profile, password change,
 * the OTPs of the e-mail and mobile-number changes and the push token), answered from the stand-in's store. Users created by
 * sign-up go into the shared "users" table, so login finds them; what only T2 screens show is kept
 * in "t2profiles" under the same userid.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class T2AccountRoutes {

    /** The "type" value of api/T2User/Usersendotp / Userverifyotp for a mobile number (ConstKey.mobileVeriFy); else e-mail. */
    private static final int MOBILE = 1;

    private T2AccountRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.route("GET", "api/T2User/CompanyType", call -> BackendStandIn.okList(b.table("t2companyTypes")));
        b.route("GET", "api/T2User/AzureSettings", call -> BackendStandIn.okList(BlobService.settings(b.table("t2azureSettings"))));

        b.route("GET", "api/T2User/CountryList", call -> BackendStandIn.okList(b.table("t2countries")));
        // The lists below take the parent id as the last path segment.
        b.route("GET", "api/T2User/StateList/*",
                call -> BackendStandIn.okList(rowsWith(b.table("t2states"), "countryid", call.lastSegment())));
        b.route("GET", "api/T2User/CityList/*",
                call -> BackendStandIn.okList(rowsWith(b.table("t2cities"), "stateid", call.lastSegment())));

        b.route("POST", "api/T2User/createv1", call -> {
            if (b.userByLogin(call.str("email")) != null || b.userByLogin(call.str("contactnumber")) != null) {
                return BackendStandIn.fail("Mobile number or e-mail address is already registered");
            }
            JsonObject type = null;
            for (JsonElement t : rowsWith(b.table("t2companyTypes"), "value", call.str("companytypeid"))) {
                type = t.getAsJsonObject();
            }
            if (type == null) {
                return BackendStandIn.fail("Unknown company type");
            }
            int userId = 1;
            for (JsonElement e : b.table("users")) {
                userId = Math.max(userId, e.getAsJsonObject().get("userid").getAsInt() + 1);
            }
            JsonObject u = new JsonObject();
            u.addProperty("userid", userId);
            u.addProperty("logintype", "t2");
            u.addProperty("usertype", 0);
            u.addProperty("subuser", 0);
            u.addProperty("email", call.str("email"));
            u.addProperty("contactnumber", call.str("contactnumber"));
            u.addProperty("password", call.str("password"));
            u.addProperty("companyname", call.str("companyname"));
            u.addProperty("userimage", "");
            u.addProperty("sapcode", "");
            u.addProperty("gstnumber", call.str("gstnumber"));
            u.addProperty("ismobileverify", false);
            u.addProperty("isemailverify", false);
            u.add("isgst", type.get("isgst"));
            u.addProperty("isinvoice", false);
            u.addProperty("isproject", false);
            u.addProperty("isscanbutton", true);
            // The sign-up form cannot be sent without ticking the privacy consent.
            u.addProperty("userconsent", 1);
            b.table("users").add(u);

            JsonObject p = new JsonObject();
            p.addProperty("userid", userId);
            for (String k : new String[]{"contactperson", "address", "pincode", "pannumber", "pannumberimage",
                    "devicetype", "deviceversion"}) {
                p.addProperty(k, call.str(k));
            }
            for (String k : new String[]{"companytypeid", "countryid", "stateid", "cityid"}) {
                p.addProperty(k, call.num(k));
            }
            p.addProperty("mycode", "CP" + userId);
            p.addProperty("referredby", call.str("mycode"));
            p.addProperty("isdeleted", false);
            p.addProperty("message", "");
            b.table("t2profiles").add(p);

            JsonObject o = new JsonObject();
            o.addProperty("userid", userId);
            o.add("contactnumber", u.get("contactnumber"));
            return BackendStandIn.ok(o);
        });

        // The T2 profile (dashboard, profile tab, edit/view profile, a sales person's partner profile). Open:
        // the profile tab and the partner profile call it without a token.
        b.route("GET", "api/T2User/get/*", call -> {
            JsonObject o;
            try {
                o = profile(b, Integer.parseInt(call.lastSegment()));
            } catch (NumberFormatException e) {
                o = null;
            }
            return o == null ? BackendStandIn.fail("User not found") : BackendStandIn.ok(o);
        });

        b.securedRoute("POST", "api/T2User/changepassword", call -> {
            if (!call.user.get("password").getAsString().equals(call.str("password"))) {
                return BackendStandIn.fail("Old password is not correct");
            }
            call.user.addProperty("password", call.str("newpassword"));
            return BackendStandIn.ok();
        });

        // Mobile and e-mail changes share these two calls; "type" tells which value the OTP confirms.
        b.securedRoute("POST", "api/T2User/Usersendotp", call -> {
            int userId = call.user.get("userid").getAsInt();
            if (userId != call.num("userid")) {
                return BackendStandIn.fail("User not found");
            }
            boolean mobile = call.num("type") == MOBILE;
            JsonObject other = b.userByLogin(call.str("value"));
            if (other != null && other.get("userid").getAsInt() != userId) {
                return BackendStandIn.fail((mobile ? "Mobile number" : "E-mail address") + " is already registered");
            }
            b.newOtp(userId);
            JsonObject p = profileOf(b, userId);
            p.remove("pendingemail");
            p.remove("pendingmobile");
            p.addProperty(mobile ? "pendingmobile" : "pendingemail", call.str("value"));
            JsonObject o = new JsonObject();
            o.addProperty(mobile ? "contactnumber" : "email", call.str("value"));
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/T2User/Userverifyotp", call -> {
            JsonObject u = b.user(call.num("userid"));
            String otp = b.otps.get(call.num("userid"));
            String pending = call.num("type") == MOBILE ? "pendingmobile" : "pendingemail";
            JsonObject p = profileOf(b, call.num("userid"));
            if (u == null || otp == null || !otp.equals(call.str("verificationotp")) || !p.has(pending)) {
                return BackendStandIn.fail("Invalid OTP");
            }
            b.otps.remove(call.num("userid"));
            if (call.num("type") == MOBILE) {
                u.add("contactnumber", p.remove(pending));
                u.addProperty("ismobileverify", true);
            } else {
                u.add("email", p.remove(pending));
                u.addProperty("isemailverify", true);
            }
            return BackendStandIn.ok();
        });

        b.securedRoute("POST", "api/PushNotification/Create", call -> {
            JsonArray devices = b.table("t2pushDevices");
            JsonObject row = null;
            for (JsonElement d : rowsWith(devices, "userid", String.valueOf(call.user.get("userid").getAsInt()))) {
                row = d.getAsJsonObject();
            }
            if (row == null) {
                row = new JsonObject();
                row.add("userid", call.user.get("userid"));
                devices.add(row);
            }
            // Stored as sent (untrimmed): " " is what the app sends when notifications are off.
            JsonElement device = call.body.get("deviceid");
            row.addProperty("deviceid", device == null || device.isJsonNull() ? "" : device.getAsString());
            return BackendStandIn.ok(row);
        });
    }

    /**
     * The T2 profile of a user id: the user's row with their "t2profiles" row (contact, address, ids of company
     * type / country / state / city and their names, PAN, referral code, deactivation, the feature settings and
     * their messages) and the app update notice; for a partner without a login, their "spPartners" row. Null
     * when the id is neither.
     */
    static JsonObject profile(BackendStandIn b, int userId) {
        JsonObject u = b.user(userId);
        if (u == null) {
            for (JsonElement e : rowsWith(b.table("spPartners"), "userid", String.valueOf(userId))) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("isdeleted", false);
                o.addProperty("message", "");
                return o;
            }
            return null;
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userid", "usertype", "companyname", "contactnumber", "email", "gstnumber",
                "isemailverify", "ismobileverify", "isgst", "isinvoice", "isproject", "isscanbutton"}) {
            o.add(k, u.get(k));
        }
        o.add("imagenameurl", u.get("userimage"));
        for (java.util.Map.Entry<String, JsonElement> e : profileOf(b, userId).entrySet()) {
            if (!e.getKey().equals("pendingemail")) {
                o.add(e.getKey(), e.getValue());
            }
        }
        name(o, b.table("t2companyTypes"), "companytypeid", "companytypename");
        name(o, b.table("t2countries"), "countryid", "countryname");
        name(o, b.table("t2states"), "stateid", "statename");
        name(o, b.table("t2cities"), "cityid", "cityname");
        allowed(o, "isproject", "isprojectallowed", "isprojectmsg", "Projects are not enabled for your account");
        allowed(o, "isinvoice", "isinvoiceallowed", "isinvoicemsg", "Bundle invoices are not enabled for your account");
        allowed(o, "isscanbutton", "isscanallowed", "isscanmsg", "Scanning is not enabled for your account");
        JsonArray notices = b.table("scheduledMessages");
        if (notices.size() > 0) {
            JsonObject n = notices.get(0).getAsJsonObject();
            for (String k : new String[]{"isappupdate", "appversion", "appupdatemessage"}) {
                o.add(k, n.get(k));
            }
        }
        return o;
    }

    /** Adds the text of the list row whose value is o's id (company type, country, state, city). */
    private static void name(JsonObject o, JsonArray list, String idKey, String nameKey) {
        JsonElement id = o.get(idKey);
        String text = "";
        if (id != null && !id.isJsonNull()) {
            for (JsonElement e : rowsWith(list, "value", id.getAsString())) {
                text = e.getAsJsonObject().get("text").getAsString();
            }
        }
        o.addProperty(nameKey, text);
    }

    /** The feature setting kept in the user's t2profiles row, else the user's feature flag. */
    private static void allowed(JsonObject o, String flag, String allowedKey, String msgKey, String message) {
        if (o.has(allowedKey)) {
            return;
        }
        JsonElement v = o.get(flag);
        boolean on = v != null && !v.isJsonNull() && v.getAsBoolean();
        o.addProperty(allowedKey, on);
        o.addProperty(msgKey, on ? "" : message);
    }

    /** The user's row in t2profiles, added empty when the user has none yet. */
    static JsonObject profileOf(BackendStandIn b, int userId) {
        for (JsonElement e : rowsWith(b.table("t2profiles"), "userid", String.valueOf(userId))) {
            return e.getAsJsonObject();
        }
        JsonObject p = new JsonObject();
        p.addProperty("userid", userId);
        p.addProperty("isdeleted", false);
        p.addProperty("message", "");
        b.table("t2profiles").add(p);
        return p;
    }

    private static JsonArray rowsWith(JsonArray rows, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }
}
