package com.fenlerel.ubreader.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A catalogue list of books, with the number of columns its adapter lays a row out in.
 */
public class BookGridView extends ChessPatternListView implements ColumnCountSource {
    private int numColumns = 1;

    public BookGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    @Override
    public int getColumnCount() {
        return numColumns;
    }
}
