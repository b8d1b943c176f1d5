// Stand-in for the app's API server (not the real service): the state it keeps in memory.
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubState {

    /** A member of the stand-in service. */
    public static class Member {
        public String seqId;
        public String loginId;
        public String password;
        public String deviceId;
        public String token;
        public String status = "1";
        public String snsId;
        public String pushToken;
        public String onetimeToken;
        /** "1" when the next login offers the login bonus or login type dialog. */
        public String loginBonus = "0";
        public String loginType = "0";
        public int points = 100;
        /** Age attestation accepted. */
        public boolean attested;
        public final List<String> tutorialPages = new ArrayList<>();
        /** Profile fields by the names the app reads (member_nickname, member_sex, ...). */
        public final JSONObject profile = new JSONObject();
    }

    public final Map<String, Member> members = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    /** Start-up settings that get_startup_info hands out; a test may change them. */
    public JSONObject startup = new JSONObject();
    public final List<String> crashReports = new ArrayList<>();
    /** Rows that the areas keep (posts, messages, actions, memos ...), by table name. */
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    private int nextSeq = 1000;

    public synchronized void clear() {
        members.clear();
        files.clear();
        pages.clear();
        crashReports.clear();
        tables.clear();
        startup = new JSONObject();
        nextSeq = 1000;
        StartEndpoints.defaults(this);
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    public synchronized String nextId() {
        return String.valueOf(++nextSeq);
    }

    public Member memberByToken(String token) {
        for (Member m : members.values()) {
            if (m.token != null && m.token.equals(token)) {
                return m;
            }
        }
        return null;
    }

    public Member memberByDevice(String deviceId) {
        for (Member m : members.values()) {
            if (deviceId != null && deviceId.equals(m.deviceId)) {
                return m;
            }
        }
        return null;
    }

    public List<Member> others(Member self) {
        List<Member> list = new ArrayList<>();
        for (Member m : members.values()) {
            if (m != self && "1".equals(m.status)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Unread counts for get_badge_number; areas that keep such things add them here. */
    int badge(Member me, String key) {
        if ("support".equals(key)) {
            return SettingEndpoints.unreadReplies(this, me);
        }
        return "message".equals(key) ? MessageEndpoints.unread(this, me) : ListEndpoints.badge(this, me, key);
    }

    String pageBody(String name) {
        String body = pages.get(name);
        return body == null ? "" : body;
    }
}
