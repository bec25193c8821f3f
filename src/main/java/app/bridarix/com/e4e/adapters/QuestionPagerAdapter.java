/*
 * Pages through a list of image-with-description questions, one ImageWithDescriptionFragment per
 * question, using the activity's own support fragment manager.
 */
package app.bridarix.com.e4e.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bridarix.com.e4e.fragments.ImageWithDescriptionFragment;
import app.bridarix.com.e4e.models.medicalCare.ImageWithDescriptionQuestion;

import java.util.List;

public class QuestionPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private FragmentActivity activity;
    private List<ImageWithDescriptionQuestion> questions;

    public QuestionPagerAdapter(FragmentActivity activity, List<ImageWithDescriptionQuestion> questions) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the activity, the whole question list and its own index, rather than only
        // its question.
        return new ImageWithDescriptionFragment(activity, questions, position);
    }
}
