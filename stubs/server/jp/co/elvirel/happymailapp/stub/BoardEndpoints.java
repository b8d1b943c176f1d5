// Stand-in for the app's API server (not the real service): endpoints of the board area. Posts live
// in table "billboards", search conditions in "board_interest" and "board_queries", answers of the
// age page in "board_age" and phone-forward calls in "board_tel_calls".
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Refusal;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

/**
 * Registers handlers for the message-board requests on the given ApiStubServer and answers them
 * from shared StubState tables, with master data read through StartEndpoints. Every handler first
 * resolves the calling member with StartEndpoints.self, then reads or changes JSON rows in place,
 * and fails by throwing Refusal with a numeric code and message. A new post must be created by
 * writing_billboard.php before upload_billboard.php can attach a photo or sound: the upload must
 * send back the "cid" that the last write stored on the post. When a member has no saved search
 * condition, the first request that reads one creates it from the settings defaults, the member's
 * area and the opposite sex. Saved queries copy that condition at save time, so later edits to the
 * live condition do not change them.
 */
public class BoardEndpoints {

    static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
    }

    static JSONObject settings() throws Exception {
        return StartEndpoints.data("board-settings.json");
    }

    /** Genres of the master data; with writable, only those a post can be written in. */
    static List<JSONObject> genres(String group, boolean writable) throws Exception {
        JSONArray all = StartEndpoints.data("board-genres.json").getJSONArray("genre_" + group);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            if (!writable || !g.getString("genre_code").endsWith("00")) {
                list.add(g);
            }
        }
        return list;
    }

    static JSONObject genre(String code) throws Exception {
        for (String group : new String[]{"pure", "adult"}) {
            for (JSONObject g : genres(group, false)) {
                if (g.getString("genre_code").equals(code)) {
                    return g;
                }
            }
        }
        throw new Refusal(20, "ジャンルが正しくありません");
    }

    static JSONArray genreArray(List<JSONObject> genres, String... keys) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject g : genres) {
            JSONObject o = new JSONObject();
            for (String key : keys) {
                o.put(key, g.getString(key));
            }
            a.put(o);
        }
        return a;
    }

    /** "0" when the member may see the board without the age page: attested or answered it with "1". */
    public static String billboard18(StubState st, Member me) {
        if (me.attested) {
            return "0";
        }
        for (JSONObject row : ListEndpoints.rows(st, "board_age")) {
            if (me.seqId.equals(row.optString("member_seq_id")) && "1".equals(row.optString("action"))) {
                return "0";
            }
        }
        return "1";
    }

    static JSONObject post(StubState st, String id) {
        for (JSONObject p : ListEndpoints.rows(st, "billboards")) {
            if (p.optString("billboard_id").equals(id)) {
                return p;
            }
        }
        throw new Refusal(21, "掲示板が見つかりません");
    }

    static JSONObject ownPost(StubState st, Member me, String id) {
        JSONObject p = post(st, id);
        if (!me.seqId.equals(p.optString("member_seq_id"))) {
            throw new Refusal(22, "ご自身の投稿ではありません");
        }
        return p;
    }

    /** The ids in "[12]" or ["12", "34"]. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (Matcher m = Pattern.compile("\\d+").matcher(text); m.find(); ) {
            ids.add(m.group());
        }
        if (ids.isEmpty()) {
            throw new Refusal(1, "対象の掲示板がありません");
        }
        return ids;
    }

    /** The member's current search condition, or the one a member starts with. */
    static JSONObject interest(StubState st, Member me) throws Exception {
        for (JSONObject row : ListEndpoints.rows(st, "board_interest")) {
            if (me.seqId.equals(row.optString("member_seq_id"))) {
                return row.getJSONObject("interest");
            }
        }
        JSONObject i = settings().getJSONObject("interest_defaults");
        String area = me.profile.optString("member_area");
        i.put("search_billboard_sex", opposite(me));
        i.put("search_billboard_area", area.startsWith("A") ? area.substring(1) : "0");
        i.put("search_billboard_city", area);
        JSONObject row = new JSONObject().put("member_seq_id", me.seqId).put("interest", i);
        st.table("board_interest").add(row);
        return i;
    }

    static String opposite(Member me) {
        return "1".equals(me.profile.optString("member_sex")) ? "2" : "1";
    }

    static JSONObject savedQuery(StubState st, Member me, String time) {
        for (JSONObject q : ListEndpoints.rows(st, "board_queries")) {
            if (me.seqId.equals(q.optString("member_seq_id")) && q.optString("save_query_time").equals(time)) {
                return q;
            }
        }
        throw new Refusal(23, "保存した条件が見つかりません");
    }

    /** Whether the post passes the condition: sex and areas ("0" or empty = any). */
    static boolean matches(JSONObject interest, Member poster, JSONObject p) {
        String sex = interest.optString("search_billboard_sex");
        if (!sex.isEmpty() && !"0".equals(sex) && !sex.equals(poster.profile.optString("member_sex"))) {
            return false;
        }
        String areas = interest.optString("search_billboard_area");
        return areas.isEmpty() || "0".equals(areas)
                || java.util.Arrays.asList(areas.split(",")).contains(p.optString("billboard_area"));
    }

    static boolean inGenre(JSONObject p, String wrap, String genre) {
        String code = p.optString("billboard_genre_code");
        if ("1".equals(wrap) && !code.startsWith("1") || "2".equals(wrap) && !code.startsWith("2")) {
            return false;
        }
        return genre.isEmpty() || genre.equals(code) || genre.endsWith("00") && code.charAt(0) == genre.charAt(0);
    }

    /** Published posts of a member, newest first, in one genre group ("1" pure, "2" adult). */
    static List<JSONObject> postsOf(StubState st, String seqId, String group) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : ListEndpoints.rows(st, "billboards")) {
            if (seqId.equals(p.optString("member_seq_id")) && "0".equals(p.optString("billboard_interested"))
                    && p.optString("billboard_genre_code").startsWith(group)) {
                list.add(0, p);
            }
        }
        return list;
    }

    static boolean readBy(JSONObject p, Member me) {
        JSONArray readers = p.optJSONArray("readers");
        for (int i = 0; readers != null && i < readers.length(); i++) {
            if (me.seqId.equals(readers.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether me has done an action of this type to the other member (table "actions"). */
    static boolean acted(StubState st, Member me, String actionType, String to) {
        for (JSONObject a : ListEndpoints.rows(st, "actions")) {
            if (me.seqId.equals(a.optString("from")) && to.equals(a.optString("to")) && actionType.equals(a.optString("action_type"))) {
                return true;
            }
        }
        return false;
    }

    static String media(JSONObject p, String key) {
        return p.optString(key).isEmpty() ? "" : ApiStubServer.fileUrl(p.optString(key));
    }

    static JSONObject listItem(StubState st, Member me, JSONObject p) throws Exception {
        Member m = StartEndpoints.member(st, p.getString("member_seq_id"));
        String code = p.getString("billboard_genre_code");
        JSONObject o = new JSONObject();
        for (String key : new String[]{"billboard_id", "billboard_genre_code", "billboard_subject", "member_seq_id"}) {
            o.put(key, p.getString(key));
        }
        o.put("billboard_genre_name", genre(code).getString("genre_name"));
        o.put("billboard_write_date", p.getString("billboard_post_time"));
        o.put("billboard_read_count", String.valueOf(p.optInt("billboard_read_count")));
        o.put("billboard_my_read", readBy(p, me) ? "1" : "0");
        o.put("billboard_chance", "0");
        o.put("billboard_photo", p.optString("photo").isEmpty() ? "0" : "1");
        o.put("billboard_sound", p.optString("sound").isEmpty() ? "0" : "1");
        o.put("billboard_tel_use", "0".equals(p.optString("billboard_transfer_settings")) ? "0" : "1");
        for (String group : new String[]{"pure", "adult"}) {
            List<JSONObject> others = postsOf(st, m.seqId, "pure".equals(group) ? "1" : "2");
            others.remove(p);
            o.put("billboard_other_" + group, String.valueOf(others.size()));
            o.put("billboard_other_" + group + "_photo", "0");
            o.put("billboard_other_" + group + "_sound", "0");
        }
        o.put("member_name", m.profile.optString("member_nickname"));
        o.put("member_sex", m.profile.optString("member_sex"));
        o.put("member_age", ListEndpoints.age(m)).put("member_residence", ListEndpoints.residence(m));
        o.put("member_thumbnail", StartEndpoints.thumbnail(m));
        o.put("member_profile_portrait", "");
        for (String key : new String[]{"portrait", "photo", "movie"}) {
            o.put("member_profile_" + key + "_count", "0");
        }
        o.put("member_album_photo_count", "0").put("member_album_movie_count", "0");
        JSONObject memo = memo(st, me, m.seqId);
        o.put("member_memo", memo.optString("body")).put("member_memocategory", memo.optString("memocategory_no"));
        return o;
    }

    /** The board's age page: each answer is a link whose "action" the app's age-check web view reads. */
    static String agePage() {
        return "<p>掲示板は18歳以上の方のみご利用いただけます。</p>"
                + "<p><a href=\"wv_billboard_18.php?action=1\">18歳以上です</a></p>"
                + "<p><a href=\"wv_billboard_18.php?action=2\">18歳未満です</a></p>"
                + "<p><a href=\"wv_billboard_18.php?action=3\">年齢認証をする</a></p>";
    }

    /** The memo me keeps on another member (the lists area's table "memos"); empty when none. */
    static JSONObject memo(StubState st, Member me, String other) {
        for (JSONObject m : ListEndpoints.rows(st, "memos")) {
            if (me.seqId.equals(m.optString("from")) && other.equals(m.optString("member_seq_id"))) {
                return m;
            }
        }
        return new JSONObject();
    }

    /** Whether me has put the other member on a list of the lists area ("nowatch", "deny"). */
    static boolean listed(StubState st, String table, Member me, String other) {
        for (JSONObject row : ListEndpoints.rows(st, table)) {
            if (me.seqId.equals(row.optString("from")) && other.equals(row.optString("member_seq_id"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject attestation(JSONObject o, Member me, String... msgKeys) throws Exception {
        o.put("age_attestation_status", me.attested ? "1" : "0");
        for (String key : msgKeys) {
            o.put(key, me.attested ? "" : settings().getString("attestation_msg"));
        }
        return o.put("adult_flg", "0");
    }

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        s.on("get_genre.php", r -> {
            StartEndpoints.self(st, r);
            boolean writable = "1".equals(r.require("type"));
            String[] keys = {"genre_code", "genre_name", "genre_group"};
            JSONObject o = new JSONObject();
            o.put("genre_pure", genreArray(genres("pure", writable), keys));
            o.put("genre_adult", genreArray(genres("adult", writable), keys));
            o.put("genre_type", StartEndpoints.data("board-genres.json").getJSONArray("genre_type"));
            return o.put("adult_flg", "0");
        });
        s.on("list_billboard2.php", r -> {
            Member me = StartEndpoints.self(st, r);
            boolean byCondition = "1".equals(r.require("search_type"));
            JSONObject interest = !r.get("save_query_time").isEmpty()
                    ? savedQuery(st, me, r.get("save_query_time")).getJSONObject("interest") : interest(st, me);
            String genre = r.get("billboard_genre");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject p : ListEndpoints.rows(st, "billboards")) {
                Member poster = st.members.get(p.optString("member_seq_id"));
                if (poster == null || poster == me || !"1".equals(poster.status) || !"0".equals(p.optString("billboard_interested"))
                        || !inGenre(p, r.get("billboard_wrap_genre"), genre)
                        || listed(st, "nowatch", me, poster.seqId) || listed(st, "deny", me, poster.seqId)) {
                    continue;
                }
                if (byCondition ? matches(interest, poster, p) : opposite(me).equals(poster.profile.optString("member_sex"))) {
                    hits.add(0, p);
                }
            }
            int offset = Integer.parseInt(r.require("offset"));
            int count = Integer.parseInt(r.require("count"));
            JSONArray list = new JSONArray();
            for (JSONObject p : hits.subList(Math.min(offset, hits.size()), Math.min(offset + count, hits.size()))) {
                list.put(listItem(st, me, p));
            }
            JSONObject g = genre.isEmpty() ? null : genre(genre);
            JSONObject o = new JSONObject().put("billboard_search_result", list)
                    .put("billboard_total_search_count", String.valueOf(hits.size()))
                    .put("offset", String.valueOf(list.length())).put("query_set", byCondition ? "1" : "0")
                    .put("genre_info", g == null ? "" : g.getString("info"))
                    .put("billboard_genre_name", g == null ? "" : g.getString("genre_name"))
                    .put("billboard_wrap_genre_name", "2".equals(r.get("billboard_wrap_genre")) ? "アダルト" : "ピュア")
                    .put("billboard_description_msg", "").put("genre_description_msg", "");
            return attestation(o, me, "age_attestation_msg");
        });
        s.on("get_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject p = post(st, r.require("billboard_id"));
            Member m = StartEndpoints.member(st, p.getString("member_seq_id"));
            if (!m.seqId.equals(r.require("member_seq_id")) || !"0".equals(p.optString("billboard_interested")) && m != me) {
                throw new Refusal(21, "掲示板が見つかりません");
            }
            if (m != me && !readBy(p, me)) {
                p.put("readers", p.optJSONArray("readers") == null ? new JSONArray() : p.getJSONArray("readers"));
                p.getJSONArray("readers").put(me.seqId);
                p.put("billboard_read_count", p.optInt("billboard_read_count") + 1).put("billboard_view_entdate", now());
            }
            boolean tel = !"0".equals(p.optString("billboard_transfer_settings"));
            boolean photoSeen = m == me || acted(st, me, "61", m.seqId);
            JSONObject o = new JSONObject();
            o.put("billboard_display", "1").put("billboard_sexto", opposite(m));
            o.put("billboard_genre_name", genre(p.getString("billboard_genre_code")).getString("genre_name"));
            o.put("billboard_subject", p.getString("billboard_subject")).put("billboard_body", p.getString("billboard_body"));
            o.put("billboard_photo", p.optString("photo").isEmpty() ? "0" : "1");
            o.put("billboard_photo_src", media(p, "photo")).put("billboard_photo_thumbnail", media(p, "photo"));
            o.put("photo_billboard_src", photoSeen ? media(p, "photo") : "");
            o.put("billboard_sound", p.optString("sound").isEmpty() ? "0" : "1").put("sound_service_use", "1");
            o.put("billboard_sound_src", p.optString("sound"));
            o.put("billboard_post_time", p.getString("billboard_post_time"));
            o.put("billboard_mail_count", "0").put("billboard_mail_count_max", p.optString("billboard_reception_count", "0"));
            o.put("billboard_send_mail", "1").put("billboard_memo", memo(st, me, m.seqId).optString("body"));
            o.put("billboard_tel_use", tel ? "1" : "0").put("billboard_tel_action", tel && m != me ? "1" : "0");
            o.put("billboard_tel_no", tel ? settings().getString("tel_relay_no") : "").put("billboard_tel_action_msg", "");
            JSONObject prof = new JSONObject();
            prof.put("member_seq_id", m.seqId).put("member_name", m.profile.optString("member_nickname"));
            for (String key : new String[]{"member_nickname", "member_last_loged_in"}) {
                prof.put(key, m.profile.optString(key));
            }
            prof.put("member_age", ListEndpoints.age(m)).put("member_residence_prefectures", ListEndpoints.residence(m));
            prof.put("member_thumbnail", StartEndpoints.thumbnail(m));
            prof.put("member_like_on", acted(st, me, "1", m.seqId) ? "1" : "0");
            prof.put("member_deny_on", listed(st, "deny", me, m.seqId) ? "1" : "0");
            prof.put("member_nowatch_on", listed(st, "nowatch", me, m.seqId) ? "1" : "0");
            JSONObject memo = memo(st, me, m.seqId);
            prof.put("member_memo", memo.optString("body")).put("member_memocategory", memo.optString("memocategory_no"));
            o.put("member_prof_list", prof);
            return attestation(o, me, "age_attestation_msg");
        });
        s.on("edit_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String id = r.get("billboard_id");
            JSONObject p = id.isEmpty() ? new JSONObject().put("billboard_genre_code", r.get("get_genre"))
                    .put("billboard_interested", "").put("billboard_transfer_settings", "0") : ownPost(st, me, id);
            JSONObject o = new JSONObject();
            String code = p.optString("billboard_genre_code");
            o.put("billboard_genre_code", code).put("billboard_genre_name", code.isEmpty() ? "" : genre(code).getString("genre_name"));
            for (String key : new String[]{"billboard_interested", "billboard_post_time", "billboard_subject", "billboard_body",
                    "billboard_forwarding_number", "billboard_forwarding_carrier", "billboard_view_entdate"}) {
                o.put(key, p.optString(key));
            }
            o.put("billboard_writing_area", p.optString("billboard_area"));
            o.put("billboard_read_count", String.valueOf(p.optInt("billboard_read_count")));
            o.put("billboard_transfer_entdate", p.optString("billboard_transfer_entdate"));
            o.put("billboard_photo_src", media(p, "photo")).put("billboard_sound_src", media(p, "sound"));
            JSONObject set = settings();
            JSONArray areas = new JSONArray();
            JSONArray area1 = StartEndpoints.data("area.json").getJSONArray("area1");
            for (int i = 0; i < area1.length(); i++) {
                areas.put(new JSONObject().put(area1.getJSONObject(i).getString("area_no"), area1.getJSONObject(i).getString("area_name")));
            }
            o.put("billboard_writing_area_list", areas);
            o.put("billboard_reception_count", set.getJSONArray("reception_count"));
            o.put("billboard_transfer_settings", set.getJSONArray("transfer_settings"));
            o.put("billboard_position_settings", set.getJSONArray("position_settings"));
            o.put("billboard_position_diff", set.getJSONArray("position_diff"));
            o.put("str_docomo", set.getString("str_docomo")).put("str_other", set.getString("str_other"));
            o.put("billboard_tel_msg", set.getString("tel_msg"));
            List<JSONObject> writable = genres("pure", true);
            writable.addAll(genres("adult", true));
            o.put("genre_yuryo_list", genreArray(writable, "genre_code", "yuryo"));
            return attestation(o, me, "age_attestation_msg1", "age_attestation_msg2");
        });
        s.on("writing_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject b = new JSONObject(r.require("billboard"));
            String id = r.get("billboard_id");
            for (String key : new String[]{"billboard_subject", "billboard_body", "billboard_genre", "billboard_area"}) {
                if (b.optString(key).isEmpty()) {
                    throw new Refusal(1, "必須項目がありません: " + key);
                }
            }
            JSONObject g = genre(b.getString("billboard_genre"));
            if (g.getString("genre_code").endsWith("00")) {
                throw new Refusal(20, "ジャンルが正しくありません");
            }
            String transfer = b.optString("billboard_transfer_settings", "0");
            String number = b.optString("billboard_forwarding_number");
            if (!"0".equals(transfer)) {
                number = number.isEmpty() ? me.profile.optString("member_cttel") : number;
                if (!number.matches("\\d{10,11}") || b.optString("billboard_forwarding_carrier").isEmpty()) {
                    throw new Refusal(24, "転送先の電話番号とキャリアを設定してください");
                }
            }
            JSONObject p;
            if (id.isEmpty()) {
                int freeToday = 0;
                for (JSONObject q : postsOf(st, me.seqId, "")) {
                    freeToday += q.getString("billboard_post_time").startsWith(now().substring(0, 10))
                            && "0".equals(genre(q.getString("billboard_genre_code")).getString("yuryo")) ? 1 : 0;
                }
                id = st.nextId();
                if ("1".equals(me.profile.optString("member_sex")) && ("1".equals(g.getString("yuryo")) || freeToday > 0)) {
                    JSONObject a = ActionEndpoints.act(st, me, "62", me.seqId, id);
                    if (!"0".equals(a.getString("require_type"))) {
                        throw new Refusal(Integer.parseInt(a.getString("require_type")), a.getString("require_msg"));
                    }
                }
                p = new JSONObject().put("billboard_id", id).put("member_seq_id", me.seqId).put("billboard_interested", "0")
                        .put("billboard_post_time", now()).put("billboard_read_count", 0)
                        .put("billboard_reception_count", b.optString("billboard_reception_count", "0"));
                st.table("billboards").add(p);
            } else {
                p = ownPost(st, me, id);
            }
            p.put("billboard_genre_code", g.getString("genre_code")).put("billboard_subject", b.getString("billboard_subject"))
                    .put("billboard_body", b.getString("billboard_body")).put("billboard_area", b.getString("billboard_area"))
                    .put("billboard_transfer_settings", transfer).put("billboard_forwarding_number", "0".equals(transfer) ? "" : number)
                    .put("billboard_forwarding_carrier", b.optString("billboard_forwarding_carrier"))
                    .put("billboard_transfer_entdate", "0".equals(transfer) ? "" : now()).put("cid", "c" + st.nextId());
            return new JSONObject().put("billboard_id", id).put("cid", p.getString("cid")).put("billboard_transfer_settings", transfer);
        });
        s.on("upload_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject p = ownPost(st, me, r.require("billboard_id"));
            if (!r.require("cid").equals(p.optString("cid"))) {
                throw new Refusal(25, "投稿の確認に失敗しました");
            }
            if (!r.files.containsKey("upload_picture") && !r.files.containsKey("upload_sound")) {
                throw new Refusal(1, "ファイルがありません");
            }
            for (String[] f : new String[][]{{"upload_picture", "photo"}, {"upload_sound", "sound"}}) {
                if (r.files.containsKey(f[0])) {
                    String name = "b" + p.getString("billboard_id") + "_" + r.fileNames.get(f[0]);
                    st.files.put(name, r.files.get(f[0]));
                    p.put(f[1], name);
                }
            }
            return new JSONObject();
        });
        s.on("history_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String genre = r.require("genre_code");
            List<JSONObject> list = new ArrayList<>();
            int published = 0;
            for (JSONObject p : ListEndpoints.rows(st, "billboards")) {
                if (!me.seqId.equals(p.optString("member_seq_id")) || !"0".equals(genre) && !inGenre(p, "", genre)) {
                    continue;
                }
                JSONObject g = genre(p.getString("billboard_genre_code"));
                JSONObject h = new JSONObject().put("history_billboard_id", p.getString("billboard_id"))
                        .put("history_billboard_genre", g.getString("genre_group")).put("history_billboard_genre_code", g.getString("genre_code"))
                        .put("history_billboard_genre_name", g.getString("genre_name")).put("history_billboard_interested", p.getString("billboard_interested"))
                        .put("history_billboard_area", p.getString("billboard_area")).put("history_billboard_insertion_rank", "")
                        .put("history_billboard_nickname", me.profile.optString("member_nickname"))
                        .put("history_billboard_genre_subject", p.getString("billboard_subject"))
                        .put("history_billboard_post_time", p.getString("billboard_post_time"))
                        .put("history_billboard_view_count", String.valueOf(p.optInt("billboard_read_count")));
                list.add(0, h);
                published += "0".equals(p.getString("billboard_interested")) ? 1 : 0;
            }
            return new JSONObject().put("history_billboard", new JSONArray(list)).put("history_billboard_total_count", String.valueOf(list.size()))
                    .put("history_billboard_interested_count", String.valueOf(published))
                    .put("history_billboard_stop_interested_count", String.valueOf(list.size() - published)).put("adult_flg", "0");
        });
        s.on("update_history_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String type = r.require("type");
            if (!"0".equals(type) && !"1".equals(type)) {
                throw new Refusal(1, "種別が正しくありません");
            }
            for (String id : ids(r.require("billboard_id"))) {
                ownPost(st, me, id).put("billboard_interested", "0".equals(type) ? "1" : "0");
            }
            return new JSONObject();
        });
        s.on("delete_history_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            List<JSONObject> doomed = new ArrayList<>();
            for (String id : ids(r.require("history_billboard_id"))) {
                doomed.add(ownPost(st, me, id));
            }
            st.table("billboards").removeAll(doomed);
            return new JSONObject();
        });
        s.on("get_interest_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONArray queries = new JSONArray();
            for (JSONObject q : ListEndpoints.rows(st, "board_queries")) {
                if (me.seqId.equals(q.optString("member_seq_id"))) {
                    queries.put(new JSONObject().put("save_query_time", q.getString("save_query_time"))
                            .put("save_query_name", q.getString("save_query_name")));
                }
            }
            return new JSONObject().put("interest_billboard", interest(st, me)).put("save_query_list", queries).put("adult_flg", "0");
        });
        s.on("update_interest_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject sent = new JSONObject(r.require("interest_billboard"));
            JSONObject interest = interest(st, me);
            for (Iterator<String> it = sent.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!interest.has(key)) {
                    throw new Refusal(1, "不明な条件です: " + key);
                }
                interest.put(key, sent.getString(key));
            }
            return new JSONObject();
        });
        s.on("save_query_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String name = r.require("save_query_name");
            String time = r.require("save_query_time");
            JSONObject q;
            if ("1".equals(r.require("save_type"))) {
                q = savedQuery(st, me, time);
            } else {
                int saved = 0;
                for (JSONObject other : ListEndpoints.rows(st, "board_queries")) {
                    saved += me.seqId.equals(other.optString("member_seq_id")) ? 1 : 0;
                }
                if (saved >= 3) {
                    throw new Refusal(26, "保存できる条件は3件までです");
                }
                q = new JSONObject().put("member_seq_id", me.seqId).put("save_query_time", time);
                st.table("board_queries").add(q);
            }
            q.put("save_query_name", name).put("interest", new JSONObject(interest(st, me).toString()));
            return new JSONObject().put("seq_id", me.seqId).put("token", me.token);
        });
        s.on("delete_save_query.php", r -> {
            Member me = StartEndpoints.self(st, r);
            if (!"2".equals(r.require("target_type"))) {
                throw new Refusal(1, "種別が正しくありません");
            }
            st.table("board_queries").remove(savedQuery(st, me, r.require("save_query_time")));
            return new JSONObject();
        });
        s.on("billboard_18.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String action = r.require("action");
            if (!action.matches("[123]")) {
                throw new Refusal(1, "選択が正しくありません");
            }
            st.table("board_age").add(new JSONObject().put("member_seq_id", me.seqId).put("action", action).put("date", now()));
            return new JSONObject();
        });
        s.on("get_profile_billboard.php", r -> {
            Member me = StartEndpoints.self(st, r);
            Member m = StartEndpoints.member(st, r.require("member_seq_id"));
            JSONObject o = new JSONObject();
            for (String group : new String[]{"pure", "adult"}) {
                JSONArray list = new JSONArray();
                for (JSONObject p : postsOf(st, m.seqId, "pure".equals(group) ? "1" : "2")) {
                    JSONObject item = listItem(st, me, p);
                    JSONObject b = new JSONObject().put("billboard_post_time", p.getString("billboard_post_time")).put("billboard_ret_count", "0");
                    for (String key : new String[]{"billboard_id", "billboard_genre_code", "billboard_genre_name", "billboard_subject",
                            "billboard_read_count", "billboard_my_read", "billboard_chance", "billboard_photo", "billboard_tel_use", "billboard_sound"}) {
                        b.put(key, item.getString(key));
                    }
                    list.put(b);
                }
                o.put("billboard_" + group, list).put("billboard_" + group + "_count", String.valueOf(list.length()));
                o.put("billboard_" + group + "_title", "pure".equals(group) ? "ピュア掲示板" : "アダルト掲示板");
            }
            return o.put("billboard_18", billboard18(st, me)).put("adult_flg", "0");
        });
        s.on("socket_tel.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject p = post(st, r.require("billboard_id"));
            if ("0".equals(p.optString("billboard_transfer_settings")) || !"0".equals(p.optString("billboard_interested"))) {
                throw new Refusal(27, "この投稿には電話できません");
            }
            st.table("board_tel_calls").add(new JSONObject().put("from", me.seqId).put("billboard_id", p.getString("billboard_id"))
                    .put("to_number", p.getString("billboard_forwarding_number")).put("date", now()));
            return new JSONObject();
        });
        s.on("tel_set.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject set = settings();
            JSONObject o = new JSONObject().put("member_cttel", me.profile.optString("member_cttel"));
            for (String key : new String[]{"tel_description", "tel_description2", "tel_description3", "tel_description4"}) {
                o.put(key, set.getString(key));
            }
            return o;
        });
        s.on("update_telno.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String number = r.require("member_cttel");
            if (!number.matches("\\d{10,11}")) {
                throw new Refusal(28, "電話番号は10桁または11桁の数字で入力してください");
            }
            me.profile.put("member_cttel", number);
            return new JSONObject();
        });
        s.on("clear_fwdtel.php", r -> {
            StartEndpoints.self(st, r).profile.put("member_cttel", "");
            return new JSONObject();
        });
    }
}
