// Stand-in for the app's API server (not the real service): endpoints of the list area: footprints and
// likes, the hidden and block lists, reports, memos and their categories, notices.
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

/**
 * Serves the list-area requests from in-memory tables in StubState, where each row is a JSONObject
 * owned by a member through its "from" or "member" field; register binds each handler to its
 * endpoint name and also adds the footprint and like builders to ProfileEndpoints.LIST_PROFILE.
 * Marking footprints or likes as read, or deleting them from a list, leaves the event rows in
 * place and appends a mark to list_marks carrying the next id from st.nextId(). footLikes then
 * treats an event as read, or drops it, when its id is at or below the newest matching mark, and
 * keeps only the latest event per other member. It returns those newest first, and list_profile
 * and the unread badge counts are built from that result. The hidden, block, memo and notice lists
 * are also reversed to newest first and sliced by page using the request's offset and count, while
 * a member's memo categories are created from list-master.json the first time any call needs them.
 */
public class ListEndpoints {

    /** target_type of delete_eachlist and update_read_on: likes and footprints. */
    static final String LIKES = "1";
    static final String FOOTPRINTS = "2";

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The ids of a list as the app sends it: "[12,34]", "12" or ["12"]. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    static List<JSONObject> rows(StubState st, String table) {
        List<JSONObject> t = st.table(table);
        synchronized (t) {
            return new ArrayList<>(t);
        }
    }

    /** The rows of a member: "from" in memos, nowatch and deny (others read those), "member" elsewhere. */
    static List<JSONObject> mine(StubState st, String table, Member me) {
        String owner = table.matches("memos|nowatch|deny") ? "from" : "member";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(st, table)) {
            if (me.seqId.equals(row.optString(owner))) {
                list.add(row);
            }
        }
        return list;
    }

    /** The newest mark a member has set (read all, delete from a list): rows up to it are read or gone. */
    static long mark(StubState st, Member me, String key) {
        long id = 0;
        for (JSONObject row : mine(st, "list_marks", me)) {
            if (key.equals(row.optString("key"))) {
                id = Math.max(id, row.optLong("id"));
            }
        }
        return id;
    }

    static void setMark(StubState st, Member me, String key) throws Exception {
        st.table("list_marks").add(new JSONObject().put("member", me.seqId).put("key", key).put("id", st.nextId()));
    }

    /** update_read_on for likes (1) and footprints (2): all received so far are read. */
    static JSONObject readOn(StubState st, Member me, String target) throws Exception {
        setMark(st, me, "read_" + target);
        return new JSONObject();
    }

    /** Records a footprint: a member opened another's profile. */
    public static void footprint(StubState st, Member from, Member to) throws Exception {
        if (from != to) {
            st.table("footprints").add(new JSONObject().put("id", st.nextId()).put("from", from.seqId)
                    .put("to", to.seqId).put("date", now("yyyy/MM/dd HH:mm:ss")));
        }
    }

    /** Footprints or likes (set_action type 1) received or left, newest per other member first. */
    static List<JSONObject> footLikes(StubState st, Member me, String target, boolean received) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        if (FOOTPRINTS.equals(target)) {
            events = rows(st, "footprints");
        } else {
            for (JSONObject row : rows(st, "actions")) {
                if ("1".equals(row.optString("action_type"))) {
                    events.add(row);
                }
            }
        }
        String listType = received ? "1" : "2";
        long read = mark(st, me, "read_" + target);
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject e : events) {
            String self = e.optString(received ? "to" : "from");
            String other = e.optString(received ? "from" : "to");
            Member m = st.members.get(other);
            if (!me.seqId.equals(self) || m == null || !"1".equals(m.status)
                    || e.optLong("id") <= mark(st, me, "hide_" + target + "_" + listType + "_" + other)) {
                continue;
            }
            String date = e.optString("date");
            JSONObject row = new JSONObject().put("member", m.seqId).put("action_updated_on", date.length() == 16 ? date + ":00" : date)
                    .put("opened_on", !received || e.optLong("id") <= read ? "1" : "0");
            latest.remove(other);
            latest.put(other, row);
        }
        List<JSONObject> list = new ArrayList<>(latest.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** list_profile for footprints (action_type 10) and likes (1); direction "2" received, "1" own. */
    public static JSONObject footLikeList(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String target = "10".equals(r.require("action_type")) ? FOOTPRINTS : LIKES;
        if (!r.get("direction").matches("[12]")) {
            throw new Refusal(1, "一覧の向きが正しくありません");
        }
        boolean received = "2".equals(r.get("direction"));
        List<JSONObject> list = footLikes(st, me, target, received);
        JSONArray fields = new JSONArray(r.get("field_list").isEmpty() ? "[]" : r.get("field_list"));
        int offset = number(r.get("offset"), 0);
        int count = number(r.get("count"), 10);
        JSONArray page = new JSONArray();
        for (JSONObject row : list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size()))) {
            Member m = st.members.get(row.getString("member"));
            JSONObject all = ProfileEndpoints.row(st, me, m).put("action_updated_on", row.get("action_updated_on"))
                    .put("opened_on", row.get("opened_on"));
            JSONObject p = new JSONObject();
            for (String always : new String[]{"member_seq_id", "member_thumbnail", "member_location", "member_distance"}) {
                p.put(always, all.get(always));
            }
            for (int i = 0; i < fields.length(); i++) {
                if (all.has(fields.getString(i))) {
                    p.put(fields.getString(i), all.get(fields.getString(i)));
                }
            }
            page.put(p);
        }
        int all = 0;
        int today = 0;
        for (JSONObject e : target.equals(FOOTPRINTS) ? rows(st, "footprints") : rows(st, "actions")) {
            if (me.seqId.equals(e.optString("to")) && (target.equals(FOOTPRINTS) || "1".equals(e.optString("action_type")))) {
                all++;
                today += e.optString("date").startsWith(now("yyyy/MM/dd")) ? 1 : 0;
            }
        }
        return new JSONObject().put("profile_list", page).put("all_count", String.valueOf(list.size()))
                .put("all_act_count", String.valueOf(all)).put("today_act_count", String.valueOf(today))
                .put("query_set", "0").put("point_service_flg", "0").put("point_service_msg", "");
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Unread counts of get_badge_number: footprints, likes and notices. */
    public static int badge(StubState st, Member me, String key) {
        try {
            int n = 0;
            if ("ashiato".equals(key) || "like".equals(key)) {
                for (JSONObject row : footLikes(st, me, "ashiato".equals(key) ? FOOTPRINTS : LIKES, true)) {
                    n += "0".equals(row.getString("opened_on")) ? 1 : 0;
                }
            } else if ("info".equals(key)) {
                for (JSONObject row : mine(st, "info", me)) {
                    n += "0".equals(row.getString("opened_on")) ? 1 : 0;
                }
            }
            return n;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject master() throws Exception {
        return StartEndpoints.data("list-master.json");
    }

    /** The member's ten memo categories, numbered 1 to 10; made from the master data at first use. */
    static List<JSONObject> categories(StubState st, Member me) throws Exception {
        List<JSONObject> t = st.table("memocategories");
        synchronized (t) {
            if (mine(st, "memocategories", me).isEmpty()) {
                JSONArray seed = master().getJSONArray("memocategory");
                for (int i = 0; i < seed.length(); i++) {
                    t.add(new JSONObject().put("member", me.seqId).put("memocategory_no", String.valueOf(i + 1))
                            .put("memocategory_img", seed.getJSONObject(i).getString("img"))
                            .put("memocategory_name", seed.getJSONObject(i).getString("name")));
                }
            }
        }
        return mine(st, "memocategories", me);
    }

    static JSONObject memo(StubState st, Member me, String other) {
        for (JSONObject row : mine(st, "memos", me)) {
            if (other.equals(row.optString("member_seq_id"))) {
                return row;
            }
        }
        return null;
    }

    static JSONObject category(String no, String img, String name, int count) throws Exception {
        return new JSONObject().put("memocategory_no", no).put("memocategory_img", img)
                .put("memocategory_file_name", "").put("memocategory_name", name)
                .put("memocategory_count", String.valueOf(count));
    }

    /** A row of the hidden, block and memo lists, as ListMemoEntity reads it. */
    static JSONObject memoRow(StubState st, Member me, Member m, String date) throws Exception {
        JSONObject memo = memo(st, me, m.seqId);
        String icon = "";
        if (memo != null) {
            for (JSONObject c : categories(st, me)) {
                if (c.getString("memocategory_no").equals(memo.getString("memocategory_no"))) {
                    icon = c.getString("memocategory_img");
                }
            }
        }
        return new JSONObject().put("member_date", date).put("member_name", m.profile.optString("member_nickname"))
                .put("member_sex", m.profile.optString("member_sex"))
                .put("member_age", age(m)).put("member_residence", residence(m)).put("member_thumbnail", StartEndpoints.thumbnail(m))
                .put("member_seq_id", m.seqId).put("member_memo", memo == null ? "" : memo.getString("body"))
                .put("member_memocategory_no", icon);
    }

    /** The member's age as the app shows it where the server sends a text. */
    static String age(Member m) throws Exception {
        return master().getJSONObject("ages").optString(m.profile.optString("member_age"));
    }

    /** The member's prefecture by name (the area master keys it by number and by "A" and number). */
    static String residence(Member m) throws Exception {
        String residence = m.profile.optString("member_residence");
        JSONArray areas = StartEndpoints.data("area.json").getJSONArray("area1");
        for (int i = 0; i < areas.length(); i++) {
            JSONObject a = areas.getJSONObject(i);
            if (a.getString("in_area_no").equals(residence) || a.getString("area_no").equals(residence)) {
                return a.getString("area_name");
            }
        }
        return residence;
    }

    /** One page of rows: offset and count from the request, page and pages as the app reads them. */
    static JSONObject page(List<JSONObject> list, Request r, String key) throws Exception {
        int offset = number(r.get("offset"), 0);
        int count = Math.max(number(r.get("count"), 15), 1);
        JSONArray rows = new JSONArray();
        for (JSONObject row : list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size()))) {
            rows.put(row);
        }
        return new JSONObject().put(key, rows).put("page", String.valueOf(offset / count))
                .put("pages", String.valueOf((list.size() + count - 1) / count));
    }

    /** nowatchlist / denylist: the members put on the list, newest first. */
    static JSONObject memberList(StubState st, Request r, String table, String key) throws Exception {
        Member me = StartEndpoints.self(st, r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : mine(st, table, me)) {
            Member m = st.members.get(row.getString("member_seq_id"));
            if (m != null && "1".equals(m.status)) {
                list.add(0, memoRow(st, me, m, row.getString("date")));
            }
        }
        return page(list, r, key).put(key + "_msg", String.format(master().getString(key + "_msg"), list.size()))
                .put(key + "_msg_detail", "");
    }

    /** update_nowatchlist / update_denylist: update_type "1" adds the members, "2" removes them. */
    static JSONObject updateList(StubState st, Request r, String table) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String type = r.require("update_type");
        if (!type.matches("[12]")) {
            throw new Refusal(1, "更新種別が正しくありません");
        }
        List<String> ids = ids(r.require("member_seq_id"));
        for (String id : ids) {
            StartEndpoints.member(st, id);
        }
        List<JSONObject> t = st.table(table);
        synchronized (t) {
            for (String id : ids) {
                t.removeIf(row -> me.seqId.equals(row.optString("from")) && id.equals(row.optString("member_seq_id")));
                if ("1".equals(type)) {
                    t.add(new JSONObject().put("from", me.seqId).put("member_seq_id", id).put("date", now("yyyy/MM/dd HH:mm")));
                }
            }
        }
        return new JSONObject();
    }

    /** Makes a notice for a member (the operator's side of list_info). */
    public static JSONObject notice(StubState st, Member to, String subject, String body) throws Exception {
        String id = st.nextId();
        JSONObject row = new JSONObject().put("member", to.seqId).put("seq_id", id).put("info_seq_id", id)
                .put("from_member_seq_id", "0").put("to_member_seq_id", to.seqId).put("info_subject", subject)
                .put("info_body", body).put("info_body_s", subject).put("info_type", "0")
                .put("member_nickname", master().getString("info_sender")).put("member_seq_id", "0")
                .put("member_sex", "").put("member_age", "").put("member_thumbnail", "")
                .put("created_on", now("yyyy-MM-dd HH:mm:ss")).put("opened_on", "0");
        st.table("info").add(row);
        return row;
    }

    static JSONObject info(StubState st, Member me, String id) {
        for (JSONObject row : mine(st, "info", me)) {
            if (id.equals(row.optString("info_seq_id"))) {
                return row;
            }
        }
        throw new Refusal(2, "お知らせが見つかりません");
    }

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        s.on("delete_eachlist.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String target = r.require("target_type");
            String listType = r.require("target_list_type");
            if (!target.matches("[12]") || !listType.matches("[12]") || !"1".equals(r.get("delete_type"))) {
                throw new Refusal(1, "削除の種別が正しくありません");
            }
            for (String id : ids(r.require("member_seq_id"))) {
                setMark(st, me, "hide_" + target + "_" + listType + "_" + id);
            }
            return new JSONObject();
        });
        ProfileEndpoints.LIST_PROFILE.put("10", r -> footLikeList(st, r));
        ProfileEndpoints.LIST_PROFILE.put("1", r -> footLikeList(st, r));
        s.on("nowatchlist.php", r -> memberList(st, r, "nowatch", "nowatch"));
        s.on("denylist.php", r -> memberList(st, r, "deny", "deny"));
        s.on("update_nowatchlist.php", r -> updateList(st, r, "nowatch"));
        s.on("update_denylist.php", r -> updateList(st, r, "deny"));
        s.on("send_tuhou.php", r -> {
            Member me = StartEndpoints.self(st, r);
            Member to = StartEndpoints.member(st, r.require("to_member_seq_id"));
            st.table("reports").add(new JSONObject().put("member", me.seqId).put("other", to.seqId)
                    .put("display_from", r.get("display_from")).put("message_seq_id", r.get("message_seq_id"))
                    .put("category", r.require("tuhou_list")).put("reason", r.require("tuhou_reason"))
                    .put("date", now("yyyy/MM/dd HH:mm")));
            return new JSONObject();
        });
        s.on("memocategorylist.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String target = r.require("target_type");
            List<JSONObject> memos = mine(st, "memos", me);
            JSONArray list = new JSONArray();
            if ("1".equals(target)) {
                list.put(category("0", "", master().getString("memocategory_all"), memos.size()));
            } else if ("3".equals(target)) {
                list.put(category("0", "◎", master().getString("memocategory_none"), 0));
            } else if (!"2".equals(target)) {
                throw new Refusal(1, "カテゴリーの種別が正しくありません");
            }
            for (JSONObject c : categories(st, me)) {
                int count = 0;
                for (JSONObject memo : memos) {
                    count += c.getString("memocategory_no").equals(memo.getString("memocategory_no")) ? 1 : 0;
                }
                list.put(category(c.getString("memocategory_no"), c.getString("memocategory_img"),
                        c.getString("memocategory_name"), count));
            }
            return new JSONObject().put("memocategory", list).put("memocategory_msg", master().getString("memocategory_msg"));
        });
        s.on("update_memocategorylist.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONArray sent = new JSONArray(r.require("memocategory"));
            List<JSONObject> mine = categories(st, me);
            for (int i = 0; i < sent.length(); i++) {
                JSONObject c = sent.getJSONObject(i);
                JSONObject row = null;
                for (JSONObject m : mine) {
                    row = m.getString("memocategory_no").equals(c.optString("memocategory_no")) ? m : row;
                }
                if (row == null) {
                    throw new Refusal(2, "カテゴリーが見つかりません");
                }
                row.put("memocategory_img", c.optString("memocategory_img")).put("memocategory_name", c.optString("memocategory_name"));
            }
            return new JSONObject();
        });
        s.on("edit_memo.php", r -> {
            Member me = StartEndpoints.self(st, r);
            Member m = StartEndpoints.member(st, r.require("member_seq_id"));
            JSONObject memo = memo(st, me, m.seqId);
            return new JSONObject().put("memo", new JSONArray().put(new JSONObject().put("member_seq_id", m.seqId)
                    .put("body", memo == null ? "" : memo.getString("body"))
                    .put("memocategory_no", memo == null ? "0" : memo.getString("memocategory_no"))));
        });
        s.on("writing_memo.php", r -> {
            Member me = StartEndpoints.self(st, r);
            Member m = StartEndpoints.member(st, r.require("member_seq_id"));
            String no = r.get("memocategory_no");
            no = no.isEmpty() || "-1".equals(no) || "null".equals(no) ? "0" : no;
            boolean known = "0".equals(no);
            for (JSONObject c : categories(st, me)) {
                known |= c.getString("memocategory_no").equals(no);
            }
            if (!known) {
                throw new Refusal(2, "カテゴリーが見つかりません");
            }
            List<JSONObject> t = st.table("memos");
            synchronized (t) {
                t.removeIf(row -> me.seqId.equals(row.optString("from")) && m.seqId.equals(row.optString("member_seq_id")));
                if (!r.get("body").isEmpty() || !"0".equals(no)) {
                    t.add(new JSONObject().put("from", me.seqId).put("member_seq_id", m.seqId).put("body", r.get("body"))
                            .put("memocategory_no", no).put("date", now("yyyy/MM/dd HH:mm")));
                }
            }
            return new JSONObject();
        });
        s.on("memolist.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String no = r.get("memocategory_no");
            String word = r.get("memosearch_word");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject memo : mine(st, "memos", me)) {
                Member m = st.members.get(memo.getString("member_seq_id"));
                if (m != null && (no.isEmpty() || "0".equals(no) || no.equals(memo.getString("memocategory_no")))
                        && (memo.getString("body").contains(word) || m.profile.optString("member_nickname").contains(word))) {
                    list.add(0, memoRow(st, me, m, memo.getString("date")));
                }
            }
            return page(list, r, "memo").put("memo_msg", String.format(master().getString("memo_msg"), list.size()))
                    .put("memo_msg_detail", "");
        });
        s.on("delete_memo.php", r -> {
            Member me = StartEndpoints.self(st, r);
            if (!"1".equals(r.get("delete_type"))) {
                throw new Refusal(1, "削除の種別が正しくありません");
            }
            List<String> ids = ids(r.require("member_seq_id"));
            st.table("memos").removeIf(row -> me.seqId.equals(row.optString("from")) && ids.contains(row.optString("member_seq_id")));
            return new JSONObject();
        });
        s.on("list_info.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String id = r.get("info_seq_id");
            if (!id.isEmpty()) {
                return new JSONObject().put("info_list", new JSONArray().put(info(st, me, id).put("opened_on", "1")));
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : mine(st, "info", me)) {
                list.add(0, row);
            }
            return page(list, r, "info_list").put("all_count", String.valueOf(list.size())).put("per_page", r.get("count"));
        });
        s.on("delete_info.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject row = info(st, me, r.require("info_seq_id"));
            st.table("info").remove(row);
            return new JSONObject();
        });
    }
}
