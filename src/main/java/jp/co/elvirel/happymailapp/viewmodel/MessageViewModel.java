/*
 * Starts the message-related server requests through the support LoaderManager and hands each
 * outcome to a ResultCallBack. Each callRequest method packs the device id into a Bundle, and
 * usually the session token and converted location as well. It then starts a loader under a fixed
 * or derived id and force-loads it; the loader built in onCreateLoader performs the request. When
 * the load finishes, success goes to onRequestResult and failure to onRequestError, and the loader
 * is then destroyed so its id can be used again with fresh arguments. getSendInquireJson builds
 * the payload callRequestSendInquire sends, and getSendMessageJson turns a MessageEntity into a
 * JSON object.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;

import jp.co.elvirel.happymailapp.callback.ResultCallBack;
import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.entity.MessageEntity;
import jp.co.elvirel.happymailapp.model.RequestResultModel;
import jp.co.elvirel.happymailapp.request.DeleteMessageRequest;
import jp.co.elvirel.happymailapp.request.DialogPartsRequest;
import jp.co.elvirel.happymailapp.request.GetFixwordRequest;
import jp.co.elvirel.happymailapp.request.ListInquireRequest;
import jp.co.elvirel.happymailapp.request.ListMessageRequest;
import jp.co.elvirel.happymailapp.request.SendInquireRequest;
import jp.co.elvirel.happymailapp.request.SendMessageRequest;
import jp.co.elvirel.happymailapp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * メッセージ用のリクエストを処理する
 */
public class MessageViewModel extends BaseViewModel {
	
	/**
	 * setViewModelObjects is given viewModel, so what it stores is held by this instance.
	 */
	public static MessageViewModel newInstance(Context context, HpmContext hpmContext, LoaderManager manager) {
		MessageViewModel viewModel = new MessageViewModel();
		// Every request method reads mContext, mManager and mHpmContext, so these must be in place
		// before any callRequest method is used.
		viewModel.setViewModelObjects(context, hpmContext, manager);
		return viewModel;
	}

	/**
	 * メッセージリストの取得
	 * @param rcb
	 * @param offset
	 * @param count
	 */
	public void callRequestListMessage(final ResultCallBack rcb, String member_id, String message_id, String offset, String count,
			String from_page, String target_page) {
		// Copied into finals so the anonymous callbacks below keep the context and manager that
		// were current when this request started.
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		// The device id comes from this instance's HpmContext, while the token comes from a static
		// accessor on HpmContext rather than from mHpmContext.
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		// The ids, offset, count and page names are stored as given; no range or format is checked
		// here.
		bundle.putString("member_seq_id", member_id);
		bundle.putString("message_seq_id", message_id);
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		bundle.putString("offset", offset);
		bundle.putString("count", count);
		bundle.putString("from_page", from_page);
		bundle.putString("target_page", target_page);
		// initLoader reuses a loader that already exists under the same id and ignores the new
		// Bundle, so id 401 only gets fresh arguments because onLoadFinished destroys the loader.
		// forceLoad starts the load even when the loader was reused.
		manager.initLoader(401, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				// Called only when no loader exists under the id; paramBundle is the Bundle built
				// above.
				return new ListMessageRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				// Success and failure are told apart solely by isRequestSuccess, so exactly one of
				// the two callbacks runs for each finished load.
				if(results.isRequestSuccess()) {
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				// Destroying after the callback frees id 401, so the next call builds a new
				// ListMessageRequest with its own Bundle instead of delivering this result again.
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				// Only logs; nothing is cleared or reported to the callback on reset.
				LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage-onLoaderReset");
			}
		}).forceLoad();
	}
	
	/**
	 * 問い合わせリストの取得
	 * @param rcb
	 * @param offset
	 * @param count
	 */
	public void callRequestListInquire(final ResultCallBack rcb, String offset, String count) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		bundle.putString("offset", offset);
		bundle.putString("count", count);
		// Runs under id 405 with the same init, force-load, deliver and destroy cycle as the
		// message list.
		manager.initLoader(405, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new ListInquireRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage-onLoaderReset");
			}
		}).forceLoad();
	}
	
	/**
	 * 問い合わせの送信
	 * @param rcb
	 * @param msg
	 */
	public void callRequestSendInquire(final ResultCallBack rcb, String msg) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		// The inquiry goes out as a JSON string with an empty subject and msg as the body.
		bundle.putString("message", getSendInquireJson("", "", msg).toString());
		// Uses id 406; a second inquiry sent before the first finishes reuses the running loader
		// and its first Bundle.
		manager.initLoader(406, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new SendInquireRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage-onLoaderReset");
			}
		}).forceLoad();
	}
	
	/**
	 * Copies the point balance from a successful send into the shared HpmContext. A negative value
	 * is skipped: -1 leaves the stored balance unchanged, while 0 or 250 replace it.
	 */
	private void sendMessageSuccessWork(RequestResultModel results) {
		int availablePoint = results.getAvailablePoint();
		if(availablePoint >= 0) {
			mHpmContext.setAvailablePoint(availablePoint);
		}
	}
	
	/**
	 * メッセージの送信
	 * @param rcb
	 * @param sendMessageJson 送信データ
	 */
	public void callRequestSendMessage(final ResultCallBack rcb, JSONObject sendMessageJson) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		// The caller's JSONObject is turned into a string at this point, so later changes to that
		// object are not sent.
		bundle.putString("message", sendMessageJson.toString());
		manager.initLoader(402, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new SendMessageRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					// Runs before the callback, so the receiver already sees the updated balance
					// in HpmContext.
					sendMessageSuccessWork(results);
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestSendMessage-onLoaderReset");
			}
		}).forceLoad();
	}
	
	/**
	 * メッセージ削除
	 * @param rcb
	 * @param message_id
	 * @param no
	 */
	public void callRequestDeleteMessage(final ResultCallBack rcb, String message_id, int no) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("message_seq_id", message_id);
		bundle.putString("current_location", mHpmContext.getLocationConvertString());
		// The id is 403 plus no, so no of 0 uses 403 and no of 10 uses 413. Different values of no
		// let separate deletions hold separate loaders, while a repeated no reuses the running
		// loader and its first Bundle until it finishes.
		manager.initLoader(403 + no, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new DeleteMessageRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestListMessage-onLoaderReset");
			}
		}).forceLoad();
	}
	/**
	 * 定型文取得
	 * @param rcb
	 * @param member_id 相手のid
	 */
	public void callRequestGetFixWord(final ResultCallBack rcb, String member_id) {
		final Context context = mContext;
		final LoaderManager manager = mManager;
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("token", HpmContext.getSessionToken());
		bundle.putString("member_seq_id", member_id);
		// Uses id 404 and sends no current_location, unlike the list and send requests.
		manager.initLoader(404, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				return new GetFixwordRequest(context, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetFixWord-onLoaderReset");
			}
		}).forceLoad();
	}
	
	
	
	
	/**
	 * パーツ画面Model取得
	 */
	public void callRequestDialogParts(final String api_name, final ResultCallBack rcb, String notification_message, String action_type, String message_seq_id) {
		// This request sends neither the token nor the location, only the device id and the three
		// notification values.
		Bundle bundle = new Bundle();
		bundle.putString("device_id", mHpmContext.getDeviceId_2());
		bundle.putString("notification_message", notification_message);
		bundle.putString("action_type", action_type);
		bundle.putString("message_seq_id", message_seq_id);
		
		final LoaderManager manager = mManager;
		final Context context = mContext;
		
		manager.initLoader(407, bundle, new LoaderManager.LoaderCallbacks<RequestResultModel>() {

			@Override
			public Loader<RequestResultModel> onCreateLoader(int paramInt, Bundle paramBundle) {
				// api_name comes from the method's final parameter and is handed to the loader
				// together with the Bundle.
				return new DialogPartsRequest(context, api_name, paramBundle);
			}

			@Override
			public void onLoadFinished(Loader<RequestResultModel> pointBuyModelLoader, RequestResultModel results) {
				if(results.isRequestSuccess()) {
					rcb.onRequestResult(results);
				}else {
					rcb.onRequestError(results);
				}
				manager.destroyLoader(pointBuyModelLoader.getId());
			}

			@Override
			public void onLoaderReset(Loader<RequestResultModel> results) {
				LogUtils.i("Mylog", getClass().getSimpleName() + ":callRequestGetFixWord-onLoaderReset");
			}
		}).forceLoad();
		
		
	}
	
	
	/**
	 * Builds the inquiry body: the recipient key is written as an empty string, and the subject
	 * and body are written as given. If put throws, the error is logged and the object is returned
	 * holding whatever keys were added before the failure.
	 */
	public JSONObject getSendInquireJson(String to_member_seq_id, String message_subject, String message_body) {
		JSONObject dataJson = new JSONObject();
		try{
			dataJson.put("to_member_seq_id", "");
			dataJson.put("message_subject", message_subject);
			dataJson.put("message_body", message_body);
		}catch(JSONException jse){
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":makeProfileUpdateJsonMale_@" + Log.getStackTraceString(jse));
		}
		return dataJson;
	}

	/**
	 * Copies the MessageEntity fields into a JSON object, one key per field. On JSONException it
	 * uses the same log-and-return handling as the inquiry builder.
	 */
	public JSONObject getSendMessageJson(MessageEntity dataModel, boolean fixWord) {
		JSONObject dataJson = new JSONObject();
		try{
			dataJson.put("to_member_seq_id", dataModel.getto_member_seq_id());
			dataJson.put("message_subject", dataModel.getmessage_subject());
			dataJson.put("message_body", dataModel.getmessage_body());
			dataJson.put("attached_photo", dataModel.getattached_photo());
			dataJson.put("attached_movie", dataModel.getattached_movie());
			dataJson.put("attached_stamp", dataModel.getattached_stamp());
			dataJson.put("attached_location", dataModel.getattached_location());
			dataJson.put("attached_sound", dataModel.getattached_sound());
			dataJson.put("attached_fixed_phrase", dataModel.getattached_fixed_phrase());
			// fixword_no is added only when fixWord is true, so a plain message carries no such
			// key at all.
			if(fixWord) {
				dataJson.put("fixword_no", dataModel.getfixword_no());
			}
		}catch(JSONException jse){
			LogUtils.e("Mylog", "**********************" + getClass().getSimpleName() + ":makeProfileUpdateJsonMale_@" + Log.getStackTraceString(jse));
		}
		
		return dataJson;
	}
}
