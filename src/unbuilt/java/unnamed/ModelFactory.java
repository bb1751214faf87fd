/*
 * Builds a model from spec on each invoke. Kind 0 creates a ModelInstance; every other kind
 * returns ModelAssembler.assemble of the spec and its parameters.
 */
package unnamed;

public final class ModelFactory implements ValueProducer {
    public final int kind;
    public final ModelSpec spec;

    public ModelFactory(ModelSpec modelSpec, int kind) {
        this.kind = kind;
        this.spec = modelSpec;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        ModelSpec modelSpec = spec;
        switch (i) {
            case 0:
                return new ModelInstance(modelSpec);
            default:
                return ModelAssembler.assemble(modelSpec, modelSpec.parameters());
        }
    }
}
