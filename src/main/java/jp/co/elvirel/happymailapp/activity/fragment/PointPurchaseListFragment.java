/*
 * Shows a point purchase screen with two tabs: a WebView page of purchasable items and a paged
 * ListView of past purchases. A tapped item link in the WebView is intercepted and matched against
 * the item list kept in the context from getHpmContext(). A pre-purchase log is then sent through
 * PurchaseViewModel, and only on its success is the context's billing request made. The history
 * tab pages through server records with offsetCount_, perPage_ and maxRec_, and loads more when
 * the list is scrolled to its end. isRequesting_ keeps history loads from overlapping, and
 * getItemListComplete_ makes purchase taps be ignored until the item list has arrived.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;
import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.callback.SimpleBooleanCallBack;
import jp.co.elvirel.happymailapp.constants.AppConstants;
import jp.co.elvirel.happymailapp.entity.PurchaseItemEntity;
import jp.co.elvirel.happymailapp.entity.PurchaseLogEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.utils.LogUtils;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;
import jp.co.elvirel.happymailapp.utils.WebviewUtils;
import jp.co.elvirel.happymailapp.viewmodel.HtmlViewModel;
import jp.co.elvirel.happymailapp.viewmodel.PurchaseViewModel;

public class PointPurchaseListFragment extends BaseFragment{

	private TextView				tvHavePoint_;							// 所持ポイント

	// ViewModel
	private PurchaseViewModel		purchaseVm_			=	null;		// 購入情報モデル
	/**
	 * Created together with purchaseVm_ in setViewModels; no request in this class goes through
	 * it.
	 */
	private HtmlViewModel			htmlVm_				=	null;		// Htmlコンテンツモデル

	/**
	 * Filled by the first history response and appended to by later pages; ListAdapterHistory
	 * reads it on every call, so replacing it here is seen by the adapter.
	 */
	private List <PurchaseLogEntity> arrayPurchaseLogList_ = null;	// 購入ログリスト

	/**
	 * True from the start of a history request until its success or error callback runs; onScroll
	 * and callRequestGetPurchaseHistory check it so two page loads never run at once.
	 */
	private boolean					isRequesting_		=	false;		// リクエスト中FLAG
	/**
	 * Set only by listPurchaseItemSuccess; while false, item taps in the WebView are consumed
	 * without starting a purchase.
	 */
	private boolean					getItemListComplete_=	false;		// アイテムリスト取得完了フラグ
	/* メイン画面 */
	private WebView					wvPointBuy_				=	null;		// ポイント購入WebView
	private ListView				lvPointHistory			=	null;		// ポイント購入履歴リスト

	/**
	 * Created lazily on the first history success, so it is null until the history tab has loaded
	 * once.
	 */
	private ListAdapterHistory listAdapterHistory_	=	null;		// リストアダプタ（ポイント購入履歴リスト）

	/* ヘッダー */
    private TextView		tvHeaderTitle_			=	null;
    /**
     * The header title strip, shown only while the history tab is active.
     */
    private LinearLayout	frameTitle_				=	null;

    /* タブボタン */
    private Button					btnListBuy_				=	null;
    private Button					btnListHistory_			=	null;

    // 定数
    private static final int	LIST_BUY			=	0x00;
    /**
     * Tab ids passed to changList and stored in currentListId_.
     */
    private static final int	LIST_HISTORY		=	0x01;

	private TextView tvHtmlError_;					// エラーメッセージ
	/**
	 * Product id of the item last handed to the billing request in executePointBy.
	 */
	private String productId_			=	null;
	private boolean	isConnecting_		=	false;

	/**
	 * Item whose purchase is in progress; set before the pre-purchase log request and cleared to
	 * null by either purchaseAbort.
	 */
	private PurchaseItemEntity	purchaseItem_	=	null;	//購入情報

	// List制御
	private int		currentListId_			=	0;
	/**
	 * Total record count reported by the server (hit count), used by onScroll to decide whether
	 * more pages exist.
	 */
	private int 	maxRec_;			// 最大取得件数

	/**
	 * Page size sent as the request count; replaced by the server's per_page value after each
	 * history response.
	 */
	private int		perPage_				=	100;
	/**
	 * Number of extra pages requested by scrolling; only increased in onScroll, and reset in
	 * initLists.
	 */
	private int		pageCount_;
	/**
	 * Offset of the next history request; grows by perPage_ after each successful page, e.g. 0,
	 * then 100, then 200.
	 */
	private int		offsetCount_			=	0;

	/**
	 * Empty public constructor, which Android needs to recreate the fragment.
	 */
	public PointPurchaseListFragment(){
	}
	/**
	 * Resets list state before inflating, so a recreated view starts history paging from offset 0
	 * and clears the shared item list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// コンテンツ初期化
		initLists();

		// レイアウトファイルのXMLをインフレート
        View rootView = inflater.inflate(R.layout.fragment_pointpurchase_list, container, false);

        // フィールド初期化
        initControls(rootView);

		return rootView;
	}

	/**
	 *
	 * @brief	コンテナ、リスト初期化
	 */
	private void initLists(){
		arrayPurchaseLogList_	=	new ArrayList<PurchaseLogEntity>();
		pageCount_				=	0;
		offsetCount_			=	0;
		perPage_				=	100;
		// Empties the item list held in the context, which makes onResume fetch it again.
		super.getHpmContext().initArrayPurchaseItemList();
	}

	/**
	 * ViewModelセット
	 */
	@Override
	protected void	setViewModels(){
		// 購入情報
		if ( this.purchaseVm_ == null && this.getActivity() != null) {
			// Both view models are built once, on the first call made while attached to an
			// activity.
			this.purchaseVm_ = PurchaseViewModel.newInstance(this.mContext, this.getHpmContext(), this.getActivity().getSupportLoaderManager());
			this.htmlVm_ = HtmlViewModel.newInstance( this.mContext, this.getHpmContext(), this.getActivity().getSupportLoaderManager() );
		}else if (this.getActivity() != null){
			// On later calls only the loader manager is rebound, to the current activity's.
			this.purchaseVm_.setLoaderManager( this.getActivity().getSupportLoaderManager() );
			this.htmlVm_.setLoaderManager( this.getActivity().getSupportLoaderManager() );
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Starts the billing helper; a false result only shows an error dialog, and purchases are
		// still gated later by isBillingServiceStandBy in executePointBy.
		super.onActivityCreated(savedInstanceState);

		// 課金サービスの疎通確認する
		super.getHpmContext().initIabHelper(new SimpleBooleanCallBack() {
			@Override
			public void onResultCallBack(Boolean result) {
				if ( result ) {
					// 成功
					isConnecting_	=	false;
				} else {
					// 接続失敗→接続できない端末→購入はできない
					showSimpleDialog(getString(R.string.string_error), getString(R.string.confirm_msg_error_billing_preparation));
				}
			}
		});
	}

	@Override
	public void onResume() {
		// The item list is requested only when it is neither loaded nor present in the context, so
		// returning to the screen after a load makes no new request.
		super.onResume();
		// アイテムリスト未取得なら取得する
		if ( !this.getItemListComplete_ && super.getHpmContext().getArrayPurchaseItemList().size() == 0 ) {
			this.callRequestPurchaseItem();
		}

		// getUrl() is null only before the first load of this view's WebView, so the page is not
		// reloaded on every resume.
		if ( this.wvPointBuy_.getUrl() == null ) {
			// Builds the page address as base URL, then the API version segment, then a slash,
			// then the page file name.
			StringBuffer url = new StringBuffer();
			url.append(AppConstants.API_BASE_URL);
			url.append(TerminalUtils.getApiVersionForApiUrl(this.mContext));
			url.append("/");
			LogUtils.v("Mylog", "****************************"+getClass().getSimpleName()+":_@:"
								+ AppConstants.API_BASE_URL + "wv_point_purchase.php");

			String urlstr;
			urlstr = url.toString() + "wv_point_purchase.php";
			// Only when isTaiwanVerApp() is true is the session token added as a query parameter.
			if(super.isTaiwanVerApp()){
				urlstr =  urlstr + "?token=" +super.getHpmContext().getSessionToken();
			}
			this.loadUrlWebView(urlstr);
		}
	}

	// webViewヘッダー付与
	private void loadUrlWebView(String url){
		// Loads through this helper so the headers from WebviewUtils are sent on each navigation,
		// including links followed from the page.
		Map<String, String> headers = WebviewUtils.getWebViewHeaderMap(this.mContext);
		this.wvPointBuy_.loadUrl(url,headers);
	}

	@Override
	protected void setHeaderCallBacks() {
		// Empty handlers: the header buttons do nothing while this fragment is shown.
		CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
			@Override
			public void onRightBtn2Press() {}
			@Override
			public void onRightBtn1Press() {}
			@Override
			public void onBackBtnPress() {}
		};
		((BaseFragmentActivity)this.getActivity()).setHeaderCallBackFromFragment(callBacks);
	}

	/**
	 * Refreshes the point label from the context; called once while the controls are set up.
	 */
	public void	updateTvAvailablePoint(){
		this.tvHavePoint_.setText(String.valueOf(this.getHpmContext().getAvailablePoint()));
	}

	private void initControls( View rootView ){

		// フィールド初期化
		this.tvHavePoint_			= (TextView)rootView.findViewById(R.id.fragment_pointpurchaselist_tv_point);
		this.tvHeaderTitle_			=	(TextView)rootView.findViewById(R.id.fragment_pointpurchaselist_tv_title);			// ヘッダータイトル（履歴用）
    	this.frameTitle_			= (LinearLayout)rootView.findViewById(R.id.fragment_pointpurchaselist_frame_title);	// ヘッダタブ

    	// The history header is hidden at start because the buy tab is the one shown first.
    	this.frameTitle_.setVisibility(View.GONE);

    	this.updateTvAvailablePoint();

		this.wvPointBuy_			= (WebView)rootView.findViewById(R.id.fragment_pointpurchaselist_wv_purchase);		// ポイント購入リスト
		this.lvPointHistory			= (ListView)rootView.findViewById(R.id.fragment_pointpurchaselist_lv_hository);		// ポイント購入履歴リスト
		this.btnListBuy_			= (Button)rootView.findViewById(R.id.fragment_pointpurchaselist_btn_listbuy);		// 購入画面表示ボタン
		this.btnListHistory_		= (Button)rootView.findViewById(R.id.fragment_pointpurchaselist_btn_listhistory);	// 履歴表示ボタン

		this.btnListBuy_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changList(LIST_BUY);
			}
		});
		this.btnListHistory_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changList(LIST_HISTORY);
			}
		});

		this.tvHtmlError_ = (TextView) rootView.findViewById( R.id.fragment_pointpurchaselist_tv_error );

		// webviewのプロパティ初期化
		this.settingWebView();

	}

	/**
	 * JavaScript is enabled, and wide viewport with overview mode makes the page fit the screen
	 * width.
	 */
	private void settingWebView(){
		this.wvPointBuy_.getSettings().setBuiltInZoomControls(false);
		this.wvPointBuy_.getSettings().setUseWideViewPort(true);
		this.wvPointBuy_.getSettings().setLoadWithOverviewMode(true);
		this.wvPointBuy_.getSettings().setJavaScriptEnabled(true);
		this.wvPointBuy_.setVerticalScrollBarEnabled(false);
		this.wvPointBuy_.setHorizontalScrollBarEnabled(false);

		this.wvPointBuy_.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {
			}
		});
		this.wvPointBuy_.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String triggerStr = "product_id";
				if ( url.indexOf(triggerStr) >= 0 ) {
					LogUtils.v("Mylog", "trigerStr handle:_@:" + url);
					// Takes everything after "product_id" plus one more character, e.g.
					// "page?product_id=p100" gives "p100".
					String selectItem = url.substring(url.indexOf(triggerStr) + triggerStr.length() + 1 );
					LogUtils.v("Mylog", "-----------"+getClass().getSimpleName()+":_@shouldOverrideUrlLoading:selectItem:" + selectItem);

					LogUtils.v("Mylog", "-----------"+getClass().getSimpleName()+":_@shouldOverrideUrlLoading:getItemListComplete_:" + getItemListComplete_);

					// アイテムリスト取得済みの場合のみ購入処理する
					if ( getItemListComplete_ ) {
						// Null when no loaded item has that product id, which shows an error
						// dialog instead of buying.
						PurchaseItemEntity itemEntity =   getPurchaseItem(selectItem);
						if ( itemEntity == null ) {
							showSimpleDialog(getString(R.string.confirm_msg_error_billing_preparation));
						} else {
							LogUtils.v("Mylog", "--------------"+getClass().getSimpleName()+":_shouldOverrideUrlLoading@:" + itemEntity.getseq_id());
							// inPurchase() is a flag in the context set by startPurchase; it stops
							// a second tap from starting a parallel purchase.
							if ( getHpmContext().inPurchase() ) {
								// 課金処理中なので無視する
								LogUtils.v("Mylog", "--------------"+getClass().getSimpleName()+": 課金処理中なので無視する");
							} else {

								// 購入フラグオン
								getHpmContext().startPurchase();
								// 購入前処理が正常終了した場合にアイテム購入する
								callRequestPurchaseBeforeLog(itemEntity);
							}
						}
					}
				} else {

					// Any other link is loaded again by hand so the custom headers go with it.
					loadUrlWebView(url);

				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The loading indicator stays up until onPageFinished, or one of the error
				// handlers below closes it.
				showLoading();
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				closeLoading();
			}
			// エラー処理
			@Override
			public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error ) {
				super.onReceivedSslError(view, handler, error);
				closeLoading();
				// On an SSL or load error the page is swapped for the error text; changList then
				// keeps the WebView hidden.
				wvPointBuy_.setVisibility(View.GONE);
				tvHtmlError_.setVisibility(View.VISIBLE);
			}
			// エラー処理
			@Override
			public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				closeLoading();
				wvPointBuy_.setVisibility(View.GONE);
				tvHtmlError_.setVisibility(View.VISIBLE);
			}

		});
	}

	/**
	 * Linear search of the context's item list for an exact product id match; returns the first
	 * match or null.
	 */
	private PurchaseItemEntity getPurchaseItem(String itemName){
		PurchaseItemEntity result = null;
		List<PurchaseItemEntity> itemEntities = super.getHpmContext().getArrayPurchaseItemList();
		for ( PurchaseItemEntity entity : itemEntities ) {
			if ( entity.getproduct_id().equals(itemName) ) {
				result = entity;
				break;
			}
		}
		return	result;
	}
	/**
	 *
	 * @brief	リスト切り替え
	 * @param listId			リストid （0：購入リスト　1：購入履歴）
	 */
	private void changList( int listId ){
		// 表示中のリストなら何もしない
		if ( this.currentListId_ == listId ) {
			// Nothing is restyled or requested when the tab is already shown.
			LogUtils.w("Mylog", getClass().getSimpleName()+":_表示中なので何もしない@");
			return;
		}
		this.currentListId_ = listId;
		switch ( listId ) {
		case LIST_BUY:		// 購入リスト
			this.frameTitle_.setVisibility(View.GONE);
			this.btnListBuy_.setBackgroundResource(R.drawable.tab2_left_on);
			this.btnListBuy_.setTextColor(this.getResources().getColor(R.color.color_white));
			this.btnListHistory_.setBackgroundResource(R.drawable.tab2_right_out);
			this.btnListHistory_.setTextColor(this.getResources().getColor(R.color.color_blue_1));

			// コンテンツ表示切り替え
			if ( this.tvHtmlError_.getVisibility() == View.GONE ) {
				// The WebView is shown again only if no load error has replaced it.
				this.wvPointBuy_.setVisibility(View.VISIBLE);
			}
			this.lvPointHistory.setVisibility(View.GONE);
			break;
		case LIST_HISTORY:		// 購入履歴
			this.tvHeaderTitle_.setText(this.getString(R.string.string_point_buy_history));
			this.frameTitle_.setVisibility(View.VISIBLE);
			this.btnListBuy_.setBackgroundResource(R.drawable.tab2_left_out);
			this.btnListBuy_.setTextColor(this.getResources().getColor(R.color.color_blue_1));
			this.btnListHistory_.setBackgroundResource(R.drawable.tab2_right_on);
			this.btnListHistory_.setTextColor(this.getResources().getColor(R.color.color_white));
			this.wvPointBuy_.setVisibility(View.GONE);
			this.lvPointHistory.setVisibility(View.VISIBLE);

			// 履歴リスト通信
			this.callRequestGetPurchaseHistory();
			break;
		default:
			break;
		}
	}


// ########################################################### ↓↓課金メソッド↓↓ ###########################################################
// ########################################################### ↓↓サーバ通信メソッド↓↓ ###########################################################
	/**
	 *
	 * @brief	課金前ログ
	 * @note		実際の課金ではない。課金前に記録するログ。
	 * 					成功時は課金処理、失敗時は購入中断。
	 */
	private void purchaseBeforeLogSuccess(RequestResultModel resultModel ){
		// A successful log leads straight to the billing request; the lock loading opened before
		// the log request is not closed here.
		this.executePointBy();
	}
	private void purchaseBeforeLogAbort(RequestResultModel resultModel ){
		this.purchaseAbort(resultModel);
	}
// ########################################################### ↑↑サーバ通信メソッド↑↑ ###########################################################

	private void purchaseAbort( String msg ){
		this.closeDisplayLockLoading();
		// 購入フラグオフ
		this.getHpmContext().finishPurchase();
		this.purchaseItem_	=	null;
		this.showSimpleDialog( this.getString(R.string.string_error), msg );
	}
	/**
	 * Same cleanup as the String version, but the dialog text comes from the server result.
	 */
	private void purchaseAbort( RequestResultModel result ){
		this.closeDisplayLockLoading();
		// 購入フラグオフ
		this.getHpmContext().finishPurchase();
		this.purchaseItem_	=	null;
		super.showSimpleErrorDialog(result);
	}
	private void callRequestPurchaseBeforeLog( PurchaseItemEntity entity ){
		// Locks the screen during the log request; purchaseAbort or later billing handling must
		// close it.
		this.showDisplayLockLoading();
		LogUtils.d("Mylog", String.format(
		"callRequestPurchaseBeforeLog() seq_id:%s product_id:%s product_point:%s",
		entity.getseq_id(),
		entity.getproduct_id(),
		entity.getproduct_point() ));
		// Stored so that executePointBy can read the product id once the log request succeeds.
		this.purchaseItem_		=	entity;
		ResultCallBack mCallBack = new ResultCallBack() {
			@Override
			public void onRequestResult(RequestResultModel resultModel) {
				purchaseBeforeLogSuccess(resultModel);
			}
			@Override
			public void onRequestError(RequestResultModel resultModel) {
				purchaseBeforeLogAbort(resultModel);
			}
		};
		// Only the item's seq_id is sent to the pre-purchase log request.
		this.purchaseVm_.callRequestPurchaseBeforeLog(mCallBack, this.purchaseItem_.getseq_id());
	}

	/**
	 *
	 * @brief アイテムリスト取得
	 */
	private void listPurchaseItemSuccess(RequestResultModel resultModel){
		this.closeDisplayLockLoading();														// ロック解除
		// From here on, item taps in the WebView can start purchases.
		this.getItemListComplete_ = true;
		super.getHpmContext().setArrayPurchaseItemList(resultModel.getArrayPurchaseItemList());
	}
	private void listPurchaseItemAbort(RequestResultModel resultModel){
		this.closeDisplayLockLoading();														// ロック解除
		this.getItemListComplete_ = false;
		super.showSimpleErrorDialog(resultModel);
	}
	private void callRequestPurchaseItem(){
		// Cleared first so taps are ignored while the list is reloading.
		this.getItemListComplete_ = false;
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
		this.purchaseVm_.callRequestListPurchaseItem(mCallBack);
		this.showDisplayLockLoading();
	}
	/**
	 *
	 * @brief	購入履歴リスト通信完了
	 * @param resultModel
	 */
	private void		getPurchaseLogSuccess(RequestResultModel resultModel ) {
		super.closeLoading();
		this.isRequesting_ = false;
		List <PurchaseLogEntity> addList;
		addList		=	new ArrayList <PurchaseLogEntity>();

		// A missing or non-numeric per_page falls back to 100.
		try {
			this.perPage_	=	Integer.parseInt(resultModel.getResultMapValue("per_page"));
		}catch (Exception e){
			this.perPage_	=	100;
		}
		// Advances the offset before the list is updated, so the next request starts after this
		// page, e.g. offset 0 with per_page 100 becomes 100.
		this.offsetCount_		+=	this.perPage_;

		this.maxRec_	=	resultModel.getHitCount();
		// 初回 or 追加読み
		if ( this.arrayPurchaseLogList_.size() == 0 ) {	//初回
			this.arrayPurchaseLogList_	= resultModel.getArrayPurchaseLogList();				// リスト
		} else {		// 追加読み
			addList		=	resultModel.getArrayPurchaseLogList();									// リスト
		}
		// The first success only attaches the adapter and scroll listener; later successes append
		// addList and notify the adapter.
		if ( this.listAdapterHistory_ == null ) {
			this.listAdapterHistory_ = new ListAdapterHistory();
			this.lvPointHistory.setAdapter(this.listAdapterHistory_);
			this.lvPointHistory.setOnScrollListener(new ListViewOnScrollListener());
		} else {
			for ( PurchaseLogEntity entity : addList ) {
				arrayPurchaseLogList_.add(entity);
			}
			listAdapterHistory_.notifyDataSetChanged();
		}
	}
	private void		getPurchaseLogAbort(RequestResultModel resultModel ) {
		super.closeLoading();
		isRequesting_ = false;
		super.showSimpleErrorDialog(resultModel);
	}

	/**
	 *
	 * @brief	購入履歴リスト通信要求
	 */
	private void	callRequestGetPurchaseHistory(){
		// A second call while a request is outstanding is dropped, not queued.
		if (this.isRequesting_) {
			// 処理中のためやらない
			LogUtils.i("Mylog", getClass().getSimpleName()+":callRequestGetPurchaseHistory@呼ばれたけど処理中なのでやらん");
			return;
		} else {
			this.isRequesting_	=	true;
			// 呼び出しコールバック設定
			ResultCallBack mCallBack = new ResultCallBack() {
				@Override
				public void onRequestResult(RequestResultModel resultModel) {
					getPurchaseLogSuccess(resultModel);
				}
				@Override
				public void onRequestError(RequestResultModel resultModel) {
					getPurchaseLogAbort(resultModel);
				}
			};

			String		offset;
			String		count;
			offset		=	String.valueOf(offsetCount_);
			count		=	String.valueOf(perPage_);

			// Sends the offset and count as strings, e.g. "100" and "100" for the second page.
			this.purchaseVm_.callRequestListPurchaseLog(mCallBack, offset, count);

			// ロック表示
			super.showLoading();
		}
	}

// ########################################################### ↑↑サーバ通信メソッド↑↑ ###########################################################

	/**
	 *
	 * @brief 実際の課金処理を行う
	 */
	private void executePointBy(){
		// When the billing service isn't ready, the purchase is aborted, which clears the purchase
		// flag and the stored item.
		if ( !this.getHpmContext().isBillingServiceStandBy() ) {
			this.purchaseAbort( this.getString( R.string.confirm_msg_failed_get_billing_info ) );
		} else {
			this.productId_			=	this.purchaseItem_.getproduct_id();
			// Passes the activity and the full item on to the context, which carries out the
			// actual billing.
			super.getHpmContext().requestPointBuy(this.getActivity(), productId_,this.purchaseItem_);
		}
	}

// ########################################################### ↓↓マイクラス↓↓ ###########################################################
// ########################################################### 	↓↓ListViewアダプター↓↓ ##################################
	/**
	 * @description	ポイント購入履歴リスト
	 */
    private class ListAdapterHistory extends BaseAdapter{
        private LayoutInflater	inflater_			=	null;
        private ViewHolderListHistory holder_		=	null;
        /**
         * Gets the inflater from the fragment's mContext, so the adapter must be created while
         * that context is set.
         */
        public ListAdapterHistory() {
            this.inflater_	=	(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Inflates a row and caches its three TextViews in a holder on the view's tag;
                // recycled rows reuse the cached holder.
                if(convertView == null){
                    convertView	= this.inflater_.inflate(R.layout.listrow_purchase_history, parent, false);
                    this.holder_	= new ViewHolderListHistory();
                    this.holder_.tvDate_ 		= (TextView)convertView.findViewById(R.id.listrow_purchasehistory_tv_date);
                    this.holder_.tvPoint_ 		= (TextView)convertView.findViewById(R.id.listrow_purchasehistory_tv_point);
                    this.holder_.tvPrice_ 		= (TextView)convertView.findViewById(R.id.listrow_purchasehistory_tv_price);

                    convertView.setTag(holder_);
                }else{
                    this.holder_= (ViewHolderListHistory)convertView.getTag();
                }
                PurchaseLogEntity item = arrayPurchaseLogList_.get(position);

                this.holder_.tvDate_.setText(item.getcreated_on());										// 日付表示
                // Point and price are shown as the raw values followed by a unit string from
                // resources.
                this.holder_.tvPoint_.setText(item.getitem_point()+getString(R.string.string_buy_p));	// ポイント表示
                this.holder_.tvPrice_.setText(item.getitem_price()+getString(R.string.unit_money));		// 値段表示
            } catch(Exception e){
                LogUtils.e("Mylog", getClass().getSimpleName()+":getView@"+Log.getStackTraceString(e));
            }
            return convertView;
        }
        @Override
        public int getCount() {
            // Reads the fragment's current list, so the count follows both the first-page
            // replacement and later appends.
            return arrayPurchaseLogList_.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        /**
         * @description	View保持用クラス
         */
        private class ViewHolderListHistory{
            private TextView tvDate_;			// 日付
            private TextView tvPoint_;			// ポイント量
            private TextView tvPrice_;			// 価格
            public ViewHolderListHistory() {
                this.tvDate_ = null;
                this.tvPoint_ = null;
                this.tvPrice_ = null;
            }
        }
    }
    /**
     * @description	リストアダプター用　スクロールイベントリスナ
     */
    private class ListViewOnScrollListener implements AbsListView.OnScrollListener{
    	@Override
    	public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {
    	}
    	@Override
    	public void onScroll(AbsListView view, int firstVisibleItem,
    			int visibleItemCount, int totalItemCount) {
			// True when the visible range reaches the end, e.g. 100 items with first visible 92
			// and 8 visible.
			if (totalItemCount <= (firstVisibleItem + visibleItemCount)) {	//リストの最後まで行ったら取得
				LogUtils.e("Mylog", arrayPurchaseLogList_.size()+">="+maxRec_);
				LogUtils.e("Mylog", pageCount_+"*"+perPage_+">="+maxRec_);
				// Both the loaded count and pageCount_ times perPage_ must be below maxRec_; with
				// maxRec_ 250 and perPage_ 100, pageCount_ 0 and 1 allow loads, and at 2 (200 <
				// 250) a third and last extra load is allowed.
				if ( arrayPurchaseLogList_.size() < maxRec_ && pageCount_*perPage_ < maxRec_ ) {
					// Checked here as well so pageCount_ is not bumped while
					// callRequestGetPurchaseHistory would drop the call.
					if ( !isRequesting_ ) {
						pageCount_++;
						callRequestGetPurchaseHistory();
					}
				}
			}
    	}
    }
// ########################################################### 	↑↑ListViewアダプター↑↑ ##################################
// ########################################################### ↑↑マイクラス↑↑ ###########################################################
}
