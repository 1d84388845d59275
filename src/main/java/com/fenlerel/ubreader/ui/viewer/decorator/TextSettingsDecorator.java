/*
 * Text settings panel docked in the viewer's navigator container rather than laid over the whole
 * screen, and not modal. It sets up fonts and hands the font size view to a FontSizeComponent,
 * which keeps the size, and font choices are applied at that size. The font type button posts a
 * request to open the more settings screen and then hides the panel. Each hide also notifies the
 * size component. Margin changes run as a LayoutChangeTask, which is given a loading message to
 * show.
 */
package com.fenlerel.ubreader.ui.viewer.decorator;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.PageMargins;
import com.fenlerel.ubreader.common.dialogs.FontDialog;
import com.fenlerel.ubreader.core.events.EventBus;
import com.fenlerel.ubreader.ui.viewer.fonts.FontHelper;
import com.fenlerel.ubreader_west.R;

/**
 * View for changing the font settings
 *
 */
public class TextSettingsDecorator extends AbstractViewerUiDecorator<Activity>
        implements View.OnClickListener, FontDialog.FontSelectionListener,
        DialogInterface.OnDismissListener {
    private FontSizeComponent fontSizeComponent;

    protected TextSettingsDecorator(Activity activity) {
        super(activity);
    }

    /**
     * Runs a LoadMarginsTask for the given side, passing the context and the loading string to
     * execute.
     */
    private void adjustMargin(int groupIndex, PageMargins.SIDE side) {
        Context context = getContext();

        final int loadingResId = R.string.loading;
        LoadMarginsTask loadTask = new LoadMarginsTask(this, groupIndex, side);
        loadTask.execute(context, context.getString(loadingResId));
    }

    @Override
    protected void create() {
        ((ViewGroup) mContext.findViewById(R.id.navigator_container))
                .addView(getParentView());

        // FontHelper is set up with the activity before the size component is created.
        FontHelper.initialize(mContext);

        TextView fontSizeView = (TextView) findViewById(R.id.fontSizeView);
        fontSizeComponent = new FontSizeComponent(mContext, this, fontSizeView);

        getFontTypeButton().setOnClickListener(this);
    }

    public boolean isAttachedToNavigator() {
        return true;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    protected int getDecoratorViewId() {
        return R.layout.text_settings;
    }

    @Override
    public void onFontSelected(String font) {
        // The new face is applied at the current size, so choosing a font does not change the
        // size.
        int fontSize = fontSizeComponent.getFontSize();
        fontSizeComponent.applyFont(font, fontSize);
    }

    private void showFontDialog() {
        FontDialog dialog = new FontDialog(mContext);

        dialog.setTitle(R.string.lbl_title_set_font);
        dialog.setListener(this);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    private void openMoreSettings() {
        EventBus.post(new OpenMoreSettingsAction(
                DecoratorIdentifier.TEXT_MORE_SETTINGS));

        hide();
    }

    @Override
    public void hide() {
        // The size component is told after the base hide runs. An override must keep calling this
        // method so that the panel still closes.
        super.hide();

        fontSizeComponent.onHide();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_font_type) {
            openMoreSettings();
        }
    }

    private ToggleButton getFontTypeButton() {
        return (ToggleButton) findViewById(R.id.btn_font_type);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The font type button is a ToggleButton that flips on each tap, so it is flipped back
        // when a font dialog closes.
        if (dialog instanceof FontDialog) {
            getFontTypeButton().toggle();
        }
    }


    /** Moves one side's margin by one step per group and lays the book out again. */
    static class LoadMarginsTask extends LayoutChangeTask {
        private final TextSettingsDecorator decorator;
        private final int groupIndex;
        private final PageMargins.SIDE side;

        LoadMarginsTask(TextSettingsDecorator decorator, int groupIndex, PageMargins.SIDE side) {
            this.decorator = decorator;
            this.groupIndex = groupIndex;
            this.side = side;
        }

        @Override
        protected void changeSettings() {
            // The step is groupIndex times 5 dp in pixels. At a density of 2, 5 dp is 10 px, so
            // group 3 passes 30 px for the chosen side, and group 0 passes 0.
            PageMargins.adjustMargin(groupIndex * MSReaderApp.dpToPx(5.0F), side);
        }
    }
}
