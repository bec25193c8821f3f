/*
 * Feeds a RecyclerView with one row per Contact, showing its value text, a type title and a tinted
 * icon. onCreateViewHolder inflates a row, and its ViewHolder binds the views and fades the row
 * in. onBindViewHolder then fills the row for a position and attaches tap and long-press handlers.
 * A tap hands the contact to IntentUtils by type: dial, open a URL, open a map or send an email. A
 * long press copies the contact's string to the clipboard through PrefsUtils. The list and Context
 * given to the constructor are kept and read on each bind.
 */
package app.bridarix.com.e4e.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.models.Contact;
import app.bridarix.com.e4e.utils.IntentUtils;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PrefsUtils;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.util.List;

public class ContactUsFragmentRecyclerView extends RecyclerView.Adapter<ContactUsFragmentRecyclerView.ViewHolder> {
    /**
     * Backing list, held by reference; its size is the row count, so changes to it appear only
     * after the adapter is told to refresh.
     */
    private List<Contact> contacts;
    /**
     * Used for the clipboard, intents and the language lookup on each bind and click.
     */
    private Context context;


    public ContactUsFragmentRecyclerView(List<Contact> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Captured as final so the listeners below act on this position's contact, even though
        // they run later.
        final Contact contact = contacts.get(i);

        // Action
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PrefsUtils.copyToClipboard(context, contact.getContactUsString());
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            }
        };

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (contact.getType()) {
                    case MOBILE:
                    case LANDLINE:
                        // Phone types dial the displayed string, while the social types open a
                        // separate URL and WEBSITE opens the displayed string itself.
                        IntentUtils.dial(context, contact.getContactUsString());
                        break;
                    case FACEBOOK:
                        IntentUtils.openUrl(context, contact.getUrl());
                        break;
                    case INSTAGRAM:
                        IntentUtils.openUrl(context, contact.getUrl());
                        break;
                    case YOUTUBE:
                        IntentUtils.openUrl(context, contact.getUrl());
                        break;
                    case WEBSITE:
                        IntentUtils.openUrl(context, contact.getContactUsString());
                        break;
                    case ADDRESS:
                        // The branch number picks one of five fixed coordinate pairs in AppConfig,
                        // passed longitude first; any other number leaves the tap with no effect.
                        if(contact.getBranchNumber() == 1){
                            IntentUtils.openMap(context,AppConfig.longitude1, AppConfig.latitude1);
                        }
                        else if(contact.getBranchNumber() == 2){
                            IntentUtils.openMap(context,AppConfig.longitude2, AppConfig.latitude2);
                        }
                        else if(contact.getBranchNumber() == 3){
                            IntentUtils.openMap(context,AppConfig.longitude3, AppConfig.latitude3);
                        }
                        else if(contact.getBranchNumber() == 4){
                            IntentUtils.openMap(context,AppConfig.longitude4, AppConfig.latitude4);
                        }
                        else if(contact.getBranchNumber() == 5){
                            IntentUtils.openMap(context,AppConfig.longitude5, AppConfig.latitude5);
                        }

                        break;
                    case EMAIL:
                        IntentUtils.sendEmail(context, contact.getContactUsString());
                        break;
                }
            }
        };


        // UI
        holder.tvContactUsContent.setText(contacts.get(i).getContactUsString());

        // Localized title for the contact type
        String typeName = PrefsUtils.getContactTypeTitle(contacts.get(i).getType().toString());
        // PrefsUtils turns the enum name into a title; "None" clears the title, under "ar" or
        // "German" the English title is mapped to a fixed translation, and other languages show it
        // as returned.
        if (typeName.equals("None"))
            holder.tvContactUsTitle.setText("");
        else if (LocaleUtils.getLanguage(context).equals("ar")) {
            // A title outside the names checked in this branch sets no text here.
            if (typeName.equals("Landline"))
                holder.tvContactUsTitle.setText("\u062e\u0637 \u0623\u0631\u0636\u064a");
            else if (typeName.equals("Mobile"))
                holder.tvContactUsTitle.setText("\u0627\u0644\u062a\u0644\u064a\u0641\u0648\u0646 \u0627\u0644\u0645\u062d\u0645\u0648\u0644");
            else if (typeName.equals("Website"))
                holder.tvContactUsTitle.setText("\u0627\u0644\u0645\u0648\u0642\u0639 \u0627\u0644\u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a");
            else if (typeName.equals("Facebook"))
                holder.tvContactUsTitle.setText("\u0627\u0644\u0641\u064a\u0633\u0628\u0648\u0643");
            else if (typeName.equals("Address"))
                holder.tvContactUsTitle.setText("\u0627\u0644\u0639\u0646\u0648\u0627\u0646 ");
            else if (typeName.equals("Email"))
                holder.tvContactUsTitle.setText("\u0627\u0644\u0628\u0631\u064a\u062f \u0627\u0644\u0625\u0644\u0643\u062a\u0631\u0648\u0646\u064a");
            else if (typeName.equals("Instagram"))
                holder.tvContactUsTitle.setText("\u0625\u064a\u0646\u0633\u062a\u0627\u062c\u0631\u0627\u0645");
        } else if(LocaleUtils.getLanguage(context).equals("German")) {
            if (typeName.equals("Landline"))
                holder.tvContactUsTitle.setText("Handynummer");
            else if (typeName.equals("Mobile"))
                holder.tvContactUsTitle.setText("Handynummer");
            else if (typeName.equals("Website"))
                holder.tvContactUsTitle.setText("Webseite");
            else if (typeName.equals("Facebook"))
                holder.tvContactUsTitle.setText("Facebook-Seite");
            else if (typeName.equals("Address"))
                holder.tvContactUsTitle.setText("Adresse");
            else if (typeName.equals("Email"))
                holder.tvContactUsTitle.setText("E-mail-Adresse");
            else if (typeName.equals("Instagram"))
                holder.tvContactUsTitle.setText("Instagram");
        } else
            holder.tvContactUsTitle.setText(typeName);

        // An image id of 0 skips setImageResource, leaving whatever image the view already holds.
        if (contacts.get(i).getImage() != 0) {
            holder.ivContactUsIcon.setImageResource(contacts.get(i).getImage());
        }

        // Compares the icon id with the platform transparent color id: that case gets a
        // transparent tint, and every other id is tinted with primaryColor, drawn over the image
        // by SRC_ATOP.
        if (contacts.get(i).getImage() == android.R.color.transparent) {
            holder.ivContactUsIcon.setColorFilter(App.getAppContext().getResources().getColor(android.R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.ivContactUsIcon.setColorFilter(App.getAppContext().getResources().getColor(R.color.primaryColor), PorterDuff.Mode.SRC_ATOP);
        }

        // Both listeners are set on every bind, replacing those left from the row's previous
        // contact when the holder is reused.
        holder.MainLayout.setOnClickListener(clickListener);
        holder.MainLayout.setOnLongClickListener(longClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent for its layout params but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_us_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Holds the row's four views; the fields are package-visible so the binding class can assign
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivContactUsIcon;

        TextView tvContactUsTitle;

        TextView tvContactUsContent;

        LinearLayout MainLayout;



        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four fields from the row by id before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
            // Runs once per created holder, not on rebind, so only freshly inflated rows fade in,
            // over one second.
            fadeIn(itemView, 1000);
        }

        private void fadeIn(View view, long duration) {
            // Animates opacity from 0 to 1 for the given duration in milliseconds; the view's own
            // alpha property is not changed.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(duration);
            view.startAnimation(animation);

        }
    }
}
