/*
 * Shows topic, city, genre and podcast-category tags as grid cells with a name and an optional
 * icon. a accepts only those four tag types, c inflates the cell, and b fills it and stores the
 * Tag in the view's tag so the shared click listener can read it back. A click passes the
 * playablesByTagFragment id for a tag without subcategories and the tagSubcategoriesFragment id
 * otherwise, together with a bundle built from the tag.
 */
package de.calteto.android.adapter.delegates.tags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.ui.util.AppUtils;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

import f.g.a.a;

import java.util.List;

/**
 * This class is used for handling the cateogry layout in a grid view
 * Additionally, this handles the icon-categories view
 */
public class TagGridViewDelegate extends a {

    /**
     * One listener instance serves every cell and depends on b having set the Tag as the view's
     * tag.
     */
    public View.OnClickListener clickListener = view -> {
        Tag tag = (Tag) view.getTag();
        Bundle b = AppUtils.createTagBundle(tag);

        if (tag.getSubCategories().isEmpty()) {
            l_2.j_2.E0(view).f(R.id.playablesByTagFragment,
                    b, AppUtils.defaultNavOptions());
        } else {
            l_2.j_2.E0(view).f(R.id.tagSubcategoriesFragment,
                    b, AppUtils.defaultNavOptions());
        }
    };

    @Override
    public boolean a(Object items, int position) {
        // Casts the element straight to Tag, so the list given here must hold only Tag items.
        TagType type = ((Tag) ((List) items).get(position)).getType();

        return (type == TagType.STATION_TOPIC || type == TagType.STATION_CITY
                || type == TagType.STATION_GENRE || type == TagType.PODCAST_CATEGORY);
    }

    @Override
    public void b(Object o, int position,
            RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List) o;
        TagItemViewHolder holder = (TagItemViewHolder) viewHolder;
        Tag tag = (Tag) items.get(position);

        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setTag(tag);

        holder.title.setText(tag.getName());
        if (TextUtils.isEmpty(tag.getIconUrl())) {
            holder.icon.setVisibility(View.GONE);
        }
        else {
            // Set back to VISIBLE explicitly because a recycled holder may still have the icon
            // hidden from an earlier tag that had no icon.
            holder.icon.setVisibility(View.VISIBLE);
            AppUtils.imageRequests(holder.icon.getContext())
                    .v(tag.getIconUrl())
                    .M(holder.icon);
        }
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        return new TagItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_tag_grid, parent, false));
    }

    public final static class TagItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_name)  public TextView title;
        @BindView(R.id.tag_icon)  public ImageView icon;

        /**
         * Private, yet c can still call it because the holder is nested in this class.
         */
        private TagItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
