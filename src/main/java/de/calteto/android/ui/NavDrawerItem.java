/*
 * Drawer row built as a RelativeLayout that, when inflated from XML, fills itself from a row
 * layout and reads its label and icon from custom attributes. Four static color fields are shared
 * by every instance and filled by whichever instance is created first outside a layout preview.
 * setSelected and setUnselected switch the row's background, text color and icon tint between
 * those shared values, using the icon and text views found during XML inflation.
 */
package de.calteto.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.calteto.android.R;

public class NavDrawerItem extends RelativeLayout {
    public static int mUnselectedBackgroundColor;
    public static int mSelectedBackgroundColor;
    public static int mSelectedTextColor;
    public static int mUnselectedTextColor;

    public ImageView mIconView;
    public TextView mText;

    public NavDrawerItem(Context con) {
        super(con);
        if (!isInEditMode()) {
            firstTimeSetupColors();
        }
    }

    /**
     * A zero selected background color marks the static colors as not yet loaded, so later
     * instances skip the resource lookups.
     */
    private void firstTimeSetupColors() {
        if (mSelectedBackgroundColor == 0) {
            mUnselectedBackgroundColor = Color.WHITE;
            mSelectedBackgroundColor = getResources().getColor(R.color.gray_light);

            mSelectedTextColor = Color.BLACK;
            mUnselectedTextColor = getResources().getColor(R.color.toolbar_and_tabs);
        }
    }

    public NavDrawerItem(Context con, AttributeSet attr) {
        super(con, attr);

        if (!isInEditMode()) {
            LayoutInflater layoutInflater =
                    (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.list_item_nav_drawer, this, true);

            TypedArray a = con.getTheme().obtainStyledAttributes(
                    attr,
                    R.styleable.NavDrawerItem,
                    0, 0);
            String text = a.getString(R.styleable.NavDrawerItem_navText);
            // Without a navIcon attribute the row falls back to the default station logo drawable.
            int iconRes = a.getResourceId(R.styleable.NavDrawerItem_navIcon, R.drawable.default_station_logo_44);

            if (text != null) {
                ((TextView) findViewById(android.R.id.text1)).setText(text);
            }
            mIconView = (ImageView) findViewById(R.id.icon);
            mIconView.setImageResource(iconRes);

            mText = (TextView) findViewById(android.R.id.text1);

            firstTimeSetupColors();
        }
    }

    public void setSelected() {
        setBackgroundColor(mSelectedBackgroundColor);
        mText.setTextColor(mSelectedTextColor);
        mIconView.setColorFilter(mSelectedTextColor);
    }

    public void setUnselected() {
        setBackgroundColor(mUnselectedBackgroundColor);
        mText.setTextColor(mUnselectedTextColor);
        // Clearing the filter restores the icon's own colors instead of tinting it with the
        // unselected text color.
        mIconView.setColorFilter(null);
    }

}
