/*
 * Runs the settings screen: a language spinner, a row that refreshes server data, and a version
 * label. A tap on the refresh row calls refreshLocalData, which loads tags for the selected
 * student's branch. When that succeeds it chains into refreshAccountData, which rebuilds the
 * shared AppConfig branch list and account info. Both pending calls are held in fields so
 * onDestroy can cancel them. A language choice is written to the "lang" preference, and the screen
 * restarts only when the chosen index changes. onStart sends the user back to SplashActivity once
 * the stored OAuth start time is six or more days old.
 */
package app.bridarix.com.e4e;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.BranchData;
import app.bridarix.com.e4e.fragments.SettingsFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.ToolbarHelper;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Pending tags request; onDestroy cancels it if it is still set.
     */
    Call<List<Tag>> tagsCall;
    private Call<List<BranchData>> branchesCall;

    /**
     * These three views are null until ButterKnife.bind in onCreate fills them through
     * SettingsActivity_ViewBinding.
     */
    RelativeLayout refreshTagsLayout;
    RelativeLayout versionNumberLayout;
    TextView versionNumberTv;

    /**
     * Spinner index of the language already in effect. onItemSelected compares against it, so the
     * selection the spinner reports after setup, which matches this index, does not restart the
     * screen again.
     */
    private int selectedLangIndex=0;

    /**
     * Drops the cached App services, then asks for the branch list of the account. The try has
     * only a finally, so the request is sent even if releaseServices throws, and that exception
     * then propagates.
     */
    private void refreshAccountData() {
        try {
            App.releaseServices();
        }

        finally {

            // Stored in a field so onDestroy can cancel it.
            branchesCall = App.getApiService().getBranchesData(getString(R.string.accountID));
            branchesCall.enqueue(new Callback<List<BranchData>>() {


                @Override
                public void onFailure(Call<List<BranchData>> call, Throwable t) {
                    // The message part is empty when t is null, and the toast is shown only for a
                    // non-null t.
                    logging.core.AppLogger.error("ERROR: refreshAccountData, error mssg: "+((t!=null) ? t.getMessage() : ""));

                    if(t!=null) {
                        Toast.makeText(SettingsActivity.this, "Network Error!", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onResponse(Call<List<BranchData>> call, Response<List<BranchData>>  response) {

                    // The two checks are independent, so a cached response that was revalidated
                    // over the network logs both lines.
                    if(response.raw().cacheResponse()!=null) {
                        logging.core.AppLogger.debug("RESPONSE FROM CACHE: refreshAccountData");
                    }
                    if(response.raw().networkResponse()!=null) {
                        logging.core.AppLogger.debug("RESPONSE FROM SERVER: refreshAccountData");
                    }

                    if (response.isSuccessful()) {
                        logging.core.AppLogger.info("refreshAccountData success!");
                        List<BranchData> branchDataArray = response.body();

                        // the first element carries the account-wide data
                        BranchData accountDataObject = branchDataArray.isEmpty() ? null : branchDataArray.get(0);
                        // accountInfo is replaced only when the first element carries one;
                        // otherwise the previous value stays in AppConfig.
                        if (accountDataObject != null && accountDataObject.getAccountInfo() != null) {
                            AppConfig.accountInfo = accountDataObject.getAccountInfo();
                        }

                        // On an empty list, branchesCount and branches keep their old values, but
                        // the success toast below is still shown.
                        if (branchDataArray.size() > 0) {
                            AppConfig.branchesCount = branchDataArray.size();
                            // A fresh list replaces the old one, so branches from an earlier
                            // refresh do not remain.
                            AppConfig.branches = new ArrayList<>();//clear

                            for (int i = 0; i < branchDataArray.size(); i++) {

                                BranchData branchData = branchDataArray.get(i);
                                // Each element is copied field by field into a Branch. For
                                // example, three elements give branchesCount 3 and three Branch
                                // objects in the server's order.
                                final Branch.BranchBuilder branchBuilder = new Branch.BranchBuilder();
                                branchBuilder.id(branchData.getId());
                                branchBuilder.name(branchData.getName());
                                branchBuilder.description(branchData.getDescription());
                                branchBuilder.accountInfo(branchData.getAccountInfo());
                                Branch branch = branchBuilder.build();
                                AppConfig.branches.add(branch);
                            }
                        }
                        Toast.makeText(SettingsActivity.this, "Data has Been updated", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // A non-2xx response is only logged; unlike a failure, it shows no toast.
                        logging.core.AppLogger.error("ERROR: refreshAccountData, error mssg: "+((response.errorBody()!=null) ? response.errorBody().toString() : "") );
                    }


                }

            });
        }
    }

    /**
     * Needs AppConfig.selectedStudent to be set, because its branch id and the access token go
     * into the tags request.
     */
    private void refreshLocalData() {

        Toast.makeText(this, "Refreshing...", Toast.LENGTH_SHORT).show();
        tagsCall=App.getApiService().getTags(AppConfig.selectedStudent.getBranchId() , AppConfig.accessToken);
        tagsCall.enqueue(new Callback<List<Tag>>() {

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable t) {
                logging.core.AppLogger.error("ERROR: refreshLocalData, error mssg: "+((t!=null) ? t.getMessage() : ""));
                if(t!=null) {
                    Toast.makeText(SettingsActivity.this, "Network Error!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {

                if(response.raw().cacheResponse()!=null) {
                    logging.core.AppLogger.debug("RESPONSE FROM CACHE: refreshLocalData");
                }
                if(response.raw().networkResponse()!=null) {
                    logging.core.AppLogger.debug("RESPONSE FROM SERVER: refreshLocalData");
                }

                if (response.isSuccessful()) {
                    logging.core.AppLogger.info("refreshLocalData success!");


                    // Tags are replaced first, and the branch refresh runs only after that. A
                    // failed or unsuccessful tags call therefore leaves branches untouched.
                    AppConfig.tags=response.body();

                    refreshAccountData();
                }


            }

        });
    }

    /**
     * Finishes and relaunches with the same intent, so onCreate runs again and applies the newly
     * stored locale.
     */
    private void restartActivity(){
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Back opens MainActivity explicitly and then finishes, rather than returning to whatever
     * screen was below.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // This bind must come before setupRefreshListener and the version views are used; those
        // fields are null until it runs.
        ButterKnife.bind(this);



        //refresh listener:
        setupRefreshListener();

        //LANGUAGE:
        LocaleUtils.applyLocale(this);

        ToolbarHelper.setToolbarWithBackArrow(this, getResources().getString(R.string.settings), true);

        // Uses the platform fragment manager, not the support one, to place SettingsFragment in
        // content_frame.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new SettingsFragment()).commit();

        final Spinner spinner = findViewById(R.id.language_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.lang, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        // The lang array holds language names as displayed, so each stored code is matched against
        // its name in any of three UI languages. For example, a stored "de" with English resources
        // selects the entry "German". When no preference exists, App.language is used.
        final String[] langs = getResources().getStringArray(R.array.lang);
        if (PrefsUtils.getPreferences(this).getString("lang", App.language).equals("ar")) {
            for (int i = 0; i < langs.length; i++) {
                if (langs[i].equals("Arabic") || langs[i].equals("Arabisch") || langs[i].equals("اللغة العربية")) {
                    spinner.setSelection(i);
                    selectedLangIndex=i;
                    break;
                }
            }
        } else if (PrefsUtils.getPreferences(this).getString("lang", App.language).equals("en")) {
            for (int i = 0; i < langs.length; i++) {
                if (langs[i].equals("English") || langs[i].equals("Englisch") || langs[i].equals("اللغة الانجليزية")) {
                    spinner.setSelection(i);
                    selectedLangIndex=i;
                    break;
                }
            }
        } else if (PrefsUtils.getPreferences(this).getString("lang", App.language).equals("de")) {
            for (int i = 0; i < langs.length; i++) {
                if (langs[i].equals("German") || langs[i].equals("Deutsche") || langs[i].equals("\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0627\u0644\u0645\u0627\u0646\u064a\u0629")) {
                    spinner.setSelection(i);
                    selectedLangIndex=i;
                    break;
                }
            }
        } else if (PrefsUtils.getPreferences(this).getString("lang", App.language).equals("fr")) {
            for (int i = 0; i < langs.length; i++) {
                if (langs[i].equals("French") || langs[i].equals("اللغة الفرنسية") || langs[i].equals("Française")) {
                    spinner.setSelection(i);
                    selectedLangIndex=i;
                    break;
                }
            }
        }

        // The version row is always shown, with fixed text.
        versionNumberLayout.setVisibility(View.VISIBLE);
        versionNumberTv.setText("6.0.41");
    }

    @Override
    protected void onDestroy() {
        // Both in-flight requests are cancelled and the fields cleared before the activity is torn
        // down.
        if (tagsCall != null) {
            tagsCall.cancel();
            tagsCall = null;
        }
        if (branchesCall != null) {
            branchesCall.cancel();
            branchesCall = null;
        }
        super.onDestroy();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        String[] langs = getResources().getStringArray(R.array.lang);
        switch (langs[i]) {
            case "Arabic":
            case "Arabisch":
            case "اللغة العربية":
                PrefsUtils.getPreferences(this).edit().putString("lang", "ar").apply();
                LocaleUtils.setArabic(this);
                break;
            case "English":
            case "Englisch":
            case"اللغة الانجليزية":
                PrefsUtils.getPreferences(this).edit().putString("lang", "en").apply();
                LocaleUtils.setEnglish(this);
                break;
            case "German":
            case "Deutsche":
            case "\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0627\u0644\u0645\u0627\u0646\u064a\u0629":
                PrefsUtils.getPreferences(this).edit().putString("lang", "de").apply();
                LocaleUtils.setGerman(this);
                break;
            case "French":
            case "اللغة الفرنسية":
            case "Française":
                PrefsUtils.getPreferences(this).edit().putString("lang", "fr").apply();
                LocaleUtils.setFrench(this);
                break;
            default:break;
        }

        // Skipping equal indices prevents an endless restart loop.
        if(selectedLangIndex!=i) {
            selectedLangIndex=i;
            restartActivity();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        return false ;
    }

    //For OAuth:
    @Override
    protected void onStart() {
        super.onStart();


        // A missing preference gives 0, so the elapsed time spans the whole epoch and always
        // exceeds six days.
        long startDate = PrefsUtils.getPreferences(this).getLong("OAUTHStartDate", 0);
        long endDate = System.currentTimeMillis();

        // This is computed in int arithmetic: 6*24*60*60*1000 = 518,400,000, which fits below the
        // int limit of about 2.1 billion, so it does not overflow before widening to long.
        long mDays = 6 * 24 * 60 * 60 * 1000;// 6 days


        // At six days or more since the stored start, the user is sent to SplashActivity and this
        // screen finishes.
        if (endDate - startDate >= mDays) {
            startActivity(new Intent(SettingsActivity.this, SplashActivity.class));
            finish();
        }


    }

    /**
     * Requires refreshTagsLayout to be bound, so it must run after ButterKnife.bind.
     */
    private void setupRefreshListener() {
        refreshTagsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLocalData();
            }
        });
    }
}
