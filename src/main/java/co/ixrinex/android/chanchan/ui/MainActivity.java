/*
 * Hosts the navigation drawer and swaps the main page fragments. setupContent builds the drawer
 * and its profile header. On a forced update it shows only the update dialog. Otherwise it selects
 * home, fetches the user, starts the status, token and sync work as needed, and then shows either
 * the rate prompt with a storage permission request or the optional update dialog. A drawer choice
 * stores the new fragment and marks a change pending, and the fragment is swapped only once the
 * drawer has closed. The fetched user refreshes the cached user, the prefs and the header.
 */
package co.ixrinex.android.chanchan.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.ChanchanNotificationStore;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.SettingsPrefs;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.services.AppInfoServices;
import co.ixrinex.android.chanchan.services.RegisterTokenIntentService;
import co.ixrinex.android.chanchan.services.SyncIntentServices;
import co.ixrinex.android.chanchan.ui.base.BaseActivity;
import co.ixrinex.android.chanchan.ui.matches.LeaguesFragment;
import co.ixrinex.android.chanchan.ui.news.NewsListFragment;
import co.ixrinex.android.chanchan.ui.settings.SettingsActivity;
import co.ixrinex.android.chanchan.ui.user.UserProfileActivity;
import co.ixrinex.android.chanchan.ui.videos.VideoListFragment;
import co.ixrinex.android.libraries.model.UpdateInfo;
import co.ixrinex.android.libraries.util.DialogHelper;
import co.ixrinex.android.libraries.util.GooglePlayServicesHelper;
import co.ixrinex.android.libraries.util.IntentHelper;
import co.ixrinex.android.libraries.util.RateHelper;
import co.ixrinex.android.libraries.widget.CustomFontTextView;
import android.support.design.widget.NavigationView;

import com.android.volley.Response;
import co.ixrinex.android.chanchan.request.JsonRequest;
import com.varzesh3.chandchand.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Handler handler;

    @Bind(R.id.loading_view)
    protected View loadingView;

    public CustomFontTextView nameView;
    public CustomFontTextView usernameView;
    public CircleImageView profileImageView;
    private ImageView coverImageView;

    /**
     * The fragment last chosen from the drawer; showCurrentFragment puts it into the container.
     */
    private Fragment currentFragment;
    /**
     * Id of the checked main menu item. It is compared with homeItemId when back is pressed and
     * used to ignore a reselection of the same item.
     */
    private int selectedItemId;
    private UpdateInfo appInfo;
    /**
     * Id of the first menu item, read during setup and treated as the home page.
     */
    private int homeItemId;

    /**
     * startActivityDelayed waits this long, 250 ms, after the drawer close has been requested.
     */
    private final int drawerDelayMs = 250;
    /**
     * Set when a new page is chosen. The drawer-closed callback swaps the fragment only while this
     * is true, and resets it.
     */
    private boolean fragmentChangePending = false;

    private Response.Listener<UserModel> userResponseListener = new Response.Listener<UserModel>() {
        @Override
        public void onResponse(UserModel userModel) {
            // A null response is ignored, leaving the cached user and the header as they were.
            if (userModel != null) {

                // A photo update is sent when the path changed, including from null to a value; a
                // change from a value to null also counts, because equals(null) is false.
                if ((MyApplication.getInstance().getCurrentUser().imagePath != null && !MyApplication.getInstance().getCurrentUser().imagePath.equals(userModel.imagePath)) ||
                        (MyApplication.getInstance().getCurrentUser().imagePath == null && userModel.imagePath != null)) {

                    UserDataBroadcaster.getInstance().sendPhotoUpdate(MainActivity.this);
                }

                // These comparisons read the old user, so they must stay before the setUser call
                // below.
                if (MyApplication.getInstance().getCurrentUser().earnedPoints != userModel.earnedPoints) {
                    UserDataBroadcaster.getInstance().sendBalanceUpdate(MainActivity.this);
                }

                // The new user replaces the in-memory one and is saved with its settings; then a
                // general update is broadcast and the header redrawn.
                MyApplication.getInstance().setUser(userModel);
                SettingsPrefs.saveSettings(MainActivity.this, userModel.settings);
                UserPrefs.saveUser(MainActivity.this, userModel);

                UserDataBroadcaster.getInstance().sendUserUpdate(MainActivity.this);
                updateHeader();
            }
        }
    };

    // Dialog ids: 301 optional update, 302 forced update, 1030 storage permission prompt
    private DialogHelper.DialogCallback dialogListener = new DialogHelper.EmptyDialogCallback() {
        @Override
        public void onPositiveClick(int id) {
            switch (id) {
                case 301:
                case 302:
                    // Both update dialogs open the store page for this package when no download
                    // URL is set, and the given URL otherwise.
                    if (TextUtils.isEmpty(appInfo.url)) {
                        IntentHelper.getInstance().openPlayStore(MainActivity.this, getApplicationContext().getPackageName());
                    } else {
                        IntentHelper.getInstance().openUrl(MainActivity.this, appInfo.url);
                    }
                    break;
                case 1030:
                    // Asks the system for read access to storage under request code 1000.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                    break;
            }
        }

        @Override
        public void onNegativeClick(int id) {
        }

        @Override
        public void onNeutralClick(int id) {
            switch (id) {
                case 301:
                    // Only the optional update can be ignored; the version on offer is recorded as
                    // ignored.
                    ChanchanNotificationStore.ignoreVersion(MainActivity.this, appInfo.currentVersion);
                    break;
            }
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupContent() {
        handler = new Handler();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The close callback is where pending page changes are applied, so the fragment swap runs
        // only after the drawer has fully closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (fragmentChangePending) {
                    fragmentChangePending = false;
                    showCurrentFragment();
                }
            }
        };
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors.
        navigationView.setItemIconTintList(null);

        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        // The header gets the profile id so that onClick can recognise it.
        headerView.setId(R.id.profile);
        headerView.setOnClickListener(this);

        nameView = (CustomFontTextView) headerView.findViewById(R.id.name);
        usernameView = (CustomFontTextView) headerView.findViewById(R.id.username);
        profileImageView = (CircleImageView) headerView.findViewById(R.id.profile_image);
        coverImageView = (ImageView) headerView.findViewById(R.id.nav_cover_image);
        ImageLoader.getInstance().displayLogo(SettingsPrefs.getDrawerHeaderUrl(MainActivity.this), coverImageView);

        // Update info is loaded before the forced-update check because both dialog branches show
        // its title and message.
        appInfo = SessionManager.getInstance().loadUpdateInfo(MainActivity.this);
        if (!SessionManager.getInstance().isForcedUpdate(MainActivity.this)) {
            // Home is whatever item comes first in the menu, so reordering the menu changes the
            // page that back returns to.
            homeItemId = navigationView.getMenu().getItem(0).getItemId();
            selectHomeItem();

            fetchUser();
            checkAppStatus();

            // The && skips the Play Services check once the token has been sent.
            if (!UserPrefs.isTokenSent(MainActivity.this) &&
                    GooglePlayServicesHelper.getInstance(MainActivity.this).checkPlayServices(true))
                RegisterTokenIntentService.start(MainActivity.this);

            if (!SessionManager.getInstance().isVersionCheckSaved(MainActivity.this))
                AppInfoServices.startSyncAppInfo(getApplicationContext());

            if (!SettingsPrefs.isSettingsSynced(MainActivity.this))
                SyncIntentServices.start(MainActivity.this);

            // When no update prompt is due, the rate dialog (if enabled) and the storage
            // permission request run; otherwise only the optional update dialog appears.
            if (!SessionManager.getInstance().isUpdatePromptDue(MainActivity.this, appInfo.currentVersion)) {
                if (SettingsPrefs.isRateDialogEnabled(MainActivity.this))
                    RateHelper.showRateDialog(MainActivity.this, R.string.no_title, R.string.message_rate_application, R.drawable.dic_rate_app, R.string.button_rate, R.string.button_not_now, R.string.button_never);

                requestStoragePermission();
            } else {
                DialogManager.getInstance().showUpdateDialog(MainActivity.this, appInfo.title, appInfo.message, false, 301, dialogListener);
            }
        } else {
            // On a forced update nothing else starts: no home page, user fetch or background
            // services.
            DialogHelper.getInstance().showUpdateDialog(MainActivity.this, appInfo.title, appInfo.message, true, 302, dialogListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then returns a non-home page to home, and only leaves
        // the activity from home.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else if (selectedItemId != homeItemId) {
            selectHomeItem();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The header is redrawn on every resume, so it shows the current user after the app
        // returns from other screens.
        updateHeader();
    }

    @Override
    protected void cleanup() {
        // Cancels the user fetch by the same tag it was queued with.
        MyApplication.getInstance().cancelRequests("somethingFCU");
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        int groupId = item.getGroupId();

        // Reselecting the current item changes nothing except closing the drawer.
        if (selectedItemId != id) {
            fragmentChangePending = true;
            // Only main-group items become the selected page and wait for the drawer to close;
            // share, profile and settings leave the selection as it was. For example, picking news
            // from home stores a NewsListFragment, records its id, and shows the loading overlay
            // until the drawer closes.
            if (groupId == R.id.main_items) {
                selectedItemId = id;
                fragmentChangePending = true;
            } else {
                fragmentChangePending = false;
            }
            switch (id) {
                case R.id.nav_home:
                    currentFragment = HomeFragment.newInstance();
                    break;
                case R.id.nav_prediction:
                    currentFragment = LeaguesFragment.newInstance();
                    break;
                case R.id.nav_news:
                    currentFragment = NewsListFragment.newInstance();
                    break;
                case R.id.nav_special_games:
                    currentFragment = LaterFragment.newSpecialGames();
                    break;
                case R.id.nav_quiz:
                    currentFragment = LaterFragment.newQuiz();
                    break;
                case R.id.nav_videos:
                    currentFragment = VideoListFragment.newInstance();
                    break;
                case R.id.nav_invite_friends:
                    IntentHelper.getInstance().shareText(this, getString(R.string.share_application));
                    break;
                case R.id.nav_profile:
                    // Activities start through the handler after a short delay, while the drawer
                    // is closing.
                    startActivityDelayed(UserProfileActivity.createIntent(this));
                    break;
                case R.id.nav_settings:
                    startActivityDelayed(SettingsActivity.createIntent(this));
                    break;
            }
            // The loading overlay covers the old page during the wait for the drawer to close.
            if (fragmentChangePending) {
                setLoading(true);
            }
        } else {
            fragmentChangePending = false;
        }

        // The drawer closes in every case, and returning true marks the tapped item as selected.
        drawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }

    /**
     * Replaces whatever is in the container with currentFragment, which selectHomeItem sets before
     * the first call.
     */
    private void showCurrentFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, currentFragment);
        ft.commit();
        // A page's own items (the league list's help) leave with it.
        supportInvalidateOptionsMenu();
    }

    /**
     * Does nothing until the overlay has been bound.
     */
    public void setLoading(boolean isLoading) {
        if (loadingView != null)
            loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void showTitle(String title) {
        setTitles(title);
    }

    private void startActivityDelayed(final Intent intent) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        }, drawerDelayMs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile:
                drawerLayout.closeDrawer(Gravity.LEFT);
                startActivityDelayed(UserProfileActivity.createIntent(MainActivity.this));
                break;
        }
    }

    /**
     * Queues a GET for the current user's info. The response goes to userResponseListener, no
     * error listener is set, and the tag lets cleanup cancel the request.
     */
    private void fetchUser() {
        // method 0 is GET
        JsonRequest<UserModel> request = new JsonRequest<>(0,
                Urls.getUserInfoUrl(MyApplication.getInstance().getCurrentUser().id),
                null,
                UserModel.class,
                userResponseListener,
                null,
                "somethingFCU");
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    private void checkAppStatus() {
        AppInfoServices.startCheckAppStatus(getApplicationContext());
    }

    /**
     * Fills the header's name, username and photo from the in-memory current user.
     */
    private void updateHeader() {
        nameView.setText(MyApplication.getInstance().getCurrentUser().fullName);
        usernameView.setText(MyApplication.getInstance().getCurrentUser().username);
        ImageLoader.getInstance().displayBanner(MyApplication.getInstance().getCurrentUser().imagePath, profileImageView);
    }

    private void requestStoragePermission() {
        // Prompts only while storage cannot be read; a positive answer starts the system request
        // through dialogListener.
        if (!SessionManager.canReadExternalStorage(MainActivity.this))
            DialogManager.getInstance().showMemoryPermissionDialog(MainActivity.this, dialogListener);
    }

    /**
     * Checks the first item, builds a fresh HomeFragment and swaps it in at once, without waiting
     * for the drawer.
     */
    private void selectHomeItem() {
        MenuItem homeItem = navigationView.getMenu().getItem(0);
        homeItem.setChecked(true);
        currentFragment = HomeFragment.newInstance();
        selectedItemId = homeItem.getItemId();
        fragmentChangePending = true;
        showCurrentFragment();
    }
}
