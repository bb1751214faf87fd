/*
 * Runs one of eleven behaviours on a two-argument call, chosen by the kind fixed at construction,
 * so a single class can stand in for many small function objects. Some branches unwrap a box, some
 * filter a list and restore it into a scope, one turns a JSON object's "set" and "remove" members
 * into attribute operations, some start a task or enqueue a contact registration, and the rest
 * fold over thread-local elements. Calls share no state beyond what the arguments carry. Each
 * branch casts its arguments, so the wrong types for a kind fail with a ClassCastException.
 */
package unnamed

import android.content.Context
import com.urbanairship.Airship
import com.urbanairship.UALog
import com.urbanairship.actions.SetAttributesAction
import com.urbanairship.json.JsonValue
import java.util.ArrayList
import java.util.Date

/**
 * kind never changes after construction; values 0 to 9 pick their own branch and every other value
 * falls to the else branch.
 */
class DispatchFunction(@JvmField val kind: Int) : TwoArgFunction {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(first: Any?, second: Any?): Any? {
        // Fetched on every call but only read by some branches: filter by kinds 2 and 3, unit by
        // kinds 5 to 7.
        val filter = ListFilters.DEFAULT
        val unit = UnitResult.VALUE
        when (this.kind) {
            0 -> {
                return (second as ValueBox).value
            }
            1 -> {
                return (second as IntStateBox).state.getIntValue()
            }
            2 -> {
                val scope = first as RestoreScope
                val items = second as List<*>
                // restore is given the filtered list, while IndexedRestorer keeps the unfiltered
                // items; kinds 2 and 3 differ only in the restorer index (5 or 6) and in wrapping
                // the result.
                val filtered = CoreUtils.filterList(filter, items, true)
                return CoreUtils.restore(scope, filtered, IndexedRestorer(items, 5))
            }
            3 -> {
                val scope = first as RestoreScope
                val items = second as List<*>
                val filtered = CoreUtils.filterList(filter, items, true)
                val restored = CoreUtils.restore(scope, filtered, IndexedRestorer(items, 6))
                // A null restore result is returned as null, never wrapped.
                return if (restored != null) ValueWrappers.wrap(restored) else null
            }
            4 -> {
                val target = first as AttributeScope
                val json = second as JsonObjectMap?
                SetAttributesAction.c
                // Starts as the shared empty collection, which is returned for a null object and
                // reused as the "set" part when that member is absent.
                var removals: Collection<*> = EmptyCollections.EMPTY
                if (json == null) {
                    return removals
                }
                val map = json.map
                val setValue = MapViews.readOnly(map).get("set") as JsonValue?
                val sets: Collection<*>
                // An absent "set" member leaves setValue null, so setMap is null and no set
                // operations are produced.
                val setMap = setValue?.requireMap()
                if (setMap != null) {
                    val list = ArrayList<Any?>(CollectionUtils.sizeOrDefault(setMap, 10))
                    sets = list
                    for (entry in setMap as Iterable<Map.Entry<*, *>>) {
                        val key = entry.key as String
                        val raw = (entry.value as JsonValue).value
                        val attributeValue: AttributeValue
                        // Only String, Number and Date values map to attribute values; any other
                        // type goes to Errors.illegalArgument, and the branch returns null if that
                        // call returns.
                        if (raw is String) {
                            attributeValue = StringAttributeValue(raw)
                        } else if (raw is Number) {
                            attributeValue = NumberAttributeValue(raw)
                        } else {
                            if (raw !is Date) {
                                Errors.illegalArgument(StringConcat.withPrefix(raw, "Unsupported value type: "))
                                return null
                            }
                            attributeValue = DateAttributeValue(raw)
                        }
                        list.add(SetAttributeOperation(target, key, attributeValue))
                    }
                } else {
                    sets = removals
                }
                // "remove" is read on its own, so an absent or non-list member leaves removals
                // empty without affecting the set operations.
                val removeValue = MapViews.readOnly(map).get("remove") as JsonValue?
                if (removeValue != null) {
                    val removeList = removeValue.requireList()
                    if (removeList != null) {
                        val entries = IterableUtils.toIterable(removeList.items)
                        val list = ArrayList<Any?>(CollectionUtils.sizeOrDefault(entries, 10))
                        for (item in entries as Iterable<JsonValue>) {
                            list.add(RemoveAttributeOperation(target, item.requireString()))
                        }
                        removals = list
                    }
                }
                // Set operations always come before removals, so {"set":{"a":1},"remove":["b"]}
                // yields [set a to 1, remove b].
                return IterableUtils.concat(sets, removals)
            }
            5 -> {
                ContextTask(first as Context, second as TaskConfig).run()
                return unit
            }
            6 -> {
                val address = first as String
                val options = second as RegistrationOptions
                val contact = Airship.d()
                // With the feature disabled the request is only logged and dropped; otherwise the
                // operation is enqueued before dispatch, so the dispatch can see it.
                if (!MapUtils.isEnabled(contact.features)) {
                    UALog.w(null, ContactLogMessage(9))
                } else {
                    contact.contactManager.enqueue(RegisterOperation(address, options))
                    contact.dataStore.dispatch()
                }
                return unit
            }
            7 -> {
                val address = first as String
                val options = second as ChannelOptions
                val contact = Airship.d()
                if (!MapUtils.isEnabled(contact.features)) {
                    UALog.w(null, ContactLogMessage(8))
                } else {
                    contact.contactManager.enqueue(ChannelRegisterOperation(address, options))
                    contact.dataStore.dispatch()
                }
                return unit
            }
            8 -> {
                if (second is ThreadLocalElement) {
                    // A non-Int first counts as 1; for example first = 3 returns 4, first = 0
                    // returns the element itself, and a non-element second returns first
                    // unchanged.
                    val count = (first as? Int) ?: 1
                    return if (count == 0) second else count + 1
                }
                return first
            }
            9 -> {
                val found = first as ThreadLocalElement?
                if (found != null) {
                    return found
                }
                // Returns the first non-null element, or null when second is not an element.
                return second as? ThreadLocalElement
            }
            else -> {
                val state = first as ThreadStateHolder
                if (second is ThreadLocalElement) {
                    val context = state.context
                    val captured = second.captureState()
                    val index = state.index
                    // The captured state and its element are stored at the same index before it
                    // advances, keeping values and elements paired; both arrays must have room for
                    // every element folded in.
                    state.values[index] = captured
                    state.index = index + 1
                    state.elements[index] = second
                }
                return state
            }
        }
    }
}
