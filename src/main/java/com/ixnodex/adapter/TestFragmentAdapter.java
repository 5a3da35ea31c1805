package com.ixnodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Pager adapter over a list of fragments that the caller fills with addFragment and empties with
 * removeAllFragment. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the
 * pager drops every page it holds and builds them again from the list.
 */
public class TestFragmentAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private HashSet<Fragment> freshFragments = new HashSet<Fragment>();

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
		freshFragments.add(fragment);
	}

	public void removeAllFragment() {
		fragments.clear();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * The list is refilled with new fragments, so the state the base class kept for the fragment
	 * that stood at a position before (the old text of an edited field) is not handed to them.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		if (!fragment.isAdded() && freshFragments.remove(fragment)) {
			fragment.setInitialSavedState(null);
		}
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
