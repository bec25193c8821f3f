/*
 * Loads the selected student's food menu from the API and shows it as week-day tabs over a
 * ViewPager. onCreateView binds the views, reads the week-day names and starts loadFoodMenu. The
 * Retrofit callback parses the JSON into a FoodMenu and switches among three view states (loading,
 * menu or no menu) through the show*State helpers. The try-again button, wired by the binding
 * class, calls retry, which checks the network before loading again. onDestroyView cancels any
 * request still running.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.FoodMenuPagerAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.foodmenu.FoodMenu;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.view.SlidingTabLayout;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import logging.core.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodMenuMainFragment extends Fragment {

    //view pager
    private FoodMenuPagerAdapter pagerAdapter;
    /**
     * Tab titles from R.array.week; they must be read before loadFoodMenu because the pager
     * adapter is built with them.
     */
    private CharSequence[] weekDays;
    //food menu
    private FoodMenu foodMenu;
    /**
     * Held so that onDestroyView can cancel it.
     */
    private Call<JsonObject> foodMenuCall;

    ProgressBar foodMenuProgressBar;
    SlidingTabLayout tabs;
    ViewPager pager;
    RelativeLayout noFoodMenuLayout;
    RelativeLayout loadingRL;
    TextView dateTextView;
    RelativeLayout DateRelativLayout;
    TextView noFoodMenuText;
    Button tryAgain;
    public FoodMenuMainFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the student id from AppConfig.selectedStudent and sends it with AppConfig.accessToken.
     */
    private void loadFoodMenu() {
        int studentId;
        if (AppConfig.selectedStudent != null && AppConfig.selectedStudent.getId() != null) {
            studentId = AppConfig.selectedStudent.getId();
        } else {
            // Without a selected student there is no menu to ask for.
            showNoMenuState();
            return;
        }

        foodMenuCall = App.getApiService().getFoodMenu(studentId, AppConfig.accessToken);
        // Runs asynchronously; Retrofit on Android delivers both callbacks on the main thread,
        // where the views are changed.
        foodMenuCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // These two checks only log where the response came from.
                if (response.raw().cacheResponse() != null) {
                    AppLogger.debug("RESPONSE FROM CACHE: loadFoodMenuRetro");
                }
                if (response.raw().networkResponse() != null) {
                    AppLogger.debug("RESPONSE FROM SERVER: loadFoodMenuRetro");
                }
                if (response.isSuccessful()) {
                    AppLogger.info("loadFoodMenuRetro success!");
                    Gson gson = new Gson();
                    JsonObject body = response.body();

                    // Gson maps the JSON body onto FoodMenu; the days list is then read without a
                    // null check.
                    foodMenu = gson.fromJson(body, FoodMenu.class);

                    // At least one day switches to the menu state and builds the pager; zero days
                    // shows the no-menu state.
                    if (foodMenu.getFoodMenuDaysList().size() > 0) {
                        showMenuState();
                        // Built with the week-day titles and a count of 5.
                        pagerAdapter = new FoodMenuPagerAdapter(getChildFragmentManager(), weekDays, 5, foodMenu, getActivity());
                        pager.setAdapter(pagerAdapter);
                        DateRelativLayout.setVisibility(View.VISIBLE);

                        // substring(0, 5) keeps the first five characters of each period string,
                        // so both strings need at least five; the Arabic branch builds the same
                        // range with Arabic words.
                        if(LocaleUtils.getLanguage(getActivity()).equals("ar"))
                        {
                            dateTextView.setText("من "+foodMenu.getPeriodFrom().substring(0, 5)+" إلى "+foodMenu.getPeriodTo().substring(0, 5));

                        }else
                            dateTextView.setText("From " + foodMenu.getPeriodFrom().substring(0, 5)
                                + " To " + foodMenu.getPeriodTo().substring(0, 5));

                        // The tabs get equal widths and the same indicator colour on every page;
                        // setViewPager comes after that setup.
                        tabs.setDistributeEvenly(true);
                        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                            @Override
                            public int getIndicatorColor(int position) {
                                return getResources().getColor(R.color.tabsScrollColor);
                            }
                        });

                        tabs.setViewPager(pager);
                    } else {
                        showNoMenuState();
                    }
                } else {
                    AppLogger.error("ERROR: loadFoodMenuRetro, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                    // The no-menu state is skipped only when the error body's text equals that
                    // exception name; any other error shows it.
                    if (!(response.errorBody().toString().equals("java.util.concurrent.CancellationException"))) {
                        showNoMenuState();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                AppLogger.error("ERROR: loadFoodMenuRetro, error mssg: "
                        + (throwable != null ? throwable.getMessage() : ""));
                // A null throwable, or one whose text equals that exception name, leaves the views
                // as they are; any other failure shows the no-menu state.
                if (throwable != null && !(throwable.toString().equals("java.util.concurrent.CancellationException"))) {
                    showNoMenuState();
                }
            }
        });
    }

    /**
     * Each of the three state helpers sets all four views, so the loading panel, the no-menu panel
     * and the pager with its tabs never show together.
     */
    private void showNoMenuState() {
        loadingRL.setVisibility(View.GONE);
        noFoodMenuLayout.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
        tabs.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        loadingRL.setVisibility(View.VISIBLE);
        noFoodMenuLayout.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        tabs.setVisibility(View.GONE);
    }

    private void showMenuState() {
        loadingRL.setVisibility(View.GONE);
        noFoodMenuLayout.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food_menu_main_layout, container,
                false);

        ButterKnife.bind(this, view); // bind view

        // Read before loadFoodMenu, because the adapter built in the callback uses these titles.
        weekDays = getResources().getStringArray(R.array.week);

        loadFoodMenu();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dismisses any snackbar and cancels a call still running before the base class tears the
        // view down.
        SnackbarUtil.dismissSnackbar();
        if (foodMenuCall != null) {
            foodMenuCall.cancel();
            foodMenuCall = null;
        }
        super.onDestroyView();
    }


    /**
     * Called from the try-again click listener in the binding class. When a network is available
     * it shows the loading state and loads again; otherwise it shows a cannot-connect snackbar and
     * returns to the no-menu state.
     */
    public void retry(Button button)
    {
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {

            showLoadingState();
            loadFoodMenu();
        }
        else
        {
            SnackbarUtil.showOkSnackbar(getActivity().getResources().getString(R.string.cannot_connect),getActivity());
            showNoMenuState();
        }
    }
}
