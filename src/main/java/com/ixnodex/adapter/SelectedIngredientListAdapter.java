/*
 * Shows a sectioned ingredient list in which letter headers and ingredient rows share one backing
 * list, and lets the user tick ingredients on and off. Each entry reports through isSectionItem
 * whether it is a header, and that choice decides which layout is inflated. Tapping an ingredient
 * row flips its check mark and background, and adds or removes the matching entry of arrayList in
 * selectedItemArrayList. getCheckedItems hands that list back to the caller. getView restores each
 * check mark from the list, so ticks survive row recycling.
 */
package com.ixnodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ixnodex.activity.R;
import com.ixnodex.dto.ItemsSections;
import com.ixnodex.dto.PersonalizeIngredientJsonDto;
import com.ixnodex.dto.SectionItem;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class SelectedIngredientListAdapter extends BaseAdapter {
    /**
     * Headers and ingredients in display order; getView casts each entry to ItemsSections or
     * PersonalizeIngredientJsonDto according to isSectionItem.
     */
    private ArrayList<SectionItem> ingredientArr;
    private Context mContext;
    ViewHolder holderName;
    ViewHolderSectionName holderSection;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * Selected ingredients in tap order; contains and remove rely on the equals method of the
     * entries.
     */
    ArrayList<PersonalizeIngredientJsonDto> selectedItemArrayList;
    private SectionItem objItem;
    /**
     * Indexed with the same position as ingredientArr, so it needs at least as many entries and
     * must line up with it row for row; its entries, not those of ingredientArr, are the ones that
     * get selected.
     */
    ArrayList<PersonalizeIngredientJsonDto> arrayList;

    public SelectedIngredientListAdapter(ArrayList<SectionItem> ingredientArr, Context mContext, ArrayList<PersonalizeIngredientJsonDto> arrayList) {
        this.mContext = mContext;
        this.ingredientArr = ingredientArr;
        layoutInflater = LayoutInflater.from(mContext);
        selectedItemArrayList = new ArrayList<PersonalizeIngredientJsonDto>();
        this.arrayList = arrayList;

    }

    @Override
    public int getCount() {
        System.out.println("Adapter Array Size: " + ingredientArr.size());
        return ingredientArr.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Header and ingredient rows use different layouts. A recycled view is therefore reused only
     * when its tag is the same holder object last stored in holderSection or holderName; any other
     * view gets the matching layout inflated anew.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get rows and assign to each row same position as in sorted array
        objItem = ingredientArr.get(position);

        if (objItem.isSectionItem()) {
            ItemsSections si = (ItemsSections) objItem;
            if (convertView == null || !convertView.getTag().equals(holderSection)) {
                convertView = layoutInflater.inflate(R.layout.alphabet_separator, null);
                holderSection = new ViewHolderSectionName();
                convertView.setTag(holderSection);
            } else {
                holderSection = (ViewHolderSectionName) convertView
                        .getTag();
            }

            holderSection.section = (TextView) convertView.findViewById(R.id.alphabet_letter);
            holderSection.section.setText(String.valueOf(si.getSectionLetter()));

        } else {
            PersonalizeIngredientJsonDto ei = (PersonalizeIngredientJsonDto) objItem;
            if (convertView == null || !convertView.getTag().equals(holderName)) {
                convertView = layoutInflater.inflate(R.layout.list_item_ingredient, null);
                holderName = new ViewHolder();
                convertView.setTag(holderName);
            }
            // Views are looked up again on every bind and stored in the shared holderName.
            holderName.textViewItemTitle = (TextView) convertView.findViewById(R.id.txt_ingredient_title);
            holderName.imageViewItem = (ImageView) convertView.findViewById(R.id.imgVw_personalize_ingredient);
            if (holderName.textViewItemTitle != null) {
                holderName.textViewItemTitle.setText(ei.getName());
            }
            ImageView imageViewCheckBound = (ImageView) convertView.findViewById(R.id.imgVw_check_ingredient);
            // The check mark and background are set from selection membership on every bind, so a
            // recycled row never keeps the tick of a previous ingredient.
            if (selectedItemArrayList.contains(arrayList.get(position))) {
                imageViewCheckBound.setVisibility(View.VISIBLE);
                imageViewCheckBound.setImageResource(R.drawable.check_circle);
                convertView.setBackgroundResource(R.color.grey_light);
            } else {
                imageViewCheckBound.setVisibility(View.INVISIBLE);
                convertView.setBackgroundResource(R.color.white);
            }
            if (ei.getAdvisory() == 0) {
            } else if (ei.getAdvisory() == 1) {
            } else if (ei.getAdvisory() == 2) {
            } else if (ei.getAdvisory() == 3) {
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("******", "Clickedd");
                    // The tapped view's own check-mark visibility serves as its current state, and
                    // getView keeps that visibility in step with selectedItemArrayList. Tapping an
                    // unticked row shows check_circle, greys the background and appends
                    // arrayList.get(position); tapping it again reverses all three.
                    ImageView imageViewcheck = (ImageView) v.findViewById(R.id.imgVw_check_ingredient);
                    if (imageViewcheck.getVisibility() == View.VISIBLE) {
                        imageViewcheck.setVisibility(View.INVISIBLE);
                        v.setBackgroundResource(R.color.white);
                        selectedItemArrayList.remove(arrayList.get(position));
                    } else {
                        imageViewcheck.setVisibility(View.VISIBLE);
                        v.setBackgroundResource(R.color.grey_light);
                        imageViewcheck.setImageResource(R.drawable.check_circle);
                        selectedItemArrayList.add(arrayList.get(position));
                    }
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView imageViewItem;
        TextView textViewItemTitle;

    }

    public static class ViewHolderSectionName {
        public TextView section;
    }

    /**
     * Returns the live selection list rather than a copy, so later taps change what the caller
     * holds.
     */
    public ArrayList<PersonalizeIngredientJsonDto> getCheckedItems() {
        ArrayList<PersonalizeIngredientJsonDto> mTempArray = new ArrayList<PersonalizeIngredientJsonDto>();

        return selectedItemArrayList;
    }
}
