/*
 * Adds a security question spinner and an answer field to the password base screen. The answer
 * gets a length check when it loses focus or fires its editor action, and editor actions from
 * other fields are passed to the base class. The spinner lists the security_questions string array
 * in drop-down rows whose text can wrap onto several lines.
 */
package com.fenlerel.ubreader.launcher.activity.password;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader_west.R;

public abstract class AbstractSetPasswordActivity extends
		AbstractBookPasswordActivity {

	/**
	 * Called from onCreate after super.onCreate, because the spinner lookup needs the layout the
	 * base class sets.
	 */
	private void setupQuestionSpinner() {
		Spinner spinner = getQuestionSpinner();

		final String[] questions = getResources().getStringArray(
				R.array.security_questions);
		spinner.setAdapter(new ArrayAdapter<String>(this,
				R.layout.simple_spinner_drop_down_multiline, questions) {
			@Override
			public View getDropDownView(int position,
					@Nullable View convertView,
					@NonNull ViewGroup parent) {

				// Reuses convertView when one is given and otherwise inflates a new row; the row
				// layout must hold a CheckedTextView or the cast fails.
				final TextView view = (CheckedTextView) (convertView == null ? getLayoutInflater()
						.inflate(R.layout.simple_spinner_drop_down_multiline,
								null) : convertView);

				view.setText(getItem(position));

				// Allow long questions to wrap once the view has been laid out
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setSingleLine(false);
					}
				});

				return view;
			}
		});
	}

	protected EditText getAnswerField() {
		return (EditText) findViewById(R.id.answer);
	}

	protected Spinner getQuestionSpinner() {
		return (Spinner) findViewById(R.id.question);
	}

	protected boolean validateAnswer() {
		String answer = getAnswerField().getText().toString();
		boolean isValid;
		// Clears any earlier error first, so a corrected answer loses its message.
		getAnswerField().setError(null, null);
		// Accepts 6 to 30 characters inclusive with no trimming: a five-letter answer fails, while
		// six spaces pass.
		if (!(isValid = (answer.length() >= 6) && (answer.length() <= 30))) {
			getAnswerField().setError(
					getResources().getString(R.string.error_answer_length));
		}

		return isValid;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getAnswerField().setOnEditorActionListener(this);
		getAnswerField().setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					validateAnswer();
				}
			}
		});
		setupQuestionSpinner();
	}

	@Override
	protected void onDestroy() {
		getAnswerField().setOnEditorActionListener(null);
		getAnswerField().setOnFocusChangeListener(null);
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		switch (v.getId()) {
		case R.id.answer:
			validateAnswer();
			break;
		default:
			return super.onEditorAction(v, actionId, event);
		}
		// A handled answer action returns false, as the base does, so the default action still
		// runs.
		return false;
	}
}
