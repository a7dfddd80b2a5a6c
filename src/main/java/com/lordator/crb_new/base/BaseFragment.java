package com.lordator.crb_new.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. A subclass inflates its view once into mContentView and looks
 * its views up with findViewById.
 */
public class BaseFragment extends Fragment {

    protected View mContentView;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
