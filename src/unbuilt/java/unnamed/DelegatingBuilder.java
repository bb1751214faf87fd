/*
 * Builder for DelegatingMessage that passes the instance to the shared builder base.
 */
package unnamed;

public final class DelegatingBuilder extends MessageBuilderBase {

  public DelegatingBuilder(DelegatingMessage instance) {
    super(instance);
  }
}
