package unnamed;

public interface uy0<T> extends Cloneable {
    void B(CallListener callback);

    void cancel();

    uy0 clone();

    TimeoutSpec getTimeout();

    RequestSpec getRequest();

    boolean H();
}
