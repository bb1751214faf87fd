/*
 * Gives subclasses a base fragment that, when it is attached, injects settings from the
 * application component, passes its arguments on to subclasses and keeps the host context as a set
 * of optional host interfaces. After that, every lifecycle callback writes a log line tagged with
 * the concrete class name. In onAttach, injection and the argument hook run before the host casts,
 * so neither hook can use the host fields yet.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import de.calteto.android.AppApplication

abstract class BaseFragment4 : Fragment() {
    /**
     * The default implementation fills preferences, so an override that does not call super leaves
     * preferences uninitialized. The cast to AppSettings throws ClassCastException if the provider
     * returns some other type.
     */
    open fun injectDependencies(component: AppComponent) {
        preferences = component.appSettingsProvider.get() as AppSettings
    }
    /**
     * No-op hook called once per attach with the fragment's arguments, which are null if none were
     * set.
     */
    open fun onArgumentsReceived(args: Bundle?) {}
    /**
     * Set at construction from the runtime class, so each subclass logs under its own simple name
     * rather than this base class.
     */
    val logTag: String = this.javaClass.simpleName

    /**
     * Each host field becomes null when the attaching context does not implement that interface,
     * so callers must null-check before use.
     */
    var toolbarListener: ConsentCallbacks? = null
        protected set
    var dialogListener: DialogHost? = null
        protected set
    var sessionHost: SessionHost? = null
        protected set
    var networkHost: NetworkHost? = null
        protected set
    var adsHost: AdsHost? = null
        protected set
    var analyticsListener: AnalyticsHost? = null
        protected set
    /**
     * lateinit, so reading it before onAttach has injected it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: AppSettings
        protected set

    fun getIntegerResource(id: Int): Int {
        return resources.getInteger(id)
    }

    fun getContentView(): View {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity().findViewById(android.R.id.content)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogHolder.logger.debug("onAttach: [%s] to [%s]", javaClass.simpleName, context.javaClass.simpleName)

        // Injection and the argument hook are skipped entirely when no activity is present, which
        // leaves preferences unset.
        if (activity != null) {
            injectDependencies((requireActivity().application as AppApplication).component)
            onArgumentsReceived(arguments)
        }

        // The safe casts mean a context that implements none of these interfaces leaves all six
        // fields null instead of failing.
        this.dialogListener = context as? DialogHost
        this.sessionHost = context as? SessionHost
        this.networkHost = context as? NetworkHost
        this.toolbarListener = context as? ConsentCallbacks
        this.adsHost = context as? AdsHost
        this.analyticsListener = context as? AnalyticsHost
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag is set again before each log call, so the line is attributed to this fragment.
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onViewCreated with savedInstanceState = [%s]", savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onStart")
    }

    override fun onResume() {
        super.onResume()
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onResume")
    }

    override fun onPause() {
        super.onPause()
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onPause")
    }

    override fun onStop() {
        super.onStop()
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onDestroy")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogHolder.logger.tag(this.logTag)
        LogHolder.logger.debug("onHiddenChanged with hidden = [%s] ", hidden)
    }
}
