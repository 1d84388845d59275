/*
 * Screen for writing or editing a note tied to a text range, with the mode chosen by the intent
 * action. ACTION_INSERT creates a note from the snippet and the start and end locations in the
 * extras. ACTION_INSERT_OR_EDIT loads an existing note by EXTRA_NOTE_ID. If the shared book
 * provider is not loaded, onCreate reopens the book from the "paramBook" extra and the intent data
 * path. Save stores the note and posts events on the EventBus. Cancel only finishes. Back asks
 * whether to save, but only when noteChanged is set.
 */
package com.fenlerel.ubreader.ui.viewer.note;

import dagger.android.AndroidInjection;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import common.base.utils.Logger;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.Range;
import com.fenlerel.msrmsdk.jobs.AsyncJob;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.engine.EngineJobWaiter;
import com.fenlerel.ubreader.sqlite.dao.SelectedTextDao;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader.ui.viewer.usermarks.UsermarkAddedEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.UsermarksChangedEvent;
import com.fenlerel.ubreader_west.R;

public class NoteActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_TEXT_SNIPPET  = "Text_Snippet";
	public static final String EXTRA_START_LOCATION = "Start_Location";
	public static final String EXTRA_END_LOCATION  = "End_Location";
	public static final String EXTRA_NOTE_ID  = "Note_Id";
	
	private final TextWatcher textWatcher = new NoteTextWatcher(this);
	
	private TextView saveView;
	private TextView cancelView;
	private EditText noteEditText;
	private Location endLocation;
	private Location startLocation;
	private String textSnippet;
	
	private SelectedTextDao selectedTextDao;
	
	/**
	 * Holds the loaded note text in edit mode and stays null for new notes.
	 */
	String note;
	boolean noteChanged = false;
	
	/**
	 * If the note was modified ask to save
	 */
	private void confirmDiscardOrSave() {
		if (!noteChanged) {
			finish();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.lbl_save_note));
		builder.setMessage(getString(R.string.msg_save_note));
		builder.setPositiveButton(getString(R.string.yes), new SaveNoteClickListener(this));
		builder.setNegativeButton(getString(R.string.no), new DiscardNoteClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Both paths read the action from the intent, so the activity must have been started with one
	 * of the two supported actions.
	 */
	final void saveNote() {
		String text = noteEditText.getText().toString();
		BookProvider bookProvider = BookProviderHolder.getInstance();
		
		if (getIntent().getAction().equals(Intent.ACTION_INSERT)) {
			// A null edit text is stored as an empty note.
			SelectedTextEntity entity = bookProvider.selectTextRangeWithNote(textSnippet, startLocation, endLocation, text == null ? "" : text);
			
			// The highlight step is skipped entirely when no engine instance exists, and then no
			// UsermarkAddedEvent is posted.
			if (AdobeEngine.getInstance() != null) {
				Range rng = new Range(startLocation, endLocation);
				EngineJobWaiter waiter = new EngineJobWaiter("HighlightHandler");
				AsyncJob job = AdobeEngine.getInstance().addHighlight(-4, rng, waiter);
				// Blocks the calling thread until the engine job finishes, so the job's result
				// index is only read after the wait returns and the result is checked.
				waiter.await();
				waiter.checkResult();
				entity.setIndex(job.getResultIndex());
				bookProvider.deleteSelectedText(entity);

				EventBus.post(new UsermarkAddedEvent(startLocation, endLocation));
			}
		} else {
			SelectedTextEntity entity = findNoteById(getIntent().getExtras().getInt(EXTRA_NOTE_ID));
			// The database row is updated first, then the in-memory entity is updated, before the
			// listeners are notified.
			selectedTextDao.updateNote(entity, text);

			entity.setNote(text);

			EventBus.post(new UsermarksChangedEvent());
			EventBus.post(new NoteUpdatedEvent(text));
		}
	}
	
	/**
	 * Get the note with the associated id
	 * @param noteId the id we are looking for
	 * @return the SelectedTextEntity that has this id as a field or, if not found, null
	 */
	private SelectedTextEntity findNoteById(int noteId) {
		// Loads every stored entry on each call and scans them linearly, returning the first one
		// whose id matches.
		SelectedTextEntity[] entities = selectedTextDao.getAll();
		
		for (SelectedTextEntity selectedTextEntity : entities) {
			if(selectedTextEntity.getId() == noteId) {
				return selectedTextEntity;
			}
		}
		
		return null;
	}

	@Override
	public void onClick(View v) {
		// Any other click, such as cancel, finishes without saving.
		if (v == saveView) {
			saveNote();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dagger injection runs before super.onCreate, as dagger-android requires for activities.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_view);
		saveView = (TextView) findViewById(R.id.save);
		saveView.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);
		
		noteEditText = (EditText) findViewById(R.id.note);
		noteEditText.addTextChangedListener(textWatcher);
		
		TextView snippetView = (TextView)findViewById(R.id.textSnippet);
		Bundle extras = getIntent().getExtras();
		textSnippet = extras.getString(NoteActivity.EXTRA_TEXT_SNIPPET);
		snippetView.setText(textSnippet);
		
		startLocation = (Location)extras.getSerializable(NoteActivity.EXTRA_START_LOCATION);
		endLocation = (Location)extras.getSerializable(NoteActivity.EXTRA_END_LOCATION);
		
		BookProvider bookProvider = BookProviderHolder.getInstance();
		// If reopening the book fails, the error is logged and the activity finishes, and the
		// return skips the rest of the setup.
		if (!bookProvider.isLoaded()) {
			Intent intent = getIntent();
			IBookInfo book = (IBookInfo) intent.getExtras().getSerializable("paramBook");
			Uri uri = intent.getData();
			try {
				bookProvider.reload();
				bookProvider.openBook(book, uri.getPath());
			} catch (Exception e) {
				Logger.error("Adobe engine cannot be initalized", e);
				finish();
				return;
			}
		}
		
		// Must be created before the edit-mode lookup below, which reads from it.
		selectedTextDao = new SelectedTextDao(MSReaderApp.getAppContext());
		
		if (getIntent().getAction().equals(Intent.ACTION_INSERT_OR_EDIT)) {
			note = findNoteById(getIntent().getExtras().getInt(NoteActivity.EXTRA_NOTE_ID)).getNote();
			noteEditText.setText(note);
			((TextView)findViewById(R.id.action)).setText(R.string.note_action_edit);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that unsaved changes can be confirmed before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmDiscardOrSave();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
