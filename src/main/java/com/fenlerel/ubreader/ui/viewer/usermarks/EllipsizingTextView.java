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

/**
 * TextView that cuts text to a custom line count at a word boundary and appends "...", in place of
 * the built-in ellipsize.
 */
public class EllipsizingTextView extends AppCompatTextView {
  private static final String ELLIPSIS = "...";
  private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
  private boolean ellipsized;
  private boolean needsEllipsis;
  private boolean settingText;
  private int maxLines = -1;
  private String originalText;
  private float lineSpacingMultiplier = 1.0F;

  private float lineSpacingExtra = 0.0F;

  public EllipsizingTextView(Context paramContext) { super(paramContext); }

  public EllipsizingTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public EllipsizingTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  private void applyEllipsis(){
    String str1 = originalText;
    int i = getCustomMaxLines();
    boolean j = false;
    if ((i != -1) && (createLayout(str1).getLineCount() > i)) {
      str1 = originalText.substring(0, createLayout(str1).getLineEnd(i - 1)).trim();

      while (createLayout(str1 + ELLIPSIS).getLineCount() > i) {
        int k = str1.lastIndexOf(' ');
        if (k == -1) {
          break;
        }
        str1 = str1.substring(0, k);
      }

      str1 = str1 + ELLIPSIS;
      j = true;
    }
    String str2 = str1;
    if (!str2.equals(getText()))
    {
      // Keeps onTextChanged from overwriting originalText, or asking for another pass, because of
      // this internal setText.
      this.settingText = true;
      try
      {
        if ((getText() instanceof Spanned))
        {
          SpannableString localSpannableString = new SpannableString(str2);
          if (localSpannableString.length() > 0)
          {
            // Only the first background colour survives, applied across the whole trimmed text.
            Spanned localSpanned = (Spanned)getText();
            BackgroundColorSpan[] arrayOfBackgroundColorSpan = (BackgroundColorSpan[])localSpanned.getSpans(0, localSpanned.length(), BackgroundColorSpan.class);

            if (arrayOfBackgroundColorSpan != null) {
              int n = arrayOfBackgroundColorSpan.length;
              if (n > 0)
              {
                localSpannableString.setSpan(new BackgroundColorSpan(arrayOfBackgroundColorSpan[0].getBackgroundColor()), 0, localSpannableString.length(), 18);
              }
            }
          }

          setText(localSpannableString);
        }
        else
        {
          setText(str2);
        }
      } finally {
        this.settingText = false;
      }
    }
    this.needsEllipsis = false;
    // Listeners are told only when the ellipsized state changes, not on every pass.
    if (j != this.ellipsized) {
      this.ellipsized = j;
      Iterator localIterator = this.ellipsizeListeners.iterator();
      while (localIterator.hasNext())
        ((EllipsizeListener)localIterator.next()).onEllipsizeChanged(j);
    }
  }

  /**
   * Empty, so callers cannot switch the built-in ellipsize back on over the custom one.
   */
  @Override
  public void setEllipsize(TextUtils.TruncateAt paramTruncateAt) {}

  /**
   * Measures at the content width, which is only meaningful after layout; that is why
   * applyEllipsis runs from onDraw.
   */
  private Layout createLayout(String paramString)
  {
    return new StaticLayout(paramString, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
  }

  public boolean isEllipsized()
  {
    return this.ellipsized;
  }

  public void addEllipsizeListener(EllipsizeListener paramEllipsizeListener)
  {
    if (paramEllipsizeListener == null)
      throw new NullPointerException();
    this.ellipsizeListeners.add(paramEllipsizeListener);
  }

  public void removeEllipsizeListener(EllipsizeListener paramEllipsizeListener)
  {
    this.ellipsizeListeners.remove(paramEllipsizeListener);
  }

  public int getCustomMaxLines()
  {
    return this.maxLines;
  }

  protected void onDraw(Canvas paramCanvas)
  {
    // Cleared through super because this class's own setEllipsize ignores calls.
    if (this.needsEllipsis) {
      super.setEllipsize(null);
      applyEllipsis();
    }
    super.onDraw(paramCanvas);
  }

  protected void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
    // Text set by applyEllipsis is skipped. Any other change becomes the new original and is
    // re-ellipsized on the next draw.
    if (!this.settingText) {
      this.originalText = paramCharSequence.toString();
      this.needsEllipsis = true;
    }
  }

  /**
   * Stored so createLayout measures with the same spacing the view draws with. The first value is
   * the extra spacing, the second the multiplier.
   */
  public void setLineSpacing(float paramFloat1, float paramFloat2)
  {
    this.lineSpacingExtra = paramFloat1;
    this.lineSpacingMultiplier = paramFloat2;
    super.setLineSpacing(paramFloat1, paramFloat2);
  }

  public void setMaxLines(int paramInt)
  {
    super.setMaxLines(paramInt);
    this.maxLines = paramInt;
    this.needsEllipsis = true;
  }

  public static abstract interface EllipsizeListener
  {
    public abstract void onEllipsizeChanged(boolean paramBoolean);
  }
}
