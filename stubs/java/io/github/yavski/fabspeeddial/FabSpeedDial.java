package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.fenlerel.ubreader_west.R;

/**
 * Stand-in for the fab-speed-dial library, which the registry does not serve: a round add button
 * that opens a column with one button per visible item of the menu given as {@code app:fabMenu};
 * picking one hands it to the {@link MenuListener} and closes the column. Only the members the app
 * calls.
 */
public class FabSpeedDial extends LinearLayout {

    /** Told of the item picked from the open menu and of the menu closing. */
    public interface MenuListener {
        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private final Menu menu;
    private final LinearLayout itemsLayout;
    private MenuListener menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        PopupMenu holder = new PopupMenu(context, this);
        menu = holder.getMenu();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        int menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();
        if (menuRes != 0) {
            holder.getMenuInflater().inflate(menuRes, menu);
        }
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout);
        ImageButton fab = new ImageButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(v -> {
            if (isMenuOpen()) {
                closeMenu();
            } else {
                openMenu();
            }
        });
        addView(fab);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    public void openMenu() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                if (menuListener != null) {
                    menuListener.onMenuItemSelected(item);
                }
                closeMenu();
            });
            itemsLayout.addView(button);
        }
        itemsLayout.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        if (!isMenuOpen()) {
            return;
        }
        itemsLayout.setVisibility(GONE);
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }
}
