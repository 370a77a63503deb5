/*
 * Backend stand-in (start and tests only): the endpoints of the T2 home, catalogue, content and
 * favourites screens, answered from the stand-in's store. The profile the dashboard shows is
 * T2AccountRoutes' (api/T2User/get), the points balance T2PointsRoutes' (pointsdashboard).
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class T2HomeRoutes {

    /** Products per page of GetByCategoryPaging. */
    private static final int PAGE_SIZE = 10;

    private T2HomeRoutes() {
    }

    static void register(final BackendStandIn b) {
        b.securedRoute("GET", "api/T2ScheduledMessage/GetAllNew", call -> BackendStandIn.okList(b.table("scheduledMessages")));

        b.route("GET", "api/T2support/supportflashsalelist", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("t2FlashSales")) {
                JsonObject r = e.getAsJsonObject();
                if (shown(call, r)) {
                    out.add(r);
                }
            }
            return BackendStandIn.okList(out);
        });

        b.route("GET", "api/T2HomeTrending/gethometrending", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("t2HomeTrending")) {
                JsonObject r = e.getAsJsonObject();
                if (shown(call, r)) {
                    out.add(withCounts(b, r.deepCopy(), 2, r.get("id").getAsInt(), call.str("userid"), call.str("deviceid")));
                }
            }
            return BackendStandIn.okList(out);
        });

        b.route("GET", "api/T2PartnerProduct/GetTrendingProduct", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("t2Products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("ist2tranding").getAsBoolean() && !p.get("isdeleted").getAsBoolean()) {
                    out.add(product(b, p, call));
                }
            }
            return BackendStandIn.okList(out);
        });

        b.route("GET", "api/T2PartnerProduct/EnabledTreelist", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("t2ProductCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parentid").getAsString().isEmpty() && c.get("enabled").getAsBoolean()) {
                    out.add(category(b, c));
                }
            }
            return BackendStandIn.okList(out);
        });

        b.route("GET", "api/T2PartnerProduct/GetByCategoryPaging", call -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : b.table("t2Products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("categoryid").getAsString().equals(call.str("categoryid")) && shown(call, p)) {
                    all.add(product(b, p, call));
                }
            }
            JsonArray page = new JsonArray();
            int from = (Math.max(call.num("pagenumber"), 1) - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
                JsonObject p = all.get(i).getAsJsonObject();
                p.addProperty("totalcount", all.size());
                p.addProperty("noofrecords", PAGE_SIZE);
                page.add(p);
            }
            return BackendStandIn.okList(page);
        });

        b.route("GET", "api/T2PartnerProduct/ProductDetailById", call -> {
            JsonObject p = find(b.table("t2Products"), "productid", call.num("productid"));
            if (p == null || !shown(call, p)) {
                return BackendStandIn.fail("Product not found");
            }
            return BackendStandIn.ok(product(b, p, call));
        });

        b.route("GET", "api/T2PartnerProduct/ProductFeatures/*",
                call -> BackendStandIn.okList(rowsOf(b.table("t2ProductFeatures"), call.lastSegment())));
        b.route("GET", "api/T2PartnerProduct/ProductAttribute/*",
                call -> BackendStandIn.okList(rowsOf(b.table("t2ProductAttributes"), call.lastSegment())));

        // Like and favourite toggle: a second tap by the same user (or device) takes it back.
        b.route("POST", "api/T2LikeFavourite/mylikeinsert", call -> {
            boolean liked = toggle(b, b.table("t2Likes"), "likeid", call);
            JsonObject o = new JsonObject();
            o.addProperty("id", call.num("id"));
            o.addProperty("idtype", call.num("idtype"));
            o.addProperty("isliked", liked);
            o.addProperty("likecount", count(b.table("t2Likes"), call.num("idtype"), call.num("id")));
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/T2LikeFavourite/myfavouriteinsert", call -> {
            boolean fav = toggle(b, b.table("t2Favourites"), "favouriteid", call);
            JsonObject o = new JsonObject();
            o.addProperty("id", call.num("id"));
            o.addProperty("idtype", call.num("idtype"));
            o.addProperty("deviceid", call.str("deviceid"));
            o.addProperty("createdbyid", call.num("CreatedById"));
            o.addProperty("isfavourite", fav);
            o.addProperty("favouritecount", count(b.table("t2Favourites"), call.num("idtype"), call.num("id")));
            return BackendStandIn.ok(o);
        });

        b.securedRoute("GET", "api/T2LikeFavourite/myfavouritelist", call -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("t2Favourites")) {
                JsonObject f = e.getAsJsonObject();
                if (!mine(f, call.str("userid"), call.str("deviceid"))) {
                    continue;
                }
                JsonObject row = favouriteRow(b, f);
                if (row != null) {
                    out.add(row);
                }
            }
            return BackendStandIn.okList(out);
        });

        b.securedRoute("GET", "api/PushNotification/Notification", call -> {
            JsonArray out = new JsonArray();
            int me = call.user.get("userid").getAsInt();
            for (JsonElement e : b.table("t2Notifications")) {
                JsonObject n = e.getAsJsonObject();
                int to = n.get("userid").getAsInt();
                if (to == me || to == 0) {
                    JsonObject o = new JsonObject();
                    o.add("message", n.get("message"));
                    o.add("createddatetime", n.get("createddatetime"));
                    out.add(o);
                }
            }
            return BackendStandIn.okList(out);
        });

        // The toolkit calculators and the partner agreements are web pages (ConstKey.BASE_URL_FOR_CALCULATER).
        for (JsonElement e : b.table("t2WebPages")) {
            final String path = e.getAsJsonObject().get("path").getAsString();
            b.route("GET", path, call -> {
                JsonObject page = find(b.table("t2WebPages"), "path", path);
                return "<!DOCTYPE html><html><head><title>" + page.get("title").getAsString() + "</title></head><body><h1>"
                        + page.get("title").getAsString() + "</h1><p>" + page.get("body").getAsString() + "</p></body></html>";
            });
        }
    }

    /** Rows not deleted, unless the request asks for deleted ones too. */
    private static boolean shown(BackendStandIn.Call call, JsonObject row) {
        return "true".equalsIgnoreCase(call.str("isDeletedRequired")) || !row.get("isdeleted").getAsBoolean();
    }

    private static JsonObject category(BackendStandIn b, JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("text", c.get("text"));
        o.add("image", c.get("image"));
        JsonArray children = new JsonArray();
        for (JsonElement e : b.table("t2ProductCategories")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("parentid").getAsString().equals(c.get("id").getAsString()) && k.get("enabled").getAsBoolean()) {
                children.add(category(b, k));
            }
        }
        o.add("children", children);
        return o;
    }

    private static JsonObject product(BackendStandIn b, JsonObject p, BackendStandIn.Call call) {
        JsonObject o = p.deepCopy();
        for (JsonElement e : b.table("t2ProductCategories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p.get("categoryid").getAsString())) {
                o.add("categoryname", e.getAsJsonObject().get("text"));
            }
        }
        return withCounts(b, o, 1, p.get("productid").getAsInt(), call.str("userid"), call.str("deviceid"));
    }

    /** Adds like and favourite counts and whether the caller liked / favoured the item. */
    private static JsonObject withCounts(BackendStandIn b, JsonObject o, int idType, int id, String userId, String deviceId) {
        o.addProperty("likecount", count(b.table("t2Likes"), idType, id));
        o.addProperty("favouritecount", count(b.table("t2Favourites"), idType, id));
        o.addProperty("isliked", find(b.table("t2Likes"), idType, id, userId, deviceId) != null);
        o.addProperty("isfavourite", find(b.table("t2Favourites"), idType, id, userId, deviceId) != null);
        return o;
    }

    /** What a favourite points at, in the shape the favourites screen reads; null when the item is gone. */
    private static JsonObject favouriteRow(BackendStandIn b, JsonObject f) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "favouriteid", "idtype", "createdbyid", "deviceid", "createddatetime"}) {
            o.add(k, f.get(k));
        }
        int idType = f.get("idtype").getAsInt();
        if (idType == 1) {
            JsonObject p = find(b.table("t2Products"), "productid", f.get("id").getAsInt());
            if (p == null) {
                return null;
            }
            o.add("nameofitem", p.get("modelnumber"));
            o.add("filename", p.get("shortimage"));
            o.add("filenameurl", p.get("shortimagepath"));
            o.add("itemimageurl", p.get("shortimagepath"));
            o.addProperty("filetype", 1);
            o.add("catid", p.get("categoryid"));
        } else if (idType == 2) {
            JsonObject t = find(b.table("t2HomeTrending"), "id", f.get("id").getAsInt());
            if (t == null) {
                return null;
            }
            o.add("nameofitem", t.get("caption"));
            o.add("filename", t.get("filename"));
            o.add("filenameurl", t.get("filenameurl"));
            o.add("itemimageurl", "Image".equalsIgnoreCase(t.get("typename").getAsString()) ? t.get("filenameurl") : t.get("thubnailimageurl"));
            o.add("filetype", t.get("type"));
            o.add("catid", t.get("homecategoryid"));
        } else {
            return null;
        }
        return o;
    }

    private static boolean toggle(BackendStandIn b, JsonArray table, String key, BackendStandIn.Call call) {
        JsonObject existing = find(table, call.num("idtype"), call.num("id"), call.str("CreatedById"), call.str("deviceid"));
        if (existing != null) {
            table.remove(existing);
            return false;
        }
        int next = 1;
        for (JsonElement e : table) {
            next = Math.max(next, e.getAsJsonObject().get(key).getAsInt() + 1);
        }
        JsonObject row = new JsonObject();
        row.addProperty(key, next);
        row.addProperty("idtype", call.num("idtype"));
        row.addProperty("id", call.num("id"));
        row.addProperty("createdbyid", call.num("CreatedById"));
        row.addProperty("deviceid", call.str("deviceid"));
        row.addProperty("createddatetime", LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        table.add(row);
        return true;
    }

    private static int count(JsonArray table, int idType, int id) {
        int n = 0;
        for (JsonElement e : table) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("idtype").getAsInt() == idType && r.get("id").getAsInt() == id) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject find(JsonArray table, int idType, int id, String userId, String deviceId) {
        for (JsonElement e : table) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("idtype").getAsInt() == idType && r.get("id").getAsInt() == id && mine(r, userId, deviceId)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Whether a like / favourite row is the caller's: by user id when one is given (not 0), else by
     * device id (the home content list sends the user id in its deviceid parameter, so that matches too).
     */
    private static boolean mine(JsonObject r, String userId, String deviceId) {
        String by = r.get("createdbyid").getAsString();
        if (!userId.isEmpty() && !"0".equals(userId)) {
            return by.equals(userId);
        }
        return !deviceId.isEmpty() && !"null".equals(deviceId)
                && (deviceId.equals(r.get("deviceid").getAsString()) || deviceId.equals(by));
    }

    private static JsonObject find(JsonArray table, String key, int value) {
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray rowsOf(JsonArray table, String productId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get("productid").getAsString().equals(productId)) {
                out.add(e);
            }
        }
        return out;
    }
}
