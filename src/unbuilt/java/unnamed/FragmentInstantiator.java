/*
 * Creates fragments by class name through Fragment.instantiate, passing a context taken from the
 * host it was built with and no arguments bundle.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentInstantiator extends FragmentCreator {
    public final androidx.fragment.app.z host;

    public FragmentInstantiator(androidx.fragment.app.z host) {
        this.host = host;
    }

    @Override
    public final Fragment instantiate(String className) {
        return Fragment.instantiate(host.x.b, className, null);
    }
}
