/*
 * Lists stations so the user can pick the alarm stream, keeping the alarm clock view model's
 * selected station id in step with the list. The arguments supply a playable identifier, and its
 * slug becomes the first selection once the view exists. Each chip tap stores the new id, redraws
 * the old and new rows, then reports the choice to the view model. When the list is empty, a
 * lazily built action module goes into the child container and the content view is hidden.
 * Deselection and play are not supported here and throw.
 */
package de.calteto.android.appbase.ui.fragment.alarm

import K.b_2

import adapters.StationSelectionAdapter

import android.os.Bundle
import android.view.View

import content.ContentType

import de.calteto.android.appbase.ui.fragment.ActionModuleFragment
import de.calteto.android.appbase.ui.fragment.StationListFragment
import de.calteto.android.domain.consts.MediaIdentifier
import de.calteto.android.domain.consts.PlayableIdentifier
import de.calteto.android.domain.consts.StaticStationListSystemName
import de.calteto.android.domain.models.Station

import di.AppComponent

import helpers.FragmentUtils

import ob.g_2

import resources.R

import selection.ItemSelectionListener

import tags.FragmentTag

import utils.ViewUtils

import viewmodels.AlarmClockViewModel

/**
 * A fragment that chooses the station to be played as alarm stream.
 */
class AlarmSelectStationFragment : StationListFragment<Station, StationSelectionAdapter.ViewHolder>(), ItemSelectionListener {

    /**
     * Must be set before onViewCreated, createAdapter or onChipSelected run; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var alarmClockViewModel: AlarmClockViewModel

    /**
     * Stays null when no arguments are passed; its slug seeds the view model's selection in
     * onViewCreated.
     */
    private var playableIdentifier: PlayableIdentifier? = null

    /** Action module shown when the list is empty, created on first use. */
    private val actionModuleFragment: ActionModuleFragment by lazy {
        createActionModuleFragment(this)
    }

    /**
     * Both buttons get their own Bundle asking for initial tab 1, so neither shares an arguments
     * object with the other; the fragment parameter is only used to look up strings.
     */
    private fun createActionModuleFragment(fragment: AlarmSelectStationFragment): ActionModuleFragment {
        val tabBundleForActionModuleSearchButton = Bundle().apply { putInt("BUNDLE_KEY_INITIAL_TAB", 1) }

        val tabBundleForActionModuleHelpButton = Bundle().apply { putInt("BUNDLE_KEY_INITIAL_TAB", 1) }

        val tabConfigs = ActionModuleFragment.Builder("ActionModuleAlarm")
            .setTitle(fragment.getString(R.string.action_module_alarm_title))
            .setDescription(fragment.getString(R.string.action_module_alarm_description))
            .setFirstButtonText(fragment.getString(R.string.action_module_alarm_first_button))
            .setFirstButtonDestination(R.id.action_module_first_destination)
            .setFirstButtonAction(R.id.action_module_first_action)
            .setFirstButtonArguments(tabBundleForActionModuleSearchButton)
            .setSecondButtonText(fragment.getString(R.string.label_help))
            .setSecondButtonArguments(tabBundleForActionModuleHelpButton)
            .setSecondButtonDestination(R.id.action_module_second_destination)
            .setSecondButtonAction(R.id.action_module_second_action)
            .build()
        return ActionModuleFragment.newInstance(tabConfigs)
    }

    override fun onItemDeselected(itemId: String) {
        // Selection here is single choice: picking a station replaces the old one, so a deselect
        // callback breaks that contract.
        throw IllegalStateException("You cannot deselect an alarm selection")
    }

    override fun updateViewVisibility() {
        super.updateViewVisibility()
        // Runs after the base class has set visibility, so the content is always shown from here;
        // showEmptyScreen hides it again.
        ViewUtils.setVisibility(viewBinding.content, View.VISIBLE)
    }

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun getLastListenedStations(): g_2<Station?> {
        return getStationViewModel().getStaticStationList(StaticStationListSystemName.LAST_LISTENED_STATIONS, null)
    }

    override fun readArguments(arguments: Bundle?) {
        super.readArguments(arguments)
        arguments?.run {
            // The Bundle needs the class loader that knows PlayableIdentifier before it can
            // unparcel that value.
            classLoader = PlayableIdentifier::class.java.classLoader
            playableIdentifier = b_2.a(this, "de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", PlayableIdentifier::class.java)
        }
    }

    override fun isSelectionAllowed(): Boolean = true

    override fun onChipSelected(itemId: String, itemTitle: String?, iconUrl: String?) {
        mc.a_2.a.a("onChipSelected with itemId = [%s], itemTitle = [%s]", itemId, itemTitle)

        // The old id is read before it is overwritten so that its row can still be found and
        // redrawn.
        val stationSelected = alarmClockViewModel.getSelectedStationId()

        alarmClockViewModel.setSelectedStationId(itemId)
        val oldStationIndex = getListAdapter().j().i().indexOfFirst { oldStation ->
            oldStation.id == stationSelected
        }
        val newStationIndex = getListAdapter().j().i().indexOfFirst { newStation ->
            newStation.id == itemId
        }

        // When both ids are found, only those two rows redraw; for example, old at index 2 and new
        // at 5 gives notifyItemChanged(2) and (5). With no earlier selection, indexOfFirst gives
        // -1 and the whole list is redrawn.
        if (oldStationIndex != -1 && newStationIndex != -1) {
            getListAdapter().notifyItemChanged(oldStationIndex)
            getListAdapter().notifyItemChanged(newStationIndex)
        } else {
            getListAdapter().notifyDataSetChanged()
        }

        // Reported only after the list reflects the new selection.
        alarmClockViewModel.onStationSelected(itemId, itemTitle, iconUrl)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes null when no identifier came in the arguments.
        alarmClockViewModel.setSelectedStationId(playableIdentifier?.slug)
    }

    override fun showEmptyScreen() {
        mc.a_2.a.p("showEmptyScreen called")
        // With no view there is no binding to change, so nothing is done.
        if (view == null) {
            return
        }

        // The action module is added only while the child manager's state is not saved; the empty
        // container below is shown either way.
        if (!FragmentUtils.isStateSaved(childFragmentManager)) {
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.action_fragment_enter, R.anim.action_fragment_exit, R.anim.action_fragment_enter, R.anim.action_fragment_exit)
                c(
                    R.id.action_fragment_container,
                    actionModuleFragment,
                    FragmentTag.ACTION_MODULE.tag
                )
                j()
            }
        }

        ViewUtils.setVisibility(viewBinding.emptyContainer, View.VISIBLE)
        ViewUtils.setVisibility(viewBinding.content, View.GONE)
    }

    override fun getContentType(): ContentType {
        return ContentType.ALARM
    }

    override fun onPlayUnsupported(identifier: MediaIdentifier?) {
        throw IllegalStateException("AlarmSelectStationFragment does not have a play button")
    }

    override fun createAdapter(): StationSelectionAdapter {
        // The adapter gets this fragment, which implements ItemSelectionListener, along with the
        // alarm clock view model.
        return StationSelectionAdapter(false, alarmClockViewModel, getAdapterDelegate(), this)
    }
}
