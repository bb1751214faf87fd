/*
 * Holds an annotation array attribute and turns its raw elements into typed argument values,
 * choosing each by the element's runtime type. Nested arrays become AnnotationArrayValue again, so
 * the conversion can go down level by level.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime instance of an annotation array attribute.
 */
public final class AnnotationArrayValue extends AnnotationArgument
{
    public final Object[] arguments;

    public AnnotationArrayValue(NameSegment nameSegment, Object[] arguments)
    {
        super(nameSegment);
        this.arguments = arguments;
    }

    /**
     * Wraps each argument in its matching value type.
     */
    public final ArrayList wrapArguments() {
        ArrayList amended = new ArrayList(this.arguments.length);
        for (Object el : this.arguments) {
            // A null element throws NullPointerException here.
            el.getClass();
            Class type = el.getClass();
            List knownTypes = ArgumentTypes.KNOWN_TYPES;
            // The checks run in this order: enum, annotation, array, class. Anything else, such as
            // a String or Integer, becomes a literal value.
            amended.add(Enum.class.isAssignableFrom(type) ? new EnumArgumentValue(null, (Enum) el) : el instanceof Annotation ? new AnnotationArgumentValue(null, (Annotation) el) : el instanceof Object[] ? new AnnotationArrayValue(null, (Object[]) el) : el instanceof Class ? new ClassArgumentValue(null, (Class) el) : new LiteralArgumentValue(null, el));
        }
        return amended;
    }
}
