/*
 * Base class for onboarding screens. onAttach requires the host context to implement
 * FragmentContainer and keeps it until onDetach, so subclasses can call its login, signup and
 * navigation methods only while attached. Injection in onActivityCreated sets errorNotifier, which
 * onStop uses to post a ClearErrorEvent named after the runtime subclass.
 */
package de.calteto.android.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;

import de.calteto.android.account.NewUser;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.error.ClearErrorEvent;

import javax.inject.Inject;

public class BaseOnboardingFragment extends BaseTrackingFragment {

    public FragmentContainer mFragmentContainer;

    @Inject
    public ErrorNotifier errorNotifier;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        errorNotifier.notify(new ClearErrorEvent(true, getClass().getSimpleName()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // ClassCastException naming the context, rather than at its first use.
        try {
            mFragmentContainer = (FragmentContainer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FragmentContainer");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentContainer = null;
    }

    public interface FragmentContainer {
        void connectWithFacebook();

        void connectWithGooglePlus();

        void showLoginFragment();

        void showSignupFragment();

        void continueWithAnonymous();

        void showForgotPasswordFragment();

        void login(String username, String password);

        void signup(NewUser newUser);

        void retrieveForgottenPassword(String emailOrUsername);

        void showConfirmationEmailFragment();

        void showActionBar(boolean animate, String titleString);
    }
}
