/*
 * Inflates a layout whose root must be a FlexboxLayout, wraps that root in an ObjectWrapper held
 * in binding, and serves it to the base class through getFlexboxLayout until the view is
 * destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout

abstract class AbstractFlexboxFragment : BaseFlexboxFragment() {
    @JvmField
    var binding: ObjectWrapper? = null

    final override fun getFlexboxLayout(): FlexboxLayout {
        // Valid only between onCreateView and onDestroyView; outside that window binding is null
        // and the !! throws.
        return binding!!.delegate as FlexboxLayout
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.logger.debug("onCreateView with: savedState = [%s]", *arrayOf(Objects2.describe(savedInstanceState)))
        val rootView: View? = inflater.inflate(R.layout.layout_flex_adaptable_column_fragment, container, false)
        if (rootView != null) {
            val root: FlexboxLayout = rootView as FlexboxLayout
            binding = ObjectWrapper(root, root)
            return root
        }
        ErrorReporter.throwMissing("rootView")
        return null
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base teardown, so later getFlexboxLayout calls fail rather than return
        // a destroyed view.
        binding = null
    }
}
