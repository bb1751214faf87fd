/*
 * Declares a single-method callback that receives an androidx.fragment.app.s instance.
 */
package unnamed;

public interface FragmentListener
{
    void onFragment(final androidx.fragment.app.s target);
}
