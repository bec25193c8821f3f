/*
 * Shows one day's food menu in a vertical RecyclerView built by FoodMenuAdapter. The menu arrives
 * through the second constructor, which also stores it as Gson JSON under "menuDays"; when the
 * system recreates the fragment through the empty constructor the field is null, and onCreateView
 * restores it from that JSON before building the adapter.
 */
package app.bridarix.com.e4e.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.FoodMenuAdapter;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;

import com.bridarix.wonderland.R;
import com.google.gson.Gson;

/**
 * Data comes in through the constructor and is kept in the arguments too, so the system can
 * recreate this fragment with its day.
 */
@SuppressLint("ValidFragment")
public class FoodMenuFragment extends Fragment {
    FoodMenuDaysList menuDays;

    /**
     * Used by the system on recreation; it relies on the arguments saved by the other constructor.
     */
    public FoodMenuFragment() {
        // Required empty public constructor
    }

    public FoodMenuFragment(FoodMenuDaysList menuDays) {
        this.menuDays = menuDays;
        Bundle args = new Bundle();
        args.putString("menuDays", new Gson().toJson(menuDays));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_food_menu_pager, container, false);
        if (menuDays == null) {
            // Runs only after recreation, since a directly constructed instance already holds the
            // menu.
            menuDays = new Gson().fromJson(getArguments().getString("menuDays"), FoodMenuDaysList.class);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.food_menu_pager);
        // A fixed size lets RecyclerView skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        FoodMenuAdapter foodMenuAdapter = new FoodMenuAdapter(menuDays,getActivity());
        recyclerView.setAdapter(foodMenuAdapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
