/*
 * Shows a dialog whose content view comes from the subclass's onCreateView and whose builder comes
 * from createDialogBuilder. onCreate reads the style from the arguments before onCreateDialog
 * runs, and onCreateDialog keeps the view in dialogView for getView and applies the cancel
 * settings to the built dialog.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment: DialogFragment() {

    /**
     * When true, the dialog ignores outside touches and the fragment is made non-cancelable.
     */
    open val isUncancelable: Boolean
        get() = false

    var dialogView: View? = null

    var style: Int by IntDelegate()

    final override fun getView(): View? {
        return dialogView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        style = arguments?.getInt("BUNDLE_KEY_STYLE") ?: 2132083239
    }

    abstract fun createDialogBuilder(materialContext: oc2): py5

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val materialContext = oc2(requireContext(), style)

        // onViewCreated is called by hand because the view is built here; a null view leaves
        // dialogView null and skips both calls.
        dialogView = onCreateView(layoutInflater, null, savedInstanceState)?.also { contentView ->
            onViewCreated(contentView, savedInstanceState)
            materialContext.e(contentView)
        }

        return createDialogBuilder(materialContext)
            .create()
            .apply {
                setCanceledOnTouchOutside(!isUncancelable)
                this@BaseDialogFragment.setCancelable(!isUncancelable)

                d().j(Window.FEATURE_NO_TITLE)

                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }

                setOnShowListener { }
            }
    }

    /**
     * Showing is skipped when either manager check holds.
     */
    final override fun showNow(manager: FragmentManager, tag: String?) {
        if (manager.K || manager.Q()) {
            return
        }
        super.showNow(manager, tag)
    }
}
