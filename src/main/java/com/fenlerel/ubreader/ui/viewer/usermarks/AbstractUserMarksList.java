/*
 * Shows a book's user marks in a list, grouped under chapter headers, and offers actions on each
 * mark. onCreate sets up the window and list, fetches the table of contents through getTOC, then
 * calls loadMarks. loadMarks asks the subclass for a cursor, caches its column indexes and turns
 * the rows into marks, inserting a header wherever the chapter changes. A tap navigates through
 * the subclass and closes the screen. A long press opens UserMarkActionDialog, whose go-to, rename
 * and delete choices work through the shared SelectedTextDao and then call loadMarks again.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.TOCItem;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.BookProvider;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.sqlite.dao.SelectedTextDao;
import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;
import com.fenlerel.ubreader.ui.SDCardObserverListActivity;
import com.fenlerel.ubreader.ui.viewer.display.ViewerWindowSettings;
import com.fenlerel.ubreader.ui.viewer.preferences.OrientationPreferences;
import com.fenlerel.ubreader_west.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractUserMarksList extends SDCardObserverListActivity
    implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  BookProvider bookProvider;
  protected SelectedTextDao userMarkDao;
  protected ListView listView;
  private TOCItem[] toc;
  /**
   * Column indexes are filled by cacheColumnIndexes for the cursor in use; getColumnIndex gives -1
   * for a column the query does not return.
   */
  protected int startPositionColumn;
  protected int createdDateColumn;
  protected int textSnippetColumn;
  protected int noteColumn;
  protected int typeColumn;
  protected int chapterColumn;
  protected int idColumn;
  protected int nameColumn;
  protected int startPageColumn;
  private TextView emptyView;

  /**
   * These strings are both the labels shown in the action dialog and the values its onItemClick
   * compares against (ignoring case), so renaming one changes both.
   */
  static final String GO_TO_ACTION = "Go to";
  static final String EDIT_ACTION = "Edit";
  static final String DELETE_ACTION = "Delete";

  /**
   * Builds one mark from the cursor's current row using the cached indexes, so cacheColumnIndexes
   * must already have run on the same cursor. The chapter is not read from the row: it is looked
   * up in the TOC by the mark's start page, and falls back to "No TOC" when no item or title is
   * found.
   */
  private UserMarkVO readMark(Cursor cursor) {
    UserMarkVO mark = new UserMarkVO();
    mark.setText(cursor.getString(this.textSnippetColumn));
    mark.setHeader(false);
    mark.setId(cursor.getLong(this.idColumn));
    mark.setName(cursor.getString(this.nameColumn));
    mark.setLocation(cursor.getString(this.startPositionColumn));
    mark.setCreatedDate(new Date(cursor.getLong(this.createdDateColumn)));
    mark.setStartPage(cursor.getDouble(this.startPageColumn));
    mark.setTypeName(cursor.getString(this.typeColumn));

    TOCItem tocItem = TOCItem.getToc(toc, mark.getStartPage());

    if(tocItem != null && tocItem.getTitle() != null) {
      mark.setChapter(tocItem.getTitle());
    }
    else {
      mark.setChapter("No TOC");
    }

    mark.setNote(cursor.getString(this.noteColumn));
    return mark;
  }

  private List<UserMarkVO> loadMarkList(Cursor cursor) {
    return readAllMarks(cursor);
  }

  /**
   * Must run before readMark for every new cursor, because the indexes belong to that cursor's
   * projection.
   */
  private void cacheColumnIndexes(Cursor cursor) {
    this.startPositionColumn = cursor.getColumnIndex("START_POSITION");
    this.createdDateColumn = cursor.getColumnIndex("CREATED_DATE");
    this.textSnippetColumn = cursor.getColumnIndex("TEXT_SNIPPET");
    this.noteColumn = cursor.getColumnIndex("NOTE");
    this.typeColumn = cursor.getColumnIndex("TYPE");
    this.chapterColumn = cursor.getColumnIndex("CHAPTER");
    this.idColumn = cursor.getColumnIndex("_id");
    this.nameColumn = cursor.getColumnIndex("NAME");
    this.startPageColumn = cursor.getColumnIndex("START_PAGE");
  }

  /**
   * Reads all marks from the cursor, inserting a chapter header before each group of marks
   * that share the same chapter.
   */
  private List<UserMarkVO> readAllMarks(Cursor cursor)
  {
    // Assumes at least one row, since the first row is read without a check; this is why loadMarks
    // only calls it when getCount() is above zero. A header depends only on the previous row, so
    // rows must arrive grouped by chapter. For example, chapters A, A, B give header A, mark,
    // mark, header B, mark, while A, B, A would give A a second header.
    List<UserMarkVO> marks = new ArrayList<>();
    cursor.moveToFirst();
    UserMarkVO previousMark = readMark(cursor);
    marks.add(createHeaderMark(previousMark));
    marks.add(previousMark);
    cursor.moveToNext();
    while (!cursor.isAfterLast())
    {
      UserMarkVO mark = readMark(cursor);
      // Chapter titles are compared ignoring case, so "Part One" and "PART ONE" stay under one
      // header.
      if (!mark.getChapter().equalsIgnoreCase(previousMark.getChapter()))
        marks.add(createHeaderMark(mark));
      marks.add(mark);
      cursor.moveToNext();
      previousMark = mark;
    }
    return marks;
  }

  /**
   * Rebuilds the whole list from a fresh cursor; it runs at start-up and after each delete, rename
   * or change event. An empty result hides the list and shows the empty view with the subclass's
   * message instead of setting an adapter, so deleting the last mark makes the list disappear.
   */
  protected void loadMarks() {
    // A new DAO is created on every load, and that instance is the one handed to the action
    // dialogs and cleared in onDestroy.
    this.userMarkDao = new SelectedTextDao(MSReaderApp.getAppContext());
    Cursor cursor = getCursor();

    if (cursor.getCount() > 0) {
      cacheColumnIndexes(cursor);
      this.listView.setAdapter(new UserMarksAdapter(this, loadMarkList(cursor), getType()));
    }
    else {
      this.listView.setVisibility(View.GONE);

      emptyView = findViewById(R.id.empty_user_marks_list);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setText(getEmptyMessage());
    }

    // Closing is safe to do here because every row has already been copied into value objects.
    cursor.close();
  }

  /**
   * Default action menu; subclasses override it to filter the actions or change the dialog title.
   */
  protected void showItemActions(UserMarkVO mark) {
    new UserMarkActionDialog(this, getItems(), mark, this.userMarkDao).show();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(OrientationPreferences.getOrientation());
    // requestWindowFeature has to come before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    ViewerWindowSettings.apply(this);
    this.bookProvider = BookProviderHolder.getInstance();
    setContentView(R.layout.user_marks_list);
    this.listView = getListView();
    this.listView.setCacheColorHint(Color.WHITE);
    this.listView.setOnItemClickListener(this);
    this.listView.setOnItemLongClickListener(this);
    this.listView.setDivider(getResources().getDrawable(R.drawable.list_view_row_secondary_separator));
    this.listView.setDrawingCacheBackgroundColor(Color.WHITE);
    // The TOC must be in place before loadMarks, because readMark uses it to name each mark's
    // chapter.
    this.toc = getTOC();
    loadMarks();
  }

  protected void onDestroy() {
    super.onDestroy();

    // The DAO is nulled after clearing, so a repeated call does nothing.
    if(null != userMarkDao) {
      userMarkDao.clear();
      userMarkDao = null;
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    navigateToMark((UserMarkVO) parent.getItemAtPosition(position));
    finish();
    overridePendingTransition(R.animator.toc_fade_in, R.animator.toc_fade_out);
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    UserMarkVO mark = (UserMarkVO)parent.getItemAtPosition(position);
    showItemActions(mark);
    // Returning true consumes the long press, so it is not also delivered as a click.
    return true;
  }

  /**
   * Header rows reuse the value object with header set to true and the chapter title as text. They
   * carry the start page and type of the first mark in the group but have no id, name or note.
   */
  private UserMarkVO createHeaderMark(UserMarkVO firstMark) {
    UserMarkVO header = new UserMarkVO();
    header.setText(firstMark.getChapter());
    header.setHeader(true);
    header.setStartPage(firstMark.getStartPage());
    header.setType(firstMark.getType());
    return header;
  }

  protected abstract String getTypeLabel();

  protected abstract String getEmptyMessage();

  protected abstract void navigateToMark(UserMarkVO mark);

  protected abstract Cursor getCursor();

  protected abstract String[] getItems();

  protected abstract TOCItem[] getTOC();

  protected abstract UsermarkEntity.UserMarkType getType();

  /**
   * Action menu for one mark; its item list triggers go-to, rename or delete. The dialog also
   * serves as the button listener for the rename Cancel button and for the delete confirmation,
   * where onClick performs the delete.
   */
  class UserMarkActionDialog extends AlertDialog
      implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener
  {
    private final String[] items;
    protected final UserMarkVO mark;
        private final SelectedTextDao userMarkDao;
    private EditText inputField;

    public UserMarkActionDialog(Context context, String[] items, UserMarkVO mark, SelectedTextDao userMarkDao)
    {
      // Without an explicit title, the subclass's type label is used.
      this(context, items, AbstractUserMarksList.this.getTypeLabel(), mark,
              userMarkDao);
    }

    public UserMarkActionDialog(Context context, String[] items, String title, UserMarkVO mark, SelectedTextDao userMarkDao)
    {
      super(context);
      this.items = items;
      this.mark = mark;
      this.userMarkDao = userMarkDao;
      setTitle(title);
      setView(createDialogView());
      setCanceledOnTouchOutside(true);
    }

    private View createDialogView() {
      LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      View dialogView = inflater.inflate(R.layout.user_mark_edit_dialog, null);

      ListView actionList = dialogView.findViewById(android.R.id.list);
      actionList.setAdapter(new ArrayAdapter<>(getContext(), R.layout.user_mark_edit_list_item, this.items));
      actionList.setOnItemClickListener(this);
      return dialogView;
    }

    /**
     * The positive button deletes the mark by id and reloads the list. The
     * deleted event is posted only when delete does not return -1. Any other button just
     * dismisses.
     */
    public void onClick(DialogInterface dialog, int which) {
      if (DialogInterface.BUTTON_POSITIVE == which) {
        if (this.userMarkDao.delete(this.mark.getId()) != -1) {
          EventBus.post(new UserMarkDeletedEvent(new Location(this.mark.getStartPage())));
        }
        loadMarks();
      }
      dialog.dismiss();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String action = (String)parent.getItemAtPosition(position);
      if (action.equalsIgnoreCase(GO_TO_ACTION)) {
        // Go to closes the menu, navigates, then finishes the whole activity with the same fade as
        // a plain tap.
        dismiss();
        navigateToMark(this.mark);
        finish();
        overridePendingTransition(R.animator.toc_fade_in, R.animator.toc_fade_out);
      }
      else if (action.equalsIgnoreCase(EDIT_ACTION)) {
        dismiss();
        // Rename opens a prompt prefilled with the current name. Save writes the new name and
        // reloads the list; Cancel routes to onClick, which only dismisses.
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.lbl_rename_bookmark));
        this.inputField = new EditText(getContext());
        this.inputField.setText(this.mark.getName());
        builder.setView(this.inputField);

        builder.setPositiveButton(R.string.lbl_save, (renameDialog, which) -> {
          this.userMarkDao.updateName(this.mark.getId(), this.inputField.getText().toString());
          loadMarks();
        });

        builder.setNegativeButton(R.string.cancel, this);

        builder.show();
      } else {
        // Any action other than go-to or edit is treated as delete and asks for confirmation
        // first, with a title and message built from the mark type's text; "yes" reaches onClick
        // as BUTTON_POSITIVE.
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = context.getString(R.string.delete_user_mark_title,
                this.mark.getType().getText());
        String message = context.getString(R.string.delete_user_mark,
                        this.mark.getType().getText());
        dismiss();

          builder.setTitle(title).setMessage(message).setPositiveButton(R.string.yes, this).setNegativeButton(R.string.no, this).show();
      }
      dismiss();
    }
  }
}
