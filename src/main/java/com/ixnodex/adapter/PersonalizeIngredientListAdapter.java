/*
 * Draws ingredientArr, which mixes letter headers and ingredient rows. For each entry getView
 * picks the header or ingredient layout, colours the advisory dot, and marks rows whose name
 * matches a saved selection. The selection is reloaded from preferences by getFavList at the start
 * of every getView and every row click. A click flips the check mark, adds or removes the item in
 * selectedItemArrayList, and writes the whole list back through saveFavList. ValueFilter searches
 * originalList by name and rebuilds ingredientArr with letter headers before refreshing the list,
 * so the constructor's selectList is replaced by the stored selection as soon as the first row is
 * drawn.
 */
package com.ixnodex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnodex.activity.CustomIngredientListActivity;
import com.ixnodex.activity.R;
import com.ixnodex.dto.ItemsSections;
import com.ixnodex.dto.PersonalizeCustomConcernDto;
import com.ixnodex.dto.SectionItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shows a mixed list of section headers (ItemsSections) and ingredient rows
 * (PersonalizeCustomConcernDto). The selected ingredients are kept as JSON in the
 * "IxnoDex" preferences under "Custom_selected_arraylist".
 */
public class PersonalizeIngredientListAdapter extends BaseAdapter implements Filterable {


    private Context mContext;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * The rows that are displayed; publishResults replaces this list with a new one on each filter
     * pass.
     */
    private ArrayList<SectionItem>ingredientArr;
    private SectionItem objItem;
    /**
     * These are the last holders created. getView compares a recycled view's tag with them to
     * decide whether to reuse the view or inflate a new one.
     */
    ViewHolder holderName;
    ViewHolderSectionName holderSection;

    /**
     * At first this is the same object as originalList, but a filter pass reassigns only this
     * field, so originalList keeps the constructor's list.
     */
    ArrayList<PersonalizeCustomConcernDto> arrayList;
    ArrayList<PersonalizeCustomConcernDto> selectedItemArrayList;
    int type;
    int concernId;
    private ValueFilter valueFilter;
    private ArrayList<PersonalizeCustomConcernDto> originalList;
    private Gson gson;
    private SharedPreferences pref;
    /**
     * Holds the last JSON string read or written for the selection.
     */
    private String json;

    /**
     * selectList must be non-null, since its size is logged here. ingredientArr holds the
     * displayed rows, and arrList is the source the filter searches.
     */
    public PersonalizeIngredientListAdapter(ArrayList<SectionItem> ingredientArray, Context ctxt, ArrayList<PersonalizeCustomConcernDto> arrList,int t,int cId,ArrayList<PersonalizeCustomConcernDto> selectList) {
        this.mContext = ctxt;
        this.ingredientArr = ingredientArray;
        this.layoutInflater = LayoutInflater.from(mContext);
        arrayList = arrList;
        originalList = arrList;
        this.type = t;
        pref=mContext.getSharedPreferences("IxnoDex",Context.MODE_PRIVATE);
        gson = new Gson();
        concernId = cId;
        selectedItemArrayList = selectList;
        Log.e("inPERSONALIZE ADAPTER---", "" + selectedItemArrayList.size());
    }

    public static class ViewHolder {

        TextView textViewItemTitle;
        ImageView imageViewItem;
    }


    public static class ViewHolderSectionName {
        public TextView section;
    }

    @Override
    public Filter getFilter() {
        // Created lazily, and the same filter instance is returned on every later call.
        if(valueFilter==null) {

            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    /**
     * The row count comes from ingredientArr, which the filter rebuilds from its result.
     */
    @Override
    public int getCount() {
            System.out.println("Adapter Array Size: " + ingredientArr.size());
            return ingredientArr.size();
    }

    @Override
    public Object getItem(int position) {
        // No entry is exposed through getItem or getItemId: they return null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Reloads the stored selection on every row draw, so this overwrites selectedItemArrayList
        // each time.
        getFavList();

        try {

            objItem = ingredientArr.get(position);
            if (objItem.isSectionItem()) {
                ItemsSections si = (ItemsSections)objItem;
                // A recycled view is reused only if its tag is the same object as the latest
                // holderSection. For example, if header holder H1 is followed by a newly inflated
                // H2, a view still tagged H1 is inflated again.
                if(convertView == null || !convertView.getTag().equals(holderSection)) {
                    convertView = layoutInflater.inflate(R.layout.alphabet_separator, null);
                    holderSection = new ViewHolderSectionName();
                    convertView.setTag(holderSection);
                } else {
                    holderSection = (ViewHolderSectionName) convertView.getTag();
                }
                holderSection.section = (TextView) convertView.findViewById(R.id.alphabet_letter);
                holderSection.section.setText(String.valueOf(si.getSectionLetter()));

            } else {
                final PersonalizeCustomConcernDto ei = (PersonalizeCustomConcernDto)objItem;

                // There is no else branch because the views are looked up again below whether the
                // row was inflated or reused.
                if(convertView == null || !convertView.getTag().equals(holderName)) {
                    convertView = layoutInflater.inflate(R.layout.list_item_ingredient, null);

                    holderName = new ViewHolder();
                    convertView.setTag(holderName);
                }
                holderName.textViewItemTitle = (TextView) convertView.findViewById(R.id.txt_ingredient_title);
                holderName.imageViewItem = (ImageView) convertView.findViewById(R.id.imgVw_personalize_ingredient);


                if (holderName.textViewItemTitle != null) {
                    holderName.textViewItemTitle.setText(ei.getName());
                }

                holderName.imageViewItem.setVisibility(View.VISIBLE);
                // Values 0 and anything outside 1 to 3 hide the dot. 1 uses the green circle, 2
                // the red one and 3 the yellow one.
                if (ei.getAdvisory() == 0) {
                    holderName.imageViewItem.setBackgroundResource(R.drawable.white_circle);
                    holderName.imageViewItem.setVisibility(View.INVISIBLE);
                } else if (ei.getAdvisory() == 1) {
                    holderName.imageViewItem.setBackgroundResource(R.drawable.nutrition_green_circle);

                } else if (ei.getAdvisory() == 2) {
                    holderName.imageViewItem.setBackgroundResource(R.drawable.nutrition_red_circle);
                } else if (ei.getAdvisory() == 3) {
                    holderName.imageViewItem.setBackgroundResource(R.drawable.nutrition_yellow_circle);
                } else {
                    holderName.imageViewItem.setBackgroundResource(R.drawable.white_circle);
                    holderName.imageViewItem.setVisibility(View.INVISIBLE);
                }

                // The check mark and background are reset first, because a recycled view may still
                // show the previous row's selection.
                convertView.findViewById(R.id.imgVw_check_ingredient).setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.relative_ingredient).setBackgroundResource(R.drawable.baground_editext_light);
                if (selectedItemArrayList.size()>0){
                    for (int i = 0; i<selectedItemArrayList.size();i++){

                        // Rows are matched to the selection by name here, while a click removes
                        // entries by id.
                        if (selectedItemArrayList.get(i).getName().equals(ei.getName())){
                            ImageView imageViewcheck = (ImageView) convertView.findViewById(R.id.imgVw_check_ingredient);
                            RelativeLayout relative_ingredient = (RelativeLayout) convertView.findViewById(R.id.relative_ingredient);
                            relative_ingredient.setBackgroundResource(R.drawable.gray_background_border);
                            imageViewcheck.setVisibility(View.VISIBLE);
                        }


                    }
                }


                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("+++++++onCLICKED",""+position);

                        // The selection is reloaded before the toggle so the saved list is the
                        // starting point for this change.
                        getFavList();


                        ImageView imageViewcheck = (ImageView) view.findViewById(R.id.imgVw_check_ingredient);
                        RelativeLayout relative_ingredient = (RelativeLayout) view.findViewById(R.id.relative_ingredient);
                        // Whether the check icon is visible decides the direction of the toggle,
                        // so the view's state rather than the list drives add or remove.
                        if (imageViewcheck.getVisibility() == View.VISIBLE) {

                            imageViewcheck.setVisibility(View.INVISIBLE);
                            relative_ingredient.setBackgroundResource(R.drawable.baground_editext_light);

                            if (selectedItemArrayList != null){



                                // Entries whose id equals the clicked item's id are removed, and
                                // then the shortened list is saved.
                                for (int i =0; i<selectedItemArrayList.size();i++){

                                    if (selectedItemArrayList.get(i).getId() == ei.getId()){
                                        selectedItemArrayList.remove(i);
                                    }
                                }


                                saveFavList(selectedItemArrayList);


                            } else {
                                selectedItemArrayList = new ArrayList<>();



                                for (int i =0; i<selectedItemArrayList.size();i++){

                                    if (selectedItemArrayList.get(i).getId() == ei.getId()){
                                        selectedItemArrayList.remove(i);
                                    }
                                }

                                saveFavList(selectedItemArrayList);
                            }

                        }

                        else {


                            imageViewcheck.setVisibility(View.VISIBLE);
                            imageViewcheck.setImageResource(R.drawable.blue_check);
                            relative_ingredient.setBackgroundResource(R.drawable.gray_background_border);

                            if (selectedItemArrayList != null){

                                    // The clicked item is appended and the whole list is saved
                                    // straight away.
                                    selectedItemArrayList.add(ei);
                                    saveFavList(selectedItemArrayList);


                            } else {

                                selectedItemArrayList = new ArrayList<>();

                                selectedItemArrayList.add(ei);
                                saveFavList(selectedItemArrayList);
                            }
                        }


                    }
                });




            }

        } catch(IndexOutOfBoundsException ioe) {

        }




        return convertView;
    }



    private void getFavList(){
        // A TypeToken is needed so Gson rebuilds a list of PersonalizeCustomConcernDto rather than
        // generic maps.
        Type type = new TypeToken<ArrayList<PersonalizeCustomConcernDto>>() {}.getType();

        // The stored JSON is read with an empty default under the same key that saveFavList
        // writes.
        json = pref.getString("Custom_selected_arraylist","");
        selectedItemArrayList = gson.fromJson(json,type);
        // Nothing saved yet: start with an empty selection
        if (selectedItemArrayList == null) {
            selectedItemArrayList = new ArrayList<>();
        }
        Log.d("Fav Size", "Fav Size" + selectedItemArrayList.size());
    }

    /**
     * commit() writes synchronously on the calling thread. The badge count goes through the static
     * CustomIngredientListActivity.customIngredientListActivity, when that screen has been opened.
     */
    private void saveFavList(ArrayList<PersonalizeCustomConcernDto> arraylist){
        // The whole list is serialized and replaces the stored value, not merged with it.
        json = gson.toJson(arraylist);

        pref.edit().putString("Custom_selected_arraylist",json).commit();
        Log.d("SELECTED INGRI SIXE++", "SELECTED++" + arraylist.size());
        if (CustomIngredientListActivity.customIngredientListActivity != null) {
            CustomIngredientListActivity.customIngredientListActivity.textviewbadgeCount.setText(""+arraylist.size());
        }

    }

    private class ValueFilter extends Filter {

        /**
         * Runs on the filter's worker thread. For example, the constraint "to" keeps both "Tomato"
         * and "Potato", because both names uppercased contain "TO".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            // A null or empty constraint returns the full source list unfiltered.
            if(constraint != null && constraint.length()>0){
                ArrayList<PersonalizeCustomConcernDto> filterList=new ArrayList<PersonalizeCustomConcernDto>();
                for(int i=0;i<originalList.size();i++){
                    if ((originalList.get(i).getName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        filterList.add(originalList.get(i));
                    }

                }
                results.count=filterList.size();
                results.values=filterList;
            }else{
                results.count=originalList.size();
                results.values=originalList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The current arrayList is replaced by the result and the rows are rebuilt from it, a
            // letter row before each new first letter; the next filter pass still searches the
            // full source list.
            arrayList=(ArrayList<PersonalizeCustomConcernDto>) results.values;
            ingredientArr = new ArrayList<SectionItem>();
            // The letter starts as a space, so the first item gets a header unless its name begins
            // with a space. Names Apple, Avocado, Bean give the rows A, Apple, Avocado, B, Bean.
            char letter = ' ';
            for (PersonalizeCustomConcernDto item : arrayList) {
                // Characters are compared exactly, so "a" and "A" get separate headers. A letter
                // repeats whenever the result is not grouped by first character.
                if (item.getName().charAt(0) != letter) {
                    letter = item.getName().charAt(0);
                    ItemsSections section = new ItemsSections();
                    section.setSectionLetter(letter);
                    ingredientArr.add(section);
                }
                ingredientArr.add(item);
            }
            // The list redraws from the rebuilt ingredientArr, and getCount then reports its new
            // size.
            notifyDataSetChanged();
        }

    }




}
