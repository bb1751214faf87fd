/*
 * Factory that shares one instance of itself and builds a new, stateless AdGate on every get().
 */
package de.calteto.android.ads;

import dagger.internal.Factory;

public final class AdGate_Factory implements Factory<AdGate> {
  public static final AdGate_Factory INSTANCE = new AdGate_Factory();

  @Override
  public AdGate get() {  
    return new AdGate();
  }

  public static Factory<AdGate> create() {
    return INSTANCE;
  }
}
