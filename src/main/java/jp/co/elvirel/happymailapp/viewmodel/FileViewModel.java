/*
 * Creates a file view model bound to the caller's Context, HpmContext and LoaderManager; it
 * declares no request methods, so its behaviour beyond this factory comes from BaseViewModel.
 */
package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import jp.co.elvirel.happymailapp.context.HpmContext;

/**
 * Viewから参照されるファイル系のViewModel<br>
 */
public class FileViewModel extends BaseViewModel {

    /**
     * インスタンスを生成
     *
     * @param call_context  呼出された時のコンテキスト
     * @param call_HpmGlobalState  HpmContext
     * @param call_manager LoaderManagerオブジェクト
     * @return FileViewModelインスタンス
     */
    public static FileViewModel newInstance(Context call_context, HpmContext call_HpmGlobalState, LoaderManager call_manager) {
        // Create instances only through this factory so the base fields are filled.
        FileViewModel instance = new FileViewModel();
        instance.setViewModelObjects(call_context, call_HpmGlobalState, call_manager);

        return instance;
    }


}
