/*
 * Captures the arguments of one Preconditions.content call so they can be replayed later as a
 * two-argument function of a Composer and an int. Each invoke passes the stored arguments, plus
 * adjusted change flags, to Preconditions.content and returns Unit.
 */
package unnamed;

public final class ComposeContentWrapper extends LambdaBase implements TwoArgFunction {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ ColorScheme $colors;
    public final /* synthetic */ PaddingValues $contentPadding;
    public final /* synthetic */ ItemsProvider $items;
    public final /* synthetic */ KeySelector $onClick;
    public final /* synthetic */ ListStateHolder $state;
    public final /* synthetic */ ComposeShape $stateColors;

    public ComposeContentWrapper(ItemsProvider items, KeySelector onClick, ListStateHolder state, PaddingValues contentPadding, ColorScheme colors, ComposeShape stateColors, int changed) {
        // The arity passed to LambdaBase is 2, matching invoke(obj, obj2).
        super(2);
        this.$items = items;
        this.$onClick = onClick;
        this.$state = state;
        this.$contentPadding = contentPadding;
        this.$colors = colors;
        this.$stateColors = stateColors;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored flags get their lowest bit set before updateChangedFlags runs, so that bit is
        // always on in what content receives.
        int $changed = LocaleHelper.updateChangedFlags(this.$$changed | 1);

        Preconditions.content(this.$items, this.$onClick, this.$state, this.$contentPadding, this.$colors, this.$stateColors, composer, $changed);
        return Unit.INSTANCE;
    }
}
