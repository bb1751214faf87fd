/*
 * Holds one delegate whose type depends on the use chosen at construction. Each interface method
 * casts delegate to the type it needs, so calling a method that does not match the delegate throws
 * ClassCastException. The int constructor creates default delegates for some kinds, and the other
 * constructors take the delegate directly. The constructor, onApplyInsets and toString branch on
 * kind; every other method relies on the cast alone. enter and exit share one StringBuilder
 * delegate and are meant to be called in visit order while walking a document tree.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import de.calteto.android.AppApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * Simple wrapper around a single object.
 * <p>
 * This provides a common interface to perform methods for runtime types.
 */
public final class ObjectWrapper
        implements WebMessageListenerBoundaryInterface,
        StateProvider, MenuCloseCallback, WindowInsetsHandler, InstanceProvider, ThumbnailLookup, ResourceConverter, ByteReader, TreeVisitor,
        NodeFactory, LifecycleHooks, AsyncContinuation, BinaryFunction, TimeSource, EdgeProvider {
    /**
     * One-column projection for queryThumbnail, reading MediaStore's file path column.
     */
    public static final String[] DATA_PROJECTION = {"_data"};
    /**
     * Set once at construction; it selects the default delegate and the branch taken in
     * onApplyInsets and toString.
     */
    public final int kind;
    /**
     * Its type varies with the method in use, and it stays null for kind 28 until something
     * assigns it.
     */
    public Object delegate;

    public ObjectWrapper(final int kind) {
        this.kind = kind;
        // Kinds 11, 17 and 20 get a fresh delegate of their own type, 28 leaves it null, and any
        // other value gets an empty AtomicReference.
        switch (kind) {
            case 11:
                delegate = new SortedNodeSet(NodeDepthOrder.INSTANCE);
                break;
            case 17:
                delegate = new AdHost(27);
                break;
            case 20:
                delegate = new MutableListBuilder(new PendingItem[16]);
                break;
            case 28:
                break;
            default:
                delegate = new AtomicReference<>(null);
                break;
        }
    }

    // Appends text nodes, and spaces between block content, to the wrapped builder.
    @Override
    public void enter(DocNode docNode, int i) {
        // The delegate must be a StringBuilder that exit also appends to, so output reflects the
        // whole visit order.
        StringBuilder sb = (StringBuilder) this.delegate;
        boolean isText = docNode instanceof TextContent;
        int level = 0;
        if (isText) {
            TextContent textContent = (TextContent) docNode;
            String text = textContent.text();
            ElementNode ancestor = textContent.parent;
            // Checks the parent and up to five more ancestors, six in all. If any has tag flag 64,
            // the text is appended as is: for example, text whose grandparent has the flag stops
            // at level 1.
            if (ancestor != null) {
                do {
                    if ((ancestor.tag.flags & 64) != 0) {
                        sb.append(text);
                        return;
                    }
                    ancestor = ancestor.parent;
                } while (++level < 6 && ancestor != null);
            }
            // Outside such ancestors, ordinary text is normalized and told whether sb already ends
            // in whitespace, while CharacterDataNode text is appended unchanged.
            if (!(textContent instanceof CharacterDataNode)) {
                TextUtil.appendNormalized(text, sb, TextContent.endsWithWhitespace(sb));
                return;
            } else {
                sb.append(text);
                return;
            }
        }
        if (docNode instanceof ElementNode) {
            ElementNode elementNode = (ElementNode) docNode;
            // Elements add at most one space, and only after something has been written, so the
            // output never starts with an element's space.
            if (sb.length() > 0) {
                // Block elements and br always separate. An inline element separates only if its
                // tag has flag 1024 and its subtree holds non-blank text.
                if (!elementNode.isBlockLevel() && !elementNode.hasTag("br")) {
                    if (!elementNode.tag.hasFlag(1024) || elementNode.childNodes.size() <= 0) {
                        return;
                    }
                    // Depth-first search of the element's subtree that stops at the first
                    // non-blank text node, or when the walk climbs back to the element itself.
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    DocNode current = elementNode;
                    int depth = 0;
                    while (current != null) {
                        int result;
                        if (current instanceof TextContent && !TextUtil.isBlank(((TextContent) current).text())) {
                            atomicBoolean.set(true);
                            result = 5;
                        } else {
                            result = 1;
                        }
                        if (result == 5) {
                            break;
                        }
                        // Descends into the first child and counts depth, so the climb below never
                        // rises above the starting element.
                        if (result == 1 && current.childCount() > 0) {
                            current = (DocNode) current.children().get(0);
                            depth++;
                            continue;
                        }
                        DocNode parent;
                        // With no next sibling, climbs parent by parent until a node has a sibling
                        // or depth returns to zero.
                        for (; current.nextSibling() == null && depth > 0; current = parent) {
                            if (result == 1 || result == 2) {
                                result = 1;
                            }
                            parent = current.parent;
                            depth--;
                            if (result == 4) {
                                current.remove();
                            }
                            result = 1;
                        }
                        if (result == 1 || result == 2) {
                            result = 1;
                        }
                        // Back at the starting element means the subtree held no non-blank text,
                        // so no space is added.
                        if (current == elementNode) {
                            break;
                        }
                        DocNode next = current.nextSibling();
                        if (result == 4) {
                            current.remove();
                        }
                        current = next;
                    }
                    if (!atomicBoolean.get()) {
                        return;
                    }
                }
                if (!TextContent.endsWithWhitespace(sb)) {
                    sb.append(' ');
                }
            }
        }
    }

    @Override
    public ResultHandle create(ClassResolver classResolver) {
        // The delegate must be an AdHost, such as the one kind 17 creates; classResolver is not
        // read.
        return new HostedHandle((AdHost) delegate);
    }

    @Override
    public StateSource getState() {
        // The delegate must be a StateStore, and it is returned unchanged as the state source.
        return (StateStore) delegate;
    }

    @Override
    public void onMenuClosed(MenuModel menuModel, boolean allMenusAreClosing) {
        // For a submenu, calls close(false) on the root of its parent menu before forwarding the
        // close.
        if (menuModel instanceof SubMenuModel) {
            ((SubMenuModel) menuModel).parentMenu.getRootMenu().close(false);
        }
        // Forwards to the MenuCloseCallback in the delegate's field P only when that field is
        // non-null.
        MenuCloseCallback callback = ((androidx.appcompat.widget.b) delegate).P;
        if (callback != null) {
            callback.onMenuClosed(menuModel, allMenusAreClosing);
        }
    }

    @Override
    public void exit(DocNode docNode, int depth) {
        // Appends to the same builder that enter fills.
        StringBuilder sb = (StringBuilder) this.delegate;
        if (docNode instanceof ElementNode) {
            ElementNode elementNode = (ElementNode) docNode;
            TagInfo tagInfo = elementNode.tag;
            DocNode next = docNode.nextSibling();
            // Unless the tag has flag 1024 or flag 4, a space is considered only when at least one
            // child is a block-level element; otherwise the method returns.
            if (!tagInfo.hasFlag(1024) && (tagInfo.flags & 4) == 0) {
                int childIndex = 0;
                while (true) {
                    if (childIndex >= elementNode.childNodes.size()) {
                        return;
                    }
                    DocNode child = (DocNode) ((ArrayList) elementNode.children()).get(childIndex);
                    if ((child instanceof ElementNode) && ((ElementNode) child).isBlockLevel()) {
                        break;
                    }
                    childIndex++;
                }
            }
            // A space then follows only if the next sibling is text, or an element whose tag lacks
            // flag 4. With no next sibling nothing is added.
            if (!(next instanceof TextContent)) {
                if (!(next instanceof ElementNode)) {
                    return;
                }
                if ((((ElementNode) next).tag.flags & 4) != 0) {
                    return;
                }
            }
            // Never doubles whitespace already at the end of the builder.
            if (!TextContent.endsWithWhitespace(sb)) {
                sb.append(' ');
            }
        }
    }

    @Override
    public long getTimestamp() {
        // Reads the value field of the delegate TimedValue.
        return ((TimedValue) delegate).value;
    }

    @Override
    public int readUInt16() throws IOException {
        // Big-endian: Java evaluates the left call first, so the first byte becomes the high byte.
        // For example, 0x12 then 0x34 give 0x1234, and end of stream throws from readUInt8.
        return (readUInt8() << 8) | readUInt8();
    }

    @Override
    public ImageResource convert(ImageResource imageResource, ConversionOptions conversionOptions) {
        // Null in gives null out; otherwise the resource is wrapped with the delegate Resources,
        // and the options are ignored.
        return imageResource == null ? null : new DrawableResourceWrapper((Resources) delegate, imageResource);
    }

    @Override
    public void onStarted(LifecycleSource lifecycleSource) {
    }

    @Override
    public Object get() {
        // The payload is cast to AppApplication, so a payload of another type throws even though
        // the return type is Object.
        return (AppApplication) ((PayloadHolder) delegate).payload;
    }

    @Override
    public String[] getSupportedFeatures() {
        // Feature names this listener declares; onPostMessage accordingly accepts both string and
        // array-buffer payloads.
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public short readUInt8() throws IOException {
        // The delegate must be an InputStream, whose read returns 0 to 255 or -1, so a returned
        // value is never negative.
        int read = ((InputStream) delegate).read();
        // End of stream is reported by throwing, never as a value.
        if (read != -1) {
            return (short) read;
        }
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    @Override
    public void onStopped(LifecycleSource lifecycleSource) {
    }

    @Override
    public int readBytes(int length, byte[] buffer) throws IOException {
        // count keeps the last read's return, which is how end of stream is told apart from a full
        // buffer.
        int total = 0;
        int count = 0;
        // A single read may return fewer bytes than asked, so reading repeats until length bytes
        // arrive or the stream ends.
        while (total < length) {
            count = ((InputStream) delegate).read(buffer, total, length - total);
            if (count == -1) {
                break;
            }
            total += count;
        }
        // A short read returns the partial count, such as 4 for length 10 on a 4-byte stream. It
        // throws only when the stream ends before any byte is read, and length 0 returns 0 without
        // reading.
        if (total != 0 || count != -1) {
            return total;
        }
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    @Override
    public Object map(Object obj, Object obj2) {
        // Throws NullPointerException on a null string; the delegate must be a StringTable.
        String str = (String) obj2;
        str.getClass();
        StringTable stringTable = (StringTable) this.delegate;
        OffsetMapping mapping = stringTable.mapping;
        List values = stringTable.values;
        // Turns the string into its table index plus mapping.id and passes that with obj to the
        // mapping function. For example, with id 100 and the string at index 2, 102 is passed, and
        // a returned 105 yields values.get(5). A string absent from the table passes id minus 1.
        Integer num = (Integer) mapping.key.apply(obj, values.indexOf(str) + mapping.id);
        // A null from the mapping function gives null.
        if (num != null) {
            return (String) values.get(num.intValue() - mapping.id);
        }
        return null;
    }

    public void addNode(LayoutTreeNode layoutTreeNode) {
        // Checks attachment through StateChecks.fail before using the delegate set, which kind 11
        // orders by NodeDepthOrder.
        if (!layoutTreeNode.isAttached()) {
            StateChecks.fail("DepthSortedSet.add called on an unattached node");
        }
        ((SortedNodeSet) this.delegate).add(layoutTreeNode);
    }

    @Override
    public Iterable getNeighbors(Object obj) {
        // Builds a new list in supertype order, one entry per supertype whose classifier resolves
        // to a class declaration.
        ClassMapper classMapper = (ClassMapper) this.delegate;
        Collection supertypes = ((ClassDecl) obj).typeInfo().supertypes();
        supertypes.getClass();
        ArrayList arrayList = new ArrayList();
        for (MediaItemKey mediaItemKey : (Iterable<MediaItemKey>) supertypes) {
            ClassDecl classDecl = null;
            ClassifierDecl classifier = mediaItemKey.getDescriptor().getClassifier();
            // Uses the classifier's original declaration, and a supertype with no classifier or a
            // non-class one is dropped.
            ClassifierDecl original = classifier != null ? classifier.getOriginal() : null;
            ClassDecl classDecl2 = original instanceof ClassDecl ? (ClassDecl) original : null;
            if (classDecl2 != null) {
                // Prefers the class mapper's replacement and falls back to the unmapped
                // declaration when the mapper returns null.
                ClassDecl mapped = classMapper.mapClass(classDecl2);
                if (mapped == null) {
                    mapped = classDecl2;
                }
                classDecl = mapped;
            }
            if (classDecl != null) {
                arrayList.add(classDecl);
            }
        }
        return arrayList;
    }

    /**
     * Throws NullPointerException if delegate is null and ClassCastException if it is not a
     * CallbackTarget; it has no other effect.
     */
    public void checkDelegate() {
        ((CallbackTarget) this.delegate).getClass();
    }

    public void reportSinkError(Exception exc) {
        // Logs first, so the error is recorded even when no handler is available.
        LogUtil.logError(exc, "MediaCodecAudioRenderer", "Audio sink error");
        EventDispatcher dispatcher = ((AudioRenderer) this.delegate).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        // Posts a DispatchTask carrying the exception to the dispatcher's handler, and skips the
        // post when the handler is null.
        if (handler != null) {
            handler.post(new DispatchTask(dispatcher, exc, 7));
        }
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean isMainFrame, InvocationHandler invocationHandler2) {
        // The boundary handler is converted to a typed message interface before ports and payload
        // can be read.
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) ReflectionBridge.cast(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        TokenCallback[] tokenCallbackArr = new TokenCallback[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler invocationHandler3 = ports[i];
            TokenCallback tokenCallback = new TokenCallback(4);
            tokenCallback.target = (WebMessagePortBoundaryInterface) ReflectionBridge.cast(WebMessagePortBoundaryInterface.class, invocationHandler3);
            tokenCallbackArr[i] = tokenCallback;
        }
        TypedData typedData;
        // With payload support, type 0 is read as a string and type 1 as an array buffer. Other
        // types give null and the message goes no further. Without that support, only string data
        // is read.
        if (WebFeatureFlags.MESSAGE_PAYLOAD.isSupported()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) ReflectionBridge.cast(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type == 0) {
                String asString = webMessagePayloadBoundaryInterface.getAsString();
                typedData = new TypedData(asString);
            } else if (type == 1) {
                byte[] asArrayBuffer = webMessagePayloadBoundaryInterface.getAsArrayBuffer();
                typedData = new TypedData(asArrayBuffer);
            } else {
                typedData = null;
            }
        } else {
            String data = webMessageBoundaryInterface.getData();
            typedData = new TypedData(data);
        }
        // Only a message with a readable payload reaches the delegate WebMessageCallback, together
        // with its origin, frame flag and reply proxy peer.
        if (typedData != null) {
            IsomorphicObjectBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) ReflectionBridge.cast(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ReplyProxy peer = (ReplyProxy) replyProxy.getOrCreatePeer(new PeerFactory(replyProxy, 2));
            ((WebMessageCallback) this.delegate).onPostMessage(webView, typedData, uri, isMainFrame, peer);
        }
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        // Selects the thumbnail row with kind 1 whose image_id is the URI's last path segment,
        // returning only the data column. The result may be null, and the caller must close a
        // returned cursor.
        return ((ContentResolver) this.delegate).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", new String[] {uri.getLastPathSegment()}, null);
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        // Both branches return the insets unchanged, so they stay available to other views.
        switch (this.kind) {
            case 3:
                AppBarLayout appBarLayout = (AppBarLayout) this.delegate;
                InsetsSnapshot appliedInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
                // Fits-system-windows decides whether the insets are kept or cleared to null.
                // Drawing and layout are updated only when that value differs from the one stored.
                if (!Objects.equals(appBarLayout.R, appliedInsets)) {
                    appBarLayout.R = appliedInsets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.k0 != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                    break;
                }
                break;
            default:
                // Other kinds copy the left, top and right insets to an InsetAwareView, leave out
                // the bottom, then apply them.
                InsetAwareView insetAwareView = (InsetAwareView) this.delegate;
                insetAwareView.insetLeft = insets.getLeft();
                insetAwareView.insetTop = insets.getTop();
                insetAwareView.insetRight = insets.getRight();
                insetAwareView.applyInsets();
                break;
        }
        return insets;
    }

    @Override
    public PendingResult onSettingsLoaded(Object obj) {
        SettingsData settingsData = (SettingsData) obj;
        CrashHandlerTask crashHandlerTask = (CrashHandlerTask) this.delegate;
        CrashController controller = crashHandlerTask.controller;
        // Null settings log a warning and return an already completed null result, so no reports
        // are sent.
        if (settingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return AdInfoFactory.completed(null);
        }
        // Combines two tasks with allOf: the controller starting to send, and stored reports sent
        // on the background worker's executor.
        return AdInfoFactory.allOf(Arrays.asList(new TaskHandle[] {CrashController.startSending(controller), controller.reportCoordinator.sendReports(null, (WorkerExecutor) controller.backgroundWorker.executor)}));
    }

    public boolean removeNode(LayoutTreeNode layoutTreeNode) {
        // Checks attachment the same way addNode does, then returns whether the set held the node.
        if (!layoutTreeNode.isAttached()) {
            StateChecks.fail("DepthSortedSet.remove called on an unattached node");
        }
        return ((SortedNodeSet) this.delegate).remove(layoutTreeNode);
    }

    @Override
    public long skip(long n) throws IOException {
        InputStream inputStream = (InputStream) this.delegate;
        // Negative counts skip nothing.
        if (n < 0) {
            return 0L;
        }
        long remaining = n;
        while (remaining > 0) {
            long skip = inputStream.skip(remaining);
            // When skip makes no progress, reading one byte tells end of stream apart from a
            // stall, and a byte read counts as one skipped.
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break;
                } else {
                    skip = 1;
                }
            }
            remaining -= skip;
        }
        // Returns the number actually skipped; for example, 10 requested on a 6-byte stream gives
        // 6.
        return n - remaining;
    }

    public void removeItemAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        View childAt = recyclerView.getChildAt(index);
        // A child found at the index gets q called on it and its animation cleared before removal.
        if (childAt != null) {
            recyclerView.q(childAt);
            childAt.clearAnimation();
        }
        // Runs even when no child was found at the index.
        recyclerView.removeViewAt(index);
    }

    @Override
    public String toString() {
        // Kind 11 uses the delegate set's own toString, and other kinds use Object's
        // class-and-hash form.
        switch (this.kind) {
            case 11:
                return ((SortedNodeSet) this.delegate).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menuModel) {
        androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b) this.delegate;
        // When menuModel differs from the delegate's field c, stores the submenu item's id in
        // field j0 and returns callback P's answer. Otherwise, or with no callback, it returns
        // false. A non-submenu model here throws on the cast.
        if (menuModel != presenter.c) {
            presenter.j0 = ((SubMenuModel) menuModel).item.itemId;
            MenuCloseCallback callback = presenter.P;
            if (callback != null) {
                return callback.onSubMenuOpened(menuModel);
            }
        }
        return false;
    }

    /**
     * Kind 18, wrapping the scope's payload.
     */
    public ObjectWrapper(final Scope3 scope3) {
        kind = 18;
        delegate = scope3.payload;
    }

    /**
     * The caller supplies both delegate and kind, and they must fit the methods that will be
     * called.
     */
    public ObjectWrapper(final Object obj, final int kind2) {
        kind = kind2;
        delegate = obj;
    }

    /**
     * Kind 16 takes a read-only copy of the payload map, which must be a HashMap, so later changes
     * to the source are not seen.
     */
    public ObjectWrapper(PayloadHolder payloadHolder) {
        this.kind = 16;
        this.delegate = Collections.unmodifiableMap(new HashMap((HashMap) payloadHolder.payload));
    }

    /**
     * Kind 9, meant for onSettingsLoaded; the string is not stored.
     */
    public ObjectWrapper(final CrashHandlerTask crashHandlerTask, final String str) {
        this.kind = 9;
        this.delegate = crashHandlerTask;
    }

    /**
     * Kind 15 keeps the second layout, and the first parameter, which shadows the field name, is
     * ignored.
     */
    public ObjectWrapper(final FlexboxLayout delegate, final FlexboxLayout flexboxLayout) {
        kind = 15;
        this.delegate = flexboxLayout;
    }
}
