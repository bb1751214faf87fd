/*
 * Holds static state shared across the process: a lock object and an atomic counter created when
 * the class loads, plus a volatile SharedState reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedCounterHolder {

  public static volatile SharedState instance;
  public static final Object lock;
  public static final AtomicInteger counter;

  static {
    lock = new Object();
    new AtomicReference();
    counter = new AtomicInteger();
  }
}
