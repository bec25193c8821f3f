/*
 * Lets the user write feedback and sends it through an email app picked from a chooser. A text
 * watcher re-runs updateSendButton on every change, so the send button is enabled, with the main
 * button background, only while the field holds non-blank text.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.utils.StringUtils;

import com.bridarix.wonderland.R;

public class FeedbackFragment extends Fragment {
	private EditText feedbackInput;
	private Button sendButton;

	void sendFeedbackEmail() {
		String[] TO = {"support@mail.example"};
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Android " + getActivity().getResources().getString(R.string.app_name) + " Feedback");
		// The Editable is passed as the body text without converting it to a String first.
		emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackInput.getText());
		startActivity(Intent.createChooser(emailIntent, "Send Email"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_send_feedback, container, false);
			sendButton = view.findViewById(R.id.btnSend);
			feedbackInput = view.findViewById(R.id.etFeedback);
			feedbackInput.setHintTextColor(getResources().getColor(R.color.md_black_1000));
			// Runs once before the watcher is attached, so the button already matches the initial
			// text.
			updateSendButton(feedbackInput.getText().toString());
			feedbackInput.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					updateSendButton(s.toString());
				}
			});
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendFeedbackEmail();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the input reference is cleared here; the button reference stays until the fragment
		// itself is gone.
		feedbackInput = null;
	}

	private void updateSendButton(String input) {
		// Whitespace-only input counts as empty, so the button is disabled and greyed.
		if (StringUtils.isBlank(input)|| StringUtils.isEmpty(input)) {
			sendButton.setEnabled(false);
			sendButton.setBackground(getResources().getDrawable(android.R.color.darker_gray));
		} else {
			sendButton.setEnabled(true);
			sendButton.setBackground(getResources().getDrawable(R.drawable.button_main));
		}
	}
}
