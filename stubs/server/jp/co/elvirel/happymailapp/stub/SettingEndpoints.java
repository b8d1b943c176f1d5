// Stand-in for the app's API server (not the real service): endpoints of the setting area. The
// notification pause, the support inquiry chat, the web pages behind action types (wv_api), the
// push notifications with their popup parts, the members on the map, and a stand-in for the
// geocoding host that answers place searches for the places in data/setting-places.json.
package jp.co.elvirel.happymailapp.stub;


import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Refusal;
import jp.co.elvirel.happymailapp.stub.ApiStubServer.Request;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

public class SettingEndpoints {

    /** Where the geocoding stand-in listens (R.string.geocoding_url names it). */
    /** The endpoint a push names as its dialog_api, which gives the popup's parts. */
    static final String DIALOG_API = "dialog_parts.php";

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        s.on("update_pause.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject pause = StartEndpoints.data("setting-pause.json");
            JSONArray hours = pause.getJSONArray("hours");
            int index = ProfileEndpoints.number(r.require("pause_status"));
            if (index < 0 || index >= hours.length()) {
                throw new Refusal(1, "不明な停止時間です");
            }
            long until = System.currentTimeMillis() + hours.getLong(index) * 3600000L;
            String msg = hours.getLong(index) == 0 ? pause.getString("none")
                    : String.format(pause.getString("until"), new java.text.SimpleDateFormat("MM/dd HH:mm").format(new java.util.Date(until)));
            me.profile.put("notify_pause", index).put("notify_pause_msg", msg);
            row(st, "pauses", me).put("until", until);
            return new JSONObject().put("msg", msg);
        });

        s.on("list_inquire.php", r -> {
            Member me = StartEndpoints.self(st, r);
            List<JSONObject> rows = inquiries(st, me);
            int offset = ProfileEndpoints.number(r.require("offset"));
            int count = Math.max(ProfileEndpoints.number(r.require("count")), 1);
            JSONArray list = new JSONArray();
            for (int i = rows.size() - 1 - offset; i >= 0 && i > rows.size() - 1 - offset - count; i--) {
                JSONObject row = rows.get(i);
                list.put(inquiry(st, me, row));
                if ("0".equals(row.getString("member_seq_id")) && row.getString("opened_on").isEmpty()) {
                    row.put("opened_on", ProfileEndpoints.now());
                }
            }
            return ProfileEndpoints.paging(rows.size(), offset + 1, count).put("add_btn_flg", canAttach(st, me) ? "1" : "0")
                    .put("agreement", StartEndpoints.data("setting-inquire.json").getString("agreement")).put("inquire_list", list);
        });
        s.on("send_inquire.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String body = new JSONObject(r.require("message")).optString("message_body").trim();
            if (body.isEmpty()) {
                throw new Refusal(1, "お問い合わせ内容を入力してください");
            }
            JSONObject row = addInquiry(st, me, me.seqId, body, "", "");
            return new JSONObject().put("seq_id", row.getString("seq_id")).put("available_point", me.points);
        });

        s.on("wv_api.php", r -> {
            StartEndpoints.self(st, r);
            String type = r.require("action_type");
            JSONObject page = StartEndpoints.data("setting-wv.json").optJSONObject(type);
            if (page == null) {
                throw new Refusal(1, "ページが見つかりません: " + type);
            }
            st.pages.putIfAbsent(page.getString("page"), page.getString("body"));
            String url = ApiStubServer.pageUrl(page.getString("page")) + "?message_seq_id=" + encode(r.require("message_seq_id"));
            return new JSONObject().put("header_title", page.getString("title")).put("wv_url", encode(url));
        });

        s.on(DIALOG_API, r -> {
            Member m = st.memberByDevice(r.require("device_id"));
            if (m == null) {
                throw new Refusal(2, "会員が見つかりません");
            }
            List<JSONObject> pushes = st.table("pushes");
            for (int i = pushes.size() - 1; i >= 0; i--) {
                JSONObject push = pushes.get(i);
                if (m.seqId.equals(push.getString("member")) && r.get("action_type").equals(push.getString("action_type"))
                        && r.get("message_seq_id").equals(push.getString("message_seq_id"))) {
                    return new JSONObject().put("title", encode(push.getString("title")))
                            .put("icon_url", encode(push.getString("icon_url"))).put("message", encode(push.getString("notification_message")));
                }
            }
            throw new Refusal(1, "お知らせが見つかりません");
        });
    }

    // ---------------------------------------------------------------- support inquiry

    /** A member's conversation with the support, oldest first. */
    static List<JSONObject> inquiries(StubState st, Member me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : st.table("inquiries")) {
            if (me.seqId.equals(row.optString("member"))) {
                list.add(row);
            }
        }
        return list;
    }

    /** The support's answers that the member has not read yet (the "support" badge). */
    static int unreadReplies(StubState st, Member me) {
        int n = 0;
        for (JSONObject row : inquiries(st, me)) {
            n += "0".equals(row.optString("member_seq_id")) && row.optString("opened_on").isEmpty() ? 1 : 0;
        }
        return n;
    }

    /** Pictures may be attached once the member has written to the support. */
    static boolean canAttach(StubState st, Member me) {
        for (JSONObject row : inquiries(st, me)) {
            if (me.seqId.equals(row.optString("member_seq_id"))) {
                return true;
            }
        }
        return false;
    }

    /** One row of the conversation; from is the member's id, or "0" for the support. */
    static JSONObject addInquiry(StubState st, Member me, String from, String body, String photoId, String photoUrl) throws Exception {
        JSONObject row = new JSONObject().put("seq_id", st.nextId()).put("member", me.seqId)
                .put("from_member_seq_id", from).put("to_member_seq_id", from.equals("0") ? me.seqId : "0")
                .put("member_seq_id", from).put("inquire_seq_id", "").put("inquire_body", body)
                .put("attached_photo", photoId).put("attached_thumbnail", photoUrl)
                .put("created_on", ProfileEndpoints.now()).put("opened_on", "");
        st.table("inquiries").add(row);
        return row;
    }

    static JSONObject inquiry(StubState st, Member me, JSONObject row) throws Exception {
        boolean support = "0".equals(row.getString("member_seq_id"));
        JSONObject o = new JSONObject(row.toString());
        o.remove("member");
        return o.put("member_nickname", support ? StartEndpoints.data("setting-inquire.json").getString("support_name")
                        : me.profile.optString("member_nickname"))
                .put("member_sex", support ? "0" : me.profile.optString("member_sex"))
                .put("member_age", support ? "" : me.profile.optString("member_age"))
                .put("member_thumbnail", support ? "" : StartEndpoints.thumbnail(me));
    }

    /** upload_picture with picture_type 20: a picture sent to the support. */
    static JSONObject inquirePicture(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        byte[] file = r.files.get("upload_file");
        if (file == null) {
            throw new Refusal(1, "画像がありません");
        }
        if (!canAttach(st, me)) {
            throw new Refusal(3, "画像はお問い合わせの後に送れます");
        }
        String pictureId = st.nextId();
        String name = "inquire" + pictureId + "_" + r.fileNames.get("upload_file");
        st.files.put(name, file);
        addInquiry(st, me, me.seqId, "", pictureId, ApiStubServer.fileUrl(name));
        return new JSONObject().put("picture_id", pictureId);
    }

    /** get_picture_url with picture_type 20: a picture the member sent to the support. */
    static JSONObject inquirePictureUrl(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        for (JSONObject row : inquiries(st, me)) {
            if (row.getString("attached_photo").equals(r.require("picture_id"))) {
                return new JSONObject().put("picture_url", row.getString("attached_thumbnail")).put("available_point", me.points);
            }
        }
        throw new Refusal(2, "画像が見つかりません");
    }

    /** The support answers a member; hands back the push it sends (see push). */
    public static String supportReply(StubState st, Member to, String body) throws Exception {
        JSONObject row = addInquiry(st, to, "0", body, "", "");
        return push(st, to, "33", row.getString("seq_id"), body);
    }

    // ---------------------------------------------------------------- push notifications

    /**
     * Records a push notification to a member and hands back the "message" extra of the GCM
     * message that carries it, or null when the member has turned this kind off or paused all.
     */
    public static String push(StubState st, Member to, String actionType, String messageSeqId, String text) throws Exception {
        JSONObject kind = StartEndpoints.data("setting-push.json").optJSONObject(actionType);
        if (kind == null) {
            throw new IllegalArgumentException("no push of action_type " + actionType);
        }
        if (!"1".equals(to.profile.optString(kind.getString("notify"), "1"))
                || row(st, "pauses", to).optLong("until") > System.currentTimeMillis()) {
            return null;
        }
        JSONObject push = new JSONObject().put("member", to.seqId).put("action_type", actionType)
                .put("message_seq_id", messageSeqId).put("title", kind.getString("title"))
                .put("icon_url", ApiStubServer.fileUrl("banner.png")).put("notification_message", text);
        st.table("pushes").add(push);
        return new JSONObject().put("action_type", actionType).put("notification_message", text)
                .put("from_member_seq_id", "").put("message_seq_id", messageSeqId)
                .put("dialog_api", DIALOG_API).toString();
    }

    /** The member's row of a table of one row per member. */
    static synchronized JSONObject row(StubState st, String table, Member me) throws Exception {
        for (JSONObject row : st.table(table)) {
            if (me.seqId.equals(row.optString("member"))) {
                return row;
            }
        }
        JSONObject row = new JSONObject().put("member", me.seqId);
        st.table(table).add(row);
        return row;
    }

    // ---------------------------------------------------------------- location and map

    /** Keeps a member's location from the request's current_location while the member shows it. */
    static void keepLocation(Member me, Request r) throws Exception {
        String location = r.get("current_location");
        if ("1".equals(me.profile.optString("disclose_location")) && location.matches("-?[\\d.]+,-?[\\d.]+")
                && !location.equals("0.0,0.0")) {
            me.profile.put("member_location", location);
        }
    }

    /**
     * list_profile for the map: the members the search conditions find whose shown location lies in
     * the visible region (latitude, longitude and their deltas), nearest the centre first; offset
     * is the 1-based position of the first row.
     */
    static JSONObject mapPage(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        keepLocation(me, r);
        double lat = Double.parseDouble(r.require("latitude"));
        double lng = Double.parseDouble(r.require("longitude"));
        double dLat = Double.parseDouble(r.get("latitude_delta").isEmpty() ? "0" : r.get("latitude_delta"));
        double dLng = Double.parseDouble(r.get("longitude_delta").isEmpty() ? "0" : r.get("longitude_delta"));
        List<Member> found = new ArrayList<>();
        for (Member m : ProfileEndpoints.search(st, me)) {
            String[] p = ProfileEndpoints.location(m).split(",");
            if (p.length == 2 && Math.abs(Double.parseDouble(p[0]) - lat) <= dLat / 2 && Math.abs(Double.parseDouble(p[1]) - lng) <= dLng / 2) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Double.compare(off(a, lat, lng), off(b, lat, lng)));
        int offset = Math.max(ProfileEndpoints.number(r.require("offset")), 1);
        int count = ProfileEndpoints.number(r.require("count"));
        JSONArray list = new JSONArray();
        for (int pos = offset; pos < offset + count && pos <= found.size(); pos++) {
            list.put(ProfileEndpoints.row(st, me, found.get(pos - 1)));
        }
        return ProfileEndpoints.paging(found.size(), offset, count).put("profile_list", list)
                .put("query_set", ProfileEndpoints.querySet(st, me) ? "1" : "0").put("all_act_count", "0")
                .put("today_act_count", "0").put("point_service_flg", "0").put("point_service_msg", "");
    }

    static double off(Member m, double lat, double lng) {
        String[] p = ProfileEndpoints.location(m).split(",");
        return Math.hypot(Double.parseDouble(p[0]) - lat, Double.parseDouble(p[1]) - lng);
    }

    /** A geocoding answer: every known place whose name holds the address, without spaces. */
    static JSONObject geocode(String address) throws Exception {
        String word = address.replaceAll("[\\s\u3000]", "");
        JSONArray places = StartEndpoints.data("setting-places.json").getJSONArray("places");
        JSONArray results = new JSONArray();
        // An empty address, or one of spaces only, gives ZERO_RESULTS in this stub, while the
        // Google Geocoding API answers INVALID_REQUEST when the address is missing.
        for (int i = 0; i < places.length() && !word.isEmpty(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (p.getString("name").contains(word)) {
                // A result here holds only formatted_address and geometry.location; results of the
                // Google Geocoding API also carry fields such as address_components, place_id and
                // types, which this stub never fills.
                results.put(new JSONObject().put("formatted_address", "日本、" + p.getString("name"))
                        .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", p.getDouble("lat")).put("lng", p.getDouble("lng")))));
            }
        }
        return new JSONObject().put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK").put("results", results);
    }

    static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
