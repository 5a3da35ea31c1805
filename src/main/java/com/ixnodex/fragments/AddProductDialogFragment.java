/*
 * Shows a modal prompt asking whether to add a product, with two buttons that both dismiss the
 * dialog and finish the host activity. "Not now" first clears the shared GlobalSettings.upcnumber,
 * while "Sure" launches CameraActivity and leaves that value untouched.
 */
package com.ixnodex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixnodex.activity.CameraActivity;
import com.ixnodex.activity.R;
import com.ixnodex.global.GlobalSettings;

public class AddProductDialogFragment extends DialogFragment {
    private View parentView;
    private Button buttonNotNow, buttonSure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.dialog_add_product, container, false);
        initViews();
        return parentView;
    }

    private void initViews() {
        buttonNotNow = (Button) parentView.findViewById(R.id.btn_not_now);
        buttonSure = (Button) parentView.findViewById(R.id.btn_sure);
        // With cancelable off, neither the back key nor an outside tap closes the dialog, so only
        // the two buttons can end it.
        setCancelable(false);
        buttonNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanned code is reset to empty before leaving, so a later reader of
                // GlobalSettings.upcnumber sees no value.
                GlobalSettings.upcnumber = "";
                dismiss();
                getActivity().finish();
            }
        });
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera activity is started before this activity finishes, while
                // getActivity() is still a valid context.
                Intent intentCamera = new Intent(getActivity(), CameraActivity.class);
                startActivity(intentCamera);
                dismiss();
                getActivity().finish();
                Log.d("UPC", "UPC" + GlobalSettings.upcnumber);

            }
        });


    }

}
