package unnamed;

/**
 * Request handling that receives a continuation and delivers its result separately.
 */
public interface RequestHandler2
{
    void deliverResult(Object obj);

    Object handleRequest(Continuation2 continuation2);

}
