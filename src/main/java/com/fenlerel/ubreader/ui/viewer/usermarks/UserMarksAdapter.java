/*
 * Backs a list view with a list of rows it keeps by reference, and records the expanded state of
 * each position in a set. The list recycles views by view type, so getView inflates the one-line
 * layout only for headers and the two-line layout only for marks, then fills a recycled view in
 * place. toggleItem flips one position and redraws the list.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlerel.ubreader.sqlite.entity.UsermarkEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of a user marks list: chapter headers (view type 0) and marks (view type 1). A bookmark
 * shows its name, a note or highlight its text snippet; under it the date it was made. A toggled
 * (expanded) row shows the whole snippet and the note.
 */
public class UserMarksAdapter extends BaseAdapter {
  private final Context context;
  private final List<UserMarkVO> marks;
  private final UsermarkEntity.UserMarkType type;
  /**
   * Keyed by position rather than id, so if the rows change, the expanded state stays with the
   * position.
   */
  private final Set<Integer> expanded = new HashSet<Integer>();

  public UserMarksAdapter(Context context, List<UserMarkVO> marks, UsermarkEntity.UserMarkType type) {
    this.context = context;
    this.marks = marks;
    this.type = type;
  }

  @Override
  public int getCount() {
    return marks.size();
  }

  @Override
  public Object getItem(int position) {
    return marks.get(position);
  }

  @Override
  public long getItemId(int position) {
    return marks.get(position).getId();
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return marks.get(position).isHeader() ? 0 : 1;
  }

  /** Expands a collapsed row, collapses an expanded one. */
  public void toggleItem(int position) {
    // Set.remove returns false when the position was not expanded, so one call decides which way
    // to toggle.
    if (!expanded.remove(position)) {
      expanded.add(position);
    }
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    UserMarkVO mark = marks.get(position);
    boolean header = mark.isHeader();
    View view = convertView;
    if (view == null) {
      view = LayoutInflater.from(context).inflate(header ? android.R.layout.simple_list_item_1
          : android.R.layout.simple_list_item_2, parent, false);
    }
    TextView title = view.findViewById(android.R.id.text1);
    if (header) {
      title.setText(mark.getText());
      title.setTypeface(Typeface.DEFAULT_BOLD);
      return view;
    }
    boolean open = expanded.contains(position);
    // A name is shown only in a bookmark list and only for a bookmark row; a bookmark with no name
    // falls back to its text.
    boolean bookmark = type == UsermarkEntity.UserMarkType.BOOKMARK && mark.getType() == type;
    title.setText(bookmark && mark.getName() != null ? mark.getName() : mark.getText());
    // Collapsed rows are cut to one line ending in an ellipsis, while expanded rows wrap in full.
    title.setSingleLine(!open);
    title.setEllipsize(open ? null : TextUtils.TruncateAt.END);
    StringBuilder detail = new StringBuilder();
    // A row with no date starts its detail with the note's newline when expanded, or shows an
    // empty detail when collapsed.
    if (mark.getCreatedDate() != null) {
      detail.append(DateFormat.getDateFormat(context).format(mark.getCreatedDate()));
    }
    // The note appears under the date only while the row is expanded.
    if (open && mark.getNote() != null) {
      detail.append('\n').append(mark.getNote());
    }
    ((TextView) view.findViewById(android.R.id.text2)).setText(detail);
    return view;
  }
}
