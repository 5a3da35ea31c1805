package com.ixnodex.fragments;

public class TermsOfServiceFragment extends android.support.v4.app.DialogFragment {
}
