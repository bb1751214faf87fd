/*
 * Immutable state for a resource being loaded, keyed by an identifier string; equals and hashCode
 * depend only on that identifier.
 */
package unnamed;

public final class LoadingState extends ResourceState {
   public final String identifier;

   public LoadingState(String identifier) {
      super();
      this.identifier = identifier;
   }

   @Override
   public final String getIdentifier() {
      return this.identifier;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoadingState)) {
         return false;
      } else {
         LoadingState state = (LoadingState)other;
         // Uses Objects2.areEqual to compare the identifiers, so two states are equal whenever
         // their identifiers match.
         if (!Objects2.areEqual(this.identifier, state.identifier)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.identifier.hashCode();
   }

   @Override
   public final String toString() {
      // For example, identifier "abc" gives "Loading(identifier=abc)".
      return FloatHasher.concat("Loading(identifier=", this.identifier, ")");
   }
}
