/*
 * Adapts one parsed w15 JSON object to the wv1, owa and g5 interfaces. The constructor splits it
 * into base, validation, accessibility and property parts, and each getter reads one of those
 * parts without further work. Values from baseInfo.a are cast on read, so a different runtime type
 * there surfaces as ClassCastException at the getter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContentItemAdapter extends x1b implements wv1, owa, g5 {
    public final xv1 baseInfo;
    public final pwa validationInfo;
    public final c2b accessibilityInfo;
    public final nz properties;
    public final List items;

    public ContentItemAdapter(w15 json) {
        super();
        this.baseInfo = new xv1(json);
        this.validationInfo = kj6.d(json);
        this.accessibilityInfo = new c2b(json);
        this.properties = c7c.c(json);
        // Built once from baseInfo.c, so m returns the same list object on every call.
        this.items = r6e.S(new wv4(this.baseInfo.c));
    }

    @Override
    public final rwa a() {
        return this.validationInfo.c;
    }

    @Override
    public final List b() {
        // b, f and j return the stored list reference itself, so changes a caller makes to it show
        // up in baseInfo.a.
        return (ArrayList) this.baseInfo.a.R;
    }

    @Override
    public final rwa c() {
        return this.validationInfo.d;
    }

    @Override
    public final rwa e() {
        return this.validationInfo.b;
    }

    @Override
    public final List f() {
        return (ArrayList) this.baseInfo.a.T;
    }

    @Override
    public final ct5 g() {
        return this.accessibilityInfo.b;
    }

    @Override
    public final String getContentDescription() {
        return this.accessibilityInfo.a;
    }

    @Override
    public final String getIdentifier() {
        return this.baseInfo.b.a;
    }

    @Override
    public final j3b getType() {
        return this.baseInfo.a.getType();
    }

    @Override
    public final j4b getVisibility() {
        return (j4b) this.baseInfo.a.P;
    }

    @Override
    public final sn0 i() {
        return (sn0) this.baseInfo.a.d;
    }

    @Override
    public final List j() {
        return (ArrayList) this.baseInfo.a.Q;
    }

    @Override
    public final cg1 k() {
        return (cg1) this.baseInfo.a.S;
    }

    @Override
    public final be1 l() {
        return (be1) this.baseInfo.a.c;
    }

    @Override
    public final List m() {
        return this.items;
    }
}
