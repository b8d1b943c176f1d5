/*
 * Only gives BaseRequest the context and update_invitation_code.php. The values Bundle is never
 * read, so this class adds no parameters of its own.
 */
package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

public class UpdateInvitationRequest extends BaseRequest {

	/*******************************************************
	 * @brief コンストラクタ
	 * @param cont
	 * @param values 
	 *******************************************************/
	public UpdateInvitationRequest(Context cont, Bundle values) {
		//リクエストURL
		super(cont,"update_invitation_code.php");

	}
}
