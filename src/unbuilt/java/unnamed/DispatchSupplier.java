package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.automation.AutomationModuleFactoryImpl;
import com.urbanairship.preferences.PreferenceDatabase_Impl;

import de.calteto.android.base.models.Favoriteable;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Packs many small no-argument functions into one ValueProducer. kind picks a branch, and target
 * is cast to the type that branch needs, so a mismatched pair fails with ClassCastException.
 * Branches that only have side effects return UnitValue.INSTANCE; the others return a new object,
 * a looked-up value or a message string. Any kind outside 0 to 28 goes to the default branch.
 * Every Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
 */
public final class DispatchSupplier implements ValueProducer {
    public final int kind;

    public final Object target;

    public DispatchSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            int i = kind;
            Object result = null;
            Object obj2 = target;
            switch (i) {
                case 0: {
                    // Emits Unit into the host's event flow. The result of tryEmit is ignored, and
                    // Unit is returned either way.
                    EventFlow events = ((EventEmitterHost) obj2).events;
                    UnitValue unit = UnitValue.INSTANCE;
                    events.tryEmit(unit);
                    return unit;
                }
                case 1: {
                    DeferredCall deferredCall = (DeferredCall) obj2;
                    // Applies the stored function to the stored argument and returns what it
                    // gives.
                    return deferredCall.function.apply(deferredCall.argument);
                }
                case 2:
                    ((PendingAction) obj2).run();
                    return UnitValue.INSTANCE;
                case 3: {
                    CurrentMediaFragment fragment = (CurrentMediaFragment) obj2;
                    // Returns the injected factory. If the field is null, the property name is
                    // reported through Objects2.throwUninitialized. Cases 4 and 6 follow the same
                    // pattern.
                    ViewModelFactory factory = fragment.currentMediaViewModelFactory;
                    if (factory != null) {
                        return factory;
                    }
                    Objects2.throwUninitialized("currentMediaViewModelFactory");
                    throw null;
                }
                case 4: {
                    CurrentMediaSheetFragment fragment = (CurrentMediaSheetFragment) obj2;
                    ViewModelFactory factory = fragment.currentMediaViewModelFactory;
                    if (factory != null) {
                        return factory;
                    }
                    Objects2.throwUninitialized("currentMediaViewModelFactory");
                    throw null;
                }
                case 5: {
                    PlaybackSpeedDialog dialog = (PlaybackSpeedDialog) obj2;
                    // requireArguments throws IllegalStateException when the dialog has no
                    // arguments. A missing key reads as 0.0f.
                    return Float.valueOf(dialog.requireArguments().getFloat("BUNDLE_KEY_PLAYBACK_SPEED"));
                }
                case 6: {
                    PodcastEpisodesFragment fragment = (PodcastEpisodesFragment) obj2;
                    EpisodesViewModelFactory factory = fragment.episodesOfPodcastViewModelFactory;
                    if (factory != null) {
                        return factory;
                    }
                    Objects2.throwUninitialized("episodesOfPodcastViewModelFactory");
                    throw null;
                }
                case 7: {
                    ConstraintLayout root = (ConstraintLayout) ((ItemViewBinding) obj2).root;
                    Object tag = root.getTag();
                    // getClass throws NullPointerException if the tag is missing, and the cast
                    // throws if the tag is not a Favoriteable.
                    tag.getClass();
                    return (Favoriteable) tag;
                }
                case 8: {
                    PolymorphicTypeSerializer serializer = (PolymorphicTypeSerializer) obj2;
                    DescriptorBase[] typeParameters = new DescriptorBase[0];
                    // Builds an open polymorphic descriptor with no type parameters, whose
                    // elements come from SwitchLambda kind 13. It is then tied to the serializer's
                    // base class, which must not be null.
                    BuiltDescriptor descriptor = StringResources.buildSerialDescriptor("kotlinx.serialization.Polymorphic",
                            PolymorphicKindHolder.OPEN, typeParameters, new SwitchLambda(serializer, 13));
                    KClassRef baseClass = serializer.baseClass;
                    baseClass.getClass();
                    return new ContextAwareDescriptor(descriptor, baseClass);
                }
                case 9:
                    ((BooleanCallback) obj2).invoke(Boolean.FALSE);
                    return UnitValue.INSTANCE;
                case 10: {
                    File file = (File) ((ActionClosure) obj2).invoke();
                    String name = file.getName();
                    name.getClass();
                    // Only a file whose name after the last '.' equals preferences_pb passes, and
                    // its absolute form is returned. Any other name goes to
                    // Assertions.throwWithValue with the file in the message; null is returned
                    // only if that call returns.
                    if (StringUtils.substringAfterLast('.', name, "").equals("preferences_pb")) {
                        File absoluteFile = file.getAbsoluteFile();
                        absoluteFile.getClass();
                        return absoluteFile;
                    }
                    Assertions.throwWithValue(file, " does not match required extension for Preferences file: preferences_pb", "File extension for file: ");
                    return null;
                }
                case 11:
                    // Each call creates a new dao over the given database.
                    return new PreferenceDaoImpl((PreferenceDatabase_Impl) obj2);
                case 12:
                    // Cases 12 to 14, and case 20, only build log or error messages from a key, a
                    // name or a source.
                    return "Failed to deserialize preference ".concat((String) ((Context2) obj2).key);
                case 13:
                    return PrefsUtil.concat("Failed to serialize preference ", ((PreferenceItem) obj2).getName());
                case 14:
                    return "Failed to deserialize preference ".concat((String) ((TypedHolder) obj2).key);
                case 15: {
                    ((UuidSource) obj2).getClass();
                    // Returns a new random UUID in its 36-character hyphenated form, for example
                    // 123e4567-e89b-12d3-a456-426614174000.
                    UUID uuid = UUID.randomUUID();
                    uuid.getClass();
                    String uuidString = uuid.toString();
                    uuidString.getClass();
                    return uuidString;
                }
                case 16: {
                    ClickHandler clickHandler = (ClickHandler) obj2;
                    RuntimeConfig runtimeConfig;
                    // Locking on clickHandler means that calls arriving together at first create
                    // only one RuntimeConfig. It is cached in the field and returned by every
                    // later call that goes through here.
                    synchronized (clickHandler) {
                        runtimeConfig = (RuntimeConfig) clickHandler.runtimeConfig;
                        if (runtimeConfig == null) {
                            runtimeConfig = RuntimeConfigFactory.create((Context) clickHandler.context,
                                    (AirshipConfigOptions) clickHandler.options);
                            clickHandler.runtimeConfig = runtimeConfig;
                        }
                    }
                    return runtimeConfig;
                }
                case 17: {
                    AccountPrimeBinding binding = (AccountPrimeBinding) obj2;
                    // Wraps the automation module that is built from the dependencies held in the
                    // binding's payload.
                    return new AutomationModuleWrapper(AutomationModuleFactoryImpl.f(
                            (AutomationDependencies) ((ModuleHolder) binding.payload).dependencies));
                }
                case 18:
                    return NotificationChannels.setupChannels((NotificationChannels) obj2);
                case 19: {
                    MediaSyncRepository repository = (MediaSyncRepository) ((RepositoryProvider) obj2).repository;
                    // Resolves a RepositoryCall of kind 20 over the provider's media sync
                    // repository.
                    return InterestResolver.resolve(new RepositoryCall(repository, 20));
                }
                case 20:
                    return "Updating remote data store for source " + ((RemoteDataStoreUpdate) obj2).source;
                case 21: {
                    ClassLoaderFileSystem fileSystem = (ClassLoaderFileSystem) obj2;
                    ClassLoader classLoader = fileSystem.classLoader;
                    FileSystemBase systemFileSystem = fileSystem.systemFileSystem;
                    // Directory roots: each URL from getResources("") that uses the file protocol
                    // becomes a pair of the system file system and its path. URLs with other
                    // protocols are dropped.
                    Enumeration<URL> resources = classLoader.getResources("");
                    resources.getClass();
                    ArrayList<URL> directoryUrls = Collections.list(resources);
                    directoryUrls.getClass();
                    ArrayList<LayoutPair> directoryRoots = new ArrayList<>();
                    for (URL url : directoryUrls) {
                        url.getClass();
                        LayoutPair pair = null;
                        if (Objects2.areEqual(url.getProtocol(), "file")) {
                            String separator = PathValue.DIRECTORY_SEPARATOR;
                            PathValue path = CompatUtils.toPath(new File(url.toURI()));
                            pair = new LayoutPair(systemFileSystem, path);
                        }
                        if (pair != null) {
                            directoryRoots.add(pair);
                        }
                    }
                    Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
                    manifests.getClass();
                    ArrayList<URL> manifestUrls = Collections.list(manifests);
                    manifestUrls.getClass();
                    ArrayList<LayoutPair> archiveRoots = new ArrayList<>();
                    for (URL url : manifestUrls) {
                        url.getClass();
                        String urlString = url.toString();
                        urlString.getClass();
                        LayoutPair pair = null;
                        // Archive roots: take a manifest URL such as
                        // jar:file:/lib/a.jar!/META-INF/MANIFEST.MF. The part from index 4 up to
                        // '!' (here file:/lib/a.jar) is opened as a zip archive rooted at
                        // ROOT_PATH. URLs without '!' are skipped.
                        if (StringMatching.startsWith(urlString, "jar:file:", false)) {
                            int separatorIndex = StringUtils.indexOf(0, 6, urlString, "!");
                            if (separatorIndex != -1) {
                                String separator = PathValue.DIRECTORY_SEPARATOR;
                                ArchiveFileSystem archive = ZipArchives.open(
                                        CompatUtils.toPath(new File(URI.create(urlString.substring(4, separatorIndex)))),
                                        systemFileSystem, new SwitchPredicate(26));
                                PathValue root = ClassLoaderFileSystem.ROOT_PATH;
                                pair = new LayoutPair(archive, root);
                            }
                        }
                        if (pair != null) {
                            archiveRoots.add(pair);
                        }
                    }
                    // The returned list holds the directory roots first, followed by the archive
                    // roots.
                    return CollectionsHelper.plus(directoryRoots, archiveRoots);
                }
                case 22:
                    return ((Callable) obj2).call();
                case 23:
                    ((Runnable) obj2).run();
                    return UnitValue.INSTANCE;
                case 24: {
                    WindowExtensionsLoader loader = (WindowExtensionsLoader) obj2;
                    // loadClass and getDeclaredMethod throw if the class or method is missing, and
                    // those checked exceptions leave through sneakyThrow. The result is true only
                    // if getWindowExtensions is public and returns WindowExtensions.
                    Class<?> providerClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    providerClass.getClass();
                    Method declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions", (Class<?>[]) null);
                    Class<?> extensionsClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    extensionsClass.getClass();
                    declaredMethod.getClass();
                    return declaredMethod.getReturnType().equals(extensionsClass)
                            && Modifier.isPublic(declaredMethod.getModifiers());
                }
                case 25: {
                    LazyStateValue stateValue = (LazyStateValue) obj2;
                    StateOwner owner = stateValue.owner;
                    Object value = stateValue.value;
                    // An unset value goes to CoroutineErrors.fail; if that call returns, null is
                    // returned.
                    if (value != null) {
                        result = owner.resolve(stateValue, value);
                    } else {
                        CoroutineErrors.fail("Value should be initialized");
                    }
                    return result;
                }
                case 26: {
                    StateSaver saver = ((SavedStateEntry) obj2).provider;
                    if (saver != null) {
                        // The bundle starts empty. If it is still empty after save, or if there is
                        // no saver, the result is null.
                        Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(new LayoutPair[0], 0));
                        saver.save(bundle);
                        if (!bundle.isEmpty()) {
                            result = bundle;
                        }
                    }
                    return result;
                }
                case 27:
                    return StateHandleFactory.create((ViewModelStoreSource) obj2);
                case 28: {
                    LifecycleSource owner = (SavedStateOwner) obj2;
                    // Registers a StateRestoreObserver of kind 0 on the owner's lifecycle.
                    owner.getLifecycle().addObserver(new StateRestoreObserver(owner, 0));
                    return UnitValue.INSTANCE;
                }
                default:
                    // Unknown kinds are treated as schedule entities, so a target of another type
                    // throws ClassCastException.
                    return "Failed to convert schedule entity to schedule data " + (ScheduleEntity) obj2;
            }
        } catch (Throwable thrown) {
            // Errors and runtime exceptions pass through as they are. Checked ones, such as those
            // from Callable.call, getResources or toURI, are not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
