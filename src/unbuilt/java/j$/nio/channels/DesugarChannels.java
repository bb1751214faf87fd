/*
 * Opens a FileChannel for a path with the given options. The options are gathered into a set, and
 * a flag picks one of two ways to open the channel. Any throwable is rethrown without being
 * wrapped.
 */
package j$.nio.channels;

import j$.desugar.sun.nio.fs.g;
import j$.nio.file.OpenOption;
import j$.nio.file.Path;
import j$.nio.file.attribute.FileAttribute;
import j$.nio.file.p;

import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DesugarChannels {
  public static FileChannel open(Path path, OpenOption... options) {
    try {
      Set<OpenOption> set = new HashSet<>();
      // Gathering into a set drops duplicate options.
      Collections.addAll(set, options);
      FileAttribute<?>[] attrs = new FileAttribute<?>[0];
      if (j$.adapter.a.a) {
        return FileChannel.open(p.z(path), g.i(set), g.u(attrs));
      } else {
        return g.w(path, set);
      }
    } catch (Throwable thrown) {
      // The throwable escapes unchanged even though open declares no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any exception, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked, so the original throwable itself is thrown, whatever its type.
    throw (T) thrown;
  }
}
