/*
 * Shows concern entries from arrayList as rows with a name, an on/off toggle taken from isActive,
 * and a delete icon. Turning the toggle updates the item's active flag and then runs
 * ChangeConcernStatusAsyncTask, which sends the new status through the app's data service on a
 * background thread. The delete icon asks for confirmation, and on Yes DeleteConcernAsyncTask
 * sends a delete request, removes the item when the reply is non-empty, and refreshes the list.
 * Both tasks receive the row position as a string and read that position from the shared arrayList
 * when they run, not when they are queued.
 */
package com.ixnodex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnodex.activity.CreateNewConcernActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.ConcernJsonDto;
import com.ixnodex.fragments.PersonalizeFragment;
import com.ixnodex.global.GlobalSettings;
import com.ixnodex.service.AppController;

import java.util.ArrayList;

public class PersonalizeConcernListAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater layoutInflater;
    ViewHolder holderName;
    /**
     * Selects row behaviour: 1 hides every delete icon, and 0 makes a row tap open
     * CreateNewConcernActivity.
     */
    int type;
    /**
     * Kept by reference, not copied, so removals made after a delete also change the caller's
     * list.
     */
    ArrayList<ConcernJsonDto> arrayList;

    /**
     * ctxt must be an Activity, because getView casts it to get the inflater and the dialogs are
     * built on it.
     */
    public PersonalizeConcernListAdapter(ArrayList<ConcernJsonDto> arrList, Context ctxt,int t) {

        this.mContext = ctxt;
        arrayList = arrList;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.type = t;
    }

    public static class ViewHolder {

       TextView textViewConcernItemTitle;
       Switch concernSwitch;
    }


    public static class ViewHolderSectionName {
        public TextView section;
    }

    @Override
    public int getCount() {

            return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
            // Returns the position as text rather than the entry, and getItemId below always
            // returns 0.
            return String.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;

        final int pos = position;

        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_concern_list, null);
        } else {
            view = inflater.inflate(R.layout.list_item_concern_list, null);
        }

        TextView textViewConcernItemTitle = (TextView) view.findViewById(R.id.txt_restaurant_concern_name);
        final ToggleButton concernSwitch = (ToggleButton) view.findViewById(R.id.switch1);
        ImageView imageViewDelete = (ImageView) view.findViewById(R.id.imgVw_delete);
            textViewConcernItemTitle.setText(arrayList.get(position).getConcernName());
        // The checked state is set before the listener is attached, so drawing a row does not send
        // a status request.
        if (arrayList.get(position).isActive()){
            concernSwitch.setChecked(true);
        } else {
            concernSwitch.setChecked(false);
        }

        // Unless type is 1, the icon shows only for concerns whose type is exactly "I", so
        // getConcernType must be non-null in that case.
        if (type == 1){
            imageViewDelete.setVisibility(View.GONE);
        } else {
            if (arrayList.get(position).getConcernType().equals("I")){
                imageViewDelete.setVisibility(View.VISIBLE);
            } else{
                imageViewDelete.setVisibility(View.GONE);
            }
        }


        imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is captured when the row is drawn, so the dialog acts on whatever entry sits
                // at that index when Yes is pressed.
                showAlertDialog(pos);
            }
        });


        /*****************Concern Status Switch OnCheckChange Event*******/

        concernSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // The active flag is written to the item before the task starts, because
                // doInBackground reads isActive from the list to build the request. Calling
                // setChecked with the same value does not fire this listener again.
                if (isChecked){

                    compoundButton.setChecked(true);
                    arrayList.get(pos).setActive(true);
                    Log.e("Concern--NAME", arrayList.get(pos).getConcernName());

                    new ChangeConcernStatusAsyncTask().execute(String.valueOf(pos));

                } else {
                    compoundButton.setChecked(false);
                    arrayList.get(pos).setActive(false);
                    Log.e("Concern--NAME", arrayList.get(pos).getConcernName());
                    new ChangeConcernStatusAsyncTask().execute(String.valueOf(pos));
                }

            }
        });
        /***************Custom Concern Clicked************/

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only lists built with type 0 open the editor, passing the concern's name, custom
                // concern id and active flag as extras.
                if (type == 0){
                    Intent createNewConcernIntent = new Intent(mContext, CreateNewConcernActivity.class);
                    createNewConcernIntent.putExtra("concern_name", arrayList.get(pos).getConcernName());
                    createNewConcernIntent.putExtra("cust_concern_id", arrayList.get(pos).getCustConcId());
                    createNewConcernIntent.putExtra("isActive", arrayList.get(pos).isActive());
                    mContext.startActivity(createNewConcernIntent);
                }

            }
        });



        return view;
    }


    /**
     * The dialog cannot be dismissed by tapping outside it: Yes starts the delete task and No only
     * closes the dialog.
     */
    private void showAlertDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure you want to delete concern!")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        new DeleteConcernAsyncTask().execute(String.valueOf(pos));

                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * pos is set in doInBackground and read again in onPostExecute to remove the same entry.
     */
    private class DeleteConcernAsyncTask extends AsyncTask<String,Void,String>{

        private String result;
        private ProgressDialog progressDialog;
        int pos;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled, so input stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            String value = strings[0];
            pos = Integer.valueOf(value);
            Log.e("POS*************", ""+pos);
            // The request carries the device id plus the item's id, custom concern id and concern
            // type as query parameters.
            result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.shopapp.example/shopapi/values/Set_customconcerndelete?udid=" + GlobalSettings.deviceId + "&id=" + arrayList.get(pos).getId() + "&concernid=" + arrayList.get(pos).getCustConcId() + "&concerntype=" + arrayList.get(pos).getConcernType());
             Log.e("DELETE--URL","http://api.shopapp.example/shopapi/values/Set_customconcerndelete?udid=" + GlobalSettings.deviceId + "&id=" + arrayList.get(pos).getId() + "&concernid=" + arrayList.get(pos).getCustConcId() + "&concerntype=" + arrayList.get(pos).getConcernType());
            System.out.println(" URL " + result);
            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(" Concern status change Response:--",s);

            try {
                // An empty reply leaves the entry in place, and any other reply removes it.
                if (s.equalsIgnoreCase("")){

                } else {

                    arrayList.remove(pos);
                }
            } catch (Exception e ){
                e.printStackTrace();
            }

            progressDialog.dismiss();

            // Once the last entry has been removed, the static
            // PersonalizeFragment.personalizeFragment is asked to show its no-custom-concern
            // popup.
            if (arrayList.size()>0){

            } else {
                PersonalizeFragment.personalizeFragment.showNoCustomConcernPopup();
            }
            notifyDataSetChanged();

        }
    }
    /**
     * The progress dialog here keeps the default cancelable setting, and no position is stored,
     * since the reply does not change the list.
     */
    private class ChangeConcernStatusAsyncTask extends AsyncTask<String ,Void,String>{

        private String result;
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urlstring) {

            String value = urlstring[0];
            int pos = Integer.valueOf(value);
            Log.e("POS*************", ""+pos);
            // isActive is written into the query as "true" or "false" by string concatenation, and
            // the concern id comes from getConcernid rather than getCustConcId.
            result = AppController.getInstance().getServiceManager().getInRFoodDataService().getResponse("http://api.shopapp.example/shopapi/values/Set_concerns?udid=" + GlobalSettings.deviceId + "&id=" + arrayList.get(pos).getId() + "&isactive=" + arrayList.get(pos).isActive() + "&concernid=" + arrayList.get(pos).getConcernid() + "&concerntype=" + arrayList.get(pos).getConcernType());
            System.out.println(" URL " + result);
            return result;

        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(" Concern status change Response:--",s);

            try {
                // Both branches are empty, so the reply only gets logged and the locally updated
                // flag stays as it is.
                if (s.equalsIgnoreCase("")){

                } else {


                }
            } catch (Exception e ){
                e.printStackTrace();
            }

            progressDialog.dismiss();

        }

    }

}
