/*
 * Gathers unrelated static helpers that share only a few fields. The audio part decodes an AAC
 * AudioSpecificConfig bit by bit: readAacSampleRate looks up SAMPLE_RATES and
 * parseAudioSpecificConfig ends with CHANNEL_CONFIG_MAP. The feedback methods create snackbars or
 * feedback dialogs for favorite, download and listener events, and all of them read and write the
 * static snackbarShownId, so a snackbar with the id last recorded is not created again. The
 * composable methods (AsyncImageContent, PodcastInfoRow, BindingViewState, ComposeBox) each open a
 * restart group, build a dirty mask from their parameters, skip or emit, and register a restart
 * lambda. The rest covers reflection over annotations, type copying, pairs of 32-bit values packed
 * into a long, Bundle lookups that require a key, and Android handler, bitmap and view-tag
 * utilities.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.media3.common.ParserException;

import de.calteto.android.appbase.ui.views.buttons.FavoriteButton;
import de.calteto.android.base.consts.PlayableIdentifier;
import de.calteto.android.base.models.Favoriteable;

import java.io.EOFException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CommonUtils {

    /**
     * Maps a value 0..15 to its lowercase hexadecimal character, so HEX_DIGITS[10] is 'a'.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    /**
     * Allocated with 64 entries that all start as the char zero; nothing in this class fills it.
     */
    public static final char[] CHAR_TABLE = new char[64];
    /**
     * Indexed by the 4-bit AAC sampling frequency index 0..12 that readAacSampleRate reads, so
     * index 3 gives 48000 and index 12 gives 7350. Indices 13 and 14 are rejected and 15 means an
     * explicit 24-bit rate.
     */
    public static final int[] SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };
    /**
     * Indexed by the 4-bit channel configuration, so it has 16 entries; parseAudioSpecificConfig
     * turns a -1 into a ParserException. For example configuration 7 yields 8 channels and
     * configuration 2 yields 2.
     */
    public static final int[] CHANNEL_CONFIG_MAP = {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
    public static final SharedStore sharedStore = new SharedStore(17);
    public static final SharedPool sharedPool = new SharedPool(14);
    public static final SharedQueue sharedQueue = new SharedQueue(19);
    /**
     * Volatile so that the double-checked locking in getMainHandler publishes a fully built
     * Handler to other threads.
     */
    public static volatile Handler mainHandler;
    /**
     * Id of the snackbar most recently created by makeSnackbar or the feedback methods, and null
     * before the first one. Creation is refused while a request carries the same id.
     */
    public static Integer snackbarShownId;

    /**
     * Reads a 4-bit index and returns SAMPLE_RATES[index]. Index 15 instead takes the next 24 bits
     * as the literal rate, and 13 or 14 throws.
     */
    public static int readAacSampleRate(final BitReader bits) throws ParserException {
        final int index = bits.readBits(4);
        // The escape value: when fewer than 24 bits remain, the explicit rate cannot be read and
        // the header is reported as short.
        if (index == 15) {
            if (bits.bitsLeft() >= 24) {
                return bits.readBits(24);
            }
            throw ParserException.a(null, "AAC header insufficient data");
        } else if (index < 13) {
            return CommonUtils.SAMPLE_RATES[index];
        } else {
            throw ParserException.a(null, "AAC header wrong Sampling Frequency Index");
        }
    }

    /**
     * Returns the nested Bundle stored under key, and otherwise hands the key to
     * ViewFinder.throwMissingKey.
     */
    public static final Bundle getRequiredBundle(final String key, final Bundle bundle) {
        final Bundle value = bundle.getBundle(key);
        if (value != null) {
            return value;
        }
        // The throw null that follows ends the method for the compiler; if throwMissingKey ever
        // returned, a NullPointerException would be thrown there.
        ViewFinder.throwMissingKey(key);
        throw null;
    }

    /**
     * Copies every non-null element into a new list sized for the whole collection, keeping the
     * original order; an empty collection gives an empty list.
     */
    public static ArrayList filterNonNull(final Collection collection) {
        final ArrayList<Object> list = new ArrayList<Object>(collection.size());
        for (final Object next : collection) {
            if (next != null) {
                list.add(next);
            }
        }
        return list;
    }

    /**
     * Works like getRequiredBundle for a String value; a key that is present but holds null counts
     * as missing.
     */
    public static final String getRequiredString(final String key, final Bundle bundle) {
        // getClass() on the key throws NullPointerException when key is null, before the Bundle is
        // touched.
        key.getClass();
        final String value = bundle.getString(key);
        if (value != null) {
            return value;
        }
        ViewFinder.throwMissingKey(key);
        throw null;
    }

    /**
     * Works like getRequiredString, but for a String array.
     */
    public static final String[] getRequiredStringArray(final String key, final Bundle bundle) {
        key.getClass();
        final String[] value = bundle.getStringArray(key);
        if (value != null) {
            return value;
        }
        ViewFinder.throwMissingKey(key);
        throw null;
    }

    /**
     * Creates the main-looper Handler lazily on first use. The second null check inside the lock
     * stops two racing threads from each creating one, and later calls return the same instance.
     */
    public static Handler getMainHandler() {
        if (CommonUtils.mainHandler == null) {
            synchronized (CommonUtils.class) {
                if (CommonUtils.mainHandler == null) {
                    CommonUtils.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return CommonUtils.mainHandler;
    }

    /**
     * Returns true as soon as any span's item is a UrlAnnotation and Ranges.intersects accepts its
     * range against the full text range 0..length. With no span list the result is false.
     */
    public static final boolean hasUrlSpan(final AnnotatedText annotated) {
        final int length = annotated.text.length();
        final List spans = annotated.spans;
        if (spans != null) {
            final int size = spans.size();
            for (int i = 0; i < size; i++) {
                final SpanRange range = (SpanRange) spans.get(i);
                if (range.item instanceof UrlAnnotation && Ranges.intersects(0, length, range.start, range.end)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns n2 * 31 + n with int overflow wrapping, so combineHash(5, 1) is 36.
     */
    public static int combineHash(final int n, final int n2) {
        return n2 * 31 + n;
    }

    /**
     * Feeds the object's hash (0 for null) in as the low term and the running value n as the one
     * multiplied by 31. For example n = 1 with a hash of 5 gives 1 * 31 + 5 = 36.
     */
    public static int combineHashWithObject(final int n, final Object o) {
        int hashCode;
        if (o == null) {
            hashCode = 0;
        } else {
            hashCode = o.hashCode();
        }
        return combineHash(hashCode, n);
    }

    /**
     * True only when the key exists and its stored value is null; a missing key gives false.
     */
    public static final boolean containsNullValue(final String key, final Bundle bundle) {
        key.getClass();
        return bundle.containsKey(key) && bundle.get(key) == null;
    }

    /**
     * Each dimension must be positive or equal to Integer.MIN_VALUE, which is accepted as a
     * special marker. So (10, MIN_VALUE) passes, while (0, 10) or (-1, 10) fail.
     */
    public static boolean isSizeSpecified(final int width, final int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    /**
     * Creates a snackbar only when snackbarId differs from snackbarShownId, and returns null
     * otherwise. The caller must call show() itself.
     */
    public static SnackbarHandle makeSnackbar(final View view, final int messageRes, final int snackbarId, final SnackbarAction action) {
        LogHelper.AppLogger.debug("makeSnackbar with id = {%s}, shownId = {%s}", snackbarId, snackbarShownId);
        final Integer shownId = snackbarShownId;
        // An unboxed comparison is used here, because Integer identity would not reliably match
        // for equal values.
        if (shownId == null || snackbarId != shownId.intValue()) {
            final SnackbarHandle snackbar = CoroutineUtils.createSnackbar(view, messageRes, 0);
            if (action != null) {
                snackbar.setAction(2132018258, action.listener);
            }
            // The dismiss callback is built with this snackbar's id; snackbarShownId is updated
            // right after, so a second request with the same id returns null.
            snackbar.addCallback(new SnackbarDismissCallback(snackbarId));
            snackbarShownId = snackbarId;
            return snackbar;
        }
        return null;
    }

    /**
     * Reads the object type, sample rate and channel configuration in that order, optionally walks
     * the type-specific config, and returns an AacConfig. When parseSpecificConfig is set, a
     * channel configuration of 0 returns null; without it, configuration 0 maps to 0 channels.
     */
    public static AacConfig parseAudioSpecificConfig(final BitReader bits, final boolean parseSpecificConfig) throws ParserException {
        int objectType = bits.readBits(5);
        // 31 is the escape value: six more bits follow and 32 is added, so an extra field of 5
        // gives object type 37.
        if (objectType == 31) {
            objectType = bits.readBits(6) + 32;
        }
        int sampleRate = readAacSampleRate(bits);
        int channelConfig = bits.readBits(4);
        // The codecs string is derived from the object type as first read, so the extension
        // handling below does not change it.
        final String codecs = TextJoin.prefixed(objectType, "mp4a.40.");
        // For object types 5 and 29 the stream carries a second sampling index, which replaces the
        // first rate, and then another object type (with the same 31 escape). Type 22 also rereads
        // the channel configuration.
        if (objectType == 5 || objectType == 29) {
            sampleRate = readAacSampleRate(bits);
            final int extensionType = bits.readBits(5);
            objectType = extensionType == 31 ? bits.readBits(6) + 32 : extensionType;
            if (objectType == 22) {
                channelConfig = bits.readBits(4);
            }
        }
        // Walks the type-specific configuration only for the object types listed here; any other
        // type throws ParserException.
        if (parseSpecificConfig) {
            if (objectType != 1 && objectType != 2 && objectType != 3 && objectType != 4 && objectType != 6
                    && objectType != 7 && objectType != 17) {
                switch (objectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    default:
                        throw ParserException.c("Unsupported audio object type: " + objectType);
                }
            }
            // The first flag only produces a warning; a value of 1 does not change parsing.
            if (bits.readBit()) {
                MiscUtils.logWarning("AacUtil", "Unexpected frameLengthFlag = 1");
            }
            // When this flag is set, a 14-bit field that follows is skipped unread.
            if (bits.readBit()) {
                bits.skipBits(14);
            }
            final boolean extensionFlag = bits.readBit();
            // Returns null rather than throwing; the channel count would come from data this
            // method does not parse.
            if (channelConfig == 0) {
                AacErrors.missingChannelConfig();
                return null;
            }
            // Object types 6 and 20 carry three extra bits, which must be consumed before the
            // extension flag fields.
            if (objectType == 6 || objectType == 20) {
                bits.skipBits(3);
            }
            // The order of the skips matters: 16 bits for type 22, then 3 bits for types 17, 19,
            // 20 and 23, then one final bit for every type.
            if (extensionFlag) {
                if (objectType == 22) {
                    bits.skipBits(16);
                }
                if (objectType == 17 || objectType == 19 || objectType == 20 || objectType == 23) {
                    bits.skipBits(3);
                }
                bits.skipBits(1);
            }
            // Only the error-resilient types 17 and 19..23 read a 2-bit epConfig; values 2 and 3
            // are rejected, while 0 and 1 pass.
            switch (objectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23: {
                    final int epConfig = bits.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw ParserException.c("Unsupported epConfig: " + epConfig);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // The 4-bit channel configuration always indexes inside the 16-entry table; an entry of -1
        // (for example configuration 8) produces a ParserException with no message.
        final int channelCount = CommonUtils.CHANNEL_CONFIG_MAP[channelConfig];
        if (channelCount == -1) {
            throw ParserException.a(null, null);
        }
        return new AacConfig(sampleRate, channelCount, codecs);
    }

    /**
     * Unpacks two floats from the high and low 32 bits of n. Adds the matching half of n2 to each
     * one, with that half taken as an int value, and packs the two raw float bit patterns back.
     * The low half is masked so that its sign cannot spill into the high half.
     */
    public static final long addFloatPairs(final long n, final long n2) {
        return (long)Float.floatToRawIntBits(Float.intBitsToFloat((int)(n >> 32)) + (int)(n2 >> 32)) << 32 | ((long)Float.floatToRawIntBits(Float.intBitsToFloat((int)(n & 0xFFFFFFFFL)) + (int)(n2 & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
    }

    /**
     * Resolves the annotation's class, asks source for an argument visitor, and walks the values
     * only when one is returned.
     */
    public static void visitAnnotation(final AnnotationVisitorSource source, final Annotation annotation) {
        final Class annotationClass = KotlinClassUtils.javaClass(KotlinClassUtils.annotationClass(annotation));
        final AnnotationArgsVisitor visitor = source.visitAnnotation(ReflectClassIds.classIdOf(annotationClass), new ReflectAnnotationSource(annotation));
        if (visitor == null) {
            return;
        }
        visitAnnotationValues(visitor, annotation, annotationClass);
    }

    /**
     * Walks each method declared on the annotation type, invokes it on the annotation to get the
     * element value, and routes the value to the visitor by runtime type. It calls visitEnd once
     * every element is handled, and rethrows any Throwable unchecked through sneakyThrow.
     */
    public static void visitAnnotationValues(final AnnotationArgsVisitor visitor, final Annotation annotation, final Class clazz) {
        try {
            final Method[] declaredMethods = clazz.getDeclaredMethods();
            declaredMethods.getClass();
            for (final Method method : declaredMethods) {
                Object invoke;
                try {
                    // Annotation element methods take no arguments, so a null argument array is
                    // passed. An element that cannot be accessed is skipped, not reported.
                    invoke = method.invoke(annotation, (Object[]) null);
                    invoke.getClass();
                }
                catch (IllegalAccessException ex) {
                    continue;
                }
                final Identifier name = Identifier.of(method.getName());
                Class valueClass = invoke.getClass();
                // A Class value is turned into a ClassLiteral by mapJavaClassToType, which unwraps
                // arrays and maps primitives.
                if (valueClass.equals(Class.class)) {
                    visitor.visitClassLiteral(name, mapJavaClassToType((Class) invoke));
                }
                else if (ConstantTypes.TYPES.contains(valueClass)) {
                    visitor.visit(name, invoke);
                }
                else {
                    final List classList = ReflectClassIds.CLASS_LIST;
                    if (Enum.class.isAssignableFrom(valueClass)) {
                        // An enum constant that has its own class body is an instance of an
                        // anonymous subclass whose isEnum() is false, so the enclosing enum class
                        // supplies the class id.
                        if (!valueClass.isEnum()) {
                            valueClass = valueClass.getEnclosingClass();
                        }
                        valueClass.getClass();
                        visitor.visitEnum(name, ReflectClassIds.classIdOf(valueClass), Identifier.of(((Enum) invoke).name()));
                    }
                    else if (Annotation.class.isAssignableFrom(valueClass)) {
                        // A nested annotation value is a runtime proxy, and its single interface
                        // is the annotation type; the nested visitor then recurses with that type.
                        final Class[] interfaces = valueClass.getInterfaces();
                        interfaces.getClass();
                        final Class annotationType = (Class) ArrayUtils.single(interfaces);
                        annotationType.getClass();
                        final AnnotationArgsVisitor nested = visitor.visitAnnotation(ReflectClassIds.classIdOf(annotationType), name);
                        if (nested != null) {
                            visitAnnotationValues(nested, (Annotation) invoke, annotationType);
                        }
                    }
                    else {
                        // Any value that is not a class, constant, enum, annotation or array ends
                        // the walk with UnsupportedOperationException.
                        if (!valueClass.isArray()) {
                            throw new UnsupportedOperationException("Unsupported annotation argument value (" + valueClass
                                    + "): " + invoke);
                        }
                        // Array elements are routed by the component type, and visitEnd is sent to
                        // the array visitor only when one was returned.
                        final AnnotationArrayArgsVisitor arrayVisitor = visitor.visitArray(name);
                        if (arrayVisitor != null) {
                            final Class componentType = valueClass.getComponentType();
                            if (componentType.isEnum()) {
                                final ClassIdentifier enumClassId = ReflectClassIds.classIdOf(componentType);
                                for (final Object next : (Object[]) invoke) {
                                    next.getClass();
                                    arrayVisitor.visitEnum(enumClassId, Identifier.of(((Enum) next).name()));
                                }
                            }
                            else if (componentType.equals(Class.class)) {
                                for (final Object next : (Object[]) invoke) {
                                    next.getClass();
                                    arrayVisitor.visitClassLiteral(mapJavaClassToType((Class) next));
                                }
                            }
                            else if (Annotation.class.isAssignableFrom(componentType)) {
                                // A fresh element visitor is requested for each nested annotation
                                // in the array, and elements whose visitor is null are skipped.
                                for (final Object next : (Object[]) invoke) {
                                    final AnnotationArgsVisitor element = arrayVisitor.visitAnnotation(ReflectClassIds.classIdOf(componentType));
                                    if (element != null) {
                                        next.getClass();
                                        visitAnnotationValues(element, (Annotation) next, componentType);
                                    }
                                }
                            }
                            else {
                                final Object[] values = (Object[]) invoke;
                                for (final Object next : values) {
                                    arrayVisitor.visit(next);
                                }
                            }
                            arrayVisitor.visitEnd();
                        }
                    }
                }
            }
            // Sent only after every element has been visited; an exception earlier in the loop
            // skips it.
            visitor.visitEnd();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rejects a negative byteCount through Errors.illegalArgument and otherwise reads exactly that
     * many bytes. This entry point never reaches the -1 read-everything path in readBytesInternal.
     */
    public static final byte[] readByteArray(final ByteSource source, final int byteCount) {
        source.getClass();
        if (byteCount >= 0) {
            return readBytesInternal(source, byteCount);
        }
        Errors.illegalArgument(Messages.surround((long) byteCount, "byteCount (", ") < 0"));
        return null;
    }

    /**
     * With byteCount -1, reads the whole source, up to just under Integer.MAX_VALUE bytes; any
     * other count requires that many bytes first. The bytes are then copied out of the buffer into
     * a new array.
     */
    public static final byte[] readBytesInternal(final ByteSource source, int byteCount) {
        try {
            if (byteCount == -1) {
                // keep requesting until the whole source is buffered or the size limit is reached
                for (long request = 2147483647L; source.buffer().size < 2147483647L && source.request(request); request *= 2L) {
                }
                // Reaching Integer.MAX_VALUE buffered bytes means the data cannot fit in a Java
                // array, so it throws instead of truncating.
                if (source.buffer().size >= 2147483647L) {
                    throw new IllegalStateException("Can't create an array of size " + source.buffer().size);
                }
                byteCount = (int) source.buffer().size;
            }
            else {
                // Ensures byteCount bytes are buffered before copying; the copy loop below still
                // handles a short read.
                source.require(byteCount);
            }
            final byte[] array = new byte[byteCount];
            final DataBuffer buffer = source.buffer();
            buffer.getClass();
            final long size = byteCount;
            // The offset is 0 and the count equals the array size, so this check always accepts
            // the values passed here.
            RangeChecks.checkOffsetAndCount(size, 0L, size);
            int read;
            // Each readInto may fill only part of the array, so the offset advances by the amount
            // read until the array is full; -1 means the buffer ran dry first, which raises
            // EOFException.
            for (int offset = 0; offset < byteCount; offset += read) {
                read = buffer.readInto(offset, byteCount - offset, array);
                if (read == -1) {
                    throw new EOFException(Messages.interleave(byteCount, read, "Source exhausted before reading ",
                            " bytes. Only ", " bytes were read."));
                }
            }
            return array;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Clears the slot for index n to the Empty sentinel and checks that it held the object o,
     * compared by identity. On a mismatch the slot is still cleared and the mismatch is only
     * reported.
     */
    public static final void releaseSlot(final SlotWriter writer, final int n, final Object o) {
        final int index = writer.dataIndex(n);
        final Object[] slots = writer.slots;
        final Object previous = slots[index];
        slots[index] = Empty.INSTANCE;
        if (o == previous) {
            return;
        }
        ProviderErrorLog.report("Slot table is out of sync (expected " + o + ", got " + previous + ")");
    }

    /**
     * An empty list means "keep the arguments". With equal attributes the type itself is returned,
     * and with different attributes only the attributes are replaced.
     */
    public static final PlainType copyTypeWith(final PlainType type, final List list, final TypeAttrs attrs) {
        type.getClass();
        list.getClass();
        attrs.getClass();
        if (list.isEmpty() && attrs == type.attributes()) {
            return type;
        }
        if (list.isEmpty()) {
            return type.replaceAttributes(attrs);
        }
        // An error type is rebuilt from its own fields with the new arguments and a copy of its
        // format parameters.
        if (type instanceof ErrorTypeNode) {
            final ErrorTypeNode errorType = (ErrorTypeNode) type;
            return new ErrorTypeNode(errorType.constructor, errorType.memberScope, errorType.kind, list, errorType.nullable, Arrays.copyOf(errorType.formatParams, errorType.formatParams.length));
        }
        // Any other simple type is rebuilt from attrs, its constructor, the new arguments and its
        // nullability.
        return TypeFactory.simpleType(attrs, type.typeConstructor(), list, type.isMarkedNullable());
    }

    /**
     * Bit 0x2 of mask means "keep the type's own annotations". Flexible types copy both bounds
     * with the same arguments and attributes; simple types go straight to copyTypeWith.
     */
    public static TypeNode copyTypeWithDefaults(final TypeNode type, final List list, AnnotationSet annotations, final int mask) {
        if ((mask & 0x2) != 0x0) {
            annotations = type.getAnnotations();
        }
        type.getClass();
        // Returns the type unchanged when neither the arguments (empty or the same list) nor the
        // annotations differ.
        if ((list.isEmpty() || list == type.arguments()) && annotations == type.getAnnotations()) {
            return type;
        }
        // An empty AnnotationGroup is replaced by AnnotationDefaults.EMPTY before it goes into the
        // attributes.
        final TypeAttrs attrs = TypeAttrUtils.replaceAnnotations(type.attributes(), (annotations instanceof AnnotationGroup && ((AnnotationGroup) annotations).isEmpty()) ? AnnotationDefaults.EMPTY : annotations);
        final ResolvedType unwrapped = type.unwrap();
        if (unwrapped instanceof FlexibleTypeNode) {
            final FlexibleTypeNode flexible = (FlexibleTypeNode) unwrapped;
            return TypeFactory.flexibleType(copyTypeWith(flexible.lowerBound, list, attrs), copyTypeWith(flexible.upperBound, list, attrs));
        }
        if (unwrapped instanceof PlainType) {
            return copyTypeWith((PlainType) unwrapped, list, attrs);
        }
        // A result that is neither flexible nor simple goes to ErrorHandler.noWhenBranchMatched,
        // and the method returns null.
        ErrorHandler.noWhenBranchMatched();
        return null;
    }

    /**
     * Bit 0x1 of mask keeps the type's own arguments and bit 0x2 keeps its attributes. With mask 3
     * both come from the type, and copyTypeWith then returns the type itself when its argument
     * list is empty.
     */
    public static PlainType copyTypeWithOptionals(final PlainType type, List arguments, TypeAttrs attrs, final int mask) {
        if ((mask & 0x1) != 0x0) {
            arguments = type.arguments();
        }
        if ((mask & 0x2) != 0x0) {
            attrs = type.attributes();
        }
        return copyTypeWith(type, arguments, attrs);
    }

    /**
     * Rounds each packed float half to the nearest int with Math.round, where ties go upward, and
     * repacks them. For example 1.5f and -2.5f become 2 and -2. The low half is masked because a
     * negative int would otherwise fill the high 32 bits with ones.
     */
    public static final long roundFloatPair(final long n) {
        return ((long)Math.round(Float.intBitsToFloat((int)(n >> 32))) << 32 | ((long)Math.round(Float.intBitsToFloat((int)(n & 0xFFFFFFFFL))) & 0xFFFFFFFFL));
    }

    /**
     * Builds a ClickableElement from the given flags, interaction source, indication and click
     * action, and chains it after the incoming modifier.
     */
    public static UiModifier applyModifier(final UiModifier modifier, final boolean enabled, final InteractionTracker interactionSource, final IndicationNode indication, final boolean enabled2, final ClickAction onClick) {
        UiModifier clickable;
        if (indication != null) {
            clickable = new ClickableElement(enabled, interactionSource, indication, enabled2, onClick);
        }
        else if (indication == null) {
            clickable = new ClickableElement(enabled, interactionSource, null, enabled2, onClick);
        }
        else if (interactionSource != null) {
            clickable = IndicationModifiers.indication(interactionSource, indication).then(new ClickableElement(enabled, interactionSource, null, enabled2, onClick));
        }
        else {
            final ClickableFactory factory = new ClickableFactory(indication, enabled, enabled2, onClick);
            clickable = new ComposedModifier(factory);
        }
        return modifier.then(clickable);
    }

    /**
     * Shows a tooltip on the favorite button only for the ADDED state. Library-style defaults are
     * set on the builder first, and several of them are then overridden with app resources before
     * the tooltip is posted.
     */
    public static void showFavoriteTooltip(final FeedbackState state, final Context context, final FavoriteButton favoriteButton, final int textRes, final LifecycleHost lifecycle) {
        if (state == FeedbackState.ADDED) {
            final TooltipBuilder builder = new TooltipBuilder();
            // The maximum width is the full screen width in pixels, taken from the system display
            // metrics rather than the context.
            builder.maxWidth = new Point(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels).x;
            // Integer.MIN_VALUE marks a builder value as not yet set; the arrow width and height
            // checks below rely on this.
            builder.minWidth = Integer.MIN_VALUE;
            builder.arrowVisible = true;
            builder.arrowColor = Integer.MIN_VALUE;
            // Unit 1 in applyDimension is density-independent pixels, so the arrow is 12dp,
            // rounded to whole pixels.
            builder.arrowSize = CoroutineUtils.roundToInt(TypedValue.applyDimension(1, 12.0f, Resources.getSystem().getDisplayMetrics()));
            builder.arrowWidth = Integer.MIN_VALUE;
            builder.arrowHeight = Integer.MIN_VALUE;
            builder.arrowPosition = 0.5f;
            builder.arrowPositionRule = ArrowPositionRule.ALIGN_BALLOON;
            builder.arrowOrientationRule = ArrowOrientationRule.ALIGN_ANCHOR;
            builder.arrowOrientation = Side.BOTTOM;
            builder.arrowElevation = 2.5f;
            builder.backgroundColor = -16777216;
            builder.cornerRadius = TypedValue.applyDimension(1, 5.0f, Resources.getSystem().getDisplayMetrics());
            builder.text = "";
            builder.textColor = -1;
            builder.textSize = 12.0f;
            builder.textGravity = 17;
            builder.iconGravity = IconGravity.START;
            CoroutineUtils.roundToInt(TypedValue.applyDimension(1, 28.0f, Resources.getSystem().getDisplayMetrics()));
            CoroutineUtils.roundToInt(TypedValue.applyDimension(1, 28.0f, Resources.getSystem().getDisplayMetrics()));
            CoroutineUtils.roundToInt(TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics()));
            builder.alpha = 1.0f;
            builder.elevation = TypedValue.applyDimension(1, 2.0f, Resources.getSystem().getDisplayMetrics());
            builder.dismissWhenTouchOutside = true;
            builder.dismissWhenClicked = true;
            builder.dismissWhenBackPressed = true;
            // -1 is set first, and the 10-second duration set later replaces it.
            builder.autoDismissDuration = -1L;
            builder.balloonAnimationStyle = Integer.MIN_VALUE;
            builder.overlayAnimationStyle = Integer.MIN_VALUE;
            builder.balloonAnimation = TooltipAnimation.FADE;
            builder.overlayAnimation = OverlayAnimation.FADE;
            builder.animationDuration = 500L;
            builder.highlightAnimation = HighlightAnimation.NONE;
            builder.highlightAnimationStyle = Integer.MIN_VALUE;
            // A layout direction of 1 is right-to-left; rtlSign is then -1, so horizontal offsets
            // can be mirrored by multiplying with it.
            final boolean rtl = context.getResources().getConfiguration().getLayoutDirection() == 1;
            builder.isRtl = rtl;
            builder.rtlSign = !rtl ? 1 : -1;
            builder.isFocusable = true;
            builder.isAttachedInDecor = true;
            builder.isComposableContent = true;
            builder.isStatusBarVisible = true;
            builder.lifecycleOwner = lifecycle;
            final DurationCompanion durations = DurationUtils.COMPANION;
            // This overrides the -1 auto-dismiss set above, so the tooltip closes after 10 seconds
            // unless it is dismissed sooner.
            builder.autoDismissDuration = DurationUtils.toMillis(DurationFactory.of(10, TimeUnitKind.SECONDS));
            builder.backgroundColor = context.getColor(2131100675);
            final String string = context.getString(textRes);
            string.getClass();
            builder.text = string;
            final Typeface typeface = FontLoader.load(context, 2131296256);
            typeface.getClass();
            builder.textTypeface = typeface;
            // getDimension returns pixels, and dividing by scaledDensity turns them back into the
            // scaled unit that textSize expects.
            builder.textSize = context.getResources().getDimension(2131166500) / context.getResources().getDisplayMetrics().scaledDensity;
            builder.textColor = context.getColor(2131100668);
            final Drawable drawable = Objects2.getDrawable(context, 2131231613);
            // The drawable is mutated so that changes to the arrow do not affect other users of
            // the same resource.
            builder.arrowDrawable = ((drawable != null) ? drawable.mutate() : null);
            if (drawable != null) {
                // The arrow width and height take the drawable's intrinsic size only while they
                // are still at the MIN_VALUE marker and that size is positive.
                if (builder.arrowWidth == Integer.MIN_VALUE && drawable.getIntrinsicWidth() > 0) {
                    builder.arrowWidth = drawable.getIntrinsicWidth();
                }
                if (builder.arrowHeight == Integer.MIN_VALUE && drawable.getIntrinsicHeight() > 0) {
                    builder.arrowHeight = drawable.getIntrinsicHeight();
                }
                if (builder.arrowSize == Integer.MIN_VALUE) {
                    builder.arrowSize = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
            }
            final int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131165415);
            builder.paddingLeft = dimensionPixelSize;
            builder.paddingTop = dimensionPixelSize;
            builder.paddingRight = dimensionPixelSize;
            builder.paddingBottom = dimensionPixelSize;
            builder.margin = context.getResources().getDimensionPixelSize(2131166504);
            builder.cornerRadius = context.getResources().getDimension(2131165416);
            builder.arrowPosition = 0.5f;
            builder.arrowPositionRule = ArrowPositionRule.ALIGN_ANCHOR;
            // The builder must be fully configured before this point, since the Tooltip is built
            // from its fields.
            final Tooltip tooltip = new Tooltip(context, builder);
            final TooltipAnchor anchor = new TooltipAnchor(favoriteButton);
            // The tooltip is posted to the button rather than shown at once, and nothing is posted
            // when canShow rejects the button.
            if (tooltip.canShow(favoriteButton)) {
                favoriteButton.post(new IndexedRunnable(3, tooltip, favoriteButton, anchor));
            }
        }
    }

    /**
     * Ordinal 0 shows the bookmark feature dialog, ordinal 1 a snackbar with id 9 and a settings
     * action, and ordinal 2 a snackbar with id 7 and no action; any other state does nothing.
     */
    public static void showFavoriteFeedback(final FeedbackState state, final androidx.fragment.app.z fragmentManager, final View view, final SettingsNavigator navigator) {
        navigator.getClass();
        final int ordinal = state.ordinal();
        if (ordinal != 0) {
            SnackbarHandle snackbar = null;
            if (ordinal != 1) {
                // makeSnackbar returns null when id 7 is already recorded, and then nothing is
                // shown.
                if (ordinal == 2) {
                    final SnackbarHandle removed = makeSnackbar(view, 2132017516, 7, null);
                    if (removed != null) {
                        removed.show();
                        return;
                    }
                }
            }
            else {
                // The same duplicate check as makeSnackbar is written out here, because the action
                // is a SettingsClickListener and not a SnackbarAction.
                final Integer snackbarId = 9;
                final SettingsClickListener listener = new SettingsClickListener(navigator, view, 3);
                final AppLog logger = LogHelper.AppLogger;
                logger.debug("makeSnackbar with id = {%s}, shownId = {%s}", snackbarId, CommonUtils.snackbarShownId);
                final Integer shownId = CommonUtils.snackbarShownId;
                if (shownId == null || 9 != shownId.intValue()) {
                    snackbar = CoroutineUtils.createSnackbar(view, 2132017515, 0);
                    snackbar.setAction(2132017543, listener);
                    snackbar.addCallback(new SnackbarDismissCallback(9));
                    CommonUtils.snackbarShownId = snackbarId;
                }
                if (snackbar != null) {
                    snackbar.show();
                }
            }
            return;
        }
        // The dialog is shown under a fixed tag through the given fragment manager.
        final int dialogStyle = FeatureFeedbackDialog.DEFAULT_STYLE;
        FeedbackDialogs.create(2132017522, 2132017543, 2131231067, FeatureKind.EPISODE_BOOKMARKS).show(fragmentManager, "FeatureFeedbackDialog");
    }

    public static DefaultSheet createDefaultSheet() {
        final DefaultSheet sheet = new DefaultSheet(true);
        sheet.setListener(null);
        return sheet;
    }

    /**
     * Only ordinals 0 and 1 react: 0 shows the downloads feature dialog and 1 a snackbar with id 1
     * that opens settings. There is no removal snackbar here.
     */
    public static void showDownloadsFeedback(final FeedbackState state, final androidx.fragment.app.z fragmentManager, final View view, final SettingsNavigator navigator) {
        final Integer snackbarId = 1;
        navigator.getClass();
        final int ordinal = state.ordinal();
        if (ordinal != 0) {
            // Checked against snackbarShownId so that a second identical request while id 1 is
            // recorded creates nothing.
            if (ordinal == 1) {
                final SettingsClickListener listener = new SettingsClickListener(navigator, view, 0);
                LogHelper.AppLogger.debug("makeSnackbar with id = {%s}, shownId = {%s}", snackbarId, CommonUtils.snackbarShownId);
                final Integer shownId = CommonUtils.snackbarShownId;
                SnackbarHandle snackbar;
                if (shownId == null || 1 != shownId.intValue()) {
                    snackbar = CoroutineUtils.createSnackbar(view, 2132017514, 0);
                    snackbar.setAction(2132017542, listener);
                    snackbar.addCallback(new SnackbarDismissCallback(1));
                    CommonUtils.snackbarShownId = snackbarId;
                }
                else {
                    snackbar = null;
                }
                if (snackbar != null) {
                    snackbar.show();
                }
            }
            return;
        }
        final int dialogStyle = FeatureFeedbackDialog.DEFAULT_STYLE;
        FeedbackDialogs.create(2132017521, 2132017542, 2131231099, FeatureKind.EPISODE_DOWNLOADS).show(fragmentManager, "FeatureFeedbackDialog");
    }

    /**
     * Stores the raw bits of n in the high 32 bits and of n2 in the low 32. For example 1.0f and
     * 2.0f give 0x3F800000_40000000; the mask stops n2's sign bit from spreading.
     */
    public static final long packFloatPair(final float n, final float n2) {
        return (long)Float.floatToRawIntBits(n) << 32 | ((long)Float.floatToRawIntBits(n2) & 0xFFFFFFFFL);
    }

    /**
     * Branches on state and then on whether the type is STATION; every type other than STATION
     * takes the podcast path. Snackbar ids 2 and 3 belong to stations and 5 and 6 to podcasts,
     * each checked against snackbarShownId.
     */
    public static void showStationOrPodcastFeedback(final FeedbackState state, final PlayableType type, final androidx.fragment.app.z fragmentManager, final View view, final SettingsNavigator navigator) {
        type.getClass();
        navigator.getClass();
        final int ordinal = state.ordinal();
        final PlayableType station = PlayableType.STATION;
        if (ordinal != 0) {
            SnackbarHandle snackbar = null;
            if (ordinal != 1) {
                // The removal snackbars have no action and go through makeSnackbar; a null result
                // means the same id is already recorded.
                if (ordinal == 2) {
                    SnackbarHandle removed;
                    if (type == station) {
                        removed = makeSnackbar(view, 2132017520, 2, null);
                    }
                    else {
                        removed = makeSnackbar(view, 2132017518, 5, null);
                    }
                    if (removed != null) {
                        removed.show();
                        return;
                    }
                }
            }
            else {
                // The added snackbar opens settings through a SettingsClickListener, so the
                // duplicate check is written out inline with ids 3 or 6.
                if (type == station) {
                    final SettingsClickListener listener = new SettingsClickListener(navigator, view, 1);
                    LogHelper.AppLogger.debug("makeSnackbar with id = {%s}, shownId = {%s}", 3, CommonUtils.snackbarShownId);
                    final Integer shownId = CommonUtils.snackbarShownId;
                    if (shownId == null || 3 != shownId.intValue()) {
                        snackbar = CoroutineUtils.createSnackbar(view, 2132017519, 0);
                        snackbar.setAction(2132017545, listener);
                        snackbar.addCallback(new SnackbarDismissCallback(3));
                        CommonUtils.snackbarShownId = 3;
                    }
                }
                else {
                    final SettingsClickListener listener = new SettingsClickListener(navigator, view, 2);
                    LogHelper.AppLogger.debug("makeSnackbar with id = {%s}, shownId = {%s}", 6, CommonUtils.snackbarShownId);
                    final Integer shownId = CommonUtils.snackbarShownId;
                    if (shownId == null || 6 != shownId.intValue()) {
                        snackbar = CoroutineUtils.createSnackbar(view, 2132017517, 0);
                        snackbar.setAction(2132017544, listener);
                        snackbar.addCallback(new SnackbarDismissCallback(6));
                        CommonUtils.snackbarShownId = 6;
                    }
                }
                if (snackbar != null) {
                    snackbar.show();
                }
            }
            return;
        }
        androidx.fragment.app.i dialog;
        // Ordinal 0 shows a feature dialog; stations and podcasts share the icon resource but
        // differ in text and FeatureKind.
        if (type == station) {
            final int dialogStyle = FeatureFeedbackDialog.DEFAULT_STYLE;
            dialog = FeedbackDialogs.create(2132017525, 2132017545, 2131231140, FeatureKind.STATION_FAVORITES);
        }
        else {
            final int dialogStyle = FeatureFeedbackDialog.DEFAULT_STYLE;
            dialog = FeedbackDialogs.create(2132017523, 2132017544, 2131231140, FeatureKind.PODCAST_FAVORITES);
        }
        dialog.show(fragmentManager, "FeatureFeedbackDialog");
    }

    /**
     * Puts n in the high 32 bits with zeros below, so shiftToHigh(1) is 0x1_0000_0000; a negative
     * n keeps its sign in the high half.
     */
    public static final long shiftToHigh(final int n) {
        final int zero = IntPairs.ZERO;
        return (long)n << 32;
    }

    /**
     * Takes the type from the playable identifier and delegates; a null identifier or navigator
     * throws NullPointerException first.
     */
    public static void showFeedbackForPlayable(final FeedbackState state, final PlayableIdentifier playableIdentifier, final androidx.fragment.app.z fragmentManager, final View view, final SettingsNavigator navigator) {
        playableIdentifier.getClass();
        navigator.getClass();
        showStationOrPodcastFeedback(state, playableIdentifier.getType(), fragmentManager, view, navigator);
    }

    /**
     * Composable that draws model as an image sized by ImageSize, with a type-based placeholder,
     * using one shared image loader. Bit 8 of defaults means size was not given, and
     * ImageSize.LARGE is used instead.
     */
    public static final void AsyncImageContent(final Object model, final UiModifier modifier, final PlayableType type, final ImageSize size, final UiComposer composer, final int changed, final int defaults) {
        final Alignment2D alignment = Alignments.CENTER;
        composer.startRestartGroup(2114370964);
        // Each parameter takes two bits of the dirty mask: the higher bit means changed and the
        // lower bit means unchanged. model uses 4 or 2, modifier 32 or 16, type 256 or 128 and
        // size 2048 or 1024.
        final int flags = (composer.changedInstance(model) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16);
        // A null type is compared as ordinal -1, so switching from null to a value still counts as
        // a change.
        int dirty = flags | (composer.changedInt(type == null ? -1 : type.ordinal()) ? 256 : 128);
        final int sizeDefault = defaults & 8;
        // A defaulted size sets both of its bits (0xc00), so it cannot trigger work by itself.
        if (sizeDefault != 0) {
            dirty |= 0xc00;
        }
        else if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInt(size != null ? size.ordinal() : -1) ? 2048 : 1024;
        }
        ImageSize actualSize;
        // 0x493 selects bit 0 plus each parameter's bits; when all four report unchanged, the
        // value is 2 + 16 + 128 + 1024 = 1170 and the body is skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (sizeDefault != 0) {
                actualSize = ImageSize.LARGE;
            }
            else {
                actualSize = size;
            }
            // Placeholder and error painters come from the same placeholder resource chosen by
            // type.
            final PainterRef placeholder = Utilities.painterResource(CallbackUtils.placeholderFor(type), composer);
            final PainterRef error = Utilities.painterResource(CallbackUtils.placeholderFor(type), composer);
            // The modifier is resized to the dimension resource held by the chosen ImageSize.
            final UiModifier sized = DrawableUtils.applySize(modifier, SizeSpec.of(DeviceUtils.dimensionResource(actualSize.dimenRes, composer)));
            final String description = StringResources.stringResource(2132017348, composer);
            final Context context = (Context) composer.consume(CompositionLocals.localContext);
            // The loader is read lock-free from a shared AtomicReference, so every caller draws
            // with the same SharedImageLoader instance.
            final AtomicReference loaderRef = ImageLoaders.INSTANCE_REF;
            final Object current = loaderRef.get();
            SharedImageLoader loader;
            // A value of any other kind in the reference is treated as "no loader yet".
            if (current instanceof SharedImageLoader) {
                loader = (SharedImageLoader) current;
            }
            else {
                loader = null;
            }
            // At most one loader is created per call, and it is reused across retries; if another
            // caller stores a SharedImageLoader first, that one is taken and the new one is
            // dropped.
            if (loader == null) {
                SharedImageLoader created = null;
                // publish a single shared loader, reusing one that another caller stored first
                retry:
                while (true) {
                    final Object previous = loaderRef.get();
                    if (previous instanceof SharedImageLoader) {
                        loader = (SharedImageLoader) previous;
                    }
                    else {
                        if (created == null) {
                            final Context applicationContext = context.getApplicationContext();
                            final LoaderFactory defaultFactory = ImageLoaderDefaults.DEFAULT;
                            created = ImageLoaderFactory.create(applicationContext);
                        }
                        loader = created;
                    }
                    // The compareAndSet is retried only while the reference still holds the value
                    // read above; once it changes, the outer loop reads again and decides afresh.
                    do {
                        if (loaderRef.compareAndSet(previous, loader)) {
                            break retry;
                        }
                    } while (loaderRef.get() == previous);
                }
            }
            // The image request combines model, the cache provided by the composition and the
            // loader chosen above.
            final ImageModel imageModel = new ImageModel(model, (ImageCache) composer.consume(ImageLocals.LOCAL_CACHE), loader);
            final int contentScale = ContentScales.FIT;
            // When placeholder and error are both absent, an identity transform is used; otherwise
            // a lambda built from the placeholder and error painters is passed.
            AsyncImages.render(imageModel, description, sized, placeholder == null && error == null && error == null ? PainterTransforms.IDENTITY : new SwitchLambda2(26, placeholder, error, error), null, alignment,
                    FilterQualities.DEFAULT, composer, 1769472, 0);
        }
        else {
            // When skipped, the size is kept as passed so that the restart lambda receives the
            // same arguments.
            composer.skipToGroupEnd();
            actualSize = size;
        }
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Recomposing this scope calls the function again with the resolved size and the
            // original flags.
            scope.updateScope = new AsyncImageRestart(model, modifier, type, actualSize, changed, defaults);
        }
    }

    public static void showFeedbackForFavoriteable(final FeedbackState state, final Favoriteable favoriteable, final androidx.fragment.app.z fragmentManager, final View view, final SettingsNavigator navigator) {
        favoriteable.getClass();
        navigator.getClass();
        showStationOrPodcastFeedback(state, favoriteable.getIdentifier().getType(), fragmentManager, view, navigator);
    }

    /**
     * Composable that draws a row: an optional leading icon, the title, an optional trailing icon
     * inside a weighted and clickable inner row, then optional trailing content. An empty or null
     * title draws nothing.
     */
    public static final void PodcastInfoRow(final InfoRowState state, final UiComposer composer, final int changed) {
        state.getClass();
        final Integer trailingIconRes = state.trailingIcon;
        final Integer topPaddingRes = state.topPadding;
        final Integer horizontalPaddingRes = state.horizontalPadding;
        final Integer leadingIconRes = state.leadingIcon;
        composer.startRestartGroup(206332012);
        int dirty;
        // The caller's flags for state are used directly when they already carry a decision (bits
        // 0x6); otherwise the composer compares state.
        if ((changed & 0x6) == 0x0) {
            dirty = changed | (composer.changed(state) ? 4 : 2);
        }
        else {
            dirty = changed;
        }
        // Work is skipped only when state reports unchanged (bit value 2) and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            final String title = state.title;
            // The restart group is closed and a restart scope registered before returning, so the
            // group stays balanced and the row is drawn once a title appears.
            if (title == null || title.length() == 0) {
                final RestartScope emptyScope = composer.endRestartGroup();
                if (emptyScope != null) {
                    emptyScope.updateScope = new InfoRowRestart(state, changed, 0);
                }
                return;
            }
            float horizontalPadding;
            // Both branches open and close a replace group with their own key, so the slot layout
            // stays consistent whether or not the padding resource exists.
            if (horizontalPaddingRes != null) {
                composer.startReplaceGroup(738933590);
                horizontalPadding = DeviceUtils.dimensionResource(horizontalPaddingRes, composer);
                composer.endGroup(false);
            }
            else {
                composer.startReplaceGroup(716575470);
                composer.endGroup(false);
                horizontalPadding = 0.0f;
            }
            final VerticalAlignment verticalAlignment = Alignments.CENTER_VERTICALLY;
            final HorizontalArrangement arrangement = Arrangements.START;
            // The outer row node is created on first composition and reused afterwards; its
            // measure policy, locals, key hash and modifier are written in this order.
            final RowPolicy outerPolicy = RowPolicies.rowPolicy(arrangement, verticalAlignment, composer, 48);
            final int outerKeyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues outerLocals = composer.currentLocalMap();
            final BaseModifier base = BaseModifier.INSTANCE;
            final UiModifier outerModifier = ModifierMaterializer.materialize(composer, base);
            UiNodeDefaults.COMPANION.getClass();
            final NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            // When inserting, a new node is created from the constructor; otherwise the existing
            // node is reused and only changed properties are written.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            }
            else {
                composer.useNode();
            }
            final NodeSetter setPolicy = NodeSetters.SET_MEASURE_POLICY;
            MiscUtils.setNodeProperty(setPolicy, composer, outerPolicy);
            final NodeSetter setLocals = NodeSetters.SET_LOCAL_MAP;
            MiscUtils.setNodeProperty(setLocals, composer, outerLocals);
            final Integer outerKey = outerKeyHash;
            final NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            MiscUtils.setNodeProperty(setKeyHash, composer, outerKey);
            final KeyHashApplier applyKeyHash = NodeSetters.APPLY_KEY_HASH;
            MiscUtils.applyKeyHash(composer, applyKeyHash);
            final NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            MiscUtils.setNodeProperty(setModifier, composer, outerModifier);
            // The inner row takes all remaining width through weight 1, and only then becomes
            // clickable and padded.
            UiModifier rowModifier = new WeightElement(true, 1.0f);
            final ClickAction onClick = state.onClick;
            // The row becomes clickable only when the state carries an action; otherwise it does
            // not react to taps.
            if (onClick != null) {
                onClick.getClass();
                rowModifier = DeviceUtils.clickable(rowModifier, onClick);
            }
            // Horizontal padding applies to the whole inner row; the top padding, when present,
            // wraps that same modifier.
            UiModifier paddedModifier = Paddings.symmetric(rowModifier, horizontalPadding, 0.0f, 2);
            if (topPaddingRes != null) {
                composer.startReplaceGroup(1634701765);
                topPaddingRes.getClass();
                paddedModifier = Paddings.symmetric(paddedModifier, 0.0f, DeviceUtils.dimensionResource(topPaddingRes, composer), 1);
                composer.endGroup(false);
            }
            // The inner row repeats the outer node setup with its own policy, key hash, locals and
            // padded modifier.
            final RowPolicy innerPolicy = RowPolicies.rowPolicy(arrangement, verticalAlignment, composer, 48);
            final int innerKeyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues innerLocals = composer.currentLocalMap();
            final UiModifier innerModifier = ModifierMaterializer.materialize(composer, paddedModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            }
            else {
                composer.useNode();
            }
            MiscUtils.setNodeProperty(setPolicy, composer, innerPolicy);
            MiscUtils.setNodeProperty(setLocals, composer, innerLocals);
            MiscUtils.setNodeProperty(setKeyHash, composer, innerKeyHash);
            MiscUtils.applyKeyHash(composer, applyKeyHash);
            MiscUtils.setNodeProperty(setModifier, composer, innerModifier);
            // Each optional icon has a separate replace-group key for present and absent, which
            // keeps the group structure stable.
            if (leadingIconRes != null) {
                composer.startReplaceGroup(-1874038378);
                Images.draw(Utilities.painterResource(leadingIconRes, composer), null, Sizes.size(base, 16.0f), null, null, 0.0f, null, composer, 440, 120);
                composer.endGroup(false);
            }
            else {
                composer.startReplaceGroup(-1873815426);
                composer.endGroup(false);
            }
            final String text = state.title;
            final TextStyleSpec style = TextStyleSpec.copy(TextStyles.withSize(TextStyles.BASE, 2131166498, composer, 6), 0L, 0L, null, null, 0L, null, 0L, null, null, 16776959);
            final long color = ColorResources.color(2131100675, composer);
            // The title text is inset 8 from the start only when a leading icon precedes it.
            TextViews.text(text, Paddings.individual(base, leadingIconRes != null ? 8.0f : 0.0f, 0.0f, 0.0f, 0.0f, 14), color, 0L, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 0, 0, 131064);
            if (trailingIconRes != null) {
                composer.startReplaceGroup(-1873362547);
                Images.draw(Utilities.painterResource(trailingIconRes, composer), null, Sizes.size(Paddings.individual(base, 4.0f, 0.0f, 0.0f, 0.0f, 14), 16.0f), null, null, 0.0f, null,
                        composer, 440, 120);
                composer.endGroup(false);
            }
            else {
                composer.startReplaceGroup(-1873069442);
                composer.endGroup(false);
            }
            // Closes the inner row node; the trailing content is then placed in the outer row next
            // to it.
            composer.endGroup(true);
            // Trailing content is wrapped in ComposeBox with the same horizontal padding as the
            // inner row.
            final ComposableSlot trailingContent = state.trailingContent;
            if (trailingContent == null) {
                composer.startReplaceGroup(-1154624299);
                composer.endGroup(false);
            }
            else {
                composer.startReplaceGroup(-1154624298);
                ComposeBox(Paddings.symmetric(base, horizontalPadding, 0.0f, 2), trailingContent, composer, 0);
                composer.endGroup(false);
            }
            // Closes the outer row node opened by startReusableNode.
            composer.endGroup(true);
        }
        else {
            composer.skipToGroupEnd();
        }
        // Registers the restart lambda with mode 1, against mode 0 on the empty-title path above.
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope = new InfoRowRestart(state, changed, 1);
        }
    }

    /**
     * Shows a snackbar with a click action for a listener event; stations use id 4 and every other
     * kind id 8, so repeated requests with the same id show nothing.
     */
    public static void showListenerSnackbar(final View view, final ListenerKind kind, final View.OnClickListener onClickListener) {
        kind.getClass();
        final SnackbarAction action = new SnackbarAction(onClickListener);
        SnackbarHandle snackbar;
        // The SnackbarAction wraps the listener; makeSnackbar attaches it with a fixed action
        // label.
        if (kind == ListenerKind.STATION) {
            snackbar = makeSnackbar(view, 2132017528, 4, action);
        }
        else {
            snackbar = makeSnackbar(view, 2132017526, 8, action);
        }
        if (snackbar != null) {
            snackbar.show();
        }
    }

    /**
     * Composable that reads the view model's state flow, starting from its current value, and
     * draws PodcastInfoRow with the result.
     */
    public static final void BindingViewState(final InfoRowViewModel viewModel, final UiComposer composer, final int changed) {
        composer.startRestartGroup(510873993);
        // The view model is compared by the composer: 4 marks changed and 2 unchanged.
        final int dirty = (composer.changed(viewModel) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            final StateFlowRef stateFlow = viewModel.state();
            final EmptyContext context = EmptyContext.INSTANCE;
            // The flow's current value serves as the initial value, so the first frame already has
            // a row state.
            PodcastInfoRow((InfoRowState) androidx.compose.runtime.d.a(stateFlow, stateFlow.getValue(), context, composer, 0).getValue(), composer, 0);
        }
        else {
            composer.skipToGroupEnd();
        }
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda stores the flags and the view model under mode 9.
            scope.updateScope = new IndexedRestart(changed, 9, viewModel);
        }
    }

    /**
     * Copies every key and its value, nulls included, into a MapBuilder and returns the built map;
     * an empty Bundle gives an empty map.
     */
    public static final MapBuilder bundleToMap(final Bundle bundle) {
        final MapBuilder builder = new MapBuilder(bundle.size());
        for (final String next : bundle.keySet()) {
            // A null key throws NullPointerException here, before anything is stored under it.
            next.getClass();
            builder.put(next, bundle.get(next));
        }
        return builder.build();
    }

    /**
     * Composable box aligned to the top start that applies the modifier and draws content inside
     * it.
     */
    public static final void ComposeBox(final UiModifier modifier, final ComposableSlot content, final UiComposer composer, final int changed) {
        composer.startRestartGroup(-1928694663);
        // The modifier uses bits 4 or 2 and the content bits 32 or 16 of the dirty mask.
        final int dirty = (composer.changed(modifier) ? 4 : 2) | changed | (composer.changedInstance(content) ? 32 : 16);
        // 0x13 selects bit 0 and both parameters' unchanged bits; 2 + 16 = 18 means both are
        // unchanged and the body is skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            final MeasurePolicyRef policy = BoxPolicies.boxPolicy(Alignments.TOP_START, false);
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalValues locals = composer.currentLocalMap();
            final UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            UiNodeDefaults.COMPANION.getClass();
            final NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            }
            else {
                composer.useNode();
            }
            MiscUtils.setNodeProperty(NodeSetters.SET_MEASURE_POLICY, composer, policy);
            MiscUtils.setNodeProperty(NodeSetters.SET_LOCAL_MAP, composer, locals);
            final Integer key = keyHash;
            MiscUtils.setNodeProperty(NodeSetters.SET_KEY_HASH, composer, key);
            MiscUtils.applyKeyHash(composer, NodeSetters.APPLY_KEY_HASH);
            MiscUtils.setNodeProperty(NodeSetters.SET_MODIFIER, composer, materialized);
            // The content's two bits, 32 or 16, are shifted right by 3 into the first-parameter
            // position (4 or 2); for example an unchanged content gives 16 >> 3 = 2.
            content.invoke(composer, dirty >> 3 & 0xE);
            composer.endGroup(true);
        }
        else {
            composer.skipToGroupEnd();
        }
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda stores modifier, content and flags with mode 11.
            scope.updateScope = new BoxRestart(modifier, content, changed, 11);
        }
    }

    /**
     * Maps 0..3 to 1..4 and everything else to 0; for example 2 gives 3, while -1 and 7 both give
     * 0.
     */
    public static int mapSpecialIndex(final int n) {
        int n2 = 0;
        switch (n) {
            default: {
                break;
            }
            case 3: {
                n2 = 4;
                break;
            }
            case 2: {
                n2 = 3;
                break;
            }
            case 1: {
                n2 = 2;
                break;
            }
            case 0: {
                n2 = 1;
                break;
            }
        }
        return n2;
    }

    /**
     * Finds offset n, or the place it would be inserted, in the list sorted by offset, then
     * removes the consecutive entries from there whose offset is below i. For offsets [2, 5, 7, 9]
     * with n = 5 and i = 8, entries 5 and 7 are removed, leaving [2, 9].
     */
    public static final void removeBelowOffset(final int n, final int i, final List list) {
        int index;
        final int found = index = binarySearchOffset(n, list);
        // A negative result encodes the insertion point as -(point + 1), so -3 becomes index 2.
        if (found < 0) {
            index = -(found + 1);
        }
        // The index does not advance, because each removal shifts the next entry into the same
        // position.
        while (index < list.size() && ((OffsetEntry) list.get(index)).offset < i) {
            list.remove(index);
        }
    }

    /**
     * Replaces each "%s" in order with the next argument's string; placeholders left over stay
     * literal and arguments left over are appended in brackets. lenientFormat("a %s b", 1, 2)
     * gives "a 1 b [2]", and lenientFormat("%s %s", "x") gives "x %s".
     */
    public static String lenientFormat(final String template, final Object... args) {
        final int length = args.length;
        // Reserves 16 extra characters per argument as an estimate, so the builder rarely has to
        // grow.
        final StringBuilder sb = new StringBuilder(template.length() + length * 16);
        int argIndex = 0;
        int start = 0;
        int argCount;
        while (true) {
            argCount = args.length;
            if (argIndex >= argCount) {
                break;
            }
            final int index = template.indexOf("%s", start);
            if (index == -1) {
                break;
            }
            // Copies the literal text between the previous placeholder and this one, then the
            // argument, and moves past the two-character "%s".
            sb.append(template, start, index);
            sb.append(toStringSafe(args[argIndex]));
            start = index + 2;
            argIndex++;
        }
        // The tail after the last used placeholder is appended whole, including any "%s" that had
        // no argument.
        sb.append(template, start, template.length());
        if (argIndex < argCount) {
            // leftover arguments are appended in brackets
            String separator = " [";
            while (argIndex < args.length) {
                sb.append(separator);
                sb.append(toStringSafe(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Tries to record through CrashReporter.addToDropBox; any Exception from it is logged and
     * swallowed, so reporting never throws to the caller.
     */
    public static void reportException(final Context context, final Throwable t) {
        try {
            CrashReporter.addToDropBox(context);
        }
        catch (Exception ex) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", (Throwable)ex);
        }
    }

    /**
     * Returns "null" for null and toString() otherwise. If toString() throws an Exception, the
     * failure is logged as a warning and "<ClassName@hexIdentity threw ExceptionClass>" is
     * returned.
     */
    public static String toStringSafe(final Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        }
        catch (Exception ex) {
            final String identity = MapHelper.concat3(o.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(o)));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), ex);
            // The identity is built from the class name and identity hash, so it does not call the
            // object's own toString again.
            return PrefsUtil.concat5("<", identity, " threw ", ex.getClass().getName(), ">");
        }
    }

    /**
     * Adds the page up, down, left and right accessibility actions for each one the node's
     * semantics define, using each action's label. Nothing is added when the node is not enabled
     * or its role value is 8.
     */
    public static final void addAccessibilityActions(final NodeInfo info, final SemNode node) {
        final SemConfig config = node.config;
        final SemValues values = config.values;
        final SemKey roleKey = SemProperties.ROLE;
        final Object role = config.values.get(roleKey);
        final RoleValue roleValue = (RoleValue)((role == null) ? null : role);
        if (ViewFinder.isEnabled(node) && (roleValue == null || roleValue.value != 8)) {
            final Object pageUp = values.get(SemActions.PAGE_UP);
            final ActionSpec upAction = (ActionSpec)((pageUp == null) ? null : pageUp);
            // Each action is added on its own and only when present, so a node can expose any
            // subset of the four.
            if (upAction != null) {
                info.addAction(new ActionCompat(android.R.id.accessibilityActionPageUp, upAction.label));
            }
            final Object pageDown = values.get(SemActions.PAGE_DOWN);
            final ActionSpec downAction = (ActionSpec)((pageDown == null) ? null : pageDown);
            if (downAction != null) {
                info.addAction(new ActionCompat(android.R.id.accessibilityActionPageDown, downAction.label));
            }
            final Object pageLeft = values.get(SemActions.PAGE_LEFT);
            final ActionSpec leftAction = (ActionSpec)((pageLeft == null) ? null : pageLeft);
            if (leftAction != null) {
                info.addAction(new ActionCompat(android.R.id.accessibilityActionPageLeft, leftAction.label));
            }
            final Object pageRight = values.get(SemActions.PAGE_RIGHT);
            final ActionSpec rightAction = (ActionSpec)((pageRight == null) ? null : pageRight);
            if (rightAction != null) {
                info.addAction(new ActionCompat(android.R.id.accessibilityActionPageRight, rightAction.label));
            }
        }
    }

    /**
     * In signed form, UTF-8 continuation bytes 0x80..0xBF are -128..-65, so this is true for every
     * other byte. 'A' (65) and 0xC3 (-61) give true, and 0x80 (-128) gives false.
     */
    public static boolean isUtf8LeadByte(final byte b) {
        return b > -65;
    }

    /**
     * Unwraps type and returns it when it is a PlainType.
     */
    public static final PlainType asSimpleType(final TypeNode type) {
        type.getClass();
        final ResolvedType unwrapped = type.unwrap();
        PlainType simpleType;
        if (unwrapped instanceof PlainType) {
            simpleType = (PlainType) unwrapped;
        }
        else {
            simpleType = null;
        }
        if (simpleType != null) {
            return simpleType;
        }
        // A non-simple type goes to TypeErrors.unexpectedType, and the method then returns null.
        TypeErrors.unexpectedType(type, "This is should be simple type: ");
        return null;
    }

    /**
     * The calling thread's looper is compared with the main looper; a thread without a looper
     * yields null here and also fails.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Errors.illegalState("You must call this method on the main thread");
        }
    }

    /**
     * Suspends until every deferred in list completes, starting each one first; an empty list
     * completes immediately with UnitValue.INSTANCE.
     */
    public static final Object awaitAll(final List list, final SuspendContinuation continuation) {
        if (list.isEmpty()) {
            return UnitValue.INSTANCE;
        }
        // The array is a snapshot, so changing the list after this call does not affect the wait.
        final DeferredValue[] array = (DeferredValue[])list.toArray(new DeferredValue[0]);
        final AwaitAllState state = new AwaitAllState(array);
        final ContinuationHolder holder = new ContinuationHolder(1, Intercepts.intercepted(continuation));
        holder.initCancellability();
        final int length = array.length;
        final AwaitNode[] nodes = new AwaitNode[length];
        for (int i = 0; i < length; ++i) {
            final DeferredValue deferred = array[i];
            ((JobImpl) deferred).start();
            final AwaitNode awaitNode = new AwaitNode(state, holder);
            // Each node registers a completion handler on its deferred, and the returned handle is
            // kept so it can be disposed later.
            awaitNode.handle = Utilities.attachCompletionHandler(deferred, true, awaitNode);
            nodes[i] = awaitNode;
        }
        // One disposer is shared by all nodes, so the handlers can be removed together.
        final DisposeHandlers disposer = new DisposeHandlers(nodes);
        for (int j = 0; j < length; ++j) {
            nodes[j].setDisposer(disposer);
        }
        // If the continuation already completed while the handlers were being attached, they are
        // disposed right away; otherwise disposal is tied to cancellation.
        if (!(holder.state() instanceof IncompleteState)) {
            disposer.disposeAll();
        }
        else {
            holder.invokeOnCancellation(disposer);
        }
        return holder.result();
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value; otherwise
     * the first object's equals decides.
     */
    public static boolean equalsNullable(final Object o, final Object obj) {
        if (o == null) {
            return obj == null;
        }
        return o.equals(obj);
    }

    /**
     * Packs 5 bits of n, 4 bits of n2 and 4 bits of n3 into two bytes, leaving the last three bits
     * zero: the same 5/4/4 layout parseAudioSpecificConfig reads first. packBytes(2, 4, 2) gives
     * {0x12, 0x10}, and index 4 maps to 44100 in SAMPLE_RATES.
     */
    public static byte[] packBytes(final int n, final int n2, final int n3) {
        return new byte[] { (byte)(n << 3 & 0xF8 | n2 >> 1 & 0x7), (byte)(n2 << 7 & 0x80 | n3 << 3 & 0x78) };
    }

    /**
     * Visits the views produced by a DescendantsWalker starting at view and releases every
     * listener stored in each view's pool state.
     */
    public static final void clearViewTreeListeners(final View view) {
        view.getClass();
        final ViewIterator iterator = Utilities.iteratorOf(new DescendantsWalker(view, null, 1));
        while (iterator.hasNext()) {
            // getOrCreateViewState attaches an empty state to any visited view that had none, so
            // this call also tags every view it visits.
            final ArrayList listeners = getOrCreateViewState((View)iterator.next()).listeners;
            // Listeners are released from last to first.
            for (int i = ListsHelper.lastIndex(listeners); -1 < i; --i) {
                ((ReleaseListenerEntry)listeners.get(i)).target.release();
            }
        }
    }

    /**
     * Strips every array level, counting the depth, and builds a ClassLiteral for the element
     * class with that depth.
     */
    public static ClassLiteral mapJavaClassToType(Class clazz) {
        int dimensions = 0;
        while (clazz.isArray()) {
            ++dimensions;
            clazz = clazz.getComponentType();
            clazz.getClass();
        }
        if (clazz.isPrimitive()) {
            // void maps to the built-in unit type name, keeping the array depth.
            if (clazz.equals(void.class)) {
                final QualifiedName unitName = BuiltinNames.UNIT_NAME.toSafe();
                final QualifiedName parent = unitName.parent();
                final Identifier shortName = unitName.unsafe.shortName();
                final ClassIdentifier classId = new ClassIdentifier(parent, shortName);
                return new ClassLiteral(classId, dimensions);
            }
            final PrimitiveKind primitive = JvmPrimitive.forName(clazz.getName()).primitive();
            primitive.getClass();
            // A primitive array uses the primitive's array type name, which already accounts for
            // one level, so int[][] gives that name with depth 1.
            if (dimensions > 0) {
                final QualifiedName arrayName = (QualifiedName) primitive.arrayTypeName.getValue();
                arrayName.getClass();
                final QualifiedName parent = arrayName.parent();
                final Identifier shortName = arrayName.unsafe.shortName();
                final ClassIdentifier classId = new ClassIdentifier(parent, shortName);
                return new ClassLiteral(classId, dimensions - 1);
            }
            final QualifiedName typeName = (QualifiedName) primitive.typeName.getValue();
            typeName.getClass();
            final QualifiedName parent = typeName.parent();
            final Identifier shortName = typeName.unsafe.shortName();
            final ClassIdentifier classId = new ClassIdentifier(parent, shortName);
            return new ClassLiteral(classId, dimensions);
        }
        // Reference classes are mapped to their counterpart when JavaToKotlinMapper knows one, and
        // otherwise keep their own class id.
        final ClassIdentifier classId = ReflectClassIds.classIdOf(clazz);
        final String mapperName = JavaToKotlinMapper.NAME;
        final ClassIdentifier mapped = JavaToKotlinMapper.mapJavaToKotlin(classId.fqName());
        final ClassIdentifier result = mapped != null ? mapped : classId;
        return new ClassLiteral(result, dimensions);
    }

    /**
     * Collects into list the node of each group that is a node, searching from group downward and
     * without descending below a node. Groups take five ints each in reader.groups, and field 3 is
     * the group's size.
     */
    public static final void collectLeaves(final SlotReader reader, final ArrayList list, final int group) {
        final boolean isNode = reader.isNode(group);
        final int[] groups = reader.groups;
        if (isNode) {
            list.add(reader.node(group));
            return;
        }
        // The children lie between group + 1 and group + size; each child is skipped by its own
        // size, so only direct children are visited in this loop.
        final int end = groups[group * 5 + 3] + group;
        for (int child = group + 1; child < end; child += groups[child * 5 + 3]) {
            collectLeaves(reader, list, child);
        }
    }

    /**
     * An empty holder returns the shared SafeList.EMPTY; otherwise the holder's item list is
     * wrapped.
     */
    public static SafeList toSafeList(final ListHolder holder) {
        holder.getClass();
        if (holder.items.size() == 0) {
            return SafeList.EMPTY;
        }
        return new SafeList(Objects.requireNonNull(holder.items));
    }

    /**
     * Returns a Handler on looper whose messages are asynchronous. On API 28 and newer this uses
     * the public factory; on older versions the three-argument constructor is called by reflection
     * with async set to true.
     */
    public static Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerApi28.createAsync(looper);
        }
        try {
            // The boolean argument is passed as Boolean.TRUE, which requests asynchronous
            // messages.
            return (Handler)Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
        }
        catch (IllegalAccessException | InstantiationException | NoSuchMethodException ex) {
            // If the constructor cannot be reached, a plain handler is returned instead.
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ex);
            return new Handler(looper);
        }
        catch (InvocationTargetException ex) {
            // An exception thrown inside the constructor is unwrapped and rethrown as itself;
            // causes that are neither RuntimeException nor Error go through ErrorRethrower.
            final Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            if (cause instanceof Error) {
                throw (Error)cause;
            }
            ErrorRethrower.rethrow(cause);
            return null;
        }
    }

    /**
     * Binary search over entries sorted by offset. Returns the index of an entry whose offset
     * equals n, or -(insertionPoint + 1) when none does. For offsets [2, 5, 7, 9] and n = 6 it
     * returns -3.
     */
    public static final int binarySearchOffset(final int n, final List list) {
        int i = 0;
        int n2 = list.size() - 1;
        while (i <= n2) {
            // The unsigned shift halves the sum without turning it negative when it overflows.
            final int n3 = n2 + i >>> 1;
            final int compare = Objects2.compare(((OffsetEntry) list.get(n3)).offset, n);
            if (compare < 0) {
                i = n3 + 1;
            }
            else {
                if (compare <= 0) {
                    return n3;
                }
                n2 = n3 - 1;
            }
        }
        // Adding 1 keeps the "not found" result negative even when the insertion point is 0.
        return -(i + 1);
    }

    /**
     * Returns the byte count allocated for a live bitmap, falling back to height * rowBytes if
     * that call throws NullPointerException; a recycled bitmap throws IllegalStateException.
     */
    public static int getBitmapSize(final Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            try {
                return bitmap.getAllocationByteCount();
            }
            catch (NullPointerException ex) {
                // For example 100 rows of 400 bytes each give 40000.
                return bitmap.getHeight() * bitmap.getRowBytes();
            }
        }
        // The message lists the bitmap, its width and height and its config, for diagnosis.
        throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
    }

    /**
     * A null config is treated as ARGB_8888. The config's position in the sva lookup table then
     * gives the size: position 1 gives 1 byte, 2 and 3 give 2, 4 gives 8, and anything else gives
     * 4.
     */
    public static int bytesPerPixel(final Bitmap.Config config) {
        Bitmap.Config argb_8888;
        if (config == null) {
            argb_8888 = Bitmap.Config.ARGB_8888;
        }
        else {
            argb_8888 = config;
        }
        int n = 1;
        switch (sva.$SwitchMap$android$graphics$Bitmap$Config[argb_8888.ordinal()]) {
            case 1: {
                break;
            }
            case 2:
            case 3: {
                n = 2;
                break;
            }
            case 4: {
                return 8;
            }
            default: {
                return 4;
            }
        }
        return n;
    }

    /**
     * Reads an int that must be present, even when the stored value is Integer.MIN_VALUE.
     */
    public static final int getRequiredInt(final String key, final Bundle bundle) {
        key.getClass();
        final int value = bundle.getInt(key, Integer.MIN_VALUE);
        // A missing key returns each default, MIN_VALUE and then MAX_VALUE. A stored MIN_VALUE
        // returns MIN_VALUE on both reads, so the second test passes and the value is returned.
        if (value != Integer.MIN_VALUE || bundle.getInt(key, Integer.MAX_VALUE) != Integer.MAX_VALUE) {
            return value;
        }
        ViewFinder.throwMissingKey(key);
        throw null;
    }

    /**
     * A non-reusable continuation always gets a new holder in mode 1. A reusable one returns its
     * claimed holder when that holder resets successfully, and otherwise a new holder in mode 2.
     */
    public static final ContinuationHolder resolveCachedState(final Continuation2 continuation2) {
        if (!(continuation2 instanceof ReusableContinuation)) {
            return new ContinuationHolder(1, continuation2);
        }
        final ContinuationHolder claimed = ((ReusableContinuation)continuation2).claimReusableHolder();
        if (claimed != null) {
            ContinuationHolder continuationHolder = claimed;
            // A claimed holder whose reset fails is dropped, and a new one is made below.
            if (!claimed.resetStateReusable()) {
                continuationHolder = null;
            }
            if (continuationHolder != null) {
                return continuationHolder;
            }
        }
        return new ContinuationHolder(2, continuation2);
    }

    /**
     * Attaches a ViewPoolState to the view as a tag the first time and returns that same instance
     * on later calls.
     */
    public static final ViewPoolState getOrCreateViewState(final View view) {
        ViewPoolState tag = (ViewPoolState) view.getTag(2131362621);
        if (tag == null) {
            tag = new ViewPoolState();
            view.setTag(2131362621, tag);
        }
        return tag;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(thrown)" so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }
}
