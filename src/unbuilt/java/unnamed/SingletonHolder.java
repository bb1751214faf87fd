package unnamed;

public final class SingletonHolder extends HolderBase
{
    // an instance is created once when the class is loaded
    static {
        new SingletonHolder();
    }
}
