/*
 * Builds the record's page by hand. It reads a checkup or an incident from the arguments according
 * to view_id, then appends inflated question rows to main: first a heading row of title and date,
 * then one row per answer. An answer with images also gets a ViewPager of its images, followed by
 * a description row that follows the selected page. Without a usable record, a single row says
 * there is nothing here.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.QuestionPagerAdapter;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.ImageWithDescriptionQuestion;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.QuestionAnswer;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;

import java.util.List;

/**
 * The checkup or the incident page of a web-created record ("view_id" "checkup_report" or "incident"): its title
 * and date, then each question the school answered, with its answer text and its images (paged, each page's
 * description shown under them).
 */
public class MedicalCareCheckupIncidentDetailsFragment extends Fragment {

    /**
     * The container that rows and pagers are appended to, in the order they are built.
     */
    LinearLayout main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_medical_care_checkup_incident_details, container, false);
        ButterKnife.bind(this, rootView);

        String title = null, date = null;
        List<QuestionAnswer> answers = null;
        // Any view_id other than "checkup_report", a missing one included, is read as an incident.
        if ("checkup_report".equals(getArguments().getString("view_id"))) {
            CheckupReport checkup = (CheckupReport) getArguments().getSerializable("checkup_report");
            if (checkup != null) {
                title = checkup.getTitle();
                date = checkup.getCheckupDate();
                answers = checkup.getCheckupQuestionAnswerList();
            }
        } else {
            Incident incident = (Incident) getArguments().getSerializable("incident");
            if (incident != null) {
                title = incident.getTitle();
                date = incident.getIncidentDate();
                answers = incident.getIncidentQuestionAnswerList();
            }
        }
        // A missing record leaves title null, and a record whose title is null is treated the same
        // way.
        if (title == null) {
            addItem(inflater, getString(R.string.empty_state_nothing_here), null);
            return rootView;
        }
        addItem(inflater, title, date);
        // A null answer list leaves only the heading row.
        for (int i = 0; answers != null && i < answers.size(); i++) {
            QuestionAnswer answer = answers.get(i);
            addItem(inflater, answer.getQuestion(), answer.getAnswer());
            final List<ImageWithDescriptionQuestion> images = answer.getImages();
            if (images != null && !images.isEmpty()) {
                ViewPager pager = new ViewPager(getContext());
                // A generated id keeps the saved state of each of several pagers on the page
                // separate.
                pager.setId(View.generateViewId());
                // The pager is full width with a fixed height, since a ViewPager does not size
                // itself to its pages.
                pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.medical_care_image_height)));
                pager.setAdapter(new QuestionPagerAdapter(getActivity(), images));
                main.addView(pager);
                // The description row sits right under the pager and starts with the first image's
                // text. With three images, that one row shows the description of page 0, 1 or 2,
                // whichever is selected.
                final TextView description = addItem(inflater, null, images.get(0).description);
                pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        description.setText(images.get(position).description);
                    }
                });
            }
        }
        return rootView;
    }

    /** Adds a question (or heading) and its answer, each left out when null; answers the answer's view. */
    private TextView addItem(LayoutInflater inflater, String question, String answer) {
        // The row is inflated against main only for its layout params; addView attaches it below.
        View item = inflater.inflate(R.layout.medical_care_question_item, main, false);
        TextView questionView = item.findViewById(R.id.question), answerView = item.findViewById(R.id.answer);
        questionView.setText(question);
        // A null text hides its view, so the heading can go without a date and the description row
        // without a question.
        questionView.setVisibility(question == null ? View.GONE : View.VISIBLE);
        answerView.setText(answer);
        answerView.setVisibility(answer == null ? View.GONE : View.VISIBLE);
        main.addView(item);
        // Returned so the caller can keep changing the answer text, as the pager's description row
        // does on each page change.
        return answerView;
    }
}
