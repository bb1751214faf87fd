/*
 * Wraps one AEAD encryption path chosen at construction: the matching primitive is kept in
 * delegate, and encrypt switches on variant to cast it back. The byte-key constructor builds a
 * stream cipher for variants 2 and 3 and a GcmCipher otherwise, while the keyset constructor fixes
 * variant 0. Variants 1 to 3 draw a fresh random nonce on each call, and variants 2 and 3 place it
 * in front of the ciphertext.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Encrypts with the primitive chosen by the variant: a keyed primitive set (0), AES-GCM (1),
 * or a stream cipher with a 12-byte (2) or 24-byte (3) nonce.
 */
public final class AeadWrapper implements AeadPrimitive {
  public final int variant;
  public final Object delegate;

  public AeadWrapper(byte[] key, int variant) {
    this.variant = variant;
    switch (variant) {
        case 2:
            delegate = new StreamCipherAead(key, 0);
            return;
        case 3:
            delegate = new StreamCipherAead(key, 1);
            return;
        // Variants 0 and 1 both land here, and construction stops with an error when
        // LocaleHelper.isAvailable(2) is false.
        default:
            if (!LocaleHelper.isAvailable(2)) {
                SecurityErrors.fail("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
                throw null;
            }
            delegate = new GcmCipher(key, true);
    }
  }

    @Override
    public final byte[] encrypt(byte[] data, byte[] associatedData) throws GeneralSecurityException {
        switch (variant) {
            case 0:
                KeyedPrimitives wrapperData = (KeyedPrimitives) delegate;
                PrefixedPrimitive entry = (PrefixedPrimitive) wrapperData.primary;
                byte[] keyId = entry.outputPrefix;
                // Output is a copy of the primary entry's prefix followed by that entry's
                // ciphertext; a null prefix is passed on as null.
                return ByteUtil.concat(keyId == null ? null : Arrays.copyOf(keyId, keyId.length), ((AeadPrimitive) entry.primitive).encrypt(data, associatedData));
            case 1:
                byte[] randomIv = RandomBytes.generate(12);
                GcmCipher aead = (GcmCipher) delegate;
                return aead.seal(randomIv, data, associatedData);
            case 2:
                byte[] nonce = RandomBytes.generate(12);
                StreamCipherAead currentCipher = (StreamCipherAead) delegate;
                // Capacity covers the nonce, the plaintext and a 16-byte tag, so 100 input bytes
                // give 12 + 100 + 16 = 128; the nonce is written first so encryptInto appends
                // after it.
                java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(data.length + 16 + 12);
                buffer.put(nonce);
                currentCipher.encryptInto(buffer, nonce, data, associatedData);
                return buffer.array();
            default:
                byte[] encryptionIv = RandomBytes.generate(24);
                StreamCipherAead encryptor = (StreamCipherAead) delegate;
                // Same layout with a 24-byte nonce, so 100 input bytes give 140.
                java.nio.ByteBuffer byteBuffer = java.nio.ByteBuffer.allocate(data.length + 16 + 24);
                byteBuffer.put(encryptionIv);
                encryptor.encryptInto(byteBuffer, encryptionIv, data, associatedData);
                return byteBuffer.array();
        }
    }

  public AeadWrapper(KeyedPrimitives keyset) {
    this.variant = 0;
    this.delegate = keyset;
    // looks up the monitoring client when the keyset carries annotations
    if (!((AnnotationSet) keyset.annotations).entries.isEmpty()) {
      MonitoringClient registered = (MonitoringClient) MonitoringRegistry.globalInstance.clientRef.get();
      MonitoringClient client = registered == null ? MonitoringRegistry.defaultClient : registered;
      KeysetMonitoring.buildInfo(keyset);
      client.getClass();
    }
  }
}
