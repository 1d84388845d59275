package com.fenlerel.pdf.annotation;

import com.fenlerel.pdf.PDFError;
import com.fenlerel.pdf.PDFPoint;
import com.fenlerel.pdf.PDFQuadrilateral;
import com.fenlerel.pdf.PDFRect;
import com.fenlerel.pdf.actions.PDFAction;
import com.fenlerel.pdf.form.PDFButtonField;
import com.fenlerel.pdf.form.PDFFormField;

import java.util.ArrayList;

/**
 * An widget annotation represents the appearance of a field in an interactive form.
 */

public class WidgetAnnotation extends Annotation implements TextEditable {

    /**
     * @return the interactive form field of this widget.
     */

    public native PDFFormField getField();

    /**
     * @return the widget's action.
     */

    public native PDFAction getAction();

    /**
     * @return the widget's action to be performed when the mouse down action is detected.
     */

    public native PDFAction getActionDown();

    /**
     * @return the widget's action to be performed when the mouse up action is detected.
     */

    public native PDFAction getActionUp();

    /**
     * @return the widget's border color.
     */

    public native int getBorderColor();

    /**
     * @return the widget's background color.
     */

    public native int getBgrColor();

    /**
     * @return the widget's rotation.
     */

    public native int getRotation();

    /**
     * Set a new appearance stream type for this widget.
     */

    public void setAppearanceStream(int lookType, int type) throws PDFError {
        // The native side reports its result as an int code, which PDFError.throwError checks and
        // turns into an exception on failure.
        PDFError.throwError(setAppearanceStreamNative(lookType, type));
    }

    private native int setAppearanceStreamNative(int lookType, int type);

    public boolean isButton() {
        // A widget counts as a button only when its field is a PDFButtonField; a null field gives
        // false.
        return getField() instanceof PDFButtonField;
    }

    /**
     * Simulate a user clicking this button.
     */

    public native void click() throws PDFError;

    public native boolean isBoxChecked();

    public native boolean isPushButton();

    public native boolean isComboBox();

    public native boolean isEditableComboBox();

    public native boolean isListBox();

    public native boolean isTextBox();

    /**
     * @return the number of options available at this widget.
     */

    public native int getOptionsCountNative();

    /**
     * @return <code>true</code> if the option at <code>optionIndex</code> is selected
     */

    public boolean isOptionSelected(int optionIndex) {
        return isOptionSelectedNative(optionIndex);
    }

    private native boolean isOptionSelectedNative(int optionIndex);

    /**
     * Select the option at <code>optionIndex</code>
     */

    public void selectOption(int optionIndex) throws PDFError {
        PDFError.throwError(selectOptionNative(optionIndex));
    }

    private native int selectOptionNative(int optionIndex);

    /**
     * Toggle the option at <code>optionIndex</code>
     */

    public void toggleOption(int optionIndex) throws PDFError {
        PDFError.throwError(toggleOptionNative(optionIndex));
    }

    private native int toggleOptionNative(int optionIndex);

    /**
     * Select options in range <code>[startOption, endOption]</code>, clearing the previous selection first.
     */

    public void selectOptionsRange(int startOption, int endOption) throws PDFError {
        // Clearing first makes the range replace the old selection instead of adding to it.
        clearSelection();
        // Both ends are inclusive, so 2..4 selects three options; if startOption is greater than
        // endOption nothing is selected and the selection stays cleared.
        for (int i = startOption; i <= endOption; i++) {
            // A failure part way through throws with the earlier options of the range already
            // selected and the previous selection already gone.
            PDFError.throwError(selectOptionNative(i));
        }
    }

    /**
     * Deselect all options.
     */

    public void clearSelection() throws PDFError {
        PDFError.throwError(clearSelectionNative());
    }

    private native int clearSelectionNative();

    public native int getWidgetOptionAtPointNative(float x, float y);

    /**
     * Scroll to make the option at <code>indexInList</code> visible.
     */

    public void scrollToMakeOptionVisible(int indexInList) throws PDFError {
        PDFError.throwError(scrollToMakeOptionVisibleNative(indexInList));
    }

    private native int scrollToMakeOptionVisibleNative(int indexInList);

    /**
     * @return the top index of the current option list
     */

    public native int getTopOption();

    /**
     * @param index : the zero based index of the option
     * @return the rectangle of the option
     */

    public PDFRect getWidgetOptionRect(int index) throws PDFError {
        // The native call fills this rect in place; it is only returned when the code reports
        // success.
        PDFRect rect = new PDFRect();
        PDFError.throwError(getWidgetOptionRectNative(index, rect));
        return rect;
    }

    private native int getWidgetOptionRectNative(int index, PDFRect rect);

    @Override
    public native int getTextOffset(float x, float y, boolean calcNearestPosition, int movement, boolean[] isEditable);

    public void setText(java.lang.String text) throws PDFError {
        // Replaces the whole content of the field, unlike replaceText which works on the range
        // from..to.
        PDFError.throwError(setTextNative(text));
    }

    private native int setTextNative(java.lang.String text);

    @Override
    public native java.lang.String extractText(int from, int to);

    public void replaceText(java.lang.String text, int from, int to) throws PDFError {
        PDFError.throwError(replaceNative(text, from, to));
    }

    private native int replaceNative(java.lang.String text, int from, int to);

    @Override
    public native int contentLength();

    @Override
    public native int getLineStart(int offset);

    @Override
    public native int getLineEnd(int offset);

    @Override
    public native int getNextWordBorder(int offset, boolean toRight);

    public native int getMaxLen();

    @Override
    public native int getCursorPoints(int startPos, boolean atEnd, PDFPoint p1, PDFPoint p2);

    @Override
    public native int getQuadrilaterals(int start, int end, ArrayList<PDFQuadrilateral> quadrilaterals);

    @Override
    public native int getLineIndex(int textPos, boolean atEnd);

    @Override
    public native boolean getWordNative(int offset, int[] posStartEnd);
}
