/*
 * Bundles many zero-argument factories into one class: each shared instance fixes a kind, and
 * invoke switches on it to return a constant, build a new object, or throw. Kinds 1 to 4 report a
 * missing composition local, 5 to 7, 16 and 20 build kotlinx.datetime serializers or descriptors,
 * 13 to 15 and 21 to 23 assemble date, time and offset formats, and 24 to 26 build java.time
 * formatters. Object-building kinds construct afresh on every call; nothing is cached here.
 */
package unnamed;

import android.graphics.PathMeasure;

import java.time.format.DateTimeFormatterBuilder;

public final class SwitchedValueSupplier extends ArityLambda implements NoArgFunction {
    public static final SwitchedValueSupplier NULL_PROVIDER = new SwitchedValueSupplier(0, 0);
    public static final SwitchedValueSupplier LOCAL_TEXT_TOOLBAR = new SwitchedValueSupplier(0, 1);
    public static final SwitchedValueSupplier LOCAL_URI_HANDLER = new SwitchedValueSupplier(0, 2);
    public static final SwitchedValueSupplier LOCAL_VIEW_CONFIGURATION = new SwitchedValueSupplier(0, 3);
    public static final SwitchedValueSupplier LOCAL_WINDOW_INFO = new SwitchedValueSupplier(0, 4);
    public static final SwitchedValueSupplier DATE_BASED_SERIALIZER = new SwitchedValueSupplier(0, 5);
    public static final SwitchedValueSupplier DATE_TIME_UNIT_SERIALIZER = new SwitchedValueSupplier(0, 6);
    public static final SwitchedValueSupplier DAY_BASED_SERIALIZER = new SwitchedValueSupplier(0, 7);
    public static final SwitchedValueSupplier TRUE_VALUE = new SwitchedValueSupplier(0, 8);
    public static final SwitchedValueSupplier FALSE_VALUE = new SwitchedValueSupplier(0, 9);
    public static final SwitchedValueSupplier STATE_PROVIDER = new SwitchedValueSupplier(0, 10);
    public static final SwitchedValueSupplier FALSE_SUPPLIER = new SwitchedValueSupplier(0, 11);
    public static final SwitchedValueSupplier LOCAL_PROVIDER_FACTORY = new SwitchedValueSupplier(0, 12);
    public static final SwitchedValueSupplier ISO_DATE_FORMAT = new SwitchedValueSupplier(0, 13);
    public static final SwitchedValueSupplier ISO_DATE_COMPACT_FORMAT = new SwitchedValueSupplier(0, 14);
    public static final SwitchedValueSupplier ISO_TIME_FORMAT = new SwitchedValueSupplier(0, 15);
    public static final SwitchedValueSupplier MONTH_BASED_SERIALIZER = new SwitchedValueSupplier(0, 16);
    public static final SwitchedValueSupplier MORE_INPUT_MESSAGE = new SwitchedValueSupplier(0, 17);
    public static final SwitchedValueSupplier PATH_MEASURE_PROVIDER = new SwitchedValueSupplier(0, 18);
    public static final SwitchedValueSupplier NOOP_PROVIDER = new SwitchedValueSupplier(0, 19);
    public static final SwitchedValueSupplier TIME_BASED_SERIALIZER = new SwitchedValueSupplier(0, 20);
    public static final SwitchedValueSupplier ISO_DATE_TIME_PARSER = new SwitchedValueSupplier(0, 21);
    public static final SwitchedValueSupplier ISO_DATE_TIME_FORMAT = new SwitchedValueSupplier(0, 22);
    public static final SwitchedValueSupplier ISO_DATE_TIME_COMPACT_FORMAT = new SwitchedValueSupplier(0, 23);
    public static final SwitchedValueSupplier OFFSET_PLUS_HHMM_FORMATTER = new SwitchedValueSupplier(0, 24);
    public static final SwitchedValueSupplier OFFSET_PLUS_HHMMSS_FORMATTER = new SwitchedValueSupplier(0, 25);
    public static final SwitchedValueSupplier OFFSET_ID_FORMATTER = new SwitchedValueSupplier(0, 26);
    public static final SwitchedValueSupplier DEFAULT_VALUE = new SwitchedValueSupplier(0, 27);
    /**
     * Case selector for invoke; the shared instances use 0 to 27, and any value without its own
     * case, 27 included, yields Unit.INSTANCE.
     */
    public final int kind;

    /**
     * n goes to ArityLambda; every shared instance passes 0, matching the no-argument invoke.
     */
    public SwitchedValueSupplier(final int n, final int kind) {
        super(n);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Result slot for the descriptor kinds 7, 16 and 20; kind 19 also reaches the shared
        // return with it still null.
        BuiltDescriptor descriptor = null;
        switch (this.kind) {
            case 0: {
                return null;
            }
            case 1: {
                CompositionLocalErrors.noLocalProvidedFor("LocalTextToolbar");
                // throw null keeps the case from falling through; should the call ever return, a
                // NullPointerException is thrown instead.
                throw null;
            }
            case 2: {
                CompositionLocalErrors.noLocalProvidedFor("LocalUriHandler");
                throw null;
            }
            case 3: {
                CompositionLocalErrors.noLocalProvidedFor("LocalViewConfiguration");
                throw null;
            }
            case 4: {
                CompositionLocalErrors.noLocalProvidedFor("LocalWindowInfo");
                throw null;
            }
            case 5: {
                final ClassLookup lookup = ClassLookups.factory;
                final ClassHandle baseClass = lookup.classOf(DateBasedUnit.class);
                // Class handles and serializers are paired by position, DayBasedUnit with
                // DayBasedUnitSerializer and MonthBasedUnit with MonthBasedUnitSerializer, so both
                // arrays must keep the same length and order.
                final ClassHandle[] typeParameterSerializers = { lookup.classOf(DayBasedUnit.class), lookup.classOf(MonthBasedUnit.class) };
                final ValueSerializer[] serializers = { DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE };
                return new SealedSerializer("kotlinx.datetime.DateTimeUnit.DateBased", baseClass, typeParameterSerializers, serializers);
            }
            case 6: {
                final ClassLookup lookup = ClassLookups.factory;
                final ClassHandle baseClass = lookup.classOf(DateTimeUnitBase.class);
                // Same pairing as kind 5 with TimeBasedUnit and its serializer added third.
                final ClassHandle[] typeParameterSerializers = { lookup.classOf(DayBasedUnit.class), lookup.classOf(MonthBasedUnit.class), lookup.classOf(TimeBasedUnit.class) };
                final ValueSerializer[] serializers = { DayBasedUnitSerializer.INSTANCE, MonthBasedUnitSerializer.INSTANCE, TimeBasedUnitSerializer.INSTANCE };
                return new SealedSerializer("kotlinx.datetime.DateTimeUnit", baseClass, typeParameterSerializers, serializers);
            }
            case 7: {
                // descriptor is only assigned on the non-blank path, so it stays null if the name
                // were reported blank and illegalArgument returned.
                if (!TextChecks.isBlank("kotlinx.datetime.DayBased")) {
                    final DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.DayBased");
                    final IntValueSerializer intSerializer = IntValueSerializer.INSTANCE;
                    builder.element("days", IntValueSerializer.descriptor);
                    // Describes a class with the single element days, typed by the Int
                    // serializer's descriptor; the element count is read back from the builder,
                    // and there are no type parameters.
                    descriptor = new BuiltDescriptor("kotlinx.datetime.DayBased", DescriptorKind.CLASS, builder.elementNames.size(), ArrayUtils.toList(new TypeDescriptor[0]), builder);
                } else {
                    Checks.illegalArgument("Blank serial names are prohibited");
                }
                return descriptor;
            }
            case 8: {
                return Boolean.TRUE;
            }
            case 9: {
                return Boolean.FALSE;
            }
            case 10: {
                final StateHolder state = androidx.compose.runtime.d.i(null);
                return new StateBox(state);
            }
            // Gives the same Boolean.FALSE as kind 9.
            case 11: {
                return Boolean.FALSE;
            }
            case 12: {
                // A new holder on each call, so callers never share one.
                return new IntHolder(3);
            }
            case 13: {
                // Year, month number and day of month separated by hyphens.
                final FormatStructure structure = new FormatStructure();
                final DateFormatBuilder builder = new DateFormatBuilder(structure);
                builder.year();
                FormatDsl.appendChar(builder, '-');
                builder.monthNumber();
                FormatDsl.appendChar(builder, '-');
                builder.dayOfMonth();
                return new LocalDateFormat(StringResources.build(builder));
            }
            case 14: {
                final FormatStructure structure = new FormatStructure();
                // Same fields as kind 13 with no separators between them.
                final DateFormatBuilder compactBuilder = new DateFormatBuilder(structure);
                compactBuilder.year();
                compactBuilder.monthNumber();
                compactBuilder.dayOfMonth();
                return new LocalDateFormat(StringResources.build(compactBuilder));
            }
            case 15: {
                final FormatStructure structure = new FormatStructure();
                final TimeFormatBuilder formatterBuilder = new TimeFormatBuilder(structure);
                formatterBuilder.hour();
                FormatDsl.appendChar(formatterBuilder, ':');
                formatterBuilder.minute();
                // Hour and minute are fixed with a colon between; what follows minute is left to
                // the two ActionTable actions passed to alternativeParsing.
                FormatDsl.alternativeParsing(formatterBuilder, new Action4[] { ActionTable.closeUnitDot }, ActionTable.closeUnitSuffix);
                return new LocalTimeFormat(StringResources.build(formatterBuilder));
            }
            case 16: {
                if (!TextChecks.isBlank("kotlinx.datetime.MonthBased")) {
                    final DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.MonthBased");
                    final IntValueSerializer intSerializer = IntValueSerializer.INSTANCE;
                    // Same shape as kind 7, with a single months element.
                    builder.element("months", IntValueSerializer.descriptor);
                    descriptor = new BuiltDescriptor("kotlinx.datetime.MonthBased", DescriptorKind.CLASS, builder.elementNames.size(), ArrayUtils.toList(new TypeDescriptor[0]), builder);
                } else {
                    Checks.illegalArgument("Blank serial names are prohibited");
                }
                return descriptor;
            }
            case 17: {
                return "There is more input to consume";
            }
            case 18: {
                // Each call wraps its own new android.graphics.PathMeasure.
                return new PathMeasurer(new PathMeasure());
            }
            case 19: {
                // Leaves the switch with descriptor still null, so this kind returns null just
                // like kind 0.
                break;
            }
            case 20: {
                if (!TextChecks.isBlank("kotlinx.datetime.TimeBased")) {
                    final DescriptorBuilder builder = new DescriptorBuilder("kotlinx.datetime.TimeBased");
                    final LongValueSerializer longSerializer = LongValueSerializer.INSTANCE;
                    // One nanoseconds element typed by the Long serializer's descriptor; both
                    // paths break to the shared return rather than returning here.
                    builder.element("nanoseconds", LongValueSerializer.descriptor);
                    descriptor = new BuiltDescriptor("kotlinx.datetime.TimeBased", DescriptorKind.CLASS, builder.elementNames.size(), ArrayUtils.toList(new TypeDescriptor[0]), builder);
                    break;
                }
                Checks.illegalArgument("Blank serial names are prohibited");
                break;
            }
            case 21: {
                final FormatStructure structure = new FormatStructure();
                final OffsetFormatBuilder builder = new OffsetFormatBuilder(structure);
                // Offset hours then minutes, with nothing appended between them.
                builder.offsetHours();
                builder.offsetMinutes();
                return new OffsetFormat(StringResources.build(builder));
            }
            case 22: {
                final FormatStructure structure = new FormatStructure();
                final OffsetFormatBuilder formatterBuilder = new OffsetFormatBuilder(structure);
                // The offset is built only through alternativeParsing, with appendZ in the array
                // and appendUpperZ as the last argument.
                FormatDsl.alternativeParsing(formatterBuilder, new Action4[] { ActionTable.appendZ }, ActionTable.appendUpperZ);
                return new OffsetFormat(StringResources.build(formatterBuilder));
            }
            case 23: {
                final FormatStructure structure = new FormatStructure();
                final OffsetFormatBuilder formatterBuilder = new OffsetFormatBuilder(structure);
                // Same structure as kind 22 but with appendZAlt in the array and
                // OffsetFormats.fallback as the last argument.
                FormatDsl.alternativeParsing(formatterBuilder, new Action4[] { ActionTable.appendZAlt }, OffsetFormats.fallback);
                return new OffsetFormat(StringResources.build(formatterBuilder));
            }
            case 24: {
                // +HHMM always prints hours and minutes without a colon and ignores seconds, so an
                // offset of +05:30 prints as +0530 and a zero offset prints +0000.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
            }
            case 25: {
                // +HHmmss drops zero minutes and seconds, so +05:00 prints +05 and +05:30 prints
                // +0530, while a zero offset prints Z, which case-insensitive parsing also accepts
                // as z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            }
            case 26: {
                // appendOffsetId writes colon-separated offsets such as +05:30, and Z for a zero
                // offset.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            }
            default: {
                // Reached by kind 27 and any other unmatched kind.
                return Unit.INSTANCE;
            }
        }
        // Shared exit for kinds 19 and 20.
        return descriptor;
    }
}
