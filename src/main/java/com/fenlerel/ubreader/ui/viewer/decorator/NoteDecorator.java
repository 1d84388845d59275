/*
 * Shows the note attached to a selected text span as a pop-up panel above or below the tapped
 * area. Callers set the book, the tapped rect and the SelectedTextEntity before create(). create()
 * measures the panel off-screen, asks NoteLayoutCalculator which side to use and subscribes to
 * NoteUpdatedEvent so that edits show up here. Edit opens NoteActivity with the note's fields;
 * delete asks for confirmation, removes the row, posts a UsermarkAddedEvent and refreshes the book
 * provider, and hide() ends the subscription.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.core.events.EventSubscriber;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.sqlite.dao.SelectedTextDao;
import com.fenlerel.ubreader.sqlite.entity.SelectedTextEntity;
import com.fenlerel.ubreader.ui.viewer.decorator.layout.NoteLayoutCalculator;
import com.fenlerel.ubreader.ui.viewer.note.NoteActivity;
import com.fenlerel.ubreader.ui.viewer.note.NoteUpdatedEvent;
import com.fenlerel.ubreader.ui.viewer.usermarks.UsermarkAddedEvent;
import com.fenlerel.ubreader_west.R;

public class NoteDecorator extends AbstractViewerUiDecorator<Activity> implements View.OnClickListener {

	/**
	 * Kept so that hide() unregisters the same subscriber that create() registered.
	 */
	private EventSubscriber<NoteUpdatedEvent> noteEventListener;
	private IBookInfo book;
	private SelectedTextEntity selectedText;
	private NoteLayoutCalculator.NoteLayoutInfo layoutInfo;
	/**
	 * Screen area that was tapped; NoteLayoutCalculator uses it to decide whether the panel goes
	 * above or below.
	 */
	private Rect clickedArea;

    @Override
	protected int getDecoratorViewId() {
		return R.layout.viewer_note_layout;
	}

	protected NoteDecorator(Activity context) {
		super(context);
	}
	
	@Override
	protected void create() {
		final ViewGroup pV = (ViewGroup) getParentView();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The panel spans the width and wraps its height, so it can sit against either the top or
		// the bottom edge.
		mContext.addContentView(pV, lp);

        // scroll
        TextView noteView = (TextView) pV.findViewById(R.id.note);
        // Long notes scroll inside the TextView instead of growing the panel.
        noteView.setMovementMethod(new ScrollingMovementMethod());

        // measureNoteHeight puts this same params object back, so the gravity written into it
        // later still applies.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) pV.getLayoutParams();
        final String noteText;
        if (selectedText != null) {
            getNoteView().setText(selectedText.getNote());
        }

		// Measured after the note text is set, so the height reflects the note's length.
		int measuredHeight = measureNoteHeight(pV);

		layoutInfo = NoteLayoutCalculator.calculate(measuredHeight, clickedArea);
		// When no layout info comes back, the gravity already in the layout params is left as it
		// is.
		if (layoutInfo != null) {
			flp.gravity = layoutInfo.isPlacedAbove() ? Gravity.TOP
					: Gravity.BOTTOM;
		}
		if (selectedText != null) {
			noteText = selectedText.getNote();
			getNoteView().setText(noteText);
		}
        // The subscriber lives until hide(), where it is unregistered.
        noteEventListener = new NoteChangedSubscriber(this);
        EventBus.register(NoteUpdatedEvent.class, noteEventListener);
        findViewById(R.id.note_layout).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

	final void setNoteText(String msg) {
		getNoteView().setText(msg);
	}

    private TextView getNoteView() {
        return (TextView) findViewById(R.id.note);
    }

    @Override
	public void hide() {
        super.hide();
        EventBus.unregister(noteEventListener);
	}


	/**
	 * Read only by openNoteEditor, where it is passed on to NoteActivity.
	 */
	public void setBook(IBookInfo book) {
		this.book = book;
	}


	/**
	 * Read in create(); setting it after create() does not move the panel.
	 */
	public void setClickedArea(Rect clickedArea) {
		this.clickedArea = clickedArea;
	}

	/**
	 * Read in create() for the text and later for editing and deleting; set it before create().
	 */
	public void setSelectedTextEntity(SelectedTextEntity selectedText) {
		this.selectedText = selectedText;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                openNoteEditor();
                break;
            case R.id.btn_delete:
                confirmDeleteNote();
                break;
        }
    }

    private void confirmDeleteNote() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.delete_note));
        builder.setMessage(mContext.getString(R.string.msg_delete_note));
        builder.setPositiveButton(mContext.getString(R.string.yes), new DeleteNoteClickListener(this));
        builder.setNegativeButton(mContext.getString(R.string.no), null);
        builder.create().show();
    }

    /**
     * Expects selectedText to be set. The row is deleted first, then the span's start and end are
     * posted so subscribers can react to that range, and the provider refresh follows.
     */
    final void deleteNote() {
        new SelectedTextDao(mContext).delete(selectedText.getId());
        EventBus.post(new UsermarkAddedEvent(selectedText.getStartLocation(), selectedText.getEndLocation()));
        BookProviderHolder.getInstance().refresh();
    }

    private void openNoteEditor() {
        // With no selected text there is nothing to edit, and the tap is ignored.
        if (selectedText == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setClass(mContext, NoteActivity.class);
        // Passes the book, the snippet, the range and the note id so NoteActivity can edit the
        // existing note.
        intent.putExtra("paramBook", book);
        intent.putExtra("Text_Snippet", selectedText.getTextSnippet());
        intent.putExtra("Start_Location", selectedText.getStartLocation());
        intent.putExtra("End_Location", selectedText.getEndLocation());
        intent.putExtra("Note_Id", selectedText.getId());
        mContext.startActivity(intent);
    }

    // Measures the note panel's height by laying it out in a temporary container.
    private int measureNoteHeight(ViewGroup pV) {
        int measuredHeight;
        FrameLayout tempContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams tempContainerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup oldParent = (ViewGroup) pV.getParent();
        int oldChildIndex = oldParent.indexOfChild(pV);
        ViewGroup.LayoutParams oldLP = pV.getLayoutParams();

        oldParent.removeView(pV);
        tempContainer.addView(pV, tempContainerLp);
        pV.forceLayout();
        // Raw 1000 values are passed as MeasureSpecs; with no mode bits set they mean UNSPECIFIED
        // mode, so the result is the panel's natural height.
        pV.measure(1000, 1000);
        measuredHeight = pV.getMeasuredHeight();

        // The panel must leave the temporary container before it is added back, because a view can
        // have only one parent.
        tempContainer.removeAllViews();

        oldParent.addView(pV, oldChildIndex, oldLP);
        pV.forceLayout();
        return measuredHeight;
    }

	/** Shows the note's new text once it was edited. */
	static class NoteChangedSubscriber implements EventSubscriber<NoteUpdatedEvent> {
		private final NoteDecorator decorator;

		NoteChangedSubscriber(NoteDecorator decorator) {
			this.decorator = decorator;
		}

		@Override
		public void onEvent(NoteUpdatedEvent event) {
			// Runs for every NoteUpdatedEvent while it is registered, without checking which note
			// the event concerns.
			decorator.setNoteText(event.getText());
		}
	}

	/** "Yes" on the confirmation deletes the note and closes the decorator. */
	static class DeleteNoteClickListener implements DialogInterface.OnClickListener {
		private final NoteDecorator decorator;

		DeleteNoteClickListener(NoteDecorator decorator) {
			this.decorator = decorator;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			decorator.deleteNote();
			decorator.hide();
		}
	}
}
