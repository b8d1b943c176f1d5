// Stand-in for the app's API server (not the real service): endpoints of the profile area. The
// profile search (list_profile for the search tab, get_profile_list for the pager), the search
// conditions, other members' profiles and their media, and the nickname search.
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Refusal;
import jp.co.elvirel.happymailapp.stub.ApiStubServer.Request;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

public class ProfileEndpoints {

    /**
     * list_profile.php answers by action_type. The search tab's list (0) and grid (4) are here;
     * other areas put their own types (footprints 10, likes 1 ...) into this map from their register.
     */
    public static final Map<String, ApiStubServer.Endpoint> LIST_PROFILE = new ConcurrentHashMap<>();

    static final SimpleDateFormat LOGIN_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        s.on("list_profile.php", r -> {
            ApiStubServer.Endpoint branch = LIST_PROFILE.get(r.require("action_type"));
            if (branch == null) {
                throw new Refusal(1, "不明な一覧の種類です: " + r.get("action_type"));
            }
            return branch.handle(r);
        });
        // The search tab: 0 the list, 4 the grid; both page through the same result. The map's 0 carries its region.
        LIST_PROFILE.put("0", r -> r.get("latitude").isEmpty() ? searchPage(st, r) : SettingEndpoints.mapPage(st, r));
        LIST_PROFILE.put("4", r -> searchPage(st, r));

        s.on("get_profile_list.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String from = r.require("from_list_name");
            if (!from.equals("prof") && !from.equals("profp")) {
                throw new Refusal(1, "不明な一覧です: " + from);
            }
            List<Member> result = search(st, me);
            int offset = number(r.require("offset"));
            int count = number(r.require("count"));
            // offset is a 1-based position; minus 1 asks for the count positions ending there.
            int first = "1".equals(r.get("minus")) ? offset - count + 1 : offset;
            JSONArray list = new JSONArray();
            for (int pos = Math.max(first, 1); pos < first + count && pos <= result.size(); pos++) {
                list.put(profile(st, me, result.get(pos - 1)));
            }
            return paging(result.size(), offset, count).put("available_point", me.points).put("profile_list", list);
        });
        s.on("profile_list_history.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String date = now();
            for (String id : r.require("member_seq_id").split(",")) {
                Member m = StartEndpoints.member(st, id.trim());
                st.table("profile_list_history").add(new JSONObject().put("member", me.seqId).put("viewed", m.seqId)
                        .put("date", date));
            }
            return new JSONObject();
        });
        s.on("get_profile_pict.php", r -> {
            Member me = StartEndpoints.self(st, r);
            Member m = StartEndpoints.member(st, r.require("member_seq_id"));
            JSONObject o = new JSONObject().put("require_point", requirePoint(st, me, m));
            for (String[] list : MEDIA_LISTS) {
                o.put(list[0], media(st, m, list));
            }
            return o;
        });
        s.on("get_interest.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject row = interests(st, me);
            return new JSONObject().put("adult_flg", me.attested ? "1" : "0")
                    .put("interest", row.getJSONObject("interest")).put("name_interest", row.getJSONObject("name_interest"));
        });
        s.on("update_interest.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String proc = r.require("proc");
            // H: the profile search conditions, N: the nickname search conditions.
            String key = proc.equals("H") ? "interest" : proc.equals("N") ? "name_interest" : null;
            if (key == null) {
                throw new Refusal(1, "不明な更新種別です: " + proc);
            }
            JSONObject given = new JSONObject(r.require("interest"));
            JSONObject stored = interests(st, me).getJSONObject(key);
            for (Iterator<String> it = given.keys(); it.hasNext(); ) {
                String k = it.next();
                stored.put(k, given.get(k));
            }
            return new JSONObject();
        });
        s.on("list_nickname.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject in = interests(st, me).getJSONObject("name_interest");
            String word = in.optString("interest_nickname").toLowerCase();
            List<Member> result = new ArrayList<>();
            for (Member m : visible(st, me)) {
                if (matches(in, m) && m.profile.optString("member_nickname").toLowerCase().contains(word)) {
                    result.add(m);
                }
            }
            result.sort((a, b) -> lastLogin(b).compareTo(lastLogin(a)));
            return page(st, me, result, r);
        });
    }

    // ---------------------------------------------------------------- search

    /** One page of the profile search for list_profile. */
    static JSONObject searchPage(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String location = r.get("current_location");
        if ("1".equals(me.profile.optString("disclose_location")) && location.matches("-?[\\d.]+,-?[\\d.]+")
                && !location.equals("0.0,0.0")) {
            me.profile.put("member_location", location);
        }
        JSONObject o = page(st, me, search(st, me), r);
        return o.put("query_set", querySet(st, me) ? "1" : "0").put("all_act_count", "0").put("today_act_count", "0")
                .put("point_service_flg", "0").put("point_service_msg", "");
    }

    /** The members the search conditions find, in their order: 2 last login, 3 newest member, 1 distance. */
    static List<Member> search(StubState st, Member me) throws Exception {
        JSONObject in = interests(st, me).getJSONObject("interest");
        List<Member> result = new ArrayList<>();
        for (Member m : visible(st, me)) {
            if (matches(in, m)) {
                result.add(m);
            }
        }
        String order = in.optString("interest_order");
        if (order.equals("3")) {
            result.sort((a, b) -> Integer.compare(number(b.seqId), number(a.seqId)));
        } else if (order.equals("1")) {
            result.sort((a, b) -> Double.compare(distanceOrMax(me, a), distanceOrMax(me, b)));
        } else {
            result.sort((a, b) -> lastLogin(b).compareTo(lastLogin(a)));
        }
        return result;
    }

    /** Profile codes and the condition ranges (_low, _high) they must lie in. */
    static final String[][] RANGES = {{"member_age", "interest_age"}, {"member_body_size_b", "interest_body_size_b"},
            {"member_body_size_w", "interest_body_size_w"}, {"member_body_size_h", "interest_body_size_h"}};

    /** Sex, ranges (age, body sizes) and residence of a condition (search or nickname search); 0 or empty means any. */
    static boolean matches(JSONObject in, Member m) {
        String sex = in.optString("interest_sex");
        if ((sex.equals("1") || sex.equals("2")) && !sex.equals(m.profile.optString("member_sex"))) {
            return false;
        }
        for (String[] range : RANGES) {
            int value = number(m.profile.optString(range[0]));
            int low = number(in.optString(range[1] + "_low"));
            int high = number(in.optString(range[1] + "_high"));
            if ((low > 0 && value < low) || (high > 0 && value > high)) {
                return false;
            }
        }
        List<String> areas = new ArrayList<>();
        for (String code : in.optString("interest_residence").split(",")) {
            if (!code.isEmpty() && !code.equals("A0") && !code.equals("0") && !code.equals("-1")) {
                areas.add(code.startsWith("A") ? code.substring(1) : code);
            }
        }
        String residence = m.profile.optString("member_residence");
        return areas.isEmpty() || areas.contains(residence.startsWith("A") ? residence.substring(1) : residence);
    }

    /** True when a condition beyond the searched sex and the order differs from a new member's. */
    static boolean querySet(StubState st, Member me) throws Exception {
        JSONObject defaults = StartEndpoints.data("profile-interest.json").getJSONObject("interest");
        JSONObject in = interests(st, me).getJSONObject("interest");
        for (Iterator<String> it = defaults.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("interest_sex") && !k.equals("interest_order")
                    && !defaults.optString(k).equals(in.optString(k, defaults.optString(k)))) {
                return true;
            }
        }
        return false;
    }

    /** The stored search conditions of a member (a row of table "interests"), made from the defaults at first use. */
    static synchronized JSONObject interests(StubState st, Member me) throws Exception {
        for (JSONObject row : st.table("interests")) {
            if (me.seqId.equals(row.optString("member"))) {
                return row;
            }
        }
        JSONObject row = StartEndpoints.data("profile-interest.json").put("member", me.seqId);
        row.remove("_comment");
        st.table("interests").add(row);
        return row;
    }

    /** Other active members that neither side has blocked and that the viewer has not hidden. */
    static List<Member> visible(StubState st, Member me) {
        List<Member> list = new ArrayList<>();
        for (Member m : st.others(me)) {
            if (!listed(st, "nowatch", me, m) && !listed(st, "deny", me, m) && !listed(st, "deny", m, me)) {
                list.add(m);
            }
        }
        return list;
    }

    /** One page (offset, count) of a result as list rows. */
    static JSONObject page(StubState st, Member me, List<Member> result, Request r) throws Exception {
        int offset = number(r.require("offset"));
        int count = number(r.require("count"));
        JSONArray list = new JSONArray();
        for (int i = offset; i < offset + count && i < result.size(); i++) {
            list.put(row(st, me, result.get(i)));
        }
        return paging(result.size(), offset / Math.max(count, 1) * count + 1, count).put("profile_list", list);
    }

    static JSONObject paging(int all, int position, int count) throws Exception {
        int perPage = Math.max(count, 1);
        return new JSONObject().put("all_count", String.valueOf(all)).put("per_page", String.valueOf(perPage))
                .put("page", String.valueOf((position - 1) / perPage + 1))
                .put("pages", String.valueOf((all + perPage - 1) / perPage));
    }

    /** One row of a profile list, as ListProfileEntity reads it. */
    static JSONObject row(StubState st, Member me, Member m) throws Exception {
        JSONObject p = StartEndpoints.listProfile(m);
        JSONObject memo = memo(st, me, m);
        return p.put("member_last_loged_in", lastLogin(m)).put("member_location", location(m))
                .put("member_distance", distance(me, m)).put("member_interest", m.profile.optString("member_interest"))
                .put("member_status", m.profile.optString("member_status", "1"))
                .put("member_memo", memo.optString("body")).put("member_memocategory", memo.optString("memocategory_no"))
                .put("created_on", m.profile.optString("created_on")).put("updated_on", lastLogin(m))
                .put("profile_movies", String.valueOf(media(st, m, MEDIA_LISTS[3]).length()))
                .put("album_movies", String.valueOf(media(st, m, MEDIA_LISTS[4]).length()));
    }

    // ---------------------------------------------------------------- profiles

    /**
     * A member's profile as get_profile and get_profile_list hand it out: the stored fields over
     * the defaults; for another member also what the viewer has done (like, type, hide, block,
     * memo) and what the member has (posts, media, distance).
     */
    static JSONObject profile(StubState st, Member me, Member m) throws Exception {
        JSONObject p = StartEndpoints.data("profile-defaults.json");
        p.remove("_comment");
        for (Iterator<String> it = m.profile.keys(); it.hasNext(); ) {
            String k = it.next();
            p.put(k, m.profile.get(k));
        }
        boolean photo = !m.profile.optString("member_thumbnail").isEmpty();
        p.put("member_seq_id", m.seqId).put("member_thumbnail", StartEndpoints.thumbnail(m))
                .put("member_last_loged_in", lastLogin(m))
                .put("no_image_url", photo ? "" : ApiStubServer.fileUrl("member.png"));
        if (p.optString("member_area").isEmpty() && !p.optString("member_residence").isEmpty()) {
            p.put("member_area", "A" + p.optString("member_residence"));
        }
        if (photo && p.optString("profile_picture_url").isEmpty()) {
            p.put("profile_picture_url", m.profile.optString("member_thumbnail"));
        }
        if (m != me) {
            JSONObject memo = memo(st, me, m);
            boolean pict = false;
            for (String[] list : MEDIA_LISTS) {
                pict |= media(st, m, list).length() > 0;
            }
            p.put("like_on", BoardEndpoints.acted(st, me, "1", m.seqId) ? "1" : "0")
                    .put("type_on", MessageEndpoints.typed(st, me.seqId, m.seqId) != null ? "1" : "0")
                    .put("member_nowatch_on", listed(st, "nowatch", me, m) ? "1" : "0")
                    .put("member_deny_on", listed(st, "deny", me, m) ? "1" : "0")
                    .put("member_memo", memo.optString("body")).put("member_memocategory", memo.optString("memocategory_no"))
                    .put("member_billboard", BoardEndpoints.postsOf(st, m.seqId, "").isEmpty() ? "0" : "1")
                    .put("member_pict", pict ? "1" : "0")
                    .put("member_location", location(m)).put("member_distance", distance(me, m));
        }
        return p;
    }

    /** Points that each media section of a member costs the viewer; "0" once paid for (set_action 15-20). */
    static JSONObject requirePoint(StubState st, Member me, Member m) throws Exception {
        JSONObject o = new JSONObject();
        for (String[] list : MEDIA_LISTS) {
            String point = String.valueOf(ActionEndpoints.rule(list[1]).optInt("point"));
            o.put(list[2], BoardEndpoints.acted(st, me, list[1], m.seqId) ? "0" : point);
        }
        return o;
    }

    /** The five media lists of a profile: list key, action_type that opens it, require_point key, media kind, type. */
    static final String[][] MEDIA_LISTS = {
            {"member_profile_portrait_list", "20", "profile_portrait_point", "picture", "5"},
            {"member_profile_photo_list", "15", "profile_picture_point", "picture", "0"},
            {"member_album_photo_list", "17", "album_picture_point", "picture", "3"},
            {"member_profile_movie_list", "16", "profile_movie_point", "movie", "0"},
            {"member_album_movie_list", "18", "album_movie_point", "movie", "3"},
    };

    /** A member's published media of one list (the media area's tables), as {thumbnail, src, picture_id | movie_id}. */
    static JSONArray media(StubState st, Member m, String[] list) throws Exception {
        JSONArray a = new JSONArray();
        String kind = list[3];
        for (JSONObject row : MediaEndpoints.rows(st, kind + "s", m, list[4], false)) {
            a.put(new JSONObject().put("thumbnail", row.getString("thumbnail_url")).put("src", row.getString("url"))
                    .put(kind + "_id", row.getString(kind + "_id")));
        }
        return a;
    }

    /** Whether owner has put member on the list (hidden: nowatch, blocked: deny; rows of the lists area). */
    static boolean listed(StubState st, String list, Member owner, Member m) {
        for (JSONObject row : st.table(list)) {
            if (owner.seqId.equals(row.optString("from")) && m.seqId.equals(row.optString("member_seq_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The viewer's memo on a member (the lists area's), empty when none. */
    static JSONObject memo(StubState st, Member me, Member m) {
        JSONObject row = ListEndpoints.memo(st, me, m.seqId);
        return row == null ? new JSONObject() : row;
    }

    /** Last login as the app reads it ("yyyy-MM-dd HH:mm:ss"). */
    static String lastLogin(Member m) {
        return m.profile.optString("member_last_loged_in");
    }

    static String location(Member m) {
        return "1".equals(m.profile.optString("disclose_location")) ? m.profile.optString("member_location") : "";
    }

    /** Distance in km between two members who both show their location, "" otherwise. */
    static String distance(Member me, Member m) {
        double d = distanceOrMax(me, m);
        return d == Double.MAX_VALUE ? "" : String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    static double distanceOrMax(Member me, Member m) {
        String a = location(me);
        String b = location(m);
        if (!a.contains(",") || !b.contains(",")) {
            return Double.MAX_VALUE;
        }
        double[] p = Arrays.stream(a.split(",")).mapToDouble(Double::parseDouble).toArray();
        double[] q = Arrays.stream(b.split(",")).mapToDouble(Double::parseDouble).toArray();
        double dLat = Math.toRadians(q[0] - p[0]);
        double dLng = Math.toRadians(q[1] - p[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(p[0])) * Math.cos(Math.toRadians(q[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        synchronized (LOGIN_TIME) {
            return LOGIN_TIME.format(new Date());
        }
    }
}
