/*
 * Feeds an autocomplete dropdown from a pool of suggestions, showing only those whose value starts
 * with the typed text, ignoring case. allSuggestions holds the full pool and suggestions holds the
 * visible subset. getCount, getItem and getView read the subset rather than the base
 * ArrayAdapter's own list. The filter builds matches from the pool in performFiltering and copies
 * them into the subset in publishResults. setSuggestions replaces both lists together.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;

import java.util.ArrayList;

public class AutoCompleteSuggestionAdapter extends ArrayAdapter<AutoCompleteSuggestion> {

    /**
     * Full pool that filtering searches; only setSuggestions changes its contents.
     */
    private final ArrayList<AutoCompleteSuggestion> allSuggestions;
    /**
     * Visible subset indexed by getCount, getItem and getView; publishResults and setSuggestions
     * rewrite it in place.
     */
    private final ArrayList<AutoCompleteSuggestion> suggestions;
    private final int layoutResId;
    private final Context context;

    public AutoCompleteSuggestionAdapter(Context context, int viewResourceId, ArrayList<AutoCompleteSuggestion> items) {
        super(context, viewResourceId, items);
        this.context = context;
        layoutResId = viewResourceId;
        // Both lists are new copies, so later changes to items, or to the superclass's list, do
        // not reach them.
        suggestions = new ArrayList<>(items);
        allSuggestions = new ArrayList<>(items);

    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public AutoCompleteSuggestion getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current subset, so the same suggestion gets a different id
        // after the filter changes.
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<AutoCompleteSuggestion> matches = new ArrayList<>();
                // A null constraint leaves count at 0 and values null, which publishResults treats
                // as a request to show the whole pool.
                if (constraint != null) {
                    for (AutoCompleteSuggestion suggestion : allSuggestions) {
                        // Example: typing "ca" matches "Cairo" and "cafe" but not "Alcatraz",
                        // since only the start of the value is compared.
                        if (suggestion.getValue().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            matches.add(suggestion);
                        }
                    }
                    filterResults.values = matches;
                    filterResults.count = matches.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Cleared first, so a non-null constraint with no matches leaves the list empty,
                // and neither notify call is made.
                suggestions.clear();
                if (results != null && results.count > 0) {
                    ArrayList<?> rawResults = (ArrayList<?>) results.values;
                    for (Object object : rawResults) {
                        if (object instanceof AutoCompleteSuggestion) {
                            suggestions.add((AutoCompleteSuggestion) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    suggestions.addAll(allSuggestions);
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public String convertResultToString(Object resultValue) {
                // The string returned here is what the text field receives when the user picks a
                // row.
                return ((AutoCompleteSuggestion) resultValue).getValue();
            }
        };
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A null convertView is inflated through the context cast to Activity. If that cast
            // fails, the exception is caught and null is returned.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResId, parent, false);
            }
            AutoCompleteSuggestion suggestion = getItem(position);
            // The inflated layout's root must itself be a TextView for this cast to succeed.
            TextView textView = (TextView) convertView;
            textView.setText(suggestion.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
    /**
     * No notify call is made here, so the dropdown shows the new list only after the next filter
     * pass or data-set notification.
     */
    public void setSuggestions(ArrayList<AutoCompleteSuggestion> suggestions) {
        if (this.suggestions != null) {
            this.suggestions.clear();
            this.suggestions.addAll(suggestions);
        }
        if (this.allSuggestions != null) {
            this.allSuggestions.clear();
            this.allSuggestions.addAll(suggestions);
        }
    }
}
