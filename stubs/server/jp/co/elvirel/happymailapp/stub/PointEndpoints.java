// Stand-in for the app's API server (not the real service): endpoints of the point area (age
// attestation, the point shop and the point histories).
package jp.co.elvirel.happymailapp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.elvirel.happymailapp.stub.ApiStubServer.Refusal;
import jp.co.elvirel.happymailapp.stub.ApiStubServer.Request;
import jp.co.elvirel.happymailapp.stub.StubState.Member;

public class PointEndpoints {

    static JSONObject shop() throws Exception {
        return StartEndpoints.data("point-shop.json");
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(new java.util.Date());
    }

    /** The item on sale with this key (seq_id or product_id); refused when there is none. */
    static JSONObject item(String key, String value) throws Exception {
        JSONArray items = shop().getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        throw new Refusal(30, "商品が見つかりません");
    }

    static JSONObject row(StubState st, String table, String key, String value) {
        for (JSONObject row : st.table(table)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table whose column names this member, newest first. */
    static List<JSONObject> mine(StubState st, String table, String column, Member me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : st.table(table)) {
            if (row.optString(column).equals(me.seqId)) {
                list.add(row);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** One page of a history, newest first, as offset and count ask. */
    static JSONObject page(Request r, List<JSONObject> rows, String listKey, String notice) throws Exception {
        int offset = Integer.parseInt(r.require("offset"));
        int count = Integer.parseInt(r.require("count"));
        if (offset < 0 || count < 1) {
            throw new Refusal(35, "取得範囲が正しくありません");
        }
        JSONArray list = new JSONArray();
        for (int i = offset; i < Math.min(offset + count, rows.size()); i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("notice_msg", notice).put("all_count", String.valueOf(rows.size()))
                .put("per_page", String.valueOf(count)).put("page", String.valueOf(offset / count + 1))
                .put("pages", String.valueOf((rows.size() + count - 1) / count)).put(listKey, list);
    }

    /** Points granted for a verified store order; kept as a row of the member's purchase history. */
    public static JSONObject grant(StubState st, Member me, JSONObject item, String receipt, String currency) throws Exception {
        synchronized (me) {
            me.points += item.getInt("product_point");
        }
        JSONObject row = new JSONObject().put("seq_id", st.nextId()).put("member", me.seqId)
                .put("producitem_typet_id", item.getString("seq_id")).put("item_price", item.getString("product_price"))
                .put("item_point", item.getString("product_point")).put("item_description", item.getString("product_title"))
                .put("receipt", receipt).put("currency", currency).put("created_on", now()).put("updated_on", now());
        st.table("purchases").add(row);
        return row;
    }

    /** The pages of the point shop that the app's web views show. */
    static void pages(StubState st) {
        try {
            st.pages.put("pmenu", "<p><a href=\"" + ApiStubServer.pageUrl("pmenu") + "?IN_APP_PURCHASE\">ポイントを購入する</a></p>"
                    + "<p><a href=\"http://act.pointshop.example/70\">ポイント購入履歴</a></p>");
            StringBuilder b = new StringBuilder();
            JSONArray items = shop().getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                b.append("<p><a href=\"").append(ApiStubServer.BASE).append("/api/7.1.0/wv_point_purchase.php?product_id=")
                        .append(item.getString("product_id")).append("\">").append(item.getString("product_title"))
                        .append(" ").append(item.getString("product_price")).append("円</a></p>");
            }
            st.pages.put("wv_point_purchase.php", b.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(ApiStubServer s) {
        final StubState st = s.state;

        s.on("check_attestation.php", r -> {
            Member me = StartEndpoints.self(st, r);
            boolean waiting = !me.attested && row(st, "attestations", "member", me.seqId) != null;
            return new JSONObject().put("attestation_on", me.attested ? "1" : "0").put("attestation_wait", waiting ? "1" : "0");
        });
        s.on("send_attestation.php", r -> {
            Member me = StartEndpoints.self(st, r);
            if (me.attested) {
                throw new Refusal(31, "年齢確認は済んでいます");
            }
            JSONObject row = new JSONObject().put("id", st.nextId()).put("member", me.seqId).put("created_on", now());
            JSONArray files = new JSONArray();
            for (int n = 1; n <= 3; n++) {
                byte[] data = r.files.get("file_data_" + n);
                if (data != null) {
                    String name = "attestation_" + row.getString("id") + "_" + n + "_" + r.get("file_title_" + n);
                    st.files.put(name, data);
                    files.put(name);
                }
            }
            if (files.length() == 0) {
                throw new Refusal(1, "画像が選択されていません");
            }
            st.table("attestations").add(row.put("files", files));
            return new JSONObject();
        });
        s.on("list_purchase_item.php", r -> {
            StartEndpoints.self(st, r);
            String storeType = r.require("store_type");
            JSONArray items = shop().getJSONArray("items");
            JSONArray list = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("store_type").equals(storeType)) {
                    list.put(items.getJSONObject(i));
                }
            }
            return new JSONObject().put("item_list", list);
        });
        s.on("purchase_point_log.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject item = item("seq_id", r.require("item_type"));
            st.table("purchase_logs").add(new JSONObject().put("member", me.seqId).put("item_type", item.getString("seq_id"))
                    .put("store_type", r.require("store_type")).put("created_on", now()));
            return new JSONObject();
        });
        s.on("verify_purchase.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject order;
            try {
                order = new JSONObject(r.require("signed_data"));
            } catch (org.json.JSONException e) {
                throw new Refusal(32, "購入情報を確認できませんでした");
            }
            JSONObject item = item("product_id", order.optString("productId"));
            String orderId = order.optString("orderId");
            boolean logged = false;
            for (JSONObject log : mine(st, "purchase_logs", "member", me)) {
                logged |= log.getString("item_type").equals(item.getString("seq_id"));
            }
            if (orderId.isEmpty() || order.optInt("purchaseState", -1) != 0 || !logged || row(st, "orders", "order", orderId) != null) {
                throw new Refusal(32, "購入情報を確認できませんでした");
            }
            st.table("orders").add(new JSONObject().put("order", orderId).put("member", me.seqId)
                    .put("product_id", item.getString("product_id")).put("signature", r.get("signature")).put("granted", false));
            return new JSONObject();
        });
        s.on("purchase_point.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject item = item("seq_id", r.require("item_type"));
            JSONObject order = row(st, "orders", "order", r.require("receipt"));
            if (order == null || !order.getString("member").equals(me.seqId) || !order.getString("product_id").equals(item.getString("product_id"))) {
                throw new Refusal(33, "購入の確認が済んでいません");
            }
            synchronized (order) {
                if (order.getBoolean("granted")) {
                    throw new Refusal(34, "この購入のポイントは付与済みです");
                }
                order.put("granted", true);
            }
            grant(st, me, item, order.getString("order"), r.get("purchase_currency"));
            return new JSONObject().put("available_point", String.valueOf(me.points));
        });
        s.on("list_purchase_log.php", r -> {
            Member me = StartEndpoints.self(st, r);
            return page(r, mine(st, "purchases", "member", me), "purchase_log", shop().getString("purchase_notice"));
        });
        s.on("list_use_point_log.php", r -> {
            Member me = StartEndpoints.self(st, r);
            JSONObject names = shop().getJSONObject("use");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject action : mine(st, "actions", "from", me)) {
                if (action.optInt("point") > 0) {
                    rows.add(new JSONObject().put("seq_id", action.getString("id")).put("use_point", "-" + action.getInt("point") + "pt")
                            .put("use_point_description", names.optString(action.getString("action_type"), "ポイント利用"))
                            .put("created_on", action.getString("date")).put("updated_on", action.getString("date")));
                }
            }
            return page(r, rows, "use_point", shop().getString("use_notice"));
        });
    }
}
