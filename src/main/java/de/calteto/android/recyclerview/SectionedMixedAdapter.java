/*
 * Maintains a RecyclerView adapter whose flat item list is built from ordered sections of
 * stations, songs, tag grids, podcast episodes and placeholder states. addSection picks a builder
 * by section type; each builder cuts the content to a maximum, registers the section in mMap
 * through mapNewSection, then calls insertItem for a header, the content items and, where needed,
 * an open-more footer, followed by notifyDataSetChanged. mMap keys sections by caller-chosen
 * position and records each section's first adapter index, which is recomputed from earlier
 * sections and shifted for later ones whenever a section is added, replaced or resized. Show-all
 * clicks go through ShowAllClickListener to list activities chosen by section type.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.activity.PodcastEpisodeListActivity;
import de.calteto.android.activity.SongListActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.CardsItemViewHolder;
import de.calteto.android.recyclerview.holders.HorizontalListViewHolder;
import de.calteto.android.recyclerview.holders.NoElementsItemViewHolder;
import de.calteto.android.recyclerview.holders.OpenMoreItemViewHolder;
import de.calteto.android.recyclerview.holders.PlayableEpisodeItemViewHolder;
import de.calteto.android.recyclerview.holders.ProgressSpinnerViewHolder;
import de.calteto.android.recyclerview.holders.SectionTitleNoLineItemViewHolder;
import de.calteto.android.recyclerview.holders.SectionTitleNoLineTransparentItemViewHolder;
import de.calteto.android.recyclerview.holders.SectionTitleWithLineItemViewHolder;
import de.calteto.android.recyclerview.holders.SongItemViewHolder;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.CardsItem;
import de.calteto.android.recyclerview.items.EmptyItem;
import de.calteto.android.recyclerview.items.HorizontalListItem;
import de.calteto.android.recyclerview.items.NoElementsItem;
import de.calteto.android.recyclerview.items.OpenMoreItem;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.recyclerview.items.ProgressSpinnerItem;
import de.calteto.android.recyclerview.items.SectionTitleNoLineItem;
import de.calteto.android.recyclerview.items.SectionTitleNoLineTransparentItem;
import de.calteto.android.recyclerview.items.SectionTitleWithLineItem;
import de.calteto.android.recyclerview.items.SongItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.model.EmptySection;
import de.calteto.android.viewmodel.model.LoadingSection;
import de.calteto.android.viewmodel.model.NoElementsSection;
import de.calteto.android.viewmodel.model.SongSection;
import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.model.TranslatedTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import timber.log.Timber;

public class SectionedMixedAdapter extends SectionedAdapter {

	public static final String TAG = SectionedMixedAdapter.class.getSimpleName();

	/**
	 * Maps each section position to its item range; a TreeMap lets headMap and tailMap find
	 * earlier and later sections even when positions leave gaps, and the wrapper synchronizes
	 * single calls on the map.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	public final SortedMap<Integer, SectionItemMap> mMap;
	/**
	 * Handed to each song holder when it is created; stays null with the first constructor until
	 * setBookmarkProvider is called.
	 */
	public BookmarkProvider mBookmarkProvider;

	/**
	 * Default cap on content items per section, used by the two-argument addSection.
	 */
	public final int mMaxElements;
	public final Tracker mTracker;

	/**
	 * Held weakly so the adapter does not keep the context alive; every navigation path checks it
	 * for null and then does nothing.
	 */
	public WeakReference<Context> mContextWeak;

	/**
	 * Uses the caller's cap and click listener; no bookmark provider is set here.
	 */
	public SectionedMixedAdapter(@NonNull Context context, int defaultMaxSectionElements, @Nullable OnItemClickListener onListItemClickListener) {
		super(onListItemClickListener);
		mMap = Collections.synchronizedSortedMap(new TreeMap<Integer, SectionItemMap>());
		mMaxElements = defaultMaxSectionElements;
		mTracker = RadioDeApplication.getTracker(context);
		mContextWeak = new WeakReference<>(context);
	}

	/**
	 * Passes no click listener to the base class and fixes the cap at 10 items.
	 */
	public SectionedMixedAdapter(@NonNull Context context, @NonNull BookmarkProvider bookmarkProvider) {
		super(null);
		mContextWeak = new WeakReference<>(context);
		mMap = Collections.synchronizedSortedMap(new TreeMap<Integer, SectionItemMap>());
		mTracker = RadioDeApplication.getTracker(context);
		mBookmarkProvider = bookmarkProvider;
		mMaxElements = 10;
	}

	/**
	 * Only view holders created after this call get the new provider, since onCreateViewHolder
	 * reads the field at creation time.
	 */
	public void setBookmarkProvider(BookmarkProvider bookmarkProvider) {
		mBookmarkProvider = bookmarkProvider;
	}

	public void addSection(int sectionPosition, Section genericSection) {
		addSection(sectionPosition, genericSection, mMaxElements);
	}

	/**
	 * Dispatches by runtime type; null sections are logged and skipped, and any other unhandled
	 * type throws. Station sections of the two card types go to the horizontal card layout, every
	 * other station type to the vertical list. The no-elements, loading and empty builders receive
	 * no cap.
	 */
	public void addSection(int sectionPosition, Section genericSection, int sectionMaxElements) {

		if (genericSection == null) {
			Timber.tag(TAG).d("Empty sections are ignored");
			return;
		}

		if (genericSection instanceof StationSection) {
			StationSection stationSection = (StationSection) genericSection;
			if (stationSection.getType() == StationSectionType.RECENT_CARD || stationSection.getType() == StationSectionType.RECOMMENDED_CARD) {
				addCardStationSection(sectionPosition, stationSection, sectionMaxElements);
			} else {
				addStationSection(sectionPosition, (StationSection) genericSection, sectionMaxElements);
			}
		} else if (genericSection instanceof SongSection) {
			addSongSection(sectionPosition, (SongSection) genericSection, sectionMaxElements);
		} else if (genericSection instanceof TranslatedTagSection) {
			addGridSection(sectionPosition, (TranslatedTagSection) genericSection, sectionMaxElements);
		} else if (genericSection instanceof PodcastEpisodeSection) {
			addPodcastEpisodeSection(sectionPosition, (PodcastEpisodeSection) genericSection, sectionMaxElements);
		} else if (genericSection instanceof NoElementsSection) {
			addNoElementsSection(sectionPosition, (NoElementsSection) genericSection);
		} else if (genericSection instanceof LoadingSection) {
			addLoadingSection(sectionPosition, (LoadingSection) genericSection);
		} else if (genericSection instanceof EmptySection) {
			addEmptySection(sectionPosition, (EmptySection) genericSection);
		} else {
			throw new IllegalStateException("The passed section does not belong to any valid section that SectionedMixedAdapter can handle");
		}
	}

	/**
	 * Builds a header, one playable row per station and an open-more footer. With a cap of 10 and
	 * 14 stations, the list is cut to 10, the header's display flag is set, 10 rows follow and the
	 * footer is added; with exactly 10 stations the footer still appears but the flag stays false.
	 */
	private void addStationSection(int sectionPosition, final StationSection section, final int maxStationElements) {

		if (section.getNumberOfElements() == 0) {
			Timber.tag(TAG).d("Empty sections are ignored");
			return;
		}

		// Checked after the empty test, so an empty section at a negative position is only logged.
		if (sectionPosition < 0) {
			throw new IllegalArgumentException("The section position must be equal or greater than 0");
		}

		boolean display = false;
		List<StrippedStation> stations = section.getStations();
		if (stations.size() > maxStationElements) {
			stations = stations.subList(0, maxStationElements);
			display = true;
		}

		// The stored section holds the cut list, so its element count matches the rows inserted
		// below rather than the full list.
		Section preparedSection = new StationSection(section.getName(), section.getId(), stations, section.getType());
		// Must run before insertItem: it removes any section already at this position and yields
		// the first adapter index to insert at.
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, preparedSection);
		int currentIndex = sectionItemMap.mFirstItemIndex;
		insertItem(currentIndex, new SectionTitleWithLineItem(section.getName(), display));

		for (StrippedStation station : stations) {
			insertItem(++currentIndex, createPlayableItem(station, section.getType(), null));
		}

		if (stations.size() == maxStationElements) {
			insertItem(++currentIndex, new OpenMoreItem(new ShowAllClickListener(section)));
		}
		// The footer is not part of the section's element count, so this records it as an extra
		// item and shifts later sections by the same amount.
		alignItemCount(sectionPosition, sectionItemMap, currentIndex);

		notifyDataSetChanged();
	}

	/**
	 * Puts every station, uncut, into one horizontal list item below a transparent header that
	 * carries the show-all listener itself, so no footer row is added.
	 */
	private void addCardStationSection(int sectionPosition, final StationSection section, final int maxStationElements) {

		if (section.getNumberOfElements() == 0) {
			Timber.tag(TAG).d("Empty sections are ignored");
			return;
		}

		if (sectionPosition < 0) {
			throw new IllegalArgumentException("The section position must be equal or greater than 0");
		}
		List<StrippedStation> stations = section.getStations();

		Section preparedSection = new StationSection(section.getName(), section.getId(), stations, section.getType());
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, preparedSection);
		int currentIndex = sectionItemMap.mFirstItemIndex;
		insertItem(currentIndex, new SectionTitleNoLineTransparentItem(section.getName(), true, new ShowAllClickListener(section)));

		insertItem(++currentIndex, new HorizontalListItem(section.getName(), stations, section.getType()));

		notifyDataSetChanged();
	}

	/**
	 * Follows the vertical station list pattern with one song row per song and the same cap and
	 * footer rules.
	 */
	private void addSongSection(int sectionPosition, SongSection section, final int maxSongElements) {

		if (section.getNumberOfElements() == 0) {
			Timber.tag(TAG).d("Empty sections are ignored");
			return;
		}

		if (sectionPosition < 0) {
			throw new IllegalArgumentException("The section position must be equal or greater than 0");
		}

		boolean display = false;
		List<Song> songs = section.getSongs();
		if (songs.size() > maxSongElements) {
			songs = songs.subList(0, maxSongElements);
			display = true;
		}

		Section preparedSection = new SongSection(section.getName(), section.getId(), songs, section.getType());
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, preparedSection);

		int currentIndex = sectionItemMap.mFirstItemIndex;
		insertItem(currentIndex, new SectionTitleWithLineItem(section.getName(), display));

		for (Song song : songs) {
			insertItem(++currentIndex, new SongItem(song));
		}

		if (songs.size() == maxSongElements) {
			insertItem(++currentIndex, new OpenMoreItem(new ShowAllClickListener(section)));
		}

		notifyDataSetChanged();

	}

	/**
	 * Lays tags out as rows of three cards; the cap counts rows, so a cap of 3 keeps at most 9
	 * tags. The open-more footer is added here whatever the tag count.
	 */
	private void addGridSection(int sectionPosition, TranslatedTagSection section, final int maxGridRows) {

		if (section.getNumberOfElements() == 0) {
			Timber.tag(TAG).d("Empty sections are ignored");
			return;
		}

		if (sectionPosition < 0) {
			throw new IllegalArgumentException("The section position must be equal or greater than 0");
		}

		boolean display = false;
		List<TranslatedTag> tags = section.getTranslatedTags();
		if (tags.size() > maxGridRows * 3) {
			tags = tags.subList(0, maxGridRows * 3);
			display = true;
		}

		// Rows are built from the cut list; rowConformedLists decides which tags are dropped.
		List<List<TranslatedTag>> listsToInsert = rowConformedLists(tags);

		Section preparedSection = new TranslatedTagSection(section.getName(), tags, section.getType());
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, preparedSection);
		int currentIndex = sectionItemMap.mFirstItemIndex;
		insertItem(currentIndex, new SectionTitleNoLineItem(section.getName(), display));

		for (List<TranslatedTag> rowSublist : listsToInsert) {
			insertItem(++currentIndex, new CardsItem(rowSublist, section.getType()));
		}
		insertItem(++currentIndex, new OpenMoreItem(new ShowAllClickListener(section)));
		// The inserted rows and footer need not equal the stored element count plus a header, so
		// the difference, which can be negative, goes into mExtraItems and is applied to later
		// sections.
		alignItemCount(sectionPosition, sectionItemMap, currentIndex);

		notifyDataSetChanged();
	}

	/**
	 * Tests the episode list for emptiness instead of getNumberOfElements; otherwise follows the
	 * station list pattern with one playable episode row per episode.
	 */
	private void addPodcastEpisodeSection(int sectionPosition, PodcastEpisodeSection section, final int maxPodcastElements) {

		List<PodcastUrl> podcastEpisodes = section.getPodcastEpisodes();

		if (podcastEpisodes.isEmpty()) {
			Timber.tag(TAG).d("Empty sections are ignored");
			return;
		}

		if (sectionPosition < 0) {
			throw new IllegalArgumentException("The section position must be equal or greater than 0");
		}

		boolean display = false;
		if (podcastEpisodes.size() > maxPodcastElements) {
			podcastEpisodes = podcastEpisodes.subList(0, maxPodcastElements);
			display = true;
		}

		Section preparedSection = new PodcastEpisodeSection(section.getName(), section.getId(), podcastEpisodes);
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, preparedSection);
		int currentIndex = sectionItemMap.mFirstItemIndex;
		insertItem(currentIndex, new SectionTitleWithLineItem(section.getName(), display));

		for (PodcastUrl podcastEpisode : podcastEpisodes) {
			insertItem(++currentIndex, new PlayableEpisodeItem(section.getId(), podcastEpisode));
		}

		if (podcastEpisodes.size() == maxPodcastElements) {
			insertItem(++currentIndex, new OpenMoreItem(new ShowAllClickListener(section)));
		}

		notifyDataSetChanged();
	}

	/**
	 * Shows a header and a message item. Card-ness is decided by matching the section id against
	 * the card types' enum ordinals, which selects both the transparent header without a listener
	 * and the card form of the message item. No position check is made here.
	 */
	private void addNoElementsSection(int sectionPosition, NoElementsSection section) {
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, section);
		int currentIndex = sectionItemMap.mFirstItemIndex;

		final boolean isCardSection = section.getId() == StationSectionType.RECENT_CARD.ordinal() || section.getId() == StationSectionType.RECOMMENDED_CARD.ordinal();
		if (isCardSection) {
			insertItem(currentIndex, new SectionTitleNoLineTransparentItem(section.getName(), false, null));
		} else {
			insertItem(currentIndex, new SectionTitleWithLineItem(section.getName(), false));
		}
		insertItem(++currentIndex, new NoElementsItem(section.getMessage(), isCardSection));

		notifyDataSetChanged();
	}

	/**
	 * Inserts a single EmptyItem with no header; the item count still reserves one slot for the
	 * header, and the EmptyItem fills it, so count and items agree.
	 */
	private void addEmptySection(int sectionPosition, EmptySection section) {
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, section);
		int currentIndex = sectionItemMap.mFirstItemIndex;
		insertItem(currentIndex, new EmptyItem());

		notifyDataSetChanged();
	}

	/**
	 * Placeholder while a section loads: a header chosen as in addNoElementsSection, then a
	 * spinner row. Adding the real section later at the same position replaces these items through
	 * mapNewSection.
	 */
	private void addLoadingSection(int sectionPosition, LoadingSection section) {
		SectionItemMap sectionItemMap = mapNewSection(sectionPosition, section);
		int currentIndex = sectionItemMap.mFirstItemIndex;

		if (section.getId() == StationSectionType.RECENT_CARD.ordinal() || section.getId() == StationSectionType.RECOMMENDED_CARD.ordinal()) {
			insertItem(currentIndex, new SectionTitleNoLineTransparentItem(section.getName(), false, null));
		} else {
			insertItem(currentIndex, new SectionTitleWithLineItem(section.getName(), false));
		}
		insertItem(++currentIndex, new ProgressSpinnerItem());

		notifyDataSetChanged();
	}

	/**
	 * Splits tags into full rows of three, keeping at most three rows. Integer division drops a
	 * trailing partial row: 8 tags give 2 rows and the last 2 tags are lost, while 12 tags give 4
	 * candidate rows of which only the first 3 are added.
	 */
	public List<List<TranslatedTag>> rowConformedLists(List<TranslatedTag> tags) {

		int arraysToCreate = tags.size() / 3;
		List<List<TranslatedTag>> list = new ArrayList<>();

		for (int i = 0; i < arraysToCreate; i++) {
			// Limits the grid to three rows whatever row cap was passed to addGridSection.
			if (i < 3) {
				List<TranslatedTag> subList = new ArrayList<>();
				for (int j = 0; j < 3; j++) {
					subList.add(tags.get(i * 3 + j));
				}
				list.add(subList);
			}
		}
		return list;
	}

	/**
	 * Computes the new section's start, stores it and, if a section already held this position,
	 * removes its old items from the adapter. Later sections shift by the new item count, or by
	 * the net change when replacing. Example: sections at 0 with 3 items and at 2 with 5 items;
	 * adding 4 elements at position 1 gives start 3 and 5 items, so position 2 moves from 3 to 8.
	 */
	private SectionItemMap mapNewSection(int sectionPosition, @NonNull Section newSection) {

		SectionItemMap sectionItemMap = mapSectionToItem(sectionPosition, newSection);
		SectionItemMap existingSectionAtThisPosition = mMap.put(sectionPosition, sectionItemMap);
		boolean exists = (existingSectionAtThisPosition != null);
		int totalItemsCount = sectionItemMap.getNumberOfItems();
		if (exists) {
			int lastItemIndexExclusive = existingSectionAtThisPosition.mFirstItemIndex + existingSectionAtThisPosition.getNumberOfItems();
			// Removing at the same index repeatedly deletes the whole old range, since each
			// removal pulls the next item down to that index; the count includes the old section's
			// extra items.
			for (int i = existingSectionAtThisPosition.mFirstItemIndex; i < lastItemIndexExclusive; ++i) {
				removeItem(existingSectionAtThisPosition.mFirstItemIndex);
			}
			// Net change: replacing a 5-item section with a 3-item one shifts later sections by
			// -2. The new map has no extra items yet; alignItemCount adds those afterwards.
			totalItemsCount = sectionItemMap.getNumberOfItems() - existingSectionAtThisPosition.getNumberOfItems();
		}

		updateConsecutiveSectionsFirstItemIndex(sectionPosition, totalItemsCount);
		return sectionItemMap;
	}

	private void updateConsecutiveSectionsFirstItemIndex(int sectionPosition, int increment) {
		// tailMap from position + 1 covers only sections strictly after the changed one, so the
		// changed section's own start is left alone.
		SortedMap<Integer, SectionItemMap> sleeperSectionsMap = mMap.tailMap(sectionPosition + 1);
		for(SectionItemMap s : sleeperSectionsMap.values()) {
			s.mFirstItemIndex += increment;
		}
	}

	/**
	 * lastItemIndex is the index of the last item actually inserted. Example: first index 20, 10
	 * stations plus header and footer end at 31, so 12 items were inserted against 11 counted and
	 * the difference is 1.
	 */
	private void alignItemCount(int sectionPosition, SectionItemMap sectionItemMap, int lastItemIndex) {
		int difference = lastItemIndex - sectionItemMap.mFirstItemIndex + 1 - sectionItemMap.getNumberOfItems();
		sectionItemMap.mExtraItems += difference;
		updateConsecutiveSectionsFirstItemIndex(sectionPosition, difference);
	}

	/**
	 * The start index is the sum of item counts of all sections at lower positions, so gaps
	 * between positions add nothing. With nothing before it, a section starts at 0.
	 */
	private SectionItemMap mapSectionToItem(int sectionPosition, Section newSection) {

		int lastItemIndex = 0;
		SortedMap<Integer, SectionItemMap> previousSectionsMap = mMap.headMap(sectionPosition);
		for(SectionItemMap s : previousSectionsMap.values()) {
			lastItemIndex += s.getNumberOfItems();
		}

		return new SectionItemMap(newSection, lastItemIndex);
	}

	/**
	 * Opens the full list for a station section type, first tracking a button or link event for
	 * most types. The two card types share the entries of the podcast types. A missing context
	 * skips everything; an unlisted type throws.
	 */
	private void goToAllStationsList(StationSection section) {
		Context c = mContextWeak.get();
		if (c != null) {
			switch (section.getType()) {
				case FAMILY_STATIONS: {
					mTracker.trackButton(ButtonEvent.FAMILY_STATIONS_SEE_ALL);
					StationListActivity.show(c, section.getType(), FacetUtils.buildFacetsForFamilyStations(section.getStationsFamily()));
					break;
				}
				case EDITOR_PICK: {
					StationListActivity.show(c, section.getType(), false);
					break;
				}
				case RECENT_CARD:
				case PODCASTS: {
					StationsListWithTabsActivity.show(c, section.getType());
					break;
				}
				case LOCAL_STATIONS: {
					mTracker.trackLink(LinkEvent.LOCAL_STATIONS);
					StationListActivity.show(c, section.getType(), false);
					break;
				}
				case TOP_STATIONS: {
					mTracker.trackLink(LinkEvent.TOP_STATIONS);
					StationListActivity.show(c, section.getType(), false);
					break;
				}
				case MY_STATIONS: {
					mTracker.trackLink(LinkEvent.MY_STATIONS);
					StationListActivity.show(c, section.getType(), false);
					break;
				}
				case RECOMMENDED_CARD:
				case MY_PODCASTS: {
					mTracker.trackLink(LinkEvent.MY_PODCASTS);
					StationListActivity.show(c, section.getType(), false);
					break;
				}
				case SIMILAR_PODCASTS:
				case SIMILAR_STATIONS: {
					mTracker.trackButton(ButtonEvent.SIMILAR_SEE_ALL);
					StationListActivity.show(c, section.getType(), FacetUtils.buildFacetsForSimilarStations(section.getId()));
					break;
				}
				default: {
					throw new IllegalStateException("No showNewTask all possibility for this section type: " + section.getType());
				}
			}
		}
	}

	/**
	 * Playlists open with facets built from the section id; the user's songs open without facets.
	 */
	private void goToAllSongsList(SongSection section) {
		Context c = mContextWeak.get();
		if (c != null) {
			switch (section.getType()) {
				case PLAYLIST: {
					mTracker.trackButton(ButtonEvent.PLAYLIST_SEE_ALL);
					SongListActivity.show(c, section.getType(), FacetUtils.buildFacetsForPlaylist(section.getId()));
					break;
				}
				case MY_SONGS: {
					mTracker.trackLink(LinkEvent.MY_SONGS);
					SongListActivity.show(c, section.getType());
					break;
				}
				default: {
					throw new IllegalStateException("No showNewTask all possibility for this section type: " + section.getType());
				}
			}
		}
	}

	/**
	 * Each tag type other than cities is tracked and opens the tag list activity; cities open the
	 * tabbed station list instead, untracked.
	 */
	private void goToAllTranslatedTagList(TranslatedTagSection translatedTagSection) {
		Context c = mContextWeak.get();
		if (c != null) {
			switch (translatedTagSection.getType()) {
				case GENRES: {
					mTracker.trackLink(LinkEvent.GENRES);
					TranslatedTagListActivity.show(c, translatedTagSection.getType());
					break;
				}

				case TOPICS: {
					mTracker.trackLink(LinkEvent.TOPICS);
					TranslatedTagListActivity.show(c, translatedTagSection.getType());
					break;
				}

				case COUNTRIES: {
					mTracker.trackLink(LinkEvent.COUNTRIES);
					TranslatedTagListActivity.show(c, translatedTagSection.getType());
					break;
				}

				case LANGUAGES: {
					mTracker.trackLink(LinkEvent.LANGUAGES);
					TranslatedTagListActivity.show(c, translatedTagSection.getType());
					break;
				}

				case CITIES: {
					StationsListWithTabsActivity.show(c, StationSectionType.CITIES);
					break;
				}

				default: {
					throw new IllegalStateException("No showNewTask all possibility for this section type: " + translatedTagSection.getType());
				}
			}
		}
	}

	/**
	 * The base class gets the first chance, and a non-null holder from it wins. Types handled here
	 * are matched to layouts and holders, some of which receive this adapter's playable action
	 * listener, click listener, tracker or bookmark provider.
	 */
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		BaseViewHolder baseHolder = super.onCreateViewHolder(parent, viewType);
		if (baseHolder != null) {
			return baseHolder;
		}

		View view;
		switch (viewType) {
			case ItemTypes.PLAYABLE_EPISODE:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_playable_podcast, parent, false);
				return new PlayableEpisodeItemViewHolder(mPlayableActionListener, view);
			case ItemTypes.LOAD_MORE:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_open_more, parent, false);
				return new OpenMoreItemViewHolder(view);
			case ItemTypes.CARDS:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cards, parent, false);
				return new CardsItemViewHolder(view, mTracker);
			case ItemTypes.HORIZONTAL_LIST_STATIONS:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view, parent, false);
				return new HorizontalListViewHolder(mPlayableActionListener, view, mOnClickListener);
			case ItemTypes.HEADER_NO_LINE:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section_title_no_line, parent, false);
				return new SectionTitleNoLineItemViewHolder(view);
			// The three section title types inflate the same layout and differ only in the holder class.
			case ItemTypes.HEADER_WITH_LINE:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section_title_no_line, parent, false);
				return new SectionTitleWithLineItemViewHolder(view);
			case ItemTypes.HEADER_NO_LINE_TRANSPARENT:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section_title_no_line, parent, false);
				return new SectionTitleNoLineTransparentItemViewHolder(view);
			case ItemTypes.SONG:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_song, parent, false);
				return new SongItemViewHolder(view, mOnClickListener, mBookmarkProvider);
			case ItemTypes.NO_ELEMENTS:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_no_elements, parent, false);
				return new NoElementsItemViewHolder(view, mOnClickListener);

			// Unknown types log an error and fall back to a spinner holder over the simple item
			// layout instead of throwing.
			default:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_simple, parent, false);
				Timber.tag(TAG).e("onCreateViewHolder UNKNOWN ITEM TYPE");
				return new ProgressSpinnerViewHolder(view);
		}

	}

	/**
	 * Records where a section's items start in the adapter and how many items it owns beyond its
	 * elements and header. mFirstItemIndex is rewritten as earlier sections change; mExtraItems is
	 * changed only by alignItemCount.
	 */
	private class SectionItemMap {
		public Section mSection;
		public int mFirstItemIndex;
		public int mExtraItems;

		public SectionItemMap(Section section, int firstItemIndex) {
			mFirstItemIndex = firstItemIndex;
			mSection = section;
		}

		public int getNumberOfItems() {
			return mSection.getNumberOfElements() + 1 + mExtraItems; // +1 for the header which is always present
		}
	}

	/**
	 * Bound to the section it was built with; for the capped lists this is the original, uncut
	 * section.
	 */
	private class ShowAllClickListener implements View.OnClickListener {
		public Section mSection;

		public ShowAllClickListener(Section section) {
			mSection = section;
		}

		@Override
		public void onClick(View v) {

			Context c = mContextWeak.get();

			// Clicks are dropped while an ad plays or once the context is gone. After the shared
			// SHOW_ALL event, sections of any type not handled below do nothing further.
			if (c != null && !PlayerAdSequencer.isAdPlaying()) {
				mTracker.trackButton(ButtonEvent.SHOW_ALL);
				if (mSection instanceof StationSection) {
					StationSection s = (StationSection) mSection;
					goToAllStationsList(s);
				} else if (mSection instanceof SongSection) {
					SongSection s = (SongSection) mSection;
					goToAllSongsList(s);
				} else if (mSection instanceof TranslatedTagSection) {
					TranslatedTagSection s = (TranslatedTagSection) mSection;
					goToAllTranslatedTagList(s);
				} else if (mSection instanceof PodcastEpisodeSection) {
					// Podcast episodes need no type switch; facets come straight from the section
					// id.
					PodcastEpisodeListActivity.show(c, FacetUtils.buildFacetsForPodcastEpisodes(mSection.getId()));
				}
			}
		}
	}

}
