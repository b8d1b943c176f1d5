/*
 * Turns a push payload into the Intent that opens the matching screen. The payload's action_type
 * string is parsed to an int and matched against fixed codes, and each branch sets the target
 * activity and any extras it needs from the payload. A null payload, a type that does not parse
 * and any unmatched code all lead to MainTabActivity with the "maintab_activity" extra set. The
 * returned Intent always carries NEW_TASK and CLEAR_TOP, so if the target is already in the task,
 * the screens above it are cleared.
 */
package jp.co.elvirel.happymailapp.utils;

import android.content.Context;
import android.content.Intent;

import jp.co.elvirel.happymailapp.activity.FootMarkActivity;
import jp.co.elvirel.happymailapp.activity.InfoDetailActivity;
import jp.co.elvirel.happymailapp.activity.LikeListActivity;
import jp.co.elvirel.happymailapp.activity.MainTabActivity;
import jp.co.elvirel.happymailapp.activity.MessageDetailActivity;
import jp.co.elvirel.happymailapp.activity.PortraitListActivity;
import jp.co.elvirel.happymailapp.activity.SupportInquireActivity;
import jp.co.elvirel.happymailapp.activity.TypeLogListActivity;
import jp.co.elvirel.happymailapp.activity.WebviewActivity;
import jp.co.elvirel.happymailapp.entity.GcmPushInfoEntity;

public class PushUtils {
    /**
     * Codes 0 and 32 and the range 40 to 45 all lead to the same list screen.
     */
    private static final int ACTION_TYPE_ZERO = 0;
    private static final int ACTION_TYPE_LIKE = 1;
    private static final int ACTION_TYPE_TYPE = 2;
    private static final int ACTION_TYPE_MESSAGE = 7;
    private static final int ACTION_TYPE_FOOTMARK = 10;
    private static final int ACTION_TYPE_NOTICE = 31; //お知らせ
    private static final int ACTION_TYPE_NIGAOE = 32;
    private static final int ACTION_TYPE_INQUERY = 33;
    /**
     * Inclusive bounds of a range, so 40, 42 and 45 all qualify.
     */
    private static final int ACTION_TYPE_NIGAOE_COMPLETE_S = 40;
    private static final int ACTION_TYPE_NIGAOE_COMPLETE_E = 45;
    /**
     * The four codes 50 to 53 build the same Intent, and the receiving screen tells them apart by
     * the raw action_type string it is given.
     */
    private static final int ACTION_TYPE_WEBVIEW_INFO = 50; // Webview
    private static final int ACTION_TYPE_WEBVIEW_NEW_INFO = 51; // Webview
    private static final int ACTION_TYPE_WEBVIEW_PRIVATE = 52; // Webview
    private static final int ACTION_TYPE_WEBVIEW_SUPPORT = 53; // Webview

    public static Intent getFromPushIntent(Context context,  GcmPushInfoEntity gcmPushInfo){
        Intent data = new Intent();
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(gcmPushInfo == null){
            data.putExtra("maintab_activity", true);
            data.setClass(context, MainTabActivity.class);
        }else{
            int action_type = 0 ;
            try {
                // parseInt throws NumberFormatException for null, empty, spaced or non-numeric
                // text such as " 7", so each such value ends in the main tab fallback; "7" becomes
                // 7.
                action_type = Integer.parseInt(gcmPushInfo.getaction_type());
            } catch (NumberFormatException e) {
                data.putExtra("maintab_activity", true);
                data.setClass(context, MainTabActivity.class);
                return data;
            }
            if(action_type == ACTION_TYPE_ZERO){
                data.setClass(context, PortraitListActivity.class);
            }else if(action_type == ACTION_TYPE_LIKE){
                data.setClass(context, LikeListActivity.class);
            }else if(action_type == ACTION_TYPE_TYPE){
                data.setClass(context, TypeLogListActivity.class);
            }else if(action_type == ACTION_TYPE_MESSAGE){
                // The screen is opened with only the sender and message ids, while nickname and
                // thumbnail are passed as empty strings.
                data.setClass(context, MessageDetailActivity.class);
                data.putExtra("member_seq_id", gcmPushInfo.getfrom_member_seq_id());
                data.putExtra("message_seq_id", gcmPushInfo.getmessage_seq_id());
                data.putExtra("member_nickname", "");
                data.putExtra("member_thumbnail", "");
                data.putExtra("attached_fixed_phrase", "1");
            }else if(action_type == ACTION_TYPE_FOOTMARK){
                data.setClass(context, FootMarkActivity.class);
            }else if(action_type == ACTION_TYPE_NOTICE){
                data.setClass(context, InfoDetailActivity.class);
                // The payload's message id doubles as the notice id.
                data.putExtra("info_seq_id", gcmPushInfo.getmessage_seq_id());
            }else if(action_type == ACTION_TYPE_NIGAOE){
                data.setClass(context, PortraitListActivity.class);
            }else if(action_type == ACTION_TYPE_INQUERY){
                data.setClass(context, SupportInquireActivity.class);
            }else if(action_type >= ACTION_TYPE_NIGAOE_COMPLETE_S && ACTION_TYPE_NIGAOE_COMPLETE_E >= action_type){
                data.setClass(context, PortraitListActivity.class);
            }else if(action_type == ACTION_TYPE_WEBVIEW_INFO){
                LogUtils.w("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605:ACTION_TYPE_WEBVIEW_INFO@:");
                data.setClass(context, WebviewActivity.class);
                // The raw string is forwarded, not the parsed int.
                data.putExtra("action_type", gcmPushInfo.getaction_type());
                data.putExtra("message_seq_id", gcmPushInfo.getmessage_seq_id());
                data.putExtra("need_backbtn", true);
                data.putExtra("need_activity_transition", false);
            }else if(action_type == ACTION_TYPE_WEBVIEW_NEW_INFO){
                LogUtils.w("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605:_ACTION_TYPE_WEBVIEW_NEW_INFO@:");
                data.setClass(context, WebviewActivity.class);
                data.putExtra("action_type", gcmPushInfo.getaction_type());
                data.putExtra("message_seq_id", gcmPushInfo.getmessage_seq_id());
                data.putExtra("need_backbtn", true);
                data.putExtra("need_activity_transition", false);
            }else if(action_type == ACTION_TYPE_WEBVIEW_PRIVATE){
                LogUtils.w("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605:ACTION_TYPE_WEBVIEW_PRIVATE@:");
                data.setClass(context, WebviewActivity.class);
                data.putExtra("action_type", gcmPushInfo.getaction_type());
                data.putExtra("message_seq_id", gcmPushInfo.getmessage_seq_id());
                data.putExtra("need_backbtn", true);
                data.putExtra("need_activity_transition", false);
            }else if(action_type == ACTION_TYPE_WEBVIEW_SUPPORT){
                LogUtils.w("Mylog", "\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605:_ACTION_TYPE_WEBVIEW_SUPPORT@:");
                data.setClass(context, WebviewActivity.class);
                data.putExtra("action_type", gcmPushInfo.getaction_type());
                data.putExtra("message_seq_id", gcmPushInfo.getmessage_seq_id());
                data.putExtra("need_backbtn", true);
                data.putExtra("need_activity_transition", false);
            }else{
                // Codes with no branch, such as 3 or 60, open the main tab.
                data.putExtra("maintab_activity", true);
                data.setClass(context, MainTabActivity.class);
            }
        }
        return data ;
    }
}
