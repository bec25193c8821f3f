/*
 * Wires the four views of one contact row onto a ContactUsFragmentRecyclerView.ViewHolder: the
 * constructor looks up each id in the row view and stores it, cast to its type, in the holder's
 * field of the same name.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class ContactUsFragmentRecyclerView$ViewHolder_ViewBinding implements Unbinder {
  public ContactUsFragmentRecyclerView$ViewHolder_ViewBinding(
      ContactUsFragmentRecyclerView.ViewHolder target, View source) {
    // Each lookup is required, so a row layout missing any of these ids, or holding a view of
    // another type there, fails when the holder is built.
    target.ivContactUsIcon = Utils.findRequiredViewAsType(source, R.id.ivContactUsIcon, "field 'ivContactUsIcon'", ImageView.class);
    target.tvContactUsTitle = Utils.findRequiredViewAsType(source, R.id.tvContactUsTitle, "field 'tvContactUsTitle'", TextView.class);
    target.tvContactUsContent = Utils.findRequiredViewAsType(source, R.id.tvContactUsContent, "field 'tvContactUsContent'", TextView.class);
    target.MainLayout = Utils.findRequiredViewAsType(source, R.id.MainLayout, "field 'MainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
