/*
 * Property reference with no bound receiver that resolves its target through reflection. invoke
 * forwards both of its arguments to the getter of the reflected property.
 */
package unnamed;

public final class DataStoreReference extends by7 implements x75 {
    public DataStoreReference(Class cls) {
        // Binds the reference to the dataStore getter, which is named by a JVM signature that
        // takes a Context and returns a DataStore.
        super(gz0.NO_RECEIVER, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final e65 computeReflected() {
        return nd8.a.i(this);
    }

    @Override
    public final em2 getGetter() {
        return ((x75) getReflected()).getGetter();
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        return getGetter().call(receiver, argument);
    }
}
