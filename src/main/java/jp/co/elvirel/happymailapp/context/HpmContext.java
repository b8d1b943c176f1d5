/*
 * Application subclass that holds process-wide session, login, profile, search, billboard, web
 * view and location state, and that drives the in-app point purchase. A purchase starts in
 * requestPointBuy. Its result goes through onIabPurchaseFinishedWork to consumption.
 * onConsumeFinishedWork then reports analytics and asks the server to verify the signed purchase,
 * and after verification callPurchasePoint asks the server to credit the points before
 * purchasePointSuccess updates the screen. retryBillingTransactions sends purchases the store
 * still holds through that same path, fetching the point item list first when it is empty, and
 * startBillingRetryTransactionTread repeats it every minute while needed. The purchase methods
 * cast the current activity to BaseFragmentActivity and use the view model built in
 * setNowActivity, so setNowActivity must run first, while the remaining methods turn coded entity
 * fields into display strings through MasterDataConverter and AreaInfoHelper.
 */
package jp.co.elvirel.happymailapp.context;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.android.trivialdrive.util.IabException;
import com.android.trivialdrive.util.IabHelper;
import com.android.trivialdrive.util.IabResult;
import com.android.trivialdrive.util.Inventory;
import com.android.trivialdrive.util.Purchase;
import com.android.trivialdrive.util.SkuDetails;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.AnalyticsManager;
import jp.appAdForce.android.LtvManager;
import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.activity.PointPurchaseListActivity;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleBooleanCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.AreaEntity;
import jp.co.elvirel.happymailapp.entity.BadgeEntity;
import jp.co.elvirel.happymailapp.entity.FixWordEntity;
import jp.co.elvirel.happymailapp.entity.GcmPushInfoEntity;
import jp.co.elvirel.happymailapp.entity.GenreYuryoEntity;
import jp.co.elvirel.happymailapp.entity.InterestBillBoardEntity;
import jp.co.elvirel.happymailapp.entity.InterestEntity;
import jp.co.elvirel.happymailapp.entity.ListProfileEntity;
import jp.co.elvirel.happymailapp.entity.NameInterestEntity;
import jp.co.elvirel.happymailapp.entity.PcontentEntity;
import jp.co.elvirel.happymailapp.entity.PictureEntity;
import jp.co.elvirel.happymailapp.entity.ProfileEntity;
import jp.co.elvirel.happymailapp.entity.PurchaseItemEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailMovieEntity;
import jp.co.elvirel.happymailapp.entity.ThumbnailPictureEntity;
import jp.co.elvirel.happymailapp.entity.TypeLogProfileEntity;
import jp.co.elvirel.happymailapp.model.RegisterDataModel;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.AreaInfoHelper;
import jp.co.elvirel.happymailapp.utils.CrashReportUtils;
import jp.co.elvirel.happymailapp.utils.EmojiUtils;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.MasterDataConverter;
import jp.co.elvirel.happymailapp.utils.PreferenceUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.viewmodel.PurchaseViewModel;

/**
 * Many fields are static and are reached through both static and instance accessors. The
 * constructor records the singleton and resets part of that state through initializeHpmContext.
 */
public class HpmContext extends Application {
	public boolean isNeedShowBillboardWebView_ = false;
	/**
	 * Holds whatever name setStopActivityName last stored; it starts empty and
	 * initializeHpmContext does not reset it.
	 */
	private String stopActivityName_ = "";
	/**
	 * Shared by getGetPictureTaskId, getImageDownLoadTaskId and getProfileTaskId. Whichever of
	 * them first sees a new fragment name stores it and resets only its own counter, so the other
	 * two then treat that name as current and keep counting from their old values.
	 */
	private static String nowFragmentName_ = "";
	
	/***********************************************************
	 ******************************* Self_Profile ***********/
	private static ProfileEntity selfProfile_ = null;
	/**
	 * Profile held apart from selfProfile_, which setSelfProfile fills while also copying its seq
	 * id into seq_id_; initializeHpmContext sets both to null.
	 */
	private static ProfileEntity updateProfile_ = null;
	/**
	 * Instance field, unlike the profiles above; initializeHpmContext resets it to null.
	 */
	private PcontentEntity pcontentEntity_ = null;
	/*******************************************************
	 *********************** Stamp ******************************/
	private List<PictureEntity> arrayStampEntitys_ = null;
	/*******************************************************
	 *********************** GcmPushMessage ******************************/
	private static GcmPushInfoEntity pushReceiveData_ = null;
	/*******************************************************
	 *********************** RegistData ******************************/
	private static RegisterDataModel registerDataModel_ = null;
	/*******************************************************
	 ************************ Login ***************************/
	private static String session_token_ = "";
	/**
	 * Device, user and phone identifiers live for the whole process. initializeHpmContext resets
	 * none of them, so they survive a state reset that clears the session token.
	 */
	private static String device_token_ = "";
	/**
	 * Mirrors the member seq id of selfProfile_: setSelfProfile copies it from the profile, and
	 * setSeqId writes it back into the profile when one is set.
	 */
	private static String seq_id_ = "";
	/**
	 * Filled lazily by getDeviceId_2 through updateDeviceId whenever it is still empty.
	 */
	private static String device_id_ = "";
	/**
	 * Passed as the user identifier on the LTV purchase conversion in onConsumeFinishedWork; it
	 * stays empty until setUniquePhoneNo runs.
	 */
	private static String unique_phone_no_ = "";
	private boolean loginBonus_ = false;
	private boolean loginType_ = false;
	/**
	 * Static flag that setNeedAutoLogin also mirrors into the self profile as "1" or "0".
	 */
	private static boolean needAutoLogin_ = false;
	/**
	 * Set by startPurchase. requestPointBuy clears it through finishPurchase when there is no
	 * activity, when launching fails and when the purchase result arrives.
	 */
	private boolean inPurchase_ = false;
	
	/*******************************************************
	 ************************ Item ***********************************/
	private static BadgeEntity badgeEntity_ = null;
	private List<FixWordEntity> arrayFixWordList_ = null;
	private List<GenreYuryoEntity> arrayGenreYuryoList_ = null;
	private List<ListProfileEntity> arrayProfileListTutorial_ = null;
	/**
	 * Point items from the server. retryBillingTransactions treats an empty list as not yet
	 * fetched and requests it, and getPurchaseData maps a store SKU to its entry by product id.
	 */
	private List<PurchaseItemEntity> arrayPurchaseItemList_ = null;
	/**
	 * Item of the purchase being handled. requestPointBuy sets it, and so does
	 * onConsumeFinishedWork when it is null, as for a purchase found by a retry. Its seq id and
	 * title are read later, and it is reset to null on success, abort and failure.
	 */
	private PurchaseItemEntity purchaseItem_ = null;
	/**
	 * SKU details of the last consumed purchase, from which callPurchasePoint takes the currency
	 * code. If the query in onConsumeFinishedWork fails, the details of the purchase before stay
	 * in place.
	 */
	private SkuDetails purchaseSkuDetails_ = null;
	/**
	 * Rebuilt by every setNowActivity with the new activity's loader manager. Every server call of
	 * the purchase flow goes through it, so it is null until setNowActivity has run once.
	 */
	private PurchaseViewModel purchaseVm_ = null;
	/**
	 * Set and cleared by the service connection made in initIabHelper; isBillingServiceStandBy
	 * reports whether it is bound.
	 */
	private IInAppBillingService billingService_ = null;
	private ServiceConnection serviceConnection_ = null;
	/**
	 * Created once by initIabHelper and then reused; setIabHelper can replace it.
	 */
	private IabHelper iabHelper_ = null;
	/**
	 * Keeps the periodic retry alive: the runnable in startBillingRetryTransactionTread reposts
	 * only while this is true. It is cleared when the server credits a purchase or when the store
	 * reports no held purchases.
	 */
	private boolean needBillingTransaction_ = false;
	/**
	 * One-shot gate for startBillingRetryTransactionTread. That method clears it before
	 * scheduling, so a second call starts nothing until changeAppBackGroundFlg(true) sets it
	 * again.
	 */
	private boolean fromBackGround_ = false;
	/**
	 * Handler and runnable of the retry loop; the runnable reposts itself through this handler.
	 */
	private Handler handlerBillingTransaction_ = null;
	private Runnable runnableBillingTransaction_ = null;
	/*******************************************************
	 ************************ SearchInterest ******************************/
	private static InterestEntity interestEntity_ = null;
	/**
	 * Search conditions are held statically, and initializeHpmContext sets them to null.
	 */
	private static NameInterestEntity nameInterestEntity_ = null;
	private static InterestBillBoardEntity interestBillBoardEntity_ = null;
	/*******************************************************
	 ************************ InquiryTemplate ******************************/
	private List<String> arrayDomainList_ = null;
	/*******************************************************
	 ************************ InfoDialog ******************************/
	private boolean needShowInfoDialog_ = false;
	/**
	 * Title and message that go with needShowInfoDialog_: setInfoDialogData fills all three, and
	 * clearInfoDialogData empties all three.
	 */
	private String infoDialogTitle_ = "";
	private String infoDialogMsg_ = "";

	/**
	 * Returns true only for the exact string "1". Null, which initializeHpmContext sets, and any
	 * other value give false.
	 */
	public static boolean isAtteStationWait(){
		if(atteStationWait_ != null && atteStationWait_.equals("1")){
			return true;
		}
		return false;
	}

	public static void setAtteStationWait(String atteStationWait) {
		atteStationWait_ = atteStationWait;
	}

	public static String getAtteStationStatus() {
		return atteStationStatus_;
	}
	public static void setAtteStationStatus(String atteStationStatus) {
		HpmContext.atteStationStatus_ = atteStationStatus;
	}

	/**
	 * Text pieces for GPS and location notices, held through plain getters and setters and not
	 * reset by initializeHpmContext.
	 */
	private String info_gps_title_ = "";
	private String info_gps_msg_1_ = "";
	private String info_gps_msg_2_ = "";
	private String info_location_title_ = "";
	private String info_location_msg_1_ = "";
	private String info_location_msg_2_ = "";
	
	/*******************************************************
	 ************************ WebBrowser ******************************/
	private Map<String, String> wvUrlMap_;
	/**
	 * Lookup tables for web view URLs, one URL or a list of URLs per key, read through
	 * getWvUrlString and getWvUrlsList.
	 */
	private Map<String, List<String>> wvUrlsMap_;
	/**
	 * Set through setAvailablePoint; initializeHpmContext resets it to 0.
	 */
	private static int availablePoint_ = 0;
	/**
	 * Static reference to the activity last passed to setNowActivity. The purchase callbacks cast
	 * it to BaseFragmentActivity to show and hide the loading lock and dialogs, and
	 * retryBillingTransactions and requestPointBuy stop early while it is null.
	 */
	private static Activity nowActivity_ = null;
	public static Activity getNowActivity() {
		return nowActivity_;
	}

	/*******************************************************
	 ********************* PicturePc ********************************/
	private Map<String, List<ThumbnailPictureEntity>> mapSelfThumbnailPictureList_ = null;
	/**
	 * Thumbnail lists of the user's own pictures and movies, grouped by String key; both maps
	 * start empty.
	 */
	private Map<String, List<ThumbnailMovieEntity>> mapSelfThumbnailMovieList_ = null;
	/*******************************************************
	 *********************** ProfileGetTask ********************************/
	private static int imageDlTaskId_ = 0;
	/**
	 * Counters behind the task id getters. Each restarts at its own base (1000000, 2000000 or
	 * 3000000) when the fragment name changes, and otherwise goes up by one per call.
	 */
	private static int getProfileTaskId_ = 0;
	private static int getPictureTaskId_ = 0;
	/*******************************************************
	 *********************** HPM_ERROR ********************************/
	private static Map<String, String> responseStringMap_ = null;
	/**
	 * Billboard lookup maps. initializeHpmContext gives each a new empty map, and their setters
	 * replace the map object itself.
	 */
	private static Map<String, String> billboardReceiveLimitMap_ = null;
	private static Map<String, String> billboardTransmitMap_ = null;
	private static Map<String, String> billboardAreaMap_ = null;
	private static Map<String, String> billboardSendLocationMap_ = null;
	private static Map<String, String> billboardLocationMarginMap_ = null;
	/**
	 * These values are not reset by initializeHpmContext, apart from the station status and wait
	 * value.
	 */
	private static String userMessageFromService_ = "";
	private static String atteStationStatus_ = "";
	/**
	 * null counts as not waiting in isAtteStationWait.
	 */
	private static String atteStationWait_ = null;
	private static boolean transferBtnFlg_ = false;
	
	/*******************************************************
	 *********************** PicturePc ********************************/
	private LruCache<String, Bitmap> stampCache_ = null;
	/** 課金トランザクションのリトライ間隔 (ms) */
	private final static int TREAD_REPEAT_INTERVAL_ = 1000 * 60;
	
	/*******************************************************
	 *********************** BillBoard ********************************/
	private static String billBoardGenrePureName_ = "";
	/**
	 * Genre names kept through their setters; initializeHpmContext does not reset them.
	 */
	private static String billBoardGenreHimitsuName_ = "";
	
	/*******************************************************
	 *********************** LocationDetail *******************************/
	private static Location selfLocation_ = null;
	
	/**
	 * Built on first use by getAreaInfoHelper and then reused; setAreaMap loads area data into it.
	 */
	private AreaInfoHelper areaInfoHelper_ = null;
	
	/***********************************************************
	 ***************************** Billing Setting ******************************/
	
	// 購入成功時
	private void purchasePointSuccess(String sku) {
		// Cleared first, so the periodic retry loop stops even if the screen updates below fail.
		needBillingTransaction_ = false;
		// Only PointPurchaseListActivity shows the point balance. On any other activity the cast
		// throws and is logged, and the completion dialog below is still shown.
		try {
			// ポイント表示の更新
			((PointPurchaseListActivity) nowActivity_).updateTvAvailablePoint();
		} catch (Exception ex) {
			LogUtils.e("Mylog",
					"**********************"
							+ getClass().getSimpleName()
							+ ":purchasePointSuccess_PointPurchaseListActivity:updateTvAvailablePoint@"
							+ Log.getStackTraceString(ex));
		}
		((BaseFragmentActivity) nowActivity_).closeDisplayLockLoading();
		((BaseFragmentActivity) nowActivity_).showSimpleDialog(getString(R.string.confirm_title_purchase_complete),
				purchaseItem_.getproduct_title() + getString(R.string.confirm_msg_purchase_complete));
		// purchaseItem_ must be set when this method runs, because the completion message above
		// reads its title.
		purchaseItem_ = null;
	}
	
	// 購入失敗時
	private void purchasePointAbort(RequestResultModel resultModel) {
		// A server failure while crediting ends like any purchase failure: the error message from
		// the response is shown and purchaseItem_ is cleared.
		purchaseAbort(resultModel.getErrorEntity().getErrorMsg());
	}
	
	/**
	 * ポイント購入
	 * @param orderId
	 * @param sku
	 */
	private void callPurchasePoint(final String orderId, final String sku) {
		// Callback for the crediting request: success goes to purchasePointSuccess and an error
		// goes to purchasePointAbort.
		ResultCallBack mCallBack = new ResultCallBack() {
			
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				purchasePointSuccess(sku);
			}
			
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				purchasePointAbort(resultModel);
			}
		};
		
		// The currency stays empty when no SKU details were loaded; otherwise it comes from the
		// details fetched in onConsumeFinishedWork.
		String priceCurrencyCode = "";
		if(purchaseSkuDetails_ != null) {
			priceCurrencyCode = purchaseSkuDetails_.getPriceCurrencyCode(); 
		}
		LogUtils.i("Mylog", getClass().getSimpleName() + ":purchaseCurrency@" + priceCurrencyCode);
		// The server learns which item was bought from purchaseItem_'s seq id, not from the store
		// SKU, so purchaseItem_ must be set.
		purchaseVm_.callRequestPurchasePoint(mCallBack, purchaseItem_.getseq_id(), orderId, priceCurrencyCode);
	}
	
	// ベンダーAPIに承認済みかの問い合わせ成功時
	private void verifyPurchaseSuccess(String orderId, String sku) {
		// Verification gates crediting: points are requested only after the server accepts the
		// signature.
		callPurchasePoint(orderId, sku);
	}
	
	// ベンダーAPIに承認済みかの問い合わせ失敗時
	private void verifyPurchaseAbort(RequestResultModel resultModel) {
		purchaseAbort(resultModel.getErrorEntity().getErrorMsg());
	}
	
	/**
	 * ベンダーAPIに承認済みかを問い合わせ
	 * @param signedData
	 * @param signature
	 * @param orderId
	 * @param sku
	 */
	private void callVerifyPurchase(String signedData, String signature, final String orderId, final String sku) {
		// On success the order id and SKU pass on to crediting; on error the server message is
		// shown through purchaseAbort.
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				verifyPurchaseSuccess(orderId, sku);
			}
			
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				verifyPurchaseAbort(resultModel);
			}
		};
		
		// Sends the purchase's original JSON and its signature to the server to be checked.
		purchaseVm_.callRequestVerifiPurchase(mCallBack, signedData, signature);
	}
	
	// ポイント一覧受取成功時
	private void listPurchaseItemSuccess(RequestResultModel resultModel) {
		// With the list stored, retryBillingTransactions can get past its list check on this
		// second call and query the store.
		setArrayPurchaseItemList(resultModel.getArrayPurchaseItemList());
		retryBillingTransactions();
	}
	
	// ポイント一覧受取失敗時
	private void listPurchaseItemAbort(RequestResultModel resultModel) {
		
	}
	
	/**
	 * ポイント一覧を要求
	 */
	private void callRequestPurchaseItem() {
		// On success the item list is stored and the retry that asked for it resumes.
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				listPurchaseItemSuccess(resultModel);
			}
			
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				listPurchaseItemAbort(resultModel);
			}
		};
		purchaseVm_.callRequestListPurchaseItem(mCallBack);
	}
	
	/**
	 * 購入失敗時呼び出し
	 * @param msg
	 */
	private void purchaseAbort(String msg) {
		((BaseFragmentActivity) nowActivity_).closeDisplayLockLoading();
		// Clearing the in-flight item means the next result, such as one found by a retry, looks
		// its item up again in onConsumeFinishedWork.
		purchaseItem_ = null;
		((BaseFragmentActivity) nowActivity_).showSimpleDialog(getString(R.string.string_error), msg);
	}

	/***********************************************************
	 *************************** loginlog用 **********************************/
	private  String loginLogParameter = "";

	/**
	 * Returns the instance the constructor stored; it is null only before the Application object
	 * exists.
	 */
	public static HpmContext getInstance() {
		return instance;
	}
	
	
	/**
	 * Goes through the stored instance, so it works only after the Application has been
	 * constructed.
	 */
	public static final Context getContext() {
		return instance.getApplicationContext();
	}
	
	private static HpmContext instance;

	/**
	 * Android builds the Application before onCreate and before its base context is attached.
	 * initializeHpmContext makes no Context calls, which lets it run here.
	 */
	public HpmContext() {
		instance = this;
		initializeHpmContext();
	}
	
	public static GcmPushInfoEntity getPushReceiveData() {
		return pushReceiveData_;
	}
	
	public static void setPushReceiveData(GcmPushInfoEntity pushReceiveData_) {
		HpmContext.pushReceiveData_ = pushReceiveData_;
	}
	
	public static String getSessionToken() {
		return session_token_;
	}
	
	public void setSessionToken(String sessionToken) {
		HpmContext.session_token_ = sessionToken;
	}
	/**
	 * The activity must be a BaseFragmentActivity, or the cast throws after nowActivity_ has
	 * already been replaced. The view model is rebuilt on each call so it uses the new activity's
	 * loader manager.
	 */
	public void setNowActivity(Activity nowActivity) {
		nowActivity_ = nowActivity;
		purchaseVm_ = PurchaseViewModel.newInstance(getApplicationContext(),
				this, ((BaseFragmentActivity) nowActivity_).getSupportLoaderManager());
	}
	
	public void setLoginBonus(boolean loginBonus) {
		this.loginBonus_ = loginBonus;
	}
	
	public boolean getLoginBonus() {
		return loginBonus_;
	}
	
	public void setLoginType(boolean loginType) {
		this.loginType_ = loginType;
	}
	
	public boolean getLoginType() {
		return loginType_;
	}
	
	public String getAppName() {
		return getApplicationInfo().loadLabel(getPackageManager()).toString();
	}
	
	public AreaInfoHelper getAreaInfoHelper() {
		if (areaInfoHelper_ == null) {
			areaInfoHelper_ = new AreaInfoHelper(this);
		}
		return areaInfoHelper_;
	}
	
	/**
	 * Resets many fields to empty maps and lists, null, "" or 0. device_id_, seq_id_,
	 * device_token_, badgeEntity_ and the purchase fields other than the item list keep their
	 * values.
	 */
	public void initializeHpmContext() {
		responseStringMap_ = new HashMap<String, String>();
		arrayDomainList_ = new ArrayList<String>();
		wvUrlMap_ = new HashMap<String, String>();
		wvUrlsMap_ = new HashMap<String, List<String>>();
		billboardAreaMap_= new HashMap<String, String>();
		billboardReceiveLimitMap_ = new HashMap<String, String>();
		billboardTransmitMap_ = new HashMap<String, String>();
		billboardSendLocationMap_ = new HashMap<String, String>();
		billboardLocationMarginMap_ = new HashMap<String, String>();
		mapSelfThumbnailPictureList_ = new HashMap<String, List<ThumbnailPictureEntity>>();
		mapSelfThumbnailMovieList_ = new HashMap<String, List<ThumbnailMovieEntity>>();
		arrayStampEntitys_ = new ArrayList<>();
		arrayFixWordList_ = new ArrayList<>();
		arrayGenreYuryoList_ = new ArrayList<>();
		arrayProfileListTutorial_ = new ArrayList<>();
		// An empty list makes the next retryBillingTransactions fetch the point items before it
		// touches the store.
		initArrayPurchaseItemList();
		 atteStationStatus_ = "";
		 atteStationWait_ = null;
		// 1024 * 1024 * 2 = 2,097,152. A plain LruCache counts each entry as size 1, so this limit
		// is a number of entries unless setLruCacheStamp installs a cache that sizes entries
		// another way.
		stampCache_ = new LruCache<String, Bitmap>(1024 * 1024 * 2);
		pushReceiveData_ = null;
		session_token_ = "";
		registerDataModel_ = null;
		interestBillBoardEntity_ = null;
		interestEntity_ = null;
		nameInterestEntity_ = null;
		selfProfile_ = null;
		updateProfile_ = null;
		selfLocation_ = null;
		availablePoint_ = 0;
		pcontentEntity_ = null;
	}
	
	/**
	 * Overwrites the saved login keys with "" (autologin with false) rather than removing them, so
	 * readers get "" afterwards.
	 */
	public void clearLoginInfo() {
		PreferenceUtils.updatePreference(getApplicationContext(), "phone", "");
		PreferenceUtils.updatePreference(getApplicationContext(), "password", "");
		PreferenceUtils.updatePreference(getApplicationContext(), "autologin", false);
		PreferenceUtils.updatePreference(getApplicationContext(), "domain", "");
		PreferenceUtils.updatePreference(getApplicationContext(), "passcode", "");
	}
	
	/**
	 * Installs a process-wide uncaught exception handler. It saves a crash report under
	 * "crash_report" in the "saveData" preferences, then hands the exception to the handler that
	 * was installed before.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Obtained once here and captured by the handler below.
		final SharedPreferences pref = getSharedPreferences("saveData", Context.MODE_PRIVATE);
		// Kept so the earlier handler still runs after the report is saved.
		final Thread.UncaughtExceptionHandler savedUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			// Stops a second report from being written when another uncaught exception arrives
			// while the first is handled. It is volatile so a flag set on one thread is seen on
			// others.
			private volatile boolean mCrashing = false;
			
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					if (!mCrashing) {
						mCrashing = true;
						LogUtils.e("Mylog",
								"■■CRASH■■ class: " + ex.getClass().getName() + " message: " + ex.getMessage());
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("crash_report", CrashReportUtils.convertThrowableToErrorLog(ex));
						// commit writes synchronously, so the report is stored before the earlier
						// handler runs, and that handler normally ends the process.
						editor.commit();
						LogUtils.d("Mylog", CrashReportUtils.convertThrowableToErrorLog(ex));
					}
				} catch (Throwable t) {
					// A failure while saving is only logged, so it never replaces the original
					// crash.
					LogUtils.e("Mylog",
							getClass().getSimpleName() + ":" + Log.getStackTraceString(t));
				} finally {
					// Placed in finally, so the earlier handler receives the original exception
					// whether or not the report was saved.
					savedUncaughtExceptionHandler.uncaughtException(thread, ex);
				}
				
			}
		});
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	public boolean isNeedShowInfoDialog() {
		return needShowInfoDialog_;
	}
	
	public String getInfoDialogTitle() {
		return infoDialogTitle_;
	}
	
	public String getInfoDialogMsg() {
		return infoDialogMsg_;
	}
	
	public void setInfoDialogData(String title, String msg) {
		this.needShowInfoDialog_ = true;
		// The flag stays true until clearInfoDialogData, so the dialog data stays pending for any
		// caller of isNeedShowInfoDialog.
		this.infoDialogTitle_ = title;
		this.infoDialogMsg_ = msg;
	}
	
	public void clearInfoDialogData() {
		this.needShowInfoDialog_ = false;
		this.infoDialogTitle_ = "";
		this.infoDialogMsg_ = "";
	}
	
	public String getInfo_gps_title_() {
		return info_gps_title_;
	}
	
	public void setInfo_gps_title_(String info_gps_title_) {
		this.info_gps_title_ = info_gps_title_;
	}
	
	public String getInfo_gps_msg_1_() {
		return info_gps_msg_1_;
	}
	
	public void setInfo_gps_msg_1_(String info_gps_msg_1_) {
		this.info_gps_msg_1_ = info_gps_msg_1_;
	}
	
	public String getInfo_gps_msg_2_() {
		return info_gps_msg_2_;
	}
	
	public void setInfo_gps_msg_2_(String info_gps_msg_2_) {
		this.info_gps_msg_2_ = info_gps_msg_2_;
	}
	
	public String getInfo_location_title_() {
		return info_location_title_;
	}
	
	public void setInfo_location_title_(String info_location_title_) {
		this.info_location_title_ = info_location_title_;
	}
	
	public String getInfo_location_msg_1_() {
		return info_location_msg_1_;
	}
	
	public void setInfo_location_msg_1_(String info_location_msg_1_) {
		this.info_location_msg_1_ = info_location_msg_1_;
	}
	
	public String getInfo_location_msg_2_() {
		return info_location_msg_2_;
	}
	
	public void setInfo_location_msg_2_(String info_location_msg_2_) {
		this.info_location_msg_2_ = info_location_msg_2_;
	}
	
	/**
	 * Scans the running app processes for one named like this package with IMPORTANCE_FOREGROUND;
	 * any other importance, or no match, gives false.
	 */
	public boolean checkAppForeGround() {
		boolean result = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
			if (info.processName.equals(getPackageName())
					&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public void changeAppBackGroundFlg(boolean val) {
		this.fromBackGround_ = val;
	}
	
	public void changeNeedBillingTransactionFlg(boolean val) {
		this.needBillingTransaction_ = val;
	}
	
	/**
	 * Starts the minute-long retry loop only after changeAppBackGroundFlg(true). The Handler is
	 * tied to the calling thread's Looper, so this must run on a thread that has one, such as the
	 * main thread.
	 */
	public void startBillingRetryTransactionTread() {
		if (fromBackGround_) {
			// Cleared before scheduling, so another call before the flag is set again starts no
			// second loop.
			changeAppBackGroundFlg(false);
			this.handlerBillingTransaction_ = new Handler();
			try {
				this.runnableBillingTransaction_ = new Runnable() {
					@Override
					public void run() {
						try {
							// Checked on each run. If no purchase is pending or the app is not in
							// the foreground, the runnable does not repost, and the loop ends
							// until the next call with the background flag set.
							if (needBillingTransaction_ && checkAppForeGround()) {
								retryBillingTransactions();
								try {
									// Reposts itself, so for a start at time 0 the checks fall at
									// 10 s, 70 s, 130 s and so on.
									handlerBillingTransaction_.postDelayed(runnableBillingTransaction_,
											TREAD_REPEAT_INTERVAL_);
								} catch (Exception e) {
									LogUtils.e("Mylog", "**********************"
											+ getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
								}
							}
						} catch (Exception e) {
							LogUtils.e("Mylog", "**********************"
									+ getClass().getSimpleName() + ":_Exception@" + Log.getStackTraceString(e));
						}
					}
				};
				// The first run comes 10,000 ms after the call, not a full interval later.
				this.handlerBillingTransaction_.postDelayed(this.runnableBillingTransaction_, 10000);
			} catch (Exception e) {
				LogUtils.e("Mylog", "**********************" + getClass().getSimpleName()
						+ ":_Exception@" + Log.getStackTraceString(e));
			}
		}
	}
	
	/* バックグラウンドで購入したものをリトライするためBillingServiceに接続できるか */
	
	public boolean isBillingServiceStandBy() {
		// True only between the billing service binding made in initIabHelper and its
		// disconnection; it is false before initIabHelper has run.
		return billingService_ != null;
	}
	
	/************************************************
	 ************************* IabHelper ********************************/
	
	public void initIabHelper(final SimpleBooleanCallBack callBack) {
		// Sets up the helper only once; every later call reports true at once without rerunning
		// setup. The first setup result reaches callBack asynchronously.
		if (this.iabHelper_ == null) {
			this.iabHelper_ = new IabHelper(getApplicationContext(), AppConstants.base64PublicKey);
			// Turns on the helper's debug logging in every build.
			this.iabHelper_.enableDebugLogging(true);
			this.iabHelper_.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					if (result.isSuccess()) {
						callBack.onResultCallBack(true);
					} else {
						callBack.onResultCallBack(false);
					}
				}
			});
			// A second binding to the billing service, separate from the helper's; its only effect
			// here is filling billingService_ for isBillingServiceStandBy.
			this.serviceConnection_ = new ServiceConnection() {
				@SuppressWarnings("unused")
				@Override
				public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
					HpmContext.this.billingService_ = com.android.vending.billing.IInAppBillingService.Stub
							.asInterface(paramIBinder);
				}
				
				@SuppressWarnings("unused")
				@Override
				public void onServiceDisconnected(ComponentName paramComponentName) {
					HpmContext.this.billingService_ = null;
				}
			};
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			// Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running.
			getApplicationContext().bindService(serviceIntent, this.serviceConnection_, 1);
		} else {
			callBack.onResultCallBack(true);
		}
	}
	
	/**
	 * 未消費の購入があれば消費処理をやり直す。ポイント一覧が未取得なら先に取得する
	 */
	public synchronized void retryBillingTransactions() {
		// Synchronized with requestPointBuy and the consume handlers. Nothing happens while no
		// activity is set, because the result handlers need nowActivity_.
		if (nowActivity_ != null) {
			// The item list must be loaded first, since the consume step maps each SKU to a point
			// item. With an empty list the else branch requests it, and listPurchaseItemSuccess
			// calls this method again.
			if (arrayPurchaseItemList_ != null && arrayPurchaseItemList_.size() != 0) {
				SimpleBooleanCallBack callBack = new SimpleBooleanCallBack() {
					@Override
					public void onResultCallBack(Boolean result) {
						if (result) {
							try {
								// Asks the store for the purchases it still holds, that is, those
								// not yet consumed.
								iabHelper_.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
									@Override
									public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
										if (!result.isFailure()) {
											List<Purchase> listPurchase = inventory.getAllPurchases();
											// No held purchases means nothing is left to credit,
											// so the periodic retry is stopped.
											if (listPurchase.size() == 0) {
												needBillingTransaction_ = false;
											} else {
												for (Purchase purchase : listPurchase) {
													// Each held purchase goes through the same consume
													// and verify steps as a fresh one, carrying the
													// query's success result.
													onIabPurchaseFinishedWork(result, purchase);
												}
											}
										}
									}
								});
							} catch (IllegalStateException ex) {
								// Logged only; this retry is dropped until the loop or a later
								// call runs it again.
								LogUtils.e("Mylog", "**********************" + getClass().getSimpleName()
										+ ":_IllegalStateException@" + Log.getStackTraceString(ex));
							} catch (Exception e) {
								LogUtils.e("Mylog", "**********************" + getClass().getSimpleName()
										+ ":_Exception@" + Log.getStackTraceString(e));
							}
						}
					}
				};
				// initIabHelper runs the callback later, after setup completes, or at once when
				// the helper already exists.
				initIabHelper(callBack);
			} else {
				callRequestPurchaseItem();
			}
		}
	}
	
	/******************************************************************
	 ****************************** 購入 ************************************/
	public synchronized void requestPointBuy(Activity nowActivity, final String sku, PurchaseItemEntity purchaseItem) {
		// With no current activity there is no screen to show progress or dialogs on, so the
		// purchase state is ended and no flow starts.
		if (nowActivity_ == null) {
			finishPurchase();
		} else {
			LogUtils.d("Mylog", String.format("requestPointBuy() purchaseItem_ >>>> seq_id:%s product_id:%s product_point:%s",
					purchaseItem.getseq_id(), purchaseItem.getproduct_id(), purchaseItem.getproduct_point()));
			// Stored before launching, so the result handlers can show its title and send its seq
			// id.
			this.purchaseItem_ = purchaseItem;
			
			((BaseFragmentActivity) nowActivity_).showDisplayLockLoading();
			IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
				@Override
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					// The purchase state ends before the result is processed, so inPurchase
					// reports false while consumption and verification are still running.
					finishPurchase();
					onIabPurchaseFinishedWork(result, purchase);
				}
			};
			try {
				// Opens the store's purchase screen for sku; the result comes back through
				// mPurchaseFinishedListener.
				iabHelper_.launchPurchaseFlow(nowActivity, sku, 2001, mPurchaseFinishedListener, "1");
			} catch (IabHelper.IabAsyncInProgressException e) {
				// Another helper operation is running, so nothing was launched and only the
				// purchase state is reset.
				finishPurchase();
				e.printStackTrace();
			}
			// A single retry one minute later, whatever happens to the flow, picks up a purchase
			// that was paid but not consumed.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					retryBillingTransactions();
				}
			}, 60000);
		}
	}
	
	/**
	 * After a successful consume with a purchase, it looks up the item, sends price and currency
	 * to analytics, then asks the server to verify. After a failed consume it only closes the
	 * loading lock and clears the item.
	 */
	private synchronized void onConsumeFinishedWork(Purchase purchase, IabResult result) {
		if (result.isSuccess()) {
			if (purchase != null) {
				// getPurchaseData scans the loaded item list; retryBillingTransactions reaches
				// this point only once that list is non-empty.
				PurchaseItemEntity purchaseItem = getPurchaseData(purchase.getSku());
				float productPrice = Float.parseFloat(purchaseItem.getproduct_price());
				// Filled only when nothing is in flight, as after a retry; a purchase started by
				// requestPointBuy keeps its own item.
				if (this.purchaseItem_ == null) {
					this.purchaseItem_ = purchaseItem;
				}

				// The cast cuts off the fraction: a price string of "480.5" becomes 480.5f and
				// then 480.
				int price = (int)productPrice;
				String currency = null;
				
				try {
					// A synchronous store query for this one SKU, used for its currency code; on
					// IabException the currency stays null.
					purchaseSkuDetails_ = iabHelper_.queryInventory(true, Arrays.asList(purchase.getSku()), null).getSkuDetails(purchase.getSku());
					currency = purchaseSkuDetails_.getPriceCurrencyCode();
				} catch (IabException ie) {
					// IabExceptionのため価格が取得できなくてもスルーして続ける
				}
				
				LogUtils.i("Mylog", getClass().getSimpleName() + ":SkuDetails@" + purchaseSkuDetails_);
				LogUtils.i("Mylog", getClass().getSimpleName() + ":currency@" + currency);
				
				// Reports the purchase as an LTV conversion with price and currency, using the id
				// from a string resource and the unique phone number.
				AdManager ad = new AdManager(getApplicationContext());
				LtvManager ltv = new LtvManager(ad);
				ltv.addParam("_price", price);
				ltv.addParam("_currency",  currency);
				// Integer.parseInt throws if the resource text is not a whole number.
				ltv.sendLtvConversion( Integer.parseInt(getString(R.string.fox_prame_id_purchase_complete)), getUniquePhoneNo());
				
				// Sends a purchase event with the order id, the truncated price, quantity 1 and
				// the currency.
				AnalyticsManager.sendEvent(getApplicationContext(), getString(R.string.string_purchase_item), null,
						null, purchase.getOrderId(), null, null, price, 1, currency);
				
				// The original JSON and signature go to the server, and only its acceptance leads
				// on to crediting.
				callVerifyPurchase(purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), purchase.getSku());
			}
		} else {
			// needBillingTransaction_ is left as it is, so the periodic retry may pick this
			// purchase up again from the store.
			LogUtils.e("Mylog", getClass().getSimpleName() + ":onConsumeFinishedWork@isAbort");
			((BaseFragmentActivity) nowActivity_).closeDisplayLockLoading();
			purchaseItem_ = null;
		}
	}
	
	/**
	 * Shared entry point for a fresh purchase result and for each purchase found by
	 * retryBillingTransactions.
	 */
	private synchronized void onIabPurchaseFinishedWork(IabResult result, Purchase purchase) {
		final IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				onConsumeFinishedWork(purchase, result);
			}
		};
		// A failed purchase result ends the flow without contacting the server.
		if(result.isFailure()) {
			LogUtils.e("Mylog", getClass().getSimpleName()
					+ ":onIabPurchaseFinishedWork@isFailure:" + result);
			((BaseFragmentActivity) nowActivity_).closeDisplayLockLoading();
			purchaseItem_ = null;
		} else {
			LogUtils.v("Mylog", getClass().getSimpleName()
					+ ":onIabPurchaseFinishedWork@consumeAsync!!");
			try {
				// Consumption runs before server verification; its result arrives in
				// onConsumeFinishedWork.
				iabHelper_.consumeAsync(purchase, consumeFinishedListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				// Another helper operation is in progress, so the purchase stays unconsumed and a
				// later retry finds it in the store again.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Purchaseの主な情報
	 * 
	 * @param purchase
	 * @param result
	 */
	private void logPrintPurchaseInfo(Purchase purchase, IabResult result) {
		// A null purchase skips the purchase fields, but result is logged in every case, so it
		// must not be null.
		if (purchase != null) {
			if (purchase.getDeveloperPayload() != null)
				LogUtils.i("Mylog", getClass().getSimpleName() + ":_getDeveloperPayload@"
						+ purchase.getDeveloperPayload());
			if (purchase.getOrderId() != null)
				LogUtils.i("Mylog",
						getClass().getSimpleName() + ":_getOrderId@" + purchase.getOrderId());
			if (purchase.getPackageName() != null)
				LogUtils.i("Mylog",
						getClass().getSimpleName() + ":_getPackageName@" + purchase.getPackageName());
			LogUtils.i("Mylog",
					getClass().getSimpleName() + ":_getPurchaseState@" + purchase.getPurchaseState());
			LogUtils.i("Mylog",
					getClass().getSimpleName() + ":_getPurchaseTime@" + purchase.getPurchaseTime());
			if (purchase.getOriginalJson() != null)
				LogUtils.i("Mylog",
						getClass().getSimpleName() + ":_getOriginalJson@" + purchase.getOriginalJson());
			if (purchase.getSku() != null)
				LogUtils.i("Mylog",
						getClass().getSimpleName() + ":_getSku@" + purchase.getSku());
			if (purchase.getToken() != null)
				LogUtils.i("Mylog",
						getClass().getSimpleName() + ":_getToken@" + purchase.getToken());
			if (purchase.getSignature() != null)
				LogUtils.i("Mylog",
						getClass().getSimpleName() + ":getSignature@" + purchase.getSignature());
		}
		LogUtils.i("Mylog", getClass().getSimpleName() + ":result@" + result.toString());
		LogUtils.i("Mylog", getClass().getSimpleName() + ":_getResponse@" + result.getResponse());
		LogUtils.i("Mylog", getClass().getSimpleName() + ":_getMessage@" + result.getMessage());
	}
	
	/**
	 * @param sku 商品ID
	 * @return PurchaseItemEntity
	 */
	public PurchaseItemEntity getPurchaseData(String sku) {
		// Returns the first item whose product id equals sku, or null when none matches; an empty
		// list always gives null.
		PurchaseItemEntity result = null;
		for (PurchaseItemEntity entity : arrayPurchaseItemList_) {
			String productId = entity.getproduct_id();
			if (productId.equals(sku)) {
				result = entity;
				break;
			}
		}
		return result;
	}
	
	public IabHelper getIabHelper() {
		return iabHelper_;
	}
	
	public void setIabHelper(IabHelper iabHelper_) {
		this.iabHelper_ = iabHelper_;
	}
	
	/**
	 * Holds one entry per task key; a second put for the same key replaces the earlier response.
	 */
	public void addResponseStringMap(String getTask, String response) {
		responseStringMap_.put(getTask, response);
	}
	
	/**
	 * Returns null when nothing was stored for the key or deleteResponceStringMap has removed it.
	 */
	public String getResponseStringMap(String getTask) {
		return responseStringMap_.get(getTask);
	}
	
	public Map<String, String> getBillboardReceiveLimitMap() {
		return billboardReceiveLimitMap_;
	}

	public void setBillboardReceiveLimitMap(Map<String, String> billboardReceiveLimitMap) {
		billboardReceiveLimitMap_ = billboardReceiveLimitMap;
	}
	
	public boolean getNeedAutoLogin() {
		return needAutoLogin_;
	}

	/**
	 * "1" means true and any other string false; a null argument throws NullPointerException
	 * because equals is called on it.
	 */
	public void setNeedAutoLogin(String needAutoLogin) {
		if(needAutoLogin.equals("1")){
			setNeedAutoLogin(true);
		}else
		{
			setNeedAutoLogin(false);
		}
	}

	/**
	 * The profile is updated only if one is set at this moment; a profile set later keeps its own
	 * member_auto_login value.
	 */
	public void setNeedAutoLogin(boolean needAutoLogin) {
		needAutoLogin_ = needAutoLogin;
		if(getSelfProfileEntity() != null){
			if(needAutoLogin){
				getSelfProfileEntity().setmember_auto_login("1");
			}else
			{
				getSelfProfileEntity().setmember_auto_login("0");
			}
			
		}
	}

	public Map<String, String> getBillboardTransmitMap() {
		return billboardTransmitMap_;
	}
	
	public void setBillboardTransmitMap(Map<String, String> billboardTransmitMap) {
		billboardTransmitMap_ = billboardTransmitMap;
	}
	
	public Map<String, String> getBillboardSendLocationMap() {
		return billboardSendLocationMap_;
	}

	public void setBillboardSendLocationMap(Map<String, String> billboardSendLocationMap) {
		billboardSendLocationMap_ = billboardSendLocationMap;
	}
	
	public Map<String, String> getBillboardLocationMarginMap() {
		return billboardLocationMarginMap_;
	}
	
	public void setBillboardLocationMarginMap(Map<String, String> billboardLocationMarginMap) {
		billboardLocationMarginMap_ = billboardLocationMarginMap;
	}
	
	public List<PurchaseItemEntity> getArrayPurchaseItemList() {
		return arrayPurchaseItemList_;
	}
	
	public void setArrayPurchaseItemList(List<PurchaseItemEntity> purchaseItemList) {
		this.arrayPurchaseItemList_ = purchaseItemList;
	}
	
	public void initArrayPurchaseItemList() {
		this.arrayPurchaseItemList_ = new ArrayList<>();
	}

	public List<ListProfileEntity> getArrayProfileListTutorial() {
		return arrayProfileListTutorial_;
	}

	public void setArrayProfileListTutorial(List<ListProfileEntity> arrayProfileListTutorial) {
		this.arrayProfileListTutorial_ = arrayProfileListTutorial;
	}
	
	public Map<String, String> getWvUrlMap() {
		return wvUrlMap_;
	}
	
	public void setWvUrlMap(Map<String, String> wvUrlMap) {
		wvUrlMap_ = wvUrlMap;
	}
	
	/**
	 * Returns null both when the map is null and when the key is absent.
	 */
	public String getWvUrlString(String urlKey) {
		if (wvUrlMap_ != null && wvUrlMap_.containsKey(urlKey)) {
			return wvUrlMap_.get(urlKey);
		} else {
			return null;
		}
	}
	
	public Map<String, List<String>> getWvUrlsMap() {
		return wvUrlsMap_;
	}
	
	public void setWvUrlsMap(Map<String, List<String>> wvUrlsMap) {
		wvUrlsMap_ = wvUrlsMap;
	}
	
	/**
	 * Same rule as getWvUrlString, for keys that map to several URLs.
	 */
	public List<String> getWvUrlsList(String key) {
		if (wvUrlsMap_ != null && wvUrlsMap_.containsKey(key)) {
			return wvUrlsMap_.get(key);
		} else {
			return null;
		}
	}
	
	public String getUserMessageFromService() {
		return userMessageFromService_;
	}
	
	public void setUserMessageFromService(String userMessageFromService) {
		userMessageFromService_ = userMessageFromService;
	}
	
	public boolean isTransferBtnFlg() {
		return transferBtnFlg_;
	}
	
	public void setTransferBtnFlg(boolean transferBtnFlg) {
		transferBtnFlg_ = transferBtnFlg;
	}
	
	public void deleteResponceStringMap(String getTask) {
		responseStringMap_.remove(getTask);
	}
	
	/**
	 * Reads and writes billboardAreaMap_.
	 */
	public Map<String, String> getWriteAreaMap() {
		return billboardAreaMap_;
	}
	
	public void setWriteAreaMap(Map<String, String> billboardPcAreaMap) {
		billboardAreaMap_ = billboardPcAreaMap;
	}
	
	public String getBillBoardGenrePureName() {
		return billBoardGenrePureName_;
	}
	
	public void setBillBoardGenrePureName(String billBoardGenrePureName) {
		billBoardGenrePureName_ = billBoardGenrePureName;
	}
	
	public String getBillBoardGenreHimitsuName() {
		return billBoardGenreHimitsuName_;
	}
	
	public void setBillBoardGenreHimitsuName(String billBoardGenreHimitsuName) {
		billBoardGenreHimitsuName_ = billBoardGenreHimitsuName;
	}
	
	public String getUniquePhoneNo() {
		return unique_phone_no_;
	}
	
	public void setUniquePhoneNo(String uniquePhoneNo) {
		unique_phone_no_ = uniquePhoneNo;
	}
	
	/**
	 * The profile must not be null, because its member seq id is copied into seq_id_ at once so
	 * that getSeqId matches it.
	 */
	public void setSelfProfile(ProfileEntity selfProfile) {
		selfProfile_ = selfProfile;
		seq_id_ = selfProfile_.getMember_seq_id();
	}

	public ProfileEntity getUpdateProfileEntity() {
		return updateProfile_;
	}

	public void setUpdateProfileEntity(ProfileEntity updateProfileEntity) {
		updateProfile_ = updateProfileEntity;
	}

	public BadgeEntity getBadgeEntity() {
		return badgeEntity_;
	}
	
	public void setBadgeEntity(BadgeEntity badgeEntity) {
		badgeEntity_ = badgeEntity;
	}
	
	public void setArrayStampEntity(List<PictureEntity> arrayStampEntitys_) {
		this.arrayStampEntitys_ = arrayStampEntitys_;
	}
	
	public List<FixWordEntity> getArrayFixWordEntitys() {
		return arrayFixWordList_;
	}
	
	public void setArrayFixWordList(List<FixWordEntity> fixWordEntitys) {
		this.arrayFixWordList_ = fixWordEntitys;
	}
	
	public List<GenreYuryoEntity> getArrayGenreYuryoList() {
		return arrayGenreYuryoList_;
	}
	
	public void setArrayGenreYuryoList(List<GenreYuryoEntity> genreYuryoEntityList) {
		this.arrayGenreYuryoList_ = genreYuryoEntityList;
	}
	
	public List<PictureEntity> getArrayStampEntitys() {
		return arrayStampEntitys_;
	}
	
	public LruCache<String, Bitmap> getLruCacheStamp() {
		return stampCache_;
	}
	
	public void setLruCacheStamp(LruCache<String, Bitmap> stampCache_) {
		this.stampCache_ = stampCache_;
	}
	
	public List<String> getArrayDomainList() {
		return arrayDomainList_;
	}
	
	public void setArrayDomainList(List<String> domainList) {
		this.arrayDomainList_ = domainList;
	}
	
	public void clearArrayDomainList() {
		this.arrayDomainList_ = new ArrayList<String>();
	}
	
	public PcontentEntity getPcontentEntity() {
		return pcontentEntity_;
	}
	
	public void setPcontentEntity(PcontentEntity pcontentEntity_) {
		this.pcontentEntity_ = pcontentEntity_;
	}
	
	public ProfileEntity getSelfProfileEntity() {
		return selfProfile_;
	}
	
	/**
	 * 画像取得用ID
	 * @param fragName フラグメント名
	 * @return ID
	 */
	public int getGetPictureTaskId(String fragName) {
		// Traced: with the shared name at "", a call for "A" stores the name and returns 3000000,
		// and the next "A" returns 3000001. If another getter switched the name to "A" first, this
		// one just adds one to its old counter.
		if (nowFragmentName_.equals(fragName)) {
			getPictureTaskId_++;
		} else {
			nowFragmentName_ = fragName;
			getPictureTaskId_ = 3000000;
		}
		return getPictureTaskId_;
	}
	
	/**
	 * 画像DL用ID
	 * @param fragName
	 * @return
	 */
	public int getImageDownLoadTaskId(String fragName) {
		// Same scheme as getGetPictureTaskId, starting from base 1000000.
		if (nowFragmentName_.equals(fragName)) {
			imageDlTaskId_++;
		} else {
			nowFragmentName_ = fragName;
			imageDlTaskId_ = 1000000;
		}
		return imageDlTaskId_;
	}
	
	/**
	 * プロフィール取得用ID
	 * @param fragName
	 * @return
	 */
	public int getProfileTaskId(String fragName) {
		// Same scheme, starting from base 2000000.
		if (nowFragmentName_.equals(fragName)) {
			getProfileTaskId_++;
		} else {
			nowFragmentName_ = fragName;
			getProfileTaskId_ = 2000000;
		}
		return getProfileTaskId_;
	}
	
	public String getStopActivityName() {
		return stopActivityName_;
	}
	
	public void setStopActivityName(String stopActivityName) {
		stopActivityName_ = stopActivityName;
	}
	
	/************************************************
	 ************************ 自分の位置情報 ********************************/
	public void setLocationData(Location location) {
		selfLocation_ = location;
	}
	
	/**
	 * 自分の位置情報
	 * @return
	 */
	public Location getLocation() {
		// The non-login variant, so the location is returned only when the profile allows
		// disclosure.
		return getLocation(false);
	}
	
	/**
	 * 自分の位置情報
	 * @param isLogin trueはネットワークログイン時（ログイン処理中）
	 * @return
	 */
	public Location getLocation(boolean isLogin) {
		// Only login, or a self profile whose disclose_location is exactly "1", returns the stored
		// location, which may itself be null. Otherwise the result is null even when a location is
		// known.
		if (isLogin
				|| ((selfProfile_ != null)
						&& (selfProfile_.getDisclose_location().equals("1")))) {
			return selfLocation_;
		} else {
			return null;
		}
	}
	
	public String getLocationConvertString() {
		return getLocationConvertString(false);
	}
	
	/**
	 * Follows the same disclosure rule as getLocation. A hidden or missing location yields
	 * "0.0,0.0", and latitude 35.5 with longitude 139.25 yields "35.5,139.25".
	 */
	public String getLocationConvertString(boolean isLogin) {
		if (isLogin
				|| ((selfProfile_ != null) && (selfProfile_.getDisclose_location().equals("1")))){
			if (selfLocation_ == null) {
				return "0.0,0.0";
			} else {
				return String.valueOf(selfLocation_.getLatitude()) + "," + String.valueOf(selfLocation_.getLongitude());
			}
		} else {
			return "0.0,0.0";
		}
	}
	
	/************************************************
	 ************************ SearchInterest ********************************/
	public InterestEntity getSearchInterest() {
		return interestEntity_;
	}
	
	public void setSearchInterest(InterestEntity interestEntity) {
		interestEntity_ = interestEntity;
	}
	
	public NameInterestEntity getSearchNameInterest() {
		return nameInterestEntity_;
	}
	
	public void setSearchNameInterest(NameInterestEntity nameInterestEntity) {
		nameInterestEntity_ = nameInterestEntity;
	}
	
	public InterestBillBoardEntity getInterestBillBoardEntity() {
		return interestBillBoardEntity_;
	}
	
	public void setInterestBillBoardEntity(InterestBillBoardEntity interestBillBoardEntity) {
		interestBillBoardEntity_ = interestBillBoardEntity;
	}
	
	/************************************************
	 ************************ ログイン ********************************/
	public String getDeviceToken() {
		return device_token_;
	}
	
	public void setDeviceToken(String deviceToken) {
		device_token_ = deviceToken;
	}

	/**
	 * 自分の性別が男性かどうか
	 * @return 
	 */
	public boolean isSelfSexMale() {
		// True only for a self profile whose member sex is exactly "1"; with no profile the answer
		// is false.
		if (getSelfProfileEntity() != null) {
			return getSelfProfileEntity().getMember_sex().equals("1");
		} else {
			return false;
		}
	}
	
	/**
	 * ユーザーID
	 * @return
	 */
	public String getSeqId() {
		return seq_id_;
	}
	
	/**
	 * ユーザーID
	 * @param seqId
	 */
	public void setSeqId(String seqId) {
		// Keeps the profile's seq id in step with seq_id_ whenever a profile is set.
		seq_id_ = seqId;
		if (selfProfile_ != null) {
			selfProfile_.setMember_seq_id(seqId);
		}
	}
	
	public RegisterDataModel getRegisterDataModel() {
		// Created on first use, so this never returns null, and setRegisterDataModel(null) is
		// undone by the next call.
		if (registerDataModel_ == null) {
			registerDataModel_ = new RegisterDataModel();
		}
		return registerDataModel_;
	}
	
	public void setRegisterDataModel(RegisterDataModel registerDataModel) {
		registerDataModel_ = registerDataModel;
	}

	/**
	 * The area wrappers differ only in the full-name flag and the area type; the two-argument
	 * forms use AREA_1.
	 */
	public String getAreaStringFull (String areaCode ,int pno,AreaInfoHelper.AREA_TYPE areaType){
		return getAreaInfoHelper().getAreaNames(areaCode, pno,areaType,true);
	}
	public String getAreaStringShort(String areaCode ,int pno){
		return getAreaInfoHelper().getAreaNames(areaCode, pno,AreaInfoHelper.AREA_TYPE.AREA_1,false);
	}
	public String getAreaStringShort(String areaCode ,int pno, AreaInfoHelper.AREA_TYPE areaType){
		return getAreaInfoHelper().getAreaNames(areaCode, pno,areaType,false);
		
	}
	
	public String getAreaStringShort2(String areaCode, int pno, AreaInfoHelper.AREA_TYPE areaType) {
		return getAreaInfoHelper().getAreaNames2(areaCode, pno, areaType);
	}
	
	public String getAreaStringShort2(String areaCode ,int pno){
		return getAreaInfoHelper().getAreaNames2(areaCode, pno, AreaInfoHelper.AREA_TYPE.AREA_1);
		
	}
	
	/**
	 * Always returns true.
	 */
	public boolean setAreaMap(AreaEntity areaEntity){
		getAreaInfoHelper().setAreaEntity(areaEntity);
		return true;
	}

	public int getAvailablePoint() {
		return availablePoint_;
	}

	public void setAvailablePoint(int availableStamp) {
		availablePoint_ = availableStamp;
	}
	public Map<String, List<ThumbnailPictureEntity>> getSelfMapThumbnailPictureList() {
		return mapSelfThumbnailPictureList_;
	}
	
	public void setMapSelfThumbnailPictureList(Map<String, List<ThumbnailPictureEntity>> mapSelfThumbnailPictureList) {
		this.mapSelfThumbnailPictureList_ = mapSelfThumbnailPictureList;
	}
	
	
	public Map<String, List<ThumbnailMovieEntity>> getSelfMapThumbnailMovieList() {
		return mapSelfThumbnailMovieList_;
	}
	
	public void setMapSelfThumbnailMovieList(Map<String, List<ThumbnailMovieEntity>> mapSelfThumbnailMovieList) {
		this.mapSelfThumbnailMovieList_ = mapSelfThumbnailMovieList;
	}
	
	public boolean haveDeviceIdFromPreference() {
		String dvid = PreferenceUtils.getPreference(getApplicationContext(), "device_id", "");
		// An empty value and the exact string compared here both count as no stored device id.
		if (dvid.equals("") || dvid.equals("null58")) {
			return false;
		}
		return true;
	}
	
	public void updateDeviceId() {
		// Test-device branch: the id is two numbers from TerminalUtils.makeRamdom, written one
		// after the other as decimal text.
		if (AppConstants.isNewEntryDebug && TerminalUtils.TestDevices.isTestable()) {
			int imei_1 = TerminalUtils.makeRamdom(355238063, 355238063);
			int imei_2 = TerminalUtils.makeRamdom(30746358, 30746358);
			device_id_ = String.valueOf(imei_1) + String.valueOf(imei_2);
		} else {
			device_id_ = PreferenceUtils.getPreference(getApplicationContext(), "device_id", "");
			if (TextUtils.isEmpty(device_id_)) {
				// The generated id is held only in memory; nothing here writes it to the
				// preferences.
				device_id_ = TerminalUtils.getDeviceID(getApplicationContext());
				
				LogUtils.w("Mylog", "★★★★★★★★★★★★★★★★★★" + getClass().getSimpleName()
						+ ":updateDeviceId_@:" + device_id_);
			}
		}
	}
	
	/**
	 * デバイスID
	 * @return 
	 */
	public String getDeviceId_2() {
		// Lazy: the id is looked up or generated when first needed, and again only if it has
		// become empty.
		if (TextUtils.isEmpty(device_id_)) {
			updateDeviceId();
		}
		return device_id_;
	}

	public void setLoginLogParameter(String loginLogParameter) {
		this.loginLogParameter = loginLogParameter;
	}
	public String getLoginLogParameter() {
		return loginLogParameter;
	}

	public void clearLoginLogParameter() {
		loginLogParameter = "";
	}




	/**
	 * 個人情報の表示用文字列に変換
	 * @param originEntity
	 * @return
	 */
	public ProfileEntity getConvertProfileEntityToString(ProfileEntity originEntity, boolean isAreaNameFull,boolean isSelfProf){
		// Builds a new entity of display text and leaves originEntity unchanged. profType is 1 for
		// the own profile and 2 for another member, and it selects wording in MasterDataConverter
		// and AreaInfoHelper, while area and city always use ID_AREA_PNO.
		ProfileEntity strEntity = new ProfileEntity();

		// 1:自分のプロフィール 2:他人のプロフィール
		int profType = (isSelfProf ? 1 : 2 );

		strEntity.setMember_seq_id(originEntity.getMember_seq_id());// ユーザーSEQID
		strEntity.setMember_sex(MasterDataConverter.getInterestSexString(getApplicationContext(), originEntity.getMember_sex()));// 性別
		strEntity.setMember_nickname(EmojiUtils.conversionFromTagToEmoji(getApplicationContext(), originEntity.getMember_nickname()));// ユーザーネーム
		strEntity.setMember_age(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getMember_age(),profType));// 年齢（誕生日）
		strEntity.setMember_name(EmojiUtils.conversionFromTagToEmoji(getApplicationContext(), originEntity.getMember_name()));// 本名
		if (isAreaNameFull) {
			strEntity.setMember_residence(this.getAreaStringFull(originEntity.getMember_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		} else {
			strEntity.setMember_residence(this.getAreaStringShort(originEntity.getMember_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		}
		// The area and city lookups use this fixed value in place of profType.
		final int ID_AREA_PNO = 4;
		strEntity.setMember_area(this.getAreaStringShort(originEntity.getMember_area(),ID_AREA_PNO,AreaInfoHelper.AREA_TYPE.AREA_2));// 居住地（地方）

		strEntity.setMember_city(getAreaStringShort(originEntity.getMember_city(),ID_AREA_PNO, AreaInfoHelper.AREA_TYPE.AREA_3));// 居住地（地方）
		strEntity.setMember_blood_type(MasterDataConverter.getBloodTypeStringFromRow(getApplicationContext(), originEntity.getMember_blood_type(),profType));// 血液型
		strEntity.setMember_constellation(MasterDataConverter.getConstellationStringFromRow(getApplicationContext(), originEntity.getMember_constellation(),profType));// 星座
		strEntity.setMember_height(MasterDataConverter.getMemberHeightStringFromRow(getApplicationContext(), originEntity.getMember_height(),profType));// 身長
		strEntity.setMember_weight(MasterDataConverter.getStyleStringFromCode(getApplicationContext(), originEntity.getMember_weight(),profType));// 体型
		// Each size is its label followed by the raw value, so a null raw value prints as "null"
		// after the label.
		strEntity.setMember_body_size_b(getString(R.string.string_three_size_bust) + originEntity.getMember_body_size_b()); // バスト
		strEntity.setMember_body_size_w(getString(R.string.string_three_size_waist) + originEntity.getMember_body_size_w()); // ウエスト
		strEntity.setMember_body_size_h(getString(R.string.string_three_size_hip) + originEntity.getMember_body_size_h()); // ヒップ
		strEntity.setMember_brassiere_size(MasterDataConverter.getBustSizeStringFromRow(getApplicationContext(), originEntity.getMember_brassiere_size(),profType)); // カップ
		// Looks and occupation are looked up by the member's sex code, not by profType.
		strEntity.setMember_looks(MasterDataConverter.getLooksString(getApplicationContext(), originEntity.getMember_looks(), originEntity.getMember_sex()));// ルックス
		strEntity.setMember_occupation(MasterDataConverter.getOccupationStringFromRow(getApplicationContext(), originEntity.getMember_occupation(), originEntity.getMember_sex()));// 職業
		strEntity.setMember_income(MasterDataConverter.getAnnualStringFromRowProf(getApplicationContext(), originEntity.getMember_income()));// 年収
		strEntity.setMember_interesting_age_low(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getMember_interesting_age_low(),profType));// 興味年齢開始
		strEntity.setMember_interesting_age_high(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getMember_interesting_age_high(),profType));// 興味年齢終了
		strEntity.setMember_favorite_style_low(MasterDataConverter.getStyleStringFromCode(getApplicationContext(), originEntity.getMember_favorite_style_low(),profType));// 興味スタイルLOW
		strEntity.setMember_favorite_style_high(MasterDataConverter.getStyleStringFromCode(getApplicationContext(), originEntity.getMember_favorite_style_high(),profType));// 興味スタイルHigh
		strEntity.setMember_marital_status(MasterDataConverter.getMarriageTypeString(getApplicationContext(), originEntity.getMember_marital_status()));// 結婚

		strEntity.setMember_children(MasterDataConverter.getChildrenStringFromRow(getApplicationContext(), originEntity.getMember_children()));// 子供
		strEntity.setMember_smorking_status(MasterDataConverter.getSmorkingString(getApplicationContext(), originEntity.getMember_smorking_status()));// タバコ
		strEntity.setMember_drinking_status(MasterDataConverter.getDrinkStringFromCode(getApplicationContext(), originEntity.getMember_drinking_status(),profType));// 飲酒
		strEntity.setMember_have_car(MasterDataConverter.getHaveCarStringFromRow(getApplicationContext(), originEntity.getMember_have_car()));// 車
		strEntity.setMember_comment(MasterDataConverter.getProfComment(getApplicationContext(), originEntity.getMember_comment(), profType));// 自己紹介
		strEntity.setMember_interest(MasterDataConverter.getInterestingStrFromCode(getApplicationContext(), originEntity.getMember_interest(), profType));// 興味
		
		// The location and the grade values below are copied as they are, with no conversion.
		strEntity.setMember_location(originEntity.getMember_location());// latitude longnitude

		strEntity.setMember_lovely_grade(originEntity.getMember_lovely_grade());//「かわいい」評価ブランク用セット
		strEntity.setMember_sexy_grade(originEntity.getMember_sexy_grade());//「セクシー」評価ブランク用セット
		strEntity.setMember_smart_grade(originEntity.getMember_smart_grade());//「かっこいい」評価ブランク用セット
		strEntity.setMember_clever_grade(originEntity.getMember_clever_grade());//「頭いい」評価ブランク用セット
		strEntity.setMember_style_grade(originEntity.getMember_style_grade());//「おしゃれ」評価ブランク用セット
		strEntity.setMember_rich_grade(originEntity.getMember_rich_grade());//「お金持ち」評価ブランク用セット
		strEntity.setMember_kindness_grade(originEntity.getMember_kindness_grade());//「やさしい」評価ブランク用セット
		strEntity.setMember_lewd_grade(originEntity.getMember_lewd_grade());//「エッチ」評価ブランク用セット
		strEntity.setMember_sadist_grade(originEntity.getMember_sadist_grade());//「ドＳ」評価ブランク用セット
		strEntity.setMember_masochist_grade(originEntity.getMember_masochist_grade());//「ドＭ」評価ブランク用セット
		strEntity.setMember_memo(originEntity.getMember_memo());//「メモ」適用
		
		if(originEntity.getMember_last_loged_in() != null && !originEntity.getMember_last_loged_in().equals("") && !originEntity.getMember_last_loged_in().equals("null") && originEntity.getMember_last_loged_in().length()>=16){
			// Takes characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd HH:mm".
			// A value shorter than 16 characters is skipped.
			strEntity.setMember_last_loged_in(originEntity.getMember_last_loged_in().substring(5,16));// ログイン時間
		}
		strEntity.setMember_carrier(MasterDataConverter.getCarrierStringFromRow(getApplicationContext(), originEntity.getMember_carrier()));// キャリア

		return strEntity;
	}
	/**
	 * 個人情報の表示用文字列に変換(リストで使用)
	 * @param originEntity
	 * @return
	 */
	public ListProfileEntity getConvertListProfileEntityToString(ListProfileEntity originEntity, boolean isAreaNameFull){
		// List variant: profType is fixed at 2, sex stays the raw code, and movies, dates,
		// distance, status and thumbnail are copied unchanged.
		ListProfileEntity strEntity = new ListProfileEntity();
		int profType = 2;
		strEntity.setMember_seq_id(originEntity.getMember_seq_id());// ユーザーSEQID
		strEntity.setMember_sex(originEntity.getMember_sex());// 性別
		strEntity.setMember_nickname(EmojiUtils.conversionFromTagToEmoji(getApplicationContext(), originEntity.getMember_nickname()));// ユーザーネーム
		strEntity.setAlbum_movies(originEntity.getAlbum_movies());
		strEntity.setMember_age(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getMember_age(),profType));// 年齢（誕生日）
		if (isAreaNameFull) {
			strEntity.setMember_residence(this.getAreaStringFull(originEntity.getMember_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		} else {
			strEntity.setMember_residence(this.getAreaStringShort(originEntity.getMember_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		}
		strEntity.setCreated_on(originEntity.getCreated_on());
		strEntity.setUpdated_on(originEntity.getUpdated_on());
		strEntity.setMember_distance(originEntity.getMember_distance());
		
		strEntity.setMember_location(originEntity.getMember_location());
		// Here the comment only has its emoji tags converted, while the full profile conversion
		// passes it through MasterDataConverter.getProfComment.
		strEntity.setMember_comment(EmojiUtils.conversionFromTagToEmoji(getApplicationContext(), originEntity.getMember_comment()));
		strEntity.setMember_interest(MasterDataConverter.getInterestingStrFromCode(getApplicationContext(), originEntity.getMember_interest(),profType));// 興味
		strEntity.setMember_status(originEntity.getMember_status());// ステータスをそのまま
		strEntity.setMember_thumbnail(originEntity.getMember_thumbnail());
		strEntity.setProfile_movies(originEntity.getProfile_movies());
		strEntity.setMember_memo(originEntity.getMember_memo());//「メモ」適用
		
		if(originEntity.getMember_last_loged_in() != null && !originEntity.getMember_last_loged_in().equals("null") && originEntity.getMember_last_loged_in().length()>=16){
			// Same trimming as in the full profile conversion. A null value, the text "null" or a
			// value shorter than 16 characters is skipped here.
			strEntity.setMember_last_loged_in(originEntity.getMember_last_loged_in().substring(5,16));// ログイン時間
		}

		return strEntity;
	}
	
	/**
	 * 個人情報の表示用文字列に変換(Showlogで使用)
	 * @param originEntity
	 * @return
	 */
	public TypeLogProfileEntity getConvertTypeProfileEntityToString(TypeLogProfileEntity originEntity){
		// Converts a log entry for display. Unlike the other converters it also changes
		// originEntity, adding an "A" to its residence code.
		TypeLogProfileEntity strEntity = new TypeLogProfileEntity();
		int profType = 2;
		
		strEntity.setto_member_seq_id(originEntity.getto_member_seq_id());// ユーザーSEQID
		strEntity.setmember_sex(originEntity.getmember_sex());
		strEntity.setmember_name(EmojiUtils.conversionFromTagToEmoji(getApplicationContext(), originEntity.getmember_name()));// ユーザーネーム
		strEntity.setmember_age(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getmember_age(),profType));// 年齢（誕生日）
		// A code without the leading "A", such as "13", is rewritten in the caller's entity to
		// "A13", so converting the same entity again adds nothing; a null residence throws here.
		if(!originEntity.getmember_residence().startsWith("A")) {
			//都道府県のコードにAがついていない場合
			originEntity.setmember_residence("A" + originEntity.getmember_residence());
		}
		strEntity.setmember_residence(this.getAreaStringShort(originEntity.getmember_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		strEntity.setmember_thumbnail(originEntity.getmember_thumbnail());
		strEntity.setmember_date(originEntity.getmember_date());
		strEntity.setto_member_seq_id(originEntity.getto_member_seq_id());// ユーザーSEQID
		strEntity.setmy_member_seq_id(originEntity.getmy_member_seq_id());
		strEntity.setmember_mikakunin_flg(originEntity.getmember_mikakunin_flg());
		strEntity.setmember_mikakunin_msg(originEntity.getmember_mikakunin_msg());
		
		

		return strEntity;
	}


	/**
	 * 検索文字の表示用文字列に変換(Searchinterestで使用)
	 * @param originEntity
	 * @return
	 */
	public InterestEntity getConvertInterestEntityToString(InterestEntity originEntity, boolean isAreaNameFull){
		// Converts without showing the hidden billboard genre.
		return getConvertInterestEntityToString(originEntity, isAreaNameFull, false);
	}

	/**
	 * 検索文字の表示用文字列に変換(Searchinterestで使用)
	 * @param originEntity
	 * @return
	 */
	public InterestEntity getConvertInterestEntityToString(InterestEntity originEntity, boolean isAreaNameFull, boolean isShowHimitu){
		// profType 3 is used for search conditions. Numeric range values become strings through
		// String.valueOf before lookup, and isShowHimitu affects only the billboard field.
		InterestEntity strEntity = new InterestEntity();

		int profType = 3;
		strEntity.setinterest_sex(MasterDataConverter.getInterestSexString(getApplicationContext(), originEntity.getinterest_sex()));
		strEntity.setinterest_age_high(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getinterest_age_high(),profType));
		strEntity.setinterest_age_low(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getinterest_age_low(),profType));
		if (isAreaNameFull) {
			strEntity.setinterest_residence(this.getAreaStringFull(originEntity.getinterest_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		} else {
			strEntity.setinterest_residence(this.getAreaStringShort(originEntity.getinterest_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		}

		strEntity.setinterest_height_high(MasterDataConverter.getInterestHeightStringProfFromRow(getApplicationContext(), originEntity.getinterest_height_high()));
		strEntity.setinterest_height_low(MasterDataConverter.getInterestHeightStringProfFromRow(getApplicationContext(), originEntity.getinterest_height_low()));
		strEntity.setinterest_weight_high(MasterDataConverter.getInterestStyleStringFromCodeProf(getApplicationContext(), originEntity.getinterest_weight_high()));
		strEntity.setinterest_weight_low(MasterDataConverter.getInterestStyleStringFromCodeProf(getApplicationContext(), originEntity.getinterest_weight_low()));
		strEntity.setinterest_looks(MasterDataConverter.getInterestLooksStringFromCodeProf(getApplicationContext(), originEntity.getinterest_looks(), originEntity.getinterest_sex()));
		strEntity.setinterest_occupation(MasterDataConverter.getInterestOccupationStringFromRowProf(getApplicationContext(), originEntity.getinterest_occupation(), originEntity.getinterest_sex()));
		strEntity.setinterest_income_low(MasterDataConverter.getInterestIncomeStringProf(getApplicationContext(), originEntity.getinterest_income_low()));
		strEntity.setinterest_income_high(MasterDataConverter.getInterestIncomeStringProf(getApplicationContext(), originEntity.getinterest_income_high()));
		strEntity.setinterest_picture_status(MasterDataConverter.getPictureStatusStringFromCodeProf(getApplicationContext(), originEntity.getinterest_picture_status()));
		strEntity.setinterest_movie_status(MasterDataConverter.getMovieStatusStringFromRowProf(getApplicationContext(), originEntity.getinterest_movie_status()));
		strEntity.setinterest_brassiere_size_high(MasterDataConverter.getInterestBustSizeStringFromRow(getApplicationContext(), String.valueOf(originEntity.getinterest_brassiere_size_high())));
		strEntity.setinterest_brassiere_size_low(MasterDataConverter.getInterestBustSizeStringFromRow(getApplicationContext(), String.valueOf(originEntity.getinterest_brassiere_size_low())));
		strEntity.setinterest_body_size_b_high(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getinterest_body_size_b_high())));
		strEntity.setinterest_body_size_b_low(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getinterest_body_size_b_low())));
		strEntity.setinterest_body_size_w_high(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getinterest_body_size_w_high())));
		strEntity.setinterest_body_size_w_low(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getinterest_body_size_w_low())));
		strEntity.setinterest_body_size_h_high(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getinterest_body_size_h_high())));
		strEntity.setinterest_body_size_h_low(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getinterest_body_size_h_low())));
		strEntity.setinterest_interesting_age_condition(MasterDataConverter.getInterestConditionAgeString(getApplicationContext(), originEntity.getinterest_interesting_age_condition()));
		strEntity.setinterest_interesting_style_condition(MasterDataConverter.getInterestConditionStyleString(getApplicationContext(), originEntity.getinterest_interesting_style_condition()));
		strEntity.setinterest_marital_status(MasterDataConverter.getInterestMarriageTypeStringFromCode(getApplicationContext(), originEntity.getinterest_marital_status()));
		strEntity.setinterest_childre(MasterDataConverter.getInterestChildrenStringFromRow(getApplicationContext(), originEntity.getinterest_childre()));
		strEntity.setinterest_smorking_status(MasterDataConverter.getInterestSmorkingStringFromCode(getApplicationContext(), originEntity.getinterest_smorking_status()));
		strEntity.setinterest_drinking_status(MasterDataConverter.getDrinkStringFromCode(getApplicationContext(), originEntity.getinterest_drinking_status(),profType));
		strEntity.setinterest_have_car(MasterDataConverter.getInterestHaveCarStringFromRow(getApplicationContext(), originEntity.getinterest_have_car()));
		strEntity.setinterest_blood_type(MasterDataConverter.getInterestBloodTypeStringFormCode(getApplicationContext(), originEntity.getinterest_blood_type()));
		strEntity.setinterest_constellation(MasterDataConverter.getInterestConstellationStringFromRow(getApplicationContext(), originEntity.getinterest_constellation()));
		strEntity.setInterest_carrier(MasterDataConverter.getCarrierStringFromRow(getApplicationContext(), originEntity.getinterest_carrier()));
		strEntity.setinterest_comment(MasterDataConverter.getInterestCommentStringFromRow(getApplicationContext(), originEntity.getinterest_comment()));
		strEntity.setinterest_recent_activity(MasterDataConverter.getRecentActivityStringFromRow(getApplicationContext(), originEntity.getinterest_recent_activity()));
		strEntity.setinterest_writing_billboard(MasterDataConverter.getBillBoardStringFromCode(getApplicationContext(), originEntity.getinterest_writing_billboard(), isShowHimitu));
		strEntity.setInterest_voice(MasterDataConverter.getInterestVoiceStringFromRowProf(getApplicationContext(), originEntity.getinterest_voice()));
		strEntity.setinterest_match_grade(MasterDataConverter.getInterestMatchGradeString(getApplicationContext(), originEntity.getinterest_match_grade(), originEntity.getinterest_sex()));
		strEntity.setinterest_interest(MasterDataConverter.getInterestingStrFromCode(getApplicationContext(), originEntity.getinterest_interest(),profType));
		// The free comment word and the nickname are copied without conversion.
		strEntity.setinterest_comment_word(originEntity.getinterest_comment_word());
		strEntity.setinterest_order(MasterDataConverter.getInterestOrderString(getApplicationContext(), String.valueOf(originEntity.getinterest_order())));
		strEntity.setinterest_nickname(originEntity.getinterest_nickname());

		return strEntity;
	}

	/**
	 * Converts only sex, age range, residence and nickname; every other field of the new entity
	 * keeps its default.
	 */
	public NameInterestEntity getConvertNameInterestEntityToString(NameInterestEntity originEntity, boolean isAreaNameFull){
		NameInterestEntity strEntity = new NameInterestEntity();
		int profType = 3;
		strEntity.setinterest_sex(MasterDataConverter.getInterestSexString(getApplicationContext(), originEntity.getinterest_sex()));
		strEntity.setinterest_age_high(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getinterest_age_high(),profType));
		strEntity.setinterest_age_low(MasterDataConverter.getAgeStringFromCodeProf(getApplicationContext(), originEntity.getinterest_age_low(),profType));

		if (isAreaNameFull) {
			strEntity.setinterest_residence(this.getAreaStringFull(originEntity.getinterest_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		} else {
			strEntity.setinterest_residence(this.getAreaStringShort(originEntity.getinterest_residence(),profType, AreaInfoHelper.AREA_TYPE.AREA_1));// 居住地（地方）
		}
		strEntity.setinterest_nickname(originEntity.getinterest_nickname());

		return strEntity;
	}

	/**
	 * Prepares billboard search conditions for display. Area codes pass through
	 * convertPrefectureNumberIntoCode before lookup, city values go in as they are, and all four
	 * use AREA_1.
	 */
	public InterestBillBoardEntity getConvertBoardInterestEntityToString(InterestBillBoardEntity originEntity) {
		InterestBillBoardEntity strEntity = new InterestBillBoardEntity();

		// 性別
		int profType = 3;
		strEntity.setsearch_billboard_sex(MasterDataConverter.getInterestSexString(getApplicationContext(), originEntity.getsearch_billboard_sex()) );

		strEntity.setsearch_billboard_area(
				getAreaStringShort(
						AreaInfoHelper.convertPrefectureNumberIntoCode(originEntity.getsearch_billboard_area())
						, profType
						,AreaInfoHelper.AREA_TYPE.AREA_1));
		strEntity.setsearch_billboard_city(
				getAreaStringShort(
						originEntity.getsearch_billboard_city()
						, profType
						,AreaInfoHelper.AREA_TYPE.AREA_1));

		strEntity.setsearch_billboard_profile_area(
				getAreaStringShort(
						AreaInfoHelper.convertPrefectureNumberIntoCode(originEntity.getsearch_billboard_profile_area())
						, profType
						,AreaInfoHelper.AREA_TYPE.AREA_1));
		strEntity.setsearch_billboard_profile_city(
				getAreaStringShort(
						originEntity.getsearch_billboard_profile_city()
						, profType
						,AreaInfoHelper.AREA_TYPE.AREA_1));

		// Logs the raw area values of the four fields above, and the lines after log their
		// converted values.
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_area@" + originEntity.getsearch_billboard_area());
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_city@" + originEntity.getsearch_billboard_city());
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_profile_area@" + originEntity.getsearch_billboard_profile_area());
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_profile_city@" + originEntity.getsearch_billboard_profile_city());

		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_area@" + strEntity.getsearch_billboard_area());
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_city@" + strEntity.getsearch_billboard_city());
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_profile_area@" + strEntity.getsearch_billboard_profile_area());
		LogUtils.v("Mylog", "★★★★★★★★★★★★★★" + getClass().getSimpleName() + ":_billboard_profile_city@" + strEntity.getsearch_billboard_profile_city());

		// ジャンル
		strEntity.setsearch_billboard_janl(MasterDataConverter.getGenreString(getApplicationContext(), originEntity.getsearch_billboard_janl()));

		// チャンス
		strEntity.setsearch_billboard_chance(MasterDataConverter.getBillBoardChanceStringFromCode(getApplicationContext(), originEntity.getsearch_billboard_chance()));

		// profile
		// 年齢開始
		strEntity.setsearch_billboard_age_low(MasterDataConverter.getAgeStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_age_low()));

		// 年齢終了
		strEntity.setsearch_billboard_age_high(MasterDataConverter.getAgeStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_age_high()));

		// 身長開始 
		strEntity.setsearch_billboard_height_low(MasterDataConverter.getInterestHeightStringFromRowBoard(getApplicationContext(), originEntity.getsearch_billboard_height_low()));

		// 身長終了
		strEntity.setsearch_billboard_height_high(MasterDataConverter.getInterestHeightStringFromRowBoard(getApplicationContext(), originEntity.getsearch_billboard_height_high()));

		// 体型開始
		strEntity.setsearch_billboard_weight_low(MasterDataConverter.getInterestStyleStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_weight_low()));

		// 体型終了
		strEntity.setsearch_billboard_weight_high(MasterDataConverter.getInterestStyleStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_weight_high()));

		// ルックス
		strEntity.setsearch_billboard_looks(MasterDataConverter.getInterestLooksStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_looks(), originEntity.getsearch_billboard_sex()));

		// 職業
		strEntity.setsearch_billboard_occupation(MasterDataConverter.getInterestOccupationStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_occupation(), originEntity.getsearch_billboard_sex()));

		// 画像
		strEntity.setsearch_billboard_picture_status(MasterDataConverter.getPictureStatusStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_picture_status()));

		// 動画
		strEntity.setsearch_billboard_movie_status(MasterDataConverter.getMovieStatusStringFromCodeBoard(getApplicationContext(), originEntity.getsearch_billboard_movie_status()));

		// 年収
		strEntity.setsearch_billboard_income(MasterDataConverter.getAnnualStringFromRowBoard(getApplicationContext(), originEntity.getsearch_billboard_income()));

		// 相手の興味：年齢条件
		strEntity.setsearch_billboard_interesting_age_condition(MasterDataConverter.getInterestConditionAgeString(getApplicationContext(), originEntity.getsearch_billboard_interesting_age_condition()));

		// 相手の興味：タイプ条件
		strEntity.setsearch_billboard_interesting_style_condition(MasterDataConverter.getInterestConditionStyleString(getApplicationContext(), originEntity.getsearch_billboard_interesting_style_condition()));

		// 結婚経験
		strEntity.setsearch_billboard_marital_status(MasterDataConverter.getInterestMarriageTypeStringFromCode(getApplicationContext(), originEntity.getsearch_billboard_marital_status()));

		// 子供
		strEntity.setsearch_billboard_childre(MasterDataConverter.getInterestChildrenStringFromRow(getApplicationContext(), originEntity.getsearch_billboard_childre()));

		// タバコ
		strEntity.setsearch_billboard_smorking_status(MasterDataConverter.getInterestSmorkingStringFromCode(getApplicationContext(), originEntity.getsearch_billboard_smorking_status()));

		// お酒
		strEntity.setsearch_billboard_drinking_status(MasterDataConverter.getDrinkStringFromCode(getApplicationContext(), originEntity.getsearch_billboard_drinking_status(), profType));

		// 車
		strEntity.setsearch_billboard_have_car(MasterDataConverter.getInterestHaveCarStringFromRow(getApplicationContext(), originEntity.getsearch_billboard_have_car()));

		// 血液型
		strEntity.setsearch_billboard_blood_type(MasterDataConverter.getInterestBloodTypeStringFormCode(getApplicationContext(), originEntity.getsearch_billboard_blood_type()));

		// 星座
		strEntity.setsearch_billboard_constellation(MasterDataConverter.getInterestConstellationStringFromRow(getApplicationContext(), originEntity.getsearch_billboard_constellation()));

		// キャリア
		strEntity.setsearch_billboard_carrier(MasterDataConverter.getCarrierStringFromRow(getApplicationContext(), originEntity.getsearch_billboard_carrier()));

		// 自己紹介
		strEntity.setsearch_billboard_comment(MasterDataConverter.getInterestCommentStringFromRow(getApplicationContext(), originEntity.getsearch_billboard_comment()));

		// 音声
		strEntity.setsearch_billboard_voice(MasterDataConverter.getInterestVoiceStringFromRowBoard(getApplicationContext(), originEntity.getsearch_billboard_voice()));

		//制限人数
		strEntity.setsearch_billboard_max_mail(MasterDataConverter.getInterestMailLimitStringFromRow(getApplicationContext(), originEntity.getsearch_billboard_max_mail()));

		// マッチ度
		strEntity.setsearch_billboard_match_grade(MasterDataConverter.getInterestMatchGradeString(getApplicationContext(), originEntity.getsearch_billboard_match_grade(),originEntity.getsearch_billboard_sex()));

		// 興味
		strEntity.setsearch_billboard_interest(MasterDataConverter.getInterestingStrFromCode(getApplicationContext(), originEntity.getsearch_billboard_interest(), profType));


		// キーワード
		strEntity.setsearch_billboard_keyword_word(originEntity.getsearch_billboard_keyword_word());

		// キーワード：ワード
		strEntity.setsearch_billboard_keyword(MasterDataConverter.getKeyWordStringFromRow(getApplicationContext(), originEntity.getsearch_billboard_keyword()));


		// カップサイズ(下限)
		strEntity.setsearch_billboard_brassiere_size_low(MasterDataConverter.getInterestBustSizeStringFromRow(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_brassiere_size_low())));

		// カップサイズ(上限)
		strEntity.setsearch_billboard_brassiere_size_high(MasterDataConverter.getInterestBustSizeStringFromRow(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_brassiere_size_high())));

		// B(上限)
		strEntity.setsearch_billboard_body_size_b_high(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_body_size_b_high())));

		// B(下限)
		strEntity.setsearch_billboard_body_size_b_low(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_body_size_b_low())));

		// W(上限)
		strEntity.setsearch_billboard_body_size_w_high(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_body_size_w_high())));

		// W(下限)
		strEntity.setsearch_billboard_body_size_w_low(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_body_size_w_low())));

		// H(上限)
		strEntity.setsearch_billboard_body_size_h_high(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_body_size_h_high())));

		// H(下限)
		strEntity.setsearch_billboard_body_size_h_low(MasterDataConverter.getInterestBodySizeString(getApplicationContext(), String.valueOf(originEntity.getsearch_billboard_body_size_h_low())));

		return strEntity;
	}
	
	/**
	 * Sets the flag read by inPurchase; finishPurchase clears it.
	 */
	public void startPurchase() {
		LogUtils.d("Mylog", "----startPurchase()" );
		inPurchase_ = true;
	}
	
	public void finishPurchase() {
		LogUtils.d("Mylog", "----finishPurchase()" );
		inPurchase_ = false;
	}
	
	/**
	 * Reports whether a purchase is between startPurchase and finishPurchase.
	 */
	public boolean inPurchase() {
		return inPurchase_;
	}

}
