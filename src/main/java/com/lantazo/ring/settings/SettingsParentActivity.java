/*
 * Hosts the settings tabs for the user's own profile or for a page that UserHelper.isMyPage
 * accepts, chosen by the intent's role id. onCreate reads the extras, builds the action bar, and
 * then builds a ViewPager with profile, account and general fragments, passing the resolved role
 * and work ids to the profile fragment. A positive work id adds a next button that stays disabled
 * until profilePictureUpdated is called. Activity results are forwarded to the profile fragment.
 */
package com.lantazo.ring.settings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.ActivityNavUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsParentActivity extends AppCompatActivity implements View.OnClickListener,
                                                                   ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private SettingsPagerAdapter pagerAdapter;

    private TextView titleText;
    private LinearLayout backLayout;
    private TextView nextText;

    private TabLayout tabLayout;

    private UserProfile profile;

    private boolean loaded;

    private boolean resumed = false;

    private AccountSettingsFragment accountFragment;

    private long roleId = 0;
    private int workId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_parent);
        // This must run before initActionBar and setupViewPager, which read workId and roleId.
        loadArguments();
        loaded = false;

        initActionBar();
        setupViewPager();
    }

    /**
     * Without the extra, roleId defaults to the user's table id. If UserHelper.isMyPage rejects
     * the resulting id, roleId is reset to the user's table id and the user profile is loaded, so
     * any other role id falls back to the user.
     */
    private void loadArguments() {
        if (getIntent() != null) {
            roleId = getIntent().getLongExtra("ext_role_id", UserHelper.getUserTableId());
            workId = getIntent().getIntExtra("ext_work_id", 0);
        }
        if (UserHelper.isMyPage(roleId)) {
            profile = UserHelper.getPageProfile();
        } else {
            roleId = UserHelper.getUserTableId();
            profile = UserHelper.getUserProfile();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void initActionBar() {
        titleText = findViewById(R.id.actionbar_title);
        titleText.setText(getString(R.string.settings));

        backLayout = findViewById(R.id.actionbar_back_selection_LL);
        backLayout.setOnClickListener(this);

        nextText = findViewById(R.id.settings_parenet_actionbar_next_TV);

        // The next button exists only when a work id above zero was passed. startActivity always
        // passes 0, so screens opened that way never show it.
        if (workId > 0) {
            nextText.setVisibility(View.VISIBLE);
            nextText.setOnClickListener(new CloseSettingsClickListener(this));
            nextText.setEnabled(false);
        } else {
            nextText.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupViewPager() {
        viewPager = findViewById(R.id.settingsViewPager);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        // The elevation call needs API 21, hence the version check alongside the TargetApi
        // annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setElevation(0);
        }

        // Only the profile fragment gets these arguments; the account and general fragments are
        // created without any.
        Bundle args = new Bundle();
        args.putLong("ext_role_id", roleId);
        args.putInt("ext_work_id", workId);
        // The order of adding sets the tab order: profile at 0, account at 1 and general at 2,
        // which is what TAB_POSITION indexes into.
        pagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager());
        ProfileSettingsFragment profileFragment = new ProfileSettingsFragment(this,
                this,
                loaded);
        profileFragment.setArguments(args);
        pagerAdapter.addFragment(profileFragment, getString(R.string.profile_tab));
        accountFragment = new AccountSettingsFragment();
        pagerAdapter.addFragment(accountFragment, getString(R.string.account_tab));
        GeneralSettingsFragment generalSettingsFragment = new GeneralSettingsFragment();
        pagerAdapter.addFragment(generalSettingsFragment, getString(R.string.general_tab));
        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, every page stays alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);

        tabLayout = findViewById(R.id.settingsTabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // This runs after setupWithViewPager, which creates one tab per adapter page. Each default
        // tab view is then replaced by a custom one showing the page title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }

        // The tab is selected only when the extra is present; otherwise the pager starts on the
        // profile tab.
        if (getIntent().hasExtra("TAB_POSITION")) {
            int tabPosition = getIntent().getIntExtra("TAB_POSITION", 0);
            TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
            tab.select();
        }

        if (pagerAdapter.getCount() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.actionbar_back_selection_LL:
                ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);
                break;
            default:
                break;
        }

    }

    /**
     * This only has an effect when a work id was passed. It shows and enables the next button,
     * whose click goes to CloseSettingsClickListener.
     */
    public void profilePictureUpdated() {
        if (workId > 0) {
            nextText.setVisibility(View.VISIBLE);
            nextText.setEnabled(true);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results are forwarded to the first ProfileSettingsFragment the fragment manager holds;
        // the other tabs do not receive them.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof ProfileSettingsFragment) {
                fragment.onActivityResult(requestCode, resultCode, result);
                break;
            }
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so index i
     * of one always matches index i of the other. getItem hands back the same prebuilt instance
     * each time rather than creating a new one.
     */
    class SettingsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SettingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public View getTabView(int position) {
            View root = LayoutInflater.from(SettingsParentActivity.this).inflate(R.layout.media_custom_tab, null);
            TextView customText = root.findViewById(R.id.media_custom_text);
            customText.setText(titles.get(position));
            // Draws a divider after every tab but the last. With three titles, tabs 0 and 1 show
            // it, and tab 2 hides it while keeping its space.
            if (position < titles.size() - 1) {
                root.findViewById(R.id.searchTabDivider).setVisibility(View.VISIBLE);
            } else {
                root.findViewById(R.id.searchTabDivider).setVisibility(View.INVISIBLE);
            }
            return root;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Opens settings for the given role id with work id 0, so the next button stays hidden, using
     * a right-to-left transition.
     */
    public static void startActivity(Activity activity, long id) {
        Intent intent = new Intent(activity, SettingsParentActivity.class);
        intent.putExtra("ext_role_id", id);
        intent.putExtra("ext_work_id", 0);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }
}
