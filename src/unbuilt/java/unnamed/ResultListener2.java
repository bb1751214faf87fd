/*
 * Callback that receives one LoadResult and a cacheHit flag.
 */
package unnamed;

public interface ResultListener2 {

    void onResult(LoadResult result, boolean cacheHit);
}
