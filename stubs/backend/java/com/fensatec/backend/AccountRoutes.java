/*
 * Backend stand-in (start and tests only): login, tokens, passwords, OTPs, profile, consent and the
 * scheduled message, answered from the stand-in's store.
 */
package com.fensatec.backend;

import com.google.gson.JsonObject;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final BackendStandIn b) {
        BackendStandIn.Route login = call -> {
            JsonObject u = b.userByLogin(call.str("loginid"));
            if (u == null || !u.get("password").getAsString().equals(call.str("Password"))) {
                return BackendStandIn.fail("Invalid login id or password");
            }
            JsonObject bean = u.deepCopy();
            b.issueTokens(bean, u.get("userid").getAsInt());
            return BackendStandIn.ok(bean);
        };
        b.route("POST", "api/Login/t1t2login", login);
        b.route("POST", "api/T2User/T2Authanticate", login);

        BackendStandIn.Route refresh = call -> {
            JsonObject tokens = b.refresh(call.str("refreshToken"));
            return tokens == null ? BackendStandIn.fail("Invalid refresh token") : BackendStandIn.ok(tokens);
        };
        b.route("POST", "api/T2User/refreshtoken", refresh);
        b.route("POST", "api/Login/RefreshToken", refresh);

        b.route("POST", "api/Login/t1t2logintypecheck", call -> {
            JsonObject u = b.userByLogin(call.str("loginid"));
            if (u == null) {
                return BackendStandIn.fail("No account found for " + call.str("loginid"));
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"logintype", "contactnumber", "ismobileverify", "isemailverify", "userid"}) {
                o.add(k, u.get(k));
            }
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/Password/ForgotPasswordLinkSend", call -> {
            JsonObject u = b.userByLogin(call.str("email"));
            if (u == null) {
                return BackendStandIn.fail("No account found");
            }
            JsonObject o = new JsonObject();
            o.addProperty("message", "A link to reset your password has been sent");
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/T2User/resetpassword", call -> {
            JsonObject u = b.userByLogin(call.str("contactnumber"));
            if (u == null) {
                return BackendStandIn.fail("Mobile number is not registered");
            }
            b.newOtp(u.get("userid").getAsInt());
            JsonObject o = new JsonObject();
            o.add("userid", u.get("userid"));
            o.add("contactnumber", u.get("contactnumber"));
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/T2User/resetpasswordverify", call -> {
            JsonObject u = b.user(call.num("userid"));
            String otp = u == null ? null : b.otps.get(call.num("userid"));
            if (otp == null || !otp.equals(call.str("otp"))) {
                return BackendStandIn.fail("Invalid OTP");
            }
            b.otps.remove(call.num("userid"));
            u.addProperty("password", call.str("newpassword"));
            return BackendStandIn.ok();
        });

        b.route("POST", "api/T2User/sendotplogin", call -> {
            JsonObject u = b.user(call.num("userid"));
            if (u == null) {
                return BackendStandIn.fail("User not found");
            }
            b.newOtp(call.num("userid"));
            JsonObject o = new JsonObject();
            o.add("contactnumber", u.get("contactnumber"));
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/T2User/verifyotplogin", call -> {
            JsonObject u = b.user(call.num("userid"));
            String otp = b.otps.get(call.num("userid"));
            if (u == null || otp == null || !otp.equals(call.str("mobileverifyotp"))) {
                return BackendStandIn.fail("Invalid OTP");
            }
            b.otps.remove(call.num("userid"));
            u.addProperty("ismobileverify", true);
            return BackendStandIn.ok();
        });

        b.route("POST", "api/T2User/updatecontactlogin", call -> {
            JsonObject u = b.user(call.num("userid"));
            if (u == null) {
                return BackendStandIn.fail("User not found");
            }
            u.addProperty("contactnumber", call.str("contactnumber"));
            b.newOtp(call.num("userid"));
            JsonObject o = new JsonObject();
            o.add("contactnumber", u.get("contactnumber"));
            return BackendStandIn.ok(o);
        });

        b.securedRoute("POST", "api/Password/ChangePassword", call -> {
            if (!call.user.get("password").getAsString().equals(call.str("OldPassword"))) {
                return BackendStandIn.refuse(400, "Old password is not correct");
            }
            call.user.addProperty("password", call.str("password"));
            return BackendStandIn.ok();
        });

        b.securedRoute("GET", "api/Customer/CustomerProfileSelect", call -> {
            JsonObject u = b.user(call.num("customerid"));
            if (u == null) {
                return BackendStandIn.refuse(404, "Customer not found");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"sapcode", "email", "companyname", "gstnumber"}) {
                o.add(k, u.get(k));
            }
            o.add("mobile", u.get("contactnumber"));
            o.add("directorphotourl", u.get("userimage"));
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/login/t1t2userconsentcheck", call -> {
            JsonObject u = b.user(call.num("userid"));
            if (u == null) {
                return BackendStandIn.fail("User not found");
            }
            JsonObject o = new JsonObject();
            o.add("userconsent", u.get("userconsent"));
            return BackendStandIn.ok(o);
        });

        b.route("POST", "api/login/PartnerUserConsent", call -> {
            JsonObject u = b.user(call.num("userId"));
            if (u == null) {
                return BackendStandIn.fail("User not found");
            }
            u.addProperty("userconsent", 1);
            JsonObject o = BackendStandIn.ok();
            o.addProperty("status", true);
            return o;
        });

        b.securedRoute("GET", "api/ScheduledMessage/GetAllNew", call -> BackendStandIn.okList(b.table("scheduledMessages")));
    }
}
