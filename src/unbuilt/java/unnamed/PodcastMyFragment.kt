/*
 * Builds the section layout of the screen reported as Screen.PODCAST_MY. It places a buttons
 * section at position 0, a continue-episode section at position 1, and then favorites, an action
 * module, episodes of favorites and recents, each also at position 1 with dependency rules naming
 * sections set up before it. Rules are gathered either in plain lists wrapped in SectionRules or
 * through SectionRulesBuilder. The action module also carries a bundle built from ActionModule,
 * with texts read from the context and destinations chosen by AppFlavor.isPodcastFlavor.
 * getDefaultSections lists only the favorites section.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import de.calteto.android.tracking.trackables.Screen
import java.util.ArrayList

class PodcastMyFragment() : BaseFragment() {
    /**
     * Only favorites are listed here, although createSections configures six sections.
     */
    override fun getDefaultSections(): List<SectionType> {
        return listOf(SectionType.PODCASTS_FAVORITES)
    }

    override fun createSections(): Set<SectionConfig>? {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run only while it is attached.
        val context: Context = requireContext()

        val buttonsRules = ArrayList<SectionRule>()
        if (!buttonsRules.isEmpty()) {
            for (rule in buttonsRules) {
                if (rule !is PositionRule) {
                    continue
                }
                Failures.illegalState("Cannot have more than one PositionRule")
                return null
            }
        }
        buttonsRules.add(PositionRule(0))
        val buttons = SectionConfig(SectionType.PODCAST_BUTTONS, SectionRules(buttonsRules))

        val continueRules = ArrayList<SectionRule>()
        if (!continueRules.isEmpty()) {
            for (rule in continueRules) {
                if (rule !is PositionRule) {
                    continue
                }
                Failures.illegalState("Cannot have more than one PositionRule")
                return null
            }
        }
        continueRules.add(PositionRule(1))
        val continueEpisode = SectionConfig(SectionType.CONTINUE_EPISODE, SectionRules(continueRules))

        val favoritesRules = ArrayList<SectionRule>()
        favoritesRules.add(SectionDependencyRule(SectionType.CONTINUE_EPISODE, 1))
        // The scan rejects a list that already holds a PositionRule. Here it sees only the
        // dependency rule, so it passes, and PositionRule(1) becomes the second rule.
        if (!favoritesRules.isEmpty()) {
            for (rule in favoritesRules) {
                if (rule !is PositionRule) {
                    continue
                }
                Failures.illegalState("Cannot have more than one PositionRule")
                return null
            }
        }
        favoritesRules.add(PositionRule(1))
        val favorites = SectionConfig(SectionType.PODCASTS_FAVORITES, SectionRules(favoritesRules))

        val actionBuilder = SectionRulesBuilder()
        // The action module depends on both the continue-episode and the favorites sections,
        // unlike favorites, which names only continue-episode.
        SectionRulesBuilder.addDependency(actionBuilder, SectionType.CONTINUE_EPISODE)
        SectionRulesBuilder.addDependency(actionBuilder, SectionType.PODCASTS_FAVORITES)
        actionBuilder.position(1)
        val actionRules = actionBuilder.build()

        val module = ActionModule("ActionModulePodcastMine")
        module.icon = 2131231140
        module.text = context.getString(2132017191)
        module.textShort = context.getString(2132017192)
        module.button1 = context.getString(2132018295)
        // The first button's destination and item are picked by flavor; the second button's values
        // below are fixed for both flavors.
        module.button1Destination = if (AppFlavor.isPodcastFlavor()) 2131362506 else 2131362511
        module.button1Item = if (AppFlavor.isPodcastFlavor()) 2131362243 else 2131362245
        module.navBundle1 = NavBundles.intBundle(1, "BUNDLE_KEY_INITIAL_TAB")
        module.button2 = context.getString(2132018307)
        val navBundle2 = Bundle()
        // The second button opens initial tab 1 in the podcast flavor and tab 2 otherwise.
        navBundle2.putInt("BUNDLE_KEY_INITIAL_TAB", if (AppFlavor.isPodcastFlavor()) 1 else 2)
        module.navBundle2 = navBundle2
        module.button2Destination = 2131362515
        module.button2Item = 2131362247
        // The configured module travels to the section only as the bundle from toBundle, so fields
        // set after this line would not reach it.
        val actionModule = SectionConfig(SectionType.ACTION_MODULE, actionRules, module.toBundle())

        val episodesBuilder = SectionRulesBuilder()
        SectionRulesBuilder.addDependency(episodesBuilder, SectionType.PODCASTS_FAVORITES)
        SectionRulesBuilder.addDependency(episodesBuilder, SectionType.ACTION_MODULE)
        episodesBuilder.position(1)
        // Depends on favorites and the action module, and recents below adds episodes of favorites
        // as a third dependency.
        val episodesOfFavorites = SectionConfig(SectionType.PODCASTS_EPISODES_OF_FAVORITES, episodesBuilder.build())

        val recentsBuilder = SectionRulesBuilder()
        SectionRulesBuilder.addDependency(recentsBuilder, SectionType.PODCASTS_EPISODES_OF_FAVORITES)
        SectionRulesBuilder.addDependency(recentsBuilder, SectionType.ACTION_MODULE)
        SectionRulesBuilder.addDependency(recentsBuilder, SectionType.PODCASTS_FAVORITES)
        recentsBuilder.position(1)
        val recents = SectionConfig(SectionType.EPISODE_RECENTS, recentsBuilder.build())

        // Array.toSet keeps the array's order, so the sections are iterated buttons first and
        // recents last.
        return arrayOf(buttons, continueEpisode, favorites, actionModule, episodesOfFavorites, recents).toSet()
    }

    override fun getScreen(): Screen {
        return Screen.PODCAST_MY
    }
}
