/*
 * Shows a student's channel book reports as a swipeable pager with one page per day, week or
 * month, running from a start date up to today. onCreate reads the CustomReport argument, picks
 * the report period, starts an asynchronous fetch of the dates that have reports, and computes
 * todayIndex. onCreateView binds the ViewPager and installs ReportPagerAdapter, whose page count
 * and page offsets both derive from todayIndex. The fetched dates fill finalizedDates, which
 * limits the days the options-menu date picker allows, and onDateSet maps a picked day back to a
 * page. A local broadcast received between onStart and onPause offers to jump back to today's
 * page.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.SplashActivity;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.DateFormatter;
import app.bridarix.com.e4e.utils.DialogUtil;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so that the date picker opened from the menu reports back through
 * onDateSet.
 */
public class ChannelBookMainFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * This fragment's own page count minus one, read by its ReportPagerAdapter. Starts at 999
     * until onCreate replaces it.
     */
    public int todayIndex = 999;

    /**
     * Sets how pages step: DAILY_REPORT counts pages in days, and every other value counts them in
     * report periods, in both onCreate and onDateSet.
     */
    private enum ReportPeriod {
        DAILY_REPORT,
        WEEKLY_REPORT,
        MONTHLY_REPORT,
        X_MONTH
    }

    /**
     * Static, so one value is held for all instances of this fragment. onCreate assigns it only
     * when a report argument is present and either its id is -1000 or its period is one of the
     * mapped values; otherwise the earlier value stays.
     */
    private static ReportPeriod reportPeriod;

    /**
     * Pending date requests, kept so that onDestroyView can cancel them.
     */
    private Call<List<Long>> finalizedDatesCall, reportDatesCall, customReportDatesCall;

    /**
     * Collects the GMT calendars from both date callbacks. Entries are appended and never removed,
     * and finalizedDates is rebuilt from this list after each non-empty response.
     */
    private List<Calendar>   finalizedDateList = new ArrayList<Calendar>();
    /**
     * Array form of finalizedDateList, handed to the date picker as its selectable days; it stays
     * null until a response with dates arrives.
     */
    Calendar[]               finalizedDates;
    ViewPager                mViewPager;
    ReportPagerAdapter       pagerAdapter;
    /**
     * today and selectedDate are reset to midnight in onCreate, and startDate is the day that page
     * zero stands for.
     */
    private     Calendar today, selectedDate, startDate;
    public CustomReport report;
    private BroadcastReceiver dailyReportReceiver;

    /**
     * Fetches the epoch-millisecond dates with finalized reports for AppConfig.selectedStudent,
     * and does nothing when no student is selected. The callback runs later, so finalizedDates may
     * still be null when the menu picker opens.
     */
    private void loadFinalizedDates() {
        StudentsList student = AppConfig.selectedStudent;
        if (student != null) {
            int studentId = student.getId();
            finalizedDatesCall = App.getApiService().getAllFinalizedDatesForStudents(Integer.toString(studentId), (AppConfig.accessToken));
            finalizedDatesCall.enqueue(
                new Callback<List<Long>>() {
                    @Override
                    public void onResponse(Call<List<Long>> call, Response<List<Long>> response) {

                        // Cache and network responses are only logged; the body is handled the
                        // same way in both cases.
                        if (response.raw().cacheResponse() != null) {
                            AppLogger.debug("RESPONSE FROM CACHE: getAllFinalizedDatesForStudents");
                        }
                        if (response.raw().networkResponse() != null) {
                            AppLogger.debug("RESPONSE FROM SERVER: getAllFinalizedDatesForStudents");
                        }
                        if (response.isSuccessful()) {
                            List<Long> list = response.body();
                            if (list != null && list.size() > 0) {
                                for (Long l : list) {
                                    // Each value is milliseconds since the epoch and is placed in
                                    // a GMT calendar.
                                    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                                    c.setTimeInMillis(l);
                                    finalizedDateList.add(c);
                                }
                                // Rebuilt from the whole list, so the array also holds dates from
                                // any earlier responses.
                                finalizedDates = finalizedDateList.toArray(new Calendar[finalizedDateList.size()]);
                            } else {
                                // A successful but null or empty body is logged as an error and
                                // leaves finalizedDates unchanged.
                                AppLogger.error("ERROR: getAllFinalizedDatesForStudents, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                            }
                        } else {
                            AppLogger.error("ERROR: getAllFinalizedDatesForStudents, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Long>> call, Throwable t) {
                        AppLogger.error("ERROR: getAllFinalizedDatesForStudents, error mssg: " + (t != null ? t.getMessage() : ""));

                    }
                });
        }
    }

    /**
     * Must run after ButterKnife.bind has set mViewPager. The pager opens on page todayIndex,
     * which is the last page.
     */
    private void setupViewPager() {
        pagerAdapter = new ReportPagerAdapter(getChildFragmentManager(), getActivity(), report);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(todayIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps a page to a day counted from startDate, in days whatever reportPeriod is.
                // For example, position 3 gives startDate plus 3 × 86,400,000 ms.
                long newTimeInMillis = startDate.getTimeInMillis() + position * (1000L * 60L * 60L * 24L);
                selectedDate.setTimeInMillis(newTimeInMillis);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, or with a null report, report stays null and reportPeriod keeps its
        // earlier value.
        if (getArguments() != null) {
            CustomReport customReport = getArguments().getParcelable("CustomReportID");
            if (customReport != null) {
                report = customReport;
                // Id -1000 takes the daily path, which is fed by finalized dates; any other id
                // loads the dates of that custom report.
                if (report.getId() != -1000) {
                    Long period = report.getPeriod();
                    // Compares the unboxed Long. A period that is not 1, 7 or 30 and not above 30
                    // leaves reportPeriod unchanged.
                    if (period == 7l) {
                        reportPeriod = ReportPeriod.WEEKLY_REPORT;
                    }
                    if (period == 30l) {
                        reportPeriod = ReportPeriod.MONTHLY_REPORT;
                    }
                    if (period > 30l) {
                        reportPeriod = ReportPeriod.X_MONTH;
                    }
                    if (period == 1l) {
                        reportPeriod = ReportPeriod.DAILY_REPORT;
                    }
                    loadCustomReportDates(report.getId());
                } else {
                    reportPeriod = ReportPeriod.DAILY_REPORT;
                    loadFinalizedDates();
                }
            }
        }
        today = Calendar.getInstance();
        // Resets hour, minute and second to zero so that day counts start from midnight.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        startDate = Calendar.getInstance();
        if (AppConfig.selectedStudent != null && AppConfig.selectedStudent.getCreationDate() != null) {
            // Creation date comes as day-month-year
            String date = AppConfig.selectedStudent.getCreationDate();
            String[] split = date.split("-");
            // The third field is the year and the first is the day. The second field is the month,
            // minus one because Calendar months are zero-based. A string without three numeric
            // parts throws here.
            startDate.set(Integer.parseInt(split[2]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[0]), 0, 0, 0);
        } else {

            // Day 0 of January rolls back, in a lenient Calendar, to the last day of the previous
            // year.
            startDate.set(today.get(Calendar.YEAR), Calendar.JANUARY, 0, 0, 0, 0);
        }
        // Needs report to be non-null, so the fragment must be created through newInstance with a
        // report.
        int periodsToToday = DateFormatter.periodsBetween(startDate.getTime(), today.getTime(), report.getPeriod());
        int daysToToday = DateFormatter.daysBetween(startDate.getTime(), today.getTime());
        // Example: a startDate 40 days before today on a daily report gives todayIndex 40, so the
        // pager has 41 pages and page 40 is today.
        todayIndex = reportPeriod == ReportPeriod.DAILY_REPORT ? daysToToday : periodsToToday;
        // Clamped to at least 1 so the pager always has two or more pages, even when the start
        // date is on or after today.
        if (todayIndex <= 0) {
            todayIndex = 1;
        }
        dailyReportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //Prompt user to go and check daily report
                DialogInterface.OnClickListener onOkClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Setting the adapter again makes the pager drop and recreate its pages
                        // before it jumps to the today page.
                        mViewPager.setAdapter(pagerAdapter);
                        // The last page is today.
                        mViewPager.setCurrentItem(todayIndex);
                    }
                };
                // The dialog is built from getActivity(), so the broadcast must arrive while the
                // fragment is attached.
                DialogUtil.createMessageDialog(getActivity(), "Daily report", "Today's report is ready, do you want  to display it?", onOkClick).show();

            }
        };

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the pickDate item that onOptionsItemSelected handles; it appears only because
        // onCreate called setHasOptionsMenu(true).
        inflater.inflate(R.menu.channel_book_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_channel_book_main, container, false);
        // Fills mViewPager through ChannelBookMainFragment_ViewBinding, which setupViewPager
        // depends on.
        ButterKnife.bind(this, rootView);
        setupViewPager();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the shared shown flag and drops the report reference.
        AppConfig.isChannelBookShown = false;
        if (report != null)
            report = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels each pending date request and clears its field, so their responses no longer add
        // dates once the view is gone.
        if (reportDatesCall != null) {
            reportDatesCall.cancel();
            reportDatesCall = null;
        }
        if (customReportDatesCall != null) {
            customReportDatesCall.cancel();
            customReportDatesCall = null;

        }
        if (finalizedDatesCall != null) {
            finalizedDatesCall.cancel();
            finalizedDatesCall = null;

        }
        // Dismisses any snackbar still shown through SnackbarUtil.
        SnackbarUtil.dismissSnackbar();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.pickDate) {

            // Opens the picker on selectedDate, bounded by startDate and today. Once
            // finalizedDates has loaded, only those days can be picked.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setMinDate(startDate);
            datePickerDialog.setMaxDate(today);
            if (finalizedDates != null) {
                datePickerDialog.setSelectableDays(finalizedDates);
            }

            datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onStart, so the receiver reacts only from onStart until
        // the next onPause.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dailyReportReceiver);
        AppConfig.isChannelBookShown = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.isChannelBookShown = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // LocalBroadcastManager delivers only broadcasts sent within this app's process to
        // dailyReportReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dailyReportReceiver, new IntentFilter("com.bridarix.app.DailyReport"));
    }

    /**
     * Stores the report under the key that onCreate reads.
     */
    public static Fragment newInstance(CustomReport report) {
        Fragment frag = new ChannelBookMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("CustomReportID", report);
        frag.setArguments(args);
        return frag;
    }


    /**
     * Pages run from 0 to todayIndex, and each page is given its offset from today, so the last
     * page has offset 0.
     */
    public class ReportPagerAdapter extends FragmentStatePagerAdapter {
        CustomReport report;
        Activity activity;

        ReportPagerAdapter(FragmentManager fm, Activity activity, CustomReport report) {

            super(fm);
            this.activity = activity;
            this.report = report;
        }

        @Override
        public int getCount() {
            // One page per step, from startDate through today inclusive.
            return todayIndex + 1;
        }

        @Override
        public Fragment getItem(int position) {
            // Example: with todayIndex 40, position 37 yields offset -3, meaning three days or
            // periods before today.
            return ChannelBookPagerFragment.newInstance(position - todayIndex, report);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (report != null) {
                // From here on, position is the offset from today, which is zero or negative.
                position = (position - todayIndex);
                // Periods -111 and 1 both get day titles. With an Arabic locale, while
                // App.language names English in either spelling, the day title is localized and
                // formatted instead.
                if (report.getPeriod() == -111L) {
                    if(LocaleUtils.getLanguage(activity).equals("ar")) {
                        if(App.language.equals("الإنجليزية") || App.language.equals("English")){
                            return LocaleUtils.formatTitle(LocaleUtils.localizeDate(DateFormatter.getDayTitle(position)));
                        }
                    }
                    return DateFormatter.getDayTitle(position);
                } else if (report.getPeriod() == 7) {
                    return DateFormatter.getWeekTitle(position);
                } else if (report.getPeriod() >= 30) {
                    return DateFormatter.getMonthTitle(position);
                } else if (report.getPeriod() == 1) {
                    if(LocaleUtils.getLanguage(activity).equals("ar")) {
                        if(App.language.equals("الإنجليزية") || App.language.equals("English")){
                            return LocaleUtils.formatTitle(LocaleUtils.localizeDate(DateFormatter.getDayTitle(position)));
                        }
                    }
                    return DateFormatter.getDayTitle(position);
                }

            }
            return "Report";

        }

        // Saved pager state is intentionally not restored
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Builds the picked day at midnight. A day after today or before startDate leaves the
        // pager where it is.
        Calendar c = new GregorianCalendar();
        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        if (DateFormatter.isOnOrAfter(today, c)) {
            if (DateFormatter.isOnOrAfter(c, startDate)) {
                // Counts back whole periods from the today page, as onCreate counts todayIndex.
                // Example: with todayIndex 40, a date three days ago selects page 37 of a daily
                // report.
                int index = todayIndex - (reportPeriod == ReportPeriod.DAILY_REPORT ? DateFormatter.daysBetween(c.getTime(), today.getTime())
                        : DateFormatter.periodsBetween(c.getTime(), today.getTime(), report.getPeriod()));
                mViewPager.setCurrentItem(index, true);
            }
        }

    }

    /**
     * Fetches the dates that have this custom report for the selected student and adds them to
     * finalizedDateList. With no selected student it makes no request; instead it restarts at
     * SplashActivity and closes the activity stack through finishAffinity.
     */
    private void loadCustomReportDates(long id) {
        if (AppConfig.selectedStudent == null) {
            startActivity(new Intent(getActivity(), SplashActivity.class));
            getActivity().finishAffinity();
            return;
        }
        customReportDatesCall = App.getApiService().getCustomReportDates((AppConfig.selectedStudent.getId()), id, AppConfig.accessToken);
        customReportDatesCall.enqueue(new Callback<List<Long>>() {
            @Override
            public void onResponse(Call<List<Long>> call, Response<List<Long>> response) {

                // Unsuccessful or empty responses are ignored without logging, and finalizedDates
                // stays as it was.
                if (response.isSuccessful()) {

                    List<Long> customReportsDates = response.body();

                    if (customReportsDates != null && customReportsDates.size() > 0) {
                        for (Long l : customReportsDates) {
                            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                            c.setTimeInMillis(l);
                            finalizedDateList.add(c);
                        }
                        finalizedDates = finalizedDateList.toArray(new Calendar[finalizedDateList.size()]);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Long>> call, Throwable t) {
                // Failures are only logged, including the callback Retrofit makes when
                // onDestroyView cancels the call.
                AppLogger.error(t);
            }
        });
    }
}
