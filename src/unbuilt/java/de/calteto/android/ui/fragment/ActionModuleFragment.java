/*
 * Shows one action card whose text, secondary text, two buttons and icon all come from the
 * fragment's arguments bundle. readArguments, run on attach, stores the screen name, position and
 * display delay. onViewCreated hides the view at once and, after that delay, shows it and fills in
 * the widgets. Every hide or show notifies the optional ModuleVisibilityListener, and show also
 * records a module-shown tracking event. A button either navigates to a destination id or, when
 * that id is negative, passes its bundle to the ModuleActionCallback.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.ui.MainActivity;

import e.b.a.p_2;

import app.common.core.util.common.helpers.CommonUtils;
import app.common.core.tracking.ModuleTracking;
import app.common.core.ui.ActionHost;
import app.common.core.ui.VisibilityReporting;
import app.common.core.ui.module.ModuleActionCallback;
import app.common.core.ui.module.ModuleVisibilityListener;

import s.a.a;

public class ActionModuleFragment extends NavigationAwareFragment implements VisibilityReporting, ActionHost
{

    public static final String TAG = ActionModuleFragment.class.getSimpleName();

    public String screenName;
    public int screenPosition;
    public int moduleDelay;
    public ModuleVisibilityListener listener;
    public ModuleActionCallback actionCallback;

    public static ActionModuleFragment newInstance(Bundle arguments)
    {
        final ActionModuleFragment fragment = new ActionModuleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void readArguments(@Nullable Bundle arguments)
    {
        if (arguments != null)
        {
            screenName = arguments.getString("BUNDLE_KEY_SCREEN_NAME");
            screenPosition = arguments.getInt("BUNDLE_KEY_SCREEN_POSITION");
            // getInt returns 0 for missing keys, so without BUNDLE_KEY_MODULE_DELAY the card is
            // shown with no delay.
            moduleDelay = arguments.getInt("BUNDLE_KEY_MODULE_DELAY");
        }
    }

    @Override
    public boolean isShown()
    {
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_module_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        a.a(TAG).d("onViewCreated() with: view = [%s], savedInstanceState = [%s]", view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // Hiding first keeps the card out of sight until the delayed show runs, and the listener
        // is told it is hidden.
        hide();
        requireView().postDelayed(() -> {
            // The view can be destroyed before the delay ends, so the callback stops when there is
            // none.
            if (getView() == null)
                return;

            View v = getView();
            show();
            Bundle arguments = getArguments();
            if (arguments != null)
            {
                TextView primary = v.findViewById(R.id.actionText);
                primary.setText(arguments.getString("ACTION_TEXT"));

                String secondaryText = arguments.getString("ACTION_TEXT_SECONDARY");
                TextView secondary = v.findViewById(R.id.actionTextSecondary);
                if (!TextUtils.isEmpty(secondaryText))
                {
                    secondary.setText(secondaryText);
                    secondary.setVisibility(View.VISIBLE);
                }
                else
                {
                    secondary.setVisibility(View.GONE);
                }

                String actionBtn1Text = arguments.getString("ACTION_BUTTON1_TEXT");
                String actionBtn2Text = arguments.getString("ACTION_BUTTON2_TEXT");
                // A missing destination reads as 0, which passes the navId > -1 check. A button
                // therefore reaches the action callback only when its destination is set
                // explicitly to a negative value.
                int navId1 = arguments.getInt("ACTION_BUTTON1_DESTINATION");
                int navId2 = arguments.getInt("ACTION_BUTTON2_DESTINATION");
                Bundle navBundle1 = arguments.getBundle("ACTION_NAV_BUNDLE1");
                Bundle navBundle2 = arguments.getBundle("ACTION_NAV_BUNDLE2");

                // -1 is the default and means no icon. Any id of 0 or more makes the icon visible,
                // even when no context is present to load the drawable.
                int iconId = arguments.getInt("ACTION_ICON", -1);

                Button actionBtn1 = v.findViewById(R.id.button1);
                Button actionBtn2 = v.findViewById(R.id.button2);

                setupButton(actionBtn1, actionBtn1Text, navId1, navBundle1);
                setupButton(actionBtn2, actionBtn2Text, navId2, navBundle2);

                final ImageView icon = v.findViewById(R.id.action_module_icon);
                if (iconId > -1)
                {
                    icon.setVisibility(View.VISIBLE);
                    if(getContext() != null)
                        icon.setImageDrawable(e.h.b.a.c(getContext(), iconId));
                }
                else
                    icon.setVisibility(View.GONE);
            }
        }, moduleDelay);
    }

    public final void setupButton(Button btn, String text, int navId, Bundle args)
    {
        // Null or empty text hides the button and attaches no click listener.
        if (!TextUtils.isEmpty(text))
        {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(v -> {
                if (navId > -1)
                {
                    // With an activity present, navigation goes through MainActivity.navigateTo,
                    // so the host must be a MainActivity or the cast throws ClassCastException.
                    if (getActivity() != null)
                    {
                        ((MainActivity) getActivity()).navigateTo(navId, args);
                    }
                    else
                    {
                        // Without an activity, the same id and bundle go through the call chain
                        // that starts at the clicked view, with CommonUtils.defaultNavOptions().
                        p_2.j_2.a(v).a(navId, args, CommonUtils.defaultNavOptions());
                    }

                }
                else if(actionCallback != null)
                {
                    // With no callback set, a negative destination makes the click do nothing.
                    actionCallback.onAction(args);
                }
            });
        }
        else
        {
            btn.setVisibility(View.GONE);
        }
    }

    public void hide()
    {
        if (getView() == null)
            return;

        getView().setVisibility(View.GONE);
        notifyListener();
    }

    public void show()
    {
        // Arguments are needed here because the tracking name is built from ACTION_ID.
        if (getView() == null || getArguments() == null)
            return;

        // The module name is the class name, an underscore and ACTION_ID, e.g. ACTION_ID "x1"
        // gives "ActionModuleFragment_x1", and a missing id appends "null".
        ModuleTracking.trackModuleShown(
                getContext(),
                screenName,
                ActionModuleFragment.class.getSimpleName() + "_" + getArguments().getString("ACTION_ID"),
                screenPosition
        );
        View v = getView();
        v.setVisibility(View.VISIBLE);
        notifyListener();
    }

    @Override
    public void setListener(ModuleVisibilityListener listener)
    {
        this.listener = listener;
    }

    public void notifyListener()
    {
        if (this.listener != null)
            this.listener.onVisibilityChanged();
    }

    @Override
    public void setActionCallback(ModuleActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }
}
