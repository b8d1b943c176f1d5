// Stand-in for the app's API server (not the real service): endpoints of the media area. A member's
// own pictures (profile 0, album 3, portraits 5) are rows of table "pictures", movies (profile 0,
// album 3) rows of table "movies"; the uploaded files are kept and served at the URLs the rows give.
// A profile picture's "status" is "ok", or "review" / "ng" when a test plays the reviewer; a
// portrait's is the app's picture_status ("0" sent ... "4" done, "-1"/"-2" send again); nobody
// draws here, so a portrait a test marks done is served from the photo that was sent for it.
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Refusal;
import jp.co.elvirel.happymailapp.stub.ApiStubServer.Request;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

public class MediaEndpoints {

    static final int PROFILE_MAX = 5;

    /** Profile pictures and movies are types 0 and 1; the app only sends 0. */
    static String kind(String type) {
        return type.isEmpty() || type.equals("1") ? "0" : type;
    }

    /** A file of the data folder, served by the stand-in under its own name. */
    static String dataFile(StubState st, String name) throws Exception {
        if (!st.files.containsKey(name)) {
            st.files.put(name, Files.readAllBytes(Paths.get(StartEndpoints.DATA + name)));
        }
        return ApiStubServer.fileUrl(name);
    }

    /** The ids of a delete request: [123], ["12", "34"], [12,34] or 123. */
    static List<String> ids(String raw) {
        List<String> list = new ArrayList<>();
        for (String id : raw.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                list.add(id);
            }
        }
        if (list.isEmpty()) {
            throw new Refusal(1, "削除するものが選ばれていません");
        }
        return list;
    }

    /** The member a list is asked for: "0" (or my own id) is me. */
    static Member owner(StubState st, Member me, String seqId) {
        return seqId.isEmpty() || seqId.equals("0") || seqId.equals(me.seqId) ? me : StartEndpoints.member(st, seqId);
    }

    /** Whether others see the row: published and passed, or for a portrait the done one the profile shows. */
    static boolean shown(JSONObject row, Member m) {
        if ("5".equals(row.optString("picture_type"))) {
            return "4".equals(row.optString("status")) && row.optString("picture_id").equals(m.profile.optString("disclose_caricatur"));
        }
        return "1".equals(row.optString("publish")) && !"review".equals(row.optString("status")) && !"ng".equals(row.optString("status"));
    }

    /** The rows of a member's media of one type, oldest first; others see the shown ones only. */
    static List<JSONObject> rows(StubState st, String table, Member m, String type, boolean own) {
        List<JSONObject> list = new ArrayList<>();
        String field = table.equals("pictures") ? "picture_type" : "movie_type";
        for (JSONObject row : MessageEndpoints.rows(st, table)) {
            if (m.seqId.equals(row.optString("member")) && type.equals(row.optString(field)) && (own || shown(row, m))) {
                list.add(row);
            }
        }
        return list;
    }

    static JSONObject row(StubState st, String table, Member me, String id) {
        String field = table.equals("pictures") ? "picture_id" : "movie_id";
        for (JSONObject row : MessageEndpoints.rows(st, table)) {
            if (id.equals(row.optString(field)) && me.seqId.equals(row.optString("member"))) {
                return row;
            }
        }
        throw new Refusal(2, table.equals("pictures") ? "画像が見つかりません" : "動画が見つかりません");
    }

    static byte[] upload(Request r) {
        byte[] file = r.files.get("upload_file");
        if (file == null || file.length == 0) {
            throw new Refusal(1, "ファイルがありません");
        }
        return file;
    }

    /** Keeps a file for the row: its name and the URLs it is served at. */
    static JSONObject keep(StubState st, JSONObject row, String name, byte[] data) throws Exception {
        st.files.remove(row.optString("file"));
        st.files.put(name, data);
        String url = ApiStubServer.fileUrl(name);
        return row.put("file", name).put("url", url).put("thumbnail_url", row.has("movie_id") ? dataFile(st, "media-movie.png") : url);
    }

    /** A member's new picture or movie (table "pictures" or "movies"); used by the endpoints and by tests. */
    public static JSONObject add(StubState st, Member me, String table, String type, String fileName, byte[] data) throws Exception {
        String id = st.nextId();
        String kind = table.equals("pictures") ? "picture" : "movie";
        JSONObject row = keep(st, new JSONObject().put(kind + "_id", id), kind.charAt(0) + id + "_" + fileName, data)
                .put("member", me.seqId).put(kind + "_type", type).put("publish", "1").put("date", MessageEndpoints.now("yyyy/MM/dd HH:mm"));
        if (kind.equals("picture")) {
            row.put("status", type.equals("5") ? "0" : "ok").put("main", "0");
        }
        st.table(table).add(row);
        return row;
    }

    static JSONObject store(StubState st, Request r, String table, Member me, String type) throws Exception {
        return add(st, me, table, type, r.fileNames.get("upload_file"), upload(r));
    }

    static void remove(StubState st, String table, JSONObject row) {
        st.table(table).remove(row);
        st.files.remove(row.optString("file"));
    }

    /** The member's thumbnail is the main profile picture while it is published. */
    static void thumbnail(StubState st, Member me) throws Exception {
        String url = "";
        for (JSONObject row : rows(st, "pictures", me, "0", true)) {
            if ("1".equals(row.optString("main")) && "1".equals(row.optString("publish"))) {
                url = row.getString("url");
            }
        }
        me.profile.put("member_thumbnail", url);
    }

    /** A row as PictureEntity reads it. */
    static JSONObject picture(JSONObject row, Member m) throws Exception {
        boolean portrait = "5".equals(row.optString("picture_type"));
        boolean done = "4".equals(row.optString("status"));
        return new JSONObject().put("picture_id", row.getString("picture_id")).put("member_seq_id", row.getString("member"))
                .put("picture_type", row.getString("picture_type")).put("picture_date", row.getString("date"))
                .put("thumbnail_url", !portrait || done ? row.getString("thumbnail_url") : "")
                .put("prof_status_main", row.optString("main", "0")).put("prof_status_disp", row.getString("publish"))
                .put("prof_status_ios", "0").put("prof_picture_main", row.optString("main", "0"))
                .put("prof_picture_disp", row.getString("publish")).put("prof_picture_status", row.optString("status"))
                .put("prof_picture_ios_status", "0").put("picture_public", shown(row, m) ? "1" : "0")
                .put("picture_status", row.optString("status")).put("picture_genre", row.optString("genre"));
    }

    static JSONObject listPicture(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String type = kind(r.require("picture_type"));
        if (!type.equals("0") && !type.equals("3") && !type.equals("5")) {
            throw MessageEndpoints.unknownType(type);
        }
        Member m = owner(st, me, r.get("member_seq_id"));
        List<JSONObject> all = new ArrayList<>();
        JSONObject review = null;
        JSONObject ng = null;
        for (JSONObject row : rows(st, "pictures", m, type, m == me)) {
            if ("review".equals(row.optString("status"))) {
                review = row;
            } else if ("ng".equals(row.optString("status"))) {
                ng = row;
            } else {
                all.add(row);
            }
        }
        int offset = MessageEndpoints.num(r.get("offset"), 0);
        int count = MessageEndpoints.num(r.get("count"), 16);
        JSONArray list = new JSONArray();
        for (JSONObject row : all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size()))) {
            list.put(picture(row, m));
        }
        JSONObject o = MessageEndpoints.page(new JSONObject(), all.size(), offset, count)
                .put("picture_list", list).put("available_point", me.points);
        if (type.equals("0")) {
            JSONObject guide = StartEndpoints.data("media-guide.json");
            JSONObject samples = new JSONObject();
            for (int i = 1; i <= 6; i++) {
                samples.put("ng0" + i, dataFile(st, "media-ng.png"));
            }
            o.put("prof_picture_review_thumbnail", review == null ? "" : review.getString("thumbnail_url"))
                    .put("prof_picture_ng", ng == null ? "0" : "1")
                    .put("prof_picture_ng_thumbnail", ng == null ? "" : ng.getString("thumbnail_url"))
                    .put("prof_picture_ng_msg", guide.getString("ng_msg"))
                    .put("prof_reference_ok_img", dataFile(st, "media-ok.png")).put("prof_reference_ng_img", samples)
                    .put("prof_agreement", guide.getString("agreement"));
        }
        return o;
    }

    static JSONObject uploadPicture(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String type = kind(r.get("picture_type"));
        if (type.equals("0")) {
            int held = 0;
            for (JSONObject row : rows(st, "pictures", me, "0", true)) {
                held += "ng".equals(row.optString("status")) ? 0 : 1;
            }
            if (held >= PROFILE_MAX) {
                throw new Refusal(3, "プロフィール写真は" + PROFILE_MAX + "枚までです");
            }
            JSONObject row = store(st, r, "pictures", me, "0").put("main", held == 0 ? "1" : "0");
            thumbnail(st, me);
            return new JSONObject().put("picture_id", row.getString("picture_id"));
        } else if (type.equals("3")) {
            return new JSONObject().put("picture_id", store(st, r, "pictures", me, "3").getString("picture_id"));
        } else if (type.matches("1[0-5]")) {
            // a portrait request (taste 10-15) with a photo: a portrait asked to be sent again gets it anew
            String id = r.get("picture_id");
            for (JSONObject row : rows(st, "pictures", me, "5", true)) {
                if (row.getString("picture_id").equals(id) && row.optString("status").startsWith("-")) {
                    keep(st, row, "p" + st.nextId() + "_" + r.fileNames.get("upload_file"), upload(r)).put("status", "0");
                    return new JSONObject().put("picture_id", id);
                }
            }
            if ("1".equals(me.profile.optString("member_sex"))) {
                // men pay for the taste they chose (prepare_action 40-45)
                MessageEndpoints.pay(st, me, String.valueOf(Integer.parseInt(type) + 30), "0", id);
            }
            JSONObject row = store(st, r, "pictures", me, "5");
            row.put("genre", type).put("source", id);
            return new JSONObject().put("picture_id", row.getString("picture_id"));
        }
        throw MessageEndpoints.unknownType(type);
    }

    static JSONObject pictureUrl(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String type = kind(r.require("picture_type"));
        Member m = owner(st, me, r.get("member_seq_id"));
        JSONObject row = row(st, "pictures", m, r.require("picture_id"));
        if (!type.equals(row.getString("picture_type")) || (m != me && !shown(row, m))) {
            throw new Refusal(2, "画像が見つかりません");
        }
        if (type.equals("5") && !"4".equals(row.optString("status"))) {
            throw new Refusal(3, "似顔絵はまだ完成していません");
        }
        return new JSONObject().put("picture_url", row.getString("url")).put("available_point", me.points);
    }

    static JSONObject uploadMovie(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        String type = kind(r.get("movie_type"));
        if (type.equals("0") && rows(st, "movies", me, "0", true).size() >= PROFILE_MAX) {
            throw new Refusal(3, "プロフィール動画は" + PROFILE_MAX + "本までです");
        }
        if (!type.equals("0") && !type.equals("3")) {
            throw MessageEndpoints.unknownType(type);
        }
        return new JSONObject().put("movie_id", store(st, r, "movies", me, type).getString("movie_id"));
    }

    static JSONObject movieUrl(StubState st, Request r) throws Exception {
        Member me = StartEndpoints.self(st, r);
        Member m = owner(st, me, r.get("member_seq_id"));
        JSONObject row = row(st, "movies", m, r.require("movie_id"));
        if (!kind(r.get("movie_type")).equals(row.getString("movie_type")) || (m != me && !shown(row, m))) {
            throw new Refusal(2, "動画が見つかりません");
        }
        return new JSONObject().put("movie_url", row.getString("url")).put("available_point", me.points);
    }

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        // list_picture, upload_picture, get_picture_url, upload_movie and get_movie_url are registered
        // by MessageEndpoints, whose default branches hand this area's types to the methods above.
        s.on("get_picture_detail.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject row = row(st, "pictures", me, r.require("picture_id"));
            return new JSONObject().put("picture_url", row.getString("url"))
                    .put("btn_main_flg", "1".equals(row.optString("main")) ? "0" : "1")
                    .put("btn_disp_flg", "1".equals(row.optString("publish")) ? "0" : "1");
        });
        s.on("update_picture.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String update = r.require("update_type");
            if (update.equals("4")) {
                // the notice of a refused picture is read: the refused picture goes
                for (JSONObject row : rows(st, "pictures", me, "0", true)) {
                    if ("ng".equals(row.optString("status"))) {
                        remove(st, "pictures", row);
                    }
                }
                return new JSONObject();
            }
            JSONObject row = row(st, "pictures", me, r.require("picture_id"));
            if (!"ok".equals(row.optString("status"))) {
                throw new Refusal(3, "審査中の画像は変更できません");
            }
            switch (update) {
                case "1":
                    for (JSONObject other : rows(st, "pictures", me, "0", true)) {
                        other.put("main", "0");
                    }
                    row.put("main", "1");
                    break;
                case "2":
                    row.put("publish", "1");
                    break;
                case "3":
                    row.put("publish", "0");
                    break;
                default:
                    throw MessageEndpoints.unknownType(update);
            }
            thumbnail(st, me);
            return new JSONObject();
        });
        s.on("delete_picture.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String type = kind(r.require("picture_type"));
            List<JSONObject> found = new ArrayList<>();
            for (String id : ids(r.require("picture_id"))) {
                if ("5".equals(type) && isPost(st, me, id)) {
                    // the board's edit screen takes the photo off its own post with the post's id
                    BoardEndpoints.post(st, id).remove("photo");
                    continue;
                }
                JSONObject row = row(st, "pictures", me, id);
                if (!type.equals(row.getString("picture_type"))) {
                    throw new Refusal(2, "画像が見つかりません");
                }
                found.add(row);
            }
            for (JSONObject row : found) {
                remove(st, "pictures", row);
            }
            List<JSONObject> left = rows(st, "pictures", me, "0", true);
            boolean main = false;
            for (JSONObject row : left) {
                main |= "1".equals(row.optString("main"));
            }
            for (JSONObject row : left) {
                if (!main && "ok".equals(row.optString("status"))) {
                    row.put("main", "1");
                    main = true;
                }
            }
            thumbnail(st, me);
            return new JSONObject();
        });
        s.on("list_movie.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String type = kind(r.require("movie_type"));
            List<JSONObject> all = rows(st, "movies", owner(st, me, r.get("member_seq_id")), type, true);
            int offset = MessageEndpoints.num(r.get("offset"), 0);
            int count = MessageEndpoints.num(r.get("count"), 16);
            JSONArray list = new JSONArray();
            for (JSONObject row : all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size()))) {
                list.put(new JSONObject().put("movie_id", row.getString("movie_id")).put("thumbnail_url", row.getString("thumbnail_url")));
            }
            return MessageEndpoints.page(new JSONObject(), all.size(), offset, count)
                    .put("movie_list", list).put("available_point", me.points);
        });
        s.on("delete_movie.php", r -> {
            Member me = StartEndpoints.self(st, r);
            String type = kind(r.require("movie_type"));
            List<JSONObject> found = new ArrayList<>();
            for (String id : ids(r.require("movie_id"))) {
                JSONObject row = row(st, "movies", me, id);
                if (!type.equals(row.getString("movie_type"))) {
                    throw new Refusal(2, "動画が見つかりません");
                }
                found.add(row);
            }
            for (JSONObject row : found) {
                remove(st, "movies", row);
            }
            return new JSONObject();
        });
    }

    private static boolean isPost(StubState st, Member me, String id) {
        for (JSONObject p : ListEndpoints.rows(st, "billboards")) {
            if (p.optString("billboard_id").equals(id) && me.seqId.equals(p.optString("member_seq_id"))) {
                return true;
            }
        }
        return false;
    }
}
