package com.ixnodex.fragments;

public class HelpFragment extends android.support.v4.app.DialogFragment {
}
