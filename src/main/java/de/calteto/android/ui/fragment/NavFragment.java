/*
 * A Fragment subclass that adds no fields or behaviour of its own.
 */
package de.calteto.android.ui.fragment;

import androidx.fragment.app.Fragment;

public class NavFragment extends Fragment {
}
