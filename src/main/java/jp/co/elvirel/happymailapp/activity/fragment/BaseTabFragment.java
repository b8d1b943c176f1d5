/*
 * Base for tab fragments: tabCall first lets the subclass set up its view models, then runs the
 * tabShow hook, which is empty by default.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

/**
 *
 * 各タブ系のActivityとTutoialActivityの
 * ２系統に対応するフラグメントのコントロール
 * ・ 基本的にどちらのやり方でも作成時にはtabshow()コールされる
 * ・ tabHost ＝ true、false　によらない挙動
 * ・ 各Fragmentにコールするか判断するためのkey変数あるがtabhostやらによらない仕様
 */
public class BaseTabFragment extends BaseFragment {

    public void tabCall(){
        //タブ系から呼ばれたセット
        setViewModels();
        tabShow();
    }

    protected void tabShow(){

    }

}
