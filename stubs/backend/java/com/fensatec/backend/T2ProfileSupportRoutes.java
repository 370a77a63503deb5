/*
 * Backend stand-in (start and tests only): the endpoints of the T2 profile, feedback and support, answered from the
 * stand-in's store. Profile edits write the shared "users" row and the user's "t2profiles" row (what api/T2User/get/*
 * reads, via T2AccountRoutes.profile); support requests go into "t2SupportQueries" (listed by SalesPersonRoutes'
 * supportquerylist). The OTP calls of the mobile and e-mail changes (Usersendotp / Userverifyotp) are T2AccountRoutes'.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class T2ProfileSupportRoutes {

    private T2ProfileSupportRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.securedRoute("PUT", "api/T2User/update", call -> {
            if (call.user.get("userid").getAsInt() != call.num("userid")) {
                return BackendStandIn.fail("User not found");
            }
            call.user.addProperty("companyname", call.str("companyname"));
            call.user.addProperty("gstnumber", call.str("gstnumber"));
            String typeName = "";
            for (JsonElement t : b.table("t2companyTypes")) {
                if (t.getAsJsonObject().get("value").getAsString().equals(call.str("companytypeid"))) {
                    typeName = t.getAsJsonObject().get("text").getAsString();
                    call.user.add("isgst", t.getAsJsonObject().get("isgst"));
                }
            }
            String panUrl = call.str("pannumberimage").isEmpty() ? ""
                    : BlobService.ENDPOINT + "/" + container(b, "t2pannumberimage") + "/" + call.str("pannumberimage");
            JsonObject p = T2AccountRoutes.profileOf(b, call.num("userid"));
            for (String k : new String[]{"contactperson", "address", "pincode", "jobtitle", "department", "website",
                    "pannumber", "pannumberimage"}) {
                p.addProperty(k, call.str(k));
            }
            for (String k : new String[]{"companytypeid", "countryid", "stateid", "cityid"}) {
                p.addProperty(k, call.num(k));
            }
            p.addProperty("pannumberimageurl", panUrl);
            p.addProperty("companytypename", typeName);
            JsonObject o = new JsonObject();
            o.add("pannumber", p.get("pannumber"));
            o.add("pannumberimage", p.get("pannumberimage"));
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/T2User/updatephoto", call -> {
            JsonObject u = b.user(call.num("userid"));
            if (u == null || call.str("imagename").isEmpty()) {
                return BackendStandIn.fail("User or image not found");
            }
            u.addProperty("userimage", BlobService.ENDPOINT + "/" + container(b, "t2userimage") + "/" + call.str("imagename"));
            JsonObject p = T2AccountRoutes.profileOf(b, call.num("userid"));
            if (p.has("imagenameurl")) {
                p.add("imagenameurl", u.get("userimage"));
            }
            return BackendStandIn.ok();
        });

        b.route("GET", "api/feedback/feedbacktype", call -> BackendStandIn.okList(b.table("t2FeedbackTypes")));

        b.route("POST", "api/feedback/Create", call -> {
            boolean known = false;
            for (JsonElement e : b.table("t2FeedbackTypes")) {
                known |= e.getAsJsonObject().get("feedbacktypeid").getAsInt() == call.num("feedbacktypeid");
            }
            if (!known || call.str("feedback").length() < 5) {
                return BackendStandIn.fail("Please choose a feedback type and describe it");
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", nextId(b.table("t2Feedbacks"), "id"));
            f.addProperty("feedback", call.str("feedback"));
            f.addProperty("feedbacktypeid", call.num("feedbacktypeid"));
            f.addProperty("logintype", call.str("logintype"));
            f.addProperty("createdbyid", call.num("createdbyid"));
            f.addProperty("filename", call.str("filename"));
            f.addProperty("createddatetime", now());
            b.table("t2Feedbacks").add(f);
            return BackendStandIn.ok(f.deepCopy());
        });

        // Support videos (type 2) and documents (type 3) with the caller's likes and favourites (idtype 4).
        b.route("GET", "api/T2Support/supportvideolist", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("t2SupportVideos")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                if (v.get("isdeleted").getAsBoolean() && !"true".equalsIgnoreCase(call.str("isDeletedRequired"))) {
                    continue;
                }
                int id = v.get("id").getAsInt();
                v.addProperty("likecount", marks(b.table("t2Likes"), id, ""));
                v.addProperty("favouritecount", marks(b.table("t2Favourites"), id, ""));
                v.addProperty("isliked", marks(b.table("t2Likes"), id, call.str("deviceid")) > 0);
                v.addProperty("isfavourite", marks(b.table("t2Favourites"), id, call.str("deviceid")) > 0);
                out.add(v);
            }
            return BackendStandIn.okList(out);
        });

        // Contact us: the caller's sales persons, the offices, call centre and service centres; logged out (0) the
        // call centre only.
        b.route("GET", "api/T2contactUs/getcontactus/*", call -> {
            JsonObject c = b.table("t2ContactUs").get(0).getAsJsonObject().deepCopy();
            JsonArray reps = new JsonArray();
            for (JsonElement e : b.table("spPartnerLinks")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject sp = b.user(l.get("salespersonid").getAsInt());
                if (l.get("partnerid").getAsString().equals(call.lastSegment()) && sp != null) {
                    JsonObject r = new JsonObject();
                    r.add("name", T2AccountRoutes.profileOf(b, sp.get("userid").getAsInt()).get("contactperson"));
                    r.add("email", sp.get("email"));
                    r.add("number", sp.get("contactnumber"));
                    reps.add(r);
                }
            }
            c.add("salesrepresentativeresponse", reps);
            if ("0".equals(call.lastSegment())) {
                c.add("allcontactdetailsresponse", new JsonArray());
                c.add("allsevicecenterresponse", new JsonArray());
            }
            return BackendStandIn.ok(c);
        });

        b.securedRoute("POST", "api/T2Support/supportquerycreate", call -> {
            int userId = call.user.get("userid").getAsInt();
            if (userId != call.num("CreatedById") || call.num("type") < 1 || call.num("type") > 3
                    || call.str("description").length() < 5) {
                return BackendStandIn.fail("Please fill in the request");
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", nextId(b.table("t2SupportQueries"), "id"));
            q.addProperty("userid", userId);
            q.addProperty("type", call.num("type"));
            q.addProperty("status", 0);
            for (String k : new String[]{"mobile", "description", "projectrequirment", "devicemodel", "deviceserialno",
                    "firmware", "appversion", "problembackgroud", "image"}) {
                q.addProperty(k, call.str(k));
            }
            q.addProperty("imageurl", call.str("image").isEmpty() ? ""
                    : BlobService.ENDPOINT + "/" + container(b, "t2supportvideo") + "/" + call.str("image"));
            q.addProperty("createddatetime", now());
            q.addProperty("remark", "");
            q.addProperty("updatedbyid", 0);
            b.table("t2SupportQueries").add(q);
            return BackendStandIn.ok(q.deepCopy());
        });
    }

    /** Likes / favourites of a support item (idtype 4), all or only those of one user id. */
    private static int marks(JsonArray table, int id, String userId) {
        int n = 0;
        for (JsonElement e : table) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("idtype").getAsInt() == 4 && r.get("id").getAsInt() == id
                    && (userId.isEmpty() || r.get("createdbyid").getAsString().equals(userId))) {
                n++;
            }
        }
        return n;
    }

    private static String container(BackendStandIn b, String key) {
        return b.table("t2azureSettings").get(0).getAsJsonObject().get(key).getAsString();
    }

    private static int nextId(JsonArray rows, String key) {
        int next = 1;
        for (JsonElement e : rows) {
            next = Math.max(next, e.getAsJsonObject().get(key).getAsInt() + 1);
        }
        return next;
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}
