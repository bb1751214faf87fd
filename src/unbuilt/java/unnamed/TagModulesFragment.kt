/*
 * Builds carousel modules for the user's stored tags that match a single playable type.
 * parseArguments reads that type from the fragment's bundle. onStart then either adds modules for
 * the stored tags or, when none are stored yet, registers a preference listener, which onStop
 * unregisters. A station type gets stations-by-tag modules, and any other type gets
 * podcasts-by-tag modules.
 */
package unnamed

import android.os.Bundle

import de.calteto.android.base.consts.DisplayType
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.TagWithSubTags

class TagModulesFragment : ModuleFragment()
{
    companion object

    lateinit var type: PlayableType
    var preferenceListener: TagsPreferenceListener? = null
    public override fun injectDependencies(component: AppComponent)
    {
        appSettings = component.knightRiderConfig.get()
        userSessionManager = component.sharedPreferences.get()
        component.recentSearchesDao.get()
    }

    override fun parseArguments(bundle: Bundle?)
    {
        super.parseArguments(bundle)

        if (bundle == null)
        {
            return
        }

        val typeKey = bundle.getString("BUNDLE_KEY_PLAYABLE_TYPE")
        // The key is matched case-insensitively, and a missing or unknown key makes firstOrNull
        // return null, so the !! throws. With a null bundle, type stays unset, so any later read
        // of it throws.
        type = PlayableType.entries.firstOrNull { it.key.equals(typeKey, ignoreCase = true) }!!
    }

    fun addModules(tags: Set<Tag>)
    {
        LogHelper.verbose("addModules called with %s", tags)

        // An empty set shows the empty view and commits no modules.
        if (tags.isEmpty())
        {
            showEmptyView()
            return
        }

        setModulesVisible(true)
        val builder = commitModulesBuilder()
        for (tag in tags)
        {
            // Tags of other playable types are skipped. A non-empty set with no matching tag
            // therefore commits an empty builder rather than showing the empty view.
            if (tag.type.playableType == type)
            {
                if (type == PlayableType.STATION)
                {
                    val arguments = createArguments(tag, ModuleType.STATIONS_BY_TAG)
                    // The loading indicator is turned off for each module added here.
                    arguments.putBoolean("BUNDLE_KEY_SHOW_LOADING", false)
                    builder.addModule(arguments, ModuleFactory(2))
                }
                else
                {
                    val arguments = createArguments(tag, ModuleType.PODCASTS_BY_TAG)
                    arguments.putBoolean("BUNDLE_KEY_SHOW_LOADING", false)
                    builder.addModule(arguments, ModuleFactory(1))
                }
            }
        }

        builder.commit()
    }

    fun createArguments(tag: Tag, forType: ModuleType): Bundle
    {
        val bundle = Bundle()
        // The fragment's tag serves as the screen name. Joined with the tag id, it forms the
        // module key, so each tag gets its own key on a given screen. A fragment added without a
        // tag makes the !! throw.
        val screenName = this.tag!!
        bundle.putString("BUNDLE_KEY_SCREEN_NAME", screenName)
        bundle.putString("BUNDLE_KEY_MODULE_KEY", forType.createKey(screenName + tag.tagId))
        bundle.putBoolean("BUNDLE_KEY_IS_SUBMODULE", false)
        bundle.putInt("BUNDLE_KEY_MODULE", forType.ordinal)
        bundle.putInt("BUNDLE_KEY_DISPLAY_TYPE", DisplayType.CAROUSEL.ordinal)
        bundle.putParcelable("BUNDLE_KEY_TAG", TagWithSubTags(tag))

        return bundle
    }

    override fun onStart()
    {
        super.onStart()

        val selectedTags = (appPreferences as PreferenceStore).getSelectedTags()
        if (selectedTags.isEmpty())
        {
            // No tags stored yet: listen for preference changes
            val listener = TagsPreferenceListener(this, 0)

            PreferenceHelper.getDefaultPreferences((appPreferences as PreferenceStore).context)
                .registerOnSharedPreferenceChangeListener(listener)
            // Kept so that onStop can unregister this same instance from the same default
            // preferences.
            preferenceListener = listener
        }
        else
        {
            addModules(selectedTags)
        }
    }

    override fun onStop()
    {
        val listener = preferenceListener
        if (listener != null)
            PreferenceHelper.getDefaultPreferences((appPreferences as PreferenceStore).context)
                .unregisterOnSharedPreferenceChangeListener(listener)
        super.onStop()
    }
}
