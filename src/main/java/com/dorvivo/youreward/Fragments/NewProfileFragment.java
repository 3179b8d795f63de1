/*
 * Builds a profile screen with two swipeable tabs, one for the profile and one for referrals.
 * onCreateView inflates the layout and finds the ViewPager and TabLayout. onActivityCreated then
 * fills the pager and links the tabs to it, so it depends on those views already existing. Tab
 * titles come from string resources chosen by the language stored in SharedClass.
 */
package com.dorvivo.youreward.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvivo.youreward.Adapter.PagerAdapterSelection;
import com.dorvivo.youreward.R;
import com.dorvivo.youreward.SharedData.SharedClass;

public class NewProfileFragment extends Fragment {

    View viewRoot;
    TabLayout tabLayout;
    ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewRoot = inflater.inflate(R.layout.fragment_new_profile, container, false);
        viewPager = viewRoot.findViewById(R.id.view_pager_profile);
        tabLayout = viewRoot.findViewById(R.id.tab_layout_profile);
        return viewRoot;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setUpViewPager(viewPager);
        // setupWithViewPager builds the tabs from the pager's adapter, so setUpViewPager must run
        // before this line.
        tabLayout.setupWithViewPager(viewPager);
        // All three callbacks are empty, so selecting a tab only does the default paging.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setUpViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        PagerAdapterSelection adapter = new PagerAdapterSelection(getChildFragmentManager());


        // Only "en", "ch" and "ma" add pages, each with its own title strings. Any other language
        // leaves the adapter empty, so the pager shows no pages.
        if (SharedClass.getLanguage(getContext()).equals("en")){
            adapter.addFragment(new ProfileFragment(),getResources().getString(R.string.profile));
            adapter.addFragment(new ReferralsFragment(), getString(R.string.my_referral));
        }
            else if (SharedClass.getLanguage(getContext()).equals("ch")){
            adapter.addFragment(new ProfileFragment(),getResources().getString(R.string.profilech));
            adapter.addFragment(new ReferralsFragment(), getString(R.string.my_referralch));
        } else if (SharedClass.getLanguage(getContext()).equals("ma")){
            adapter.addFragment(new ProfileFragment(),getResources().getString(R.string.profilema));
            adapter.addFragment(new ReferralsFragment(), getString(R.string.my_referralma));
        }

        viewPager.setAdapter(adapter);
    }
}
