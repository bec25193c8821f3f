/*
 * Fetches the selected student's cameras from the server and shows them as a list, switching
 * between loading, empty and error states by view visibility. onCreateView inflates the layout,
 * binds the widgets in findViews and calls reload, which shows the loading state and starts the
 * asynchronous request in loadClassViews. The callback turns the JSON array into ClassView objects
 * in parseClassViews, filling each camera's URL template through fillUrlFormat, then hands the
 * list to initListView or shows the empty or error state. The retry button calls reload again, and
 * onDestroyView cancels the pending call and clears every view reference.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import app.bridarix.com.e4e.adapters.ClassViewAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.ClassView;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.PrefsUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.StringUtils;

import com.bridarix.wonderland.R;
import com.google.gson.JsonArray;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassViewFragment extends ListFragment implements View.OnClickListener {
    private List<ClassView> classViews = new ArrayList<>();
    private ClassViewAdapter classViewAdapter;
    private ProgressBar progressBar;
    private Button retryButton;
    private TextView loadingText, noResultsText, errorText;
    private View rootView;
    private String serverUrl;
    /**
     * The in-flight request, kept so onDestroyView can cancel it; each reload replaces it with a
     * new call.
     */
    private Call<JsonArray> classViewsCall;

    private void loadClassViews() {
        // Parameters are joined by plain concatenation without encoding; for student id 42 the
        // query becomes "?id=42&macAddress=" followed by the stored MAC address.
        String url = AppConfig.cameraUrl + "?id=" + Integer.toString(AppConfig.selectedStudent.getId()) + "&macAddress=" + PrefsUtils.getMacAddress(getActivity());
        classViewsCall = App.getApiService().getClassViews(url, AppConfig.accessToken);
        classViewsCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                AppLogger.error("ERROR: getClassViews, error mssg: " + (t != null ? t.getMessage() : ""));
                // A call cancelled in onDestroyView can still be reported here, which is why
                // showErrorState null-checks every view.
                showErrorState();
            }
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.raw().cacheResponse() != null) {
                    AppLogger.debug("RESPONSE FROM CACHE: getClassViews");
                }
                if (response.raw().networkResponse() != null) {
                    AppLogger.debug( "RESPONSE FROM SERVER: getClassViews");
                }
                // Only a successful status with a non-null body is parsed; any other status, or a
                // missing body, ends in the error state with the retry button.
                if (response.isSuccessful()) {
                    AppLogger.info("getClassViews success!");
                    JsonArray result = response.body();
                    if (result != null) {
                        AppLogger.info("Json result", "onCompleted: " + result.size());
                        ClassViewFragment.this.classViews = parseClassViews(result.toString());
                        // An empty array gives an empty list, which shows the no-cameras message
                        // instead of the error state.
                        if (ClassViewFragment.this.classViews.size() > 0) {
                            initListView();
                        } else {
                            noResultsText.setText(R.string.no_available_cameras);
                            noResultsText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            loadingText.setVisibility(View.GONE);
                        }
                    } else {
                        AppLogger.error("ERROR: getClassViews, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                        showErrorState();
                    }
                } else {
                    AppLogger.error("ERROR: getClassViews, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                    showErrorState();
                }
            }
        });
    }

    /**
     * Each view is null-checked because this can run after onDestroyView has cleared the fields,
     * unlike reload, which assumes findViews has bound them.
     */
    private void showErrorState() {
        if (errorText != null) errorText.setVisibility(View.VISIBLE);
        if (retryButton != null) retryButton.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (loadingText != null) loadingText.setVisibility(View.GONE);
    }

    private void reload() {
        // A retry shows the loading state again in place of the error.
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadClassViews();
    }

    /**
     * Builds a fresh adapter around the current list each time; setListAdapter needs the inflated
     * layout to hold a ListView with the id android.R.id.list, which ListFragment looks up.
     */
    public void initListView() {
        if (this.classViews != null) {
            classViewAdapter = new ClassViewAdapter(getActivity(), this.classViews);
            AppLogger.info("count", "initListView: " + classViewAdapter.getCount());
            this.setListAdapter(classViewAdapter);
        }
    }

    /**
     * Converts the response text into ClassView objects in array order. Each entry needs name, ip,
     * username, password and enabled as strings and an integer channel, or a JSONException ends
     * parsing and the cameras read so far are returned. The list is created before parsing starts,
     * so malformed text or an empty array yields an empty list, not null.
     */
    List<ClassView> parseClassViews(String json) {
        JSONObject curCamera;
        List<ClassView> classViews = null;

        try {
            classViews = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            String cName, cIP, cUserName, cPassword, cBoolean, cURLFormat;
            int channel;
            int cTypeId;
            if(array.length() > 0) {
                // looping through All Cameras
                for (int i = 0; i < array.length(); i++) {
                    curCamera = array.getJSONObject(i);
                    cName = curCamera.getString("name");
                    cIP = curCamera.getString("ip");
                    cUserName = curCamera.getString("username");
                    cPassword = curCamera.getString("password");
                    cBoolean = curCamera.getString("enabled");
                    channel = curCamera.getInt("channel");
                    // Embedded Json (cameraType) -> Json Object
                    JSONObject camera_type = null;
                    // A missing, non-object or blank cameraType is absorbed here, so the camera is
                    // still kept, with a null URL format and type id -1.
                    try {
                        if (!StringUtils.isBlank(curCamera.getString("cameraType"))) {
                            camera_type = curCamera.getJSONObject("cameraType");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(camera_type != null) {
                        // Inside a present cameraType, a missing urlFormat or id is not caught
                        // locally and ends parsing like a missing required field.
                        cURLFormat = camera_type.getString("urlFormat");
                        cTypeId = camera_type.getInt("id");
                    } else {
                        cURLFormat = null;
                        cTypeId = -1;
                    }
                    ClassView classView = new ClassView(cName, cUserName, cPassword, cBoolean, cIP, cURLFormat, cTypeId);
                    // The channel must be set before the next line, because fillUrlFormat reads it
                    // from the object.
                    classView.setChannel(channel);
                    classView.setcURLFormat(fillUrlFormat(cURLFormat, classView));
                    AppLogger.info("Classview", "parseClassViewJSON: " + cURLFormat);
                    classViews.add(classView);
                }//EOF for
                return classViews;
            }//EOF if
        }//EOF try
        catch (JSONException e) {
            e.printStackTrace();
        }//EOF catch
        return classViews;
    }

    private String fillUrlFormat(String urlFormat, ClassView classView) {
        if (urlFormat == null) {
            return null;
        }
        String filledUrl = urlFormat;
        filledUrl = filledUrl.replace("^CAMERA_IP^", classView.getcIP());
        filledUrl = filledUrl.replace("^USERNAME^", classView.getcUserName());
        filledUrl = filledUrl.replace("^PASSWORD^", classView.getcPassword());
        filledUrl = filledUrl.replace("^CHANNEL^", String.valueOf(classView.getChannel()));

        return filledUrl;
    }

    /**
     * Must run after rootView is inflated and before reload, which uses these views without null
     * checks.
     */
    void findViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        retryButton = rootView.findViewById(R.id.btnRetryloading);
        loadingText = rootView.findViewById(R.id.tvLoading);
        errorText = rootView.findViewById(R.id.tvErrorLoading);
        retryButton.setOnClickListener(this);
        noResultsText = rootView.findViewById(R.id.tvNoResults);
    }

    @Override
    public void onClick(View v) {
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default list view ListFragment builds here is discarded; the custom layout is
        // returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_class_view_main, container, false);
        findViews();
        // Loading from here means every recreation of the view, such as returning from the back
        // stack, fetches the cameras again.
        reload();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        SnackbarUtil.dismissSnackbar();
        if (classViewAdapter != null) {
            classViewAdapter = null;
        }
        if (classViews != null) {
            classViews = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (retryButton != null) {
            retryButton = null;
        }
        if (errorText != null) {
            errorText = null;
        }
        if (loadingText != null) {
            loadingText = null;
        }
        if (noResultsText != null) {
            noResultsText = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (serverUrl != null) {
            serverUrl = null;
        }
        if (classViewsCall != null) {
            // This runs after the view fields are cleared, so a late callback sees null views; see
            // showErrorState.
            classViewsCall.cancel();
            classViewsCall = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
