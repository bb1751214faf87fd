/*
 * Inflates a dialog layout, checks that seven required child views exist and wraps the root and
 * four of them in an AccountPrimeBinding that getContentView and onViewCreated read. onViewCreated
 * clips and colors the gradient, then gives the two buttons SuccessSheetClickListener instances
 * with 0 and 1. The host activity must implement SuccessSheetListener, because onAttach casts it.
 * Every binding!! access assumes it runs after a successful onCreateView and before onDestroyView.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import de.calteto.android.appbase.ui.views.RadioNetGradient
import de.calteto.android.appbase.ui.views.buttons.RadioNetButton
import de.calteto.android.base.models.StrikingColors
import de.calteto.android.tracking.trackables.Screen

class AccountPrimeSuccessSheetFragment : BaseDialogFragment2(0) {

    var listener: SuccessSheetListener? = null
    /**
     * Non-null only from a successful onCreateView until onDestroyView; a failed lookup leaves it
     * null.
     */
    var binding: AccountPrimeBinding? = null

    override fun getContentView(): View = binding!!.root as ConstraintLayout

    override fun injectDependencies(component: AppComponent) { component.dependencyProvider.get() }

    override fun trackSuccessScreen() { TrackingHelper.trackSuccessScreenImpl(context, Screen.ACCOUNT_PRIME_SUCCESS_SHEET) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // activity!! throws if the fragment has no activity, and the cast throws
        // ClassCastException if the host does not implement SuccessSheetListener.
        listener = activity!! as SuccessSheetListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so container only supplies layout parameters.
        val view = inflater.inflate(2131558438, container, false)
        // Tracks the view that is looked up, for the error message if it is missing
        var missingId = 2131362629
        // Each found view moves missingId on to the next ID, so on failure it holds the first
        // missing one: if the gradient and layout exist but the image view does not, it ends at
        // the image view's ID.
        val gradient = ViewFinder.findChildViewById<RadioNetGradient>(view, 2131362629)
        if (gradient != null) {
            missingId = 2131362630
            val layout = ViewFinder.findChildViewById<ConstraintLayout>(view, 2131362630)
            if (layout != null) {
                missingId = 2131362631
                if (ViewFinder.findChildViewById<ImageView>(view, 2131362631) != null) {
                    missingId = 2131362632
                    val button = ViewFinder.findChildViewById<RadioNetButton>(view, 2131362632)
                    if (button != null) {
                        missingId = 2131362633
                        val button1 = ViewFinder.findChildViewById<RadioNetButton>(view, 2131362633)
                        if (button1 != null) {
                            missingId = 2131362635
                            if (ViewFinder.findChildViewById<AppCompatTextView>(view, 2131362635) != null) {
                                missingId = 2131362851
                                if (ViewFinder.findChildViewById<AppCompatTextView>(view, 2131362851) != null) {
                                    val root = view as ConstraintLayout
                                    binding = AccountPrimeBinding(root, gradient, layout, button, button1, 6)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the missing view by resource name; onCreateView then returns null and binding
        // stays null.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.gradient as RadioNetGradient).apply {
            // With clipToOutline set, the gradient draws only inside the outline from
            // RoundedOutlineProvider.
            outlineProvider = RoundedOutlineProvider(this)
            clipToOutline = true
            applyColors(StrikingColors(requireContext(), 2131100667))
        }

        (binding!!.button as RadioNetButton).setOnClickListener(SuccessSheetClickListener(this, 0))

        (binding!!.button1 as RadioNetButton).setOnClickListener(SuccessSheetClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed hierarchy.
        binding = null
    }
}
