package jp.co.elvirel.happymailapp.request;

import android.content.Context;
import android.os.Bundle;

/**
 * Calls get_invitation_code.php with no parameters. bundleRequest is not read, and no response
 * parsing is added here.
 */
public class GetInvitationRequest extends BaseRequest {

	/** コンストラクタ引数は基本a. Context: コンテキスト b. Bundle: 入力値 ※providerによって異なる */
	public GetInvitationRequest(Context context, Bundle bundleRequest) {
		super(context, "get_invitation_code.php");

	}
}
