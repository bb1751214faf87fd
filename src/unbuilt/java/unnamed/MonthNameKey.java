package unnamed;

/**
 * Equality and hash use only source.names, so keys built from different MonthNames objects with
 * equal name lists are interchangeable as map keys.
 */
public final class MonthNameKey extends NamedFieldDirective
{
    // region members

    /**
     * The month names of this key.
     * Keys of this class are only identified as equal if the names of their sources are equal.
     */
    public final MonthNames source;

    // endregion
    // region constructors

    /**
     * Creates a new instance of {@link MonthNameKey}.
     *
     * @param source the month names used by this key
     */
    public MonthNameKey(MonthNames source)
    {
        super(DateFieldSpecs.month, source.names, "monthName");
        this.source = source;
    }


    // endregion

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object other)
    {
        if (other instanceof MonthNameKey) {
            return source.names.equals(((MonthNameKey) other).source.names);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode()
    {
        return source.names.hashCode();
    }
}
