/*
 * Annotation giving a numeric tag plus an integer encoding that defaults to t08.DEFAULT.
 */
package unnamed;

public @interface EncodedTag {

    int tag();

    t08 intEncoding() default t08.DEFAULT;
}
