/*
 * Applies one of two transformations, picked by kind, to its argument using the map given at
 * construction. Kind 0 copies CrashReporter's buffered log lines, as one JSON array string under
 * "log", and every map entry into a report's custom data, returning Unit.INSTANCE. Any other kind
 * returns a copy of a form state whose field records take the current values of the matching input
 * attributes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class ResultTransformer implements Action4
{
    public final int kind;
    public final Map entries;
    
    public ResultTransformer(final int kind, final Map entries) {
        this.kind = kind;
        this.entries = entries;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final Map entries = this.entries;
        switch (this.kind) {
            case 0: {
                // Adds the buffered log lines and the extra entries to the report data
                final ReportBuilder reportBuilder = (ReportBuilder)o;
                final ReportData data = reportBuilder.data;
                final ArrayList logLines = CrashReporter.logLines;
                // With no buffered lines no "log" key is written at all, rather than an empty
                // array.
                if (!logLines.isEmpty()) {
                    final JSONArray obj = new JSONArray();
                    for (final String s : (ArrayList<String>)logLines) {
                        obj.put(s);
                    }
                    final String string = obj.toString();
                    ((HashMap)data.customData).put("log", string);
                }
                final Unit unit = Unit.INSTANCE;
                // For this kind the map may be null, in which case only the log lines are added;
                // map entries are put after the log, so a "log" entry would overwrite it.
                if (entries != null) {
                    final ArrayList list = new ArrayList(entries.size());
                    for (final Map.Entry entry : (Set<Map.Entry>)entries.entrySet()) {
                        final String key = (String)entry.getKey();
                        final String value = (String)entry.getValue();
                        ((HashMap)data.customData).put(key, value);
                        list.add(unit);
                    }
                }
                return unit;
            }
            default: {
                final FormState formState = (FormState)o;
                final LinkedHashMap linkedHashMap = MapUtils.toLinkedMap(formState.fields);
                // Only keys that already have a record in the copied field map are updated; other
                // map keys are ignored.
                for (final Map.Entry entry : (Set<Map.Entry>)entries.entrySet()) {
                    final String key = (String)entry.getKey();
                    final InputAttribute inputAttribute = (InputAttribute)entry.getValue();
                    final ChildRecord childRecord = (ChildRecord)linkedHashMap.get(key);
                    if (childRecord != null) {
                        final AttributeValue value = inputAttribute.currentValue();
                        final InputAttribute attribute = childRecord.attribute;
                        final NoArgFunction composableFunction = childRecord.callback;
                        // Keeps the record's attribute and callback and swaps only the value; put
                        // on an existing key keeps its position in the LinkedHashMap.
                        linkedHashMap.put(key, new ChildRecord(attribute, composableFunction, value));
                    }
                }
                // Status is recomputed from the updated records before the copy is built.
                return FormState.copyWith(formState, FormState.computeStatus(linkedHashMap, true), null, false, linkedHashMap, 1519);
            }
        }
    }
}
