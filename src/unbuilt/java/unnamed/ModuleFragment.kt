/*
 * Base screen that fills a FlexboxLayout with modules built from rules a subclass supplies, then
 * reorders them as their visibility changes. When the view is created, the rules go into a lazily
 * created StateHolder, and one module per rule is added through a strict ModuleBuilder, followed
 * by a single commit. Each visibility callback adds or removes that module from the holder's
 * moduleOrder map, recomputes positions for all visible modules and writes them into each view's
 * flexbox order. Destroying the view empties the map, so the next view starts with no module
 * counted as visible.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

import com.google.android.flexbox.FlexboxLayout

abstract class ModuleFragment : BaseModuleFragment(), ModuleVisibilityListener, ScreenContract {

    lateinit var userController: UserSessionManager

    lateinit var appName: String

    abstract val container: FlexboxLayout

    /**
     * Always true and returned by isStateKept, which subclasses cannot override.
     */
    private val keepState: Boolean = true

    /**
     * The ScreenConfig that defines the rules for this screen
     *
     * @return the ScreenConfig
     */
    abstract val screenConfig: ScreenConfig

    /**
     * Vend the list of ModuleRules that this screen defines. All ModuleRules are
     * batch-added in this screen and this method must vend a unique set of rules.
     *
     * @return a set of ModuleRules, or null if this screen adds none
     */
    abstract val moduleRules: Set<ModuleRule>?

    private val stateHolder: StateHolder by lazy { StateHolder() }

    /**
     * Allows access to all Modules in the current Fragment that have the passed in moduleType.
     *
     * @param moduleType the ModuleType that specifies the Module
     *
     * @return List with matching Modules or an empty List
     */
    fun getModule(moduleType: ModuleKey): List<View?> {
        val flexboxLayout = container
        // Compares each child's TAG_KEY tag with the key's string form, so untagged or differently
        // tagged views are dropped and the list is empty when nothing matches.
        return flexboxLayout.children.filter { child ->
                child.getTag(R.id.TAG_KEY) == moduleType.toString()

        }.toList()
    }

    override fun injector(component: AppComponent) {
        settings = component.settings.get()
        userController = component.userSessionManager.get()
    }

    override fun onRestore(state: Bundle?) {
        // A missing bundle or missing entry leaves appName empty, and appName is later passed to
        // each module added in onViewCreated.
        appName = state?.getString("BUNDLE_KEY_APP_NAME") ?: ""
    }

    final override fun isStateKept(): Boolean {
        return keepState
    }

    final override fun isRetainedOnLeave(): Boolean {
        return false
    }

    override fun onDestroyView() {
        val holder = stateHolder
        LogHolder.logger.debug("clearState called")
        // Emptying the order makes the next view begin with no module counted as visible.
        holder.moduleOrder = emptyMap()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Launched before the rules check, so it runs even when the screen defines no rules.
        FragmentCoroutines.launchInViewScope(this, ModuleStateUpdater(this, null, 6))

        // With null rules, nothing is recorded in the holder and no module is added.
        val rules = moduleRules ?: return

        val config = screenConfig

        stateHolder.setRules(rules)

        val moduleLoader = createModuleLoader()
        moduleLoader.strict = true

        val ctx = requireContext()

        for (rule in rules) {
            // Rule-specific arguments are merged over the base arguments, so on a clashing key the
            // rule's value wins.
            val bundle = createModuleArguments(config, rule.moduleType, false)

            val extras = rule.arguments
            if (extras != null)
                bundle.putAll(extras)

            moduleLoader.addModule(
                ctx,
                viewLifecycleOwner.lifecycle,
                appName,
                rule.moduleType,
                bundle
            )
        }

        moduleLoader.commit()
    }

    override fun onModuleVisibilityChanged(moduleType: ModuleKey, state: VisibilityState) {
        LogHolder.logger.log("onModuleVisibilityChanged on {$logTag} with moduleType = $moduleType, visibility = $state")

        // evaluate if state changes are necessary
        val holder = stateHolder
        // Every state other than HIDDEN counts as visible.
        val visible = state != VisibilityState.HIDDEN
        val key = moduleType.id
        val ruleBase = holder.ruleBase
        var newState: Map<ModuleKey, Int> = emptyMap()
        if (ruleBase != null) {
            if (ruleBase.any { it.moduleType == moduleType }) {
                // If the module is visible and already in the map, or hidden and already absent,
                // nothing changes and newState stays empty, so no view is touched.
                if (visible == holder.moduleOrder.containsKey(moduleType)) {
                    LogHolder.logger.debug("evaluateModuleOrderWith %s unchanged", key)
                } else {
                    if (visible) {
                        // The -1 only marks the module as visible, because the map is rebuilt from
                        // the rules just below.
                        holder.moduleOrder = holder.moduleOrder + (moduleType to -1)
                        LogHolder.logger.debug("evaluateModuleOrderWith %s added", key)
                    } else {
                        holder.moduleOrder = holder.moduleOrder - moduleType
                        LogHolder.logger.debug("evaluateModuleOrderWith %s removed", key)
                    }

                    // Walking ruleBase rather than moduleOrder keeps the rules' order for the
                    // visible modules.
                    val activeRules = ruleBase.filter { holder.moduleOrder.containsKey(it.moduleType) }
                    val intermediate = LinkedHashMap<ModuleKey, Int>()

                    // rules with a fixed position are placed first
                    val fixed = activeRules.filter { it.placement.isFixed }
                    // Each fixed module keeps its declared index as is, even if it is out of
                    // range, until the unreachable check below.
                    intermediate.putAll(fixed.associate { it.moduleType to it.placement.position.index })

                    val remainder = activeRules.filterNot { it.placement.isFixed }
                    LogHolder.logger.debug(
                        "start intermediate = %s, remainder = %s",
                        intermediate,
                        remainder.map { it.moduleType }
                    )
                    // assignPositions receives the fixed entries so it can place the remaining
                    // modules around them, and its result is merged over them.
                    intermediate.putAll(holder.assignPositions(remainder, intermediate))

                    // positions beyond the number of visible Modules get moved to a free one
                    val unreachable = intermediate.filter { it.value >= intermediate.size }
                    // With three visible modules the valid positions are 0 to 2, so a request for
                    // 5 is replaced by nextFreePosition searching from 0. Iterating the filtered
                    // copy lets the loop write back into intermediate.
                    for (entry in unreachable.entries) {
                        LogHolder.logger.warn("Module requests unreachable position: %s", entry)
                        intermediate[entry.key] = holder.nextFreePosition(0, intermediate)
                    }

                    LogHolder.logger.debug("evaluateState result: %s", intermediate)
                    holder.moduleOrder = intermediate
                    newState = intermediate
                }
            } else {
                // An update for a module no rule covers is reported, and the current order is
                // reapplied to the views unchanged.
                ErrorReporter.report("Update for $key unknown to this screen's rules (${ruleBase.map { it.moduleType }})")
                newState = holder.moduleOrder
            }
        }

        // An empty result means nothing changed, nothing is visible or no rules are set, so the
        // views keep their current order.
        if (!newState.isEmpty()) {
            // update the order of all visible Modules
            val flexboxLayout = container

            for (entry in newState.entries) {
                val moduleView = flexboxLayout.children.firstOrNull { child: View ->
                    ModuleKey.Companion.fromString(child.getTag(R.id.TAG_KEY).toString()) == entry.key
                }
                if (moduleView != null) {
                    LogHolder.logger.debug("ModuleOrder setting %s to %s", moduleView.getTag(R.id.TAG_KEY).toString(), entry.value)
                    val layoutParams: ViewGroup.LayoutParams? = moduleView.layoutParams
                    if (layoutParams != null) {
                        val flexParams = layoutParams as FlexboxLayout.LayoutParams
                        flexParams.setOrder(entry.value)
                        // Assigning the params back makes the view request a new layout, which
                        // applies the new order.
                        moduleView.layoutParams = flexParams
                    } else {
                        // A matched view without layout params is treated as an error, not
                        // skipped.
                        throw NullPointerException("null cannot be cast to non-null type com.google.android.flexbox.FlexboxLayout.LayoutParams")
                    }
                }
            }
        }
    }

    override fun notifyVisible() {
        LogHolder.logger.debug("notifyVisible called")
        userController.suppressAds()
    }

    fun createModuleLoader(): ModuleBuilder {
        return ModuleBuilder(
            this.container,
            this,
            childFragmentManager,
            userController
        )
    }

}
