/*
 * FlowProducer that runs one of six FlowCollectorHelper variants, chosen by index. Each case hands
 * the query, the DAO and the variant number to the helper. It then runs the helper through
 * FlowUtils.perform on the DAO's database with the same true and false flags.
 */
package unnamed;

public final class IndexedCollector extends FlowProducer {
    public final int index;
    public final EpisodeDao source;

    @Override
    public final Object a(QuerySpec query, Continuation continuation) {
        switch (this.index) {
            case 0:
                return FlowUtils.perform(continuation, this.source.database, true, false, new FlowCollectorHelper(query, this.source, 0));
            case 1:
                return FlowUtils.perform(continuation, this.source.database, true, false, new FlowCollectorHelper(query, this.source, 1));
            case 2:
                return FlowUtils.perform(continuation, this.source.database, true, false, new FlowCollectorHelper(query, this.source, 2));
            case 3:
                return FlowUtils.perform(continuation, this.source.database, true, false, new FlowCollectorHelper(query, this.source, 3));
            case 4:
                return FlowUtils.perform(continuation, this.source.database, true, false, new FlowCollectorHelper(query, this.source, 4));
            // Any index outside 0 to 4, including a negative one or 9, falls through to variant 5.
            default:
                return FlowUtils.perform(continuation, this.source.database, true, false, new FlowCollectorHelper(query, this.source, 5));
        }
    }

    /**
     * The query, contentRepository and tables go to FlowProducer, and the index stays fixed for
     * the life of the object.
     */
    public IndexedCollector(QuerySpec query, EpisodeDao source, ContentRepository contentRepository, String[] tables, int index) {
        super(query, contentRepository, tables);
        this.index = index;
        this.source = source;
    }
}
