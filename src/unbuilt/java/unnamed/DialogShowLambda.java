/*
 * Runs one of four suspendable tasks chosen by type: 0 shows an InvalidMediaDialog, 1 a
 * PlaybackSpeedDialog, 2 sends followed podcast ids to a backend, and any other value shows a
 * SearchFilterDialog. The four generic fields hold different values for each type. create copies
 * them into a new instance bound to a new continuation, and invoke then runs invokeSuspend on that
 * copy. The three dialog tasks share one pattern: act only when the lifecycle is null or at least
 * RESUMED, reuse a fragment already registered under the tag, and show it only if it is not yet
 * added.
 */
package unnamed;

import android.os.Bundle;

import de.calteto.android.appbase.ui.validation.ValidationResultUseCase;
import de.calteto.android.base.consts.PlayableIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DialogShowLambda extends bx9 implements ez3 {
    public final int type;
    /**
     * Holds a ul5, read as km5 for its state, in the dialog types, but the podcast id List in type
     * 2.
     */
    public final Object lifecycle;
    /**
     * Holds the androidx.fragment.app.z fragment manager in the dialog types, or the subscriber id
     * String in type 2.
     */
    public final Object fragmentManager;
    /**
     * By type: ValidationResultUseCase (0), title String (1), AppConfig (2), language List (3).
     */
    public final Object payload;
    /**
     * By type: PlayableIdentifier (0), nullable Float speed (1), PodcastFollowRepository (2), date
     * List (3).
     */
    public final Object extra;

    public DialogShowLambda(final ul5 lifecycle, final androidx.fragment.app.z fragmentManager, final nv1 continuation, final Object payload, final Object extra, final int type) {
        super(2, continuation);
        this.type = type;
        this.lifecycle = lifecycle;
        this.fragmentManager = fragmentManager;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Builds only the follow-sending task, so type is fixed at 2 and its values go into the same
     * generic fields the dialog variants use.
     */
    public DialogShowLambda(final List podcastIds, final String subscriberId, final AppConfig appConfig, final PodcastFollowRepository repository, final nv1 continuation) {
        super(2, continuation);
        this.type = 2;
        this.lifecycle = podcastIds;
        this.fragmentManager = subscriberId;
        this.payload = appConfig;
        this.extra = repository;
    }

    @Override
    public final nv1 create(final Object o, final nv1 continuation) {
        // Each case casts the stored fields back to what its task expects, and a mismatch throws
        // ClassCastException; the default case passes type 3, so any type outside 0 to 2 becomes 3
        // in the copy.
        switch (this.type) {
            case 1: {
                return new DialogShowLambda((ul5)this.lifecycle, (androidx.fragment.app.z)this.fragmentManager, continuation, (String)this.payload, (Float)this.extra, 1);
            }
            case 0: {
                return new DialogShowLambda((ul5)this.lifecycle, (androidx.fragment.app.z)this.fragmentManager, continuation, (ValidationResultUseCase)this.payload, (PlayableIdentifier)this.extra, 0);
            }
            case 2: {
                return new DialogShowLambda((List)this.lifecycle, (String)this.fragmentManager, (AppConfig)this.payload, (PodcastFollowRepository)this.extra, continuation);
            }
            default: {
                return new DialogShowLambda((ul5)this.lifecycle, (androidx.fragment.app.z)this.fragmentManager, continuation, (List)this.payload, (List)this.extra, 3);
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // All cases are identical: the value invokeSuspend returns is dropped and kpa.a is
        // returned in every case.
        switch (this.type) {
            case 1: {
                final DialogShowLambda dialogShowLambda = (DialogShowLambda)this.create(o, (nv1)o2);
                final kpa unit = kpa.a;
                dialogShowLambda.invokeSuspend(unit);
                return unit;
            }
            case 0: {
                final DialogShowLambda dialogShowLambda = (DialogShowLambda)this.create(o, (nv1)o2);
                final kpa unit = kpa.a;
                dialogShowLambda.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                final DialogShowLambda dialogShowLambda = (DialogShowLambda)this.create(o, (nv1)o2);
                final kpa unit = kpa.a;
                dialogShowLambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                final DialogShowLambda dialogShowLambda = (DialogShowLambda)this.create(o, (nv1)o2);
                final kpa unit = kpa.a;
                dialogShowLambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final sl5 resumed = sl5.RESUMED;
        final kpa unit = kpa.a;
        final Object extra = this.extra;
        final Object payload = this.payload;
        final Object lifecycle = this.lifecycle;
        final Object fragmentManager = this.fragmentManager;
        switch (this.type) {
            case 2: {
                yqa.S(result);
                final n8a log = p8a.a;
                final List podcastIds = (List)lifecycle;
                final String subscriberId = (String)fragmentManager;
                final String applicationId = ((AppConfig)payload).applicationId;
                log.b("sendFollowed changed to -> ids = [%s] Sending with [%s], [%s]", new Object[] { podcastIds, subscriberId, applicationId });
                // A null subscriber id skips sending entirely, although the log line above still
                // runs.
                if (subscriberId != null) {
                    final PodcastFollowRepository repository = (PodcastFollowRepository)extra;
                    log.k("sendPodcastFollows with %s", podcastIds);
                    // Empty subscriber or application ids also skip the request, with no error.
                    if (subscriberId.length() != 0 && applicationId.length() != 0) {
                        try {
                            final PodcastFollowApi api = repository.api;
                            // The body carries applicationID, podcastIDs, subscriberID and
                            // subscriberType, the last always "android".
                            final HashMap<String, Object> body = new HashMap<>();
                            body.put("applicationID", applicationId);
                            body.put("podcastIDs", podcastIds);
                            body.put("subscriberID", subscriberId);
                            body.put("subscriberType", "android");
                            // h runs on the value sendFollows returns, inside the try, so anything
                            // it throws is caught below.
                            api.sendFollows(body).h();
                        } catch (final Exception e) {
                            p8a.a.e(e, "Error sending favorites to backend");
                            final Map<String, String> details = Collections.singletonMap("podcastIds", podcastIds.toString());
                            CrashReporter.report(e, details);
                        }
                    }
                }
                return unit;
            }
            case 0: {
                yqa.S(result);
                // Proceeds when no lifecycle was given or its state i is RESUMED or later in sl5
                // order; otherwise nothing is shown and the task just returns.
                if (lifecycle == null || ((km5)lifecycle).i.compareTo(resumed) >= 0) {
                    InvalidMediaDialog dialog = (InvalidMediaDialog)((androidx.fragment.app.z)fragmentManager).E("INVALID_MEDIA");
                    // Only a newly created dialog gets arguments; a dialog found by tag keeps the
                    // ones it already has, so new payload values are not applied to it.
                    if (dialog == null) {
                        dialog = new InvalidMediaDialog();
                        final ValidationResultUseCase validationResultUseCase = (ValidationResultUseCase)payload;
                        final PlayableIdentifier playableIdentifier = (PlayableIdentifier)extra;
                        final Bundle arguments = new Bundle();
                        arguments.putParcelable("BUNDLE_KEY_TYPE", validationResultUseCase);
                        arguments.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", playableIdentifier);
                        dialog.setArguments(arguments);
                    }
                    // showNow is skipped for a fragment that is already added, so a second copy is
                    // not shown under the same tag.
                    if (!dialog.isAdded()) {
                        dialog.showNow((androidx.fragment.app.z)fragmentManager, "INVALID_MEDIA");
                    }
                }
                return unit;
            }
            default: {
                yqa.S(result);
                // Same gate, lookup and show steps as the invalid-media case, under the tag
                // SEARCH_FILTER.
                if (lifecycle == null || ((km5)lifecycle).i.compareTo(resumed) >= 0) {
                    SearchFilterDialog dialog = (SearchFilterDialog)((androidx.fragment.app.z)fragmentManager).E("SEARCH_FILTER");
                    if (dialog == null) {
                        dialog = new SearchFilterDialog();
                        final List languages = (List)payload;
                        final List dates = (List)extra;
                        final Bundle arguments = new Bundle();
                        // putParcelableArrayList needs an ArrayList, so both lists are copied into
                        // new ones.
                        arguments.putParcelableArrayList("BUNDLE_KEY_LANGUAGES", new ArrayList<>(languages));
                        arguments.putParcelableArrayList("BUNDLE_KEY_DATES", new ArrayList<>(dates));
                        dialog.setArguments(arguments);
                    }
                    if (!dialog.isAdded()) {
                        dialog.showNow((androidx.fragment.app.z)fragmentManager, "SEARCH_FILTER");
                    }
                }
                return unit;
            }
            case 1: {
                yqa.S(result);
                if (lifecycle == null || ((km5)lifecycle).i.compareTo(resumed) >= 0) {
                    // The lookup casts to BaseDialogFragment, so any fragment of that type under
                    // this tag is reused even if it is not a PlaybackSpeedDialog.
                    BaseDialogFragment dialog = (BaseDialogFragment)((androidx.fragment.app.z)fragmentManager).E("PLAYBACK_SPEED");
                    if (dialog == null) {
                        dialog = new PlaybackSpeedDialog();
                        final String title = (String)payload;
                        final Float playbackSpeed = (Float)extra;
                        final Bundle arguments = BundleUtils.forString("BUNDLE_KEY_TITLE", title);
                        // The speed key is left out when no speed was passed, so in that case the
                        // dialog receives only the title.
                        if (playbackSpeed != null) {
                            arguments.putFloat("BUNDLE_KEY_PLAYBACK_SPEED", playbackSpeed);
                        }
                        dialog.setArguments(arguments);
                    }
                    if (!dialog.isAdded()) {
                        dialog.showNow((androidx.fragment.app.z)fragmentManager, "PLAYBACK_SPEED");
                    }
                }
                return unit;
            }
        }
    }
}
