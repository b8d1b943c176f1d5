/*
 * Shows a map screen whose mode comes from the "map_type" extra (1 search on map, 2 send location,
 * 3 location), passing that mode and the member extras to a single MapFragment added on first
 * creation. In mode 1 the header's search field is shown and its events are forwarded to whatever
 * callback the fragment set with setSearchCallBack. Back handling finishes with RESULT_OK and a
 * "need_update" flag that the fragment can set through pressBackKeyHandle(boolean).
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.MapFragment;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class MapActivity extends BaseFragmentActivity {


    private int mapType_;
    private String memberSeqId_;
    private String memberSex_;
    private String location_;

    // callback
    private SimpleStringCallBack searchCallBack_ = null;

    private boolean isNeedReload_ = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_default);

            Intent intent = getIntent();
            // A missing "map_type" defaults to 1; a value other than 1, 2 or 3 leaves the title
            // empty and shows no search field.
            mapType_ = intent.getIntExtra("map_type"
                    , 1);
            memberSeqId_ = intent.getStringExtra("member_seq_id");
            memberSex_ = intent.getStringExtra("member_sex");
            location_ = intent.getStringExtra("member_location");

            String title = "";
            if(mapType_ == 2) {
                title = getString(R.string.string_send_location3);
            } else if(mapType_ == 1) {
                title = getString(R.string.string_search_on_map);
            } else if(mapType_ == 3) {
            	title = getString(R.string.string_location);
            }

            // Header生成
            super.createHeader(title, false);

            if(mapType_ == 1) {
            	// 検索イベント受け取り
            	SimpleStringCallBack callBack = new SimpleStringCallBack() {
                    @Override
                    public void onResultCallBack(String result) {
                        if(searchCallBack_ != null) {
                            searchCallBack_.onResultCallBack(result);
                        }
                    }
                };
                getHeaderView().setSearchCallback(callBack);
                getHeaderView().changeEtSearchVisible(true);
            }

            // On recreation the fragment manager restores the earlier fragment, so adding one only
            // when savedInstanceState is null avoids a duplicate.
            if(savedInstanceState == null) {
                loadMapFragment();
            }
        } catch(Exception e) {
            LogUtils.e("Mylog", "**********************"
                    + this.getClass().getSimpleName()
                    + ":_onCreate_Exception@" + Log.getStackTraceString(e));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void loadMapFragment() {
        MapFragment nextFragment = new MapFragment();
        Bundle args = new Bundle();
        args.putInt("map_type", mapType_);
        args.putString("member_seq_id", memberSeqId_);
        args.putString("member_sex", memberSex_);
        args.putString("member_location", location_);
        nextFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.activity_default_container, nextFragment, "fragment");
        fragmentTransaction.commit();
    }


    /**
     * Records the reload flag before running the normal back handling, so the result it sets
     * carries that flag.
     */
    public void pressBackKeyHandle(boolean isNeedReload) {
        isNeedReload_ = isNeedReload;
        pressBackKeyHandle();
    }


    @Override
    protected boolean pressBackKeyHandle() {
        // Finishes only when the base check allows; the result is always RESULT_OK, with
        // need_update false unless set through the overload.
        if(super.backKeyHandleCheck()) {
            // コールバック
            Intent intent = new Intent();
            intent.putExtra("need_update", isNeedReload_);
            setResult(RESULT_OK, intent);
            finish();
            // アニメーション指定
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_right);
        }
        return true;
    }
    
    
    public void setSearchCallBack(SimpleStringCallBack callBack) {
    	searchCallBack_ = callBack;
    }
}
