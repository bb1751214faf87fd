/*
 * One click listener with two behaviours, chosen by kind. Kind 0 selects a menu item and swaps the
 * visibility of two views. Kind 1 sends a prebuilt menu item for a toolbar's title to that
 * toolbar's window callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;

    public ActionClickListener(MenuHolder owner, MenuItemWrapper menuItem) {
        this.kind = 0;
        this.owner = owner;
        this.data = menuItem;
    }

    /**
     * Builds the menu item once, from the view's context and the title read now, so every later
     * click sends that same item.
     */
    public ActionClickListener(ToolbarState owner) {
        this.kind = 1;
        this.owner = owner;
        Context context = owner.view.getContext();
        CharSequence title = owner.title;
        MenuItemData item = new MenuItemData();
        item.shortcutNumericModifiers = 4096;
        item.shortcutAlphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        this.data = item;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.data;
        Object obj2 = this.owner;
        switch (this.kind) {
            case 0:
                // Stores the clicked item as the presenter menu's selected item and refreshes it
                // with true, then hides hiddenView and shows shownView.
                MenuHolder menuHolder = (MenuHolder) obj2;
                (menuHolder.presenter.menu.selectedItem = (MenuItemWrapper) obj).refresh(true);
                menuHolder.hiddenView.setVisibility(View.INVISIBLE);
                menuHolder.shownView.setVisibility(View.VISIBLE);
                return;
            default:
                ToolbarState toolbarState = (ToolbarState) obj2;
                Window.Callback callback2 = toolbarState.callback;
                // With no callback, or with callbackEnabled false, the click does nothing.
                if (callback2 != null && toolbarState.callbackEnabled) {
                    callback2.onMenuItemSelected(0, (MenuItemData) obj);
                }
                return;
        }
    }
}
