/*
 * Ties a target to a registrar: start registers this binder, b unregisters it, a passes the
 * registrar and continuation to koc.c, and onDestroy clears the target by passing null.
 */
package unnamed;

public final class LifecycleBinder implements pe2, fk8 {
    public final jz4 target;
    public final ul5 registrar;

    public LifecycleBinder(ul5 registrar, jz4 target) {
        this.registrar = registrar;
        this.target = target;
    }

    @Override // unnamed.fk8
    public Object a(u88 continuation) {
        return koc.c(this.registrar, continuation);
    }

    @Override // unnamed.fk8
    public void b() {
        this.registrar.b(this);
    }

    @Override // unnamed.pe2
    public void onDestroy(hm5 owner) {
        this.target.h(null);
    }

    @Override // unnamed.fk8
    public void start() {
        this.registrar.a(this);
    }
}
