/*
 * Shows a list of tags in a RecyclerView, where each row has the tag name, an optional section
 * letter and a separator line. Rows are bound by position from items, and the public
 * sectionLetters and separatorPositions, set from outside, decide which rows show a letter and
 * which show the separator. The adapter itself is the click listener for every row. The row's
 * position is stored as a view tag when it is bound and read back on click to pick the tag and
 * navigate. separatorPositions must be set before any row is bound, because binding reads it
 * without a null check.
 */
package de.calteto.android.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.domain.model.Tag;
import app.common.core.domain.util.ResourceUtils;

import butterknife.ButterKnife;

import de.calteto.android.R;

import e.b.a.v;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s.a.a;

public class TagListAdapter extends RecyclerView.Adapter implements View.OnClickListener
{

    public static final String TAG = TagListAdapter.class.getSimpleName();

    public final List<Tag> items = new ArrayList<>();
    /**
     * Maps a row position to the letter shown there; when null, no row shows a letter.
     */
    public Map<Integer, Character> sectionLetters;
    /**
     * Positions that start a new section, checked both for the row itself and for the row after
     * it.
     */
    public Set<Integer> separatorPositions;

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        TagViewHolder vh = (TagViewHolder) holder;
        Tag tag = this.items.get(position);

        // The position is stored on the view because one listener serves all rows and needs it to
        // find the item.
        vh.itemView.setTag(R.integer.list_item_position_tag, position);
        vh.itemView.setOnClickListener(this);

        vh.tagName.setText(tag.name);

        // A letter appears only when the position starts a section and sectionLetters holds a
        // non-null letter for it.
        if (this.separatorPositions.contains(position) && this.sectionLetters != null)
        {
            final Character character = this.sectionLetters.get(position);
            if (character != null) {
                vh.sectionIndex.setText(String.valueOf(character));
                vh.sectionIndex.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            vh.sectionIndex.setVisibility(View.INVISIBLE);
        }

        // the separator closes a section, so it shows when the next item starts a new one
        if (this.separatorPositions.contains(position + 1))
        {
            // With separatorPositions {0, 5}, row 4 shows the separator and row 5 shows the
            // letter.
            vh.separator.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.separator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The cast unboxes the Integer stored in onBindViewHolder.
        final int position = (int) view.getTag(R.integer.list_item_position_tag);
        a.a(TAG).a("onClick() called with: position = [%s]", position);
        // Guards against a position that no longer fits items, for example after the list shrank.
        if (position < 0 || position >= items.size()) {
            return;
        }

        final Tag tag = items.get(position);
        final Bundle args = ResourceUtils.createTagBundle(tag);

        // tags without subcategories open their playables directly
        if (tag.subcategories.isEmpty()) {
            v.a(view).a(R.id.playablesByTagFragment, args, ResourceUtils.createNavOptions());

        }
        else
        {
            // Tags that do have subcategories open the subcategory screen, with the same bundle
            // and nav options.
            v.a(view).a(R.id.tagSubcategoriesFragment, args, ResourceUtils.createNavOptions());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag, parent, false);
        return new TagViewHolder(view);
    }


    public static class TagViewHolder extends RecyclerView.ViewHolder
    {
        public TextView sectionIndex;
        public TextView tagName;
        public View separator;

        public TagViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // ButterKnife.bind sets sectionIndex, tagName and separator from itemView; until then
            // they are null.
            ButterKnife.bind(this, itemView);
        }
    }

}
