package jp.co.elvirel.happymailapp.viewmodel;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import jp.co.elvirel.happymailapp.context.HpmContext;
import jp.co.elvirel.happymailapp.model.MetaDataModel;
import jp.co.elvirel.happymailapp.utils.TerminalUtils;

/**
 * Base for view models. Each instance holds the context and loader manager that its newInstance
 * was given, so a screen's requests run under its own loader manager.
 */
public class BaseViewModel extends Fragment {

    protected HpmContext mHpmContext = null;
    protected Context mContext = null;
    protected LoaderManager mManager = null;

    /**
     * Replaces only the loader manager and leaves the context and state as they were set.
     */
    public void setLoaderManager(LoaderManager manager) {
        mManager = manager;
    }

    protected void setViewModelObjects(Context context, HpmContext hpmContext, LoaderManager manager) {
        mContext = context;
        mManager = manager;
        mHpmContext = hpmContext;
    }

    //----------Meta dataヘルパー---------------------------------------------------------------------------

    protected MetaDataModel getMetaData(Context context) {
        // Device metadata: m1 is the Android id, m2 the brand, m3 the model.
        MetaDataModel model = new MetaDataModel();
        model.setM1(TerminalUtils.getAndroidId(context));
        model.setM2(Build.BRAND);
        model.setM3(Build.MODEL);
        return model;
    }
}
