/*
 * Tracks an optional absolute deadline on the System.nanoTime scale and a separate timeout length
 * in nanoseconds. The setters return this, so calls can be chained. throwIfReached checks thread
 * interruption first and then whether the deadline has passed.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
	public static final NoTimeout NONE = new NoTimeout();
	public boolean hasDeadline;
	/**
	 * Read only while hasDeadline is true; clearDeadline leaves the old value in place.
	 */
	public long deadlineNanoTime;
	public long timeoutNanos;

	public Timeout() {
	}

	public Timeout clearDeadline() {
		this.hasDeadline = false;
		return this;
	}

	public Timeout clearTimeout() {
		this.timeoutNanos = 0L;
		return this;
	}

	/**
	 * With no deadline set, this goes to CoroutineErrors.illegalState instead of returning a
	 * value.
	 */
	public long deadlineNanoTime() {
		if(this.hasDeadline) {
			return this.deadlineNanoTime;
		} else {
			CoroutineErrors.illegalState("No deadline");
			return 0L;
		}
	}

	public boolean hasDeadline() {
		return this.hasDeadline;
	}

	public void throwIfReached() throws InterruptedIOException {
		if(Thread.currentThread().isInterrupted()) {
			throw new InterruptedIOException("interrupted");
		} else if(this.hasDeadline && this.deadlineNanoTime - System.nanoTime() <= 0L) {
			throw new InterruptedIOException("deadline reached");
		}
	}

	public Timeout timeout(long timeout, TimeUnit timeoutUnit) {
		timeoutUnit.getClass();
		// Zero is accepted, while a negative value goes to CoroutineErrors.illegalArgument with
		// the value in the message; 2 seconds gives 2000000000 nanos.
		if(timeout >= 0L) {
			this.timeoutNanos = timeoutUnit.toNanos(timeout);
			return this;
		} else {
			CoroutineErrors.illegalArgument(FloatHasher.concat(timeout, "timeout < 0: "));
			return null;
		}
	}

	/**
	 * The argument is an absolute nanoTime value, not a length of time.
	 */
	public Timeout deadline(long deadlineNanoTime) {
		this.hasDeadline = true;
		this.deadlineNanoTime = deadlineNanoTime;
		return this;
	}

}
