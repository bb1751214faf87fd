/*
 * Declares two callbacks: one delivers a result, the other handles a request given a continuation.
 */
package unnamed;

public interface RequestHandler2
{
    void deliverResult(Object result);

    Object handleRequest(Continuation2 continuation);

}
