/*
 * Adapter factory built from two lists of adapter methods, one for writing JSON and one for
 * reading it. For a requested type and qualifier set, it looks for a match in each list. If only
 * one side matches, the registry's next adapter for the same request supplies the other direction.
 * Any matching methods are bound to the registry and combined with that delegate into one
 * MethodAdapter.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

public final class JsonAdapterFactory implements AdapterFactory {

    public final ArrayList fromJsonAdapters;
    public final ArrayList toJsonAdapters;

    public JsonAdapterFactory(ArrayList toJsonAdapters, ArrayList fromJsonAdapters) {
        this.toJsonAdapters = toJsonAdapters;
        this.fromJsonAdapters = fromJsonAdapters;
    }

    /**
     * Linear search that returns the first method whose type matches by TypeUtils.typesEqual and
     * whose qualifier set equals the requested one, or null if none does; on duplicates the
     * earlier entry wins.
     */
    public static AdapterMethod findAdapter(ArrayList list, Type type, Set qualifierAnnotations) {
        int size = list.size();
        for(int i = 0; i < size; i++) {
            AdapterMethod adapter = (AdapterMethod)list.get(i);
            if(TypeUtils.typesEqual(adapter.type, type) && adapter.qualifiers.equals(qualifierAnnotations)) {
                return adapter;
            }
        }
        return null;
    }

    @Override
    public final TypeAdapter create(Type type, Set qualifierAnnotations, AdapterRegistry moshi) {
        AdapterMethod toJson = findAdapter(this.toJsonAdapters, type, qualifierAnnotations);
        AdapterMethod fromJson = findAdapter(this.fromJsonAdapters, type, qualifierAnnotations);
        // With no match in either list, this factory produces nothing for the request.
        if(toJson == null && fromJson == null) {
            return null;
        }

        TypeAdapter delegate = null;

        try {
            // The delegate is fetched only when one direction is missing; when both methods exist
            // it stays null.
            if(toJson == null || fromJson == null) {
                delegate = moshi.nextAdapter(this, type, qualifierAnnotations);
            }
        } catch(IllegalArgumentException e) {
            // The message names the annotation whose method is missing: with no toJson method it
            // reads "No @ToJson adapter for", followed by the described type, and keeps the cause.
            String lookupType = toJson == null ? "@ToJson" : "@FromJson";
            throw new IllegalArgumentException(StringFormatter.builderOf("No ", lookupType,
                    " adapter for ").append(TypeNames.describe(type, qualifierAnnotations)).toString(), e);
        }

        // Methods are bound only after the delegate lookup has succeeded.
        if(toJson != null) {
            toJson.bind(moshi, this);
        }
        if(fromJson != null) {
            fromJson.bind(moshi, this);
        }

        return new MethodAdapter(toJson, delegate, moshi, fromJson, qualifierAnnotations, type);
    }
}
