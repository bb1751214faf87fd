/*
 * Creates a new ContextComponent on each provide call, using the context from the stored source
 * and a fixed argument of 0.
 */
package unnamed;

import android.content.Context;

public final class ContextComponentProvider implements Provider2 {
   public final ProviderHolder contextSource;

   public ContextComponentProvider(ContextSource contextSource) {
      this.contextSource = contextSource;
   }

   @Override
   public final Object provide() {
      Context context = ((ContextSource)this.contextSource).getContext();
      return new ContextComponent(context, 0);
   }
}
