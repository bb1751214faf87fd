/*
 * Shows language and country tags as rows of a short list, each row a name with a separator below
 * it. a accepts three tag types, c inflates the row, and b fills it. Each bound row's click passes
 * the playablesByTagFragment id with a bundle built from the Tag stored in the row's view tag.
 */
package de.calteto.android.adapter.delegates.tags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * This class is used for handling of tags, e.g. in a short list
 */
public class TagShortListDelegate extends a {

    public View.OnClickListener clickListener = view -> {
        Tag tag = (Tag) view.getTag();
        Bundle b = AppUtils.createTagBundle(tag);

        l_2.j_2.E0(view).f(R.id.playablesByTagFragment,
                b, AppUtils.defaultNavOptions());
    };

    @Override
    public boolean a(Object items, int position) {
        // Only STATION_LANGUAGE, PODCAST_LANGUAGE and STATION_COUNTRY tags are taken; the element
        // must be a Tag or the cast fails.
        TagType type = ((Tag) ((List) items).get(position)).getType();

        return (type == TagType.STATION_LANGUAGE || type == TagType.PODCAST_LANGUAGE
                || type == TagType.STATION_COUNTRY);
    }

    @Override
    public void b(Object o, int position,
            RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List) o;
        TagItemViewHolder holder = (TagItemViewHolder) viewHolder;
        Tag tag = (Tag) items.get(position);

        holder.itemView.setOnClickListener(clickListener);
        holder.title.setText(tag.getName());

        // Read back by the click listener to build the bundle for this tag.
        holder.itemView.setTag(tag);

        // Compared with the size of the whole list passed in. With 5 items, position 4 hides the
        // separator and positions 0 to 3 show it, so only the very last item of the list loses it.
        if (position == items.size() - 1) {
            holder.separator.setVisibility(View.GONE);
        }
        else {
            holder.separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        return new TagItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_tag_short_list, parent, false));
    }

    public static class TagItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_name)  public TextView title;
        @BindView(R.id.item_separator)  public View separator;

        public TagItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
