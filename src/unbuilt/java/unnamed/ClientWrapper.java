/*
 * Adds nothing to ClientBase; the config goes straight to the base constructor.
 */
package unnamed;

public final class ClientWrapper extends ClientBase {
   public ClientWrapper(ClientConfig config) {
      super(config);
   }
}
