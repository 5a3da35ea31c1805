package com.ixnodex.fragments;

public class PrivacyPolicyFragment extends android.support.v4.app.DialogFragment {
}
