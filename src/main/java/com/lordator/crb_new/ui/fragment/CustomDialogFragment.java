/*
 * An empty dialog fragment type that adds nothing to DialogFragment.
 */
package com.lordator.crb_new.ui.fragment;

import android.support.v4.app.DialogFragment;

public class CustomDialogFragment extends DialogFragment {

}
