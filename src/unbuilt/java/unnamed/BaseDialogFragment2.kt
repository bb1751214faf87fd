/*
 * Base dialog fragment that injects dependencies on attach, applies a title-less style with a
 * fixed theme, and builds a dialog whose window may extend past the screen. Subclasses supply
 * contentView and may override injectDependencies and onReady. The flag set by show or showNow and
 * cleared in onDismiss means a second show request is dropped while one is pending or visible.
 */
package unnamed

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import de.calteto.android.AppApplication

abstract class BaseDialogFragment2(value: Int) : BaseFragment3(), Injectable {

    // Set while the dialog is shown, so it is not shown twice
    var dismissing = false

    val themeResId: Int = 2132083021

    init {
        ClientOptions(this, SwitchingProvider(this, 12))
    }

    constructor() : this(0)

    open fun injectDependencies(appComponent: AppComponent) {

    }

    /**
     * Inside another fragment it returns the root of the parent's view, and otherwise the root of
     * its own view. Either require call throws IllegalStateException if that view does not exist
     * yet.
     */
    fun findRootView():View {
        return (if (parentFragment != null) { requireParentFragment().requireView() } else {
            requireView()}).rootView
    }

    override fun onReady() {

    }

    /**
     * Injection runs here, before onCreate, so fields filled by injectDependencies are ready for
     * the later lifecycle steps. The cast fails if the application is not an AppApplication.
     */
    override fun onAttach(context:Context) {
        super.onAttach(context)
        val application: Application = requireActivity().application
        this.injectDependencies((application as AppApplication).getComponent())
    }

    final override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NO_TITLE, this.themeResId)
    }

    final override fun onCreateDialog(savedInstanceState:Bundle?):Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window:Window? = dialog.getWindow()
        if (window != null) {
            // The window may extend past the screen bounds.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        dialog.setOnShowListener(DialogShowListener(this,1))

        return dialog
    }

    /**
     * Clearing the flag here lets the next show or showNow call go through.
     */
    final override fun onDismiss(dialog:DialogInterface) {
        super.onDismiss(dialog)
        dismissing = false
    }

    /**
     * If show is called twice before dismissal, the fragment is added only once, and the second
     * call is dropped without notice.
     */
    final override fun show(manager:FragmentManager, tag:String?) {
        if (!dismissing) {
            dismissing = true
            super.show(manager, tag)
        }
    }

    final override fun showNow(manager:FragmentManager, tag:String?) {
        if (!dismissing) {
            dismissing = true
            super.showNow(manager, tag)
        }
    }

    abstract fun contentView(): View
}
