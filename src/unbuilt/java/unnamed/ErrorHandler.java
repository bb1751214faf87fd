/*
 * Logs a failure and returns a fallback value. The errorCode fixed at construction picks both the
 * numeric log code and the fallback, which is either an empty task request or an empty byte array.
 * Every branch casts the incoming object to Throwable, so passing anything else throws
 * ClassCastException.
 */
package unnamed;

public final class ErrorHandler implements ErrorMapper {
    public final int errorCode;
    public final Logger logger;

    public ErrorHandler(Logger logger, int errorCode) {
        this.errorCode = errorCode;
        this.logger = logger;
    }

    @Override
    public final Object apply(Object o) {
        // For example, code 2 logs 15310 and returns new byte[0]. A code outside 0 to 7 logs 20308
        // and returns TaskRequest.empty().
        switch (errorCode) {
            case 0:
            case 5:
                Throwable error15308 = (Throwable) o;
                logger.log(15308, error15308);
                return TaskRequest.empty();
            case 1:
            case 2:
                Throwable error15310 = (Throwable) o;
                logger.log(15310, error15310);
                return new byte[0];
            case 3:
            case 4:
                Throwable error15309 = (Throwable) o;
                logger.log(15309, error15309);
                return new byte[0];
            case 6:
                Throwable error20310 = (Throwable) o;
                logger.log(20310, error20310);
                return new byte[0];
            case 7:
                Throwable error20309 = (Throwable) o;
                logger.log(20309, error20309);
                return new byte[0];
            default:
                Throwable error20308 = (Throwable) o;
                logger.log(20308, error20308);
                return TaskRequest.empty();
        }
    }
}
