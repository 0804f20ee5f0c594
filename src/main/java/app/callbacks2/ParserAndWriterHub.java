/*
 * Serves four unrelated roles from one stateless class: turning a serialized Tink AES-GCM key into
 * an AesGcmKey, rebuilding ExoPlayer PlaybackParameters from a Bundle, posting a cart-load task to
 * the main thread after a successful result, and writing customer address selections into a
 * GraphQL query. The class has no fields, so the three shared instances behave the same and differ
 * only in the role their names label.
 */
package app.callbacks2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.HashSet;

import app.callbacks3.CartLoadRunnable;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.util.SecretBytes;
import app.crypto.aead.AesGcmProtoSerialization;
import app.listeners.ResultListener;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackParameters;
import api.ApiModels;

public final class ParserAndWriterHub implements Bundleable.Creator<PlaybackParameters>, KeyParser.KeyParsingFunction<ProtoKeySerialization>, ResultListener, ApiModels.CustomerQueryDefinition {

    public static final ParserAndWriterHub KEY_PARSER = new ParserAndWriterHub();
    public static final ParserAndWriterHub BUNDLE_PARSER = new ParserAndWriterHub();
    public static final ParserAndWriterHub ADDRESS_WRITER = new ParserAndWriterHub();

    // KeyParser.KeyParsingFunction
    @Override
    public Key parseKey(ProtoKeySerialization proto, SecretKeyAccess access)
            throws GeneralSecurityException {
        ProtoKeySerialization protoKey = proto;

        // The type URL is checked before the value is parsed, so a serialization of any other key
        // type fails at once with IllegalArgumentException.
        if (!protoKey.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
        }
        int keySize;
        try {
            com.google.crypto.tink.proto.AesGcmKey key =
                    com.google.crypto.tink.proto.AesGcmKey.parseFrom(
                            protoKey.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            if (key.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            keySize = key.getKeyValue().size();
            // AES allows only 128-, 192- and 256-bit keys, so a 20-byte key value, for example, is
            // rejected here with its size in the message.
            if (keySize != 16 && keySize != 24 && keySize != 32) {
                throw new InvalidAlgorithmParameterException(
                        String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are"
                                        + " supported",
                                keySize));
            }
            // Only the key bytes and the prefix type are taken from the serialization; the IV size
            // of 12 bytes and the tag size of 16 bytes are fixed here when the parameters are
            // rebuilt.
            Integer ivSize = 12;
            {
                Integer byteLen = keySize;
                Integer ivLen = ivSize;
                Integer tagLen = 16;
                AesGcmParameters.Variant variant =
                        AesGcmProtoSerialization.toVariant(protoKey.getOutputPrefixType());
                if (byteLen == null) {
                    throw new GeneralSecurityException("Key size is not set");
                }
                if (ivLen == null) {
                    throw new GeneralSecurityException("IV size is not set");
                }
                if (tagLen == null) {
                    throw new GeneralSecurityException("Tag size is not set");
                }

                var parameters = AesGcmParameters.builder().setKeySizeBytes(byteLen).setIvSizeBytes(ivLen).setTagSizeBytes(tagLen).setVariant(variant).build();

                {
                    AesGcmKey.Builder keyBuilder =
                            AesGcmKey.builder();
                    keyBuilder.setParameters(parameters);
                    byte[] keyBytes = key.getKeyValue().toByteArray();
                    // Access is checked before the raw bytes are wrapped in SecretBytes, so a
                    // caller without secret-key access gets no key.
                    SecretKeyAccess.requireAccess(access);
                    keyBuilder.setKeyBytes(SecretBytes.copyFrom(keyBytes, access));
                    // The id requirement is taken from the serialization and is null when the
                    // serialization has none.
                    keyBuilder.setIdRequirement(protoKey.getIdRequirementOrNull());
                    return keyBuilder.build();
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Malformed proto bytes surface as a GeneralSecurityException, the same as the other
            // failures in this method.
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }

    // ResultListener
    @Override
    public void onResult(boolean result) {
        // Only a true result schedules the cart load; false does nothing.
        if (result) {
            new Handler(Looper.getMainLooper()).post(CartLoadRunnable.instance);
        }
    }

    // Bundleable.Creator
    @Override
    public PlaybackParameters fromBundle(Bundle bundle) {
        // The keys are Integer.toString(0, 36) and Integer.toString(1, 36), that is "0" and "1",
        // and a missing value defaults to 1.0, so an empty bundle gives normal speed and pitch.
        float speed = bundle.getFloat(Integer.toString(0, 36), 1.0F);
        float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0F);
        return new PlaybackParameters(speed, pitch);
    }

    @Override
    public void write(ApiModels.CustomerQuery builder) {
        // Default Address
        builder.startField("defaultAddress");

        builder.queryBuilder.append('{');

        {

            // The address builder writes into the same queryBuilder, so its fields land inside the
            // defaultAddress braces.
            var addressBuilder = new ApiModels.MailingAddressQuery(builder.queryBuilder);

            androidx.constraintlayout.core.state.m_2.c(addressBuilder, "formattedArea", "company", "address1", "countryCodeV2");
            androidx.constraintlayout.core.state.n_2.c(addressBuilder, "address2", "city", "province", "country");
            androidx.constraintlayout.core.state.n_2.c(addressBuilder, "zip", "firstName", "lastName", "name");
            addressBuilder.startField("phone");
        }

        builder.queryBuilder.append('}');

        // Addresses
        builder.startField("addresses");
        StringBuilder builder0 = builder.queryBuilder;
        // first tracks whether an argument list has been opened; with the page size fixed at 250
        // it is always false afterwards, so ')' is always written.
        boolean first = true;
        // aliases guards against naming an argument twice, and it is created fresh on each call.
        HashSet aliases = new HashSet();
        {
            Integer first0 = 250;

            if (first0 != null) {
                if (aliases.add("first"))
                    androidx.constraintlayout.core.state.i_2.b(builder0, '(', "first", ':');
                else
                    throw new RuntimeException("Already specified argument first");

                builder.queryBuilder.append(first0);
                first = false;
            }
        }

        // Close the argument list only when an argument was written
        if (!first)
            builder0.append(')');

        {
            // The addresses selection nests edges, then node, then the address fields, and each
            // '{' below is closed in reverse order by the braces that follow.
            builder.queryBuilder.append('{');

            {
                // Edges
                StringBuilder edgesBuilder = builder.queryBuilder;
                edgesBuilder.append("edges");

                edgesBuilder.append('{');

                {
                    // Node
                    edgesBuilder.append("node");
                    edgesBuilder.append('{');

                    {
                        var addressBuilder = new ApiModels.MailingAddressQuery(edgesBuilder);

                        // Unlike defaultAddress, each address node also calls addDefaultFields
                        // before its explicit field names.
                        addressBuilder.addDefaultFields();
                        addressBuilder.startField("formattedArea");
                        addressBuilder.startField("company");
                        addressBuilder.startField("address1");
                        addressBuilder.startField("countryCodeV2");
                        androidx.constraintlayout.core.state.n_2.c(addressBuilder, "address2", "city", "province", "country");
                        androidx.constraintlayout.core.state.n_2.c(addressBuilder, "zip", "firstName", "lastName", "name");
                        addressBuilder.startField("phone");
                    }

                    edgesBuilder.append('}');
                }

                edgesBuilder.append('}');
            }
            // Closes the addresses selection after the node and edges braces have already been
            // closed, which keeps the query balanced.
            builder.queryBuilder.append('}');
        }
    }
}
