/*
 * Packs thirty single-argument callbacks into one class: each shared constant carries a kind
 * number, and invoke switches on it to run that body on its argument. The kinds cover wrapping a
 * pointer scope, writing text or zone offsets to writers, clearing a dispatcher's bucket,
 * releasing listeners, cancelling or completing live lifecycles, and reading range values. Some
 * bodies hand another constant of this class to StringAppender.appendFormatted, so one kind can
 * chain into another. Bodies that break return UnitValue.INSTANCE, while kinds 0, 17, 20 and 21
 * return their own result.
 */
package unnamed;

import java.util.List;

public final class ActionTable extends BaseAction implements Action4 {
   /**
    * Selects which switch branch invoke runs; the constants use 0 through 29, and any other value
    * falls to the default branch.
    */
   public final int kind;
   public static final ActionTable wrapRequest = new ActionTable(1, 0);
   public static final ActionTable noopMw = new ActionTable(1, 1);
   public static final ActionTable setPageFlags = new ActionTable(1, 2);
   public static final ActionTable closeUnitDot = new ActionTable(1, 3);
   public static final ActionTable closeUnitColon = new ActionTable(1, 4);
   public static final ActionTable unusedAction = new ActionTable(1, 5);
   public static final ActionTable detachTarget = new ActionTable(1, 6);
   public static final ActionTable closeStream = new ActionTable(1, 7);
   public static final ActionTable closeReader = new ActionTable(1, 8);
   public static final ActionTable releaseWithAnalytics = new ActionTable(1, 9);
   public static final ActionTable cancelWhenActive = new ActionTable(1, 10);
   public static final ActionTable cancelWhenActiveAlt = new ActionTable(1, 11);
   public static final ActionTable disposeWhenActive = new ActionTable(1, 12);
   public static final ActionTable disposeWhenActiveAlt = new ActionTable(1, 13);
   public static final ActionTable cancelWithCause = new ActionTable(1, 14);
   public static final ActionTable disposeWithCause = new ActionTable(1, 15);
   public static final ActionTable completeIfActive = new ActionTable(1, 16);
   public static final ActionTable buildPositionMessage = new ActionTable(1, 17);
   public static final ActionTable noopBo = new ActionTable(1, 18);
   public static final ActionTable noopRh = new ActionTable(1, 19);
   public static final ActionTable readBField = new ActionTable(1, 20);
   public static final ActionTable spanLength = new ActionTable(1, 21);
   public static final ActionTable noopList = new ActionTable(1, 22);
   public static final ActionTable throwUnsupported = new ActionTable(1, 23);
   public static final ActionTable appendZ = new ActionTable(1, 24);
   public static final ActionTable closeV72 = new ActionTable(1, 25);
   public static final ActionTable appendWithSuffix = new ActionTable(1, 26);
   public static final ActionTable appendUpperZ = new ActionTable(1, 27);
   public static final ActionTable appendZAlt = new ActionTable(1, 28);
   public static final ActionTable closeV72Default = new ActionTable(1, 29);

   /**
    * Passes arity to the base class; every constant here uses 1.
    */
   public ActionTable(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object p1) {
      switch (this.kind) {
         case 0:
            return new RequestWrapper((PointerScope)p1);
         case 1:
            // Kinds 1, 3, 18, 19 and 22 only cast the argument, so a wrong type fails with
            // ClassCastException and nothing else happens.
            ByteSink sink = (ByteSink)p1;
            break;
         case 2:
            ByteSink.writeFlags((ByteSink)p1, Offsets.START, 0L, 126);
            break;
         case 3:
            ZoneWriter zoneWriter = (ZoneWriter)p1;
            break;
         case 4:
            ZoneWriter writer = (ZoneWriter)p1;
            // Kind 4 writes '.' before closing the unit; kind 5 passes this instance to
            // appendFormatted.
            StringAppender.appendChar(writer, '.');
            writer.closeUnit$java_time();
            break;
         case 5:
            ZoneWriter writer2 = (ZoneWriter)p1;
            StringAppender.appendChar(writer2, ':');
            writer2.flush();
            // closeUnitColon is the kind-4 constant, whose body appends '.' and closes the unit,
            // so it is not a no-op.
            StringAppender.appendFormatted(writer2, "", closeUnitColon);
            break;
         case 6:
            Dispatcher dispatcher = (Dispatcher)p1;
            // Nothing happens unless the dispatcher is active and its bucket is open.
            if (dispatcher.isActive()) {
               Bucket bucket = dispatcher.bucket;
               if (!bucket.isClosed) {
                  Action4 result = dispatcher.source.resolveKey();
                  // A null key means no replacement is pending, so every occupied slot's entry is
                  // removed and the slots are released; otherwise the bucket is cancelled and the
                  // new key is stored.
                  if (result == null) {
                     Slots slots = bucket.slots;
                     if (slots != null) {
                        Object[] values = slots.values;
                        long[] flags = slots.keys;
                        // Groups run from 0 to last inclusive, one long per group of eight slots;
                        // with fewer than two words last is negative and the scan is skipped, but
                        // the slots are still released.
                        int last = flags.length - 2;
                        if (last >= 0) {
                           int i = 0;
                           // Scan the control words eight slots at a time and remove every occupied slot
                           while (true) {
                              long word = flags[i];
                              // For each byte, the expression keeps the top bit only when that
                              // byte has its top bit set and its lowest bit clear; if every byte
                              // is like that, the group has nothing to remove and is skipped.
                              if ((~word << 7 & word & -9187201950435737472L) != -9187201950435737472L) {
                                 // shift is 1 only when i equals last (~0 >>> 31 gives 1), else 0,
                                 // so the final group visits 7 slots and earlier groups visit 8.
                                 int shift = ~(i - last) >>> 31;
                                 int count = 8 - shift;

                                 for(int j = 0; j < count; ++j) {
                                    // A byte below 128 has its top bit clear and marks a live
                                    // entry; byte j of group i maps to values index i*8+j, so i=2
                                    // and j=3 give 19.
                                    if ((word & 255L) < 128L) {
                                       bucket.removeEntry((Entry)values[(i << 3) + j]);
                                    }

                                    // Brings the next slot's byte into the low eight bits for the
                                    // next test.
                                    word >>= 8;
                                 }

                                 // Only the final group has a count of 7, so the scan ends once
                                 // that group is processed.
                                 if (count != 8) {
                                    break;
                                 }
                              }

                              if (i == last) {
                                 break;
                              }

                              ++i;
                           }
                        }

                        slots.release();
                     }
                  } else {
                     // The resolved key is stored only after this call, so cancelInternal still
                     // sees the previous pendingKey.
                     bucket.cancelInternal(dispatcher, 9223372034707292159L, 0L);
                     bucket.pendingKey = result;
                  }
               }
            }
            break;
         case 7:
            TaskListener listener = ((Task)p1).listener;
            // The listener must be a ReleasableListener; any other type fails the cast.
            if (listener != null) {
               ((ReleasableListener)listener).release();
            }
            break;
         case 8:
            Task task = (Task)p1;
            Lifecycle obs = task.logger;

            try {
               // Only an active task is finished, and a failure is first reported to the task's
               // logger.
               if (task.isActive()) {
                  task.finishActive(true);
               }
               break;
            } catch (Throwable e) {
               obs.fail(e);
               throw null;
            }
         case 9:
            Wrapper wrapper = (Wrapper)p1;
            // Forwards cancellation to the target only while the wrapper is active.
            if (wrapper.isActive()) {
               wrapper.target.onCancel();
            }
            break;
         case 10:
            // Kinds 10 and 11 share this body, as do 12 and 13; each acts only on a live
            // lifecycle.
            Lifecycle emitter = (Lifecycle)p1;
            if (emitter.isAlive()) {
               emitter.setFlag(false);
            }
            break;
         case 11:
            Lifecycle emitter2 = (Lifecycle)p1;
            if (emitter2.isAlive()) {
               emitter2.setFlag(false);
            }
            break;
         case 12:
            Lifecycle emitter3 = (Lifecycle)p1;
            if (emitter3.isAlive()) {
               emitter3.setOtherFlag(false);
            }
            break;
         case 13:
            Lifecycle emitter4 = (Lifecycle)p1;
            if (emitter4.isAlive()) {
               emitter4.setOtherFlag(false);
            }
            break;
         case 14:
            Lifecycle emitter5 = (Lifecycle)p1;
            if (emitter5.isAlive()) {
               // Kinds 14 and 15 pass the same false and 7 arguments, to cancelWith and
               // disposeWith respectively.
               Lifecycle.cancelWith(emitter5, false, 7);
            }
            break;
         case 15:
            Lifecycle emitter6 = (Lifecycle)p1;
            if (emitter6.isAlive()) {
               Lifecycle.disposeWith(emitter6, false, 7);
            }
            break;
         case 16:
            Lifecycle emitter7 = (Lifecycle)p1;
            if (emitter7.isAlive()) {
               emitter7.complete();
            }
            break;
         case 17:
            PositionHolder holder = (PositionHolder)p1;
            // For index 3 the prefix is "position 3: '"; the source text is then added by
            // appendQuoted with ' as the quote, and that call's return value becomes the result.
            StringBuilder sb = new StringBuilder("position ");
            sb.append(holder.index);
            sb.append(": '");
            return TextAppends.appendQuoted(sb, (String)holder.source.invoke(), '\'');
         case 18:
            ReadCursor cursor = (ReadCursor)p1;
            break;
         case 19:
            Translator translator = (Translator)p1;
            break;
         case 20:
            // Returns the holder's value directly instead of the unit value.
            return ((RangeHolder)p1).value;
         case 21:
            Bounds bounds = ((RangeHolder)p1).bounds;
            // Span length as end minus start, boxed; a start of 4 and an end of 10 give 6.
            return bounds.end - bounds.start;
         case 22:
            List list = (List)p1;
            break;
         case 23:
            Fallback fallback = (Fallback)p1;
            throw null;
         case 24:
            TextWriter writerExt = (TextWriter)p1;
            // Kinds 24 and 28 both write a lowercase z and nothing else.
            writerExt.write("z");
            break;
         case 25:
            TextWriter writer3 = (TextWriter)p1;
            StringAppender.appendChar(writer3, ':');
            // Kind 25 writes ':' and then the offset seconds; kind 26 hands this constant onward.
            writer3.appendOffsetSeconds();
            break;
         case 26:
            TextWriter writer4 = (TextWriter)p1;
            writer4.appendOffsetHours();
            StringAppender.appendChar(writer4, ':');
            writer4.appendOffsetMinutes();
            // closeV72 is kind 25, the body that appends ':' and the offset seconds, handed over
            // after the hours and minutes are written.
            StringAppender.appendFormatted(writer4, "", closeV72);
            break;
         case 27:
            TextWriter writerExt2 = (TextWriter)p1;
            // appendWithSuffix is kind 26, the hours, ':' and minutes body, passed along with "Z".
            StringAppender.appendFormatted(writerExt2, "Z", appendWithSuffix);
            break;
         case 28:
            TextWriter writerExt3 = (TextWriter)p1;
            writerExt3.write("z");
            break;
         // Kind 29 and any unlisted kind write only the offset seconds, with no separator.
         default:
            ((TextWriter)p1).appendOffsetSeconds();
      }

      // Every branch that breaks returns this single unit instance.
      return UnitValue.INSTANCE;
   }
}
