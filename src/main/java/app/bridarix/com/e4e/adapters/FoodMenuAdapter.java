/*
 * Lists one day's meals in a RecyclerView, where each card shows a meal title, its description and
 * an image loaded by Picasso. Both the item count and each bind read the day's meal list from the
 * FoodMenuDaysList given at construction. That list therefore alone decides what is shown.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuMealsList;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.view.AspectRatioImageView;

import com.bridarix.wonderland.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.FoodMenuViewHolder> {

    private FoodMenuDaysList foodMenuDays;
    private Activity activity;

    public FoodMenuAdapter(FoodMenuDaysList foodMenuDaysList, Activity activity) {
        this.foodMenuDays = foodMenuDaysList;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final FoodMenuViewHolder holder, int position) {

        final FoodMenuMealsList foodMenuMealsList = foodMenuDays.getFoodMenuMealsList().get(position);

        holder.descriptionText.setText(foodMenuMealsList.getMealDescription());
        // Known meal names map to localized titles, and both BreakFast and Breakfast give the
        // breakfast string. A name matching none of the cases, such as Dinner, is shown exactly as
        // it arrives.
        if (foodMenuMealsList.getMealName().equals("BreakFast") || foodMenuMealsList.getMealName().equals("Breakfast")) {
            holder.titleText.setText(activity.getResources().getString(R.string.breakfast));
        } else if (foodMenuMealsList.getMealName().equals("Lunch")) {
            holder.titleText.setText(activity.getResources().getString(R.string.lunch));
        } else if (foodMenuMealsList.getMealName().equals("Snack")) {
            holder.titleText.setText(activity.getResources().getString(R.string.snack));
        } else {
            holder.titleText.setText(foodMenuMealsList.getMealName());
        }

        // A blank image path loads nothing and clears the image a recycled holder still shows.
        if (!StringUtils.isBlank(foodMenuMealsList.getMealImage())) {
            // The same loading drawable serves as the placeholder while fetching and as the image
            // when the load fails.
            RequestCreator requestCreator = Picasso.get().load(foodMenuMealsList.getMealImage()); //load image
            requestCreator.placeholder(R.drawable.loading_page);
            requestCreator.error(R.drawable.loading_page);
            // The callback adds no behaviour, since onSuccess is empty; the image shows as soon as
            // it loads.
            requestCreator.into(holder.mealImageView, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                }

            });
        } else {
            // Cancelling first stops a load still pending from the view's previous item from
            // landing after the image is cleared.
            Picasso.get().cancelRequest(holder.mealImageView);
            holder.mealImageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Count and bind read the same list, so positions map one to one onto meals.
        return foodMenuDays.getFoodMenuMealsList().size();
    }

    @Override
    public FoodMenuAdapter.FoodMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because the RecyclerView attaches the card itself.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_images_foodmenu, parent, false);

        return new FoodMenuViewHolder(root);
    }

    /**
     * Caches the views that one meal card binds into, found once when the card is created.
     */
    public static class FoodMenuViewHolder extends RecyclerView.ViewHolder {

        AspectRatioImageView mealImageView;
        TextView descriptionText, titleText;

        public FoodMenuViewHolder(View itemView) {
            super(itemView);
            mealImageView = itemView.findViewById(R.id.ivMeal);
            RelativeLayout relativeLayout;
            relativeLayout = itemView.findViewById(R.id.descriptionRL);
            descriptionText = itemView.findViewById(R.id.DescriptionTV);
            titleText = itemView.findViewById(R.id.titleTV);
            CardView cardView = itemView.findViewById(R.id.card_view);

        }
    }

}
