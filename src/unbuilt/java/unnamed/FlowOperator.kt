/*
 * One flow collector whose emit behaviour is picked by caseId, with the three untyped fields cast
 * differently in each case. The cases are a boolean mapper, a match-change notifier, a rule
 * runner, distinct-until-changed, a running accumulation, drop-while, a state-flow sharer, a list
 * processor and an undispatched context switch. Cases with their own continuation reuse or create
 * it, read its label, and on resume restore the saved locals before going on. Each of their
 * suspending calls stores the next label first and passes COROUTINE_SUSPENDED straight up, so the
 * caller later resumes the same case.
 */
package unnamed

import java.util.LinkedHashSet

/**
 * Flow collector whose behaviour is selected by [caseId]; the other fields hold
 * whatever that case needs.
 */
class FlowOperator : FlowCollector {
    /**
     * Selects the emit branch. The value 8 comes from the two-argument constructor, and any value
     * outside 0 to 7 also takes the context-switch branch.
     */
    val caseId: Int
    val source: Any?
    val collector: Any?
    val context: Any?

    constructor(flowCollector: FlowCollector, coroutineContext: CoroutineContext) {
        // Case 8: source keeps the coroutine context, collector its context elements, and context
        // a CoroutineTask wrapping the downstream collector. These are the three values the else
        // branch of emit passes to ContextSwitch.emitUndispatched.
        this.caseId = 8
        this.source = coroutineContext
        this.collector = FlowExtKt.contextElements(coroutineContext)
        this.context = CoroutineTask(flowCollector, null, 25)
    }

    constructor(caseId: Int, source: Any?, collector: Any?, context: Any?) {
        this.caseId = caseId
        this.source = source
        this.collector = collector
        this.context = context
    }

    /**
     * Rule runner: for each rule, an active id is cleared when its reset condition matches the
     * state, and an inactive id is set when its trigger matches, which also runs the rule's
     * actions. Because reset is checked first, a rule whose reset and trigger both match is
     * cleared and fired again. Example: with active set {A} and both conditions of rule A
     * matching, A is removed, re-added, and its actions run.
     */
    fun collect(ruleState: RuleState, completion: Continuation): Any? {
        // Reuse the caller's continuation only when it is flagged as resuming this call
        val continuation: CollectContinuation
        // Int.MIN_VALUE is only the sign bit, so subtracting it clears the flag: a label of
        // 0x80000001 becomes 1.
        if (completion is CollectContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label = completion.label - Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = CollectContinuation(this, completion)
        }
        val result = continuation.result
        val label = continuation.label
        val index: Int
        val iterator: Iterator<Any?>
        val elementView: AbstractElementView
        val set: MutableSet<Any?>
        val state: RuleState
        // On resume only label 1 is valid. The loop state is taken back from the continuation so
        // iteration continues after the rule whose actions suspended.
        if (label != 0) {
            if (label != 1) {
                ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            index = continuation.index
            iterator = continuation.iterator
            elementView = continuation.elementView
            set = continuation.activeIds as MutableSet<Any?>
            state = continuation.state
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val rules = source as List<*>
            set = collector as LinkedHashSet<Any?>
            elementView = context as AbstractElementView
            iterator = rules.iterator()
            index = 0
            state = ruleState
        }
        while (iterator.hasNext()) {
            val rule = iterator.next() as Rule
            val type = rule.id
            if (set.contains(type) && rule.reset.matches(state)) {
                set.remove(type)
            }
            if (!set.contains(type) && rule.trigger.matches(state)) {
                set.add(type)
                val runner = elementView.actionRunner
                val actions = rule.payload.actions
                val extras = elementView.extras
                // Loop locals are saved before runActions so that a suspension can pick up at the
                // next rule when resumed.
                continuation.state = state
                continuation.activeIds = set
                continuation.elementView = elementView
                continuation.iterator = iterator
                continuation.index = index
                continuation.label = 1
                val outcome = ActionRunner.runActions(runner, actions, extras, continuation)
                val marker = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outcome === marker) {
                    return marker
                }
            }
        }
        return Unit.INSTANCE
    }

    override fun emit(value: Any?, completion: Continuation): Any? {
        var operator = this
        var current = value
        var i = 0
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var done: Any? = Unit.INSTANCE
        when (caseId) {
            // Case 0: when value is true, the current function held in context is applied to the
            // key and its current value, and that Boolean is written to source. When value is
            // false, source is set to false, because i is still 0.
            0 -> {
                val isUp = value as Boolean
                val keyedValue = collector as KeyedValue
                val bool = source as MutableValue
                val mealStatus = if (isUp) {
                    val thirdIsUp = (context as ObservableValue).getValue() as Function2
                    thirdIsUp.invoke(keyedValue.key(), keyedValue.valueState.getValue()) as Boolean
                } else i != 0
                bool.setValue(mealStatus)
                return done
            }

            // Case 1: compares the string under the holder's current key with the element's
            // descriptor id, and calls the context function only when the match flips. Example: if
            // the stored value is false and the new string is equal, the stored value becomes true
            // and the function gets true. A further equal value calls nothing.
            1 -> {
                val routeHolder = value as RouteHolder
                val bestLogoUrl = routeHolder.values.get(routeHolder.currentKey) as String?
                val matchHolder = source as BooleanHolder
                val wasMatch = matchHolder.value
                val isMatch = Objects2.areEqual(bestLogoUrl, (collector as AbstractElementView).descriptor.id)
                matchHolder.value = isMatch
                if (wasMatch != isMatch) {
                    val invoked = (context as Function2).invoke(isMatch, completion)
                    if (invoked === suspended) {
                        done = invoked
                    }
                }
                return done
            }

            2 -> {
                return collect(value as RuleState, completion)
            }

            // Case 3: emits downstream only the first value, marked by NullMarker.NULL in the
            // holder, and each value that areEquivalent judges different from the last one
            // emitted. Example: under plain equality, 1, 1, 2 passes 1 and 2.
            3 -> {
                val holder = collector as ObjectHolder
                val distinctFlow = source as DistinctFlow
                val continuation: DistinctContinuation
                if (completion is DistinctContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label = completion.label - Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = DistinctContinuation(this, completion)
                }
                val result = continuation.result
                val label = continuation.label
                if (label != 0) {
                    if (label != 1) {
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val previous = holder.value
                    if (previous === NullMarker.NULL || !(distinctFlow.areEquivalent.invoke(previous, value) as Boolean)) {
                        holder.value = value
                        val downstream = context as FlowCollector
                        continuation.label = 1
                        if (downstream.emit(value, continuation) === suspended) {
                            return suspended
                        }
                    }
                }
                return done
            }

            // Case 4: applies the Function3 in collector to the accumulator in source and the new
            // value, stores the result there, then emits it. Label 1 resumes after the operation
            // with its result, and label 2 resumes after the downstream emit.
            4 -> {
                val holder = source as ObjectHolder
                val continuation: ScanContinuation
                if (completion is ScanContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label = completion.label - Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = ScanContinuation(this, completion)
                }
                var result = continuation.result
                val label = continuation.label
                val target: ObjectHolder
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultKt.throwOnFailure(result)
                            return done
                        }
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    target = continuation.holder
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val operation = collector as Function3
                    val accumulator = holder.value
                    continuation.holder = holder
                    continuation.label = 1
                    result = operation.invoke(accumulator, value, continuation)
                    if (result === suspended) {
                        return suspended
                    }
                    target = holder
                }
                // On the resume path the operation's output arrives as result, so both paths store
                // the new accumulator here.
                target.value = result
                val downstream = context as FlowCollector
                val next = holder.value
                continuation.holder = null
                continuation.label = 2
                if (downstream.emit(next, continuation) === suspended) {
                    return suspended
                }
                return done
            }

            // Case 5: drops values while the predicate in context returns true. The first value
            // for which it returns false sets the flag in source and is emitted; after that, every
            // value goes straight downstream without the predicate. Label 1 is the pass-through
            // emit, label 2 the predicate call, and label 3 the emit of the first kept value.
            5 -> {
                val continuation: DropWhileContinuation
                if (completion is DropWhileContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label = completion.label - Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = DropWhileContinuation(this, completion)
                }
                var result = continuation.result
                val label = continuation.label
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(result)
                        return done
                    }
                    if (label != 2) {
                        if (label != 3) {
                            ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultKt.throwOnFailure(result)
                        return done
                    }
                    // Resume from the predicate: the value and operator saved before the call are
                    // restored, and result holds the predicate's Boolean.
                    current = continuation.value
                    operator = continuation.operator
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    if ((source as BooleanHolder).value) {
                        val downstream = collector as FlowCollector
                        continuation.label = 1
                        if (downstream.emit(value, continuation) === suspended) {
                            return suspended
                        }
                        return done
                    }
                    val predicate = context as Function2
                    continuation.operator = this
                    continuation.value = value
                    continuation.label = 2
                    result = predicate.invoke(value, continuation)
                    if (result === suspended) {
                        return suspended
                    }
                }
                if (!(result as Boolean)) {
                    (operator.source as BooleanHolder).value = true
                    val downstream = operator.collector as FlowCollector
                    continuation.operator = null
                    continuation.value = null
                    continuation.label = 3
                    if (downstream.emit(current, continuation) === suspended) {
                        return suspended
                    }
                }
                return done
            }

            // Case 6: the first value creates a MutableStateFlow, completes the pending result
            // with a read-only view of it, and stores it in the holder. Each later value only
            // updates that state flow.
            6 -> {
                val holder = source as ObjectHolder
                val stateFlow = holder.value as MutableStateFlow?
                if (stateFlow != null) {
                    stateFlow.setValue(value)
                } else {
                    val scope = collector as CoroutineScope
                    val pending: CompletableResult = context as CompletableResultImpl
                    val created = StateFlowKt.MutableStateFlow(value)
                    ContextJobs.jobOf(scope.getCoroutineContext())
                    val readOnly = ReadOnlyStateFlow(created)
                    pending.complete(CompletedValue(readOnly))
                    holder.value = created
                }
                return done
            }

            // Case 7: runs the processor on the list held in context, not on the emitted value,
            // then emits the processor's output to the collector in source. Label 1 resumes with
            // that output, and label 2 resumes after the emit.
            7 -> {
                val continuation: ListMapContinuation
                if (completion is ListMapContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    completion.label = completion.label - Int.MIN_VALUE
                    continuation = completion
                } else {
                    continuation = ListMapContinuation(this, completion)
                }
                var result = continuation.result
                val label = continuation.label
                val downstream: FlowCollector
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultKt.throwOnFailure(result)
                            return done
                        }
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    i = continuation.savedIndex
                    downstream = continuation.downstream
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    downstream = source as FlowCollector
                    val pair = value as Pair
                    val processor = collector as ListProcessor
                    val list = context as List<*>
                    continuation.downstream = downstream
                    continuation.savedIndex = 0
                    continuation.label = 1
                    result = processor.process(list, continuation)
                    if (result === suspended) {
                        return suspended
                    }
                }
                continuation.downstream = null
                continuation.savedIndex = i
                continuation.label = 2
                if (downstream.emit(result, continuation) === suspended) {
                    return suspended
                }
                return done
            }

            else -> {
                // Forwards the value through ContextSwitch.emitUndispatched with the context, its
                // elements and the task set up by the two-argument constructor. Only
                // COROUTINE_SUSPENDED is passed back; any other result becomes Unit.
                val emitted = ContextSwitch.emitUndispatched(source as CoroutineContext, value, collector, context as CoroutineTask, completion)
                return if (emitted === suspended) emitted else done
            }
        }
    }
}
