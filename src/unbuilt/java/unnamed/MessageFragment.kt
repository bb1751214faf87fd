/*
 * Message screen that requests the message for messageKey once its view exists and hands every
 * emitted state to handleMessage; it also supplies the error snackbar the base class shows.
 */
package unnamed

import android.os.Bundle
import android.view.View

class MessageFragment : BaseMessageFragment() {

    override fun showErrorSnackbar() {
        SnackbarUtils.show(
            view, 2131362524,
            SnackbarUtils.createData(message = getString(R.string.snackbar_message_loading_error)),
            4
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.update(messageKey)
    }

    override fun observeViewModel() {
        // Collection is tied to the view lifecycle; a null emission makes state!! throw.
        observe(viewLifecycleOwner, ListDataRepository.flowFor(getMessage()))
        { state: MessageViewData?
            ->
            handleMessage(state!!)
        }
    }

}
