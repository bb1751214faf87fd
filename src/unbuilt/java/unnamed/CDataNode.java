package unnamed;

public final class CDataNode extends w4a {
    @Override
    public final void A(evc accum, dt2 out) {
        accum.c("<![CDATA[").c(K()).c("]]>");
    }

    @Override
    public final w4a M_2() {
        return (CDataNode) super.M_2();
    }

    @Override
    public final Object clone() {
        return (CDataNode) super.M_2();
    }

    @Override
    public final bs6 k_3() {
        return (CDataNode) super.M_2();
    }

    @Override
    public final String v() {
        return "#cdata";
    }

    /**
     * Create a new CDataNode containing the provided data
     *
     * @param data the cdata content
     */
    public CDataNode(String data) {
        super(data);
    }
}
