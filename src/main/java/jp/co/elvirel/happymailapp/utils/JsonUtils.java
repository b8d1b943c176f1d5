/*
 * Builds and parses small JSON payloads: one method flattens a JSON array of objects into an
 * ordered string map, three wrap given values in org.json objects, and one joins the selected
 * member ids into a braced string. In the four JSON methods, a JSON error is logged and the map or
 * object built so far is returned instead of being thrown.
 */
package jp.co.elvirel.happymailapp.utils;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.model.MetaDataModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * JSON配列をマップに変換して返す
     *
     * @param origin 文字列
     * @return マップ
     */
    public static Map<String, String> parseFromJsonArrayToStringMap(String origin) {
        // The keys of every object go into one LinkedHashMap, so [{"a":"1"},{"b":"2"}] gives {a=1,
        // b=2}. A repeated key takes the later value but keeps its first position, and a parse
        // failure partway returns the entries read up to that point.
        Map<String, String> areaCodeMap = new LinkedHashMap<String, String>();

        try {

            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(origin).getAsJsonArray();

            for (JsonElement obj : jsonArray) {
                JSONObject jsonObject = new JSONObject(obj.toString());

                Iterator iterator = jsonObject.keys();

                while (iterator.hasNext()) {

                    String key = (String) iterator.next();
                    // toString turns nested objects or arrays into their JSON text and numbers
                    // into digits.
                    String value = jsonObject.get(key).toString();

                    areaCodeMap.put(key, value);

                }
            }

        } catch (Exception e) {

            LogUtils.e("Mylog", ":JsonUtils_error parseAreaCode@" + Log.getStackTraceString(e));

        }
        return areaCodeMap;
    }

    /**
     * 会員情報準備
     */
    public static JSONObject getMemberMetaJson(MetaDataModel metaData) {
        JSONObject m = new JSONObject();
        try {
            // With org.json a null value removes the key, so a null field is simply absent from
            // the object.
            m.put("m1", metaData.getM1());
            m.put("m2", metaData.getM2());
            m.put("m3", metaData.getM3());
        } catch (JSONException jse) {
            LogUtils.e("Mylog", "**********************:getMemberMetaJson@" + Log.getStackTraceString(jse));
        }
        return m;
    }

    /**
     * Jsonデータ作成
     *
     * @param UpdateKey      キー
     * @param UpdateValue    値
     * @return   Json
     */
    public static JSONObject makeJsonObject(String UpdateKey, String UpdateValue) {
        JSONObject j = new JSONObject();
        try {
            j.put(UpdateKey, UpdateValue);
        } catch (JSONException jse) {
            LogUtils.e("Mylog", "**********************:makeJsonObject@" + Log.getStackTraceString(jse));
        }

        return j;
    }

    /**
     * メモ作成
     *
     * @param memberSeqId メンバーID
     * @param requestbody メモ内容
     * @return 結果
     */
    public static JSONObject getSendMemoJson(String memberSeqId, String requestbody) {
        JSONObject j = new JSONObject();
        try {
            j.put("to_member_seq_id", memberSeqId);
            j.put("body", requestbody);
        } catch (JSONException jse) {
            LogUtils.e("Mylog", "**********************getSendMemoJson@" + Log.getStackTraceString(jse));
        }

        return j;
    }

    /**
     *
     * プロフィールメンバー削除処理
     *
     */
    public static String getDeleteMemberIdJsonString(List<ListProfileEntity> arrayProfList, List<Boolean> memberSelected) {

        String result = "";

        int profByteCount = arrayProfList.size();

        for (int ctProf = 0; ctProf < profByteCount; ctProf++) {
            //Json形式　まず選択されているメンバーのIDを抽出
            if (memberSelected.get(ctProf)) {
                if (result.equals("")) {
                    result = "{" + arrayProfList.get(ctProf).getMember_seq_id();
                } else {
                    result = result + ","  + arrayProfList.get(ctProf).getMember_seq_id();
                }
            }
        }

        // Selected ids 12 and 34 give "{12,34}", and no selection gives "{}"; the ids are joined
        // as plain text, not as key-value pairs.
        if (result.equals("")) {
            result = "{}";
        } else {
            result = result + "}";
        }

        return result;
    }
}
