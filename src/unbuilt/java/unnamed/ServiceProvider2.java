/*
 * Gives access to storage, network, events and logging services through one interface.
 */
package unnamed;

public interface ServiceProvider2 {
    Storage getStorage();
    Network getNetwork();
    Events getEvents();
    Logger3 getLogger();
}
