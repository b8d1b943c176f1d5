/*
 * Edit screen for three sizes kept as one "b/w/h" string: the "data_code" argument is split into
 * three text fields, and getDataCode joins their current text back into the same form. The header
 * buttons are registered with empty handlers, so they do nothing here.
 */
package jp.co.elvirel.happymailapp.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.elvirel.happymailapp.R;
import jp.co.elvirel.happymailapp.activity.BaseFragmentActivity;
import jp.co.elvirel.happymailapp.callback.CommonHeaderCallBack;

public class ThreeSizeEditFragment extends BaseFragment {

    private TextView tvB_, tvW_, tvH_;
    private String b_, w_, h_;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold "data_code" with three slash-separated parts, e.g. "85/60/88"
        // gives "85", "60" and "88"; split drops trailing empty parts, so "85//" yields one
        // element and the next lines throw.
        String[] datas = this.getArguments().getString("data_code").split("/");
        b_ = datas[0];
        w_ = datas[1];
        h_ = datas[2];
        View rootView = inflater.inflate(R.layout.fragment_threesize_edit, container, false);

        initControls(rootView);
        return rootView;

    }

    @Override
    protected void setViewModels() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setHeaderCallBacks() {
        // All three handlers are empty; the host must be a BaseFragmentActivity for the
        // registration cast to succeed.
        CommonHeaderCallBack callBacks = new CommonHeaderCallBack() {
            @Override
            public void onBackBtnPress() {

            }

            @Override
            public void onRightBtn1Press() {

            }

            @Override
            public void onRightBtn2Press() {

            }
        };
        ((BaseFragmentActivity) getActivity()).setHeaderCallBackFromFragment(callBacks);
    }

    private void initControls(View rootView) {
        tvB_ = (TextView)rootView.findViewById(R.id.fragment_threesize_edit_b);
        tvW_ = (TextView)rootView.findViewById(R.id.fragment_threesize_edit_w);
        tvH_ = (TextView)rootView.findViewById(R.id.fragment_threesize_edit_h);

        tvB_.setText(b_);
        tvW_.setText(w_);
        tvH_.setText(h_);
    }




    /**
     * Only fields that are exactly empty become "0": with b "85", w "" and h "88" the result is
     * "85/0/88", while text made of spaces is kept as it is.
     */
    @Override
    public String getDataCode() {
        String b = tvB_.getText().toString().equals("") ?
                "0" : tvB_.getText().toString();
        String w = tvW_.getText().toString().equals("") ?
                "0" : tvW_.getText().toString();
        String h = tvH_.getText().toString().equals("") ?
                "0" : tvH_.getText().toString();
        return b + "/" + w + "/" + h;
    }



}
