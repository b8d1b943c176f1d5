/*
 * Declares the handlers for the back button and two right-side header buttons, each a no-argument
 * method that the implementer fills in.
 */
package jp.co.elvirel.happymailapp.callback;

public interface CommonHeaderCallBack {

	/**
	 * オーダーなしの場合のデフォルトを利用したり、自由に使いたい時に利用<br>
	 *
	 */
	public abstract void onBackBtnPress();

	/**
	 * オーダーなしの場合のデフォルトを利用したり、自由に使いたい時に利用<br>
	 *
	 */
	public abstract void onRightBtn1Press();

	/**
	 * オーダーなしの場合のデフォルトを利用したり、自由に使いたい時に利用<br>
	 *
	 */
	public abstract void onRightBtn2Press();
}
