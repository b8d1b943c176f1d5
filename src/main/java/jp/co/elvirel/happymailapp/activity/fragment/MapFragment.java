/*
 * Shows a Google map whose behaviour depends on the "map_type" argument. Mode 1 asks the server
 * for profiles inside the visible region and pins them, with custom info windows and a tap that
 * opens the profile. Mode 2 sends the camera centre to one member as a location message. Mode 3
 * centres the map on another member's location passed in the arguments. onCreateView wires the
 * buttons, onActivityCreated creates the MapView and LocationClient, and each connection of that
 * client calls getLocation, which sets up the map once. Three busy flags block duplicate requests
 * until the matching success or error handler clears them.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.MapActivity;
import jp.co.elvirel.happymailapp.activity.SearchConditionActivity;
import jp.co.elvirel.happymailapp.callback.CommonDialogCallBack;
import jp.co.elvirel.happymailapp.callback.GeoCodingResultCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleStringCallBack;
import jp.co.elvirel.happymailapp.constants.ActionTypeListProfile;
import jp.co.elvirel.happymailapp.constants.ApiSendParameters;
import jp.co.elvirel.happymailapp.entity.GeoLocationEntity;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.entity.MessageEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.model.GeoCodingResultModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.ImageDownLoadRequest;
import jp.co.elvirel.happymailapp.utils.ImageCache;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.StringUtils;
import jp.co.elvirel.happymailapp.viewmodel.ActionViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MapViewModel;
import jp.co.elvirel.happymailapp.viewmodel.MessageViewModel;
import jp.co.elvirel.happymailapp.viewmodel.ProfileViewModel;

/**
 * 「Map」画面フラグメント<br>
 *　利用箇所：MapActivity
 */
public class MapFragment extends BaseFragment {
	
	/** GoogleMap */
	private GoogleMap googleMap;
	/**
	 * Set only in mapInit, which picks the best enabled provider for coarse, low-power, no-cost
	 * location.
	 */
	private LocationManager locateManager_;
	/**
	 * Looked up in showMap and left null when Google Play services is unavailable, which is why
	 * every lifecycle forward checks it first.
	 */
	private MapView googleMapView;
	/**
	 * Created in showMap, connected in onStart and disconnected in onStop; its onConnected
	 * callback is what starts map setup through getLocation.
	 */
	private LocationClient locationClient_;
	/**
	 * Holds the provider name chosen in mapInit.
	 */
	private String locationProvider_;
	/**
	 * Root layout; hideKeyBoard uses its window token and gives it focus.
	 */
	private LinearLayout frameBase_;
	// マップ表示タイプ
	private int mapType_;
	// 相手のメンバーＩＤ
	private String memberSeqId_;
	// 相手の性別
	private String memberSex_;
	// GPS利用可否状態保持
	private Boolean isGpsEnabled_;
	// Marker格納List
	private List<Marker> markerList_;
	// サムネイル用ローダーマネージャ
	private LoaderManager thumbnailLoaderManager_;
	
	// 双方Mapモード(SearchSelf)の緯度、経度、緯度visibleDelta、経度visibleDelta
	private double mapLocationLatitude_, mapLocationLongitude_;
	/**
	 * North–south and east–west spans of the visible region in degrees, filled by
	 * getMapLocationData and sent as the map widths in the ListProfile request.
	 */
	private double mapLocationLatitudeDelta_, mapLocationLongitudeDelta_;

	
	// 他のプロフィール情報保持用リスト
	private List<ListProfileEntity> arrayListProfile_;
	// 地図情報保持用リスト
	private List<GeoLocationEntity> arrayGeoLocationList_ = null;
	
	// 位置情報送信完了フラグ
	private boolean isSendLocationComplete_ = false;
	// 地名検索用ワード
	private String searchWord_ = "";
	
	
	// サーバーアクセス用
	private ActionViewModel actionVm_ = null;
	/**
	 * The four view models are built together in setViewModels, so a null profileVm_ means none of
	 * them exist yet.
	 */
	private ProfileViewModel profileVm_ = null;
	private MessageViewModel messageVm_ = null;
	private MapViewModel mapVm_ = null;
	// 通信中フラグ
	// ※プロフィール一覧リクエスト、位置情報送信リクエスト用	
	private boolean isRequesting_ = false;
	// ※ジオコーディングリクエスト用	
	private boolean isGeoRequesting_ = false;
	// ※プロフィール詳細取得リクエスト用（プロフィール画面遷移アクション時）
	private boolean isPrepareing_ = false;
	
	
	
	
	
	
	
	
	/**
	 * Only unpacks arguments and inflates the layout; the map itself is set up later in
	 * onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 引継ぎ情報を展開
		Bundle bundle = getArguments();
		// 1 = profile search around the map, 2 = send location, 3 = show another member's
		// location; for any other value initControls changes no buttons and getLocation does
		// nothing mode specific.
		mapType_ = bundle.getInt("map_type");
		// memberSeqId_ is the recipient of the location message in mode 2; memberSex_ picks the
		// pin image in mode 3.
		memberSeqId_ = bundle.getString("member_seq_id");
		memberSex_ = bundle.getString("member_sex");
		
		// Layoutを作成
		View rootView = inflater.inflate(R.layout.fragment_map, container, false);
		
		// initControls branches on mapType_, so the arguments must be unpacked before this call.
		initControls(rootView);
		
		// サムネイルローダー用マネージャ
		thumbnailLoaderManager_ = getActivity().getSupportLoaderManager();
		
		// Initializes the maps library so that BitmapDescriptorFactory and CameraUpdateFactory can
		// be used later for markers and camera moves.
		MapsInitializer.initialize(getActivity());

		return rootView;
	}
	/**
	 * キーボードを隠す
	 */
	private void hideKeyBoard() {
	    // ソフトキーボードを隠す
	    InputMethodManager imMgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    // HIDE_NOT_ALWAYS hides the soft keyboard unless it was forced open.
	    imMgr.hideSoftInputFromWindow(frameBase_.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    // Takes focus from whatever view held it.
	    frameBase_.requestFocus();
	}
	
	/**
	 * Markerクリア
	 */
	private void removeMarkers() {
		// Removes each tracked marker from the map; the mode 3 pin added by setMarker(LatLng,
		// String) is not in this list and stays.
		if( markerList_ != null && markerList_.size() != 0 && googleMap != null ) {
			for( Marker marker:markerList_ ) {
				marker.remove();
			}
		}
	}
	
	/**
	 * List初期化
	 */
	private void initLists() {
		// Old markers must be removed before the list is replaced, because once the list is
		// replaced their Marker references are gone.
		removeMarkers();
		
		markerList_ = new ArrayList<Marker>();
		// Refilled in listProfileSuccess; marker titles hold indexes into this list.
		arrayListProfile_ = new ArrayList<ListProfileEntity>();
	}
	
	/**
	 * コントロール(フレーム)初期化
	 * 
	 * @param view
	 */
	private void initControls(View view) {
		
		// Base frame used by hideKeyBoard.
		frameBase_ = (LinearLayout)view.findViewById(R.id.fragment_map_frame_base);
		
		/* 相手のプロフィール情報取得ボタン */ 
		ImageButton btnShowUser = (ImageButton)view.findViewById(R.id.fragment_map_btn_showuser);
		/* 現在地取得ボタン */ 
		ImageButton btnNowPlace = (ImageButton)view.findViewById(R.id.fragment_map_btn_nowplace);
		/* 検索条件画面遷移ボタン */ 
		ImageButton btnSearchCondition  = (ImageButton)view.findViewById(R.id.fragment_map_btn_searchcondition);
		/* 現在地送信ボタン */
		ImageButton btnSendLocation = (ImageButton)view.findViewById(R.id.fragment_map_btn_send_location);
		
		// The current-place button is wired in every mode.
		btnNowPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves to the location kept in the shared context, which getLocation fills when a
				// last known location exists.
				moveMapNowPlace();
			}
		});
		
		/* Mapタイプ：位置情報送信 */ 
		if( mapType_ == 2) {
			// 不要ボタン非表示
			btnShowUser.setVisibility(View.INVISIBLE);
			// In mode 2 only the current-place and send-location buttons stay visible.
			btnSearchCondition.setVisibility(View.INVISIBLE);
			// 現在地(ボタン)設定
			btnSendLocation.setVisibility(View.VISIBLE);
			// Sends the camera centre, not the device position.
			btnSendLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 位置情報送信インターフェース実行
					callRequestSendLocation();
				}
			});
			
		/* Mapタイプ：SearchSelf(検索条件設定) ⇒ 指定条件の相手情報表示して相手のＩＤをクリック → 相手周辺地図 */ 
		} else if( mapType_ == 1 ) {
			// 不要ボタン非表示
			btnSendLocation.setVisibility(View.GONE);
			// プロフィール一覧取得ボタン設定
			btnShowUser.setOnClickListener(new View.OnClickListener() {
				// Re-fetches profiles for the region currently shown; a tap while another request
				// is in flight is ignored.
				@Override
				public void onClick(View v) {
					// プロフィール一覧取得リクエスト実行
					callRequestListProfile();
				}
			});
			// 検索条件ボタン設定
			btnSearchCondition.setOnClickListener(new View.OnClickListener() {
				// Opens the search condition screen.
				@Override
				public void onClick(View v) {
					// 検索条件編集画面へ遷移
					gotoSearchConditionEditActivity();
				}
			});
			// キーボード隠す
			hideKeyBoard();
			
		/* Mapタイプ：SearchOther ⇒ 相手周辺地図から該当相手のアイコンをクリック → 相手周辺地図 */ 
		} else if( mapType_ == 3 ) {
			// 不要ボタン非表示
			btnSendLocation.setVisibility(View.GONE);
			// Mode 3 only shows a location, so every action button except current place is hidden
			// or removed.
			btnShowUser.setVisibility(View.INVISIBLE);
			btnSearchCondition.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * showMap finds the MapView through the activity's view hierarchy, so it runs here, after the
	 * fragment's view is attached, rather than in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/* 検索コールバックの生成・設定 */
		SimpleStringCallBack callBack = new SimpleStringCallBack() {
			// The activity passes entered text here, which starts a geocoding search.
			@Override
			public void onResultCallBack(String result) {
				// 地名検索リクエスト呼び出し
				callRequestGeoCoding(result);
			}
		};
		// Activityへコールバック設定
		((MapActivity)getActivity()).setSearchCallBack(callBack);
		
		// GoogleMap表示
		this.showMap(savedInstanceState);
		
	}
	/**
	 * The MapView has to save its state into the fragment's bundle; showMap hands the same bundle
	 * back to MapView.onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if( googleMapView != null ) {
			// Skipped when the map was never created.
			googleMapView.onSaveInstanceState(outState);
		}
	}
	


	/**
	 * ViewModel設定
	 * 
	 * <p>セットアップ<br>
	 *   fragmentは複数参画する可能性があるため、
	 *   loaderManagerはfragmentごとに違う値となる。<br>
	 *   そのため、fragment変更時はloaderManagerの再セットを行う。
	 * </p> 
	 */
	@Override
	protected void setViewModels() {
		// The first call builds all four view models; later calls only give them the activity's
		// current loader manager.
		if( profileVm_ == null && getActivity() != null ) {
			this.actionVm_ = ActionViewModel.newInstance(this.mContext, super.getHpmContext(), getActivity().getSupportLoaderManager());
			this.profileVm_ = ProfileViewModel.newInstance(this.mContext, super.getHpmContext(), getActivity().getSupportLoaderManager());
			this.messageVm_ = MessageViewModel.newInstance(this.mContext, super.getHpmContext(), getActivity().getSupportLoaderManager());
			this.mapVm_ = MapViewModel.newInstance(this.mContext, super.getHpmContext(), getActivity().getSupportLoaderManager());
		} else if( getActivity() != null ) {
			// Re-sets the loader manager on each existing view model.
			actionVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			profileVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			messageVm_.setLoaderManager(getActivity().getSupportLoaderManager());
			mapVm_.setLoaderManager(getActivity().getSupportLoaderManager());
		}
	}

	/**
	 * Connecting leads to onConnected and then getLocation; once googleMap is set, later
	 * connections only read the last location and change nothing.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if( locationClient_ != null ) {
			// Reconnects on each start.
			locationClient_.connect();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		if( locationClient_ != null ) {
			// Released on each stop and reconnected in onStart.
			locationClient_.disconnect();
		}
	}
	
	/**
	 * The MapView requires its host to forward onCreate, onResume, onPause, onDestroy, onLowMemory
	 * and onSaveInstanceState; pause and destroy are forwarded before the fragment's own super
	 * call.
	 */
	@Override
	public void onPause() {
		if( googleMapView != null ) {
			googleMapView.onPause();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Tears down the map view before the fragment itself.
		if( googleMapView != null ) {
			googleMapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if( googleMapView != null ) {
			// Lets the map view release memory.
			googleMapView.onLowMemory();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if( googleMapView != null ) {
			// Resumes map rendering after super.onResume.
			googleMapView.onResume();
		}
	}
	
	
	
	/* ---------------------------------------------------------------------
	 * Activityへ結果通知用のゲッター
	 * --------------------------------------------------------------------- */
	/**
	 * 位置情報送信リクエスト完了フラグゲッター
	 *  
	 * @return isSendLocationComplete_
	 */
	public boolean isSendLocationComplete() {
		// Becomes true only in sendLocationSuccess and is never reset to false.
		return isSendLocationComplete_;
	}

	
	
	
	/* ---------------------------------------------------------------------
	 * 処理系メソッド
	 * --------------------------------------------------------------------- */
	/**
	 * Google Map表示
	 * 
	 * @param savedInstanceState
	 */
	private void showMap(Bundle savedInstanceState) {
		// 0=成功
		int iResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(
				mContext);
		// When Play services is missing or outdated, the library's error dialog is shown with
		// request code 10. No LocationClient or MapView is created, so the map stays empty and the
		// null checks elsewhere skip their work.
		if (iResult != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(iResult,
					getActivity(), requestCode);
			errorDialog.show();
		} else {
			// connectionCallbacks starts map setup on connect; onConnectionCallbacks only logs
			// failures.
			locationClient_ = new LocationClient(getActivity(),
					connectionCallbacks, onConnectionCallbacks);

			// Google Map View を取得
			googleMapView = (MapView)getActivity().findViewById(R.id.fragment_map_searchmap);
			
			// Restores the map view's own saved state, if there is any.
			googleMapView.onCreate(savedInstanceState);
		}
	}
	
	
	/**
	 * GPSロケーションインターフェース
	 */
	private GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks =
			new GooglePlayServicesClient.ConnectionCallbacks() {
		
		@Override
		public void onConnected(Bundle connectionHint) {
			// Runs on each successful connection; the map is set up only on the first run.
			getLocation();
		}
		// Disconnection needs no handling here.
		@Override
		public void onDisconnected() {
		}
	};
	
	
	/**
	 * 接続コールバック初期化<br><br>
	 * 
	 * クライアントへの接続で失敗した場合呼び出される
	 */
	private GooglePlayServicesClient.OnConnectionFailedListener onConnectionCallbacks =
			new GooglePlayServicesClient.OnConnectionFailedListener() {
		
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			
			// Only logs; getLocation never runs, so the map is not set up.
			LogUtils.i("Mylog", getClass().getSimpleName() + ":onConnectionFailed@");
		}
	};
	
	/**
	 * 現在位置に移動
	 */
	private void moveMapNowPlace() {
		// moveMap ignores a null location, so nothing moves until a location has been stored in
		// the shared context.
		moveMap(super.getHpmContext().getLocation());
	}
	
	/**
	 * Api地名結果：正常 処理<br>
	 * 取得した地名が複数あれば選択させ、選択した位置へ移動<br>
	 * 
	 * @param resultModel GeoCodingResultModel
	 */
	private void getCodingSuccess(GeoCodingResultModel resultModel){
		// The loading view and busy flag are cleared first, so a new search is possible while the
		// result dialog is open.
		super.closeLoading();
		isGeoRequesting_ = false;
		
		int iSize, i;
		
		// 他選択肢を取得
		arrayGeoLocationList_ = resultModel.getArrayGeoEntityList();
		// 0 results shows a failure dialog quoting the search word, 1 result moves there directly,
		// and more results let the user pick from a centred menu.
		iSize = arrayGeoLocationList_.size();
		
		// 取得結果に応じて処理分岐
		if( iSize == 0 ) {
			// searchWord_ still holds the text of the request being answered, because a second
			// search cannot start before the first finishes.
			showSimpleDialog(getString(R.string.confirm_title_failed_get_geocode),
					getString(R.string.confirm_msg_failed_get_geocode) + "\n\n"+"  "+ searchWord_);
		} else if( iSize == 1 ) {
			// 複数候補なし、次のアクションへ
			moveMapByArrayGeoList(0);
		} else {
			// 選択肢をセット
			String[] strSelect = new String[iSize];
			// Every menu entry uses black text.
			int[] iSelectFontColor = new int[iSize];
			i = 0;
			for(GeoLocationEntity foundation: arrayGeoLocationList_){
				strSelect[i] = foundation.getname_full();
				iSelectFontColor[i++] = R.color.color_black;
			}
			// コールバック生成・設定
			CommonDialogCallBack callBack = new CommonDialogCallBack() {
				@Override
				public void onResultCallBack(int selectNo) {
					// A negative selectNo means the menu closed without a choice, so the map stays
					// put.
					if( selectNo >= 0 ) {
						moveMapByArrayGeoList(selectNo);
					}
				}
			};
			// Entries keep list order, so selectNo indexes arrayGeoLocationList_ directly.
			super.showMenuDialogFromCenter(callBack, strSelect, iSelectFontColor);
		}
	}
	
	/**
	 * 地名選択後、地図移動<br>
	 *　
	 * @param position  int
	 */
	private void moveMapByArrayGeoList(int position) {
		// Geocodingリストから値セット
		Location location = new Location("");
		// Coordinates arrive as strings and are parsed as doubles; position must be a valid index
		// into the latest geocoding result.
		location.setLatitude(Double.parseDouble(arrayGeoLocationList_.get(position).getlatitude()));
		location.setLongitude(Double.parseDouble(arrayGeoLocationList_.get(position).getlongitude()));
		// マップ移動
		moveMap(location);
	}
	
	/**
	 * Api地名結果：異常 処理<br>
	 * ログ出力のみ行う<br>
	 * 
	 * @param resultModel GeoCodingResultModel
	 */
	private void getCodingAbort(GeoCodingResultModel resultModel){
		// Clears the busy state just as the success path does, so the user can search again.
		super.closeLoading();
		isGeoRequesting_ = false;

		// Failures only log; the user gets no dialog.
		LogUtils.e("Mylog", "★★★★★★★★★★★★★★"
				+ getClass().getSimpleName() + ":getCodingAbort@");
	}
	
	
	
	
	/**
	 * Apiリクエスト "GeoCoding" を呼び出す共通処理<br><br>
	 */
	private void callRequestGeoCoding(String address) {
		
		// 通信中は処理しない
		if( isGeoRequesting_ ){
			// While one geocoding request is pending, new searches are dropped, not queued.
			return;
		}
		// 地名他リスト作成・クリア
		arrayGeoLocationList_ = new ArrayList<GeoLocationEntity>();
		
		// 通信中フラグON
		isGeoRequesting_ = true;
		
		// 検索文字保持
		searchWord_ = address;

		/* コールバックの生成・設定 */
		GeoCodingResultCallBack mCallBack = new GeoCodingResultCallBack() {

			@Override
			public void onRequestResult(GeoCodingResultModel resultModel) {
				getCodingSuccess(resultModel);
			}
			@Override
			public void onRequestError(GeoCodingResultModel resultModel) {
				getCodingAbort(resultModel);
			}
		};
		
		// The request is sent first and the loading view shown after; both result handlers close
		// it again.
		mapVm_.callRequestGeoCoding(mCallBack, address);
		super.showLoading();
	}
	
	/**
	 * マップデータ取得<br>
	 * 　・利用箇所：Map移動後に使用<br>
	 */
	private void getMapLocationData() {
		
		// With no map, the fields keep their earlier values (0.0 at first), and those are what the
		// requests send.
		if( googleMap != null) {
			// Map座標取得
            CameraPosition pos = googleMap.getCameraPosition();
            // The camera target is the centre of the screen, used as the search centre and the
            // sent location.
            mapLocationLatitude_ = pos.target.latitude;
            mapLocationLongitude_ = pos.target.longitude;

            // Mapの縮尺からvisibleの緯度・経度取得
            Projection proj = googleMap.getProjection();
            VisibleRegion vr = proj.getVisibleRegion();
            // Span is the absolute difference of the bounds; for example, latitudes 35.70 and
            // 35.60 give 0.10.
            mapLocationLatitudeDelta_ = Math.abs(vr.latLngBounds.northeast.latitude - vr.latLngBounds.southwest.latitude);
            mapLocationLongitudeDelta_ = Math.abs(vr.latLngBounds.southwest.longitude - vr.latLngBounds.northeast.longitude);
		}

	}
	
	/**
	 * Location取得
	 */
	private void getLocation() {
		
		// getLastLocation is only asked when connected, and it may still return null.
		Location location = null;
		if( locationClient_.isConnected() ){
			location = locationClient_.getLastLocation();
		}
		// The setup block runs only while googleMap is unset, so it runs once per fragment
		// instance.
		if( googleMap == null ) {
			// GoogleMap取得
			googleMap = googleMapView.getMap();
			
			// getMap can return null when the map is not ready, and then no setup happens.
			if( googleMap != null ) {
				LatLng latlng;
				// With a last known location, the camera starts there and the location is stored
				// in the shared context. Otherwise it starts on a fixed fallback coordinate and
				// the context is left untouched. In both cases the starting zoom is 15.
				if( location != null ) {
					/* 位置情報取得成功  */
					latlng = new LatLng(location.getLatitude(),
							location.getLongitude());
					// グローバルクラスにセット
					super.getHpmContext().setLocationData(location);
				} else {
					/* 位置情報取得失敗　既定の位置 */
					latlng = new LatLng(35.658517,139.701334);
				}
				// 現在地有効化
				googleMap.setMyLocationEnabled(true);
				// 現在地ボタン無効
				UiSettings mySettings;
				// The built-in my-location button is turned off; the fragment's own current-place
				// button calls moveMapNowPlace instead.
				mySettings = googleMap.getUiSettings();
				mySettings.setMyLocationButtonEnabled(false);
				// 移動ズーム・アングル
				CameraPosition cameraPos = new CameraPosition.Builder()
						.target(latlng).zoom(15).build();
				// 現在地移動
				googleMap.moveCamera(CameraUpdateFactory
						.newCameraPosition(cameraPos));
			}
			
			// Stops here when there is still no map, so no mode-specific work runs.
			if( googleMap == null ) {
				return;
			}
			// In mode 1 the info window adapter is installed before the profiles are requested,
			// and the request uses the camera position just set by moveCamera.
			if( mapType_ == 1 ) {
				// MapInfoWindowカスタマイズ責務委譲
				googleMap.setInfoWindowAdapter(new MapInfoAdapter());
				
				// MAP情報をもとにプロフィールを取得
				this.callRequestListProfile();
				
			} else if( mapType_ == 3 ) {
				// 相手Geocoding取得
				String[] latlngStr = getArguments().getString("member_location").split(",");
				// member_location is expected as "lat,lon"; for example, "35.1,139.2" splits into
				// "35.1" and "139.2".
				Location location2 = new Location("");
				location2.setLatitude(Double.parseDouble(latlngStr[0]));
				location2.setLongitude(Double.parseDouble(latlngStr[1]));
				// Built from the same parsed values for the marker position.
				LatLng latlng2 = new LatLng(location2.getLatitude(),
						location2.getLongitude());
				
				// 相手Locationに移動
				moveMap(location2);
				// sexに応じたaMarker Pin取得
				this.setMarker(latlng2,memberSex_);
				
			} else if( mapType_ == 3 ) {
			}
		}
	}
	
	/**
	 * マップ移動
	 * @param location
	 */
	private void moveMap(Location location) {
		// A null map or location does nothing; newLatLng keeps the current zoom.
		if(googleMap != null && location != null) {
			// 指定位置へ移動
			googleMap.animateCamera(CameraUpdateFactory.newLatLng(
					new LatLng(location.getLatitude(), location.getLongitude())));
		}
	}
	
	
	/* ---------------------------------------------------------------------
	 * 位置情報リクエスト
	 * --------------------------------------------------------------------- */
	/* ----------------------------------
	 * "ListProfile" 通信結果コールバック
	 * ---------------------------------- */
	/**
	 * Apiリクエスト "ListProfile" 成功通知<br>
	 * ＜内容＞<br>
	 * レスポンス内容の画面および保持フラグメントのデータ格納<br>
	 * @param resultModel
	 */
	private void listProfileSuccess(RequestResultModel resultModel){
		
		// The busy flag is cleared before the map check, so later requests work even if the
		// markers cannot be drawn.
		isRequesting_ = false;
		super.closeLoading();
		
		// Replaces the list; marker titles set below are indexes into this new list.
		arrayListProfile_ = resultModel.getArrayListProfile();
		
		// Without a map the profiles are kept but no markers are drawn.
		if( googleMap == null ) {
			return;
		}
		
		// Profiles with an empty member_location get no marker, but keep their index, so the
		// marker for entry i still has title i.
		for( int i = 0, iSize = arrayListProfile_.size(); i < iSize; i++ ) {
			
			ListProfileEntity entity = arrayListProfile_.get(i);
			
			// 位置情報が存在すれば
			if( !entity.getMember_location().equals("") ) {
				// (位置情報を座標データに変換)
				int i1 = entity.getMember_location().toString().indexOf(",");
				// i1 is the comma position and i2 the first character after it; for "35.6,139.7",
				// i1 = 4 gives "35.6" and i2 = 5 gives "139.7".
				int i2 = entity.getMember_location().indexOf(",")+1;
				// Values are parsed as float and widened to double, so they carry only float
				// precision.
				LatLng location1 = new LatLng(
						Float.parseFloat(entity.getMember_location().toString().substring(0, i1)),
						Float.parseFloat(entity.getMember_location().toString().substring(i2)));
				// Marker追加
				this.setMarker(location1,entity,i);
			}
		}
		// InfoWindowのアイコンクリック時のハンドラ
		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// The marker title is the list index set in setMarker, so parsing it finds the
				// tapped profile; each success installs a new listener.
				callRequestBrowsProfPrepare(arrayListProfile_.get(Integer.parseInt(marker.getTitle())));
			}
		});
	}
		
	/* ----------------------------------
	 * Api用共通コールバック
	 *  実行："prepare-brows-prof"
	 * ---------------------------------- */
	/**
	 * プロフィール確認アクション開始処理 成功通知
	 */
	private void browsProfPrepareSuccess(RequestResultModel resultModel
			,ListProfileEntity entity){
		// Loading and the busy flag are cleared before the result is checked.
		super.closeLoading();
		isPrepareing_ = false;
		
		// Only a result that checkPrepareOrActionResult accepts opens the profile screen.
		boolean result = super.checkPrepareOrActionResult(resultModel);
		
		// 正常時処理
		if( result ) {
			// プロフィール画面に遷移
			super.gotoOtherProfileActivity(entity);
		}
	}
	
	/**
	 * プロフィール確認アクション開始処理 エラー通知
	 * @param resultModel
	 */
	private void browsProfPrepareAbort(RequestResultModel resultModel){
		super.closeLoading();
		isPrepareing_ = false;
		// Clears the busy flag, then shows the server error.
		super.showSimpleErrorDialog(resultModel);
	}
	
	
	
	
	/** 
	 * プロフィール確認アクション開始リクエスト
	 * @param entity ListProfileEntity
	 */
	public void callRequestBrowsProfPrepare(ListProfileEntity entity){
		
		// While a prepare request is pending, further info window taps are ignored.
		if( isPrepareing_ ) {
			return;
		}
		/* 通信中フラグON */
		isPrepareing_ = true;
		
		/* コールバックの生成・設定 */
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				// The tapped entity is captured here so that the success path can open its
				// profile.
				browsProfPrepareSuccess(resultModel,entity);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				browsProfPrepareAbort(resultModel);
			}
		};
		
		// Prepare action for the member with type 51, an empty third argument and "prof".
		actionVm_.callRequestPrepareAction(mCallBack, entity.getMember_seq_id(),
	    		String.valueOf(51), "", "prof");
		// Loading is shown after the request is queued.
		super.showLoading();
	}
	
	
	
	/* ---------------------------------------------------------------------
	 * 位置情報送信リクエスト
	 * --------------------------------------------------------------------- */
	/**
	 * Apiリクエスト "SendLocation" 成功通知<br><br>
	 */
	private void sendLocationSuccess(){
		
		// Clears the shared busy flag before the dialog.
		isRequesting_ = false;
		super.closeLoading();
		
		// Set before the dialog so the activity already sees true when the back handler runs.
		isSendLocationComplete_ = true;
		
		// Any dialog result passes true to the activity's back handling.
		CommonDialogCallBack callBack = new CommonDialogCallBack() {
			@Override
			public void onResultCallBack(int selectNo) {
				((MapActivity)getActivity()).pressBackKeyHandle(true);
			}
		};
		showSimpleDialog(getString(R.string.string_complete_send),
				getString(R.string.confirm_msg_complete_send_location), callBack);
	}
	
	/**
	 * Apiリクエスト "SendLocation" エラー通知<br><br>
	 * 
	 * @param resultModel RequestResultModel
	 */
	private void sendLocationAbort(RequestResultModel resultModel){
		
		isRequesting_ = false;
		super.closeLoading();
		
		// Clears the busy flag and loading, then shows the error.
		super.showSimpleErrorDialog(resultModel);
	}
	
	
	/**
	 * Apiリクエスト "SendLocation" を呼び出す処理<br><br>
	 */
	public void callRequestSendLocation(){
		
		// Shares isRequesting_ with the ListProfile request, so a send is ignored while a profile
		// list request is pending, and the reverse.
		if( isRequesting_ ) {
			return;
		}
		
		/* 通信中フラグON */
		isRequesting_ = true;
		
		/* コールバックの生成・設定 */
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				sendLocationSuccess();
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				sendLocationAbort(resultModel);
			}
		};
		
		// Mapの座標を取得
		this.getMapLocationData();
		
		/* MessageEntityオブジェクト生成、データセット */
		MessageEntity entity = new MessageEntity();
		// The recipient comes from the arguments. The attached location is the camera centre as
		// "lat,lon", the same comma format that mode 3 and listProfileSuccess split. Subject and
		// body use the same string, and every other attachment is empty.
		entity.setto_member_seq_id(memberSeqId_);
		// 件名
		entity.setmessage_subject(getString(R.string.string_send_location2));
		// 本文
		entity.setmessage_body(getString(R.string.string_send_location2));
		// 添付写真名
		entity.setattached_photo("");
		// 添付動画名
		entity.setattached_movie("");
		// テキストスタンプ No.
		entity.setattached_stamp("");
		// 位置情報（緯度,経度）
		entity.setattached_location( String.valueOf(mapLocationLatitude_) + "," + String.valueOf(mapLocationLongitude_));
		// 効果音
		entity.setattached_sound("");
		// 定型文No.
		entity.setattached_fixed_phrase("");
		
		/* メッセージエンティティからAPIに必要なJSONデータ取得 */
		org.json.JSONObject json = messageVm_.getSendMessageJson(entity, false);
		/* 位置情報送信リクエスト実行 */
		messageVm_.callRequestSendMessage(mCallBack, json);
		// Loading is shown after the request is sent.
		super.showLoading();
	}
	
	
	
	/**
	 * 検索条件編集画面へ遷移
	 */
	private void gotoSearchConditionEditActivity(){
			Intent intent = new Intent(getActivity().getApplicationContext(), SearchConditionActivity.class);

			// Starts the search condition screen with request code 604 and a slide-in transition.
			super.callStartActivitySlideInTransition(intent, 604);
	}
	
	

	/**
	 * Apiリクエスト "ListProfile" エラー通知<br><br>
	 * 
	 * @param resultModel RequestResultModel
	 */
	private void listProfileAbort(RequestResultModel resultModel) {
		
		// Clears the busy flag and loading, then shows the error.
		isRequesting_ = false;
		super.closeLoading();
		
		super.showSimpleErrorDialog(resultModel);
	}
	
	
	/**
	 * Apiリクエスト "ListProfile" を呼び出す共通処理<br><br>
	 */
	private void callRequestListProfile() {
		
		// The busy check comes before initLists, so a dropped call leaves the current pins in
		// place.
		if( isRequesting_ ) {
			return;
		}
		// 通信中フラグON
		isRequesting_ = true;
		
		// リスト他プロパティのクリア
		this.initLists();
		
		/* コールバックの生成・設定 */
		ResultCallBack mCallBack = new ResultCallBack() {

			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listProfileSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listProfileAbort(resultModel);
			}
		};
		
		/* Api送信パラメータの準備 */
		String actionType = String.valueOf(ActionTypeListProfile.CODE_NORMAL.getType());
		// Mapの座標を取得
		this.getMapLocationData();
		// With these fixed values each request asks for the first page of at most 10 profiles,
		// according to the parameter comments.
		String direction = "1";
		/* 地図の中央の緯度 */
		String center_lat = String.valueOf(mapLocationLatitude_);
		/* 地図の中央の経度 */
		String center_lon = String.valueOf(mapLocationLongitude_);
		/* 地図の南北方向の幅 */
		String widthSN_lat = String.valueOf(mapLocationLatitudeDelta_);
		/* 地図の東西方向の幅 */
		String widthWE_lon = String.valueOf(mapLocationLongitudeDelta_);
		/* ページング機能：対象データ開始位置 */
		String offsetPage = "1";
		/* ページング機能：取得するデータ量 */
		String pagingPer = "10";
		/* 取得フィールド名 */
		String fields = StringUtils.setFieldListJson(ApiSendParameters.PROFILEFIELDS_GET_LIST);
		
		// The region is sent as its centre plus its north–south and east–west spans, all as
		// strings from getMapLocationData.
		profileVm_.callRequestListProfile(mCallBack, actionType, direction, center_lat, center_lon,
				widthSN_lat, widthWE_lon, offsetPage, pagingPer, "", fields);
		// Loading is shown after the request is sent.
		super.showLoading();
	}
	
	
	
	
	/* ---------------------------------------------------------------------
	 * その他MAP処理
	 * --------------------------------------------------------------------- */
	private void mapInit() {
		
		// マップタイプを設定する
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);    	// 通常のマップ
		
		// getBestProvider with enabledOnly true considers only enabled providers and returns null
		// when none match.
		locateManager_ = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
		// 位置情報を取得するための基準を設定
		Criteria criteria = new Criteria();
		// 取得精度
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// 電力情報
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// 取得したい位置情報の項目
		criteria.setAltitudeRequired(false);  // 高度
		// Speed and bearing are not required, which widens the providers that can match.
		criteria.setSpeedRequired(false);     // 速度
		criteria.setBearingRequired(false);   // 方位
		// お金発生の許可
		criteria.setCostAllowed(false);
		// 基準を元に位置情報の取得方法を取得
		locationProvider_ = locateManager_.getBestProvider(criteria, true);
	}
	
	/**
	 * Marker設定
	 * @param location LatLng位置情報
	 * @param profile ProfileEntity メンバ情報
	 */
	private void setMarker(LatLng location,ProfileEntity profile) {
		
		// Sex "1" gets the map_pin_m pin and any other value the map_pin_w pin; this overload
		// titles the marker with the member seq id.
		BitmapDescriptor bitmapImg;
		// sexに応じたaMarker Pin取得
		if( profile.getMember_sex().equals("1")) {
			bitmapImg = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_m);
		} else {
			bitmapImg = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_w);
		}
		// The snippet is the LatLng's string form; the marker is tracked for removeMarkers.
		MarkerOptions marker = new MarkerOptions().position(location)
				.icon(bitmapImg)
				.title(profile.getMember_seq_id())
				.snippet(location.toString());
		// Mapに追加
		markerList_.add(googleMap.addMarker(marker));
	}
	
	
	/**
	 * Marker設定関数
	 * @param location LatLng位置情報
	 * @param entity ListProfileEntity メンバ情報
	 * @param i リスト内の位置
	 */
	private void setMarker(LatLng location, ListProfileEntity entity, int i) {
		
		// Same pin choice as the other overloads.
		BitmapDescriptor bitmapImg;
		// sexに応じたaMarker Pin取得
		if( entity.getMember_sex().equals("1")) {
			bitmapImg = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_m);
		} else {
			bitmapImg = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_w);
		}
		
		// The title is the list index i, which links the marker to arrayListProfile_ for the click
		// listener and MapInfoAdapter.render.
		MarkerOptions marker = new MarkerOptions().position(location)
				.icon(bitmapImg)
				.title(String.valueOf(i))
				.snippet(location.toString());
		
		// Mapに追加
		markerList_.add(googleMap.addMarker(marker));
	}
	
	
	
	/**
	 * Marker設定（単一タイプ用）
	 * @param location
	 * @param sex
	 */
	private void setMarker(LatLng location,String sex) {
		
		// Used for the mode 3 single pin; sex "1" gets the map_pin_m pin and anything else the
		// map_pin_w pin.
		BitmapDescriptor bitmapImg;
		// sexに応じたaMarker Pin取得
		if( sex.equals("1")) {
			bitmapImg = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_m);
		} else {
			bitmapImg = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_w);
		}
		
		// No title or snippet, and the marker is not added to markerList_.
		MarkerOptions marker = new MarkerOptions().position(location)
				.icon(bitmapImg);
		
		// Mapに追加
		googleMap.addMarker(marker);
	}
	
	/********************************
	 * サブクラス
	 ********************************/
	/** 
	 * InfoWindow表示処理<br> 
	 * 各InfoWindowの中身のカスタマイズを可能にするためのインターフェース<br>
	 * サムネイルの画像を表示する処理のため<br><br>
	 * 
	 */
	private class MapInfoAdapter implements GoogleMap.InfoWindowAdapter {
		/**
		 * One inflated view is reused for every marker's window.
		 */
		private final View infoView_;
		/**
		 * Shared thumbnail cache handed to each ImageDownLoadRequest.
		 */
		private LruCache<String, Bitmap> profileThumbnailCache_;
		/**
		 * ID of the marker last rendered; render rebuilds content only when a different marker
		 * opens, and getInfoContents uses it to refresh the window.
		 */
		private String lastMarkerId_;
		/**
		 * A marker whose title equals this ID shows no profile frame.
		 */
		private String selfSeqNo_;
		
		/**
		 * コンストラクタ
		 */
		public MapInfoAdapter() {
			// Inflated once, with no parent.
			infoView_ = getActivity().getLayoutInflater()
			.inflate(R.layout.mapinfo_profile, null);
			// サムネイルキャッシュ
			profileThumbnailCache_ = ImageCache.getInstance()
					.getLruCacheProfileThumbnail();
			
			// Reads the user's own seq id once, when the adapter is built.
			selfSeqNo_ = MapFragment.super.getHpmContext().getSeqId();
		}
		
		/**
		 * ローダーから戻ってきたBitmapを画面にセット<br>
		 *  
		 * @param bmp Bitmap
		 * @param memSeqId String
		 * @param marker Marker
		 */
		private void setImage(Bitmap bmp,String memSeqId,Marker marker) {
			// A null bitmap is ignored. The ImageView is found by tag, so a late download for a
			// member whose window has since been replaced by another member's is dropped.
			if( bmp != null ) {
				// TagのmemSeqIdをもとに対象ImageView取得
				ImageView iv = (ImageView)infoView_.findViewWithTag(memSeqId);
				if( iv != null ) {
					iv.setImageBitmap(bmp); 
					// Info windows are drawn as a snapshot, so getInfoContents calls
					// showInfoWindow again to show the new image.
					getInfoContents(marker);
				}
			}
		}
		
		/**
		 * Returning a non-null view here makes the library use it for the whole window;
		 * getInfoContents is then only called by hand from setImage.
		 */
		@Override
		public View getInfoWindow(Marker marker) {
			render(marker, infoView_);
			return infoView_;
		}
		

		// getInfoWindow(Marker)がnullを返すときに呼び出される
		@Override
		public View getInfoContents(Marker marker) {
			// ローダーから戻ってきた時にidが同じであれば
			if (marker.getId().equals(lastMarkerId_) ) {
				// 強制的にInfoWindowの表示更新(画像コールバックがアイコンのサイズを知る術が無い為ここで行う)
				marker.showInfoWindow();
			}
			// The returned null is not used, because getInfoWindow already supplied the view.
			return null;
		}
		
		private class ViewHolder {
			private TextView tvName_;
			private ImageView ivThumbnail_;
			private TextView tvComment;
		}
		
		/**
		 * 表示レイアウトのセットメソッド
		 * @param marker
		 * @param view
		 */
		private void render(Marker marker, View view) {
			
			// When the same marker is drawn again, for example after showInfoWindow in
			// getInfoContents, the view keeps its contents and no new download starts, which keeps
			// the refresh from looping.
			if( !marker.getId().equals(lastMarkerId_) ) {
				
				lastMarkerId_ = marker.getId();
				// Viewの初期化
				LinearLayout frameOther = (LinearLayout)view.findViewById(R.id.mapinfo_profile_frame_other);
				TextView tvName = (TextView)view.findViewById(R.id.mapinfo_profile_tv_name);
				TextView tvComment = (TextView)view.findViewById(R.id.mapinfo_profile_tv_comment);
				ImageView ivThumbnail = (ImageView)view.findViewById(R.id.mapinfo_profile_iv_thumbnail);
				// The arrow tint is set on each render of a new marker.
				ImageView ivArrow = (ImageView)view.findViewById(R.id.mapinfo_profile_iv_arrow);
				
				// 矢印部分色変更
				ivArrow.setColorFilter(getResources().getColor(R.color.color_blue_1));
				
				// 自分の場合
				if( marker.getTitle().equals(selfSeqNo_)) {
					
					// 自分の場合は出力なし
					frameOther.setVisibility(View.GONE);
					
				// 他メンバ情報の場合
				} else {
					
					// Other members get a visible frame with name, comment and thumbnail.
					frameOther.setVisibility(View.VISIBLE);
					
					// The title must be a numeric index into arrayListProfile_, as set by
					// setMarker(LatLng, ListProfileEntity, int).
					final ListProfileEntity item = arrayListProfile_.get(Integer.parseInt(marker.getTitle()));
					
					// 名前セット
					tvName.setText(item.getMember_nickname());
					// 名前コメント
					tvComment.setText(item.getMember_comment());
					
					// Sex "1" gives blue text and the male avatar, "2" pink text and the female
					// avatar, and anything else black text with the female avatar; the avatar
					// stays until the thumbnail arrives.
					String fontColor;
					Drawable iconId;
					// sexに応じた文字色・アイコン取得
					if( item.getMember_sex().equals("1")) {
						// 文字色設定
						fontColor = "#4f74ff";
						// 仮アイコン
						iconId = mContext.getResources().getDrawable(R.drawable.avatar_male_d);
					} else if( item.getMember_sex().equals("2")) {
						// 文字色設定
						fontColor = "#ff6ca3";
						// 仮アイコン
						iconId = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
					} else {
						// 文字色設定
						fontColor = "#000000";
						// 仮アイコン
						iconId = mContext.getResources().getDrawable(R.drawable.avatar_female_d);
					}
					// Color.parseColor accepts these "#rrggbb" strings.
					tvName.setTextColor(Color.parseColor(fontColor));
					// Placeholder avatar shown until the thumbnail download finishes.
					ivThumbnail.setImageDrawable(iconId);
					// viewと画像のひも付け、もしくは画像の参照が変更されているかの判別のために使用
					ivThumbnail.setTag(item.getMember_seq_id());
					
					// サムネイルローダーの初期化
					Bundle urlBundle = new Bundle();
					// ImageDownLoadRequest reads the URL and the member id from this bundle.
					urlBundle.putString("download_url", item.getMember_thumbnail());
					urlBundle.putString("member_seq_id", item.getMember_seq_id());
					// The loader id is the member seq id parsed as an int, so it must be numeric.
					// If a loader with that id already exists, initLoader reuses it, and forceLoad
					// starts loading either way.
					thumbnailLoaderManager_.initLoader(Integer.parseInt(item.getMember_seq_id())
							, urlBundle,
							new LoaderManager.LoaderCallbacks<Bitmap>() {
								@Override
								public Loader<Bitmap> onCreateLoader(int id, Bundle arg) {
									// Downloads the thumbnail through the shared LRU cache.
									return new ImageDownLoadRequest(mContext, arg,
											profileThumbnailCache_);
								}
								
								@Override
								public void onLoadFinished(Loader<Bitmap> pointBuyModelLoader,
										Bitmap response) {
									// 非同期DL後の画像セット
									setImage(response,item.getMember_seq_id(),marker);
									// The loader is destroyed after delivery so that the next
									// opening of this member's window creates a fresh one.
									thumbnailLoaderManager_.destroyLoader(pointBuyModelLoader.getId());
								}
								
								@Override
								public void onLoaderReset(Loader<Bitmap> loader) {
									// Reset only logs; the shown image is left as it is.
									LogUtils.i("Mylog", getClass().getSimpleName() +
											"******************:getView-onLoaderReset@" + item.getMember_seq_id());
								}
							}).forceLoad();
					
				}
				
			}
		}
	}
	
}
