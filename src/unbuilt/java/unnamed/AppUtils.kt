/*
 * Collects helper routines that callers use directly, with no instance state. The routines turn
 * cached logo files into content URIs and media items, name numeric status codes, fill unspecified
 * text style values with defaults, and build and look up types and classes. Others copy URL
 * builder state, format strings leniently, read required and optional JSON fields, and render
 * drawables into bitmaps. Several chain into each other: buildMediaItem calls buildLogoUri,
 * getCastStatusCodeString falls back to getStatusCodeString, formatLenient uses lenientToString,
 * findOrCreateClass goes through findClass and findClassifier, and createDefaultType passes
 * through createTypeWithArguments to createTypeWithMemberScope. Two shared objects need care: LOCK
 * serializes tryUpdateRecord, and MediaItemCache.CACHE is read and filled by buildMediaItem.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextPaint
import android.util.Log

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.snapshots.SnapshotStateSet

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.LogoResolution
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.UiListItem
import de.calteto.android.base.models.getBestLogoUrl

import io.ktor.http.URLParserException

import java.io.File
import java.io.IOException
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.reflect.KClass

object AppUtils : StaticUtility {
    const val DEFAULT_ALPHA = 0.38f
    const val DEFAULT_FLAGS = 0

    /**
     * Entry i holds 10 to the power i for i from 0 to 9, so POWERS_OF_TEN[3] is 1000; 1000000000
     * is the largest power of ten an Int can hold, which is why the table ends there.
     */
    @JvmField
    val POWERS_OF_TEN = intArrayOf(
        1,
        10,
        100,
        1000,
        10000,
        100000,
        1000000,
        10000000,
        100000000,
        1000000000
    )

    /**
     * Monitor for tryUpdateRecord, so that checking a record's modification count and writing its
     * contents and new count happen as one step for every caller that goes through that method.
     */
    @JvmField
    val LOCK = Any()

    @JvmField
    val DEFAULT_SCHEDULER = SchedulerConfig(1)

    /**
     * One zero-length array that callers can share, since an empty array has no element that could
     * be changed.
     */
    @JvmField
    val EMPTY_BYTES = ByteArray(0)

    /**
     * Resolves logoUrl through the image loader into a file in its disk cache and exposes that
     * file as a content URI, so that other components can read the logo through a content
     * authority instead of fetching the URL themselves. The call blocks the current thread until
     * the file is ready, so it must run where blocking is allowed.
     */
    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    fun buildLogoUri(context: Context, logoUrl: String, type: PlayableType): Uri {
        AppLogger.tree.log("getResolvableUri with: logoUrl = [%s]", logoUrl)

        // The request is typed for File with the download options applied, so the result the
        // target hands back is the cached file on disk and not a decoded image.
        val manager = com.bumptech.glide.a.b(context).c(context)
        val requestBuilder = (ImageRequestBuilder(manager.glide, manager, File::class.java, manager.context)
            .apply(ImageRequestManager.DOWNLOAD_OPTIONS)
            .applyOptions(ImageRequestOptions.forType(type)) as ImageRequestBuilder)
            .load(logoUrl)

        // Blocks until the image file is available in the cache.
        val target = ImageFutureTarget(Int.MIN_VALUE, Int.MIN_VALUE)
        requestBuilder.into(target, target, requestBuilder, ImageExecutors.DIRECT)
        // A failed load surfaces here as ExecutionException and an interrupted wait as
        // InterruptedException; both propagate out of this method as declared.
        val file = target.get() as File

        // The podcast flavor uses a fixed authority; any other flavor gets one built from the
        // pattern, with "de" or "at" as its prefix depending on the TextMatch check and ".prime"
        // as its suffix.
        val authority = if (AppFlavor.isPodcastApp()) {
            "example.listen"
        } else {
            String.format(
                "%s.example.android%s",
                if (!TextMatch.matches("release", "at", false)) "de" else "at",
                ".prime"
            )
        }

        // The scheme is content and ".imageauthority" is appended to the chosen authority; the
        // whole file path goes in as a single encoded path segment.
        return Uri.Builder()
            .scheme("content")
            .authority(authority + ".imageauthority")
            .appendPath(file.path)
            .build()
    }

    /**
     * Gives a readable name for a cast-related status code. Codes from -999 to 999 are named
     * individually, and codes in the 2000s are labelled by the range they fall in together with
     * the code itself.
     */
    @JvmStatic
    fun getCastStatusCodeString(code: Int): String {
        // This range shares the general status table. Four codes are named here and the others go
        // to getStatusCodeString, so 8 yields INTERNAL_ERROR, while 9, which neither table lists,
        // yields the unknown status code text.
        if (code >= -999 && code <= 999) {
            return when (code) {
                0 -> "SUCCESS"
                7 -> "NETWORK_ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                else -> getStatusCodeString(code)
            }
        }
        if (code >= 2000 && code <= 2049) {
            // 2015 is tested before the table so it gets its own name; codes from 2008 to 2049
            // other than 2015 fall to the generic label with the code attached.
            if (code == 2015) {
                return "TCP_PROBER_FAIL_TO_VERIFY_DEVICE"
            }
            return when (code) {
                2000 -> "AUTHENTICATION_FAILED"
                2001 -> "INVALID_REQUEST"
                2002 -> "CANCELED"
                2003 -> "NOT_ALLOWED"
                2004 -> "APPLICATION_NOT_FOUND"
                2005 -> "APPLICATION_NOT_RUNNING"
                2006 -> "MESSAGE_TOO_LARGE"
                2007 -> "MESSAGE_SEND_BUFFER_TOO_FULL"
                else -> StringHelpers.withCode(code, "Common cast status code ")
            }
        }
        // The remaining ranges do not overlap, so the order of the tests does not change the
        // result, even where the 2450 range is tested before the lower 2420 range.
        if (code >= 2050 && code <= 2059) {
            return StringHelpers.withCode(code, "Cast controller status code ")
        }
        if (code >= 2100 && code <= 2109) {
            return StringHelpers.withCode(code, "Media control channel status code ")
        }
        if (code >= 2150 && code <= 2169) {
            return StringHelpers.withCode(code, "Cast session status code ")
        }
        if (code >= 2200 && code <= 2219) {
            return StringHelpers.withCode(code, "Cast remote display status code ")
        }
        if (code >= 2250 && code <= 2299) {
            return StringHelpers.withCode(code, "Cast socket status code ")
        }
        if (code >= 2300 && code <= 2309) {
            return StringHelpers.withCode(code, "Cast service status code ")
        }
        if (code >= 2310 && code <= 2319) {
            return StringHelpers.withCode(code, "Endpoint switch status code ")
        }
        if (code >= 2350 && code <= 2359) {
            return StringHelpers.withCode(code, "Cast multizone device status code ")
        }
        if (code >= 2400 && code <= 2419) {
            return StringHelpers.withCode(code, "Cast relay casting status code ")
        }
        if (code >= 2450 && code <= 2469) {
            return StringHelpers.withCode(code, "Cast nearby casting status code ")
        }
        if (code >= 2420 && code <= 2439) {
            return StringHelpers.withCode(code, "Remote connection status code ")
        }
        if (code >= 2470 && code <= 2479) {
            return StringHelpers.withCode(code, "Cast application status code ")
        }
        if (code >= 2490 && code <= 2499) {
            return StringHelpers.withCode(code, "Cast media loading status code ")
        }
        // Any code outside every range, such as 1500 or 2600, ends here.
        return StringHelpers.withCode(code, "Unknown cast status code ")
    }

    /**
     * Names a general status code. Values not in the table produce a text with a fixed prefix
     * followed by the number, so 9 becomes "unknown status code: 9".
     */
    @JvmStatic
    fun getStatusCodeString(code: Int): String {
        return when (code) {
            -1 -> "SUCCESS_CACHE"
            0 -> "SUCCESS"
            2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
            3 -> "SERVICE_DISABLED"
            4 -> "SIGN_IN_REQUIRED"
            5 -> "INVALID_ACCOUNT"
            6 -> "RESOLUTION_REQUIRED"
            7 -> "NETWORK_ERROR"
            8 -> "INTERNAL_ERROR"
            10 -> "DEVELOPER_ERROR"
            13 -> "ERROR"
            14 -> "INTERRUPTED"
            15 -> "TIMEOUT"
            16 -> "CANCELED"
            17 -> "API_NOT_CONNECTED"
            18 -> "DEAD_CLIENT"
            19 -> "REMOTE_EXCEPTION"
            20 -> "CONNECTION_SUSPENDED_DURING_CALL"
            21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
            22 -> "RECONNECTION_TIMED_OUT"
            else -> {
                val length = code.toString().length
                // The capacity adds the 21 characters of the prefix to the digit count, so the
                // builder does not have to grow while the text is appended.
                StringHelpers.appendCode(StringBuilder(length + 21), "unknown status code: ", code)
            }
        }
    }

    /**
     * Replaces unspecified values of the span and paragraph parts of [old] with their defaults;
     * the text direction is resolved against [style].
     */
    @JvmStatic
    fun mergeTextStyle(
        old: TextStyleData,
        style: LayoutDirectionKind,
    ): TextStyleData? {
        // Span values: each null or unspecified field gets a default, and a field that is already
        // set passes through unchanged.
        val span = old.spanStyle
        val foreground = span.foreground
        val resolvedForeground =
            if (foreground == ForegroundStyleConstants.UNSPECIFIED) SpanStyleDefaults.DEFAULT_FOREGROUND else foreground
        val fontSize = span.fontSize
        // A font size whose bits under the mask are all zero counts as unspecified; the same test
        // is used below for letter spacing and line height.
        val resolvedFontSize =
            if ((fontSize and 0xff00000000L) == 0L) SpanStyleDefaults.DEFAULT_FONT_SIZE else fontSize
        val fontWeight = span.fontWeight
        val resolvedFontWeight = if (fontWeight == null) FontWeightData.NORMAL else fontWeight
        val fontStyle = span.fontStyle
        // A null font style becomes style value 0, and a null font synthesis just below becomes
        // 65535.
        val resolvedFontStyle = FontStyleData(if (fontStyle != null) fontStyle.value else 0)
        val fontSynthesis = span.fontSynthesis
        val resolvedFontSynthesis = FontSynthesisData(if (fontSynthesis != null) fontSynthesis.value else 65535)
        val fontFamily = span.fontFamily
        val resolvedFontFamily = if (fontFamily == null) FontFamilyData.DEFAULT else fontFamily
        val featureSettings = span.fontFeatureSettings
        val resolvedFeatureSettings = if (featureSettings == null) "" else featureSettings
        val letterSpacing = span.letterSpacing
        val resolvedLetterSpacing =
            if ((letterSpacing and 0xff00000000L) == 0L) SpanStyleDefaults.DEFAULT_LETTER_SPACING else letterSpacing
        val baselineShift = span.baselineShift
        val shift = if (baselineShift != null) baselineShift.multiplier else 0.0f
        // A missing baseline shift and a NaN multiplier both end up as a shift of 0.0f.
        val resolvedBaselineShift = BaselineShiftData(if (!shift.isNaN()) shift else 0.0f)
        val transform = span.geometricTransform
        val resolvedTransform = if (transform == null) GeometricTransformData.NONE else transform
        var localeList = span.localeList
        if (localeList == null) {
            // A null locale list is replaced with the current locale list at the time of the call,
            // so the result can differ between calls if the locale changes.
            localeList = Factories.currentLocaleList()
        }
        val background = span.background
        // A background equal to 16L counts as unspecified and is swapped for the default
        // background.
        val resolvedBackground = if (background == 16L) SpanStyleDefaults.DEFAULT_BACKGROUND else background
        val decoration = span.textDecoration
        val resolvedDecoration = if (decoration == null) TextDecorationData.NONE else decoration
        val shadow = span.shadow
        val resolvedShadow = if (shadow == null) ShadowData.NONE else shadow
        val drawStyle = span.drawStyle
        val resolvedDrawStyle: DrawStyleData = if (drawStyle == null) DrawStyles.FILL else drawStyle
        val mergedSpan = SpanStyleData(
            resolvedForeground,
            resolvedFontSize,
            resolvedFontWeight,
            resolvedFontStyle,
            resolvedFontSynthesis,
            resolvedFontFamily,
            resolvedFeatureSettings,
            resolvedLetterSpacing,
            resolvedBaselineShift,
            resolvedTransform,
            localeList,
            resolvedBackground,
            resolvedDecoration,
            resolvedShadow,
            resolvedDrawStyle
        )

        // Paragraph values follow, and resolvedDirection starts at 5 because one branch below
        // keeps that value.
        val paragraph = old.paragraphStyle
        var textAlign = paragraph.textAlign
        var resolvedDirection = 5
        // An alignment of 0 is replaced with 5.
        if (textAlign == 0) {
            textAlign = 5
        }
        var textDirection = paragraph.textDirection
        // Direction 3 depends on style: ordinal 0 gives 4, and ordinal 1 leaves resolvedDirection
        // at 5, so the direction becomes 5.
        if (textDirection == 3) {
            when (style.ordinal) {
                0 -> resolvedDirection = 4
                1 -> {}
                else -> {
                    // Only a style ordinal other than 0 or 1 reaches this branch, and it is the
                    // one path that makes the method return null.
                    WhenErrors.noBranch()
                    return null
                }
            }
            textDirection = resolvedDirection
        } else if (textDirection == 0) {
            when (style.ordinal) {
                0 -> textDirection = 1
                1 -> {
                    resolvedDirection = 2
                    textDirection = resolvedDirection
                }
                else -> {
                    WhenErrors.noBranch()
                    return null
                }
            }
        }
        val lineHeight = paragraph.lineHeight
        val resolvedLineHeight =
            if ((lineHeight and 0xff00000000L) == 0L) ParagraphStyleDefaults.DEFAULT_LINE_HEIGHT else lineHeight
        val textIndent = paragraph.textIndent
        val resolvedTextIndent = if (textIndent == null) TextIndentData.NONE else textIndent
        val lineBreak = paragraph.lineBreak
        // A line break of 0 and a hyphens value of 0 count as unset; hyphens then becomes 1.
        val resolvedLineBreak = if (lineBreak == 0) LineBreakDefaults.SIMPLE else lineBreak
        val hyphens = paragraph.hyphens
        val resolvedHyphens = if (hyphens == 0) 1 else hyphens
        val textMotion = paragraph.textMotion
        val resolvedTextMotion = if (textMotion == null) TextMotionData.STATIC else textMotion
        // platformStyle and lineHeightStyle are carried over unchanged and never replaced with
        // defaults.
        val mergedParagraph = ParagraphStyleData(
            textAlign,
            textDirection,
            resolvedLineHeight,
            resolvedTextIndent,
            paragraph.platformStyle,
            paragraph.lineHeightStyle,
            resolvedLineBreak,
            resolvedHyphens,
            resolvedTextMotion
        )
        // The result is a new style, and old is not modified; its platform style is reused as is.
        return TextStyleData(mergedSpan, mergedParagraph, old.platformStyle)
    }

    /**
     * Splits [c] into groups of equivalent elements and keeps the most specific element of each
     * group, together with the elements that it is not more specific than.
     */
    @JvmStatic
    fun <E> partitionByEquivalence(c: Collection<E>, opt: (E) -> Any?): Collection<E> {
        // Empty and single-element inputs are returned as the same instance, with no copy.
        if (c.size <= 1) {
            return c
        }
        // The work happens on a copy, so c is never changed. The loop ends only when extractGroup
        // has removed elements from queue on each pass.
        val queue = LinkedList<E>(c)
        val equivalences = CompactSets.create<E>()
        while (!queue.isEmpty()) {
            val pivot = CollectionHelpers.firstOf(queue)
            val conflicted = CompactSets.create<E>()
            // extractGroup returns the pivot's group and reports elements that conflict with it
            // through the callback into conflicted.
            val equivalenceClass = OverridingHelpers.extractGroup(pivot, queue, opt) { conflicted.add(it) }
            // A lone element with no conflicts is kept as it is, with no specificity check.
            if (equivalenceClass.size == 1 && conflicted.isEmpty()) {
                val single = CollectionHelpers.singleOf(equivalenceClass)
                equivalences.add(single)
                continue
            }
            val mostSpecific = OverridingHelpers.selectMostSpecific(equivalenceClass, opt)
            // opt must return a CallableMember for every element of a group larger than one; any
            // other result fails here with a ClassCastException.
            val mostSpecificMember = opt.invoke(mostSpecific) as CallableMember
            // Members of the group that the chosen one is not more specific than are kept
            // alongside it, so ambiguous overloads are not lost.
            for (candidate in equivalenceClass) {
                if (!OverridingHelpers.isMoreSpecific(mostSpecificMember, opt.invoke(candidate) as CallableMember)) {
                    conflicted.add(candidate)
                }
            }
            if (!conflicted.isEmpty()) {
                equivalences.addAll(conflicted)
            }
            equivalences.add(mostSpecific)
        }
        return equivalences
    }

    /** Sets the paint alpha from a 0..1 fraction; NaN leaves the paint unchanged. */
    @JvmStatic
    fun applyAlpha(paint: TextPaint, alpha: Float) {
        // Clamping then scaling gives, for example, 0.5 to round(127.5) = 128, -1 to 0 and 2 to
        // 255.
        if (!alpha.isNaN()) {
            var clamped = alpha
            if (clamped < 0.0f) {
                clamped = 0.0f
            }
            paint.alpha = Math.round((if (clamped > 1.0f) 1.0f else clamped) * 255.0f)
        }
    }

    /**
     * Reports whether newSize should replace oldSize. A null newSize, or a switch from flexible to
     * fixed, always counts.
     */
    @JvmStatic
    fun needsUpdate(oldSize: LayoutCandidate, newSize: LayoutCandidate?, mType: MeasureContext): Boolean {
        // A switch from fixed to flexible never counts. Otherwise any change in primary or
        // secondary counts, and so does a weight under mType that is strictly higher than the old
        // one.
        return (newSize == null
                || (newSize is FixedCandidate
                && oldSize is FlexibleCandidate)
                || (!(oldSize is FixedCandidate
                && newSize is FlexibleCandidate)
                && (oldSize.primary != newSize.primary
                || oldSize.secondary != newSize.secondary
                || newSize.weight(mType) > oldSize.weight(mType)))
                )
    }

    /**
     * Builds the non-nullable type of classDescriptor with the given arguments by passing nullable
     * as false.
     */
    @JvmStatic
    fun createDefaultType(
        annotations: TypeAttributesData,
        classDescriptor: ClassDescriptorData,
        arguments: List<*>
    ): SimpleTypeData? {
        val constructor = classDescriptor.typeConstructor()
        return createTypeWithArguments(annotations, constructor, arguments, false)
    }

    /**
     * Builds a simple type for constructor, choosing a member scope by the kind of classifier it
     * declares. It returns null after reporting an error for a classifier it cannot handle.
     */
    @JvmStatic
    fun createTypeWithArguments(
        annotations: TypeAttributesData,
        constructor: TypeConstructorData,
        arguments: List<*>,
        nullable: Boolean
    ): SimpleTypeData? {
        // Fast path: with no annotations, no arguments, non-null and a declared classifier, the
        // classifier's own default type is returned and no scope is built.
        if (annotations.isEmpty() && arguments.isEmpty() && !nullable && constructor.declarationDescriptor() != null) {
            val descriptor = constructor.declarationDescriptor()!!
            return descriptor.defaultType()
        }

        val classifierDescriptor = constructor.declarationDescriptor()
        val scope: MemberScopeData
        // A type parameter takes the member scope of its own default type.
        if (classifierDescriptor is TypeParameterData) {
            scope = classifierDescriptor.defaultType().memberScope()
        } else if (classifierDescriptor is ClassDescriptorData) {
            val module = ModuleLookup.moduleOf(classifierDescriptor)
            RefinerLookup.refinerFor(module)
            val refiner = TypeRefinerData.DEFAULT
            val refinable = classifierDescriptor as? ClassDescriptorData
            // Without arguments the class's unsubstituted scope is used, first through the refiner
            // and then through the plain accessor if the refined lookup returns null.
            if (arguments.isEmpty()) {
                scope = if (refinable != null) {
                    refinable.unsubstitutedScope(refiner) ?: classifierDescriptor.unsubstitutedScope()
                } else {
                    classifierDescriptor.unsubstitutedScope()
                }
            } else {
                // With arguments, the class scope is substituted for constructor and arguments
                // before it is taken.
                val refinedErasedTypeConstructor = SubstitutionFactories.INSTANCE.create(constructor, arguments)
                scope = if (refinable != null) {
                    refinable.memberScope(refinedErasedTypeConstructor, refiner)
                        ?: classifierDescriptor.memberScope(refinedErasedTypeConstructor)
                } else {
                    classifierDescriptor.memberScope(refinedErasedTypeConstructor)
                }
            }
        } else if (classifierDescriptor is TypeAliasData) {
            // A type alias gets an error scope named after the alias, since alias types carry no
            // members here.
            scope = ErrorScopes.create(
                ErrorScopeKind.SCOPE_FOR_ABBREVIATION_TYPE,
                true,
                classifierDescriptor.name.text
            )
        } else {
            // Intersection constructors get a combined scope over their component types; any other
            // classifier is reported as unsupported and yields null.
            if (constructor !is IntersectionConstructorData) {
                StateErrors.unsupported("Unsupported classifier: ", classifierDescriptor, " for constructor: ", constructor)
                return null
            }
            scope = Factories.intersectionScope("member scope for intersection type", constructor.types)
        }

        // The refiner function captures the same inputs, so that the type can be rebuilt later for
        // another refiner.
        return createTypeWithMemberScope(
            annotations,
            constructor,
            arguments,
            nullable,
            scope,
            TypeRefinerFunction(annotations, constructor, arguments, nullable)
        )
    }

    /**
     * Same as createTypeWithMemberScope, except that the refiner function is built here from
     * memberScope and the other inputs.
     */
    @JvmStatic
    fun createTypeWithScope(
        memberScope: MemberScopeData,
        annotations: TypeAttributesData,
        constructor: TypeConstructorData,
        arguments: List<*>,
        nullable: Boolean,
    ): SimpleTypeData {
        val base = SimpleTypeImplData(
            constructor,
            arguments,
            nullable,
            memberScope,
            TypeRefinerFunction(memberScope, annotations, constructor, arguments, nullable)
        )

        // Annotations are only wrapped around the base type when there are some, so plain types
        // stay unwrapped.
        if (annotations.isEmpty()) return base
        return AttributedSimpleTypeData(base, annotations)
    }

    /**
     * Wraps the given parts into a type, and adds an annotated wrapper only when annotations is
     * not empty.
     */
    @JvmStatic
    fun createTypeWithMemberScope(
        annotations: TypeAttributesData,
        constructor: TypeConstructorData,
        arguments: List<*>,
        nullable: Boolean,
        memberScope: MemberScopeData,
        refiner: (Any?) -> Any?,
    ): SimpleTypeData {
        val base = SimpleTypeImplData(constructor, arguments, nullable, memberScope, refiner)

        if (annotations.isEmpty()) return base
        return AttributedSimpleTypeData(base, annotations)
    }

    /**
     * Copies the fields from the source builder to the target builder.
     *
     * @param target    The target builder.
     * @param original  The source builder.
     */
    @JvmStatic
    fun copyFields(target: UrlBuilderData, original: UrlBuilderData) {
        // Every field of original is written into target, and what target held before is
        // overwritten.
        target.protocol = original.protocol
        target.host = original.host
        target.updatePort(original.port)
        target.pathSegments = original.pathSegments
        target.user = original.user
        target.password = original.password
        // Parameters go into a fresh builder, so later changes to target's parameters do not reach
        // original's builder. The decoded view at 498 wraps that same buffer, which keeps the two
        // in step.
        val buffer = ParametersBuilderData(1)
        ParameterCopies.appendAll(buffer, original.encodedParameters)
        target.encodedParameters = buffer
        target.parameters = ParametersView(buffer, 11)
        target.fragment = original.fragment
        target.trailingQuery = original.trailingQuery
    }

    /**
     * Fills target from a parsed URL, taking the encoded forms of path, user, password, query and
     * fragment.
     */
    @JvmStatic
    fun copyFromUrl(target: UrlBuilderData, url: UrlData) {
        target.protocol = url.declaredProtocol
        target.host = url.host
        val specifiedPort = url.specifiedPort
        // A specified port of 0 is read as absent, and the protocol's default port is used
        // instead; a URL without a port thus gets its scheme's default.
        val port: Int? = if (specifiedPort == 0) null else specifiedPort
        target.updatePort(if (port != null) port else url.protocol.defaultPort)
        PathHelpers.setEncodedPath(target, url.encodedPathValue.value as String)
        target.user = url.encodedUserValue.value as String
        target.password = url.encodedPasswordValue.value as String
        val buffer = ParametersBuilderData(1)
        // The encoded query is parsed into a fresh parameters builder that target owns alone.
        buffer.appendParsed(QueryParsing.parse(url.encodedQueryValue.value as String))
        target.encodedParameters = buffer
        target.parameters = ParametersView(buffer, 11)
        target.fragment = url.encodedFragmentValue.value as String
        target.trailingQuery = url.trailingQuery
    }

    /**
     * Runs [predicate] and logs under the "ReflectionGuard" tag when it fails or when a class,
     * method or field it needs is missing.
     */
    @JvmStatic
    inline fun verifyReflection(
        crossinline predicate: () -> Boolean,
        errorMessage: String
    ): Boolean {
        // Only the three reflection lookup exceptions are turned into false; any other exception
        // from predicate propagates to the caller.
        return try {
            val result = predicate()
            if (!result) {
                Log.e("ReflectionGuard", errorMessage)
            }
            result
        } catch (e: ClassNotFoundException) {
            Log.e("ReflectionGuard", "ClassNotFound: $errorMessage")
            false
        } catch (e: NoSuchMethodException) {
            Log.e("ReflectionGuard", "NoSuchMethod: $errorMessage")
            false
        } catch (e: NoSuchFieldException) {
            Log.e("ReflectionGuard", "NoSuchField: $errorMessage")
            false
        }
    }

    @JvmStatic
    fun logIfEnabled(message: String) {
        // The flag is read on every call, so switching it takes effect at once without a restart.
        if (LoggingFlags.ENABLED.get() as Boolean) {
            TraceLog.log(message)
        }
    }

    /**
     * Formats a string by substituting placeholders with provided arguments.
     * This function doesn't throw exceptions
     * even if the number of arguments doesn't match the number of placeholders.
     *
     * @param template The string template containing placeholders (%s)
     * @param args The arguments to substitute into the placeholders
     * @return The formatted string with placeholders replaced by toString() values of arguments
     */
    @JvmStatic
    fun formatLenient(template: String, vararg args: Any?): String {
        // Estimate the total length to minimize reallocations
        val length = template.length + 16 * args.size
        val builder = StringBuilder(length)
        var templateStart = 0
        var i = 0

        // Each pass fills one %s with the next argument; the loop stops when the arguments or the
        // placeholders run out. Example: "a %s b %s" with one argument 1 gives "a 1 b %s".
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(lenientToString(args[i]))
            // Skips the two characters of the placeholder just filled.
            templateStart = placeholderStart + 2
            i++
        }

        // Append the remaining template after the last placeholder
        builder.append(template, templateStart, template.length)

        // If there are more arguments than placeholders, append them in a standard format
        if (i < args.size) {
            // Example: "x %s" with arguments 1, 2 and 3 gives "x 1 [2, 3]".
            var separator = " ["
            while (i < args.size) {
                builder.append(separator)
                builder.append(lenientToString(args[i]))
                separator = ", "
                i++
            }
            builder.append(']')
        }

        return builder.toString()
    }

    /**
     * Safely converts an object to a String, handling null values and exceptions gracefully
     *
     * @param obj The object to convert to a string
     * @return String representation of the object, "null" for null objects,
     *         or a descriptive error string if an exception occurs
     */
    @JvmStatic
    fun lenientToString(obj: Any?): String {
        // Only Exception is caught, so an Error thrown from toString still propagates.
        return if (obj == null) {
            "null"
        } else {
            // On failure the result looks like "<java.lang.Object@1b6d3586 threw
            // java.lang.IllegalStateException>", built from the class name and identity hash,
            // because toString itself cannot be trusted.
            try {
                obj.toString()
            } catch (e: Exception) {
                // Handle exceptions during toString() call
                val objectToString = obj.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(obj))

                // Log the error but don't crash
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e
                    )

                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }

    /**
     * Parse a URL.
     *
     * @param value The URL to be parsed.
     * @return The builder filled from [value]; empty when [value] is blank.
     */
    @JvmStatic
    fun parseUrl(value: String): UrlBuilderData {
        // A new builder is created on every call, so callers never share one.
        val url = UrlBuilderData()

        // A blank value, including an empty string, gives an empty builder without parsing.
        if (value.isBlank()) return url

        return try {
            UrlParsing.takeFrom(url, value)
            url
        } catch (e: Throwable) {
            // Every failure while parsing, including Error, is wrapped in URLParserException that
            // carries the input and the cause.
            throw URLParserException("Fail to parse url: $value", e)
        }
    }

    // The declared field type picks the accessor that reads the JSON value.
    @JvmStatic
    fun parseIdentifier(json: JsonMapData): RequiredIdentifier? {
        // A missing identifier makes the method call JsonErrors.raise and return null if that call
        // comes back.
        val value = json.opt("identifier")
        if (value != null) {
            // type is fixed to String::class, so only the first branch runs and the identifier
            // comes from optString.
            val type: KClass<*> = String::class
            val identifier: String = when (type) {
                String::class -> value.optString() as String
                CharSequence::class -> value.optString() as String
                Boolean::class -> value.getBoolean(false) as String
                Long::class -> value.getLong(0L) as String
                UnsignedLongValue::class -> UnsignedLongValue(value.getLong(0L)) as String
                Double::class -> value.getDouble(0.0) as String
                Float::class -> value.getFloat(0.0f) as String
                java.lang.Integer::class -> value.getInt(0) as String
                UnsignedIntValue::class -> UnsignedIntValue(value.getInt(0)) as String
                JsonListData::class -> value.optList() as String
                JsonMapData::class -> value.optMap() as String
                JsonValue::class -> value.toJsonValue() as String
                else -> {
                    JsonErrors.raise("Invalid type 'String' for field 'identifier'")
                    return null
                }
            }
            return RequiredIdentifier(identifier)
        }
        JsonErrors.raise("Missing required field: 'identifier'")
        return null
    }

    /**
     * Like parseIdentifier, except that an absent or null identifier is replaced with a newly
     * generated one rather than reported.
     */
    @JvmStatic
    fun parseIdentifierOrDefault(json: JsonMapData): OptionalIdentifier? {
        val value = json.opt("identifier")
        var identifier: String? = null
        if (value != null) {
            val type: KClass<*> = String::class
            identifier = when (type) {
                String::class -> value.optString()
                CharSequence::class -> value.optString()
                Boolean::class -> value.getBoolean(false) as String?
                Long::class -> value.getLong(0L) as String?
                UnsignedLongValue::class -> UnsignedLongValue(value.getLong(0L)) as String?
                Double::class -> value.getDouble(0.0) as String?
                Float::class -> value.getFloat(0.0f) as String?
                java.lang.Integer::class -> value.getInt(0) as String?
                Int::class -> value.getInt(0) as String?
                UnsignedIntValue::class -> UnsignedIntValue(value.getInt(0)) as String?
                JsonListData::class -> value.optList() as String?
                JsonMapData::class -> value.optMap() as String?
                JsonValue::class -> value.toJsonValue() as String?
                else -> {
                    JsonErrors.raise("Invalid type 'String' for field 'identifier'")
                    return null
                }
            }
        }
        // Each call without an identifier generates a new value, so parsing the same JSON twice
        // gives different identifiers.
        val resolved = if (identifier == null) StringHelpers.newIdentifier() else identifier
        return OptionalIdentifier(resolved)
    }

    /**
     * Reads the validation settings: "required" defaults to false, and each of "on_error",
     * "on_valid" and "on_edit" becomes an action only when present.
     */
    @JvmStatic
    fun parseValidationRules(json: JsonMapData): ValidationRules? {
        val value = json.opt("required")
        val required: Boolean?
        if (value == null) {
            required = null
        } else {
            // type is fixed to Boolean::class, so only the getBoolean branch runs, and a value
            // that is not a boolean reads as false.
            val type: KClass<*> = Boolean::class
            required = when (type) {
                String::class -> value.optString() as Boolean?
                CharSequence::class -> value.optString() as Boolean?
                Boolean::class -> value.getBoolean(false)
                Long::class -> value.getLong(0L) as Boolean?
                UnsignedLongValue::class -> UnsignedLongValue(value.getLong(0L)) as Boolean?
                Double::class -> value.getDouble(0.0) as Boolean?
                Float::class -> value.getFloat(0.0f) as Boolean?
                java.lang.Integer::class -> value.getInt(0) as Boolean?
                Int::class -> value.getInt(0) as Boolean?
                UnsignedIntValue::class -> UnsignedIntValue(value.getInt(0)) as Boolean?
                JsonListData::class -> value.optList() as Boolean?
                JsonMapData::class -> value.optMap() as Boolean?
                JsonValue::class -> value.toJsonValue() as Boolean?
                else -> {
                    JsonErrors.raise("Invalid type 'Boolean' for field 'required'")
                    return null
                }
            }
        }
        val isRequired = if (required != null) required else false
        val onError = json.opt("on_error")
        // An absent handler stays null, so callers must tell "no action" apart from an action.
        val onErrorAction = if (onError != null) ValidationAction(onError) else null
        val onValid = json.opt("on_valid")
        val onValidAction = if (onValid != null) ValidationAction(onValid) else null
        val onEdit = json.opt("on_edit")
        val onEditAction = if (onEdit != null) ValidationAction(onEdit) else null
        return ValidationRules(isRequired, onErrorAction, onValidAction, onEditAction)
    }

    /**
     * Appends an element that animates placement, driven by a spring spec, after the existing
     * chain of modifier.
     */
    @JvmStatic
    fun applyFadeAnimation(modifier: ModifierData): ModifierData {
        val spec = AnimationSpecs.spring(0.0f, 400.0f, PackedOffset(4294967297L), 1)
        return ModifierChains.wrap(modifier).then(PlacementAnimationElement(spec))
    }

    /** Stores [contents] in [record] only if its modification count still equals [modification]. */
    @JvmStatic
    fun tryUpdateRecord(record: StateSetRecord, modification: Int, contents: PersistentSetData): Boolean {
        var updated: Boolean
        // Compare-and-set: with a record at count 4, a call passing 4 stores contents, sets the
        // count to 5 and returns true, while a second call still passing 4 then returns false and
        // leaves the record alone.
        synchronized(LOCK) {
            val current = record.modification
            if (current == modification) {
                record.contents = contents
                updated = true
                record.modification = current + 1
            } else {
                updated = false
            }
        }
        return updated
    }

    /**
     * Passes [message] to [Failures.raise] when [condition] is false.
     *
     * @param message The message of the failure.
     * @param condition The condition to check.
     */
    @JvmStatic
    fun requireCondition(message: String, condition: Boolean) {
        if (condition) {
            return
        }
        Failures.raise(message)
    }

    /**
     * Argument order is value, min, name, max. Example: checkRange(12, 0, "hour", 11) throws "hour
     * is out of range of [0, 11] (too high)"; both bounds are inclusive.
     */
    @JvmStatic
    fun checkRange(value: Int, min: Int, name: String, max: Int) {
        if (value < min) {
            throw IllegalArgumentException("$name is out of range of [$min, $max] (too low)")
        } else if (value > max) {
            throw IllegalArgumentException("$name is out of range of [$min, $max] (too high)")
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int) {
        // Zero passes; only values below zero are reported.
        if (value >= 0) return
        RangeErrors.negative()
    }

    @JvmStatic
    fun checkNotNull(value: Any?, message: String) {
        // Only null is reported; empty strings and other falsy-looking values pass.
        if (value != null) {
            return
        }
        NullErrors.raise(message)
    }

    @JvmStatic
    fun closeQuietly(resource: CloseableResource?) {
        // A null resource is skipped; only IOException from close is swallowed, and other
        // exceptions still propagate.
        if (resource != null) {
            try {
                resource.close()
            } catch (e: IOException) {
                // Failures while closing are ignored.
            }
        }
    }

    /** Keeps one mutation per scope and list id. */
    @JvmStatic
    fun collapseMutations(mutations: List<ScopedListMutation>): List<ScopedListMutation> {
        // Keeps the first mutation for each scope and list id, in the order that toOrderedList
        // yields, and drops later ones with the same pair.
        val result = ListFactory.arrayListFor(mutations)
        val seen: MutableSet<String> = LinkedHashSet()
        for (mutation in CollectionHelpers.toOrderedList(mutations) as List<ScopedListMutation>) {
            val scope = mutation.scope
            val listId = mutation.listId
            // The key joins scope and list id with a colon, so a scope rendered as "app" with list
            // "news" gives "app:news".
            val key = "$scope:$listId"
            if (seen.contains(key)) {
                continue
            }
            seen.add(key)
            result.add(mutation)
        }
        // The kept mutations are passed through toOrderedList again before they are returned.
        return CollectionHelpers.toOrderedList(result)
    }

    /**
     * Renders drawable into a bitmap sized from the width, height and pixel specs. A matching
     * BitmapDrawable's own bitmap is returned when that is possible. A null config or a hardware
     * config is replaced with ARGB_8888 in both paths.
     */
    @JvmStatic
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        bitmapWidth: SizeSpec,
        bitmapHeight: ScaleMode,
        bitmapPixels: SizeSpec,
        doUpdateBitmap: Boolean
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val sourceBitmap = drawable.bitmap
            // Reuse the source bitmap when its config already matches and no scaling is needed.
            if (sourceBitmap.config == (if (config != null && !BitmapConfigs.isHardware(config)) {
                    config
                } else {
                    Bitmap.Config.ARGB_8888
                }
            )) {
                // With doUpdateBitmap set, a source bitmap whose config matches is returned as it
                // is, and no size check is made.
                if (doUpdateBitmap) {
                    return sourceBitmap
                }
                // dstSize packs the target width into the upper 32 bits and the height into the
                // lower 32 bits; the shift and the toInt calls below unpack them.
                val newSize = SizeMath.dstSize(
                    sourceBitmap.width,
                    sourceBitmap.height,
                    bitmapWidth,
                    bitmapHeight,
                    bitmapPixels
                )
                val multiplier = SizeMath.multiplier(
                    sourceBitmap.width,
                    sourceBitmap.height,
                    (newSize shr 32).toInt(),
                    newSize.toInt(),
                    bitmapHeight,
                    bitmapPixels
                )
                // The source is reused only when the scale factor is exactly 1.0. Any other
                // factor, or a config that does not match, falls through to drawing a new bitmap.
                if (multiplier == 1.0) {
                    return sourceBitmap
                }
            }
        }

        // Fall back to 512px when the drawable reports no size.
        val mutateDrawable = drawable.mutate()
        val widthPx = DrawableSizes.widthOf(mutateDrawable).takeIf { it > 0 } ?: 512
        val heightPx =
            DrawableSizes.heightOf(mutateDrawable).takeIf { it > 0 } ?: 512

        val newSize = SizeMath.dstSize(
            widthPx,
            heightPx,
            bitmapWidth,
            bitmapHeight,
            bitmapPixels
        )
        val multiplier = SizeMath.multiplier(
            widthPx,
            heightPx,
            (newSize shr 32).toInt(),
            newSize.toInt(),
            bitmapHeight,
            bitmapPixels
        )

        // Final pixel size is the drawable size times the multiplier, rounded, so a 512 by 512
        // fallback with multiplier 0.5 yields 256 by 256.
        val width = RuntimeSupport.roundToInt(widthPx * multiplier)
        val height = RuntimeSupport.roundToInt(heightPx * multiplier)

        val bitmap = Bitmap.createBitmap(
            width,
            height,
            if (config != null && !BitmapConfigs.isHardware(config)) {
                config
            } else {
                Bitmap.Config.ARGB_8888
            },
        )
        // The bounds are saved because drawing needs bounds that cover the new bitmap. Restoring
        // them afterwards leaves the drawable placed as it was for its other users.
        val bounds = mutateDrawable.bounds
        val oldLeft = bounds.left
        val oldTop = bounds.top
        val oldRight = bounds.right
        val oldBottom = bounds.bottom

        // mutate() detaches the drawable's state first, so these bound changes do not reach other
        // drawables that share the same constant state.
        mutateDrawable.setBounds(0, 0, width, height)
        mutateDrawable.draw(Canvas(bitmap))
        mutateDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return bitmap
    }

    /**
     * Runs LoaderTask on the IO dispatcher, then hands its list to callback after the coroutine
     * resumes outside that context.
     */
    @JvmStatic
    suspend fun loadAndDeliver(context: Context, list: List<*>, query: String, callback: ListCallback) {
        val result = RuntimeSupport.withContextOf(Dispatching.IO, LoaderTask(context, query, list, null, 2))
        // The task's result must be a List, or this cast throws.
        callback.onResult(result as List<*>)
    }

    @JvmStatic
    fun readCompositionLocal(node: LocalConsumerNode, local: CompositionLocal<*>): Any? {
        // Reading from a detached node is reported as an illegal state, because only an attached
        // node has a layout node to read locals from.
        if (!(node as ModifierNodeData).node.attached) {
            ComposeErrors.illegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.")
        }
        // The value comes from the composition locals of the layout node the modifier node belongs
        // to.
        val locals = NodeLookup.requireLayoutNode(node).compositionLocals as LocalMapData
        return LocalMaps.read(locals, local)
    }

    /**
     * Builds the media item for a list entry with logo URIs at two resolutions. Episodes and
     * stations get a new item built each time, other playables are taken from or stored in
     * MediaItemCache.CACHE, and anything else yields null. Logo URIs come from buildLogoUri, so
     * this call blocks and can throw the same two exceptions.
     */
    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    fun buildMediaItem(context: Context, parentMediaId: String, item: UiListItem): MediaItemData? {
        val isEpisode = item is Episode
        val noUri: Uri? = null
        var streamUrl: String? = null
        var result: MediaItemData? = null
        if (isEpisode) {
            val episode = item as Episode
            val bestLogoUrl = episode.getBestLogoUrl(LogoResolution.X630)
            val bestLogoUrl1 = episode.getBestLogoUrl(LogoResolution.X2160)
            val podcastType = PlayableType.PODCAST
            // Each logo resolution that has no URL gets a null URI, and no image is loaded for it.
            val logoUri = if (bestLogoUrl == null) null else buildLogoUri(context, bestLogoUrl, podcastType)
            val largeLogoUri = if (bestLogoUrl1 != null) buildLogoUri(context, bestLogoUrl1, podcastType) else noUri
            val key = MediaKey(episode.id, MediaKind.EPISODE)
            val mediaIdentifier = episode.mediaIdentifier
            val url = episode.url
            val parentTitle = episode.parentTitle
            val name = episode.name
            val description = episode.description
            val fullyDownloaded = episode.isFullyDownloaded
            // A missing episode duration becomes -1, so the later non-null assertion never fails
            // here.
            val duration: Int? = if (episode.duration == null) -1 else episode.duration
            return MediaItemCache.build(
                key, mediaIdentifier, url, parentTitle, name, description, parentMediaId, logoUri, largeLogoUri,
                null, fullyDownloaded, false, duration!!, false
            )
        }
        // Playables that are not episodes resolve their logos with their own type rather than the
        // podcast type.
        if (item is Playable) {
            val playable: Playable = item
            val bestLogoUrl = playable.getBestLogoUrl(LogoResolution.X630)
            val bestLogoUrl1 = playable.getBestLogoUrl(LogoResolution.X2160)
            val logoUri = if (bestLogoUrl == null) null else buildLogoUri(context, bestLogoUrl, playable.type)
            val largeLogoUri: Uri? = if (bestLogoUrl1 == null) {
                null
            } else {
                buildLogoUri(context, bestLogoUrl1, playable.type)
            }
            val isStation = playable is Station
            if (isStation) {
                val key = MediaKey(playable)
                val station = playable as Station
                val mediaIdentifier = station.mediaIdentifier
                val streams = station.streams
                // A station uses the URL of its first stream; with no streams, streamUrl stays
                // null.
                if (streams != null && !streams.isEmpty()) {
                    streamUrl = station.streams!![0].url
                }
                return MediaItemCache.build(
                    key, mediaIdentifier, streamUrl, station.name, station.playableInfo,
                    station.playableInfo, parentMediaId, logoUri, largeLogoUri, station.adParams, false,
                    playable.isFavorite, -1, station.isUserAgentBlocked
                )
            }
            val key = MediaKey(playable)
            val id = playable.id
            // Stations have already returned above, so kind resolves to PODCAST here.
            val kind = if (isStation) MediaKind.STATION else MediaKind.PODCAST
            val metadata = MediaItemCache.metadata(largeLogoUri, Joiner.join3(kind.name, "#", id), playable.name)
            val cache = MediaItemCache.CACHE
            // Items are cached per key, so a second call for the same playable returns the stored
            // item and ignores any newer name or logo.
            result = cache.get(key) as MediaItemData?
            if (result == null) {
                result = MediaItemData(metadata, 1)
                cache.put(key, result)
            }
        }
        return result
    }

    /**
     * Equality for a map wrapper: the same instance is equal, any other Map is compared by its
     * entry set, and anything else, null included, is not equal.
     */
    @JvmStatic
    fun mapEquals(other: Any?, map: Map<*, *>): Boolean {
        if (map === other) {
            return true
        }
        if (other is Map<*, *>) {
            return map.entries == other.entries
        }
        return false
    }

    /**
     * Same lookup as findClassifier, but a classifier that is not a class, such as a type alias,
     * gives null.
     */
    @JvmStatic
    fun findClass(module: ModuleData, classId: ClassIdData): ClassDescriptorData? {
        val classifier = findClassifier(module, classId)
        if (classifier is ClassDescriptorData) {
            return classifier
        }
        return null
    }

    /** Resolves the outermost name in the package scope, then each nested name in turn. */
    @JvmStatic
    fun findClassifier(module: ModuleData, classId: ClassIdData): ClassifierData? {
        // A module that offers the ANCHOR capability is not supported by this lookup and is
        // reported as an error.
        if (module.capability(CapabilityKeys.ANCHOR) == null) {
            val packageView = module.packageView(classId.packageName)
            val fqName = classId.relativeName.fqName
            val segments = FqNameData.pathSegments(fqName)
            val memberScope = packageView.memberScope
            val first = CollectionHelpers.firstOf(segments) as NameData
            val location = LookupLocationKind.FROM_DESERIALIZATION
            var classifier: ClassifierData? = memberScope.findClassifier(first, location)
            if (classifier != null) {
                // Example: relative name Outer.Inner finds Outer in the package scope and then
                // Inner in Outer's inner scope. Any step that does not give a class ends the
                // lookup with null.
                for (name in segments.subList(1, segments.size) as List<NameData>) {
                    if (classifier !is ClassDescriptorData) {
                        return null
                    }
                    val inner = classifier.innerScope().findClassifier(name, location)
                    classifier = if (inner is ClassDescriptorData) inner else null
                    if (classifier != null) {
                        continue
                    }
                    return null
                }
                // With a single segment the loop does not run, so any classifier found in the
                // package scope is returned, not only a class.
                return classifier
            }
            return null
        }
        ResolutionErrors.unsupported()
        return null
    }

    /**
     * Returns the class when lookup finds it; otherwise fallbacks supplies one, given classId and
     * a list derived from the chain of its outer ids.
     */
    @JvmStatic
    fun findOrCreateClass(module: ModuleData, classId: ClassIdData, fallbacks: ClassFallbacks): ClassDescriptorData {
        val found = findClass(module, classId)
        if (found != null) {
            return found
        }
        // The sequence starts at classId and applies OuterIdStep over and over; each id is then
        // mapped through SegmentStep before the list is built.
        val outerIds = SequenceHelpers.generate(classId, OuterIdStep.INSTANCE)
        val step = SegmentStep.INSTANCE
        return fallbacks.classFor(classId, SequenceHelpers.toList(MappedSequence(outerIds, step)))
    }

    /**
     * Equal bounds collapse into the lower bound itself, and a flexible wrapper is only made when
     * the bounds differ.
     */
    @JvmStatic
    fun flexibleType(lowerBound: SimpleTypeData, upperBound: SimpleTypeData): UnwrappedTypeData {
        if (lowerBound == upperBound) {
            return lowerBound
        }
        return FlexibleTypeData(lowerBound, upperBound)
    }

    /** Writes a leading zero to [builder] for values below 10 and the value itself to [target]. */
    @JvmStatic
    fun appendTwoDigits(builder: StringBuilder, target: StringBuilder, value: Int) {
        // When both builders are the same, 7 gives "07" and 12 gives "12"; the zero always goes to
        // builder and the number to target.
        if (value < 10) {
            (builder as Appendable).append('0')
        }
        target.append(value)
    }

    /**
     * Tries the pattern of each DateTimeField in order, and the first one that matches the whole
     * period wins. Its first capture group is parsed as the count, so the pattern must capture
     * digits there, or toInt throws NumberFormatException.
     */
    @JvmStatic
    fun findBillingPeriod(period: String): BillingPeriod? {
        val entries = DateTimeField.ENTRIES
        val iterator = Iterators.over(entries, entries)
        while (iterator.hasNext()) {
            val field = iterator.next() as DateTimeField
            val match = RegexHelpers.matchEntire(field.pattern, period)
            if (match != null) {
                val group = match.groups.get(1)!!
                val value = group.value.toInt()
                return BillingPeriod(value, field)
            }
        }
        // An unmatched period is reported with the input quoted, and null is returned if the
        // report comes back.
        Failures.raise(StringHelpers.concat("Unknown billing period [", period, "]"))
        return null
    }

    /**
     * Parses one list mutation from a JSON object. "action", "list_id" and "scope" are required
     * and checked in that order, so the error names the first one missing; "timestamp" is
     * optional.
     */
    @JvmStatic
    @Throws(JsonException::class)
    fun parseScopedMutation(value: JsonValue): ScopedListMutation? {
        // value must be a JSON object; requireMap rejects anything else with a JsonException.
        val json = value.requireMap()
        val actionValue = json.opt("action")
        if (actionValue != null) {
            // The type is fixed to String::class, so only the optString branch runs for action,
            // and the same holds for list_id and timestamp below.
            val actionType: KClass<*> = String::class
            val action: String = when (actionType) {
                String::class -> actionValue.optString() as String
                CharSequence::class -> actionValue.optString() as String
                Boolean::class -> actionValue.getBoolean(false) as String
                Long::class -> actionValue.getLong(0L) as String
                UnsignedLongValue::class -> UnsignedLongValue(actionValue.getLong(0L)) as String
                Double::class -> actionValue.getDouble(0.0) as String
                Float::class -> actionValue.getFloat(0.0f) as String
                java.lang.Integer::class -> actionValue.getInt(0) as String
                UnsignedIntValue::class -> UnsignedIntValue(actionValue.getInt(0)) as String
                JsonListData::class -> actionValue.optList() as String
                JsonMapData::class -> actionValue.optMap() as String
                JsonValue::class -> actionValue.toJsonValue() as String
                else -> {
                    JsonErrors.raise("Invalid type 'String' for field 'action'")
                    return null
                }
            }
            val listIdValue = json.opt("list_id")
            if (listIdValue != null) {
                val listIdType: KClass<*> = String::class
                val listId: String = when (listIdType) {
                    String::class -> listIdValue.optString() as String
                    CharSequence::class -> listIdValue.optString() as String
                    Boolean::class -> listIdValue.getBoolean(false) as String
                    Long::class -> listIdValue.getLong(0L) as String
                    UnsignedLongValue::class -> UnsignedLongValue(listIdValue.getLong(0L)) as String
                    Double::class -> listIdValue.getDouble(0.0) as String
                    Float::class -> listIdValue.getFloat(0.0f) as String
                    java.lang.Integer::class -> listIdValue.getInt(0) as String
                    UnsignedIntValue::class -> UnsignedIntValue(listIdValue.getInt(0)) as String
                    JsonListData::class -> listIdValue.optList() as String
                    JsonMapData::class -> listIdValue.optMap() as String
                    JsonValue::class -> listIdValue.toJsonValue() as String
                    else -> {
                        JsonErrors.raise("Invalid type 'String' for field 'list_id'")
                        return null
                    }
                }
                val scopeValue = json.opt("scope")
                if (scopeValue != null) {
                    // The scope is read as its JSON value and parsed by the scope's own parser,
                    // since no branch below reads a ContactScope directly.
                    val scopeType: KClass<*> = JsonValue::class
                    val scope: ContactScope = when (scopeType) {
                        String::class -> scopeValue.optString() as ContactScope
                        CharSequence::class -> scopeValue.optString() as ContactScope
                        Boolean::class -> scopeValue.getBoolean(false) as ContactScope
                        Long::class -> scopeValue.getLong(0L) as ContactScope
                        UnsignedLongValue::class -> UnsignedLongValue(scopeValue.getLong(0L)) as ContactScope
                        Double::class -> scopeValue.getDouble(0.0) as ContactScope
                        Float::class -> scopeValue.getFloat(0.0f) as ContactScope
                        java.lang.Integer::class -> scopeValue.getInt(0) as ContactScope
                        UnsignedIntValue::class -> UnsignedIntValue(scopeValue.getInt(0)) as ContactScope
                        JsonListData::class -> scopeValue.optList() as ContactScope
                        JsonMapData::class -> scopeValue.optMap() as ContactScope
                        JsonValue::class -> ContactScope.fromJson(scopeValue.toJsonValue())
                        else -> {
                            val message = StringHelpers.concat(
                                "Invalid type '",
                                ContactScope::class.java.simpleName,
                                "' for field 'scope'"
                            )
                            // Unlike the other fields, a bad scope type throws JsonException
                            // directly rather than going through JsonErrors.
                            throw JsonException(message, 0)
                        }
                    }
                    val timestampValue = json.opt("timestamp")
                    val timestamp: String?
                    if (timestampValue == null) {
                        timestamp = null
                    } else {
                        val timestampType: KClass<*> = String::class
                        timestamp = when (timestampType) {
                            String::class -> timestampValue.optString()
                            CharSequence::class -> timestampValue.optString()
                            Boolean::class -> timestampValue.getBoolean(false) as String?
                            Long::class -> timestampValue.getLong(0L) as String?
                            UnsignedLongValue::class -> UnsignedLongValue(timestampValue.getLong(0L)) as String?
                            Double::class -> timestampValue.getDouble(0.0) as String?
                            Float::class -> timestampValue.getFloat(0.0f) as String?
                            java.lang.Integer::class -> timestampValue.getInt(0) as String?
                            Int::class -> timestampValue.getInt(0) as String?
                            UnsignedIntValue::class -> UnsignedIntValue(timestampValue.getInt(0)) as String?
                            JsonListData::class -> timestampValue.optList() as String?
                            JsonMapData::class -> timestampValue.optMap() as String?
                            JsonValue::class -> timestampValue.toJsonValue() as String?
                            else -> {
                                JsonErrors.raise("Invalid type 'String' for field 'timestamp'")
                                return null
                            }
                        }
                    }
                    // A missing timestamp is passed on as null.
                    return ScopedListMutation(action, listId, scope, timestamp)
                }
                JsonErrors.raise("Missing required field: 'scope'")
                return null
            }
            JsonErrors.raise("Missing required field: 'list_id'")
            return null
        }
        JsonErrors.raise("Missing required field: 'action'")
        return null
    }

    /**
     * Returns the set's record that is readable in the current snapshot, starting from its first
     * record, so reads see that snapshot's contents and not the newest write.
     */
    @JvmStatic
    fun firstRecordOf(set: SnapshotStateSet<*>): StateSetRecord {
        val firstStateRecord = set.firstStateRecord
        return SnapshotReads.readable(firstStateRecord as StateSetRecord, set) as StateSetRecord
    }
}
