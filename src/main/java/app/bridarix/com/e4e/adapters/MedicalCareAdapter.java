/*
 * Shows one section of medical-care data in a RecyclerView, choosing among three row kinds: a
 * shimmer placeholder while loading, data rows once loaded, and a single empty-state row when the
 * list is empty. The section number set at construction decides how each Parcelable is cast and
 * shown (1 needed medications, 2 incidents, 3 checkup reports) and which empty message appears.
 * Callers flip setLoading and swap lists with setItems, then must notify the adapter themselves,
 * since neither setter does. Tapping a data row asks the shared MedicalRecordLoader to load that
 * record, passing the activity and TaskCallback.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.NeededMedication;
import app.bridarix.com.e4e.service.MedicalRecordLoader;
import app.bridarix.com.e4e.utils.PrefsUtils;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;

public class MedicalCareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts true so the first layout shows placeholders; it decides the row type before the list
     * contents do.
     */
    private boolean loading;
    /**
     * Section code 1, 2 or 3; any other value gives empty rows with no text and data rows with
     * nothing bound.
     */
    private int section;
    /**
     * Mixed-type list; each element must match the class its section casts to, or binding throws
     * ClassCastException.
     */
    private ArrayList<Parcelable> items;
    private MedicalRecordLoader service;
    private Activity activity;
    private TaskCallback listener;

    public MedicalCareAdapter(Activity activity, TaskCallback listener, int section, ArrayList<Parcelable> items) {
        this.loading = true;
        // Takes the shared loader instance once; every row tap goes through it.
        this.service = MedicalRecordLoader.getInstance();

        this.section = section;
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty-state or shimmer row has a slot; with
        // three items it reports three.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Loading wins over emptiness, so every position is a shimmer while loading, whatever the
        // list holds.
        if (loading)
            return 0;

        if (items.size() == 0)
            return 2;

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type rather than a fresh getItemViewType, so each cast
        // matches the layout the holder was created for.
        switch (holder.getItemViewType()) {
            // Starts the animation on the inflated shimmer_layout each time a placeholder row is
            // bound.
            case 0:
                // Start shimmer
                View shimmer = ((ShimmerViewHolder) holder).itemView;
                ((ShimmerLayout)shimmer.findViewById(R.id.shimmer_layout)).startShimmerAnimation();
                break;
            case 2:
                // Show "No items"
                EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;

                if (this.section == 1)
                    emptyHolder.textView.setText(R.string.no_needed_medications);
                else if (this.section == 2)
                    emptyHolder.textView.setText(R.string.no_incidents_today);
                else if (this.section == 3)
                    emptyHolder.textView.setText(R.string.no_checkups_today);

                break;
            case 1:
                // Data
                if (this.section == 1) {
                    DataViewHolder dataHolder = (DataViewHolder) holder;
                    NeededMedication neededMedication = (NeededMedication) items.get(position);
                    // In section 1 each item is a NeededMedication wrapping a Medication and its
                    // schedule.
                    Medication medication = neededMedication.getMedication();

                    // UI
                    dataHolder.linearLayout.getLayoutParams().height = PrefsUtils.dpToPx(activity, 60);
                    // Needed after changing the height in the layout params (60 dp converted to
                    // pixels) so the new height takes effect; incidents and checkups use 50 dp.
                    dataHolder.linearLayout.requestLayout();

                    dataHolder.name.setText(medication.getMedicine().getName());
                    // Joins the dosage number and the lowercased type with a space, so 2 and
                    // "Tablet" give "2 tablet".
                    String details = medication.getDosageNumber() + " " + medication.getDosageType().getType().toLowerCase();
                    dataHolder.details.setText(details);

                    // mutate gives this drawable its own state, so the color filter does not tint
                    // other users of the same pill resource.
                    Drawable pill = dataHolder.itemView.getResources().getDrawable(R.drawable.pill).mutate();
                    pill.setColorFilter(dataHolder.itemView.getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
                    dataHolder.icon.setImageDrawable(pill);

                    // Keeps the first five characters of the schedule time, so "08:30:00" shows as
                    // "08:30"; a string shorter than five characters throws
                    // StringIndexOutOfBoundsException.
                    String time = neededMedication.getMedicationSchedule().getTime().substring(0, 5);
                    dataHolder.date.setText(time);

                    // Taken tag
                    if (neededMedication.getMedicationSchedule().getMedicationNotification() != null
                        && neededMedication.getMedicationSchedule().getMedicationNotification().getTaken()) {
                        // Shown only when a notification exists and reports taken; otherwise the
                        // tag is hidden, which also clears it on a reused row.
                        dataHolder.taken.setVisibility(View.VISIBLE);
                    } else {
                        dataHolder.taken.setVisibility(View.GONE);
                    }

                    dataHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Loads the medication's record with code 1, while the incident and
                            // checkup rows pass 2 and 3; the activity must be an AppCompatActivity
                            // for this cast.
                            service.loadMedicalRecord(
                                    medication.getMedicalRecordId(),
                                    1,
                                    (AppCompatActivity) activity, listener, false, null);
                        }
                    });
                } else if (this.section == 2) {
                    DataViewHolder dataHolder = (DataViewHolder) holder;
                    Incident incident = (Incident) items.get(position);

                    // UI
                    dataHolder.linearLayout.getLayoutParams().height = PrefsUtils.dpToPx(activity, 50);
                    dataHolder.linearLayout.requestLayout();

                    dataHolder.name.setText(incident.getTitle());

                    Drawable bag = dataHolder.itemView.getResources().getDrawable(R.drawable.doctors_bag).mutate();
                    bag.setColorFilter(dataHolder.itemView.getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
                    dataHolder.icon.setImageDrawable(bag);

                    // Shows the part before the first space, so "A B" becomes "A"; with no space
                    // the whole string is kept.
                    String date = incident.getIncidentDate().split(" ")[0];
                    dataHolder.date.setText(date);

                    dataHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            service.loadMedicalRecord(
                                    incident.getMedicalRecordId(),
                                    2,
                                    (AppCompatActivity) activity, listener, false, null);
                        }
                    });
                } else if (this.section == 3) {
                    DataViewHolder dataHolder = (DataViewHolder) holder;
                    CheckupReport checkupReport = (CheckupReport) items.get(position);

                    // UI
                    dataHolder.linearLayout.getLayoutParams().height = PrefsUtils.dpToPx(activity, 50);
                    dataHolder.linearLayout.requestLayout();

                    dataHolder.name.setText(checkupReport.getTitle());

                    Drawable steth = dataHolder.itemView.getResources().getDrawable(R.drawable.stethoscope_white).mutate();
                    steth.setColorFilter(dataHolder.itemView.getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
                    dataHolder.icon.setImageDrawable(steth);

                    String date = checkupReport.getCheckupDate().split(" ")[0];
                    dataHolder.date.setText(date);

                    dataHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            service.loadMedicalRecord(
                                    checkupReport.getMedicalRecordId(),
                                    3,
                                    (AppCompatActivity) activity, listener, false, null);
                        }
                    });
                }

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 gets the loading layout, 1 the data layout, and 2 or any other value the
        // empty-state layout.
        switch (viewType) {
            case 0:
                return new ShimmerViewHolder(inflater.inflate(R.layout.medical_care_list_item_loading, parent, false));
            case 1:
                return new DataViewHolder(inflater.inflate(R.layout.medical_care_list_item, parent, false));
            case 2:
                return new EmptyViewHolder(inflater.inflate(R.layout.medical_care_list_item_empty, parent, false));
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.medical_care_list_item_empty, parent, false));
        }
    }

    /**
     * Only stores the flag; the caller must notify the adapter for rows to switch between shimmer
     * and content.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setItems(ArrayList<Parcelable> arrayList) {
        // Replaces the list reference without notifying; row count and types follow it on the next
        // refresh.
        this.items = arrayList;
    }

    /**
     * Placeholder row with no bound fields; its shimmer view is found by id on each bind.
     */
    static class ShimmerViewHolder extends RecyclerView.ViewHolder {
        public ShimmerViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for all three sections; details and the taken tag are only set for medications.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        TextView name;

        TextView details;

        ImageView icon;

        TextView date;

        ImageView taken;

        /**
         * Private, yet reachable from onCreateViewHolder because the class is nested in the
         * adapter.
         */
        private DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
