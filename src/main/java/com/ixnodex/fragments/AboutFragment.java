/*
 * Shows an about screen as a dialog fragment with a back button and three rows for liking,
 * following and reviewing the app. The back button dismisses the fragment, and each row opens a
 * confirmation alert built by showAlertDialog. The title string handed to showAlertDialog also
 * selects which message and positive action it builds. The Facebook and Twitter actions first
 * check whether the platform's app is installed and open it through its own URI scheme, otherwise
 * falling back to a web address. The review action opens the store listing directly, and
 * changeFragment swaps a given fragment into the settings container with a fade.
 */
package com.ixnodex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.ixnodex.activity.R;

/**
 * Fragment for displaying AboutFragment description.
 *
 */
public class AboutFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initViews looks every child up from it, so it must be
     * set before initViews runs.
     */
    private View parentView;

    /**
     * Clickable rows whose taps are routed to onClick by view id.
     */
    private LinearLayout likeuslayout, fallowusLinearlayout, reviewLinearlayout;
    private ImageView backBtn;

    private CallbackManager callbackManager;

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself; initViews has to run after inflation so the lookups have a tree to search.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.about_fragmet, container, false);
        initViews();
        return parentView;
    }

    /**
     * Initialize all the view.
     */
    private void initViews() {
        likeuslayout = (LinearLayout) parentView.findViewById(R.id.ll_likeus);
        fallowusLinearlayout = (LinearLayout) parentView.findViewById(R.id.ll_fallows);
        reviewLinearlayout = (LinearLayout) parentView.findViewById(R.id.ll_reviews);
        backBtn = (ImageView) parentView.findViewById(R.id.btn_back_about);

        // All four views share this fragment as their listener, and onClick tells them apart by
        // id.
        backBtn.setOnClickListener(this);
        likeuslayout.setOnClickListener(this);
        fallowusLinearlayout.setOnClickListener(this);
        reviewLinearlayout.setOnClickListener(this);

    }

    /**
     * The strings passed below are compared with equals inside showAlertDialog, so they must match
     * there exactly; "Review Us" matches neither check and reaches that method's final else
     * branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_about:
                // dismiss closes this DialogFragment and returns to whatever was shown beneath it.
                dismiss();
                break;

            case R.id.ll_likeus:
                showAlertDialog("Facebook");
                break;

            case R.id.ll_fallows:
                showAlertDialog("Twitter");
                break;

            case R.id.ll_reviews:
                showAlertDialog("Review Us");
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the content of setting_fragment_layout in the host activity with targetFragment
     * under the tag "fragment"; getActivity() is only non-null while the fragment is attached, so
     * this must be called then.
     */
    public void changeFragment(Fragment targetFragment) {
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.setting_fragment_layout, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }


    /**
     * The title is matched case-sensitively: "Facebook" and "Twitter" get their own dialogs, and
     * any other value gets the review dialog; every variant is non-cancelable, so one of the two
     * buttons must be pressed.
     */
    private void showAlertDialog(final String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (title.equals("Facebook")) {
            builder.setMessage("If you enjoy ExampleShop, would you mind taking a moment to like us on Facebook?  It won't take more than a minute. Thanks for your support!")
                    .setCancelable(false)
                    .setTitle(title)
                    .setPositiveButton("Like Us", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent;
                            try {
                                // getPackageInfo throws NameNotFoundException when the app is not
                                // installed, and the catch turns that (or any other exception)
                                // into the web fallback below.
                                getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/YOUR_FACEBOOK_PAGE_ID"));
                                // The new-task flag is added only to the app intent; the web
                                // fallback is launched without it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/exampleshop"));
                            }
                            startActivity(intent);
                            // The dialog is closed after startActivity has been called.
                            dialog.cancel();
                        }
                    }).setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        } else if (title.equals("Twitter")) {
            builder.setMessage("If you enjoy ExampleShop, would you mind taking a moment follow us on Twitter?  It won't take more than a minute. Thanks for your support!")
                    .setCancelable(false)
                    .setTitle(title)
                    .setPositiveButton("Follow Us", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent;
                            try {
                                // Same install check as the Facebook branch, for the Twitter
                                // package.
                                getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=YOUR_TWITTER_USER_ID"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } catch (Exception e) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleshop"));
                            }
                            startActivity(intent);
                            dialog.cancel();
                        }
                    }).setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Unlike the other two branches, no installed-app check is made; the listing page is
            // opened with a plain ACTION_VIEW intent.
            builder.setMessage("Would you mind taking a moment to review ExampleShop?  It won't take more than a minute. Thanks for your support!")
                    .setCancelable(false)
                    .setTitle(title)
                    .setPositiveButton("Review Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.shop"));
                            startActivity(intent);
                            dialog.cancel();
                        }
                    }).setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

}
