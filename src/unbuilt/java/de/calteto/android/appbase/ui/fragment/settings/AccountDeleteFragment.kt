/*
 * Builds the account deletion screen by inflating a layout by resource id, checking that each
 * required child view is present, and wrapping those views in a FragmentTagBinding held in the
 * binding field. The title, toolbar and root overrides read from that binding with !!, so they
 * rely on onCreateView having succeeded. onViewCreated then sets the title, fills the text view
 * with HTML built from string resources and the email argument, and attaches click handlers to
 * both buttons.
 */
package de.calteto.android.appbase.ui.fragment.settings

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import de.calteto.android.appbase.R
import de.calteto.android.appbase.ui.views.buttons.RadioNetButton
import de.calteto.android.tracking.trackables.Screen

import unnamed.BaseScreenFragment
import unnamed.ClickHandler
import unnamed.ErrorReporter
import unnamed.FragmentTagBinding
import unnamed.HeaderBinding
import unnamed.LogHolder
import unnamed.ViewLookup

class AccountDeleteFragment : BaseScreenFragment() {

    override val screen: Screen = Screen.ACCOUNT_DELETE

    /**
     * Read from the fragment arguments on first access only; it is null when there are no
     * arguments or no email entry, and that null goes into the formatted text as is.
     */
    private val email: String? by lazy { arguments?.getString("BUNDLE_KEY_EMAIL") }

    override val titleView: TextView?
        get() = (binding!!.content as HeaderBinding).title as TextView

    override val toolbar: Toolbar?
        get() = (binding!!.content as HeaderBinding).toolbar as Toolbar

    override val rootView: View
        get() = binding!!.root as ConstraintLayout

    private var binding: FragmentTagBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogHolder.logger.log("onCreateView")

        val view = inflater.inflate(2131558488, container, false)
        // id of the view currently being looked up, reported if it is missing
        var id = 2131361922
        // The lookups are nested, so the first missing view ends the chain while id still holds
        // that view's id.
        val button = ViewLookup.findChildById(view, 2131361922) as RadioNetButton?
        if (button != null) {
            id = 2131362270
            val headerView = ViewLookup.findChildById(view, 2131362270)
            if (headerView != null) {
                val header = HeaderBinding.bind(headerView)
                id = 2131362381
                val text = ViewLookup.findChildById(view, 2131362381) as AppCompatTextView?
                if (text != null) {
                    id = 2131362815
                    val secondaryButton = ViewLookup.findChildById(view, 2131362815) as RadioNetButton?
                    if (secondaryButton != null) {
                        id = 2131362872
                        // This view is only checked for presence and is not passed into the
                        // binding.
                        if ((ViewLookup.findChildById(view, 2131362872) as AppCompatTextView?) != null) {
                            val layout = view as ConstraintLayout
                            binding = FragmentTagBinding(layout, button, header, text, secondaryButton, 12)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and binding is left unset.
        ErrorReporter.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.delete_account_header))
        (binding!!.text as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
        val textView: TextView = binding!!.text as AppCompatTextView
        // The privacy URL fills the first two format arguments and the email the third, and the
        // result is parsed as compact HTML.
        textView.text = Html.fromHtml(getString(R.string.delete_account_text, getString(R.string.privacy_url), getString(R.string.privacy_url), email),
                Html.FROM_HTML_MODE_COMPACT)

        (binding!!.secondaryButton as RadioNetButton).setOnClickListener(ClickHandler(this, 0))
        (binding!!.button as RadioNetButton).setOnClickListener(ClickHandler(this, 1))
    }
}
