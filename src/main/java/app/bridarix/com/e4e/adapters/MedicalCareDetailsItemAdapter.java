/*
 * Lists Medication items as cards showing the medicine name, the dosage and the part of the
 * creation date before the first space. Tapping a card builds a
 * MedicalCareMedicationDetailsFragment, with fixed flags and the medication as arguments. It swaps
 * that fragment into the activity's container and adds the change to the back stack, so Back
 * returns to the list.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.fragments.MedicalCareMedicationDetailsFragment;
import app.bridarix.com.e4e.models.medicalCare.Medication;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.util.ArrayList;

public class MedicalCareDetailsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Only the reference is final; the list contents can still change, and every element must be a
     * Medication.
     */
    private final ArrayList<Parcelable> items;

    public MedicalCareDetailsItemAdapter(Activity activity, ArrayList<Parcelable> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        DataViewHolder holder = (DataViewHolder) viewHolder;
        final Medication medication = (Medication) items.get(position);

        holder.title.setText(medication.getMedicine().getName());
        // Unlike the medical-care list, the dosage type keeps its case here, so 2 and "Tablet"
        // give "2 Tablet".
        String info = medication.getDosageNumber() + " " + medication.getDosageType().getType();
        holder.info.setText(info);
        holder.date.setText(medication.getCreationDate().split(" ")[0]);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Fragment fragment = new MedicalCareMedicationDetailsFragment();
                Bundle bundle = new Bundle();
                // These flags are the same for every card: not from the more screen, marked as
                // created by web and not by mobile.
                bundle.putBoolean("fromMedicalCareMoreFragment", false);
                bundle.putBoolean("created_by_web",true);
                bundle.putBoolean("created_by_mob",false);
                bundle.putSerializable("medication", medication);

                fragment.setArguments(bundle);
                FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                // The host activity must be an AppCompatActivity with a container.
                transaction.replace(R.id.container, fragment);
                // Adding to the back stack with no name lets Back undo this replace and restore
                // the list.
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only one view type exists, so viewType is ignored and every row is a card.
        return new DataViewHolder(inflater.inflate(com.bridarix.wonderland.R.layout.medical_care_details_card_item, parent, false));

    }


    static class DataViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;

        TextView title;

        TextView info;

        TextView date;

        DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
