/*
 * Packs up to four captured objects and an int flags value into one two-argument function. Its
 * invoke method picks a composable call by kind. Each of kinds 0 to 3, and the default branch,
 * casts the four slots to the types its call needs and passes on the composer received as the
 * first argument. The typed constructors fix the kind and place each argument in its slot, while
 * the generic constructor takes the kind and the slots directly. Every branch returns Unit.
 */
package unnamed;

import de.calteto.android.tracking.trackables.Screen;

public final class Function2Wrapper implements Function2 {
    public final int flags;
    public final Object fourth;
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Sets kind 3, placing the fragment, the two contents and the lambda in slots one to four as
     * the kind 3 branch casts them.
     */
    public Function2Wrapper(BaseFullScreenPlayerFragment baseFullScreenPlayerFragment, ComposableFunction firstContent, ComposableFunction secondContent, ContentLambda content, int mask, int flags) {
        this.kind = 3;
        this.first = baseFullScreenPlayerFragment;
        this.second = firstContent;
        this.third = secondContent;
        this.fourth = content;
        this.flags = flags;
    }

    /**
     * Sets kind 4, which invoke handles in its default branch; the modifier goes in the fourth
     * slot and the two item slots in the second and third.
     */
    public Function2Wrapper(ListState listState, UiModifier modifier, ItemSlot firstSlot, ItemSlot secondSlot, int mask, int flags) {
        this.kind = 4;
        this.first = listState;
        this.fourth = modifier;
        this.second = firstSlot;
        this.third = secondSlot;
        this.flags = flags;
    }

    /**
     * Generic form, used for kinds 0 and 1 among others; objects must be in the slot order that
     * the matching branch casts, or invoke throws ClassCastException.
     */
    public Function2Wrapper(Object first, Object second, Object third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Sets kind 2, with the section state first, the header second, the content third and the
     * modifier fourth, matching the kind 2 branch.
     */
    public Function2Wrapper(UiModifier modifier, SectionState sectionState, SectionHeader header, ContentLambda content, int flags) {
        this.kind = 2;
        this.fourth = modifier;
        this.first = sectionState;
        this.second = header;
        this.third = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        Object fourth = this.fourth;
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        switch(this.kind) {
            case 0: {
                // Kind 0 expects the ad type, screen, action and modifier in slots one to four.
                AdType adType = (AdType)first;
                Screen screen = (Screen)second;
                ScreenAction action = (ScreenAction)third;
                UiModifier modifier = (UiModifier)fourth;
                ((Integer)changed).getClass();
                // The changed argument is only null-checked and never used; the stored flags get
                // their lowest bit set before passing through updateChangedFlags.
                AdComposables.adSlot(adType, screen, action, modifier, (Composer)composer, LocaleHelper.updateChangedFlags(flags | 1));
                return unit;
            }
            case 1: {
                ContentLambda content = (ContentLambda)first;
                ((Integer)changed).getClass();
                // Unlike kinds 0 and 2, this branch sets the lowest bit after updateChangedFlags
                // instead of before.
                int updatedFlags = LocaleHelper.updateChangedFlags(flags);
                content.call(second, third, fourth, (Composer)composer, updatedFlags | 1);
                return unit;
            }
            case 2: {
                UiModifier modifier = (UiModifier)fourth;
                SectionState sectionState = (SectionState)first;
                SectionHeader header = (SectionHeader)second;
                ContentLambda content = (ContentLambda)third;
                ((Integer)changed).getClass();
                DeviceUtils.renderSection(modifier, sectionState, header, content, (Composer)composer, LocaleHelper.updateChangedFlags(flags | 1));
                return unit;
            }
            case 3: {
                BaseFullScreenPlayerFragment baseFullScreenPlayerFragment = (BaseFullScreenPlayerFragment)first;
                ComposableFunction firstContent = (ComposableFunction)second;
                ComposableFunction secondContent = (ComposableFunction)third;
                ContentLambda content = (ContentLambda)fourth;
                ((Integer)changed).getClass();
                // Kind 3 sends the constant 3073 through updateChangedFlags and hands the stored
                // flags over as a separate final argument.
                PlayerComposables.playerLayout(baseFullScreenPlayerFragment, firstContent, secondContent, content, (Composer)composer, LocaleHelper.updateChangedFlags(3073), flags);
                return unit;
            }
            default: {
                ListState listState = (ListState)first;
                UiModifier modifier = (UiModifier)fourth;
                ItemSlot firstSlot = (ItemSlot)second;
                ItemSlot secondSlot = (ItemSlot)third;
                ((Integer)changed).getClass();
                // Any kind other than 0 to 3 lands here, including kind 4; updateChangedFlags(1)
                // and the stored flags are passed separately, as in kind 3.
                ListComposables.itemRow(listState, modifier, firstSlot, secondSlot, (Composer)composer, LocaleHelper.updateChangedFlags(1), flags);
                return unit;
            }
        }
    }
}
