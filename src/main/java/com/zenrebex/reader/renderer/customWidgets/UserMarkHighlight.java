/*
 * Range highlight for one user mark, carrying its id and type. Colors are fixed at construction:
 * text is always black, the background is chosen by type from app color resources, and no outline
 * color is given.
 */
package com.zenrebex.reader.renderer.customWidgets;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zenrebex.common.enums.UserMarkType;
import com.zenrebex.reader.renderer.zlibrary.core.util.RgbColor;
import com.zenrebex.reader.renderer.zlibrary.text.view.BaseTextView;
import com.zenrebex.reader.renderer.zlibrary.text.view.RangeHighlighting;
import com.zenrebex.reader.renderer.zlibrary.text.view.TextPosition;

import com.fenlerel.ubreader_west.R;

// tracks highlight in text

public class UserMarkHighlight extends RangeHighlighting {
    private final RgbColor highlightColor;
    /**
     * Read back by the text view's getNoteIdAt when the type is NOTE.
     */
    private final long id;
    private final UserMarkType type;
    private final RgbColor markColor;

    public UserMarkHighlight(Context context,
                             long id,
                             UserMarkType type,
                             BaseTextView model,
                             TextPosition start,
                             TextPosition end) {
        super(model, start, end);
        this.id = id;

        // Resolved once from the context into a final field, so an existing highlight keeps these
        // colors for its whole life.
        highlightColor = new RgbColor(ContextCompat.getColor(context, android.R.color.black));
        this.type = type;
        markColor = new RgbColor(ContextCompat.getColor(context, colorFor(type)));
    }

    private int colorFor(UserMarkType type) {
        // QUOTE and NOTE have their own colors; every other type gets the general highlight color.
        switch (type) {
            case QUOTE:
                return R.color.reading_text_quote_color;
            case NOTE:
                return R.color.reading_text_note_color;
            default:
                return R.color.reading_text_highlight_color;
        }
    }

    @Override
    public RgbColor getForegroundColor() {
        return highlightColor;
    }

    @Override
    public RgbColor getOutlineColor() {
        return null;
    }

    @Override
    public RgbColor getBackgroundColor() {
        return markColor;
    }

    public long getId() {
        return id;
    }

    public UserMarkType getType() {
        return type;
    }
}
