/*
 * Binds a card view holder's title text view and list view to the card_title and recyclerView
 * children of the given view. ButterKnife's required lookup throws when either view is missing or
 * has the wrong type.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.TextView;

import app.bridarix.com.e4e.view.MaxSizedRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class MedicalCareMainFragment$CardViewHolder_ViewBinding implements Unbinder {
    public MedicalCareMainFragment$CardViewHolder_ViewBinding(MedicalCareMainFragment.CardViewHolder target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MaxSizedRecyclerView.class);
    }

  /**
   * Does nothing, so the holder keeps its bound views after unbind.
   */
  @Override
  public void unbind() {
  }
}
