/*
 * Shows one profile-field editor, chosen by the "data_type" extra, and hands the edited value back
 * to the caller as the activity result. onCreate reads the launching extras into bundle_ and picks
 * a header title. On first creation it adds the matching fragment under the tag "fragment"; on
 * recreation it only looks that fragment up again. When the back key is accepted,
 * pressBackKeyHandle casts editFragment_ by the same data type, copies its values into bundle_ and
 * finishes with RESULT_OK. createProfileEditFragment and pressBackKeyHandle must keep the same
 * type-to-fragment mapping.
 */
package jp.co.elvirel.happymailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.fragment.CommonListSelectorFragment;
import jp.co.elvirel.happymailapp.activity.fragment.CommonScopeSelectorFragment;
import jp.co.elvirel.happymailapp.activity.fragment.CommonTextEditFragment;
import jp.co.elvirel.happymailapp.activity.fragment.ProfileEditStarFragment;
import jp.co.elvirel.happymailapp.activity.fragment.ThreeSizeEditFragment;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.utils.LogUtils;

public class ProfileEditActivity extends BaseFragmentActivity {

	/**
	 * Holds the launch extras and is later reused as the result bundle, so the caller gets back
	 * its own extras plus whatever this activity adds.
	 */
	private Bundle bundle_;
	private String dataType_;
	private int position_;
	private int selectedrow_ = 0;

	/**
	 * The editor fragment now shown. The load methods set it, or onCreate finds it again by tag,
	 * and the back handler casts it by data type.
	 */
	private Fragment editFragment_;
	
	/**
	 * 画面起動時に呼ばれる一番最初のメソッド
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			//Bundleを取得
			Intent intent = getIntent();
			bundle_ = intent.getExtras();
			dataType_ = intent.getStringExtra("data_type");
			position_ = intent.getIntExtra("position", 0);
			
			String title = "";
			// If the "data_type" extra is missing, dataType_ is null and this call throws. The
			// catch below then logs the error and finishes the activity.
			if(dataType_.equals(String.valueOf(AppConstants.profileDataRowType.COMMENT))){
				//一言コメントはリソースのタイトルを使う
				title = getString(R.string.string_one_comment);
			}else{
				title = bundle_.getString("title_string");
			}
			
			setContentView(R.layout.activity_default);
			setLoadingNormalLayoutId(R.id.activity_default_loading_normal);

			//ヘッダーを装飾
			createHeader(title, false);
			
			// After recreation the fragment manager has already restored the editor, and adding
			// another would stack a second one, so only the reference is recovered.
			if (savedInstanceState == null) {
				createProfileEditFragment(bundle_);
			} else {
				editFragment_ = mFragmentManager.findFragmentByTag("fragment");
			}
			
		} catch (Exception e) {
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":_onCreate_Exception@" + Log.getStackTraceString(e));
			finish();
		}
	}

	/**
	 * 画面再表示時に呼ばれるメソッド
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * データタイプ別のフラグメント生成
	 */
	private void createProfileEditFragment(Bundle bundle) {
		// An unrecognised type only logs, so no fragment is added and editFragment_ stays null.
		if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NORMAL)) || dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {

			//通常一覧選択
			loadEditFragmentNormalSelect(bundle);

		} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.SCOPE))) {

			//範囲選択（2択）
			loadEditFragmentScopeSelect(bundle);

		} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.THREESIZE))) {

			//3サイズ入力
			loadThreeSizeEditFragment(bundle);

		} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.STAR))) {

			//星座選択
			loadEditFragmentStar(bundle);
			
		} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NAME))) {

			//名前入力
			bundle.putInt("line_count", 1);
			// When called from onCreate, bundle is bundle_ itself, so these extras also travel
			// back to the caller in the result.
			bundle.putString("notice_text", getString(R.string.notice_nickname_edit));
			loadStringEditFragment(bundle);
			
		} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.COMMENT))) {

			//一言コメント入力
			bundle.putInt("max_text_size", 500);
			bundle.putString("notice_text", getString(R.string.notice_comment_edit));
			loadStringEditFragment(bundle);
			
		}else{
			LogUtils.e("Mylog", getClass().getSimpleName() + ":該当するタイプなし・・・@");
		}
	}
	
	/**
	 * 3サイズ入力のフラグメントを生成
	 */
	private void loadThreeSizeEditFragment(Bundle bundle) {
		// All five load methods follow this pattern. The "fragment" tag is what onCreate uses to
		// find the editor after recreation. commit only schedules the add, but editFragment_ is
		// set at once so the back handler can reach it.
		ThreeSizeEditFragment fragment = new ThreeSizeEditFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
		fragmentTransaction.commit();
		editFragment_ = fragment;
	}
	
	/**
	 * 2つの範囲選択からの選択フラグメントを生成
	 */
	private void loadEditFragmentScopeSelect(Bundle bundle) {
		CommonScopeSelectorFragment fragment = new CommonScopeSelectorFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
		fragmentTransaction.commit();
		editFragment_ = fragment;
	}
	
	/**
	 * 汎用文字列編集画面を生成
	 */
	private void loadStringEditFragment(Bundle bundle) {
		CommonTextEditFragment fragment = new CommonTextEditFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
		fragmentTransaction.commit();
		editFragment_ = fragment;
	}
	
	/**
	 * 星座選択フラグメントを生成
	 */
	private void loadEditFragmentStar(Bundle bundle) {
		ProfileEditStarFragment fragment = new ProfileEditStarFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
		fragmentTransaction.commit();
		editFragment_ = fragment;
	}

	/**
	 * 通常変数選択フラグメントを生成
	 */
	private void loadEditFragmentNormalSelect(Bundle bundle) {
		CommonListSelectorFragment fragment = new CommonListSelectorFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.activity_default_container, fragment, "fragment");
		fragmentTransaction.commit();
		editFragment_ = fragment;
	}
	
	/**
	 * ＜inherit＞<br>
	 * バックキー押下のハンドル処理
	 * 親クラスのバックキーハンドルをコールしているので戻り値チェックを忘れずに
	 */
	@Override
	protected boolean pressBackKeyHandle() {
		// Values are collected and the activity finished only when the parent check passes; true
		// is returned either way.
		if (super.backKeyHandleCheck()) {
			
			// Fields that a fragment type does not fill stay empty strings in the result; for
			// example, STAR sets only data_code.
			String dataCode = "";
			String dataString = "";
			String dataString2 = "";
			
			//フラグメント生成時に指定したフラグメントのメンバの値をBUNDLEにセットして親Activityに引き渡す
			if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NORMAL)) || 
					dataType_.equals(String.valueOf(AppConstants.profileDataRowType.MULTI))) {
				// Each cast must match the class created for the same type in
				// createProfileEditFragment, or a ClassCastException is thrown.
				dataCode = ((CommonListSelectorFragment)editFragment_).getDataCode() ;
				dataString = ((CommonListSelectorFragment)editFragment_).getDataString() ;
			} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.STAR))) {
				dataCode = ((ProfileEditStarFragment)editFragment_).getDataCode() ;
			} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.NAME)) || 
					dataType_.equals(String.valueOf(AppConstants.profileDataRowType.COMMENT))) {
				dataCode = ((CommonTextEditFragment)editFragment_).getDataCode() ;
				dataString = ((CommonTextEditFragment)editFragment_).getDataCode() ;
			} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.SCOPE))) {
				// Joins both codes with a slash: codes "20" and "30" give data_code "20/30". The
				// two display strings go to data_string and data_string2.
				dataCode = ((CommonScopeSelectorFragment)editFragment_).getDataCode1() + "/" + ((CommonScopeSelectorFragment)editFragment_).getDataCode2();
				dataString = ((CommonScopeSelectorFragment)editFragment_).getDataString1() ;
				dataString2 = ((CommonScopeSelectorFragment)editFragment_).getDataString2() ;
			} else if (dataType_.equals(String.valueOf(AppConstants.profileDataRowType.THREESIZE))) {
				dataCode = ((ThreeSizeEditFragment)editFragment_).getDataCode() ;
			}else{
				LogUtils.e("Mylog", getClass().getSimpleName() + ":該当するタイプなし・・・@");
			}

			// Writing into bundle_ keeps the original extras, such as "data_type" and "position",
			// in the result alongside the edited values.
			bundle_.putString("data_code", dataCode);
			bundle_.putString("data_string", dataString);
			bundle_.putString("data_string2", dataString2);

			Intent intent = new Intent();
			intent.putExtras(bundle_);//BUNDLE編集したもの
			setResult(RESULT_OK,intent);
			finish();

			//スライド・アニメーション
			overridePendingTransition(R.anim.slidein_right,R.anim.slideout_right );
		}
		return true;
	}	
}
