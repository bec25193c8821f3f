/*
 * Lists medical records of one kind, chosen once from view_id in the arguments: 1 for medications,
 * 2 for incidents, 3 for checkup reports. Items are stored as Parcelables and cast to the type
 * matching that kind on each bind, so the list must hold only that type. Tapping a card calls
 * openRecord on the hosting activity with the record id, the kind number and the callback. That
 * activity must implement MedicalCareListener.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.interfaces.MedicalCareListener;
import app.bridarix.com.e4e.interfaces.TaskCallback;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.Medication;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.util.ArrayList;

public class MedicalCareHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each adapter keeps its own view_id, so adapters for different record types bind their rows
     * independently.
     */
    private final int viewId;
    /**
     * Typed as Parcelable so one adapter class can hold any of the three record types.
     */
    private final ArrayList<Parcelable> items;
    private Activity activity;
    private TaskCallback listener;
    /**
     * Kept to be passed back through openRecord for medication rows.
     */
    private Bundle arguments;
    public MedicalCareHistoryItemAdapter(Activity activity, ArrayList<Parcelable> list, Bundle arguments,
                                         TaskCallback listener) {
        items = list;
        // getInt returns 0 when the key is missing; then no case matches and rows keep their
        // layout defaults.
        viewId = arguments.getInt("view_id");
        this.arguments = arguments;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // This cast succeeds because onCreateViewHolder only ever returns DataViewHolder.
        DataViewHolder holder = (DataViewHolder) rawHolder;
        switch (viewId) {
            case 1:
                Medication medication = (Medication) items.get(position);
                holder.title.setText(medication.getMedicine().getName());
                // Example: a dosage number of 2 and a type of "Tablet" give "2 Tablet".
                String info = medication.getDosageNumber() + " " + medication.getDosageType().getType();

                holder.info.setText(info);
                // Keeps only the text before the first space, so a value holding a date and then a
                // time shows just the date; a value with no space is shown whole.
                holder.date.setText(medication.getCreationDate().split(" ")[0]);
                // mutate gives this row its own drawable state instead of sharing it with other
                // drawables loaded from the same resource.
                Drawable medicineImage = holder.itemView.getResources().getDrawable(R.drawable.pill).mutate();
                holder.icon.setImageDrawable(medicineImage);
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast happens at click time, so a host activity that does not
                        // implement MedicalCareListener throws ClassCastException only when a card
                        // is tapped.
                        MedicalCareListener medicalCareListener = (MedicalCareListener) activity;
                        // The kind number matches viewId 1, and the record id is narrowed with
                        // intValue.
                        medicalCareListener.openRecord(medication.getMedicalRecordId().intValue(),
                                1,
                                listener,
                                arguments);
                    }
                });
                break;
            case 2:
                Incident incident = (Incident) items.get(position);
                holder.title.setText(incident.getTitle());
                Drawable incidentImage = holder.itemView.getResources().getDrawable(R.drawable.doctors_bag).mutate();
                // The info line is hidden and never made visible again. That stays consistent
                // because every row of one adapter shares the same viewId.
                holder.info.setVisibility(View.GONE);
                holder.icon.setImageDrawable(incidentImage);
                holder.date.setText(incident.getIncidentDate().split(" ")[0]);

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MedicalCareListener medicalCareListener = (MedicalCareListener) activity;
                        // Incident and checkup rows call the three-argument openRecord, without
                        // the arguments bundle.
                        medicalCareListener.openRecord(incident.getMedicalRecordId().intValue(),
                                2,
                                listener);
                    }
                });
                break;
            case 3:
                CheckupReport checkupReport = (CheckupReport) items.get(position);
                holder.title.setText(checkupReport.getTitle());
                Drawable checkupImage =  holder.itemView.getResources().getDrawable(R.drawable.stethoscope_white).mutate();
                holder.info.setVisibility(View.GONE);
                holder.icon.setImageDrawable(checkupImage);
                holder.date.setText(checkupReport.getCheckupDate().split(" ")[0]);

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MedicalCareListener medicalCareListener = (MedicalCareListener) activity;
                        medicalCareListener.openRecord(checkupReport.getMedicalRecordId().intValue(),
                                3,
                                listener);
                    }
                });

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored; all three kinds share one row layout.
        return new MedicalCareHistoryItemAdapter.DataViewHolder(inflater.inflate(R.layout.medical_care_history_card_item, parent, false));
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView icon;
        TextView title;
        TextView info;
        TextView date;

        DataViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields through the generated DataViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
