/*
 * Lite message type whose framework hooks go through dynamicMethod. Depending on an integer code,
 * that method returns the field schema, a new instance, a builder, the shared default instance or
 * a lazily created parser.
 */
package unnamed;

public final class FieldsMessage extends LiteMessage {
  private int bitField0_;
  private boolean boolean_;
  private SubMessage anotherNum_;
  private boolean primitive_;
  private boolean flag_;
  private DetailMessage traitor_;
  private ByteSequence value_ = ByteSequence.EMPTY;
  private String string_ = "";
  private ObjectList strings_ = ObjectArrayList.EMPTY;
  private ObjectList list_ = strings_;
  private IntValueList intList_ = IntArrayValueList.EMPTY;

  @Override
  public final Object dynamicMethod(int method) {
    // Code 1 returns the byte 1. Any code not listed, such as 2, reaches throw null and raises a
    // NullPointerException.
    switch (method) {
      case 1: {
        return (byte) 1;
      }
      case 3: {
        Object[] objects =
            new Object[] {
              "",
              "",
              "",
              "",
              "",
              "",
              "",
              ValueVerifier.INSTANCE,
              "",
              "",
              "",
              "",
            };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 4: {
        return new FieldsMessage();
      }
      case 5: {
        return new FieldsMessageBuilder(DEFAULT_INSTANCE);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Double-checked locking: the volatile field is read once without the lock and again
        // inside it, so racing callers end up sharing one parser.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (FieldsMessage.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
    }
    throw null;
  }


  private static final FieldsMessage DEFAULT_INSTANCE;

  static {
    // The default instance is built and registered with LiteMessage when the class loads, before
    // getDefaultInstance or code 6 can hand it out.
    FieldsMessage defaultInstance = new FieldsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefaultInstance(FieldsMessage.class, defaultInstance);
  }

  public static FieldsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser PARSER;

}
