/*
 * Shows navigation drawer entries in a RecyclerView and serves as the click listener for every
 * row. Each NavDrawerItem's type selects a plain row or a prime row. bindView stores the item id
 * as a view tag, and onClick reads it back to close the drawer, record the clicked id and pass a
 * screen tag to FullScreenLauncherActivity. The chosen item and both colors are static, so all
 * adapter instances share them, and markItemAsChoosen rebinds every row to move the bold
 * highlight.
 */
package de.calteto.android.navigation;

import android.content.Context;
import android.content.res.Resources;
import com.google.android.material.navigation.NavigationView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.activity.FullScreenLauncherActivity;
import de.calteto.android.ui.NavigationDrawerWrapper;
import de.calteto.android.ui.TextViewDINNormal;
import de.calteto.player.util.FontManager;

import java.util.List;

/**
 * Adapter for the navigation drawer items
 */

public class NavDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    public static final String TAG = NavDrawerAdapter.class.getSimpleName();

    public final Context con;
    public final List<NavDrawerItem> mItems;
    /**
     * Static and overwritten by each constructor, so the most recently created adapter's resources
     * set the colors for every row.
     */
    public static int iconColor;
    public static int primeColor;
    public NavigationView mNavigationView;
    public DrawerLayout mDrawerLayout;
    /**
     * Compared with each item id in SimpleItemViewHolder.bindView; prime rows do not use it.
     */
    public static int choosenItemId;

    public NavDrawerAdapter(Context context, List<NavDrawerItem> items, NavigationView navigationView, DrawerLayout drawerLayout) {
        con=context;
        mItems=items;
        Resources resources=con.getResources();
        iconColor=resources.getColor(R.color.gray_dark);
        primeColor=resources.getColor(R.color.prime_color);
        mNavigationView=navigationView;
        mDrawerLayout=drawerLayout;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * viewType is the item's type field via getItemViewType; any type other than 0 or 1 reaches
     * the final return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0: simple item, 1: prime item
        switch(viewType){
            case 0:
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so the layout params are resolved.
                View viewNormal = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item_simple, parent, false);
                RecyclerView.ViewHolder simpleItemViewHolder = new SimpleItemViewHolder(viewNormal, this);
                return simpleItemViewHolder;
            case 1:
                return new PrimeItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item_prime, parent, false), this);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavDrawerItem item = mItems.get(position);
        if(holder instanceof SimpleItemViewHolder){
            ((SimpleItemViewHolder) holder).bindView(item, position);
        }else if(holder instanceof PrimeItemViewHolder){
            ((PrimeItemViewHolder) holder).bindView(item, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        NavDrawerItem item=mItems.get(position);
        return item.type;
    }

    /**
     * The icon resource serves as the id, so two items sharing an icon report the same id.
     */
    @Override
    public long getItemId(int position) {
        NavDrawerItem item=mItems.get(position);
        return item.iconResId;
    }

    @Override
    public void onClick(View v) {
        // The tag is set before closeDrawer, so it is already present when the drawer starts
        // closing.
        mNavigationView.setTag("clicked");
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // bindView stored this tag as the item's id; unboxing to int throws if a view without the
        // tag is clicked.
        final int id = (int)v.getTag(R.id.navDrawerItemId);
        NavigationDrawerWrapper.setClickedItem(id);

        // Every known id except navDrawerExit is forwarded unchanged as the screen tag; Exit only
        // closes the drawer and records the click, and any other id throws
        // IllegalArgumentException after the drawer has already started closing.
        switch (id){
            case R.id.navDrawerHome:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerHome);
                break;
            case R.id.navDrawerFavoriten:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerFavoriten);
                break;
            case R.id.navDrawerLocalStations:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerLocalStations);
                break;
            case R.id.navDrawerAlarm:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerAlarm);
                break;
            case R.id.navDrawerSleeptimer:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerSleeptimer);
                break;
            case R.id.navDrawerPrime:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerPrime);
                break;
            case R.id.navDrawerDiscover:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerDiscover);
                break;
            case R.id.navDrawerSettings:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerSettings);
                break;
            case R.id.navDrawerAbout:
                FullScreenLauncherActivity.setNavDrawerScreenTag(R.id.navDrawerAbout);
                break;
            case R.id.navDrawerExit:
                break;
            default:
                throw new IllegalArgumentException("onClick:\tUnknown navigation drawer item");
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously chosen plain row loses its bold
     * font and the new one gains it.
     */
    public void markItemAsChoosen(int itemId){
        choosenItemId=itemId;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife fills tv and ivIcon in the constructor, so bindView can use them on every rebind
     * of a reused holder.
     */
    static class SimpleItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textview)
        public TextViewDINNormal tv;
        @BindView(R.id.ivIcon)
        public ImageView ivIcon;

        public View itemView;
        public View.OnClickListener onClickListener;

        public SimpleItemViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            this.itemView=itemView;
            this.onClickListener=onClickListener;
            ButterKnife.bind(this, itemView);
        }

        public void bindView(NavDrawerItem item, int position){
            // The listener and tag are reapplied on each bind because RecyclerView reuses holders
            // for other positions.
            this.itemView.setOnClickListener(onClickListener);
            this.itemView.setTag(R.id.navDrawerItemId, item.id);
            tv.setText(item.title);
            ivIcon.setColorFilter(iconColor);
            ivIcon.setImageResource(item.iconResId);
            if(item.id == choosenItemId){
                tv.setTypeface(FontManager.getInstance().getFont(FontManager.BOLD));
            }else{
                tv.setTypeface(FontManager.getInstance().getFont(FontManager.NORMAL));
            }
        }
    }

    /**
     * Uses the same view ids as the plain row but a different layout and a plain TextView title.
     */
    static class PrimeItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textview)
        public TextView tvTitle;
        @BindView(R.id.ivIcon)
        public ImageView ivIcon;


        public View itemView;
        public View.OnClickListener onClickListener;

        public PrimeItemViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            this.itemView=itemView;
            this.onClickListener=onClickListener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The title text does not come from the item: the layout's existing text is restyled and
         * must contain "PRIME", otherwise indexOf returns -1 and setSpan throws. For "Go PRIME
         * today", PRIME starts at 3, so the color covers 3 to 8, bold covers 0 to 8 and normal
         * covers 8 to 14.
         */
        public void bindView(NavDrawerItem item, int position){
            this.itemView.setOnClickListener(onClickListener);
            this.itemView.setTag(R.id.navDrawerItemId, item.id);

            ivIcon.setColorFilter(iconColor);
            ivIcon.setImageResource(item.iconResId);

            // toString drops the spans from an earlier bind, so repeated binds restyle plain text
            // instead of stacking spans.
            SpannableString spannableString=new SpannableString(tvTitle.getText().toString());

            ForegroundColorSpan colorSpan=new ForegroundColorSpan(primeColor);
            int startingIndexPrime=tvTitle.getText().toString().indexOf("PRIME");
            spannableString.setSpan(colorSpan, startingIndexPrime, startingIndexPrime + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, startingIndexPrime+5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            StyleSpan styleSpan1=new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(styleSpan1, startingIndexPrime+5, tvTitle.getText().toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tvTitle.setText(spannableString);
        }
    }
}
