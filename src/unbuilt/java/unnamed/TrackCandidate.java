/*
 * Scores one track of a group against track selection parameters: the constructor derives the
 * language match position and score, role-flag scores, default and forced flags and an eligibility
 * value. compareWith orders two candidates through a ComparisonChain where each later criterion
 * only breaks ties of earlier ones, and compareTo delegates to it.
 */
package unnamed;

public final class TrackCandidate extends TrackSelectionInfo implements Comparable {
    public final boolean isSupported;
    public final boolean isDefault;
    public final boolean isForced;
    public final int languageIndex;
    public final int languageScore;
    public final int roleFlagsScore;
    public final boolean hasSelectedRoleFlags;
    public final int parameterFlagsScore;
    public final int referenceLanguageScore;
    public final int eligibility;

    public TrackCandidate(int rendererIndex, TrackGroupData trackGroup, int trackIndex, SelectorParameters parameters,
            int formatSupport, String referenceLanguage, String overrideLanguage) {
        super(rendererIndex, trackGroup, trackIndex);
        int notEligible = 0;
        this.isSupported = FormatSupport.isSupported(formatSupport, false);
        int selectionFlags = this.format.e;
        int ignoredFlags = parameters.ignoredSelectionFlags;
        ImmutableList preferredLanguages = parameters.preferredLanguages;
        // Ignored selection flags are masked out first, so a track flagged default (bit 1) or
        // forced (bit 2) counts as neither when the parameters ignore that bit.
        int maskedFlags = selectionFlags & ~ignoredFlags;
        this.isDefault = (maskedFlags & 1) != 0;
        this.isForced = (maskedFlags & 2) != 0;
        ImmutableList languages;
        // An override language is tried alone; with no preferred languages a single empty string
        // is tried instead.
        if (overrideLanguage != null) {
            languages = ImmutableList.of(overrideLanguage);
        } else if (preferredLanguages.isEmpty()) {
            languages = ImmutableList.of("");
        } else {
            languages = preferredLanguages;
        }
        // Find the first language that matches the format
        int index = 0;
        int score;
        // Takes the first language with a positive score: for languages [x, y] where only y scores
        // 3, index is 1 and score 3; no match gives index Integer.MAX_VALUE and score 0.
        while (true) {
            if (index >= languages.size()) {
                score = 0;
                index = Integer.MAX_VALUE;
                break;
            }
            score = TrackUtils.getLanguageScore(this.format, (String) languages.get(index), false);
            if (score > 0) {
                break;
            }
            index++;
        }
        this.languageIndex = index;
        this.languageScore = score;
        int wantedRoleFlags;
        if (overrideLanguage != null) {
            wantedRoleFlags = 1088;
        } else {
            wantedRoleFlags = 0;
        }
        int roleFlags = this.format.f;
        FormatComparator ordering = TrackUtils.FORMAT_ORDER;
        // An exact non-zero match of the role flags scores Integer.MAX_VALUE, otherwise the count
        // of shared bits; with no override the wanted flags are 0, so the score is 0.
        this.roleFlagsScore = roleFlags != 0 && roleFlags == wantedRoleFlags
                ? Integer.MAX_VALUE : Integer.bitCount(wantedRoleFlags & roleFlags);
        androidx.media3.common.b trackFormat = this.format;
        this.hasSelectedRoleFlags = (0x440 & trackFormat.f) != 0;
        this.parameterFlagsScore = TrackUtils.getFlagsMatchScore(trackFormat, parameters.preferredRoleFlags);
        boolean undetermined = TrackUtils.normalizeLanguage(referenceLanguage) == null;
        this.referenceLanguageScore = TrackUtils.getLanguageScore(this.format, referenceLanguage, undetermined);
        // matches is 0 only when every clause holds: no language match, the role and parameter
        // clauses (which only constrain when preferred languages is empty), not default, and not
        // forced with a positive reference language score.
        int matches = this.languageScore <= 0
                && (!preferredLanguages.isEmpty() || this.roleFlagsScore <= 0)
                && (!preferredLanguages.isEmpty() || this.parameterFlagsScore == Integer.MAX_VALUE)
                && !this.isDefault
                && (!this.isForced || this.referenceLanguageScore <= 0)
                ? 0 : 1;
        // Eligibility is 1 only for a track supported under allowExceedCapabilities that also
        // matches; otherwise it is notEligible, 0.
        this.eligibility = FormatSupport.isSupported(formatSupport, parameters.allowExceedCapabilities) && matches != 0
                ? 1 : notEligible;
    }

    @Override
    public final int getEligibility() {
        return this.eligibility;
    }

    @Override
    public final boolean isCompatibleWith(TrackSelectionInfo other) {
        return false;
    }

    public final int compareWith(TrackCandidate other) {
        boolean supported = this.isSupported;
        boolean otherSupported = other.isSupported;
        ComparisonChain chain = ComparisonChain.INSTANCE.compareFalseFirst(supported, otherSupported);
        Integer index = this.languageIndex;
        Integer otherIndex = other.languageIndex;
        Ordering natural = Ordering.NATURAL;
        Ordering reverse = Ordering.REVERSE;
        // A candidate compares greater when supported, then with a lower language index (reverse
        // order), a higher language score, a higher role score, a lower parameter flags score, and
        // when default.
        ComparisonChain compare = chain.compareUsing(index, otherIndex, reverse);
        int otherScore = other.languageScore;
        int score = this.languageScore;
        ComparisonChain compare2 = compare.compare(score, otherScore);
        int otherRoleScore = other.roleFlagsScore;
        int roleScore = this.roleFlagsScore;
        ComparisonChain compare3 = compare2.compare(roleScore, otherRoleScore)
                .compareUsing(this.parameterFlagsScore, other.parameterFlagsScore, reverse)
                .compareFalseFirst(this.isDefault, other.isDefault)
                .compareUsing(this.isForced, other.isForced, score != 0 ? reverse : natural)
                .compare(this.referenceLanguageScore, other.referenceLanguageScore);
        // Only when this candidate's role score is 0 does hasSelectedRoleFlags decide, and a
        // candidate with it compares smaller.
        return (roleScore == 0
                ? compare3.compareTrueFirst(this.hasSelectedRoleFlags, other.hasSelectedRoleFlags)
                : compare3).result();
    }

    @Override
    public final int compareTo(Object obj) {
        return compareWith((TrackCandidate) obj);
    }
}
