/*
 * Declares a cancellable, cloneable call type that exposes its request and timeout.
 */
package unnamed;

public interface Call<T> extends Cloneable {
    void B(CallListener callback);

    void cancel();

    Call clone();

    TimeoutSpec getTimeout();

    RequestSpec getRequest();

    boolean H();
}
