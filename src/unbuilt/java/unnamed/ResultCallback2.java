/*
 * Declares a callback that receives a ResultOwner together with ResultData.
 */
package unnamed;

public interface ResultCallback2
{
    void onResult(final ResultOwner owner, ResultData data);
}
