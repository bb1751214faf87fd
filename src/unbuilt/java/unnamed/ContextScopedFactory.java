/*
 * Provider that builds one of two objects from a shared ModuleHolder, chosen by index: 0 passes
 * the holder's TokenSource to TokenFactory.create, and any other index wraps the holder's Context
 * in a ContextBackedService.
 */
package unnamed;

import android.content.Context;

public final class ContextScopedFactory implements InstanceProvider {
    public final int index;
    public final ModuleHolder dependency;

    public ContextScopedFactory(ModuleHolder dependency, int index) {
        this.index = index;
        this.dependency = dependency;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                {
                    TokenSource tokens = (TokenSource) this.dependency.value;
                    // getClass() throws NullPointerException when the holder has no token source,
                    // so it fails before TokenFactory.create runs.
                    tokens.getClass();

                    final TokenFactory delegate = TokenFactory.INSTANCE;
                    return TokenFactory.create(tokens);
                }
            default:
                {
                    Context context = (Context) this.dependency.value;
                    return new ContextBackedService(context);
                }
        }
    }
}
