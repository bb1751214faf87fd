/*
 * Factory that builds one of several objects from two injected providers, with providerId choosing
 * the branch on every create call. Ids 0 to 16 have their own branches, and the default label
 * serves any other id. Most branches cast the providers' results to the expected types and pass
 * them to a constructor. Some branches also read ConfigHolder flags or pick a shared AppExecutors
 * executor, and id 11 assembles a timed, error-guarded future pipeline. The casts are unchecked,
 * so a provider that returns the wrong type fails with a ClassCastException when create runs.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ProviderFactory2 implements Provider2 {

    public final int providerId;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ProviderFactory2(final Provider firstProvider, final Provider secondProvider, final int providerId) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    // Each id builds a different object from the two providers.
    @Override
    public final Object create() {
        // Providers are read fresh on every call, and get is invoked only inside the chosen
        // branch, so a branch that needs one provider leaves the other untouched.
        Provider first = this.firstProvider;
        Provider second = this.secondProvider;
        switch (this.providerId) {
            default:
                // Default branch: any id outside 0 to 16, for example -1 or 17, builds a
                // DispatchJob from a Dispatcher and a DispatchListener.
                Dispatcher dispatcher = (Dispatcher) first.get();
                DispatchListener listener = (DispatchListener) second.get();
                return new DispatchJob(dispatcher, listener);

            case 0:
                // Ids 0, 8, 9, 10, 13 and 14 are plain pairings: both provider results go straight
                // into the constructor, in provider order.
                RequestInfo requestInfo = (RequestInfo) first.get();
                ContextInfo contextInfo = (ContextInfo) second.get();
                return new RequestInfoTask(requestInfo, contextInfo);

            case 1:
                RequestInfo requestInfo1 = (RequestInfo) first.get();
                ScheduledExecutorService service = (ScheduledExecutorService) second.get();
                return new ScheduledTask(service);

            case 2:
                EventQueue queue;
                // The QUEUE_FROM_SECOND_PROVIDER flag decides which provider supplies the queue,
                // and the other provider's get is never called in this branch.
                if ((boolean) ConfigHolder.INSTANCE.flags.get(ConfigFlags.QUEUE_FROM_SECOND_PROVIDER)) {
                    queue = (EventQueue) second.get();
                }
                else {
                    queue = (EventQueue) first.get();
                }
                return new QueueWrapper(queue);

            case 3:
                RequestParams params = (RequestParams) first.get();
                NetworkClient client = (NetworkClient) second.get();
                TaskExecutor executor;
                // Executor precedence: RUN_ON_SECONDARY wins over RUN_ON_PRIMARY, and TERTIARY is
                // used when neither flag is set. With both flags set, SECONDARY is chosen.
                if ((boolean) ConfigHolder.INSTANCE.flags.get(ConfigFlags.RUN_ON_SECONDARY)) {
                    executor = AppExecutors.SECONDARY;
                }
                else if ((boolean) ConfigHolder.INSTANCE.flags.get(ConfigFlags.RUN_ON_PRIMARY)) {
                    executor = AppExecutors.PRIMARY;
                }
                else {
                    executor = AppExecutors.TERTIARY;
                }
                Checks.checkNotNull(executor);
                // Only the id field of the request params is passed on, not the params object
                // itself.
                return new NetworkTask(params.id, client, executor);

            case 4:
                // Ids 4 to 7 share identical logic: the JSONObject from the second provider only
                // decides whether the set holds one SignalTask on the primary executor or is
                // empty, and its contents are never read.
                SignalSource source4 = (SignalSource) first.get();
                TaskExecutor executor4 = AppExecutors.PRIMARY;
                Checks.checkNotNull(executor4);
                Set set4;
                // Example: a null JSONObject yields Collections.emptySet(), so callers that
                // iterate the result see no task.
                if ((JSONObject) second.get() != null) {
                    set4 = Collections.singleton(new SignalTask(source4, executor4));
                }
                else {
                    set4 = Collections.emptySet();
                }
                Checks.checkNotNull(set4);
                return set4;

            case 5:
                SignalSource source5 = (SignalSource) first.get();
                TaskExecutor executor5 = AppExecutors.PRIMARY;
                Checks.checkNotNull(executor5);
                Set set5;
                if ((JSONObject) second.get() != null) {
                    set5 = Collections.singleton(new SignalTask(source5, executor5));
                }
                else {
                    set5 = Collections.emptySet();
                }
                Checks.checkNotNull(set5);
                return set5;

            case 6:
                SignalSource source6 = (SignalSource) first.get();
                TaskExecutor executor6 = AppExecutors.PRIMARY;
                Checks.checkNotNull(executor6);
                Set set6;
                if ((JSONObject) second.get() != null) {
                    set6 = Collections.singleton(new SignalTask(source6, executor6));
                }
                else {
                    set6 = Collections.emptySet();
                }
                Checks.checkNotNull(set6);
                return set6;

            case 7:
                SignalSource source7 = (SignalSource) first.get();
                TaskExecutor executor7 = AppExecutors.PRIMARY;
                Checks.checkNotNull(executor7);
                Set set7;
                if ((JSONObject) second.get() != null) {
                    set7 = Collections.singleton(new SignalTask(source7, executor7));
                }
                else {
                    set7 = Collections.emptySet();
                }
                Checks.checkNotNull(set7);
                return set7;

            case 8:
                LoaderConfig loaderConfig = (LoaderConfig) first.get();
                LoaderListener loaderListener = (LoaderListener) second.get();
                return new Loader(loaderConfig, loaderListener);

            case 9:
                String entryName = (String) first.get();
                NamedSource namedSource = (NamedSource) second.get();
                return new NamedEntry(entryName, namedSource);

            case 10:
                GroupSource groupSource = (GroupSource) first.get();
                GroupListener groupListener = (GroupListener) second.get();
                return new GroupTask(groupSource, groupListener);

            case 11:
                SignalLoader loader = (SignalLoader) first.get();
                Context context = (Context) second.get();
                // The CookieManager comes from the shared webview helper rather than from either
                // provider.
                CookieManager cookieManager = Services.INSTANCE.webViewHelper.getCookieManager();
                Objects.requireNonNull(loader);
                IndexedTask cookieTask = new IndexedTask(cookieManager, 7);
                TaskExecutor loaderExecutor = loader.executor;
                ReadyFuture ready = SignalLoader.READY;
                List dependencies = Collections.EMPTY_LIST;
                // The cookie task runs on the loader's executor and is bounded by a one-second
                // timeout scheduled on the loader's scheduler.
                ListenableFuture cookieFuture = loaderExecutor.submitTask(cookieTask);
                ScheduledExecutorService scheduler = loader.scheduler;
                ListenableFuture timedFuture = FutureUtils.withTimeout(cookieFuture, 1L, TimeUnit.SECONDS, scheduler);
                // This first step only packages the timed future with the WEBVIEW_COOKIE key, the
                // READY input and an empty dependency list, and its fields are read back below.
                PipelineStep step = new PipelineStep(loader, TaskType.WEBVIEW_COOKIE, null, ready, dependencies, timedFuture);
                IndexedFallback fallback = new IndexedFallback(15);
                SignalLoader owner = (SignalLoader) step.owner;
                TaskExecutor ownerExecutor = owner.executor;
                ListenableFuture stepFuture = (ListenableFuture) step.future;
                Object stepKey = step.key;
                String stepName = (String) step.name;
                ListenableFuture stepInput = (ListenableFuture) step.input;
                List stepDependencies = (List) step.dependencies;
                // Any Exception raised by the step's future is handed to the fallback on the
                // owner's executor, so the built step gets the fallback's outcome instead of that
                // failure.
                ChainedFuture guarded = FutureUtils.catching(stepFuture, Exception.class, fallback, ownerExecutor);
                // The rebuilt step copies every field of the first step except the future, which
                // becomes the guarded one, and build then produces the returned value.
                return new PipelineStep(owner, stepKey, stepName, stepInput, stepDependencies, guarded).build();

            case 12:
                final TaskExecutor primary = AppExecutors.PRIMARY;
                Checks.checkNotNull(primary);
                // The primary executor backs both the ExecutorTask and the TimedTask. The timeout
                // is read from Settings.TIMEOUT on each create call, so a changed setting affects
                // only objects created afterwards.
                final ExecutorTask executorTask = new ExecutorTask(primary, 2);
                AppInfo appInfo = (AppInfo) first.get();
                Checks.checkNotNull(primary);
                ContextInfo contextInfo12 = (ContextInfo) second.get();
                final long timeout = (long) Settings.TIMEOUT.get();
                return new TimedTask(executorTask, timeout, appInfo, primary, contextInfo12);

            case 13:
                final AppInfo infoSource = (AppInfo) first.get();
                final ContextInfo infoContext = (ContextInfo) second.get();
                return new InfoTask(infoSource, infoContext);

            case 14:
                final ReportSource reportSource = (ReportSource) first.get();
                final ReportSink reportSink = (ReportSink) second.get();
                return new ReportTask(reportSource, reportSink);

            case 15:
                final Storage storage = (Storage) first.get();
                ExecutorService shared = AppExecutors.SHARED;
                Checks.checkNotNull(shared);
                // Storage work gets an adapter over the shared ExecutorService and a fixed
                // IndexedAction, alongside the storage and reporter from the providers.
                ExecutorAdapter adapter = new ExecutorAdapter(shared, 10);
                EventReporter reporter = (EventReporter) second.get();
                IndexedAction action = new IndexedAction(16);
                return new StorageTask(storage, adapter, reporter, action);

            case 16:
                Executor dispatchExecutor = (Executor) first.get();
                Dispatcher ignoredDispatcher = (Dispatcher) second.get();
                return new DispatchTask(dispatchExecutor);
        }

    }

}
