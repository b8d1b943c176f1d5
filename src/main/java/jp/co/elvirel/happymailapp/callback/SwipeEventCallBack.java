/*
 * Receives left and right swipe notifications as separate argument-free methods.
 */
package jp.co.elvirel.happymailapp.callback;

public interface SwipeEventCallBack {

	/**
	 * LeftSwipeイベント処理発生後の動き
	 */
	 void onLeftSwipe();
	/**
	 * RightSwipeイベント処理発生後の動き
	 */
	 void onRightSwipe();

}
