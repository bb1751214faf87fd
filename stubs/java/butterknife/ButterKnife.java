/*
 * Binds a target's views from a source view by looking up, once per class, either a generated
 * binding constructor or an older-style binder instance. The lookup walks up superclasses and
 * stops at android., androidx. and java. classes. Each result, null included, is cached, and bind
 * returns Unbinder.EMPTY when nothing was found.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Stand-in for com.jakewharton:butterknife 8.8.1's ButterKnife: it shadows the library's class
 * (the rest of the library stays). 8.8.1 only looks for the 8.5+ generated
 * {@code Target_ViewBinding}; the old version's screens carry 8.0–8.2-style
 * {@code Target$$ViewBinder}s. This looks for {@code _ViewBinding} first, then for
 * {@code $$ViewBinder}, on the target's class and then its superclasses.
 */
public final class ButterKnife {
  private static final String TAG = "ButterKnife";
  private static final Map<Class<?>, Object> BINDERS = new HashMap<>();
  private static boolean debug;

  private ButterKnife() {
  }

  public static void setDebug(boolean debug) {
    ButterKnife.debug = debug;
  }

  public static Unbinder bind(Activity target) {
    return bind(target, target.getWindow().getDecorView());
  }

  public static Unbinder bind(View target) {
    return bind(target, target);
  }

  public static Unbinder bind(Dialog target) {
    return bind(target, target.getWindow().getDecorView());
  }

  public static Unbinder bind(Object target, Activity source) {
    return bind(target, source.getWindow().getDecorView());
  }

  public static Unbinder bind(Object target, Dialog source) {
    return bind(target, source.getWindow().getDecorView());
  }

  @SuppressWarnings("unchecked")
  public static Unbinder bind(Object target, View source) {
    Object binder = findBinder(target.getClass());
    if (debug) Log.d(TAG, "Binding " + target.getClass().getName() + " with " + binder);
    if (binder == null) return Unbinder.EMPTY;
    if (binder instanceof ViewBinder) return ((ViewBinder<Object>) binder).bind(Finder.VIEW, target, source);
    try {
      return ((Constructor<? extends Unbinder>) binder).newInstance(target, source);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
      if (e.getCause() instanceof Error) throw (Error) e.getCause();
      throw new RuntimeException("Unable to create binding instance.", e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Unable to invoke " + binder, e);
    }
  }

  /** The {@code _ViewBinding} constructor or the {@code $$ViewBinder} for cls, or null. */
  private static synchronized Object findBinder(Class<?> cls) {
    if (BINDERS.containsKey(cls)) return BINDERS.get(cls);
    String name = cls.getName();
    Object binder = null;
    if (!name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")) {
      ClassLoader loader = cls.getClassLoader();
      try {
        binder = loader.loadClass(name + "_ViewBinding").getConstructor(cls, View.class);
      } catch (ClassNotFoundException e) {
        try {
          binder = loader.loadClass(name + "$$ViewBinder").getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException noViewBinder) {
          binder = findBinder(cls.getSuperclass());
        } catch (ReflectiveOperationException viewBinderFailed) {
          throw new RuntimeException("Unable to create " + name + "$$ViewBinder", viewBinderFailed);
        }
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("Unable to find binding constructor for " + name, e);
      }
    }
    BINDERS.put(cls, binder);
    return binder;
  }
}
