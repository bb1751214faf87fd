/*
 * Builds three templates once at class load by running five builder chains in a fixed order. The
 * first result becomes AES_128, the fourth AES_256 and the fifth, from a kcd builder, HMAC. A
 * thrown exception is passed to qpd.j and leaves the labelled block, so no later build runs.
 */
package unnamed;

public abstract class CipherTemplates {
    /**
     * Each field is null when its own build or any earlier one threw, e.g. a failure in the second
     * build leaves AES_256 and HMAC null.
     */
    public static final xke AES_128;
    public static final xke AES_256;
    public static final ske HMAC;

    static {
        xke first = null;
        xke second = null;
        ske third = null;
        // a failed build stops the remaining ones and leaves their fields null
        build:
        {
            try {
                qkd builder = new qkd(7);
                builder.a(32);
                builder.e(16);
                builder.P = sge.f;
                builder.d = wke.d;
                first = builder.k();
            } catch (Exception e) {
                qpd.j(e);
                break build;
            }
            try {
                // the result of this build is not kept
                qkd builder = new qkd(7);
                builder.a(32);
                builder.e(32);
                builder.P = sge.f;
                builder.d = wke.d;
                builder.k();
            } catch (Exception e) {
                qpd.j(e);
                break build;
            }
            try {
                // the result of this build is not kept
                qkd builder = new qkd(7);
                builder.a(64);
                builder.e(32);
                builder.P = sge.f;
                builder.d = wke.f;
                builder.k();
            } catch (Exception e) {
                qpd.j(e);
                break build;
            }
            try {
                qkd builder = new qkd(7);
                builder.a(64);
                builder.e(64);
                builder.P = sge.f;
                builder.d = wke.f;
                second = builder.k();
            } catch (Exception e) {
                qpd.j(e);
                break build;
            }
            try {
                kcd cmacBuilder = new kcd(5);
                cmacBuilder.a(32);
                cmacBuilder.e(16);
                cmacBuilder.c = oge.Q;
                third = cmacBuilder.g();
            } catch (Exception e) {
                qpd.j(e);
                break build;
            }
        }
        // Locals are copied into the final fields once after the block, so every field is assigned
        // exactly once whichever build failed.
        AES_128 = first;
        AES_256 = second;
        HMAC = third;
    }
}
