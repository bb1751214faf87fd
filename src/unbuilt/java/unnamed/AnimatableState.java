/*
 * Keeps an animated value together with its conversion spec, target and optional bounds, and runs
 * animations or drag updates on it. The spec's toVector and fromVector functions convert between
 * values and AnimVector form, and the AnimatableCore holds the current vector, value and last
 * frame time. runAnimation and dragBy both wrap their work in a MutexLambda over the same
 * mutatorMutex. coerceToBounds clamps a value only when the bounds differ from the defaults.
 */
package unnamed;

public final class AnimatableState {
    public final ComparisonPair spec;
    public final Object target;
    public final AnimatableCore animatable;
    public final PointerScope isAnimating;
    public final PointerScope valueState;
    public final MutationLock mutatorMutex;
    public final AnimVector defaultMin;
    public final AnimVector defaultMax;
    public final AnimVector lowerBound;
    public final AnimVector upperBound;

    public AnimatableState(Object start, ComparisonPair spec, Object target) {
        this.spec = spec;
        this.target = target;
        this.animatable = new AnimatableCore(spec, start, null, 60);
        this.isAnimating = androidx.compose.runtime.d.i(Boolean.FALSE);
        this.valueState = androidx.compose.runtime.d.i(start);
        this.mutatorMutex = new MutationLock();
        new SpringConfig(1.0f, 1500.0f, target);
        Object vector = this.animatable.vector;
        // Default bounds come from StateSource and match the vector's dimension: one, two or three
        // components, otherwise four.
        AnimVector minBounds = vector instanceof AnimVector1 ? StateSource.minBound1 : vector instanceof AnimVector2 ? StateSource.minBound2 : vector instanceof AnimVector3 ? StateSource.minBound3 : StateSource.minBound4;
        this.defaultMin = minBounds;
        Object vector2 = this.animatable.vector;
        AnimVector maxBounds = vector2 instanceof AnimVector1 ? StateSource.maxBound1 : vector2 instanceof AnimVector2 ? StateSource.maxBound2 : vector2 instanceof AnimVector3 ? StateSource.maxBound3 : StateSource.maxBound4;
        this.defaultMax = maxBounds;
        // Bounds start equal to the defaults, which coerceToBounds treats as unbounded.
        this.lowerBound = minBounds;
        this.upperBound = maxBounds;
    }

    public static final Object coerceToBounds(AnimatableState animatableState, Object value) {
        ComparisonPair comparisonPair = animatableState.spec;
        AnimVector upper = animatableState.upperBound;
        AnimVector lower = animatableState.lowerBound;
        // Skips all conversion while both bounds are still the defaults.
        if (!Objects2.areEqual(lower, animatableState.defaultMin) || !Objects2.areEqual(upper, animatableState.defaultMax)) {
            AnimVector vectorValue = (AnimVector) ((Action4) comparisonPair.toVector).invoke(value);
            int size = vectorValue.size();
            boolean clamped = false;
            for (int i = 0; i < size; i++) {
                if (vectorValue.get(i) < lower.get(i) || vectorValue.get(i) > upper.get(i)) {
                    // Clamps each out-of-range component in place: with lower 0 and upper 10, a
                    // component of 12 becomes 10.
                    vectorValue.set(RangeUtils.coerceIn(vectorValue.get(i), lower.get(i), upper.get(i)), i);
                    clamped = true;
                }
            }
            // Converts back only when a component changed; otherwise the original value object is
            // returned.
            if (clamped) {
                return ((Action4) comparisonPair.fromVector).invoke(vectorValue);
            }
        }
        return value;
    }

    public static Object runAnimation(AnimatableState animatableState, Object targetValue, AnimSpec animationSpec, Continuation continuation) {
        Object startValue = ((Action4) animatableState.spec.fromVector).invoke(animatableState.animatable.vector);
        Object value = animatableState.getValue();
        ComparisonPair comparisonPair = animatableState.spec;
        // The TargetAnimation receives the animation spec, the converter, the current value, the
        // target, and the start value converted back into a vector.
        TargetAnimation targetAnimation = new TargetAnimation(animationSpec, comparisonPair, value, targetValue, (AnimVector) ((Action4) comparisonPair.toVector).invoke(startValue));
        long lastFrameTimeNanos = animatableState.animatable.lastFrameTimeNanos;
        MutationLock lock = animatableState.mutatorMutex;
        // The last frame time is captured now and handed to the animation block.
        AnimateLambda animateBlock = new AnimateLambda(animatableState, startValue, targetAnimation, lastFrameTimeNanos, null);
        lock.getClass();
        return AdInfoFactory.withScope(new MutexLambda(lock, animateBlock, null, 4), continuation);
    }

    public final Object getValue() {
        return this.animatable.valueHolder.getValue();
    }

    public final Object dragBy(UpdateBlock updateBlock, Continuation continuation) {
        UpdateLambda updateLambda = new UpdateLambda(this, updateBlock, null, 2);
        MutationLock lock = this.mutatorMutex;
        lock.getClass();
        Object result = AdInfoFactory.withScope(new MutexLambda(lock, updateLambda, null, 4), continuation);
        // A suspended call returns the suspension marker so the caller suspends; a completed
        // result is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Flag bit 4 drops the target: flags 4 passes null, and flags 0 keeps it.
     */
    public AnimatableState(Object start, ComparisonPair spec, Object target, int flags) {
        this(start, spec, (flags & 4) != 0 ? null : target);
    }
}
