/*
 * Base fragment that gives every subclass its dependencies and arguments on attach and manages
 * ButterKnife view binding. onAttach takes the app component from the hosting activity's
 * application and calls inject, then readArguments. Both are empty hooks for subclasses to
 * override, and they run only when an activity is present. onViewCreated binds the views and
 * onDestroyView releases that binding.
 */
package de.calteto.android.inject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IntegerRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.core.inject.AppComponent;

import s.a.a;

public abstract class InjectingFragment extends Fragment {

    public Unbinder unbinder;

    public int getIntegerRes(@IntegerRes final int res) {

        return getResources().getInteger(res);
    }

    public final void hideKeyboard() {

        Activity activity = getActivity();
        View view = getView();
        // Hiding the keyboard needs both the activity's input manager and this fragment's window
        // token, so it does nothing when either is missing.
        if (activity != null && view != null) {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
        a.a(getClass().getSimpleName()).d("onAttach() to [%s]", context);

        if (getActivity() != null) {
            RadioNetApplication db = (RadioNetApplication) getActivity().getApplication();
            // inject runs before readArguments, so a subclass can already use injected
            // dependencies while reading its arguments.
            inject(db.getAppComponent());
            readArguments(getArguments());
        }
    }

    /**
     * Inject dependencies of the fragment
     *
     * @param appComponent - fully initialized component provided by the application
     */
    public void inject(AppComponent appComponent) {

    }

    /**
     * Read arguments from the creation of the fragment
     *
     * @param arguments - fragment arguments bundle
     */
    public void readArguments(@Nullable final Bundle arguments) {

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
    }
}
