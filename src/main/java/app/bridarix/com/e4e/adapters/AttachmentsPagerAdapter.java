/*
 * Turns a list of notification attachments into swipeable pages, building one AttachmentFragment
 * per list entry when the pager asks for it. The page count follows the list size at call time.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.AttachmentFragment;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;

import java.util.List;

public class AttachmentsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    List<NotificationsAttachmentsList>attachments;
    Activity activity;

    public AttachmentsPagerAdapter(FragmentManager fm, List<NotificationsAttachmentsList> notificationsAttachmentsList, Activity activity) {
        super(fm);
        attachments=notificationsAttachmentsList;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to the default, which reports every page as unchanged, so after
        // notifyDataSetChanged the pages already built stay in place.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the activity and the whole list as well as its own attachment.
        return new AttachmentFragment(attachments.get(position),activity,attachments);
    }


}
