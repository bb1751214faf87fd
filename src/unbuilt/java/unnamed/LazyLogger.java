/*
 * Works either as a lazy holder of a java.util.logging Logger or as a memoizing supplier, chosen
 * by constructor and kind. As a logger holder, name is a class name, and the logger is looked up
 * once with double-checked locking and cached in the volatile value. As a supplier, name is the
 * MonitorLock, value moves from the delegate to SupplierSentinel.COMPUTED on the first get, and
 * lock then holds the result, which toString reports for kind 3.
 */
package unnamed;

import java.io.Serializable;
import java.util.logging.Logger;

public final class LazyLogger implements ValueSupplier
{
    public final int kind;
    // Logger name, or the lock when memoizing a supplier
    public final Serializable name;
    // Cached logger, or the delegate supplier when memoizing
    public volatile Object value;
    // Lock object, or the memoized value once computed
    public Object lock;
    
    /**
     * Kinds 1 and 2 lock on a MonitorLock and any other kind on a plain Object; the logger is
     * always named after clazz.
     */
    public LazyLogger(final int kind, final Class clazz) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                this.lock = new MonitorLock();
                this.name = clazz.getName();
                break;
            }
            case 2: {
                this.lock = new MonitorLock();
                this.name = clazz.getName();
                break;
            }
            default: {
                this.lock = new Object();
                this.name = clazz.getName();
                break;
            }
        }
    }
    
    /**
     * Kind 4 becomes a logger holder named after LoggedComponent; any other kind memoizes
     * SupplierConstants.DEFAULT, leaving lock null until get stores the result.
     */
    public LazyLogger(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                this.lock = new MonitorLock();
                this.name = LoggedComponent.class.getName();
                break;
            }
            default: {
                final SupplierConstants delegate = SupplierConstants.DEFAULT;
                this.name = new MonitorLock();
                this.value = delegate;
                break;
            }
        }
    }
    
    public Logger getLogger() {
        // A single volatile read serves the fast path once the logger is cached.
        final Logger cached = (Logger)this.value;
        Logger logger;
        if ((logger = cached) == null) {
            synchronized (this.lock) {
                final Logger current = (Logger)this.value;
                // Checked again under the monitor because another thread may have stored a logger
                // after the first read; skipping this would let two threads each look one up and
                // store it.
                if ((logger = current) == null) {
                    logger = Logger.getLogger((String)this.name);
                    this.value = logger;
                }
            }
        }
        return logger;
    }
    
    /**
     * Every branch repeats the double-checked lookup of getLogger but casts lock to MonitorLock
     * before synchronizing on it.
     */
    public Logger getLoggerForKind() {
        switch (this.kind) {
            default: {
                final Logger cached = (Logger)this.value;
                Logger logger;
                if ((logger = cached) == null) {
                    synchronized ((MonitorLock)this.lock) {
                        final Logger current = (Logger)this.value;
                        if ((logger = current) == null) {
                            logger = Logger.getLogger((String)this.name);
                            this.value = logger;
                        }
                    }
                }
                return logger;
            }
            case 2: {
                final Logger cached = (Logger)this.value;
                Logger logger;
                if ((logger = cached) == null) {
                    synchronized ((MonitorLock)this.lock) {
                        final Logger current = (Logger)this.value;
                        if ((logger = current) == null) {
                            logger = Logger.getLogger((String)this.name);
                            this.value = logger;
                        }
                    }
                }
                return logger;
            }
            case 1: {
                final Logger cached = (Logger)this.value;
                Logger logger;
                if ((logger = cached) == null) {
                    synchronized ((MonitorLock)this.lock) {
                        final Logger current = (Logger)this.value;
                        if ((logger = current) == null) {
                            logger = Logger.getLogger((String)this.name);
                            this.value = logger;
                        }
                    }
                }
                return logger;
            }
        }
    }
    
    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 3: {
                // value is either the delegate or COMPUTED; in the latter case the cached result
                // in lock is shown, so a result of abc gives Suppliers.memoize(<supplier that
                // returned abc>).
                Object lock = (ValueSupplier)this.value;
                if (lock == SupplierSentinel.COMPUTED) {
                    final String value = String.valueOf(this.lock);
                    // 25 covers the 24-character prefix plus the closing bracket; likewise 19
                    // below is the 18-character prefix plus its closing parenthesis.
                    final StringBuilder sb = new StringBuilder(25 + value.length());
                    sb.append("<supplier that returned ");
                    sb.append(value);
                    sb.append(">");
                    lock = sb.toString();
                }
                final String value2 = String.valueOf(lock);
                final StringBuilder sb2 = new StringBuilder(19 + value2.length());
                sb2.append("Suppliers.memoize(");
                sb2.append(value2);
                sb2.append(")");
                return sb2.toString();
            }
        }
    }
    
    @Override
    public Object get() {
        final ValueSupplier delegate = (ValueSupplier)this.value;
        final SupplierSentinel computed = SupplierSentinel.COMPUTED;
        // Comparing against the sentinel rather than null lets a null result still be recorded as
        // computed.
        if (delegate != computed) {
            synchronized ((MonitorLock)this.name) {
                if ((ValueSupplier)this.value != computed) {
                    // The result goes into the plain lock field before the volatile store of
                    // COMPUTED, so any thread that later reads COMPUTED from value also sees that
                    // result.
                    final Object result = this.lock = ((ValueSupplier)this.value).get();
                    this.value = computed;
                    return result;
                }
            }
        }
        // Reached once COMPUTED has been seen, either before or after taking the monitor.
        return this.lock;
    }
}
