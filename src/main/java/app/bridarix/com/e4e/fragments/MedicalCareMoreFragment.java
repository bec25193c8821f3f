/*
 * Shows one kind of medical-care history in a RecyclerView, chosen by the "view_id" argument: 1
 * reads the "medication_more" list, 2 reads "incident_more" and 3 reads "checkup_report_more". The
 * chosen list goes to a MedicalCareHistoryItemAdapter together with the whole argument bundle and
 * this fragment as its TaskCallback, so the adapter can call showLoading and hideLoading to toggle
 * the overlay. onCreateView binds the views, installs the toolbar as the action bar with a
 * language-specific back arrow, then fills and animates the list, and the toolbar's home item goes
 * back through the activity.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.MedicalCareHistoryItemAdapter;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.util.ArrayList;

public class MedicalCareMoreFragment extends Fragment implements TaskCallback {

    /**
     * Filled by ButterKnife.bind and then assigned again from findViewById in onCreateView; both
     * look up R.id.history_list.
     */
    RecyclerView history_list;

    /**
     * Loading overlay, made visible by showLoading and gone by hideLoading.
     */
    FrameLayout loadingFrameLayout;

    /**
     * Content container passed to PrefsUtils.disableViews in showLoading and to
     * PrefsUtils.enableViews in hideLoading.
     */
    FrameLayout frameLayout;

    /**
     * Lists taken from the argument bundle; only the one matching view_id is filled and the other
     * two stay null.
     */
    private ArrayList<Parcelable> medicationList, incidentList, checkupReportList;

    public MedicalCareMoreFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * hideLoading hides the loading overlay and re-enables the content at the end of a
     * task.
     */
    @Override
    public void hideLoading() {
        loadingFrameLayout.setVisibility(View.GONE);
        PrefsUtils.enableViews(frameLayout);
    }

    /**
     * showLoading shows the loading overlay and disables the content; it runs before a request
     * begins.
     */
    @Override
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
        PrefsUtils.disableViews(frameLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Kept only for view_id 2 and 3; the medication adapter for view_id 1 is set on the list
     * without being stored in a field.
     */
    private MedicalCareHistoryItemAdapter incidentAdapter;
    private MedicalCareHistoryItemAdapter checkupReportAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_medical_care_history_list, container, false);

        // Binding must come before the toolbar and list work, because it fills history_list,
        // loadingFrameLayout and frameLayout, which showLoading and hideLoading rely on.
        ButterKnife.bind(this, view);

        // The casts assume the host is an AppCompatActivity, and setSupportActionBar must run
        // before getSupportActionBar returns the bar built from this toolbar.
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Picks the Arabic back arrow for "ar" and the English one for "en"; for any other
        // language code the action bar keeps its default up indicator.
        if (LocaleUtils.getLanguage(getActivity()).equals("ar")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
        } else if (LocaleUtils.getLanguage(getActivity()).equals("en")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
        }

        final Bundle bundle = getArguments();

        Context context = view.getContext();

        // The title is set only when the arguments carry a non-null view_title; otherwise the
        // action bar keeps the title it already has.
        if (bundle != null && bundle.getString("view_title") != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(bundle.getString("view_title"));

        history_list = view.findViewById(R.id.history_list);
        history_list.setLayoutManager(new LinearLayoutManager(context));

        if (bundle != null) {
            // Bundle.getInt returns 0 when view_id is absent, so none of the cases match and no
            // adapter is set.
            switch (bundle.getInt("view_id")) {
                case 1:
                    medicationList = bundle.getParcelableArrayList("medication_more");
                    history_list.setAdapter(new MedicalCareHistoryItemAdapter(getActivity(),medicationList, bundle, this));
                    break;
                case 2:
                    incidentList = bundle.getParcelableArrayList("incident_more");
                    incidentAdapter = new MedicalCareHistoryItemAdapter(getActivity(), incidentList, bundle, this);
                    history_list.setAdapter(incidentAdapter);
                    break;
                case 3:
                    checkupReportList = bundle.getParcelableArrayList("checkup_report_more");
                    checkupReportAdapter = new MedicalCareHistoryItemAdapter(getActivity(), checkupReportList, bundle, this);
                    history_list.setAdapter(checkupReportAdapter);
                    break;
            }
        }

        // The fall-down animation is attached after the adapter, so scheduleLayoutAnimation below
        // plays it over the next layout of the filled rows.
        history_list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down));

        history_list.getAdapter().notifyDataSetChanged();
        history_list.scheduleLayoutAnimation();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is the up arrow enabled in onCreateView and acts like the back key; the call still
        // falls through to super, which decides the return value.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
