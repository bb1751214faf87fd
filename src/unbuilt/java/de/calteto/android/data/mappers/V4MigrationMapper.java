/*
 * Wraps a list of playable entities into a PlayableListEntity for a named system list. The public
 * prepare chooses STATION or PODCAST as the inner type from the class of the list name and
 * delegates to the private overload. That overload marks every element as favourite when the name
 * is one of the two favourites lists. It then sets the name, elements, count and both modification
 * times to the current time.
 */
package de.calteto.android.data.mappers;

import androidx.annotation.NonNull;

import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.PodcastListSystemName;
import de.calteto.android.domain.consts.StaticPodcastListSystemName;
import de.calteto.android.domain.consts.StaticStationListSystemName;
import de.calteto.android.domain.consts.StationListSystemName;

import java.util.List;
import java.util.Objects;

public class V4MigrationMapper
{
    private static final String TAG = "V4MigrationMapper";

    public PlayableListEntity prepare(
            @NonNull List< PlayableEntity > elements,
            @NonNull ListSystemName listSystemName )
    {
        // Only station and podcast list names are accepted; any other ListSystemName subtype
        // throws IllegalArgumentException.
        if( listSystemName instanceof StationListSystemName )
        {
            return prepare( elements, listSystemName.getName(), PlayableType.STATION );
        }
        else if( listSystemName instanceof PodcastListSystemName )
        {
            return prepare( elements, listSystemName.getName(), PlayableType.PODCAST );
        }
        throw new IllegalArgumentException( "Unknown list type" );
    }

    private PlayableListEntity prepare(
            @NonNull List< PlayableEntity > elements,
            @NonNull String systemName,
            @NonNull PlayableType listType )
    {
        PlayableListEntity list = new PlayableListEntity();

        // The count is simply the input size, so 12 elements give a total of 12 and an empty list
        // gives 0.
        int totalCount = elements.size();

        // One timestamp feeds both modification fields, so they are equal on a freshly prepared
        // list.
        long lastModified = System.currentTimeMillis();

        // Both favourites names are checked whatever the list type, and Objects.equals keeps a
        // null name from throwing.
        if( Objects.equals( systemName, StaticStationListSystemName.STATIONS_MY_FAVOURITES.getName() ) ||
                Objects.equals( systemName, StaticPodcastListSystemName.PODCASTS_MY_FAVOURITES.getName() ) )
        {
            for( PlayableEntity item : elements )
            {
                // Mutates the caller's entities in place; each must have a non-null user state.
                item.getUserState().setFavourite( true );
            }
        }

        list.setSystemName( systemName );
        list.setElements( elements );
        list.setTotalCount( totalCount );
        list.setLastModified( lastModified );
        list.setLastLocalModified( lastModified );
        list.setInnerType( listType );

        return list;
    }
}
