/*
 * Single-method callback that receives a SessionState when run.
 */
package unnamed;

public interface ResultCallback3 {

    void run(final SessionState params);
}
