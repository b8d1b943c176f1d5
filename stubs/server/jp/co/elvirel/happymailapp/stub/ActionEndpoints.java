// Stand-in for the app's API server (not the real service): prepare_action and set_action, the
// point and attestation gate in front of the actions that cost points.
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONObject;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Request;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

public class ActionEndpoints {

    static final String NOT_ENOUGH_POINTS = "37";
    static final String NEEDS_ATTESTATION = "38";

    /** The rule of an action type from data/actions.json; free and open to all when absent. */
    static JSONObject rule(String actionType) throws Exception {
        JSONObject rule = StartEndpoints.data("actions.json").optJSONObject(actionType);
        return rule == null ? new JSONObject() : rule;
    }

    /** What the gate says about this action for this member: "0", 37 or 38. */
    static JSONObject check(Member me, String actionType) throws Exception {
        JSONObject rule = rule(actionType);
        int cost = rule.optInt("point");
        JSONObject o = new JSONObject().put("require_point", String.valueOf(cost))
                .put("available_point", String.valueOf(me.points)).put("require_msg", "");
        if (rule.optBoolean("attestation") && !me.attested) {
            o.put("require_type", NEEDS_ATTESTATION).put("require_msg", "年齢確認が必要です");
        } else if (me.points < cost) {
            o.put("require_type", NOT_ENOUGH_POINTS)
                    .put("require_msg", "ポイントが不足しています。必要: " + cost + "pt 残り: " + me.points + "pt");
        } else {
            o.put("require_type", "0");
        }
        return o;
    }

    /** Takes the action's points and records the action; answers as check() does. */
    public static JSONObject act(StubState st, Member me, String actionType, String memberSeqId, String targetId) throws Exception {
        JSONObject o = check(me, actionType);
        if (!"0".equals(o.getString("require_type"))) {
            return o;
        }
        int cost = rule(actionType).optInt("point");
        synchronized (me) {
            me.points -= cost;
        }
        JSONObject row = new JSONObject().put("id", st.nextId()).put("from", me.seqId).put("to", memberSeqId)
                .put("action_type", actionType).put("target_id", targetId).put("point", cost)
                .put("date", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new java.util.Date()));
        st.table("actions").add(row);
        return o.put("available_point", String.valueOf(me.points));
    }

    static void register(ApiStubServer s) {
        final StubState st = s.state;
        s.on("prepare_action.php", r -> check(StartEndpoints.self(st, r), r.require("action_type")));
        s.on("set_action.php", r -> act(st, StartEndpoints.self(st, r), r.require("action_type"),
                r.get("member_seq_id"), r.get("target_id")));
    }
}
