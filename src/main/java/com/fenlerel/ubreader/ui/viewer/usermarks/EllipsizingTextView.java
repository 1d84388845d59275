/*
 * Trims text to a custom line limit and appends "..." at a word boundary instead of using the
 * platform ellipsize. onTextChanged keeps the untrimmed text and marks the view dirty. onDraw then
 * runs applyEllipsis, and registered listeners hear when the trimmed state flips.
 */
package com.fenlerel.ubreader.ui.viewer.usermarks;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EllipsizingTextView extends AppCompatTextView {
  private static final String ELLIPSIS = "...";
  private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
  private boolean ellipsized;
  private boolean needsEllipsis;
  /**
   * Set around this view's own setText calls, so onTextChanged does not take the shortened text as
   * new original text.
   */
  private boolean settingText;
  /**
   * -1 means no limit; only setMaxLines changes it.
   */
  private int maxLines = -1;
  private String originalText;
  /**
   * Line spacing is mirrored here so that createLayout measures lines with the same values the
   * view uses.
   */
  private float lineSpacingMultiplier = 1.0F;

  private float lineSpacingExtra = 0.0F;

  public EllipsizingTextView(Context context) { super(context); }

  public EllipsizingTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Example: with a limit of 2 and text that lays out in 4 lines, the text is cut at the end of
   * the second line and trimmed. Whole words are then removed from the end until the text plus
   * "..." fits in 2 lines. If no space is left, removal stops and the result is kept even if it
   * still overflows.
   */
  private void applyEllipsis(){
    String text = originalText;
    int lineLimit = getCustomMaxLines();
    boolean trimmed = false;
    if ((lineLimit != -1) && (createLayout(text).getLineCount() > lineLimit)) {
      text = originalText.substring(0, createLayout(text).getLineEnd(lineLimit - 1)).trim();

      while (createLayout(text + ELLIPSIS).getLineCount() > lineLimit) {
        int lastSpace = text.lastIndexOf(' ');
        if (lastSpace == -1) {
          break;
        }
        text = text.substring(0, lastSpace);
      }

      text = text + ELLIPSIS;
      trimmed = true;
    }
    // Skipped when unchanged, so a redraw with nothing to trim does not reset the text.
    if (!text.equals(getText()))
    {
      this.settingText = true;
      try
      {
        // For styled text, only the first background color span is kept, stretched over the whole
        // shortened string; all other spans are lost.
        if ((getText() instanceof Spanned))
        {
          SpannableString spannable = new SpannableString(text);
          if (spannable.length() > 0)
          {
            Spanned currentText = (Spanned)getText();
            BackgroundColorSpan[] backgroundSpans = currentText.getSpans(0, currentText.length(), BackgroundColorSpan.class);

            if (backgroundSpans != null) {
              if (backgroundSpans.length > 0)
              {
                spannable.setSpan(new BackgroundColorSpan(backgroundSpans[0].getBackgroundColor()), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
              }
            }
          }

          setText(spannable);
        }
        else
        {
          setText(text);
        }
      } finally {
        this.settingText = false;
      }
    }
    this.needsEllipsis = false;
    // Listeners are called only when the trimmed state changes, not on every pass.
    if (trimmed != this.ellipsized) {
      this.ellipsized = trimmed;
      Iterator<EllipsizeListener> iterator = this.ellipsizeListeners.iterator();
      while (iterator.hasNext())
        iterator.next().onEllipsizeChanged(trimmed);
    }
  }

  @Override
  public void setEllipsize(TextUtils.TruncateAt where) {}

  private Layout createLayout(String text)
  {
    // Measures at the view's current content width, so results are only meaningful after layout;
    // this is why trimming waits for onDraw.
    return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
  }

  public boolean isEllipsized()
  {
    return this.ellipsized;
  }

  public void addEllipsizeListener(EllipsizeListener listener)
  {
    if (listener == null)
      throw new NullPointerException();
    this.ellipsizeListeners.add(listener);
  }

  public void removeEllipsizeListener(EllipsizeListener listener)
  {
    this.ellipsizeListeners.remove(listener);
  }

  public int getCustomMaxLines()
  {
    return this.maxLines;
  }

  protected void onDraw(Canvas canvas)
  {
    if (this.needsEllipsis) {
      // super.setEllipsize is called directly because this class's override does nothing.
      super.setEllipsize(null);
      applyEllipsis();
    }
    super.onDraw(canvas);
  }

  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
  {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (!this.settingText) {
      this.originalText = text.toString();
      this.needsEllipsis = true;
    }
  }

  public void setLineSpacing(float add, float mult)
  {
    this.lineSpacingExtra = add;
    this.lineSpacingMultiplier = mult;
    super.setLineSpacing(add, mult);
  }

  public void setMaxLines(int maxLines)
  {
    super.setMaxLines(maxLines);
    this.maxLines = maxLines;
    this.needsEllipsis = true;
  }

  public static abstract interface EllipsizeListener
  {
    public abstract void onEllipsizeChanged(boolean ellipsized);
  }
}
