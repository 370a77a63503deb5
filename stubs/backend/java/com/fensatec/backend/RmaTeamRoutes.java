/*
 * Backend stand-in (start and tests only): the endpoints of the RMA reports, team, password, profile and documents, answered from the
 * stand-in's store.
 *
 * Team: the partner portal keeps sub-users (table t2SubUsers, by parentuserid) behind the bearer token; AddSubUser then
 * registers the new member with the RMA backend as a partner row of its own (its own user code) and subuserupdate stores
 * the outcome of that on the portal's row. Passwords: subuserchangepassword changes the user's portal password and
 * ChangePasswordAuth lets the RMA side accept it (it must be the user's current portal password).
 * Documents: the images stored with a request tag (base64 JPEG) are served at CPPartner/Document/<kind>/<TagId>.jpg.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Base64;

final class RmaTeamRoutes {

    private RmaTeamRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.securedRoute("GET", "api/T2User/subuserselect", call -> {
            if (call.num("parentuserid") != call.user.get("userid").getAsInt()) {
                return BackendStandIn.fail("Not allowed to see the team of user " + call.str("parentuserid"));
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("t2SubUsers")) {
                if (e.getAsJsonObject().get("parentuserid").getAsInt() == call.num("parentuserid")) {
                    rows.add(member(e.getAsJsonObject()));
                }
            }
            return BackendStandIn.okList(rows);
        });

        b.securedRoute("GET", "api/T2User/subuserdelete", call -> {
            JsonObject m = subUser(b, call.num("subuserid"));
            if (m == null || m.get("parentuserid").getAsInt() != call.user.get("userid").getAsInt()) {
                return BackendStandIn.fail("Team member not found");
            }
            b.table("t2SubUsers").remove(m);
            JsonObject partner = find(b.table("rmaPartners"), "userid", m.get("userid").getAsString());
            if (partner != null) {
                b.table("rmaPartners").remove(partner);
            }
            return BackendStandIn.ok();
        });

        b.securedRoute("POST", "api/T2User/subusercreate", call -> {
            if (call.num("parentuserid") != call.user.get("userid").getAsInt()) {
                return BackendStandIn.fail("Not allowed to add to the team of user " + call.str("parentuserid"));
            }
            if (b.userByLogin(call.str("email")) != null || find(b.table("t2SubUsers"), "email", call.str("email")) != null) {
                return BackendStandIn.fail("Email id " + call.str("email") + " is already registered");
            }
            int id = 600;
            for (JsonElement e : b.table("t2SubUsers")) {
                id = Math.max(id, e.getAsJsonObject().get("userid").getAsInt());
            }
            JsonObject m = new JsonObject();
            m.addProperty("userid", id + 1);
            m.addProperty("parentuserid", call.num("parentuserid"));
            for (String k : new String[]{"firstname", "lastname", "password", "contact", "email", "designation", "usertype"}) {
                m.addProperty(k, call.str(k));
            }
            m.addProperty("createdbyid", call.num("createdbyid"));
            m.addProperty("rmasync", false);
            m.addProperty("rmacode", "");
            m.addProperty("rmamsg", "");
            b.table("t2SubUsers").add(m);
            JsonObject row = member(m);
            row.add("password", m.get("password"));
            return BackendStandIn.ok(row);
        });

        b.securedRoute("POST", "api/T2User/subuserupdate", call -> {
            JsonObject m = subUser(b, call.num("userid"));
            if (m == null || m.get("parentuserid").getAsInt() != call.user.get("userid").getAsInt()) {
                return BackendStandIn.fail("Team member not found");
            }
            m.addProperty("rmasync", "true".equalsIgnoreCase(call.str("rmasync")));
            m.addProperty("rmacode", call.str("rmacode"));
            m.addProperty("rmamsg", call.str("rmamsg"));
            m.addProperty("updatedbyid", call.num("updatedbyid"));
            return BackendStandIn.ok(member(m));
        });

        b.securedRoute("POST", "api/T2User/subuserchangepassword", call -> {
            JsonObject u = call.num("userid") == call.user.get("userid").getAsInt() ? call.user : null;
            if (u == null || !u.get("password").getAsString().equals(call.str("password"))) {
                return BackendStandIn.fail("Old password is not correct");
            }
            u.addProperty("password", call.str("newpassword"));
            JsonObject row = new JsonObject();
            row.add("userid", u.get("userid"));
            row.add("password", u.get("password"));
            return BackendStandIn.ok(row);
        });

        RmaRoutes.secured(b, "AddSubUser", (call, p) -> {
            if (find(b.table("rmaPartners"), "userid", call.str("sub_user_id")) != null) {
                return RmaRoutes.rmaFail("Sub user " + call.str("sub_user_id") + " is already registered");
            }
            JsonObject s = new JsonObject();
            s.addProperty("userid", call.num("sub_user_id"));
            s.add("usertype", p.get("usertype"));
            s.addProperty("usercode", p.get("usercode").getAsString() + "S" + call.str("sub_user_id"));
            s.addProperty("sub_user_id", call.str("sub_user_id"));
            s.addProperty("sub_user_name", call.str("sub_user_name"));
            for (String k : new String[]{"repair_location", "repair_addrs", "pickup_service", "dispatch_courier"}) {
                s.add(k, p.get(k));
            }
            s.addProperty("contact_no", call.str("contact_no"));
            s.addProperty("email", call.str("email"));
            s.addProperty("designation", call.str("designation"));
            s.addProperty("parent_usercode", p.get("usercode").getAsString());
            b.table("rmaPartners").add(s);
            JsonObject o = new JsonObject();
            o.addProperty("success", 1);
            o.addProperty("message", "Sub user created");
            o.add("usercode", s.get("usercode"));
            return o;
        });

        RmaRoutes.secured(b, "ChangePasswordAuth", (call, p) -> {
            JsonObject u = b.user(p.get("userid").getAsInt());
            if (!p.get("sub_user_id").getAsString().equals(call.str("userid")) || u == null
                    || !u.get("password").getAsString().equals(call.str("password"))) {
                return RmaRoutes.rmaFail("Password could not be verified for " + p.get("usercode").getAsString());
            }
            p.addProperty("password_changed_on", LocalDate.now().toString());
            return RmaRoutes.rmaOk(null);
        });

        // the RMA reservation page (ConstKey.BASE_URL + "rma" in a WebView): the service centres and their pickup days
        b.route("GET", "rma", call -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>RMA reservation</title>"
                    + "</head><body><h2>Book a repair slot</h2><ul>");
            for (JsonElement e : b.table("rmaPartners")) {
                JsonObject p = e.getAsJsonObject();
                if (!"0".equals(p.get("sub_user_id").getAsString())) {
                    continue;
                }
                JsonObject t = find(b.table("rmaTransport"), "usercode", p.get("usercode").getAsString());
                html.append("<li>").append(p.get("repair_location").getAsString()).append(", ").append(p.get("repair_addrs").getAsString())
                        .append(t == null ? "" : " (pickups: " + t.get("allowedDays").getAsString() + ")").append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });

        // the request tag's stored images: fault image and invoice (DOP)
        String[][] documents = {{"Fault", "faultimage"}, {"Dop", "invoiceimage"}};
        for (String[] d : documents) {
            b.route("GET", "CPPartner/Document/" + d[0] + "/*", call -> {
                JsonObject t = find(b.table("rmaTags"), "TagId", call.lastSegment().replaceFirst("\\.jpg$", ""));
                if (t == null || !t.has(d[1]) || t.get(d[1]).getAsString().isEmpty()) {
                    return new BackendStandIn.Status(404);
                }
                return new BackendStandIn.Bytes("image/jpeg", Base64.getMimeDecoder().decode(t.get(d[1]).getAsString()));
            });
        }
    }

    /** The document link a row carries: empty when the tag holds no such image. */
    static String documentUrl(BackendStandIn b, JsonObject tag, String kind, String key) {
        return tag.has(key) && !tag.get(key).getAsString().isEmpty()
                ? b.baseUrl() + "CPPartner/Document/" + kind + "/" + tag.get("TagId").getAsString() + ".jpg" : "";
    }

    private static JsonObject member(JsonObject m) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"userid", "parentuserid", "firstname", "email", "contact", "designation"}) {
            row.add(k, m.get(k));
        }
        return row;
    }

    private static JsonObject subUser(BackendStandIn b, int userId) {
        return find(b.table("t2SubUsers"), "userid", String.valueOf(userId));
    }

    private static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }
}
