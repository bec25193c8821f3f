/*
 * Shows one page of a report for the selected student: it fetches the answers for one date, turns
 * each answered question into a card, and can also list and post comments for that date. onCreate
 * derives the report date from the page number and the report's period. onCreateView inflates a
 * layout with or without a comment panel and starts the loads. Each load runs through Retrofit,
 * parses the JSON array with Gson into books (daily) or reports (custom), then renders cards into
 * mainLayout by each question's type title. A report id of -1000 sends every report, comment and
 * send request to the daily endpoints; any other id uses the custom ones. Requests use
 * AppConfig.selectedStudent and AppConfig.accessToken, and onDestroyView cancels the calls still
 * running.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.adapters.ChannelBookCommentAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.models.channelBook.ChannelBook;
import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;
import app.bridarix.com.e4e.models.channelBook.ChannelBookParametersList;
import app.bridarix.com.e4e.models.channelBook.ChannelBookReport;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.utils.DateFormatter;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.StringUtils;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Create instances through newInstance so onCreate finds its arguments. Without arguments,
 * reportDate stays null and customReport stays the empty default, and every request built from
 * them carries those values.
 */
public class ChannelBookPagerFragment extends Fragment {

    /**
     * Decided in onCreateView and read again by both render methods. When false, slidingLayout and
     * swipeRefreshLayout stay null, so new code that touches the comment panel must check this
     * flag first.
     */
    private boolean commentsEnabled;
    TextView noComment;
    ProgressBar commentProgressBar;
    ImageButton send;
    ListView lv;
    EditText commentInput;
    private Context context;
    private Activity activity;
    private ProgressBar progressBar;
    private TextView noResultsTextView, loadingTextView, errorTextView;
    private Button retryButton;
    private LinearLayout mainLayout;
    private LayoutInflater inflater;
    /**
     * Set once in onCreate by DateFormatter. The same string goes into every report request,
     * comment request, comment body and locally built comment model, so all of them refer to the
     * same page date.
     */
    private String reportDate;
    /**
     * True while a report request is running. The retry button reads it so that a second tap
     * cannot start another request while one is in progress.
     */
    private boolean isLoading;
    /**
     * Starts as an empty instance. onCreate replaces it only when the argument holds a report with
     * a non-null id.
     */
    CustomReport customReport = new CustomReport();
    /**
     * Each running call is kept in a field so onDestroyView can cancel it. Every new request
     * overwrites the field, so only the latest call of each kind can be cancelled.
     */
    private Call<JsonArray> dailyReportCall;
    private Call<JsonArray> commentsCall;
    private Call<JsonArray> customReportCall;

    private Call<JsonObject> sendCommentCall;
    /**
     * A non-cancelable dialog shown while a comment is being sent. Both send callbacks dismiss it,
     * on success and on failure alike.
     */
    private Dialog waitingDialog;
    /**
     * Built over the comments list in onCreateView. The loaders and senders change that list in
     * place and then call notifyDataSetChanged.
     */
    private ChannelBookCommentAdapter adapter;
    /**
     * Created fresh on each comment-enabled onCreateView and set to null in onDestroyView. Only
     * the comment branch ever assigns it.
     */
    private List<ChannelBookComment> comments;
    RelativeLayout bodyRL;

    private SwipyRefreshLayout swipeRefreshLayout;
    private View rootView;
    private SlidingUpPanelLayout slidingLayout;
    /**
     * Daily answers parsed by loadDailyReport and read only by renderDailyReports. Loads append to
     * it; each new view replaces it with an empty list.
     */
    private List<ChannelBook> books;

    /**
     * Custom report answers parsed by loadCustomReport and read only by renderReports. Like books,
     * it is recreated empty on each onCreateView.
     */
    private List<ChannelBookReport> reports;

    /**
     * @param pageNumber page position used to compute the report date
     * @param customReport report shown on the page
     * @return instance of this fragment
     */
    public static Fragment newInstance(int pageNumber, CustomReport customReport) {
        Fragment fragment = new ChannelBookPagerFragment();
        Bundle arguments = new Bundle();
        // These keys must match the getInt and getParcelable reads in onCreate, or the page falls
        // back to page 0 and an empty report.
        arguments.putInt("Number", pageNumber);
        arguments.putParcelable("Custom_report",customReport);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The report and page number are read only when arguments exist. Otherwise reportDate
        // remains null.
        if (getArguments() != null) {
            CustomReport temp = getArguments().getParcelable("Custom_report");
            // A report without an id is ignored and the empty default is kept. This avoids id
            // checks later on a report that has no id.
            if (temp != null && temp.getId() != null)
                customReport = temp;
            // getInt gives 0 when the key is absent. A period of 7 selects the weekly date, any
            // period of 30 or more selects the monthly date, and anything else gives the daily
            // date. For example, period 30 with page 2 calls getMonthlyDate(2).
            int itemNumber = getArguments().getInt("Number");

            if (customReport.getPeriod() == 7)/**if the report is weekly*/
                reportDate = DateFormatter.getWeeklyDate(itemNumber);

            else if (customReport.getPeriod() >= 30 ) {
                reportDate = DateFormatter.getMonthlyDate(itemNumber);

            } else
                reportDate = DateFormatter.getDailyDate(itemNumber);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // context and activity both hold the same host activity. They are used later by callbacks,
        // dialogs, snackbars and drawable lookups.
        context = getActivity();
        activity = getActivity();

        // For id -1000 only the global notification flag counts. For any other id only the
        // report's own comments flag counts. Example: id -1000 with notifications off gives false
        // even if the report says comments are active.
        commentsEnabled = (AppConfig.isNotificationsEnabled && customReport.getId() == -1000)
                || (customReport.getId() != -1000 && customReport.getCommentsActive());

        // send, lv, commentInput, noComment, commentProgressBar and bodyRL are only used on this
        // branch. They are expected to be set by the bind call below. Without comments none of
        // them are touched, and slidingLayout and swipeRefreshLayout stay null.
        if(commentsEnabled) {
            // This layout carries the comment panel. ButterKnife then fills the comment fields
            // from it, so those fields are usable only on this branch.
            rootView = inflater.inflate(R.layout.daily_report_fragment_layout_with_comments, container, false);

            ButterKnife.bind(this, rootView);

            // The input is checked after trimming, so text that is only spaces shows a snackbar
            // instead of sending. The untrimmed text is what ends up in the request body.
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentInput != null && !commentInput.getText().toString().trim().equals("")) {
                        sendComment();
                    } else
                        SnackbarUtil.showOkSnackbar("Please type correct comment",activity);
                }
            });

            // Pulling to refresh reloads only the comments. The report cards are not fetched
            // again.
            swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);

            swipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    loadComments();
                }
            });

            // A new empty list is made here because onDestroyView sets the field to null. The
            // adapter is built over this same instance.
            comments = new ArrayList<>();

            adapter = new ChannelBookCommentAdapter(comments, getActivity());

            lv.setAdapter(adapter);

            // The render methods set this panel's collapsed height once the cards are drawn.
            slidingLayout = rootView.findViewById(R.id.sliding_layout);
            // Comments load here, before the report request starts. The two requests are
            // independent and may finish in either order.
            loadComments();
        } else
            rootView = inflater.inflate(R.layout.daily_report_fragment_layout, container, false);

        // Every card that the render methods produce is added to this container.
        mainLayout = rootView.findViewById(R.id.main);
        // This inflater is used by the render methods with a null parent. Each card's root layout
        // attributes are therefore dropped until mainLayout adds the card.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One waiting dialog is built per view and reused by both comment senders.
        waitingDialog = new Dialog(activity);
        waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitingDialog.setContentView(R.layout.dialog_waiting);
        waitingDialog.setCancelable(false);

        progressBar = rootView.findViewById(R.id.progressBar);
        retryButton = rootView.findViewById(R.id.btnRetryloading);
        loadingTextView = rootView.findViewById(R.id.tvLoading);
        errorTextView = rootView.findViewById(R.id.tvErrorLoading);
        // Retry puts the loading state back and repeats the report request. The comment request is
        // not repeated.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a request is running the tap does nothing, so two requests cannot append
                // into the same list at once.
                if(!isLoading) {
                    noResultsTextView.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    loadingTextView.setVisibility(View.VISIBLE);
                    loadReport();
                }
            }
        });
        // The listener above reads this field only when tapped, so assigning it after the listener
        // is attached still works.
        noResultsTextView = rootView.findViewById(R.id.tvNoResults);

        books = new ArrayList<>();

        reports = new ArrayList<>();

        // The first report load starts once all the status views exist, because its callbacks
        // change their visibility.
        loadReport();

        return rootView;
    }
    @Override
    public void onDestroyView() {
        // Each running request is cancelled and its field cleared. Requests that have already
        // finished are simply dropped.
        if(sendCommentCall != null) {
            sendCommentCall.cancel();
            sendCommentCall = null;
        }

        if(commentsCall != null) {
            commentsCall.cancel();
            commentsCall = null;
        }

        if(dailyReportCall != null) {
            dailyReportCall.cancel();
            dailyReportCall = null;
        }
        if(customReportCall != null) {
            customReportCall.cancel();
            customReportCall = null;
        }

        // The list is recreated on the next comment-enabled onCreateView.
        if(comments != null) {
            comments = null;
        }
        // Any snackbar still showing is removed before the view goes away.
        SnackbarUtil.dismissSnackbar();
        super.onDestroyView();
    }
    /**
     * Decides between the food icon set and the other set for portion answers. The question is
     * lowercased and trimmed, then matched exactly against "food" or by substring against the
     * other keywords. For example, " Lunch " becomes "lunch" and returns true, while "Milk"
     * returns false.
     */
    private boolean isFoodCategory(String question) {
        return question.toLowerCase().trim().equals("food")  || question.toLowerCase().trim().contains("breakfast") || question.toLowerCase().trim().contains("snack")
                ||question.toLowerCase().trim().contains("lunch") ||  question.toLowerCase().trim().contains("dessert")
                || question.toLowerCase().trim().contains("extra meal") || question.toLowerCase().trim().contains("dessert or juice")
                || question.toLowerCase().trim().contains("late snack") || question.toLowerCase().trim().contains("الطعام")
                ||question.toLowerCase().trim().contains("meal 1")  || question.toLowerCase().trim().contains("meal 2") || question.toLowerCase().trim().contains("meal 3") ;
    }
    /**
     * Requests the daily answers for reportDate. Success with items fills books and renders them;
     * an empty array, an error response or a failure all show the retry state.
     */
    private void loadDailyReport() {
        isLoading = true;

        // The student id is turned into a string through intValue before it is sent, together with
        // the date and the access token.
        dailyReportCall = App.getApiService().getDailyReportJson(reportDate,
                Integer.toString(AppConfig.selectedStudent.getId().intValue()), AppConfig.accessToken);

        AppLogger.debug("getDailyReportRetro");

        dailyReportCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    // The spinner is hidden as soon as any successful response arrives, whether or
                    // not it holds items.
                    progressBar.setVisibility(View.GONE);

                    JsonArray result = response.body();

                    if (result.size() > 0) {
                        // The status texts and the retry button are hidden only when there are
                        // answers to show.
                        hideLoadingViews();

                        // Each array element becomes one ChannelBook and is appended in server
                        // order. The render method relies on that order when it pairs neighbouring
                        // questions.
                        for (int i = 0; i<result.size(); i++){
                            ChannelBook temp = new Gson().fromJson(result.get(i), ChannelBook.class);
                            books.add(temp);
                        }

                        // Rendering starts only after every element has been parsed, so pairing
                        // can look ahead at the next question.
                        renderDailyReports();

                    } else {
                        // An empty array is treated like an error, so the page offers retry
                        // instead of a blank screen.
                        progressBar.setVisibility(View.GONE);
                        showErrorState();
                    }

                    // Reset only after the list is filled and rendered, so retry stays locked
                    // until then.
                    isLoading = false;

                } else {
                    progressBar.setVisibility(View.GONE);
                    showErrorState();
                    isLoading = false;
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network or parsing failures end in the same retry state as an error response.
                progressBar.setVisibility(View.GONE);
                showErrorState();
                isLoading = false;
            }
        });
    }
    /**
     * Chooses the comment endpoint: id -1000 uses the daily comments, any other id uses the custom
     * ones. Nothing loads while customReport is null.
     */
    private void loadComments() {
        if(customReport != null) {
            if(customReport.getId() != -1000) {
                loadCustomReportComments();
            } else {
                loadDailyReportComments();
            }
        }
    }
    /**
     * Chooses the report endpoint with the same id rule as loadComments, so answers and comments
     * for one page come from the same kind of report.
     */
    private void loadReport() {
        if(customReport != null) {
            if(customReport.getId() != -1000) {
                loadCustomReport(reportDate);
            } else {
                loadDailyReport();
            }
        }
    }
    private void scrollToBottom() {
        // Posting defers the selection until the list has handled the data change that was just
        // signalled.
        lv.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                lv.setSelection(adapter.getCount() - 1);

            }
        });
    }
    /**
     * Posts a comment on a custom report. The dialog blocks input until a response or failure
     * arrives, and on success the comment is added to the list on screen without reloading from
     * the server.
     */
    private void sendCustomReportComment() {
        waitingDialog.show();

        // The body captures the input text now, before the request is queued.
        JsonObject body = buildCustomCommentBody();

        sendCommentCall = App.getApiService().sendCustomReportComment(body,
                AppConfig.accessToken);

        sendCommentCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed first so that neither result path leaves it open.
                waitingDialog.dismiss();

                if (response.isSuccessful()) {
                    // The local model reads commentInput, so it must be built before the input is
                    // cleared two steps later, or the added row would be empty.
                    ChannelBookComment newMessage = buildCommentModel();

                    comments.add(newMessage);

                    commentInput.setText("");

                    adapter.notifyDataSetChanged();

                    lv.smoothScrollByOffset(comments.size() - 1);

                    // The first comment on a page may be this one, so the empty-state area is
                    // hidden and the list shown.
                    bodyRL.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);

                } else {
                    // On an error response the typed text stays in the input, so the user can send
                    // it again.
                    SnackbarUtil.showSnackbarWithAction(getString(R.string.comment_error_mssg),
                            activity,null, null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                waitingDialog.dismiss();
                SnackbarUtil.showSnackbarWithAction(getString(R.string.comment_error_mssg),
                        activity,null, null);
                AppLogger.error(t);
            }
        });
    }
    /**
     * Builds the custom comment request. The student id fills both studentId and senderId, the
     * sender type is the fixed text STUDENT, and reportId carries the custom report id as a
     * string.
     */
    private JsonObject buildCustomCommentBody() {
        JsonObject obj = new JsonObject();

        obj.addProperty("studentId", AppConfig.selectedStudent.getId());

        obj.addProperty("reportDate", reportDate);

        obj.addProperty("senderId", AppConfig.selectedStudent.getId());

        obj.addProperty("senderType", "STUDENT");

        obj.addProperty("comment", commentInput.getText().toString());

        // Only the custom body has reportId. The daily body uses the dailyReportDate key instead.
        obj.addProperty("reportId", customReport.getId().toString());

        return obj;
    }

    /**
     * build new comment model
     *
     * @return new comment model
     */
    private ChannelBookComment buildCommentModel() {
        // Mirrors the sent fields so the new row can be shown without waiting for the server's
        // copy.
        ChannelBookComment comment = new ChannelBookComment();
        comment.setStudentId(AppConfig.selectedStudent.getId());

        comment.setDailyReportDate(reportDate);

        // The post time is the device clock at the moment of the response, not a time returned by
        // the server.
        comment.setPostDate(System.currentTimeMillis());

        comment.setSenderId(AppConfig.selectedStudent.getId());

        comment.setSenderType("STUDENT");
        comment.setComment(commentInput.getText().toString());

        return comment;
    }
    /**
     * build the request body for a daily report comment
     *
     * @return request body
     */
    private JsonObject buildDailyCommentBody() {
        // Same fields as the custom body, except the date goes under dailyReportDate and there is
        // no reportId, since the daily endpoint is chosen by date alone.
        JsonObject obj = new JsonObject();

        obj.addProperty("studentId", AppConfig.selectedStudent.getId());

        obj.addProperty("dailyReportDate", reportDate);

        obj.addProperty("senderId", AppConfig.selectedStudent.getId());

        obj.addProperty("senderType", "STUDENT");

        obj.addProperty("comment", commentInput.getText().toString());

        return obj;
    }
    /**
     * Identical to sendCustomReportComment except for the endpoint and the body builder. Changes
     * to one usually need the same change in the other.
     */
    private void sendDailyReportComment() {
        waitingDialog.show();

        JsonObject body = buildDailyCommentBody();

        sendCommentCall = App.getApiService().sendDailyReportComment(body,
                AppConfig.accessToken);

        sendCommentCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                waitingDialog.dismiss();

                if (response.isSuccessful()) {
                    // As in the custom sender, the model must be built before the input is
                    // cleared.
                    ChannelBookComment newMessage = buildCommentModel();

                    comments.add(newMessage);

                    commentInput.setText("");

                    adapter.notifyDataSetChanged();

                    lv.smoothScrollByOffset(comments.size() - 1);

                    bodyRL.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);

                } else {
                    SnackbarUtil.showSnackbarWithAction(getString(R.string.comment_error_mssg),
                            activity,null, null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                waitingDialog.dismiss();
                SnackbarUtil.showSnackbarWithAction(getString(R.string.comment_error_mssg),
                        activity,null, null);
                AppLogger.error(t);
            }
        });
    }
    /**
     * Reached only from the send button after its non-blank check. The id rule matches
     * loadComments, so a comment goes to the same kind of report its list came from.
     */
    private void sendComment() {
        if(customReport != null) {
            if(customReport.getId() != -1000) {
                sendCustomReportComment();
            } else {
                sendDailyReportComment();
            }
        }
    }
    /**
     * Shows the no-results text and the retry button and hides every loading indicator. Every
     * failed report load ends here.
     */
    private void showErrorState() {
        noResultsTextView.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadingTextView.setVisibility(View.GONE);
    }
    /**
     * Clears the status texts and the retry button but leaves progressBar alone. Callers hide the
     * spinner themselves.
     */
    private void hideLoadingViews() {
        retryButton.setVisibility(View.GONE);
        loadingTextView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        noResultsTextView.setVisibility(View.GONE);
    }
    /**
     * Walks the custom report answers in order and adds one card per shown question to mainLayout.
     * The card shape comes from the question type title, and unknown titles are skipped.
     */
    public void renderReports() {
        // The collapsed panel height is set only when comments are enabled, because slidingLayout
        // is null otherwise.
        if(commentsEnabled)
            slidingLayout.setPanelHeight(PrefsUtils.dpToPx(activity, 68));
        // j can also be advanced inside the mood-card case when two questions share one card.
        for (int j = 0; j < reports.size(); j++) {
            try {
                // A null type or title makes the switch throw. The outer catch then ends the whole
                // render.
                String typeTitle = reports.get(j).getChannelBookQuestionType().getTitle();
                switch (typeTitle) {
                    case "SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED":
                    case "MULTI_SHORT_TEXT_ONE_VIEW_SELECTED": {
                        // Empty answers produce no card at all for these two types.
                        if (!reports.get(j).getAnswer().isEmpty()) {
                            LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            TextView title = mainCard.findViewById(R.id.question);
                            title.setText(reports.get(j).getQuestion());
                            LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                            boolean isSomethingAdded = false;
                            String answer = reports.get(j).getAnswer();
                            // Entries are separated by one or more dollar signs, so "a$$b" gives
                            // ["a","b"].
                            String[] itemsList = answer.split("\\$+");
                            for (int i = 0; i < itemsList.length; i++) {
                                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_activity, null);
                                TextView textView1 = item.findViewById(R.id.text1);
                                TextView textView2 = item.findViewById(R.id.text2);
                                // Each entry splits on ampersands into a number, a value and, for
                                // the multi type, a third part used as a suffix.
                                String answer1[] = itemsList[i].split("\\&+");
                                // An entry whose first part is "0" and whose second part is "0" or
                                // "00" is skipped without a row.
                                if (answer1[0].trim().toLowerCase().equals("0")
                                        && (answer1[1].trim().toLowerCase().equals("0") || answer1[1].trim().toLowerCase().equals("00")))
                                    continue;

                                // Example: entry "2&15&min" under the multi type gives "2) 15
                                // min". The single type ends with a space instead of the third
                                // part.
                                textView1.setText(answer1[0] + ") " + answer1[1] + " " + ((typeTitle.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")) ? answer1[2] : " "));
                                boolean secondAdded = false;
                                // pair this entry with the next non-zero one
                                while (i < itemsList.length - 1) {
                                    // i moves inside this loop, so entries passed over are
                                    // consumed. After a partner is found, the for loop's increment
                                    // steps past it.
                                    i++;
                                    String[] answerr = itemsList[i].split("\\&+");
                                    if (!answerr[0].trim().toLowerCase().equals("0") || !answerr[1].trim().toLowerCase().equals("0")) {
                                        textView2.setText(answerr[0] + ") " + answerr[1] + " " + ((typeTitle.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")) ? answer1[2] : " "));
                                        secondAdded = true;
                                        break;
                                    }
                                }
                                // With no partner left, the right half is hidden and the left half
                                // gets weight 2, so it spans the row.
                                if (!secondAdded) {
                                    item.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                    LinearLayout temp = item.findViewById(R.id.LLtext1);
                                    temp.setLayoutParams(new LinearLayout.LayoutParams(0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                                }
                                itemHolder.addView(item);
                                isSomethingAdded = true;

                            }
                            // A card whose entries were all zero pairs is not added.
                            if (isSomethingAdded)
                                mainLayout.addView(mainCard);
                        }
                        // break here ends the switch only. The for loop then goes on to the next
                        // question.
                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER_WITH_EDIT": {


                        /**CARD1*/
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(reports.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        // Only the text before the first run of pipe characters is used. The rest
                        // is ignored.
                        String[] temp = reports.get(j).getAnswer().split("\\|+");
                        // An early break leaves the switch with the card inflated but never added,
                        // so no card shows for this question.
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        if(mcqAnswer.isEmpty()) break;

                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        // Items are shown two per row when both are 14 characters or shorter. A
                        // longer item gets a row to itself.
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_activity, null);
                            TextView textView1 = item.findViewById(R.id.text1);
                            TextView textView2 = item.findViewById(R.id.text2);
                            textView1.setText(mcqAnswerSplit[i]);
                            if(i+1 < mcqAnswerSplit.length) {
                                if(mcqAnswerSplit[i+1].length() > 14 || mcqAnswerSplit[i].length() > 14) {
                                    // i-- here cancels the i++ at the end of the body, so only one
                                    // item is used. Example: ["Short","A much longer answer"]:
                                    // "Short" gets its own row, then the loop moves on to the long
                                    // item.
                                    i--;
                                    item.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                     LinearLayout temp2 = item.findViewById(R.id.LLtext1);
                                    temp2.setLayoutParams(new LinearLayout.LayoutParams(0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                                }
                                else
                                {
                                    textView2.setText(mcqAnswerSplit[i + 1]);

                                }
                            }
                            else {
                                item.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                LinearLayout temp2 = item.findViewById(R.id.LLtext1);
                                temp2.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                            }

                            itemHolder.addView(item);
                            // In the normal case this i++ plus the loop's own increment moves past
                            // both items shown on the row.
                            i++;
                        }
                        mainLayout.addView(mainCard);

                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":{
                        // This card has left and right halves. The current question fills the left
                        // half, and the next question can fill the right.
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_food_mood_milk_card, null);
                        LinearLayout mainCardRight = mainCard.findViewById(R.id.RightLL);
                        String[] temp ;

                        /**LEFT item*/
                        for (int i = 0; i < 2 ; i++) {
                            // Pass 0 fills the left half from question j. Pass 1 tries to fill the
                            // right half from question j + 1.
                            boolean returned = false;
                            if (i == 0) {
                                try {
                                    ((TextView) mainCard.findViewById(R.id.LeftQuestion)).setText(reports.get(j).getQuestion());
                                    TextView leftTextViewItem = mainCard.findViewById(R.id.LeftTextView);
                                    ImageView leftImageViewItem = mainCard.findViewById(R.id.LeftImageView);
                                    // The first part is the chosen answer. An optional second part
                                    // is a note, used as the info dialog body.
                                    temp = reports.get(j).getAnswer().split("\\$+");
                                    // setMoodIcon returns true when the answer matched a known
                                    // word and its icon was set on the image view.
                                    if(temp.length >= 2)
                                        returned = setMoodIcon(temp[0], temp[1], reports.get(j).getQuestion(), leftImageViewItem,leftTextViewItem);
                                    else
                                        returned = setMoodIcon(temp[0], null, reports.get(j).getQuestion(), leftImageViewItem,leftTextViewItem);

                                    // An unmatched answer hides the two icon layouts and shows the
                                    // raw answer text in the third layout instead.
                                    if(!returned) {
                                        ((RelativeLayout) mainCard.findViewById(R.id.LeftFirstLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) mainCard.findViewById(R.id.LeftSecondLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) mainCard.findViewById(R.id.LeftThirdLayout)).setVisibility(View.VISIBLE);
                                        TextView textView = mainCard.findViewById(R.id.leftText1);
                                        if(temp[0] != null) {
                                            textView.setText(temp[0]);
                                        }
                                        else if(temp.length >= 2 && temp[1] != null)
                                        {
                                            textView.setText(temp[1]);
                                        }
                                    }

                                    // For these two types, a non-blank note on a matched answer
                                    // makes the left half open an info dialog when tapped, and its
                                    // info icon is shown.
                                    if (typeTitle.equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                            || typeTitle.equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT")) {
                                        try {
                                            if (temp.length != 1) {
                                                if (!StringUtils.isBlank(temp[1]) && returned) {
                                                    LinearLayout leftContainer = mainCard.findViewById(R.id.LeftContainer);
                                                    renderInfoCell(leftContainer, reports.get(j).getQuestion(), temp[1]);
                                                    ImageView infoIcon = mainCard.findViewById(R.id.LeftIcon);
                                                    infoIcon.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        catch(ArrayIndexOutOfBoundsException e) { e.printStackTrace();}
                                    }
                                } catch (Exception e) { e.printStackTrace();}
                            } else {
                                try {
                                    // The right half can only come from the question that directly
                                    // follows in the list.
                                    int temp2 = j + 1;
                                    // Only the one-answer types listed here are paired. A
                                    // following long-text one-answer question gets its own card on
                                    // a later pass.
                                    if(temp2 < reports.size() && (reports.get(temp2).getChannelBookQuestionType().getTitle().
                                            equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER") || reports.get(temp2).
                                            getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER")
                                            || reports.get(temp2).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                            || reports.get(temp2).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT"))) {
                                        ChannelBookReport channelBookReport = reports.get(temp2);
                                        ((TextView) mainCard.findViewById(R.id.RightQuestion)).setText(channelBookReport.getQuestion());
                                        TextView rightTextViewItem = mainCard.findViewById(R.id.RightTextView);
                                        ImageView rightImageViewItem = mainCard.findViewById(R.id.RightImageView);
                                        temp = channelBookReport.getAnswer().split("\\$+");
                                        boolean returned2 = false;
                                        if(temp.length >= 2)
                                            returned2 = setMoodIcon(temp[0], temp[1], channelBookReport.getQuestion(), rightImageViewItem,rightTextViewItem);
                                        else
                                            returned2 = setMoodIcon(temp[0], null, channelBookReport.getQuestion(), rightImageViewItem,rightTextViewItem);

                                        if(!returned2) {
                                            ((RelativeLayout) mainCard.findViewById(R.id.RightFirstLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) mainCard.findViewById(R.id.RightSecondLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) mainCard.findViewById(R.id.RightThirdLayout)).setVisibility(View.VISIBLE);
                                            TextView textView = mainCard.findViewById(R.id.rightText1);
                                            if (temp[0] != null) {
                                                textView.setText(temp[0]);

                                            } else if (temp.length >= 2 && temp[1] != null) {
                                                textView.setText(temp[1]);

                                            }
                                        }

                                        // On the right half only the text-question type gets an
                                        // info dialog, and its icon stays hidden.
                                        if (channelBookReport.getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")) {
                                            try {
                                                if (!StringUtils.isBlank(temp[1]) && returned2) {
                                                    LinearLayout rightContainer = mainCard.findViewById(R.id.RightContainer);
                                                    renderInfoCell(rightContainer, channelBookReport.getQuestion(), temp[1]);
                                                    ImageView infoIcon = mainCard.findViewById(R.id.RightIcon);
                                                    infoIcon.setVisibility(View.GONE);
                                                }
                                            }
                                            catch(ArrayIndexOutOfBoundsException e) { e.printStackTrace();}
                                        }
                                        // The partner question is consumed here, so the outer loop
                                        // does not render it a second time.
                                        j++;
                                    } else {
                                        // With no suitable partner, the right half is hidden and
                                        // the left half spans the card.
                                        mainCardRight.setVisibility(View.GONE);
                                        LinearLayout leftItem = mainCard.findViewById(R.id.LeftLL);
                                        leftItem.setLayoutParams(new LinearLayout.LayoutParams(0,
                                                LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                                    }
                                } catch (Exception e) {
                                    // A failure in one half is only logged. The card is still
                                    // added below.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The mood card is added whenever this case is reached without an
                        // exception from the outer code.
                        mainLayout.addView(mainCard);
                        break;
                    }
                    case "SHORT_HELPER_TEXT_QUESTION": {
                        /**CARD1*/
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(reports.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        // Values are separated by one or more dollar signs. Each value is labelled
                        // by the parameter at the same index.
                        String[] firstAnswerSplit = reports.get(j).getAnswer().split("\\$+");
                        boolean isSomethingAdded = false;
                        for (int i = 0; i < firstAnswerSplit.length ; i++) {
                            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_naptime, null);
                            TextView textView = item.findViewById(R.id.text);

                            // A question with no parameters adds no rows, so its card is not
                            // added.
                            int size = reports.get(j).getChannelBookParametersList().size();
                            if(size == 0)
                                continue;
                            ChannelBookParametersList temp = reports.get(j).getChannelBookParametersList()
                                    .get(i);
                            // Values are shown in pairs with their two labels. A pair where both
                            // values are "0" is skipped.
                            if(i+1 < firstAnswerSplit.length)
                            {
                                // a pair of zero values is skipped entirely
                                if(firstAnswerSplit[i].toLowerCase().trim().equals("0")
                                        && firstAnswerSplit[i+1].toLowerCase().trim().equals("0")) {
                                    i += 1;
                                    continue;
                                }
                                // Labels "from" or "to" give a range. Example: values 9 and 11
                                // with labels From and To give "From 9  To 11".
                                if (temp.getValue().trim().toLowerCase().equals("from") || temp.getValue().trim().toLowerCase().equals("to")) {
                                        textView.setText(temp.getValue() + " " + firstAnswerSplit[i] + "  " + reports.get(j).getChannelBookParametersList().get(i + 1)
                                                .getValue() + " " + firstAnswerSplit[i + 1]);
                                }
                                else
                                {
                                    // Other labels give two quantities. Example: values 2 and 30
                                    // with labels hours and minutes give "2 hours  ,  30 minutes".
                                    textView.setText(firstAnswerSplit[i] + " " + temp.getValue() + "  ,  " + firstAnswerSplit[i + 1] + " "
                                            + reports.get(j).getChannelBookParametersList().get(i + 1).getValue());
                                }
                                // The second value of the pair has been used, so it is stepped
                                // over.
                                i += 1;
                            }
                            else {
                                // A value left over at the end is shown alone with its own label.
                                textView.setText(firstAnswerSplit[i] + " " + temp.getValue());
                            }
                            itemHolder.addView(item);
                            isSomethingAdded = true;
                        }
                        if(isSomethingAdded)
                            mainLayout.addView(mainCard);
                        break;
                    }
                    case "TEXT_QUESTION":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTISELECT_ANSWER_WITH_TEXT_QUESTION": {
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(reports.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        // A null answer drops the card. So does a blank answer, checked two steps
                        // below.
                        if(reports.get(j).getAnswer() == null) break;
                        String[] temp = reports.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        // Each dollar-separated piece becomes its own row, in order.
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main, null);
                            TextView textView = item.findViewById(R.id.text);
                            textView.setText(mcqAnswerSplit[i]);
                            itemHolder.addView(item);
                        }
                        mainLayout.addView(mainCard);
                        break;
                    }
                    // Arabic variant: each piece is a name and a number split on ampersands, shown
                    // with the Arabic row layout.
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_AR":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_AR": {
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(reports.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        if(reports.get(j).getAnswer() == null) break;
                        String[] temp = reports.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            if(!StringUtils.isBlank(mcqAnswerSplit[i])) {
                                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number_ar, null);
                                // Example: "Rice&2" gives a row with text Rice and number 2.
                                String answer[] = mcqAnswerSplit[i].split("\\&+");
                                if (answer.length > 0 || answer.length < 2) {
                                    if (!StringUtils.isBlank(answer[0])
                                            && !StringUtils.isBlank(answer[1])) {
                                        // Items named "0" are left out, and so are items with a
                                        // blank name or number.
                                        if(!answer[0].equals("0")) {
                                            TextView textView1 = item.findViewById(R.id.text);
                                            TextView textView2 = item.findViewById(R.id.number);
                                            textView1.setText(answer[0]);
                                            textView2.setText(answer[1]);
                                            itemHolder.addView(item);
                                        }
                                    }

                                }
                            }


                        }
                        // This card is added even when none of its items produced a row.
                        mainLayout.addView(mainCard);
                        break;
                    }
                    // English variant with the same item rules as the Arabic one. Here the card is
                    // added only when at least one row was shown.
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_EN":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_EN":
                    {

                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(reports.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        boolean isSomethingAdded = false;
                        if(reports.get(j).getAnswer() == null) break;
                        String[] temp = reports.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            if(!StringUtils.isBlank(mcqAnswerSplit[i])) {
                                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                                String answer[] = mcqAnswerSplit[i].split("\\&+");
                                // The inner try keeps one bad item from ending the render. It is
                                // logged and the next item is tried.
                                try {
                                if (answer.length > 0 || answer.length < 2) {
                                    if (!StringUtils.isBlank(answer[0])
                                            && !StringUtils.isBlank(answer[1])) {
                                        if(!answer[0].equals("0")) {
                                            TextView textView1 = item.findViewById(R.id.text);
                                            TextView textView2 = item.findViewById(R.id.number);
                                            textView1.setText(answer[0]);
                                            textView2.setText(answer[1]);
                                            itemHolder.addView(item);
                                            isSomethingAdded = true;
                                        }
                                    }

                                }}
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                        if(isSomethingAdded)
                            mainLayout.addView(mainCard);
                        break;

                    }
                    // Handles the literal type title "whatever". Each piece becomes a row in the
                    // numbered layout, with only its text filled.
                    case "whatever": {
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(reports.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        if(reports.get(j).getAnswer() == null) break;
                        String[] temp = reports.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                            TextView textView = item.findViewById(R.id.text);
                            textView.setText(mcqAnswerSplit[i]);
                            itemHolder.addView(item);
                        }
                        mainLayout.addView(mainCard);
                        break;
                    }

                    // Shows answers two per row, each next to the parameter value at the same
                    // index.
                    case "CONSTANT_SHORT_HELPER_TEXT_QUESTION": {
                        /**CARD2*/
                        LinearLayout mainCard2 = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title2 = mainCard2.findViewById(R.id.question);
                        title2.setText(reports.get(j).getQuestion());
                        LinearLayout itemHolder2 = mainCard2.findViewById(R.id.LeftContainer);

                        /**ITEM*/
                        String[] secondAnswerSplit = reports.get(j).getAnswer().split("\\$+");
                        // Each pass uses two answers. The i++ inside moves to the right answer,
                        // and the loop's increment moves past it.
                        for (int i = 0; i < secondAnswerSplit.length; i++) {
                            LinearLayout itemTwo = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_hygiene, null);
                            //left
                            TextView leftText = itemTwo.findViewById(R.id.answerTextView);
                            TextView leftNumber = itemTwo.findViewById(R.id.value);
                            leftText.setText(secondAnswerSplit[i]);
                            try {
                                leftNumber.setText(reports.get(j).getChannelBookParametersList().get(i).getValue());

                            }
                            catch(ArrayIndexOutOfBoundsException e) { e.printStackTrace();}
                            //right
                            TextView rightText = itemTwo.findViewById(R.id.answerTextView2);
                            TextView rightNumber = itemTwo.findViewById(R.id.value2);
                            // Index i now points at the right answer, and its value comes from the
                            // same parameter index.
                            i++;
                            if (i < secondAnswerSplit.length) {
                                rightText.setText(secondAnswerSplit[i]);
                                rightNumber.setText(reports.get(j).getChannelBookParametersList().get(i).getValue());
                            } else {
                                // With an odd number of answers, the last row hides its right half
                                // and widens the left.
                                itemTwo.findViewById(R.id.RightLL).setVisibility(View.GONE);
                                LinearLayout leftItem = itemTwo.findViewById(R.id.LeftLL);
                                leftItem.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                            }
                            itemHolder2.addView(itemTwo);
                        }
                        mainLayout.addView(mainCard2);

                        break;
                    }
                    default:
                        break;
                }

            } catch (Exception e) {
                // Any exception outside the inner catches lands here.
                e.printStackTrace();
                // The return ends the whole render, so later questions get no cards. Cards already
                // added stay on screen.
                return;
            }
        }
    }

    /**
     * Renders the daily answers in books with the same card shapes as renderReports, with some
     * differences. Helper-text answers split on exactly "$$". Zero values are dropped one at a
     * time. Activity entries show when either part is non-zero. The right half of a mood card also
     * accepts an edit-type info note.
     */
    public void renderDailyReports() {
        if(commentsEnabled)
            slidingLayout.setPanelHeight(PrefsUtils.dpToPx(activity, 68));
        for (int j = 0; j < books.size(); j++) {
            try {
                String typeTitle = books.get(j).getChannelBookQuestionType().getTitle();
                switch (typeTitle) {
                    case "SINGLE_SHORT_TEXT_ONE_VIEW_SELECTED":
                    case "MULTI_SHORT_TEXT_ONE_VIEW_SELECTED": {
                        // Empty answers produce no card for these two types.
                        if (!books.get(j).getAnswer().isEmpty()) {
                            LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                            TextView title = mainCard.findViewById(R.id.question);
                            title.setText(books.get(j).getQuestion());
                            LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                            boolean isSomethingAdded = false;
                            String answer = books.get(j).getAnswer();
                            String[] itemsList = answer.split("\\$+");
                            for (int i = 0; i < itemsList.length; i++) {
                                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_activity, null);
                                TextView textView1 = item.findViewById(R.id.text1);
                                TextView textView2 = item.findViewById(R.id.text2);
                                String answer1[] = itemsList[i].split("\\&+");
                                // Shown unless both parts are "0". Example with the multi type:
                                // "1&2&cups$0&0&x$3&1&cups" gives one row, "1) 2 cups" on the left
                                // and "3) 1 cups" on the right. The zero entry in between is
                                // consumed.
                                if (!answer1[0].trim().toLowerCase().equals("0") || !answer1[1].trim().toLowerCase().equals("0")) {

                                    textView1.setText(answer1[0] + ") " + answer1[1] + " " + ((typeTitle.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")) ? answer1[2] : " "));
                                    boolean secondAdded = false;
                                    // pair this entry with the next non-zero one
                                    while (i < itemsList.length - 1) {
                                        // Each entry looked at here is consumed whether it is
                                        // skipped or shown.
                                        i++;
                                        String[] answerr = itemsList[i].split("\\&+");
                                        // Partner candidates whose first part is "0" and second is
                                        // "0" or "00" are passed over.
                                        if (answerr[0].trim().toLowerCase().equals("0")
                                                && (answerr[1].trim().toLowerCase().equals("0") || answerr[1].trim().toLowerCase().equals("00")))
                                            continue;
                                        // The partner's text uses its own third part as the
                                        // suffix.
                                        textView2.setText(answerr[0] + ") " + answerr[1] + " " + ((typeTitle.equals("MULTI_SHORT_TEXT_ONE_VIEW_SELECTED")) ? answerr[2] : " "));
                                        secondAdded = true;
                                        break;
                                    }
                                    // With no partner, the left half spans the row.
                                    if (!secondAdded) {
                                        item.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                        LinearLayout temp = item.findViewById(R.id.LLtext1);
                                        temp.setLayoutParams(new LinearLayout.LayoutParams(0,
                                                LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                                    }
                                    itemHolder.addView(item);
                                    isSomethingAdded = true;
                                }

                            }
                            // The card is added only when at least one row was shown.
                            if (isSomethingAdded)
                                mainLayout.addView(mainCard);
                        }
                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTIPLE_ANSWER_WITH_EDIT": {


                        /**CARD1*/
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(books.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        // Only the text before the first pipe run is used, split on dollar runs
                        // into items.
                        String[] temp = books.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        if(mcqAnswer.isEmpty()) break;

                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_activity, null);
                            TextView textView1 = item.findViewById(R.id.text1);
                            TextView textView2 = item.findViewById(R.id.text2);
                            textView1.setText(mcqAnswerSplit[i]);
                            if(i+1 < mcqAnswerSplit.length) {
                                // Same pairing rule as renderReports: two items per row unless
                                // either is longer than 14 characters.
                                if(mcqAnswerSplit[i+1].length() > 14 || mcqAnswerSplit[i].length() > 14) {
                                    // Net advance of one item, so the long item or the next one
                                    // starts the following row.
                                    i--;
                                    item.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                    LinearLayout temp2 = item.findViewById(R.id.LLtext1);
                                    temp2.setLayoutParams(new LinearLayout.LayoutParams(0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                                }
                                else
                                {
                                    textView2.setText(mcqAnswerSplit[i + 1]);

                                }
                            }
                            else {
                                item.findViewById(R.id.RLtext2).setVisibility(View.GONE);
                                LinearLayout temp2 = item.findViewById(R.id.LLtext1);
                                temp2.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                            }

                            itemHolder.addView(item);
                            // Together with the loop increment this moves past both items on the
                            // row.
                            i++;
                        }
                        mainLayout.addView(mainCard);

                        break;
                    }
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER":{
                        // Same two-half mood card as renderReports. The current question fills the
                        // left half, and the next one can fill the right.
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_food_mood_milk_card, null);
                        LinearLayout mainCardRight = mainCard.findViewById(R.id.RightLL);
                        String[] temp ;

                        /**LEFT item*/
                        for (int i = 0; i < 2 ; i++) {
                            boolean returned = false;
                            if (i == 0) {
                                try {
                                    ((TextView) mainCard.findViewById(R.id.LeftQuestion)).setText(books.get(j).getQuestion());
                                    TextView leftTextViewItem = mainCard.findViewById(R.id.LeftTextView);
                                    ImageView leftImageViewItem = mainCard.findViewById(R.id.LeftImageView);
                                    // The first part is the answer word. The optional second part
                                    // is the note for the info dialog.
                                    temp = books.get(j).getAnswer().split("\\$+");
                                    if(temp.length >= 2)
                                        returned = setMoodIcon(temp[0], temp[1], books.get(j).getQuestion(), leftImageViewItem,leftTextViewItem);
                                    else
                                        returned = setMoodIcon(temp[0], null, books.get(j).getQuestion(), leftImageViewItem,leftTextViewItem);

                                    // An unmatched answer falls back to plain text in the third
                                    // layout.
                                    if(!returned) {
                                        ((RelativeLayout) mainCard.findViewById(R.id.LeftFirstLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) mainCard.findViewById(R.id.LeftSecondLayout)).setVisibility(View.GONE);
                                        ((RelativeLayout) mainCard.findViewById(R.id.LeftThirdLayout)).setVisibility(View.VISIBLE);
                                        TextView textView = mainCard.findViewById(R.id.leftText1);
                                        if(temp[0] != null)
                                        {
                                            textView.setText(temp[0]);
                                        }
                                        else if(temp.length >= 2 && temp[1] != null)
                                        {
                                            textView.setText(temp[1]);
                                        }
                                    }

                                    if (typeTitle.equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                            || typeTitle.equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT")) {

                                        try {
                                            // The info dialog needs a second part, and it is only
                                            // attached when the answer matched an icon.
                                            if (temp.length > 1) {
                                                if (!StringUtils.isBlank(temp[1]) && returned) {
                                                    LinearLayout leftContainer = mainCard.findViewById(R.id.LeftContainer);
                                                    renderInfoCell(leftContainer, books.get(j).getQuestion(), temp[1]);
                                                    ImageView infoIcon = mainCard.findViewById(R.id.LeftIcon);
                                                    infoIcon.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        catch(ArrayIndexOutOfBoundsException e) { e.printStackTrace(); }
                                    }
                                } catch (Exception e) { e.printStackTrace(); }
                            } else {
                                try {
                                    int temp2 = j + 1;
                                    // Only the three one-answer titles are paired into the right
                                    // half.
                                    if(temp2 < books.size() && (books.get(temp2).getChannelBookQuestionType().getTitle().
                                            equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER") || books.get(temp2).
                                            getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER")
                                            || books.get(temp2).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                            || books.get(temp2).getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT"))) {
                                        ChannelBook channelBookReport = books.get(temp2);
                                        ((TextView) mainCard.findViewById(R.id.RightQuestion)).setText(channelBookReport.getQuestion());
                                        TextView rightTextViewItem = mainCard.findViewById(R.id.RightTextView);
                                        ImageView rightImageViewItem = mainCard.findViewById(R.id.RightImageView);
                                        // The partner's answer is split the same way as the left
                                        // one.
                                        temp = channelBookReport.getAnswer().split("\\$+");
                                        boolean returned2 = false;
                                        if(temp.length >= 2)
                                            returned2 = setMoodIcon(temp[0], temp[1], channelBookReport.getQuestion(), rightImageViewItem,rightTextViewItem);
                                        else
                                            returned2 = setMoodIcon(temp[0], null, channelBookReport.getQuestion(), rightImageViewItem,rightTextViewItem);

                                        // An unmatched partner answer shows as plain text on the
                                        // right.
                                        if(!returned2) {
                                            ((RelativeLayout) mainCard.findViewById(R.id.RightFirstLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) mainCard.findViewById(R.id.RightSecondLayout)).setVisibility(View.GONE);
                                            ((RelativeLayout) mainCard.findViewById(R.id.RightThirdLayout)).setVisibility(View.VISIBLE);
                                            TextView textView = mainCard.findViewById(R.id.rightText1);
                                            if(temp[0] != null)
                                            {
                                                textView.setText(temp[0]);

                                            }
                                            else if(temp.length >= 2 && temp[1] != null)
                                            {
                                                textView.setText(temp[1]);

                                            }
                                        }

                                        // On daily pages both the text-question and edit types get
                                        // a right-hand info dialog, and the icon is shown.
                                        if (channelBookReport.getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")
                                                || channelBookReport.getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_EDIT")) {

                                            try {
                                                if (temp.length > 1) {
                                                    if (!StringUtils.isBlank(temp[1]) && returned2) {
                                                        LinearLayout rightContainer = mainCard.findViewById(R.id.RightContainer);
                                                        renderInfoCell(rightContainer, channelBookReport.getQuestion(), temp[1]);
                                                        ImageView infoIcon = mainCard.findViewById(R.id.RightIcon);
                                                        infoIcon.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                            catch(ArrayIndexOutOfBoundsException e) { e.printStackTrace(); }
                                        }
                                        else if (channelBookReport.getChannelBookQuestionType().getTitle().equals("SHORT_TEXT_MULTISELECT_VIEW_SELECTED_ONE_ANSWER_WITH_TEXT_QUESTION")) {
                                            ImageView infoIcon = mainCard.findViewById(R.id.RightIcon);
                                            TextView infoText = mainCard.findViewById(R.id.RightTextBody);
                                            infoIcon.setVisibility(View.GONE);
                                            infoText.setText(temp[1]);
                                            rightImageViewItem.setVisibility(View.GONE);
                                        }
                                        // The partner is consumed so the outer loop skips it.
                                        j++;
                                    } else {
                                        // Without a partner, the left half spans the card.
                                        mainCardRight.setVisibility(View.GONE);
                                        LinearLayout leftItem = mainCard.findViewById(R.id.LeftLL);
                                        leftItem.setLayoutParams(new LinearLayout.LayoutParams(0,
                                                LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The card is added whenever this case is reached without an outer
                        // exception.
                        mainLayout.addView(mainCard);
                        break;
                    }
                    case "SHORT_HELPER_TEXT_QUESTION": {
                        /**CARD1*/
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(books.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        // Splits on exactly two dollar signs, so a single "$" stays inside a
                        // value. Example: "2$$0" gives ["2","0"].
                        String[] firstAnswerSplit = books.get(j).getAnswer().split("\\$\\$");
                        boolean isSomethingAdded = false;
                        for (int i = 0; i < firstAnswerSplit.length ; i++) {
                            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_naptime, null);
                            TextView textView = item.findViewById(R.id.text);
                            // The label comes from the parameter at the value's index. There must
                            // be a parameter for every index reached, or the outer catch ends the
                            // render.
                            ChannelBookParametersList temp = books.get(j).getChannelBookParametersList()
                                    .get(i);
                            // Counts how many of the two values are neither "0" nor empty. A count
                            // of zero adds no row.
                            int newTextAdded = 0;
                            if(i+1 < firstAnswerSplit.length)
                            {
                                if(!firstAnswerSplit[i].toLowerCase().trim().equals("0")
                                        && !firstAnswerSplit[i].toLowerCase().trim().isEmpty())  {
                                    newTextAdded += 1;

                                }
                                if(!firstAnswerSplit[i+1].toLowerCase().trim().equals("0")
                                        && !firstAnswerSplit[i + 1].toLowerCase().trim().isEmpty()) {
                                    newTextAdded += 1;
                                }
                                if(newTextAdded > 0) {
                                    // Range labels show both values, even when one of them is
                                    // zero.
                                    if (temp.getValue().trim().toLowerCase().equals("from") || temp.getValue().trim().toLowerCase().equals("to")) {
                                            textView.setText(temp.getValue() + " " + firstAnswerSplit[i] + "  " + books.get(j).getChannelBookParametersList().get(i + 1)
                                                    .getValue() + " " + firstAnswerSplit[i + 1]);

                                    }
                                    else
                                    {
                                        // Both values are non-zero, so both appear with their
                                        // labels, separated by a comma.
                                        if(newTextAdded == 2) {
                                            textView.setText(firstAnswerSplit[i] + " " + temp.getValue() + "  ,  " + firstAnswerSplit[i + 1] + " "
                                                    + books.get(j).getChannelBookParametersList().get(i + 1).getValue());
                                        }
                                        else if(newTextAdded == 1) {
                                            // Only the non-zero value is shown. Example: "2$$0"
                                            // with labels hours and minutes gives "2 hours".
                                            if(!firstAnswerSplit[i].toLowerCase().trim().equals("0")
                                                    && !firstAnswerSplit[i].toLowerCase().trim().isEmpty())
                                                textView.setText(firstAnswerSplit[i] + " " + temp.getValue());
                                            else
                                                textView.setText(firstAnswerSplit[i+1] + " " + books.get(j).getChannelBookParametersList().get(i + 1).getValue());

                                        }
                                    }
                                    isSomethingAdded = true;
                                    itemHolder.addView(item);

                                }
                                // the second value of the pair is consumed either way
                                i += 1;

                            }

                            else {
                                // A value left over at the end is shown even when it is "0".
                                textView.setText(firstAnswerSplit[i] + " " + temp.getValue());
                                itemHolder.addView(item);
                                isSomethingAdded = true;
                            }


                        }
                        // The card is added only when at least one row was produced.
                        if(isSomethingAdded)
                            mainLayout.addView(mainCard);
                        break;
                    }
                    case "TEXT_QUESTION":
                    // This title is handled as free text on daily pages only. On custom pages it
                    // falls to the default and is skipped.
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                    case "LONG_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_MULTISELECT_ANSWER_WITH_TEXT_QUESTION": {
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(books.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        // A null answer, an empty split or a single blank piece drops the card.
                        if(books.get(j).getAnswer() == null) break;
                        String[] temp = books.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        // Each dollar-separated piece becomes a plain row.
                        for (int i = 0; i < mcqAnswerSplit.length; i++) {
                            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main, null);
                            TextView textView = item.findViewById(R.id.text);
                            textView.setText(mcqAnswerSplit[i]);
                            itemHolder.addView(item);
                        }
                        mainLayout.addView(mainCard);
                        break;
                    }
                    // Arabic name-and-number rows, built with the same rules as in renderReports.
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_AR":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_AR": {
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(books.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        if(books.get(j).getAnswer() == null) break;
                        String[] temp = books.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            if(!StringUtils.isBlank(mcqAnswerSplit[i])) {
                                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number_ar, null);
                                String answer[] = mcqAnswerSplit[i].split("\\&+");
                                if (answer.length > 0 || answer.length < 2) {
                                    if (!StringUtils.isBlank(answer[0])
                                            && !StringUtils.isBlank(answer[1])) {
                                        // Items named "0" are left out, and so are items with a
                                        // blank name or number.
                                        if(!answer[0].equals("0")) {
                                            TextView textView1 = item.findViewById(R.id.text);
                                            TextView textView2 = item.findViewById(R.id.number);
                                            textView1.setText(answer[0]);
                                            textView2.setText(answer[1]);
                                            itemHolder.addView(item);
                                        }
                                    }

                                }
                            }


                        }
                        // As in renderReports, this card is added even with no rows.
                        mainLayout.addView(mainCard);
                        break;
                    }
                    // English name-and-number rows. The card is added only when something was
                    // shown.
                    case "DROPDOWN_MENU_ONE_VIEW_SELECTED_EN":
                    case "SHORT_TEXT_MULTISELECT_VIEW_SELECTED_NONE_ANSWER_INPUT_BOX_EN":
                    {
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(books.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        boolean isSomethingAdded = false;
                        if(books.get(j).getAnswer() == null) break;
                        String[] temp = books.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            if(!StringUtils.isBlank(mcqAnswerSplit[i])) {
                                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                                String answer[] = mcqAnswerSplit[i].split("\\&+");
                                // A bad item is logged and skipped without stopping the render.
                                try {
                                if (answer.length > 0 || answer.length < 2 ) {
                                    if (!StringUtils.isBlank(answer[0])
                                            && !StringUtils.isBlank(answer[1])) {
                                        if(!answer[0].equals("0")) {
                                            TextView textView1 = item.findViewById(R.id.text);

                                            TextView textView2 = item.findViewById(R.id.number);
                                            textView1.setText(answer[0]);
                                            textView2.setText(answer[1]);
                                            itemHolder.addView(item);
                                            isSomethingAdded = true;
                                        }
                                    }

                                }}
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }
                        if(isSomethingAdded)
                            mainLayout.addView(mainCard);
                        break;
                    }
                    // Literal "whatever" type, shown as text-only numbered rows as on custom
                    // pages.
                    case "whatever": {
                        /**CARD1*/
                        LinearLayout mainCard = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title = mainCard.findViewById(R.id.question);
                        title.setText(books.get(j).getQuestion());
                        LinearLayout itemHolder = mainCard.findViewById(R.id.LeftContainer);
                        if(books.get(j).getAnswer() == null) break;
                        String[] temp = books.get(j).getAnswer().split("\\|+");
                        if(temp.length <= 0) break;
                        String mcqAnswer = temp[0];
                        String mcqAnswerSplit[] = mcqAnswer.split("\\$+");
                        if(mcqAnswerSplit.length <= 0) break;
                        if(mcqAnswerSplit.length == 1 && StringUtils.isBlank(mcqAnswerSplit[0])) break;
                        for (int i = 0; i < mcqAnswerSplit.length ; i++) {
                            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.daily_report_card_item_main_with_number, null);
                            TextView textView = item.findViewById(R.id.text);
                            textView.setText(mcqAnswerSplit[i]);
                            itemHolder.addView(item);
                        }
                        mainLayout.addView(mainCard);
                        break;
                    }
                    case "CONSTANT_SHORT_HELPER_TEXT_QUESTION": {
                        // Tracks whether any row was built, so that an empty card is not added.
                        boolean isSomethingAdded = false;

                        /**CARD2*/
                        LinearLayout mainCard2 = (LinearLayout) inflater.inflate(R.layout.daily_report_main_card, null);
                        TextView title2 = mainCard2.findViewById(R.id.question);
                        title2.setText(books.get(j).getQuestion());
                        LinearLayout itemHolder2 = mainCard2.findViewById(R.id.LeftContainer);

                        /**ITEM*/
                        String[] secondAnswerSplit = books.get(j).getAnswer().split("\\$\\$");
                        // Two answers per row, each next to the parameter value at the same index.
                        for (int i = 0; i < secondAnswerSplit.length; i++) {
                            LinearLayout itemTwo = (LinearLayout) inflater.inflate(R.layout.daily_report_card_item_hygiene, null);
                            //left
                            TextView leftText = itemTwo.findViewById(R.id.answerTextView);
                            TextView leftNumber = itemTwo.findViewById(R.id.value);
                            leftText.setText(secondAnswerSplit[i]);
                            try {
                                leftNumber.setText(books.get(j).getChannelBookParametersList().get(i).getValue());

                            }
                            catch(ArrayIndexOutOfBoundsException e) { e.printStackTrace();}
                            //right
                            TextView rightText = itemTwo.findViewById(R.id.answerTextView2);
                            TextView rightNumber = itemTwo.findViewById(R.id.value2);
                            // Steps to the right answer. The loop increment then moves past it.
                            i++;
                            if (i < secondAnswerSplit.length) {
                                rightText.setText(secondAnswerSplit[i]);
                                rightNumber.setText(books.get(j).getChannelBookParametersList().get(i).getValue());
                            } else {
                                // An odd last answer spans the row alone.
                                itemTwo.findViewById(R.id.RightLL).setVisibility(View.GONE);
                                LinearLayout leftItem = itemTwo.findViewById(R.id.LeftLL);
                                leftItem.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                            }
                            itemHolder2.addView(itemTwo);
                            isSomethingAdded = true;
                        }
                        if(isSomethingAdded)
                            mainLayout.addView(mainCard2);

                        break;
                    }
                    default:
                        break;
                }

            } catch (Exception e) {
                // An exception stops the whole render. Cards already added stay.
                e.printStackTrace();
                return;
            }
        }
    }
    /**
     * Custom report comments replace the list on each successful non-empty load, as daily ones do.
     * The swipe-to-refresh listener runs this method on a custom report page.
     */
    public void loadCustomReportComments() {
        // The request sends the date, the student id as a string, the custom report id as a string
        // and the access token.
        commentsCall = App.getApiService().getCustomReportComments(reportDate,
                Integer.toString(AppConfig.selectedStudent.getId().intValue()),
                customReport.getId().toString(),
                AppConfig.accessToken);

        AppLogger.debug("getCustomReportCommentsJSON");

        commentsCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The comment spinner is hidden as soon as any response arrives.
                commentProgressBar.setVisibility(View.GONE);
                JsonArray result = response.body();

                // Only a successful non-empty result replaces the list. An empty or failed result
                // keeps any comments already shown and shows the no-comment text.
                if (response.isSuccessful() && result.size() > 0) {
                    comments.clear();
                    for (int i = 0; i < result.size(); i++) {
                        // Each element is parsed into a ChannelBookComment and kept in server
                        // order.
                        ChannelBookComment comment = new Gson().fromJson(result.get(i), ChannelBookComment.class);
                        comments.add(comment);
                    }
                    adapter.notifyDataSetChanged();

                    // Jumps to the newest comment, the last row.
                    scrollToBottom();

                    if(comments.size() == 0 && adapter.getCount() == 0) {
                        noComment.setVisibility(View.VISIBLE);
                    } else {
                        bodyRL.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    }
                } else {
                    noComment.setVisibility(View.VISIBLE);
                }
                // Ends the pull-to-refresh animation whatever the result.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                commentProgressBar.setVisibility(View.GONE);
                noComment.setVisibility(View.VISIBLE);
                // A failure leaves the list unchanged and only shows the no-comment text.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Daily comments replace the list on each successful non-empty load. The swipe-to-refresh
     * listener runs this method on a daily report page.
     */
    public void loadDailyReportComments() {
        // Same as the custom loader, but only the date, the student id and the token are sent.
        commentsCall = App.getApiService().getDailyReportComments(reportDate,
                Integer.toString(AppConfig.selectedStudent.getId().intValue()),
                AppConfig.accessToken);

        AppLogger.debug("getDailyReportCommentsJSON");

        commentsCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                commentProgressBar.setVisibility(View.GONE);
                JsonArray result = response.body();

                // A successful non-empty result replaces the list. Otherwise the current list
                // stays and the no-comment text is shown.
                if (response.isSuccessful() && result.size() > 0) {
                    comments.clear();

                    for (int i = 0; i < result.size(); i++) {
                        ChannelBookComment comment = new Gson().fromJson(result.get(i), ChannelBookComment.class);
                        comments.add(comment);
                    }
                    adapter.notifyDataSetChanged();

                    // Scrolls to the newest comment once the list has updated.
                    scrollToBottom();

                    if(comments.size() == 0 && adapter.getCount() == 0) {
                        noComment.setVisibility(View.VISIBLE);
                    } else {
                        bodyRL.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    }
                } else {
                    noComment.setVisibility(View.VISIBLE);
                }

                // Stops the refresh indicator on every response path.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                commentProgressBar.setVisibility(View.GONE);
                noComment.setVisibility(View.VISIBLE);

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Makes the whole container tappable. Each tap builds a new dismissable dialog showing the
     * given title and body, and its OK button closes it.
     */
    public void renderInfoCell(LinearLayout container,  String title, String body)
    {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made per tap, so no state carries over between taps.
                final Dialog valueDialogue = new Dialog(activity);
                valueDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
                valueDialogue.setContentView(R.layout.dialog_info_with_ok);
                valueDialogue.setCancelable(true);

                ((TextView)valueDialogue.findViewById(R.id.title)).setText(title);

                ((TextView)valueDialogue.findViewById(R.id.body)).setText(body);

                Button okBtn = valueDialogue.findViewById(R.id.ok);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        valueDialogue.dismiss();
                    }
                });

                valueDialogue.show();
            }
        });
    }
    /**
     * Maps an answer to an icon and returns true when one of its branches matched, or false
     * otherwise so callers show text instead. English words are compared lowercased and trimmed;
     * the Arabic alternatives are compared exactly as given. Branches are tried in order and the
     * first match wins.
     */
    public boolean setMoodIcon( String answer,String body, String question, ImageView image, TextView textView){

        if(answer.toLowerCase().trim().equals("happy") || answer.equals("سعيد")) {
            setIconBackground(image, R.drawable.mod_happy);
        } else if(answer.toLowerCase().trim().equals("sad")|| answer.equals("حزين")) {
            setIconBackground(image, R.drawable.mod_sad);
        } else if(answer.toLowerCase().trim().equals("crying") || answer.equals("يبكى")) {
            setIconBackground(image, R.drawable.mod_crying);
        } else if(answer.toLowerCase().trim().equals("sick") || answer.equals("مريض")) {
            setIconBackground(image, R.drawable.mod_sick);
        } else if(answer.toLowerCase().trim().equals("cheerful") || answer.equals("مرح")) {
            setIconBackground(image, R.drawable.mod_cheerful);
        } else if(answer.toLowerCase().trim().equals("active") || answer.equals("نشط")) {
            setIconBackground(image, R.drawable.mod_active);
        }
        else if(answer.toLowerCase().trim().equals("unhappy") || answer.equals("حزين")) {
            setIconBackground(image, R.drawable.mod_unhappy);
        }
        else if(answer.toLowerCase().trim().equals("normal") || answer.equals("طبيعي") || answer.equals("عادى")) {
            setIconBackground(image, R.drawable.mod_normal);
        }
        else if(answer.toLowerCase().trim().equals("fussy") || answer.equals("فازي")) {
            setIconBackground(image, R.drawable.mod_fazzy);
        }
        else if(answer.toLowerCase().trim().equals("energetic") || answer.equals("نشيط")) {
            setIconBackground(image, R.drawable.mod_energetic);
        }
        else if(answer.toLowerCase().trim().equals("missed my mommy") || answer.equals("\u0627\u0641\u062a\u0642\u062f \u0627\u0645\u0649")) {
            setIconBackground(image, R.drawable.mod_missedmymummy);
        }
        else if(answer.toLowerCase().trim().equals("difficult") || answer.equals("صعب")) {
            setIconBackground(image, R.drawable.mod_difficult);
        }
        else if(answer.toLowerCase().trim().equals("different") || answer.equals("مختلف")) {
            setIconBackground(image, R.drawable.mod_different);
        }
        else if(answer.toLowerCase().trim().equals("aggressive") || answer.equals("عدواني")) {
            setIconBackground(image, R.drawable.mod_aggressive);
        }
        else if(answer.toLowerCase().trim().equals("cranky") || answer.equals("غريب الأطوار")) {
            setIconBackground(image, R.drawable.mod_cranky);
        }
        else if(answer.toLowerCase().trim().equals("on and off") || answer.equals("على نحو متقطع")) {
            setIconBackground(image, R.drawable.mod_on_off);
        }
        else if(answer.toLowerCase().trim().equals("sleepy") || answer.equals("نعسان")) {
            setIconBackground(image, R.drawable.mod_sleepy);
        }
        else if(answer.toLowerCase().trim().equals("tired") || answer.equals("متعب")) {
            setIconBackground(image, R.drawable.mod_tired);
        }
        else if(answer.toLowerCase().trim().equals("irritated") || answer.equals("غضب")) {
            setIconBackground(image, R.drawable.mod_irretated);
        }
        else if(answer.toLowerCase().trim().equals("good") || answer.equals("جيد")) {
            setIconBackground(image, R.drawable.mod_good);
        }
        else if(answer.toLowerCase().trim().equals("quiet") || answer.equals("هدوء")) {
            setIconBackground(image, R.drawable.mod_quiet);
        }
        else if(answer.toLowerCase().trim().equals("excellent") || answer.equals("ممتاز")) {
            setIconBackground(image, R.drawable.mod_excellent);
        }
        else if(answer.toLowerCase().trim().equals("very good") || answer.equals("جيد جدا")) {
            setIconBackground(image, R.drawable.mod_verygood);
        }
        else if(answer.toLowerCase().trim().equals("lazy") || answer.equals("كسول")) {
            setIconBackground(image, R.drawable.mod_lazy);
        }
        else if(answer.toLowerCase().trim().equals("naughty") || answer.equals("مشاغب")) {
            setIconBackground(image, R.drawable.mod_naughty);
        }
        else if(answer.toLowerCase().trim().equals("yes") ) {
            setIconBackground(image, R.drawable.doctor_yes);
        }
        else if(answer.toLowerCase().trim().equals("no")) {
            setIconBackground(image, R.drawable.doctor_no);
        } else if (answer.toLowerCase().trim().equals("some") || answer.equals("بعض") || answer.toLowerCase().trim().equals("finished part of meal")){

            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.fsome);
            } else {
                setIconBackground(image, R.drawable.msome);
            }
        } else if (answer.toLowerCase().trim().equals("ate a little")){

            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.flittle);
            } else {
                setIconBackground(image, R.drawable.mlittle);
            }


        } else if (answer.toLowerCase().trim().equals("more")){

            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.fmore);
            } else {
                setIconBackground(image, R.drawable.mmore);
            }

        } else if (answer.toLowerCase().trim().equals("most")){

            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.fmost);
            } else {
                setIconBackground(image, R.drawable.mmost);
            }


        } else if (answer.toLowerCase().trim().equals("half")){


            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.fhalf);
            } else {
                setIconBackground(image, R.drawable.mhalf);
            }


        } else if (answer.toLowerCase().trim().equals("quarter")){


            // For "quarter" and "few" only food questions get an icon. The method still returns
            // true for other questions, so no text fallback is used.
            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.fquarter);
            }


        } else if (answer.toLowerCase().trim().equals("few") || answer.equals("قليل")){


            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.ffew);
            }

        }else if (answer.toLowerCase().trim().equals("all") || answer.equals("كل") || answer.toLowerCase().trim().equals("finished meal")){

            if (isFoodCategory(question)) {

                setIconBackground(image, R.drawable.fall);
            } else {
                setIconBackground(image, R.drawable.mall);
            }

        }else if (answer.equals("N/A") || answer.toLowerCase().trim().equals("none") || answer.equals("مفيش") || answer.equals("لا شيء") || answer.equals("ولا حاجة")){


            if (isFoodCategory(question)) {
                setIconBackground(image, R.drawable.fnone);
            } else {
                setIconBackground(image, R.drawable.mnone);
            }

        }



        else if(answer.toLowerCase().trim().equals("20 min") || answer.equals("20 دقيقة")) {
            // Durations map to fixed icons. The English text is lowercased and trimmed, so "20
            // MIN" also matches.
            setIconBackground(image, R.drawable.tw_min);
        }

        else if(answer.toLowerCase().trim().equals("30 min") || answer.equals("30 دقيقة")) {
            setIconBackground(image, R.drawable.th_min);
        }

        else if(answer.toLowerCase().trim().equals("40 min") || answer.equals("40 دقيقة")) {
            setIconBackground(image, R.drawable.fo_min);
        }
        else if(answer.toLowerCase().trim().equals("no nap time") || answer.toLowerCase().trim().equals("no nap time")) {
            setIconBackground(image, R.drawable.no_tap_time);
        }

        else
            return false;
        // Reached only when one of the branches above matched.
        return true;


    }

    /**
     * Sets the drawable as the view's background, not its image content, using resources from the
     * activity saved in onCreateView.
     */
    private void setIconBackground(ImageView image, int resID) {
        image.setBackgroundDrawable(context.getResources().getDrawable(resID));
    }

    /**
     * Fetches the custom report answers for the given date and report id. On success with items it
     * fills reports and renders them, and any other result shows the retry state.
     */
    public void loadCustomReport(String reportDate) {
        isLoading = true;
        // The student id and report id are passed as their getters return them, unlike the daily
        // call, which turns the id into a string.
        customReportCall = App.getApiService().getCustomReportJson(
                AppConfig.selectedStudent.getId(), reportDate, customReport.getId(), AppConfig.accessToken);
        customReportCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    // Status views are hidden before the result size is checked. An empty result
                    // shows them again through showErrorState.
                    hideLoadingViews();
                    JsonArray result = response.body();
                    if (result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            // Each element becomes a ChannelBookReport, appended in server order
                            // because renderReports pairs neighbouring questions.
                            ChannelBookReport report = new Gson().fromJson(result.get(i), ChannelBookReport.class);
                            reports.add(report);
                        }
                        renderReports();
                    }else{
                        showErrorState();
                        isLoading = false;

                    }



                }else{
                    showErrorState();
                    isLoading = false;
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure shows the same retry state as an error response and allows a
                // retry.
                showErrorState();
                isLoading = false;

            }
        });
    }
}
