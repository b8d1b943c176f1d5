/*
 * Fetches the country and residence lists from register_area_list.php, sending only device_id and
 * current_location. Each list arrives as a JSON array inside the org.json reply; its text is
 * reparsed with Gson's JsonParser and each element is mapped to CountryEntity or
 * ResidenceListEntity. The results are stored through setArrayCountryList and
 * setArrayResidenceList. The two keys are handled independently, so a JSONException in one does
 * not stop the other.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.entity.CountryEntity;
import jp.co.elvirel.happymailapp.entity.ResidenceListEntity;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAreaListRequest extends BaseRequest {

    public RegisterAreaListRequest(Context context, Bundle params) {
        super(context, "register_area_list.php");
        mNameValuePairList.add(new BasicNameValuePair("device_id"
                , params.getString("device_id")));
        mNameValuePairList.add(new BasicNameValuePair("current_location"
                , params.getString("current_location")));
    }

    /**
     * 応答処理 各解析.
     */
    @Override
    protected void responseParse() {
        JSONObject json = mResults.getResultResponseJson();

        if (json.has("country_list")) {
            try {
                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                List<CountryEntity> listCountryList = new ArrayList<CountryEntity>();
                // getString yields "null" when the value is JSON null, so that case stores an
                // empty list instead of being parsed as an array.
                if (json.getString("country_list").equals("null")) {
                    LogUtils.w("Mylog", "--------------------KEY_COUNTRY_LIST null!!!");
                } else {
                    // getString turns the array back into JSON text for Gson. For [{...},{...}]
                    // the loop maps two elements, and the list ends with two CountryEntity objects
                    // in reply order.
                    JsonArray jsonArray = parser.parse(json.getString("country_list")).getAsJsonArray();
                    for (JsonElement cornerObj : jsonArray) {
                        CountryEntity data = gson.fromJson(cornerObj, CountryEntity.class);
                        listCountryList.add(data);
                    }
                }
                // The list is set even when empty, so after a null country_list the results hold a
                // list of size zero.
                mResults.setArrayCountryList(listCountryList);

            } catch (JSONException e) {
                // A JSONException skips setArrayCountryList for this key only; residence_list is
                // still processed below.
                LogUtils.e("Mylog", getClass().getSimpleName() + ":ResponseParse_error KEY_COUNTRY_LIST@" + Log.getStackTraceString(e));
            }
        }

        if (json.has("residence_list")) {
            try {
                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                List<ResidenceListEntity> listCorner = new ArrayList<ResidenceListEntity>();
                // Same handling as country_list: JSON null gives an empty ResidenceListEntity
                // list.
                if (json.getString("residence_list").equals("null")) {
                    LogUtils.w("Mylog", "--------------------KEY_RESIDENCE_LIST null!!!");
                } else {
                    JsonArray jsonArray = parser.parse(json.getString("residence_list").toString()).getAsJsonArray();
                    for (JsonElement cornerObj : jsonArray) {
                        ResidenceListEntity data = gson.fromJson(cornerObj, ResidenceListEntity.class);
                        listCorner.add(data);
                    }
                }
                mResults.setArrayResidenceList(listCorner);

            } catch (JSONException e) {
                LogUtils.e("Mylog", getClass().getSimpleName() + ":ResponseParse_error KEY_RESIDENCE_LIST@" + Log.getStackTraceString(e));
            }
        }
    }
}
