/*
 * One static lookup turns the proto enum into Tink's variant. CRUNCHY and LEGACY share one
 * variant, RAW means no prefix, and any other prefix type is rejected with a
 * GeneralSecurityException.
 */
package app.crypto.aead;

import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

/** Maps a stored key's output prefix to the AES-GCM parameters variant. */
public final class AesGcmProtoSerialization {
    private AesGcmProtoSerialization() {
    }

    public static AesGcmParameters.Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case TINK:
                return AesGcmParameters.Variant.TINK;
            case CRUNCHY:
            // Both fall through to CRUNCHY, so a LEGACY key parses to the same parameters as a
            // CRUNCHY one.
            case LEGACY:
                return AesGcmParameters.Variant.CRUNCHY;
            case RAW:
                return AesGcmParameters.Variant.NO_PREFIX;
            // The message carries the enum's number rather than its name.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
        }
    }
}
