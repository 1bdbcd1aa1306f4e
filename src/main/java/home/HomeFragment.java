/*
 * Builds the home screen inside MainActivity. onAttach keeps the host activity, and onCreateView
 * inflates the layout, installs the toolbar as the action bar and ties a two-page ViewPager to the
 * tabs. onViewCreated then hands the toolbar to the drawer toggle, and the options menu is
 * inflated from R.menu.main.
 */
package home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.activities.MainActivity;

import app.about.CategoryFragment;
import app.about.TrendingFragment;

/**
 * The home screen: the toolbar with the main menu and the drawer toggle, and two tabs, Trending
 * and Categories.
 */
public class HomeFragment extends Fragment {

    public MainActivity activity;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * The system needs an empty public constructor to re-create the fragment after a configuration
     * change or after process death.
     */
    public HomeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        this.activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Without this flag, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        // This runs in onCreateView, before onViewCreated, so the action bar is set before
        // setupDrawerToggle receives the toolbar.
        activity.initToolbar(toolbar);

        viewPager = rootView.findViewById(R.id.view_pager);
        // The child fragment manager makes the tab pages belong to this fragment, so they are
        // saved and restored along with it.
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        tabLayout = rootView.findViewById(R.id.tab_layout);
        // setupWithViewPager builds one tab per page, using the adapter's getPageTitle for the
        // labels.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setupDrawerToggle(toolbar);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
    }

    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fragmentManager) {
            // Only the visible page reaches the resumed state; off-screen pages stop at started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called only when the manager has no fragment for this position yet; otherwise the
            // existing one is reused.
            return position == 0 ? new TrendingFragment() : new CategoryFragment();
        }

        @Override
        public int getCount() {
            // Must match the branches in getItem and getPageTitle, where position 0 is Trending
            // and any other position is Categories.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.tab_trending : R.string.tab_categories);
        }
    }
}
