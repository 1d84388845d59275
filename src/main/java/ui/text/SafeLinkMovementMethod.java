package ui.text;

import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A {@link LinkMovementMethod} that, below Android API 35, does not treat taps outside the
 * text of the touched line as link clicks.
 */
public class SafeLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static SafeLinkMovementMethod instance;

    /**
     * No other classes are allowed to create objects of this class.
     */
    private SafeLinkMovementMethod() {
        // Empty
    }

    /**
     * Returns a singleton instance of this class.
     *
     * @return The singleton of this class.
     */
    public static SafeLinkMovementMethod getInstance() {
        // Only the first call creates the object; later calls return that same object.
        if (instance == null) {
            instance = new SafeLinkMovementMethod();
        }

        return instance;
    }

    /**
     * Below Android API 35, a down or up event above or below the text, or to the left or right
     * of the text of the touched line, clears the selection and is handled as a plain touch.
     * Everything else goes to the default implementation.
     *
     * @see LinkMovementMethod#onTouchEvent(TextView, Spannable, MotionEvent)
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // From API 35 on, every event gets the default behaviour unchanged.
        if (Build.VERSION.SDK_INT >= 35) {
            return super.onTouchEvent(widget, buffer, event);
        }

        int action = event.getAction();

        // Only down and up are checked, so moves and other actions always reach the default
        // handling.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates into layout coordinates, e.g. x = 50 with 16 px left
            // padding and 10 px scroll gives 50 - 16 + 10 = 44.
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Ignore padding
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            // Account for scrolling
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // Tap above or below the text
            if (y < 0 || y > layout.getHeight()) {
                // Clearing the selection drops any link highlight, and Touch then handles the
                // event as a plain touch, not a link click.
                Selection.removeSelection(buffer);

                return Touch.onTouchEvent(widget, buffer, event);
            }
            // Here y lies between 0 and the layout height, so the lookup returns a line of the
            // text.
            int line = layout.getLineForVertical(y);
            // Tap to the left or right of the text of this line
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
                Selection.removeSelection(buffer);

                return Touch.onTouchEvent(widget, buffer, event);
            }
        }

        // Taps on a line's text, and all other actions, keep the default link handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
