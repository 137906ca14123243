/*
 * Builds the main screen from two parallel lists, pages and titles, which only addTab fills. A
 * FragmentPagerAdapter serves position i from both lists, and the TabLayout takes its labels from
 * that adapter. onBackPressed looks through the fragment manager's current fragments so that Back
 * reaches the Files tab while that tab is the visible page.
 */
package com.telnevia.satellitephoneapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.telnevia.satellitephoneapp.Reports.ReportsFragment;
import com.telnevia.satellitephoneapp.fragments.AllDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a tab for each of the shop's screens, over a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Index i of pages and index i of titles belong to the same tab. Both lists grow together in
     * addTab, so getCount's pages.size() also bounds titles.get.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The order of these calls sets the tab and swipe order. The number passed to each
        // newInstance equals that tab's position, 0 to 4.
        addTab("Enquiry", EnquiryFragment.newInstance(0));
        addTab("New Sale", NewSalesFragment.newInstance(1));
        addTab("Repairing", RepairingFragment.newInstance(2));
        addTab("Reports", ReportsFragment.newInstance(3));
        addTab("Party", PartyListFragment.newInstance(4));
        addTab("Files", new AllDataFragment());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter reads the lists when it is called, so every addTab must run before
        // setAdapter.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * While the Files tab shows, Back goes up a folder there (and closes the app at its root).
     */
    @Override
    public void onBackPressed() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            // The pager also keeps neighbouring pages created, so instanceof alone would match a
            // Files tab just off screen. FragmentPagerAdapter sets the user-visible hint only on
            // the page being shown.
            if (page instanceof AllDataFragment && page.getUserVisibleHint()) {
                ((AllDataFragment) page).onBackPressed();
                return;
            }
        }
        // No Files page is on screen, so Back takes its default action and finishes the activity.
        super.onBackPressed();
    }

    private void addTab(String title, Fragment fragment) {
        titles.add(title);
        pages.add(fragment);
    }
}
