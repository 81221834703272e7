/*
 * Subclasses get loadingDialog filled in during onAttach, using the host activity as its context.
 * Before the first attach it is null, and later attaches keep the first dialog because a dialog is
 * only created while the field is null, so code that shows it must run after onAttach.
 */
package com.welroto.yiqiu;

import android.content.Context;
import android.support.v4.app.Fragment;

import unnamed.LoadingDialog;

/**
 * Base of the app's fragments: holds the loading dialog, made for the host activity as soon as
 * the fragment is attached to it.
 */
public class BaseFragment extends Fragment {
    public LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
    }
}
