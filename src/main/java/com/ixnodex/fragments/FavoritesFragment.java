/*
 * Shows the user's favourite products, stored as a Gson-encoded JSON array under "favourite_list"
 * in the private "IxnoDex" preferences and re-read on every resume. checkLayoutVisibility reloads
 * that list, rebuilds the adapter and switches between the list with its Edit label and an empty
 * placeholder. The Edit/Done label toggles mode between 1 and 0, and every new
 * FavouriteListAdapter is created with the current mode. The static fragment field points at the
 * resumed instance and is cleared in onDestroy only if it still refers to this one. Back opens
 * DashboardActivity and finishes the host.
 */
package com.ixnodex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.minevik.android.FlightRecorder;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.DashboardActivity;
import com.ixnodex.activity.R;
import com.ixnodex.adapter.FavouriteListAdapter;
import com.ixnodex.dto.FavouriteDto;
import com.ixnodex.global.GlobalSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Fragment class for displaying the favorite product list.
 */
public class FavoritesFragment extends Fragment implements View.OnClickListener {
    private View parentView;
    private FavouriteListAdapter favouriteListAdapter;
    private ListView listViewFavourite;
    private TextView textViewEdit;
    private LinearLayout linearLayoutEmptyFavorites;
    private ImageView imageViewBack;
    private ArrayList<FavouriteDto> favouriteDtoArrayList = new ArrayList<FavouriteDto>();
    private SharedPreferences pref;
    private Gson gson = new Gson();
    /**
     * Raw JSON string most recently read from preferences.
     */
    private String json;
    /**
     * Edit state handed to every new adapter: 1 after tapping Edit, 0 after tapping Done.
     */
    private int mode = 0;
    /**
     * Set in initViews on each resume; being public and static, it gives holders a way to reach
     * the visible instance.
     */
    public static FavoritesFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.favorites, container, false);
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance being destroyed from clearing a reference a
        // newer instance has already taken.
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Initialize the view and set favourite product list showing or not
     */
    private void initViews() {
        // Analytics events fire on every resume, since initViews is called from onResume.
        FlurryAgent.logEvent("INRFood_Favorite");
        FlightRecorder.getInstance().trackPageView("INRFood_Favorite");
        FlightRecorder.getInstance().trackEvent("INRFood_Favorite", "", "", "");

        fragment = FavoritesFragment.this;
        listViewFavourite = (ListView) parentView.findViewById(R.id.listVw_favourite);
        textViewEdit = (TextView) parentView.findViewById(R.id.txt_edit_favorite);
        imageViewBack = (ImageView) parentView.findViewById(R.id.imgVw_back);
        linearLayoutEmptyFavorites = (LinearLayout) parentView.findViewById(R.id.ll_empty_favourites);
        // pref must be assigned before checkLayoutVisibility, because getFavList reads from it.
        pref = getActivity().getSharedPreferences("IxnoDex", Context.MODE_PRIVATE);
        checkLayoutVisibility();
        imageViewBack.setOnClickListener(this);
        textViewEdit.setOnClickListener(this);
    }

    /**
     * Reloads from preferences on each call, so changes saved elsewhere appear without recreating
     * the fragment.
     */
    public void checkLayoutVisibility() {
        getFavList();
        if (favouriteDtoArrayList.size() == 0) {
            linearLayoutEmptyFavorites.setVisibility(View.VISIBLE);
            listViewFavourite.setVisibility(View.GONE);
            textViewEdit.setVisibility(View.GONE);
        } else {
            textViewEdit.setVisibility(View.VISIBLE);
            listViewFavourite.setVisibility(View.VISIBLE);
            linearLayoutEmptyFavorites.setVisibility(View.GONE);
        }
    }

    private void getFavList() {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<FavouriteDto>, which a
        // plain class literal would lose to erasure.
        Type type = new TypeToken<ArrayList<FavouriteDto>>() {
        }.getType();
        // A missing key yields "", and Gson returns null for empty input, which the check below
        // replaces with an empty list.
        json = pref.getString("favourite_list", "");
        favouriteDtoArrayList = gson.fromJson(json, type);
        // nothing stored yet
        if (favouriteDtoArrayList == null) {
            favouriteDtoArrayList = new ArrayList<FavouriteDto>();
        }
        // The adapter is built with the current mode, so edit state survives a reload.
        favouriteListAdapter = new FavouriteListAdapter(favouriteDtoArrayList, getActivity(), mode);
        listViewFavourite.setAdapter(favouriteListAdapter);
        Log.d("Fav Size", "Fav Size" + favouriteDtoArrayList.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgVw_back:
                // Launches the dashboard and finishes the host, then clears
                // GlobalSettings.currentActivity.
                Intent backIntent = new Intent(getActivity(), DashboardActivity.class);
                startActivity(backIntent);
                getActivity().finish();
                GlobalSettings.currentActivity = "";
                break;

            case R.id.txt_edit_favorite:
                // The label's current text picks the direction: showing Edit switches to Done with
                // mode 1, otherwise it switches back to Edit with mode 0.
                if (textViewEdit.getText().equals(getResources().getString(R.string.edit))) {
                    textViewEdit.setText(getResources().getString(R.string.done));
                    mode = 1;
                    favouriteListAdapter = new FavouriteListAdapter(favouriteDtoArrayList, getActivity(), mode);
                    listViewFavourite.setAdapter(favouriteListAdapter);
                    favouriteListAdapter.notifyDataSetChanged();
                } else {
                    textViewEdit.setText(getResources().getString(R.string.edit));
                    mode = 0;
                    try {
                        // Going back to mode 0 rebuilds the adapter only when there is something
                        // to show; an empty list keeps its current adapter.
                        if (favouriteDtoArrayList.size() > 0) {
                            favouriteListAdapter = new FavouriteListAdapter(favouriteDtoArrayList, getActivity(), mode);
                            listViewFavourite.setAdapter(favouriteListAdapter);
                            favouriteListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }
}
