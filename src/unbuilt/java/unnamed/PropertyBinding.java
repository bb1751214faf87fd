/*
 * Property that can be both read and written, exposing its setter object.
 */
package unnamed;

public interface PropertyBinding extends ReadableProperty, MutableProperty {
  void setValue(Object target, Object value);

  PropertySetter getSetter();
}
