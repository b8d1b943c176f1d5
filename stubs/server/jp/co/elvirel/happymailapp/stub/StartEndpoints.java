// Stand-in for the app's API server (not the real service): start-up, account and tutorial endpoints.
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Refusal;
import jp.co.elvirel.happymailapp.stub.ApiStubServer.Request;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

public class StartEndpoints {

    /** Master data files beside the stand-in. */
    static final String DATA = "stubs/server/data/";

    static JSONObject data(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8));
    }

    static void defaults(StubState state) {
        try {
            JSONObject wv = new JSONObject();
            for (String key : new String[]{"top", "agreement", "passforget", "membernum", "reg", "regfin", "web_banner2", "help", "pmenu"}) {
                wv.put(key, ApiStubServer.pageUrl(key));
            }
            state.startup.put("wv_url_list", wv);
            PointEndpoints.pages(state);
            state.startup.put("domain_list", ApiStubServer.array("happymail.example"));
            JSONObject fixed = data("startup.json");
            for (Iterator<String> it = fixed.keys(); it.hasNext(); ) {
                String key = it.next();
                state.startup.put(key, fixed.get(key));
            }
            state.files.put("member.png", Files.readAllBytes(Paths.get(DATA + "member.png")));
            state.files.put("banner.png", Files.readAllBytes(Paths.get(DATA + "banner.png")));
            state.pages.put("reg", registerPage());
            state.pages.put("wv_billboard_18.php", BoardEndpoints.agePage());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The member that the request's token belongs to; error 101 sends the app back to its start. */
    static Member self(StubState state, Request r) {
        Member m = state.memberByToken(r.get("token"));
        if (m == null || !"1".equals(m.status)) {
            throw new Refusal(101, "ログインの有効期限が切れました。再度ログインしてください。");
        }
        return m;
    }

    static Member member(StubState state, String seqId) {
        Member m = state.members.get(seqId);
        if (m == null) {
            throw new Refusal(2, "会員が見つかりません");
        }
        return m;
    }

    static String thumbnail(Member m) {
        String url = m.profile.optString("member_thumbnail");
        return url.isEmpty() ? ApiStubServer.fileUrl("member.png") : url;
    }

    /** Logs a member in on a device: a new session token. */
    static JSONObject session(StubState state, Member m, String deviceId) throws Exception {
        m.deviceId = deviceId;
        m.token = "t" + state.nextId();
        m.profile.put("member_last_loged_in", ProfileEndpoints.now());
        JSONObject o = new JSONObject();
        o.put("seq_id", m.seqId);
        o.put("token", m.token);
        o.put("unique_phone_no", m.loginId);
        o.put("device_id", deviceId);
        o.put("login_bonus", m.loginBonus);
        o.put("login_type", m.loginType);
        return o;
    }

    /**
     * Creates a member, its other profile fields as data/profile-defaults.json gives them; used by
     * register.php, and by tests to make other members.
     */
    public static Member register(StubState state, String nickname, String sex, String age, String residence, String password) throws Exception {
        Member m = new Member();
        m.seqId = state.nextId();
        m.loginId = "090" + String.format("%08d", Integer.parseInt(m.seqId));
        m.password = password;
        m.profile.put("member_seq_id", m.seqId);
        m.profile.put("member_nickname", nickname);
        m.profile.put("member_sex", sex);
        m.profile.put("member_age", age);
        m.profile.put("member_residence", residence);
        m.profile.put("member_last_loged_in", ProfileEndpoints.now());
        m.profile.put("created_on", ProfileEndpoints.now());
        state.members.put(m.seqId, m);
        return m;
    }

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        s.on("get_startup_info.php", r -> {
            JSONObject o = new JSONObject(st.startup.toString());
            Member m = st.memberByDevice(r.get("device_id"));
            boolean known = m != null && "1".equals(m.status);
            o.put("exist_device_flg", known ? "1" : "0");
            o.put("srv_phone_no", known ? m.loginId : "");
            o.put("srv_password", known ? m.password : "");
            o.put("srv_auto_login", known && "1".equals(m.profile.optString("member_auto_login")) ? "1" : "0");
            return o;
        });
        s.onGzip("get_area.php.gz", r -> data("area.json"));
        s.on("android_clash.php", r -> {
            st.crashReports.add(r.require("error_log"));
            return new JSONObject();
        });
        s.on("register_area_list.php", r -> data("register_area.json"));
        s.on("register.php", r -> {
            String password = r.require("password");
            if (!password.matches("\\d{4}")) {
                throw new Refusal(3, "パスワードは4桁の数字で入力してください");
            }
            Member m = register(st, r.require("member_nickname"), r.require("member_sex"),
                    r.get("member_age"), r.get("member_residence"), password);
            m.profile.put("country_code", r.get("country_code"));
            m.deviceId = r.get("device_id");
            JSONObject o = new JSONObject();
            o.put("seq_id", m.seqId);
            o.put("token", "");
            o.put("phone_no", m.loginId);
            return o;
        });
        s.on("login.php", r -> {
            Member found = null;
            if ("1".equals(r.get("sns_type"))) {
                for (Member m : st.members.values()) {
                    if (r.require("sns_id").equals(m.snsId)) {
                        found = m;
                    }
                }
                if (found == null) {
                    throw new Refusal(4, "Facebookアカウントの登録がありません");
                }
            } else {
                String loginId = r.get("phone_no");
                if (loginId.isEmpty()) {
                    throw new Refusal(108, "ログイン情報がありません");
                }
                for (Member m : st.members.values()) {
                    if (loginId.equals(m.loginId) || loginId.equals(m.seqId)) {
                        found = m;
                    }
                }
                if (found == null || !found.password.equals(r.get("password"))) {
                    throw new Refusal(5, "ログインIDまたはパスワードが違います");
                }
            }
            if (!"1".equals(found.status)) {
                throw new Refusal(6, "退会済みの会員です");
            }
            return session(st, found, r.get("device_id"));
        });
        s.on("register_apns.php", r -> {
            Member m = st.memberByDevice(r.get("device_uid"));
            if (m == null) {
                throw new Refusal(2, "会員が見つかりません");
            }
            m.pushToken = r.get("device_token");
            JSONObject o = new JSONObject();
            o.put("seq_id", m.seqId);
            o.put("token", m.token == null ? "" : m.token);
            return o;
        });
        s.on("get_profile.php", r -> {
            Member me = self(st, r);
            String id = r.get("member_seq_id");
            Member m = id.isEmpty() ? me : member(st, id);
            JSONObject o = new JSONObject();
            o.put("seq_id", m.seqId);
            o.put("wv_url", new JSONObject());
            o.put("billboard_18", BoardEndpoints.billboard18(st, me));
            o.put("available_point", me.points);
            JSONObject profile = ProfileEndpoints.profile(st, me, m);
            o.put("no_image_url", profile.getString("no_image_url"));
            o.put("profile", profile);
            if (m != me) {
                o.put("require_point", ProfileEndpoints.requirePoint(st, me, m));
                ListEndpoints.footprint(st, me, m);
                MessageEndpoints.confirmType(st, me, m.seqId);
            }
            for (String list : new String[]{"member_profile_portrait_list", "member_profile_photo_list",
                    "member_album_photo_list", "member_profile_movie_list", "member_album_movie_list"}) {
                o.put(list, new JSONArray());
            }
            return o;
        });
        s.on("get_badge_number.php", r -> {
            Member me = self(st, r);
            JSONObject n = new JSONObject();
            for (String key : new String[]{"message", "info", "ashiato", "like", "type", "new_info", "support"}) {
                n.put(key, String.valueOf(st.badge(me, key)));
            }
            return new JSONObject().put("number", n);
        });
        s.on("alert_strings.php", r -> {
            self(st, r);
            JSONObject texts = data("alert-strings.json").optJSONObject(r.require("type"));
            if (texts == null) {
                throw new Refusal(1, "種別が正しくありません");
            }
            return texts.put("alert_img", ApiStubServer.fileUrl("banner.png"));
        });
        s.on("member_comment_ex.php", r -> {
            Member me = self(st, r);
            return new JSONObject().put("comment_body", me.profile.optString("member_nickname") + "です。よろしくお願いします。");
        });
        s.on("update_profile.php", r -> {
            Member me = self(st, r);
            JSONObject profile = new JSONObject(r.require("profile"));
            for (Iterator<String> it = profile.keys(); it.hasNext(); ) {
                String key = it.next();
                me.profile.put(key, profile.get(key));
            }
            SettingEndpoints.keepLocation(me, r);
            return new JSONObject();
        });
        s.on("list_profile_tutorial.php", r -> {
            Member me = self(st, r);
            List<Member> others = st.others(me);
            JSONArray list = new JSONArray();
            int count = Integer.parseInt(r.get("count").isEmpty() ? "48" : r.get("count"));
            for (Member m : others.subList(0, Math.min(count, others.size()))) {
                list.put(listProfile(m));
            }
            JSONObject p = new JSONObject();
            for (int i = 1; i <= 7; i++) {
                p.put("p" + i + "_top_img", ApiStubServer.fileUrl("banner.png"));
                p.put("p" + i + "_text", "チュートリアル " + i);
                p.put("p" + i + "_bottom_img", ApiStubServer.fileUrl("banner.png"));
            }
            return new JSONObject().put("profile_list", list).put("p_content", p).put("all_count", list.length())
                    .put("all_act_count", "0").put("today_act_count", "0").put("point_service_flg", "0").put("point_service_msg", "");
        });
        // The registration page's form (wv_url_list.reg): a member who signs in with Facebook.
        s.on("sns_register.php", r -> {
            String snsId = r.require("sns_id");
            for (Member m : st.members.values()) {
                if (snsId.equals(m.snsId)) {
                    throw new Refusal(9, "このFacebookアカウントは登録済みです");
                }
            }
            Member m = register(st, r.require("member_nickname"), r.require("member_sex"),
                    r.require("member_age"), r.require("member_residence"), "");
            m.snsId = snsId;
            m.deviceId = r.get("device_id");
            return new JSONObject().put("seq_id", m.seqId);
        });
        s.on("tutorial_end.php", r -> {
            Member me = self(st, r);
            me.tutorialPages.add(r.require("from_page") + ":" + r.require("page_no"));
            return new JSONObject();
        });
        s.on("get_transfer_token.php", r -> {
            Member m = st.memberByDevice(r.require("device_id"));
            if (m == null) {
                throw new Refusal(2, "会員が見つかりません");
            }
            m.onetimeToken = "ot" + st.nextId();
            return new JSONObject().put("onetime_token", m.onetimeToken);
        });
        s.on("set_transfer_token.php", r -> {
            String token = r.require("onetime_token");
            for (Member m : st.members.values()) {
                if (token.equals(m.onetimeToken)) {
                    m.onetimeToken = null;
                    return new JSONObject().put("device_id", m.deviceId);
                }
            }
            throw new Refusal(7, "ワンタイムトークンが無効です");
        });
        s.on("login_bonus.php", r -> {
            Member me = self(st, r);
            me.loginBonus = "0";
            me.points += 10;
            // point_service_msg is the URL of the bonus image that the dialog shows
            return new JSONObject().put("point_service_flg", "1").put("point_service_msg", ApiStubServer.fileUrl("banner.png"));
        });
        s.on("login_type.php", r -> {
            Member me = self(st, r);
            me.loginType = "0";
            List<Member> others = st.others(me);
            Member to = others.isEmpty() ? me : others.get(0);
            return new JSONObject().put("member_seq_id", to.seqId).put("top_img", ApiStubServer.fileUrl("banner.png"))
                    .put("my_member_thumbnail", thumbnail(me)).put("to_member_thumbnail", thumbnail(to))
                    .put("type_msg", to.profile.optString("member_nickname") + "さんにタイプを送りませんか")
                    .put("profile_btn", ApiStubServer.fileUrl("banner.png")).put("other_msg", "")
                    .put("type_btn", ApiStubServer.fileUrl("banner.png"));
        });
        s.on("logout.php", r -> {
            Member m = self(st, r);
            m.token = null;
            return new JSONObject();
        });
        s.on("update_status.php", r -> {
            Member me = self(st, r);
            me.status = r.require("current_status");
            if ("99".equals(me.status)) {
                me.token = null;
            }
            return new JSONObject();
        });
    }

    /**
     * The registration page for a Facebook user: the app adds device_id, sns_id and the Facebook
     * profile to its query; the form sends them with what the user enters, then opens regfin.
     */
    static String registerPage() throws Exception {
        StringBuilder areas = new StringBuilder();
        JSONArray residences = data("register_area.json").getJSONArray("residence_list");
        for (int i = 0; i < residences.length(); i++) {
            JSONObject a = residences.getJSONObject(i);
            areas.append("<option value=\"").append(a.getString("residence_code")).append("\">")
                    .append(a.getString("residence_name")).append("</option>");
        }
        return "<form id=\"f\">ニックネーム <input name=\"member_nickname\"><br>性別 <select name=\"member_sex\">"
                + "<option value=\"1\">男性</option><option value=\"2\">女性</option></select><br>年齢 <select name=\"member_age\">"
                + "<option value=\"1\">18〜19歳</option><option value=\"2\">20代前半</option><option value=\"5\">30代前半</option>"
                + "</select><br>居住地 <select name=\"member_residence\">" + areas + "</select><br><button>登録</button></form><script>"
                + "f.onsubmit=function(e){e.preventDefault();var d=new URLSearchParams(location.search);"
                + "new FormData(f).forEach(function(v,k){d.set(k,v)});"
                + "fetch('" + ApiStubServer.BASE + "/api/sns_register.php',{method:'POST',body:d}).then(function(r){return r.json()})"
                + ".then(function(j){if(j.error_no=='0'){location.href='" + ApiStubServer.pageUrl("regfin") + "'}else{alert(j.error_msg)}})}"
                + "</script>";
    }

    /** One row of a profile list, as ListProfileEntity reads it. */
    static JSONObject listProfile(Member m) throws Exception {
        JSONObject p = new JSONObject();
        for (String key : new String[]{"member_seq_id", "member_sex", "member_age", "member_residence",
                "member_nickname", "member_comment", "member_last_loged_in"}) {
            p.put(key, m.profile.optString(key));
        }
        p.put("member_thumbnail", thumbnail(m));
        p.put("member_location", "");
        return p;
    }
}
