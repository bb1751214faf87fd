/*
 * Turns a record index into a qualified name. resolveRecord follows each record's parent index c
 * until -1, looks each name up in the string table and sorts it into packages or classes. a()
 * joins the parts, b() reports whether any record was a local class, and getString reads the table
 * directly.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class StringTableNameResolver implements dm6 {

    public final rz7 strings;
    public final pz7 records;

    public StringTableNameResolver(rz7 strings, pz7 records) {

        // getClass() on each argument throws NullPointerException at construction when it is null.
        strings.getClass();
        records.getClass();

        this.strings = strings;
        this.records = records;
    }

    @Override
    public String a(int index) {

        aka result = resolveRecord(index);

        List<String> packages = (List<String>) result.a;
        List<String> classes = (List<String>) result.b;

        String className = ud1.Q0(classes, ".", null, null, null, 62);

        if (packages.isEmpty()) {
            return className;
        }
        // With no packages only the class part is returned; otherwise the package and class parts
        // are joined with '/'.
        return ud1.Q0(packages, "/", null, null, null, 62) + "/" + className;
    }

    @Override
    public boolean b(int index) {

        aka result = resolveRecord(index);
        return (Boolean) result.c;
    }

    @Override
    public String getString(int index) {

        return (String) strings.b.get(index);
    }

    public aka resolveRecord(int index) {

        LinkedList<String> packages = new LinkedList<>();
        LinkedList<String> classes = new LinkedList<>();
        boolean isLocal = false;

        int currentIndex = index;
        // addFirst puts the outermost name first. Take record 5 (class Inner, parent 3), record 3
        // (class Outer, parent 1) and record 1 (package p, parent -1): they give classes [Outer,
        // Inner] and packages [p].
        while (currentIndex != -1) {

            oz7 operationBuilder = (oz7) records.b.get(currentIndex);
            int operation = operationBuilder.d;
            String originalString = (String) strings.b.get(operation);

            // kind ordinals: 0 class, 1 package, 2 local class
            switch (operationBuilder.P.ordinal()) {
                case 0:
                    classes.addFirst(originalString);
                    break;
                case 1:
                    packages.addFirst(originalString);
                    break;
                case 2:
                    classes.addFirst(originalString);
                    isLocal = true;
                    break;
                default:
                    qr1.c();
                    return null;
            }
            currentIndex = operationBuilder.c;
        }

        return new aka(packages, classes, isLocal);
    }
}
