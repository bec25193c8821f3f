/*
 * Runs the app's first screen: a seven-page intro pager over a slowly sliding background, while it
 * also checks for a stored sign-in and, if one exists, drives a chain of network calls toward the
 * main screen. The chain runs strictly in order (requestRefreshToken, fetchAccessToken,
 * checkAccountValidity, loadReports, loadTags), each step starting the next from its callback, and
 * an AccountFeatures listener finally opens MainActivity. Results go into static AppConfig fields
 * and preferences. A shared waiting dialog, error dialogs whose retry restarts the chain, and a
 * one-time update check handle failures, and onDestroy cancels pending calls.
 */
package app.bridarix.com.e4e;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.BranchData;
import app.bridarix.com.e4e.dialogs.NonCancelableWaitingDialog;
import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.FileUtils;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import timber.log.Timber;

import com.crashlytics.android.Crashlytics;
import com.bridarix.wonderland.R;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static so the static PlaceholderFragment can read it by section number; rebuilt on every
     * onCreate, and its order sets the page order, which must line up with the seven splash colors
     * and the mainOne to mainSeven page layouts.
     */
    public static ArrayList<String> pageTitles;
    /**
     * Shared by every step of the sign-in chain: created in requestRefreshToken, lazily created in
     * fetchAccessToken and checkAccountValidity, and dismissed on errors, onPause and onDestroy.
     */
    NonCancelableWaitingDialog loadingDialog;
    /**
     * Set in onStart and onStop; showErrorDialog checks it so no dialog is built while the
     * activity is not visible.
     */
    private boolean isStopped = false;
    /**
     * Index of the last page (size minus one, so 6 for seven titles), not a count; the adapter
     * adds one back, and the page listeners compare positions against it.
     */
    private int pageCount = 0;
    /**
     * Kept in step by onPageSelected and moved by the next and back buttons, which then ask the
     * pager for that page.
     */
    private int currentPage = 0;
    private ImageButton nextButton;
    private ImageView skipButton;

    /**
     * Always this activity, set in onCreate before the sign-in chain starts; the chain methods
     * pass it along to read preferences, build dialogs and launch MainActivity.
     */
    private Activity hostActivity;
    /**
     * Pending requests are kept in fields only so onDestroy can cancel them; refreshTokenCall can
     * hold either the password request or the stored-refresh-token request.
     */
    private Call<List<Tag>> tagsCall;
    private Call<List<CustomReport>> reportsCall;
    private Call<Token> accessTokenCall;
    private Call<Token> refreshTokenCall;
    private Call<Void> validityCall;

    /**
     * Non-null once the update check has started; showUpdateDialog uses it to start the check at
     * most once per activity, and openMainActivity reports that to MainActivity.
     */
    private AppUpdater updateDialog;

    /**
     * Takes a View so it can serve as a layout onClick handler; opens the login screen without
     * finishing this one.
     */
    public void Login(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Layout click handler that opens the access-code screen, the start of registration.
     */
    public void Register(View view) {
        startActivity(new Intent(this, AccessCodeActivity.class));
    }

    private ViewPager viewPager;
    private SectionsPagerAdapter sectionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored "lang" value, falling back to the system language, picks a locale helper for
        // ar, en or de; this runs before setContentView so the layout is inflated after the locale
        // is applied.
        if (PrefsUtils.getPreferences(this).getString("lang", App.systemLanguage).equals("ar")) {
            LocaleUtils.setArabic(this);
        } else if (PrefsUtils.getPreferences(this).getString("lang", App.systemLanguage).equals("en")) {
            LocaleUtils.setEnglish(this);
        } else if (PrefsUtils.getPreferences(this).getString("lang", App.systemLanguage).equals("de")) {
            LocaleUtils.setGerman(this);
        } else if (PrefsUtils.getPreferences(this).getString("lang", App.systemLanguage).equals("de")) {
            LocaleUtils.applyDefaultLocale(this);
        }
        Timber.i("System language saved", "onCreate: " + App.systemLanguage);
        Timber.i("App language", "onCreate: " + LocaleUtils.getLanguage(this));
        // Stores the wlan0 hardware address, or a fixed fallback, in AppConfig.macAddress before
        // any request is sent.
        readMacAddress();
        hostActivity = this;
        // Must run before the sign-in check below, which reads preferences through hostActivity.
        PrefsUtils.initialize(this);
        PrefsUtils.getPreferences(this);
        // signed in: the refresh token kept, or the password that registration hands over to the first start
        if (TextUtils.isEmpty(PrefsUtils.getPreferences(hostActivity).getString("username", null)) ||
                TextUtils.isEmpty(PrefsUtils.getPreferences(hostActivity).getString(AppConfig.refreshTokenKey, getIntent().getStringExtra("password")))) {
            // With no username or no refresh token (and no password passed in), all stored
            // preferences and the selected student are dropped, so the check below sees no student
            // and shows the intro without signing in.
            AppConfig.preferences.edit().clear().apply();
            AppConfig.selectedStudent = null;
            AppConfig.studentsList = null;

        }
        // Asynchronous and independent of the sign-in chain; its result only fills AppConfig
        // branch data.
        loadBranches();
        // Only a selected student that survived the check above starts the sign-in chain;
        // otherwise the cache is cleared and the update check runs instead.
        if (AppConfig.selectedStudent != null) {
            PrefsUtils.logUserInfo();
            String lang = AppConfig.preferences.getString("lang", App.systemLanguage);
            // The language is read first so it can be written back after the preferences are
            // cleared in the catch block.
            try {
                requestRefreshToken(hostActivity);
            } catch (Exception ignored) {
                FileUtils.clearCache(this);
                showUpdateDialog();
                AppConfig.preferences = PrefsUtils.getPreferences(hostActivity);
                AppConfig.preferences.edit().clear().apply();
                AppConfig.preferences.edit().putInt("LASTecker: skipped version check\n_STUDENT_ID", -1).apply();
                AppConfig.preferences.edit().putString("lang", lang).apply();

            }
        } else {
            // No signed-in student: cached files are cleared and the update check runs, leaving
            // the user on the intro pager with the login and register buttons.
            FileUtils.clearCache(this);
            showUpdateDialog();
        }
        setContentView(R.layout.activity_pager);

        final ImageView imgOne = findViewById(R.id.background_one);
        final ImageView imgTwo = findViewById(R.id.background_two);

        // Runs from 1 down to 0 over 40 seconds and restarts forever; the two background images
        // sit side by side and slide together.
        ValueAnimator mPictureAnim = ValueAnimator.ofFloat(1, 0f);
        mPictureAnim.setRepeatCount(ValueAnimator.INFINITE);
        mPictureAnim.setInterpolator(new LinearInterpolator());
        mPictureAnim.setDuration(40000L);
        mPictureAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example with a width of 1080 and progress 0.5: imgOne moves to 540 and imgTwo to
                // 540 minus 1080, which is -540, so imgTwo always sits exactly one width to the
                // left of imgOne.
                float progress = (float) animation.getAnimatedValue();
                float width = imgOne.getWidth();
                float translationX = width * progress;
                imgOne.setTranslationX(translationX);
                imgTwo.setTranslationX(translationX - width);
            }
        });
        // A failed start is only printed, so the screen still shows without the moving background.
        try {
            mPictureAnim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // These keys are matched again in PlaceholderFragment.createPageView; a title added here
        // with no matching case there gives a page with no view.
        pageTitles = new ArrayList<>();
        pageTitles.add("Notification");
        pageTitles.add("CV");
        pageTitles.add("DR");
        pageTitles.add("Chat");
        pageTitles.add("FM");
        pageTitles.add("MC");
        pageTitles.add("BusTracker");
        // With seven titles this is 6, the last valid pager position.
        pageCount = pageTitles.size() -1;


        // On Lollipop and later the content is laid out behind the status bar, which gets a splash
        // color resource so the background shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black_trans80));
        }

        sectionsAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        nextButton = findViewById(R.id.intro_btn_next);
        // The next button is shown only when there is more than one page to move to.
        if (pageTitles.size() > 1) {
            nextButton.setVisibility(View.VISIBLE);
        }
        // On Lollipop and older the chevron drawable is tinted white in code before being set on
        // the button.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            nextButton.setImageDrawable(PrefsUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.ic_chevron_right_24dp), Color.WHITE));
        }
        skipButton = findViewById(R.id.intro_btn_skip);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsAdapter);
        // Reverse drawing order is on; each page's images move at their own fraction of the page
        // width to give a parallax effect while swiping.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();

                // Position is the page's offset in page widths: 0 is centered, -1 is one full page
                // to the left, 1 one full page to the right.
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(1);
                } else if (position <= 1) { // [-1,1]
                    // Parallax: each image moves at its own fraction of the page width
                    ImageView img1, img2, img3, img4, img5, img6;
                    // Every page layout is expected to have img1 to img6; the page's root id
                    // decides which set of speeds applies.
                    img1 = page.findViewById(R.id.img1);
                    img2 = page.findViewById(R.id.img2);
                    img3 = page.findViewById(R.id.img3);
                    img4 = page.findViewById(R.id.img4);
                    img5 = page.findViewById(R.id.img5);
                    img6 = page.findViewById(R.id.img6);
                    if (page.getId() == R.id.mainOne) {

                        // Example on a 1080-wide page at position 0.5: img1 moves 540, img2 and
                        // img3 move 540 divided by 2, which is 270, and img6 moves 180 times 0.5,
                        // which is 90. The width is divided as an int before the multiply, so 1081
                        // / 2 gives 540.
                        img1.setTranslationX(pageWidth * position);

                        img2.setTranslationX((pageWidth / 2) * position);
                        img3.setTranslationX((pageWidth / 2) * position);

                        img4.setTranslationX((pageWidth / 4) * position);

                        img5.setTranslationX((pageWidth / 5) * position);

                        img6.setTranslationX((pageWidth / 6) * position);
                    } else if (page.getId() == R.id.mainTwo) {

                        img1.setTranslationX(pageWidth * position);

                        img2.setTranslationX((pageWidth / 1) * position);

                        img3.setTranslationX((pageWidth / 1.5f) * position);

                        img4.setTranslationX((pageWidth / 1.5f) * position);

                        img5.setTranslationX((pageWidth / 2) * position);

                        img6.setTranslationX((pageWidth / 2) * position);
                    } else if (page.getId() == R.id.mainThree) {

                        img1.setTranslationX(pageWidth * position);

                        img2.setTranslationX((pageWidth / 1) * position);

                        img3.setTranslationX((pageWidth / 2) * position);

                        img4.setTranslationX((pageWidth / 2) * position);

                        img5.setTranslationX((pageWidth / 3) * position);

                        img6.setTranslationX((pageWidth / 3) * position);
                    } else if (page.getId() == R.id.mainFour) {

                        img1.setTranslationX(pageWidth * position);

                        img2.setTranslationX((pageWidth / 1) * position);

                        img3.setTranslationX((pageWidth / 2) * position);

                        img4.setTranslationX((pageWidth / 2) * position);

                        img5.setTranslationX((pageWidth / 5) * position);

                        img6.setTranslationX((pageWidth / 6) * position);
                    } else if (page.getId() == R.id.mainFive) {

                        img1.setTranslationX(pageWidth * position);

                        img2.setTranslationX((pageWidth / 2) * position);

                        img3.setTranslationX((pageWidth / 3) * position);

                        img4.setTranslationY((pageWidth / 4) * position);

                        img5.setTranslationX((pageWidth / 5) * position);

                        img6.setTranslationX((pageWidth / 6) * position);
                    } else if (page.getId() == R.id.mainSix) {

                        img1.setTranslationX(pageWidth * position);

                        img2.setTranslationX((pageWidth / 2) * position);

                        img3.setTranslationX((pageWidth / 3) * position);

                        img4.setTranslationY((pageWidth / 4) * position);

                        img5.setTranslationX((pageWidth / 5) * position);

                        img6.setTranslationX((pageWidth / 6) * position);
                    } else if (page.getId() == R.id.mainSeven) {

                        img1.setTranslationX(pageWidth * position);

                        img2.setTranslationX((pageWidth / 2) * position);

                        img3.setTranslationX((pageWidth / 3) * position);

                        img4.setTranslationY((pageWidth / 4) * position);

                        img5.setTranslationX((pageWidth / 5) * position);

                        img6.setTranslationX((pageWidth / 6) * position);
                    }
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(1);
                }
            }
        });
        // The dot indicator follows the pager's page changes and page count once it is attached
        // here.
        CircleIndicator indicator = findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);
        // currentPage is 0 on a fresh create, so this starts on the first page.
        viewPager.setCurrentItem(currentPage);
        int color1 = ContextCompat.getColor(this, R.color.splash1);
        int color2 = ContextCompat.getColor(this, R.color.splash2);
        int color3 = ContextCompat.getColor(this, R.color.splash3);
        int color4 = ContextCompat.getColor(this, R.color.splash4);
        int color5 = ContextCompat.getColor(this, R.color.splash5);
        int color6 = ContextCompat.getColor(this, R.color.splash6);
        int color7 = ContextCompat.getColor(this, R.color.splash7);
        // Index i is page i's background color, in the same order as pageTitles; the scroll
        // listener indexes it by pager position.
        int colors[] = {color1, color2, color3, color4, color5, color6, color7};
        ArgbEvaluator evaluator = new ArgbEvaluator();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Blends the current page's color toward the next by the scroll fraction; on the
                // last page it blends with itself. Example: position 2 with offset 0.25 gives a
                // color one quarter of the way from splash3 to splash4.
                int colorUpdate = (Integer) evaluator.evaluate(positionOffset, colors[position], colors[position == pageCount ? position : position + 1]);
                viewPager.setBackgroundColor(colorUpdate);

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with swipes, so the buttons below move from the page
                // actually shown.
                currentPage = position;
                switch (position) {
                    case 0:
                        viewPager.setBackgroundColor(color1);
                        break;
                    case 1:
                        viewPager.setBackgroundColor(color2);
                        break;
                    case 2:
                        viewPager.setBackgroundColor(color3);
                        break;
                    case 3:
                        viewPager.setBackgroundColor(color4);
                        break;
                    case 4:
                        viewPager.setBackgroundColor(color5);
                        break;
                    case 5:
                        viewPager.setBackgroundColor(color6);
                        break;
                    case 6:
                        viewPager.setBackgroundColor(color7);
                        break;
                }
                // Next is hidden on the last page and back is hidden on the first, so the button
                // clicks keep currentPage within 0 to pageCount.
                nextButton.setVisibility(position == pageCount ? View.GONE : View.VISIBLE);
                skipButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward with smooth scrolling; the listener above then sets the
                // color and button visibility.
                currentPage++;
                viewPager.setCurrentItem(currentPage, true);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes one page back, not to the end; this button is hidden on the first page.
                currentPage--;
                viewPager.setCurrentItem(currentPage, true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pager, menu);
        // Returning true lets the menu_pager menu be shown.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog does not outlive the window, then every pending call is
        // cancelled and cleared so no callback keeps using this destroyed activity.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (accessTokenCall != null) {
            accessTokenCall.cancel();
            accessTokenCall = null;
        }

        if (refreshTokenCall != null) {
            refreshTokenCall.cancel();
            refreshTokenCall = null;
        }

        if (reportsCall != null) {
            reportsCall.cancel();
            reportsCall = null;
        }

        if (validityCall != null) {
            validityCall.cancel();
            validityCall = null;
        }

        if (tagsCall != null) {
            tagsCall.cancel();
            tagsCall = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The waiting dialog is dismissed whenever the activity pauses; the chain steps show it
        // again if it is not showing.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared after super.onStart so error dialogs may appear again once the activity is
        // visible.
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here until the next onStart, showErrorDialog does nothing.
        isStopped = true;
    }

    /**
     * Layout click handler opening the guided tour screen on top of this one.
     */
    public void takeATour(View view) {
        Intent i = new Intent(this, TakeATourActivity.class);

        startActivity(i);
    }

    /**
     * Creates the intro pages on demand; FragmentPagerAdapter keeps the created fragments in the
     * FragmentManager and reuses them.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Instantiates the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);

        }

        @Override
        public int getCount() {
            // pageCount holds the last index, so one is added back: 7 pages for 7 titles.
            return pageCount + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for positions 0 to 5; other positions return null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
                case 3:
                    return "SECTION 4";
                case 4:
                    return "SECTION 5";
                case 5:
                    return "SECTION 6";
            }
            return null;
        }
    }

    /**
     * Fetches branch data for the app's account id and, on success, fills AppConfig.aboutUsList
     * from the first entry and AppConfig.branchList and pageCount from all entries. It does not
     * feed the sign-in chain, and errors are only logged.
     */
    private void loadBranches() {
        Call<List<BranchData>> branchDataCall = App.getApiService().getBranchesData(getString(R.string.accountID));
        branchDataCall.enqueue(new Callback<List<BranchData>>() {
            @Override
            public void onResponse(Call<List<BranchData>> call, Response<List<BranchData>> response) {
                // Both checks can pass when a cached response was revalidated with the server, so
                // both log lines may appear.
                if (response.raw().cacheResponse() != null) {
                    Timber.d("RESPONSE FROM CACHE: getAccountData");
                }
                if (response.raw().networkResponse() != null) {
                    Timber.d("RESPONSE FROM SERVER: getAccountData");
                }

                if (response.isSuccessful()) {
                    Timber.i("Account data retrieved successfully!");
                    List<BranchData> responseList = response.body();
                    // An empty list gives no branch data, so aboutUsList is left as it was.
                    BranchData branchData = responseList.isEmpty() ? null : responseList.get(0);
                    if (branchData != null && branchData.getAboutUs() != null)
                        AppConfig.aboutUsList = branchData.getAboutUs();
                    // The branch list is replaced only when the server sent at least one entry;
                    // each entry is copied field by field into a Branch through its builder.
                    if (responseList.size() > 0) {
                        AppConfig.pageCount = responseList.size();
                        AppConfig.branchList = new ArrayList<>();
                        for (int i = 0; i < responseList.size(); i++) {
                            BranchData branchData1 = responseList.get(i);
                            Branch.BranchBuilder branchDataBuilder = new Branch.BranchBuilder();
                            branchDataBuilder.setId(branchData1.getId());
                            branchDataBuilder.setName(branchData1.getName());
                            branchDataBuilder.setDescription(branchData1.getDescription());
                            branchDataBuilder.setAboutUs(branchData1.getAboutUs());
                            Branch branch = branchDataBuilder.build();
                            AppConfig.branchList.add(branch);
                        }
                    }
                } else {
                    Timber.e("Error: getAccountData, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                }
            }

            @Override
            public void onFailure(Call<List<BranchData>> call, Throwable t) {
                // Failures leave the previous AppConfig branch data in place and show nothing to
                // the user.
                Timber.e("Error: getAccountData, error mssg: " + (t != null ? t.getMessage() : ""));
            }
        });
    }

    /**
     * Looks for the interface named wlan0 and stores its hardware address as upper-case hex pairs
     * joined by colons; if there is no such interface, it has no address, or enumeration throws,
     * the fixed fallback string is stored instead.
     */
    private void readMacAddress() {
        String macAddress = "02:00:00:00:00:00";
        try {
            // Only the first interface named wlan0, ignoring case, is used; the loop returns as
            // soon as it is handled.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    AppConfig.macAddress = macAddress;
                    return;
                }
                StringBuilder hexAddress = new StringBuilder();
                for (byte b : macBytes) {
                    // For a byte argument, Java's %X formats negative values as unsigned, so each
                    // byte becomes exactly two hex digits. Example: bytes 0x0A and 0xFF give
                    // "0A:FF:" before the trailing colon is removed.
                    hexAddress.append(String.format("%02X:", b));
                }
                if (hexAddress.length() > 0) {
                    // Drops only the colon after the last pair; an empty byte array leaves an
                    // empty string, which is stored as is.
                    hexAddress.deleteCharAt(hexAddress.length() - 1);
                }
                AppConfig.macAddress = hexAddress.toString();
                return;
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 interface was found or an exception was thrown.
        AppConfig.macAddress = macAddress;
    }

    private void loadReports() {
        // The accountID string resource must parse as an integer here.
        Integer accountId = Integer.parseInt(getResources().getString(R.string.accountID));
        reportsCall = App.getApiService().getReports(accountId);
        reportsCall.enqueue(new Callback<List<CustomReport>>() {
            @Override
            public void onResponse(Call<List<CustomReport>> call, Response<List<CustomReport>> response) {
                if (response.raw().cacheResponse() != null) {
                    Timber.d("RESPONSE FROM CACHE: getReports");
                }
                if (response.raw().networkResponse() != null) {
                    Timber.d("RESPONSE FROM SERVER: getReports");
                }

                // On success the reports go into AppConfig.customReports; an error response is
                // only logged.
                if (response.isSuccessful()) {
                    Timber.i("Reports retrieved successfully!");
                    AppConfig.customReports = response.body();
                    Timber.d(response.body().toString());
                } else {
                    Timber.e("ERROR: getReports, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                }
                // Called for both success and error responses, so the chain goes on to the tags
                // even without reports; only a transport failure stops it here.
                loadTags(SplashActivity.this);
            }

            @Override
            public void onFailure(Call<List<CustomReport>> call, Throwable t) {
                // A transport failure ends the chain: the update check starts, the waiting dialog
                // closes and a no-internet dialog offers a retry from the first step.
                showUpdateDialog();
                Timber.e("ERROR: getReports, error mssg: " + (t != null ? t.getMessage() : ""));
                if (!isFinishing())
                    loadingDialog.dismiss();
                showErrorDialog(getString(R.string.no_internet));
            }
        });
    }

    /**
     * First step of the sign-in chain. A password passed in the intent (right after registration
     * or login) is sent with the stored username to get a new token; otherwise the stored refresh
     * token is sent. Either way the response must contain a refresh token, which is saved and
     * handed to fetchAccessToken.
     */
    public void requestRefreshToken(Activity hostActivity) {
        // A new dialog replaces any earlier one each time, including when the error dialog's retry
        // calls this method.
        loadingDialog = new NonCancelableWaitingDialog(hostActivity);
        loadingDialog.show();
        AppConfig.preferences = PrefsUtils.getPreferences(hostActivity);
        String password = getIntent().getStringExtra("password");
        // The password path uses getRefreshToken with username and password; the other path uses
        // getAccessToken with the stored refresh token. An empty string is sent if a value is
        // missing.
        refreshTokenCall = password != null ? App.getApiService().getRefreshToken(AppConfig.preferences.getString("username", ""), password)
                : App.getApiService().getAccessToken(AppConfig.preferences.getString(AppConfig.refreshTokenKey, ""));

        refreshTokenCall.enqueue(new Callback<Token>() {
            @Override
            @SuppressLint("StringFormatInvalid")
            public void onResponse(Call<Token> call, Response<Token> response) {
                if (response.raw().cacheResponse() != null) {
                    Timber.d("RESPONSE FROM CACHE: getAccessToken");
                }
                if (response.raw().networkResponse() != null) {
                    Timber.d("RESPONSE FROM SERVER: getAccessToken");
                }

                if (response.isSuccessful()) {
                    Timber.i("Access token retrieved successfully!");
                    Token token = response.body();
                    // Only a token carrying a refresh token value moves on; anything else shows
                    // error 1001 and stops the chain.
                    if (token.getRefreshToken() != null && token.getRefreshToken().getValue() != null) {
                        // the next start signs in with it; no password is kept
                        PrefsUtils.getPreferences(hostActivity).edit().putString(AppConfig.refreshTokenKey, token.getRefreshToken().getValue()).remove("password").apply();
                        fetchAccessToken(token, hostActivity);
                    } else {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        showErrorDialog(getResources().getString(R.string.error, "1001"));

                        PrefsUtils.logUserInfo();
                        Crashlytics.setString("Response", response.toString());
                        Crashlytics.log("Code error 1001");
                    }
                } else {
                    // A non-success status shows error 1002, logs the response to Crashlytics and
                    // starts the update check; the chain stops until the user retries.
                    Timber.e("ERROR: getAccessToken, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                    if (!isFinishing())
                        loadingDialog.dismiss();
                    showErrorDialog(getResources().getString(R.string.error, "1002"));

                    PrefsUtils.logUserInfo();
                    Crashlytics.setString("Response", response.errorBody().toString());
                    Crashlytics.log("Code error 1002");
                    showUpdateDialog();
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable requestException) {
                // Transport failure: error 1003 with the exception logged to Crashlytics, then the
                // update check.
                Timber.e("ERROR: getAccessToken, error mssg: " + (requestException != null ? requestException.getMessage() : ""));
                if (!isFinishing())
                    loadingDialog.dismiss();
                showErrorDialog(getResources().getString(R.string.error, "1003"));

                PrefsUtils.logUserInfo();
                Crashlytics.setString("Error", Objects.requireNonNull(requestException).toString());
                Crashlytics.log("Code error 1003");
                showUpdateDialog();
            }

        });
    }

    /**
     * Passes along whether the update check already started, so MainActivity can tell, then
     * finishes this activity so back does not return to the intro.
     */
    private void openMainActivity(Activity hostActivity) {
        if (hostActivity != null) {
            Intent intent = MainActivity.createIntent(hostActivity);
            intent.putExtra("checked_for_updates", updateDialog != null);
            hostActivity.startActivity(intent);
            hostActivity.finish();
        }
    }

    /**
     * Third step: asks the server whether the account is still valid, using the parent id if one
     * is stored and the selected student's id otherwise. Success marks the account valid in
     * preferences and moves on to loadReports; failures show an error dialog and stop the chain,
     * except the offline case handled in onFailure.
     */
    public void checkAccountValidity(Activity hostActivity) {
        // The dialog is reused if this step follows fetchAccessToken, and created here only if
        // none exists yet.
        if (loadingDialog == null)
            loadingDialog = new NonCancelableWaitingDialog(hostActivity);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        AppConfig.preferences = PrefsUtils.getPreferences(hostActivity);
        // A stored parentId other than -1 means a parent account is checked; -1 falls back to the
        // selected student, which must not be null at that point. Example: parentId 42 gives type
        // "parent" and id "42".
        int parentId = AppConfig.preferences.getInt("parentId", -1);
        String id;
        String type;
        if (parentId == -1) {
            id = String.valueOf(AppConfig.selectedStudent.getId());
            type = "student";
        } else {
            id = String.valueOf(parentId);
            type = "parent";
        }
        // Uses the access token set by fetchAccessToken, already prefixed with "bearer ".
        validityCall = App.getApiService().checkValidity(type, id, AppConfig.accessToken);
        // Copies are made so the callbacks below can log type and id.
        String finalType = type;
        String finalId = id;
        validityCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.raw().cacheResponse() != null) {
                    Timber.d("RESPONSE FROM CACHE: checkValidity");
                }
                if (response.raw().networkResponse() != null) {
                    Timber.d("RESPONSE FROM SERVER: checkValidity");
                }

                if (response.isSuccessful()) {
                    // Records that this account passed a check once; onFailure reads this flag to
                    // allow going on while the host cannot be resolved.
                    PrefsUtils.getPreferences(hostActivity).edit().putBoolean("valid", true).apply();
                    loadReports();
                } else {
                    showUpdateDialog();
                    Timber.e("ERROR: checkValidity, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                    if (!isFinishing())
                        loadingDialog.dismiss();
                    if (response.errorBody() != null) {
                        String errorMessage = null;
                        try {
                            // The error body can be read only once; if reading fails the message
                            // stays null and the generic server error is shown.
                            errorMessage = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An error body containing "Invalid" is treated as a deactivated or
                        // deleted account and logged with type and id; any other body shows the
                        // internal server error.
                        if (errorMessage != null && errorMessage.contains("Invalid")) {
                            // the access token itself is not reported, only whether one was set
                            PrefsUtils.logException(new Exception("Account Deactivated"), "errorMssg:" + errorMessage, "type:" + finalType, "id:" + finalId, "oth:" + (AppConfig.accessToken != null ? "set" : "null"));
                            showErrorDialog(getString(R.string.inactive_deleted_account_error_mssg));
                        } else {
                            showErrorDialog(getString(R.string.internal_server_error));
                        }
                    } else {
                        showErrorDialog(getString(R.string.internal_server_error));
                    }

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showUpdateDialog();
                Timber.e("ERROR: checkValidity, error mssg: " + (t != null ? t.getMessage() : ""));
                if (!isFinishing())
                    loadingDialog.dismiss();
                // Exception messages containing "Invalid" are handled like the deactivated-account
                // response above.
                if (t != null && (t.getMessage() != null && t.getMessage().contains("Invalid"))) {
                    PrefsUtils.logException(t, "thrawblererrormessage:" + t.getMessage(), "type:" + finalType, "id:" + finalId, "oth:" + (AppConfig.accessToken != null ? "set" : "null"));
                    showErrorDialog(getString(R.string.inactive_deleted_account_error_mssg));
                } else if (t != null && (t.getMessage() != null && t.getMessage().contains("No address associated with hostname"))) {
                    if (PrefsUtils.getPreferences(hostActivity).getBoolean("valid", false)) {
                        loadReports();
                    } else {
                        showErrorDialog(getString(R.string.no_internet));
                    }
                } else {
                    // Any other failure, including a null throwable, shows the internal server
                    // error.
                    showErrorDialog(getString(R.string.internal_server_error));
                }
            }
        });

    }

    /**
     * Second step: trades the refresh token from requestRefreshToken for an access token. The
     * access token is stored in AppConfig and preferences with the time it was obtained, then
     * checkAccountValidity runs; any failure shows a no-internet dialog and starts the update
     * check.
     */
    private void fetchAccessToken(Token token, Activity hostActivity) {
        if (loadingDialog == null)
            loadingDialog = new NonCancelableWaitingDialog(hostActivity);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Reuses the refresh token just received, not the one read from preferences earlier.
        accessTokenCall = App.getApiService().getAccessToken(token.getRefreshToken().getValue());
        accessTokenCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if (response.raw().cacheResponse() != null) {
                    Timber.d("RESPONSE FROM CACHE: getAccessToken");
                }
                if (response.raw().networkResponse() != null) {
                    Timber.d("RESPONSE FROM SERVER: getAccessToken");
                }

                if (response.isSuccessful()) {
                    Timber.i("Access token retrieved successfully!");
                    Token resultToken = response.body();
                    if (resultToken.getValue() != null) {
                        // The "bearer " prefix is added here once, so later calls pass
                        // AppConfig.accessToken straight through as the header value.
                        AppConfig.accessToken = "bearer " + resultToken.getValue();
                        PrefsUtils.getPreferences(hostActivity).edit().putString("OAUTH", AppConfig.accessToken).apply();
                        // Stored as epoch milliseconds at the moment of receipt, alongside the
                        // token under "OAUTH".
                        PrefsUtils.getPreferences(hostActivity).edit().putLong("OAUTHStartDate", System.currentTimeMillis()).apply();
                        checkAccountValidity(hostActivity);
                    } else {
                        Timber.e("ERROR: getAccessToken, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        // A success response with no token value is handled like a failed request:
                        // dialog, update check, and the chain stops.
                        showErrorDialog("No internet connection");
                        showUpdateDialog();
                    }
                } else {
                    if (!isFinishing())
                        loadingDialog.dismiss();
                    showErrorDialog("No internet connection");
                    showUpdateDialog();
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                Timber.e("ERROR: getAccessToken, error mssg: " + (t != null ? t.getMessage() : ""));
                if (!isFinishing())
                    loadingDialog.dismiss();
                showErrorDialog("No internet connection");
                showUpdateDialog();
            }
        });
    }

    /**
     * Shows a non-cancelable dialog with OK, which only closes it, and RETRY, which restarts the
     * whole chain from requestRefreshToken. While the activity is finishing or stopped the message
     * is dropped without being shown.
     */
    public void showErrorDialog(String errorMssg) {
        if (!isFinishing() && !isStopped) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(errorMssg);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton("RETRY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry always restarts from the first step, whichever step failed, using the
                    // same intent password or stored refresh token.
                    requestRefreshToken(hostActivity);
                }
            });
            builder.create().show();
        }
    }

    /**
     * One intro page; its only state is the section number in its arguments, so it can be
     * recreated from the arguments and the static pageTitles.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * sectionNumber is 1-based; it is stored under "section_number" so onCreateView can read
         * it after the fragment is recreated.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Converts the 1-based section number back to a pageTitles index; this depends on
            // pageTitles having been filled by the activity's onCreate.
            String name = pageTitles.get(getArguments().getInt("section_number") - 1);
            return createPageView(name, inflater, container);
        }

        /**
         * Each known title inflates its own page layout and fills the title and description labels
         * from string resources. An empty string leaves the layout's own text in place, and an
         * unknown title returns null.
         */
        private View createPageView(String name, LayoutInflater inflater, ViewGroup container) {
            View rootView = null;
            switch (name) {
                case "Notification": {
                    rootView = inflater.inflate(R.layout.fragment_pager1, container, false);
                    String title = getResources().getString(R.string.splash_title_Notification);
                    String description = getResources().getString(R.string.splash_description_Notification);
                    // An empty title resource leaves the section_label text from the layout
                    // unchanged; the same rule applies to the description.
                    if (title.length() > 0) {
                        TextView textLabel = rootView.findViewById(R.id.section_label);
                        textLabel.setText(title);
                    }
                    if (description.length() > 0) {
                        TextView descriptionLabel = rootView.findViewById(R.id.section2_label);
                        descriptionLabel.setText(description);
                    }
                    break;
                }
                case "CV": {
                    rootView = inflater.inflate(R.layout.fragment_pager2, container, false);
                    String title = getResources().getString(R.string.splash_title_CV);
                    String description = getResources().getString(R.string.splash_description_CV);
                    if (title.length() > 0) {
                        TextView textLabel = rootView.findViewById(R.id.section_label);
                        textLabel.setText(title);
                    }
                    if (description.length() > 0) {
                        TextView descriptionLabel = rootView.findViewById(R.id.section2_label);
                        descriptionLabel.setText(description);
                    }
                    break;
                }
                case "DR": {
                    rootView = inflater.inflate(R.layout.fragment_pager3, container, false);
                    String title = getResources().getString(R.string.splash_title_DR);
                    String description = getResources().getString(R.string.splash_description_DR);
                    if (title.length() > 0) {
                        TextView textLabel = rootView.findViewById(R.id.section_label);
                        textLabel.setText(title);
                    }
                    if (description.length() > 0) {
                        TextView descriptionLabel = rootView.findViewById(R.id.section2_label);
                        descriptionLabel.setText(description);
                    }
                    break;
                }
                case "Chat": {
                    rootView = inflater.inflate(R.layout.fragment_pager4, container, false);
                    String title = getResources().getString(R.string.splash_title_Chat);
                    String description = getResources().getString(R.string.splash_description_Chat);
                    if (title.length() > 0) {
                        TextView textLabel = rootView.findViewById(R.id.section_label);
                        textLabel.setText(title);
                    }
                    if (description.length() > 0) {
                        TextView descriptionLabel = rootView.findViewById(R.id.section2_label);
                        descriptionLabel.setText(description);
                    }
                    break;
                }
                case "FM": {
                    rootView = inflater.inflate(R.layout.fragment_pager5, container, false);
                    String title = getResources().getString(R.string.splash_title_FM);
                    String description = getResources().getString(R.string.splash_description_FM);
                    if (title.length() > 0) {
                        TextView textLabel = rootView.findViewById(R.id.section_label);
                        textLabel.setText(title);
                    }
                    if (description.length() > 0) {
                        TextView descriptionLabel = rootView.findViewById(R.id.section2_label);
                        descriptionLabel.setText(description);
                    }
                    break;
                }
                case "MC": {
                    rootView = inflater.inflate(R.layout.fragment_pager6, container, false);
                    String title = getResources().getString(R.string.splash_title_MC);
                    String description = getResources().getString(R.string.splash_description_MC);
                    if (title.length() > 0) {
                        TextView textLabel = rootView.findViewById(R.id.section_label);
                        textLabel.setText(title);
                    }
                    if (description.length() > 0) {
                        TextView descriptionLabel = rootView.findViewById(R.id.section2_label);
                        descriptionLabel.setText(description);
                    }
                    break;
                }
                case "BusTracker": {
                    rootView = inflater.inflate(R.layout.fragment_pager7, container, false);
                    String title = getResources().getString(R.string.splash_title_BT);
                    String description = getResources().getString(R.string.splash_description_BT);
                    if (title.length() > 0) {
                        TextView textLabel = rootView.findViewById(R.id.section_label);
                        textLabel.setText(title);
                    }
                    if (description.length() > 0) {
                        TextView descriptionLabel = rootView.findViewById(R.id.section2_label);
                        descriptionLabel.setText(description);
                    }
                    break;
                }
            }
            // Null here means the title matched no case above.
            return rootView;
        }
    }

    /**
     * Last step: loads the notification tags for the selected student's branch. On a success or
     * error response it waits for AccountFeatures to report success before opening MainActivity; a
     * transport failure stops the chain and clears the stored tag cache.
     */
    public void loadTags(Context context) {
        SharedPreferences prefs = PrefsUtils.getTagPreferences(context);
        // Needs a selected student and the access token set by fetchAccessToken, so it is only
        // safe to call from within the chain.
        tagsCall = App.getApiService().getTags(AppConfig.selectedStudent.getBranchId(), AppConfig.accessToken);
        tagsCall.enqueue(new Callback<List<Tag>>() {
            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                if (response.raw().cacheResponse() != null) {
                    Timber.d("RESPONSE FROM CACHE: getTagsRetrofit");
                }
                if (response.raw().networkResponse() != null) {
                    Timber.d("RESPONSE FROM SERVER: getTagsRetrofit");
                }

                if (response.isSuccessful()) {
                    Timber.i("Tags retrieved successfully!");
                    // An empty list leaves AppConfig.tags as it was instead of replacing it with
                    // the empty list.
                    if (response.body().size() > 0) {
                        response.body().toString();
                        AppConfig.tags = response.body();
                    }
                    // MainActivity opens only when AccountFeatures reports success; on failure the
                    // dialog closes, a snackbar shows error 2000 and the update check starts.
                    AccountFeatures.addListener(success -> {
                        if (success) {
                            openMainActivity(hostActivity);
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            SnackbarUtil.showOkSnackbar("Unable to get account info. Error: " + 2000, SplashActivity.this);
                            showUpdateDialog();
                        }
                    });

                } else {
                    Timber.e("ERROR: getTagsRetrofit, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                    if (!isFinishing())
                        loadingDialog.dismiss();
                    showErrorDialog(getResources().getString(R.string.error, "1004"));
                    PrefsUtils.logUserInfo();
                    Crashlytics.setString("Response", response.toString());
                    Crashlytics.log("Code error 1004");
                    showUpdateDialog();

                    // Even after an error response, error 1004 is shown and the same listener is
                    // registered, so MainActivity can still open if AccountFeatures succeeds.
                    AccountFeatures.addListener(success -> {
                        if (success) {
                            openMainActivity(hostActivity);
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            SnackbarUtil.showOkSnackbar("Unable to get account info. Error: " + 2000, SplashActivity.this);
                            showUpdateDialog();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t) {
                Timber.e("ERROR: getTagsRetrofit, error mssg: " + (t != null ? t.getMessage() : ""));
                // With a non-null throwable the stored tags and their date are reset, so no old
                // cache is used, and error 1005 is shown with retry; a null throwable is only
                // logged.
                if (t != null) {
                    Timber.e(t);
                    prefs.edit().putString("SchoolTags", null).apply();
                    prefs.edit().putLong("tagsStartDate", 0).apply();
                    if (!isFinishing())
                        loadingDialog.dismiss();
                    showErrorDialog(getResources().getString(R.string.error, "1005"));
                    PrefsUtils.logUserInfo();
                    Crashlytics.setString("Error", Objects.requireNonNull(t).toString());
                    Crashlytics.log("Code error 1005");
                    showUpdateDialog();
                }
            }
        });
    }

    /**
     * Configures and starts a Google Play update check shown as a non-cancelable dialog without a
     * do-not-show-again button. Many failure paths call this, but the field check means only the
     * first call starts a check.
     */
    private void showUpdateDialog() {
        if (updateDialog == null) {

            AppUpdater updater = new AppUpdater(this);
            updater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
            updater.setDisplay(Display.DIALOG);
            updater.setTitleOnUpdateAvailable(R.string.update_available);
            updater.setContentOnUpdateAvailable(R.string.update_available_description_dialog);
            updater.setButtonUpdate(R.string.update_btn_update);
            updater.setButtonDismiss(R.string.update_btn_dismiss);
            updater.setButtonDoNotShowAgain(null);
            updater.setCancelable(false);
            // Assigned before start so any later call, even during the check, sees a non-null
            // field and skips.
            updateDialog = updater;
            updateDialog.start();
        }
    }

}
