/*
 * Shows a fullscreen in-app message by launching FullscreenActivity. prepare first builds a holder
 * from the display context, a Mapper over the scope, and a handler that points back to this
 * action. It puts that holder into DisplayArgs together with the content, cached assets and
 * callbacks. The DisplayArgs become an InAppDisplayArgsLoader, which is attached to an Intent as
 * an extra. A DisplayJob carrying that intent then runs on the database dispatcher, and its result
 * is returned through the given continuation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.urbanairship.android.layout.assets.AirshipCachedAssets;
import com.urbanairship.iam.adapter.InAppDisplayArgsLoader;
import com.urbanairship.iam.adapter.fullscreen.FullscreenActivity;
import com.urbanairship.iam.content.InAppMessageDisplayContent;

public final class FullscreenDisplayAction implements DisplayAction {
    public final InAppMessageDisplayContent.FullscreenContent content;
    public final AirshipCachedAssets assets;
    public CancellableContinuation continuation;
    public final Scope3 scope;
    public final Callbacks callbacks;

    @Override
    public final Schedule getSchedule() {
        return null;
    }
    public FullscreenDisplayAction(
            InAppMessageDisplayContent.FullscreenContent content,
            AirshipCachedAssets assets,
            Scope3 scope,
            Callbacks callbacks
    ) {
        // getClass is the null check on content; assets, scope and callbacks are stored without
        // checks.
        content.getClass();
        this.content = content;
        this.assets = assets;
        this.scope = scope;
        this.callbacks = callbacks;
    }

    @Override
    public final Object prepare(Context context, DisplayContext displayContext, Continuation continuation) {
        Mapper messageInfoProvider = new Mapper(scope);
        // The handler receives this action, so events it handles can reach back to it.
        SwitchedLambda displayHandler = new SwitchedLambda(this, 6);
        MultiTypeHolder holder = new MultiTypeHolder(14, displayContext, messageInfoProvider, displayHandler);
        DisplayArgs displayArgs = new DisplayArgs(content, assets, holder, null, callbacks);

        InAppDisplayArgsLoader loader = InAppDisplayArgsLoaderFactory.create(displayArgs);

        // FLAG_ACTIVITY_NEW_TASK is required because the context passed in may not be an Activity,
        // and starting an activity from a non-activity context without it throws.
        Intent intent = new Intent(context, FullscreenActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.urbanairship.automation.EXTRA_DISPLAY_ARGS_LOADER", loader);
        SharedDispatcher sharedDispatcher = DispatcherDefaults.shared;
        // The DisplayJob receives this action, the context and the prepared intent. runOn runs it
        // on the database dispatcher instance and reports back through the caller's continuation.
        return CoroutineUtils.runOn(Dispatchers.database.instance, new DisplayJob(
                this,
                context,
                intent,
                null,
                11
        ), continuation);
    }


}
