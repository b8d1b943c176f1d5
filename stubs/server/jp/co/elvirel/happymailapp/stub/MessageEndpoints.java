// Stand-in for the app's API server (not the real service): endpoints of the message area
// (messages between members, their stamps, templates and attachments) and the type log.
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Refusal;
import jp.co.elvirel.happymailapp.stub.ApiStubServer.Request;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

public class MessageEndpoints {

    /** Message ids sit above the app's fixed loader ids, since a stamp row's seq_id becomes a loader id. */
    static final int MESSAGE_ID_BASE = 30000000;
    static final String[] ATTACHMENTS = {"attached_photo", "attached_movie", "attached_location", "attached_sound"};

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static int num(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static List<JSONObject> rows(StubState st, String table) {
        List<JSONObject> t = st.table(table);
        synchronized (t) {
            return new ArrayList<>(t);
        }
    }

    /** Takes the points of an action (ActionEndpoints.act); a refused action refuses the request. */
    static void pay(StubState st, Member me, String actionType, String to, String target) throws Exception {
        JSONObject o = ActionEndpoints.act(st, me, actionType, to, target);
        if (!"0".equals(o.getString("require_type"))) {
            throw new Refusal(Integer.parseInt(o.getString("require_type")), o.getString("require_msg"));
        }
    }

    /** Opening another's attachment costs its points once; later openings are free. */
    static void payOnce(StubState st, Member me, String actionType, String owner, String target) throws Exception {
        for (JSONObject a : rows(st, "actions")) {
            if (me.seqId.equals(a.optString("from")) && actionType.equals(a.optString("action_type"))
                    && target.equals(a.optString("target_id"))) {
                return;
            }
        }
        pay(st, me, actionType, owner, target);
    }

    /** Stores a message from one member to another; used by the endpoints and by tests. */
    public static JSONObject post(StubState st, Member from, Member to, JSONObject fields) throws Exception {
        JSONObject m = new JSONObject().put("seq_id", String.valueOf(MESSAGE_ID_BASE + Integer.parseInt(st.nextId())))
                .put("from", from.seqId).put("to", to.seqId).put("opened_on", "0")
                .put("created_on", now("yyyy/MM/dd HH:mm:ss"));
        for (String key : new String[]{"message_subject", "message_body", "attached_photo", "attached_movie", "attached_stamp",
                "attached_location", "attached_sound", "attached_thumbnail", "attached_fixed_phrase", "fixword_no"}) {
            m.put(key, fields.optString(key, key.equals("fixword_no") ? "0" : ""));
        }
        st.table("messages").add(m);
        return m;
    }

    static String partner(JSONObject m, Member me) {
        return me.seqId.equals(m.optString("from")) ? m.optString("to") : m.optString("from");
    }

    /** Messages between me and the other member that I have not deleted, newest first. */
    static List<JSONObject> thread(StubState st, Member me, String other) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : rows(st, "messages")) {
            if (!m.optBoolean("del_" + me.seqId) && (me.seqId.equals(m.optString("from")) || me.seqId.equals(m.optString("to")))
                    && (other == null || other.equals(partner(m, me)))) {
                list.add(0, m);
            }
        }
        return list;
    }

    static boolean unreadBy(JSONObject m, Member me) {
        return me.seqId.equals(m.optString("to")) && !"1".equals(m.optString("opened_on"));
    }

    /** Unread messages to the member: the "message" badge. */
    public static int unread(StubState st, Member me) {
        int n = 0;
        for (JSONObject m : thread(st, me, null)) {
            n += unreadBy(m, me) ? 1 : 0;
        }
        return n;
    }

    /** A message as MessageEntity reads it, the member fields being those of my partner. */
    static JSONObject entity(StubState st, JSONObject m, Member me, String openedOn) throws Exception {
        Member p = StartEndpoints.member(st, partner(m, me));
        JSONObject e = new JSONObject(m, new String[]{"seq_id", "message_subject", "message_body", "attached_photo", "attached_movie",
                "attached_stamp", "attached_location", "attached_sound", "attached_thumbnail", "attached_fixed_phrase",
                "created_on", "fixword_no"});
        boolean attached = false;
        for (String key : ATTACHMENTS) {
            attached |= !m.optString(key).isEmpty();
        }
        return e.put("from_member_seq_id", m.optString("from")).put("to_member_seq_id", m.optString("to"))
                .put("member_seq_id", p.seqId).put("member_nickname", p.profile.optString("member_nickname"))
                .put("member_sex", p.profile.optString("member_sex")).put("member_age", p.profile.optString("member_age"))
                .put("member_residence", p.profile.optString("member_residence")).put("member_thumbnail", StartEndpoints.thumbnail(p))
                .put("updated_on", m.optString("created_on")).put("opened_on", openedOn).put("replied_on", "")
                .put("bokashi", "0").put("able_delete", attached && me.seqId.equals(m.optString("from")) ? "1" : "0");
    }

    static JSONObject page(JSONObject o, int total, int offset, int count) throws Exception {
        return o.put("all_count", String.valueOf(total)).put("per_page", String.valueOf(count))
                .put("page", String.valueOf(offset / Math.max(count, 1) + 1))
                .put("pages", String.valueOf(Math.max(1, (total + count - 1) / Math.max(count, 1))));
    }

    static JSONObject listMessage(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        int offset = num(r.get("offset"), 0);
        int count = num(r.get("count"), 10);
        List<JSONObject> found;
        Map<String, Boolean> unreadFrom = new LinkedHashMap<>();
        Member partner = null;
        if ("detail".equals(r.get("target_page"))) {
            partner = StartEndpoints.member(st, r.require("member_seq_id"));
            found = thread(st, me, partner.seqId);
        } else {
            // the message box: one row per partner, its latest message
            found = new ArrayList<>();
            for (JSONObject m : thread(st, me, null)) {
                String p = partner(m, me);
                if (!unreadFrom.containsKey(p)) {
                    found.add(m);
                    unreadFrom.put(p, false);
                }
                unreadFrom.put(p, unreadFrom.get(p) || unreadBy(m, me));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()))) {
            String opened = partner == null ? (unreadFrom.get(partner(m, me)) ? "0" : "1") : m.optString("opened_on");
            list.put(entity(st, m, me, opened));
        }
        if (partner != null) {
            for (JSONObject m : found) {
                if (unreadBy(m, me)) {
                    m.put("opened_on", "1");
                }
            }
        }
        String on = me.attested ? "1" : "0";
        JSONObject addType = new JSONObject().put("type1", on).put("type2", on).put("type3", on).put("type4", on)
                .put("type5", "0").put("type6", "1");
        return page(new JSONObject(), found.size(), offset, count).put("message_list", list)
                .put("member_nickname", partner == null ? "" : partner.profile.optString("member_nickname"))
                .put("age_attestation_status", on).put("notice_msg", "").put("add_type", addType)
                .put("yc_msg", "").put("fixword", "").put("fixword_no", "0");
    }

    /** The stamps of data/message-stamps.json, their pictures served by the stand-in. */
    static JSONArray stamps(StubState st) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray data = StartEndpoints.data("message-stamps.json").getJSONArray("stamps");
        for (int i = 0; i < data.length(); i++) {
            list.put(new JSONObject().put("picture_id", data.getJSONObject(i).getString("picture_id")).put("picture_type", "6")
                    .put("member_seq_id", "0").put("thumbnail_url", MediaEndpoints.dataFile(st, data.getJSONObject(i).getString("file"))));
        }
        return list;
    }

    static JSONObject sendMessage(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        JSONObject msg = new JSONObject(r.require("message"));
        Member to = StartEndpoints.member(st, msg.optString("to_member_seq_id"));
        if (to == me) {
            throw new Refusal(2, "自分にはメッセージを送れません");
        }
        String stampId = msg.optString("attached_stamp");
        boolean text = !msg.optString("message_body").isEmpty();
        if (!text && stampId.isEmpty()) {
            throw new Refusal(1, "メッセージを入力してください");
        }
        if (!stampId.isEmpty()) {
            String url = null;
            JSONArray all = stamps(st);
            for (int i = 0; i < all.length(); i++) {
                if (stampId.equals(all.getJSONObject(i).getString("picture_id"))) {
                    url = all.getJSONObject(i).getString("thumbnail_url");
                }
            }
            if (url == null) {
                throw new Refusal(2, "スタンプが見つかりません");
            }
            msg.put("attached_stamp", url);
        }
        // the action the app prepared: stamp (28), stamp and text (29), template (30), text (7);
        // the server's own fixword needs none
        String action = !stampId.isEmpty() ? (text ? "29" : "28")
                : !msg.optString("attached_fixed_phrase").isEmpty() ? "30" : msg.has("fixword_no") ? null : "7";
        if (action != null) {
            pay(st, me, action, to.seqId, "");
        }
        JSONObject m = post(st, me, to, msg);
        return new JSONObject().put("available_point", me.points).put("seq_id", m.getString("seq_id"));
    }

    static JSONObject message(StubState st, Member me, String seqId) {
        for (JSONObject m : thread(st, me, null)) {
            if (m.optString("seq_id").equals(seqId)) {
                return m;
            }
        }
        throw new Refusal(2, "メッセージが見つかりません");
    }

    /** Attaches an uploaded file to a new message to member_seq_id (picture/movie/sound type 2). */
    static String attach(StubState st, Request r, String kind, String action, String field) throws Exception {
        Member me = StartEndpoints.self(st, r);
        Member to = StartEndpoints.member(st, r.require("member_seq_id"));
        byte[] file = r.files.get("upload_file");
        if (file == null || file.length == 0) {
            throw new Refusal(1, "ファイルがありません");
        }
        pay(st, me, action, to.seqId, "");
        return send(st, me, to, kind, field, file, r.fileNames.get("upload_file"));
    }

    /** Keeps a file (picture, movie or sound) and sends it as a message; tests use it too. */
    public static String send(StubState st, Member me, Member to, String kind, String field, byte[] file, String fileName) throws Exception {
        String id = st.nextId();
        String name = kind + id + "_" + fileName;
        st.files.put(name, file);
        st.table("media").add(new JSONObject().put("id", id).put("kind", kind).put("owner", me.seqId).put("to", to.seqId).put("file", name));
        post(st, me, to, new JSONObject().put(field, id).put("attached_thumbnail", kind.equals("picture") ? ApiStubServer.fileUrl(name) : ""));
        return id;
    }

    /** The URL of a message attachment for one of its two members; the receiver pays once for it. */
    static JSONObject open(StubState st, Request r, String kind, String idField, String action, String urlKey) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String id = r.require(idField);
        for (JSONObject f : rows(st, "media")) {
            if (f.optString("id").equals(id) && f.optString("kind").equals(kind)) {
                if (!me.seqId.equals(f.optString("owner")) && !me.seqId.equals(f.optString("to"))) {
                    throw new Refusal(3, "このファイルは見られません");
                }
                if (!me.seqId.equals(f.optString("owner"))) {
                    payOnce(st, me, action, f.optString("owner"), id);
                }
                return new JSONObject().put(urlKey, ApiStubServer.fileUrl(f.optString("file"))).put("available_point", me.points);
            }
        }
        throw new Refusal(2, "ファイルが見つかりません");
    }

    static Refusal unknownType(String type) {
        return new Refusal(1, "未対応の種別です: " + type);
    }

    /** A type row as TypeLogProfileEntity reads it. */
    static JSONObject typeEntity(StubState st, JSONObject t, Member me, Member p, boolean unconfirmed) throws Exception {
        return new JSONObject().put("member_date", t.optString("date")).put("member_mikakunin_flg", unconfirmed ? "1" : "0")
                .put("member_mikakunin_msg", unconfirmed ? "未確認のタイプ" : "").put("member_name", p.profile.optString("member_nickname"))
                .put("member_sex", p.profile.optString("member_sex")).put("member_residence", p.profile.optString("member_residence"))
                .put("member_age", p.profile.optString("member_age")).put("member_thumbnail", StartEndpoints.thumbnail(p))
                .put("my_member_seq_id", me.seqId).put("to_member_seq_id", p.seqId);
    }

    static JSONObject typed(StubState st, String from, String to) {
        for (JSONObject t : rows(st, "types")) {
            if (t.optString("from").equals(from) && t.optString("to").equals(to)) {
                return t;
            }
        }
        return null;
    }

    /** Records that one member typed another; used by send_type and by tests. */
    public static JSONObject type(StubState st, Member from, Member to) throws Exception {
        JSONObject t = new JSONObject().put("id", st.nextId()).put("from", from.seqId).put("to", to.seqId)
                .put("date", now("yyyy/MM/dd HH:mm")).put("unconfirmed", true);
        st.table("types").add(t);
        return t;
    }

    /** A received type stops being unconfirmed once its receiver has looked at the sender's profile. */
    public static void confirmType(StubState st, Member me, String fromId) {
        JSONObject t = typed(st, fromId, me.seqId);
        if (t != null) {
            t.remove("unconfirmed");
        }
    }

    static JSONObject typeList(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String tab = r.require("tab_select");
        int offset = num(r.get("offset"), 0);
        int count = num(r.get("count"), 10);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : rows(st, "types")) {
            boolean mine = t.optString("from").equals(me.seqId);
            boolean toMe = t.optString("to").equals(me.seqId);
            boolean shown = tab.equals("1") ? mine : tab.equals("2") ? toMe
                    : mine && typed(st, t.optString("to"), me.seqId) != null;
            if (shown && !t.optBoolean("hide" + tab)) {
                found.add(0, t);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject t : found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()))) {
            boolean received = tab.equals("2");
            Member p = StartEndpoints.member(st, t.optString(received ? "from" : "to"));
            list.put(typeEntity(st, t, me, p, received && t.optBoolean("unconfirmed")));
        }
        String key = tab.equals("1") ? "type_sita" : tab.equals("2") ? "type_sareta" : "type_ryoomoi";
        return page(new JSONObject(), found.size(), offset, count).put("tab_select", tab).put(key, list)
                .put("mikakunin_msg", "タイプしてくれたお相手のプロフィールを確認しますか？");
    }

    static List<String> ids(String bracketed) {
        List<String> list = new ArrayList<>();
        for (String id : bracketed.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!id.isEmpty()) {
                list.add(id);
            }
        }
        return list;
    }

    static JSONObject listType(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String area = r.get("search_type_residence").replaceFirst("^A", "");
        String order = r.get("search_type_order");
        JSONArray orders = StartEndpoints.data("message-typeorder.json").getJSONArray("search_type_order_list");
        int offset = num(r.get("offset"), 0);
        int count = num(r.get("count"), 10);
        List<Member> found = new ArrayList<>();
        for (Member m : st.others(me)) {
            String place = m.profile.optString("member_area", m.profile.optString("member_residence")).replaceFirst("^A", "");
            if (!m.profile.optString("member_sex").equals(me.profile.optString("member_sex"))
                    && (area.isEmpty() || "0".equals(area) || area.equals(place))) {
                found.add(m);
            }
        }
        // order "1": newest members first, "2": oldest first
        found.sort((a, b) -> Integer.compare(Integer.parseInt(a.seqId), Integer.parseInt(b.seqId)) * ("2".equals(order) ? 1 : -1));
        JSONArray list = new JSONArray();
        for (Member m : found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()))) {
            String login = m.profile.optString("member_last_loged_in");
            JSONObject e = new JSONObject().put("member_seq_id", m.seqId).put("member_age", m.profile.optString("member_age"))
                    .put("member_residence", m.profile.optString("member_area", m.profile.optString("member_residence")))
                    .put("member_last_loged_in", login.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d") ? login : "")
                    .put("type_on", typed(st, me.seqId, m.seqId) != null);
            for (int i = 1; i <= 5; i++) {
                e.put("member_pict_" + i, i == 1 ? StartEndpoints.thumbnail(m) : "").put("member_thum_" + i, i == 1 ? StartEndpoints.thumbnail(m) : "");
            }
            list.put(e);
        }
        return page(new JSONObject(), found.size(), offset, count).put("type", list).put("search_type_order_list", orders)
                .put("search_type_default_residence", me.profile.optString("member_area"));
    }

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        s.on("list_message.php", r -> listMessage(st, r));
        s.on("send_message.php", r -> sendMessage(st, r));
        s.on("delete_message.php", r -> {
            Member me = StartEndpoints.self(st, r);
            // a row of the message box stands for the whole conversation with its partner
            String other = partner(message(st, me, r.require("message_seq_id")), me);
            for (JSONObject m : thread(st, me, other)) {
                m.put("del_" + me.seqId, true);
            }
            return new JSONObject();
        });
        s.on("delete_message_option.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject m = message(st, me, r.require("seq_id"));
            if (!me.seqId.equals(m.optString("from"))) {
                throw new Refusal(3, "自分のメッセージではありません");
            }
            for (JSONObject f : rows(st, "media")) {
                if (m.optString("attached_photo").equals(f.optString("id")) || m.optString("attached_movie").equals(f.optString("id"))
                        || m.optString("attached_sound").equals(f.optString("id"))) {
                    st.files.remove(f.optString("file"));
                    st.table("media").remove(f);
                }
            }
            for (String key : ATTACHMENTS) {
                m.put(key, "");
            }
            m.put("attached_thumbnail", "");
            if (m.optString("message_body").isEmpty()) {
                st.table("messages").remove(m);
            }
            return new JSONObject();
        });
        s.on("update_read_on.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String target = r.require("target_type");
            switch (target) {
                case "3": // all received messages
                    for (JSONObject m : thread(st, me, null)) {
                        if (unreadBy(m, me)) {
                            m.put("opened_on", "1");
                        }
                    }
                    return new JSONObject();
                case "1": // likes and
                case "2": // footprints: the lists area's read marks
                    return ListEndpoints.readOn(st, me, target);
                default:
                    throw unknownType(target);
            }
        });
        s.on("get_fixword.php", r -> {
            StartEndpoints.self(st, r);
            String name = StartEndpoints.member(st, r.require("member_seq_id")).profile.optString("member_nickname");
            JSONArray words = StartEndpoints.data("message-fixwords.json").getJSONArray("fixword");
            for (int i = 0; i < words.length(); i++) {
                JSONObject w = words.getJSONObject(i);
                w.put("fixword_body", w.getString("fixword_body").replace("{nickname}", name));
            }
            return new JSONObject().put("fixword", words);
        });
        s.on("list_picture.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String type = r.require("picture_type");
            switch (type) {
                case "6": // message stamps, all of them
                    JSONArray list = stamps(st);
                    return page(new JSONObject(), list.length(), 0, list.length()).put("picture_list", list).put("available_point", me.points);
                default: // the media area's own types (0, 3, 5)
                    return MediaEndpoints.listPicture(st, r);
            }
        });
        s.on("upload_picture.php", r -> {
            String type = r.get("picture_type");
            switch (type) {
                case "2": // a picture sent in a message
                    return new JSONObject().put("picture_id", attach(st, r, "picture", "8", "attached_photo"));
                case "20": // a picture sent to the support
                    return SettingEndpoints.inquirePicture(st, r);
                default: // the media area's types: profile picture (also at registration), album, portrait request
                    return MediaEndpoints.uploadPicture(st, r);
            }
        });
        s.on("upload_movie.php", r -> {
            String type = r.get("movie_type");
            switch (type) {
                case "2": // a movie sent in a message
                    return new JSONObject().put("movie_id", attach(st, r, "movie", "9", "attached_movie"));
                default: // the media area's types (0, 3)
                    return MediaEndpoints.uploadMovie(st, r);
            }
        });
        s.on("upload_sound.php", r -> {
            String type = r.get("sound_type");
            switch (type) {
                case "2": // a voice recording sent in a message
                    String id = attach(st, r, "sound", "24", "attached_sound");
                    return new JSONObject().put("sound_id", id).put("available_point", String.valueOf(StartEndpoints.self(st, r).points));
                default:
                    throw unknownType(type);
            }
        });
        s.on("get_picture_url.php", r -> {
            String type = r.get("picture_type");
            switch (type) {
                case "2": // a picture of a message
                    return open(st, r, "picture", "picture_id", "21", "picture_url");
                case "20": // a picture sent to the support
                    return SettingEndpoints.inquirePictureUrl(st, r);
                default: // the media area's types
                    return MediaEndpoints.pictureUrl(st, r);
            }
        });
        s.on("get_movie_url.php", r -> {
            String type = r.get("movie_type");
            switch (type) {
                case "2": // a movie of a message
                    return open(st, r, "movie", "movie_id", "22", "movie_url");
                default: // the media area's types
                    return MediaEndpoints.movieUrl(st, r);
            }
        });
        s.on("get_sound_url.php", r -> {
            if (!r.get("billboard_id").isEmpty()) {
                // the voice of a board post (BoardEndpoints keeps it as the post's "sound" file); others pay once (65)
                Member me = StartEndpoints.self(st, r);
                JSONObject p = BoardEndpoints.post(st, r.get("billboard_id"));
                if (p.optString("sound").isEmpty() || !p.optString("sound").equals(r.get("sound_id"))) {
                    throw new Refusal(2, "音声が見つかりません");
                }
                if (!me.seqId.equals(p.optString("member_seq_id"))) {
                    payOnce(st, me, "65", p.optString("member_seq_id"), r.get("billboard_id"));
                }
                return new JSONObject().put("sound_url", ApiStubServer.fileUrl(p.optString("sound"))).put("available_point", me.points);
            }
            return open(st, r, "sound", "sound_id", "23", "sound_url");
        });
        s.on("typelist.php", r -> typeList(st, r));
        s.on("delete_typelist.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String tab = r.require("tab_select");
            List<String> mine = ids(r.require("my_member_seq_id"));
            List<String> others = ids(r.require("to_member_seq_id"));
            if (mine.size() != others.size() || others.isEmpty()) {
                throw new Refusal(1, "削除するタイプを選んでください");
            }
            for (int i = 0; i < others.size(); i++) {
                if (!mine.get(i).equals(me.seqId)) {
                    throw new Refusal(3, "自分のタイプではありません");
                }
                JSONObject t = tab.equals("2") ? typed(st, others.get(i), me.seqId) : typed(st, me.seqId, others.get(i));
                if (t == null) {
                    throw new Refusal(2, "タイプが見つかりません");
                }
                t.put("hide" + tab, true);
            }
            return new JSONObject();
        });
        s.on("list_type.php", r -> listType(st, r));
        s.on("send_type.php", r -> {
            Member me = StartEndpoints.self(st, r);
            Member to = StartEndpoints.member(st, r.require("member_seq_id"));
            if (to == me || typed(st, me.seqId, to.seqId) != null) {
                throw new Refusal(3, "このお相手にはタイプできません");
            }
            pay(st, me, "70", to.seqId, "");
            type(st, me, to).put("from_page", r.get("from_page"));
            String name = to.profile.optString("member_nickname");
            return new JSONObject().put("typed_flg", "1").put("typed_msg", typed(st, to.seqId, me.seqId) != null
                    ? name + "さんと相互タイプになりました！" : name + "さんにタイプしました");
        });
    }
}
