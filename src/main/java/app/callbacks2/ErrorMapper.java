/*
 * A shared stateless instance used in two ways. fromBundle delegates straight to
 * PlaybackException.CREATOR. write requests the customer fields id, email, firstName and lastName
 * through a helper, then adds acceptsMarketing via startField.
 */
package app.callbacks2;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;

public final class ErrorMapper implements com.google.android.exoplayer2.Bundleable.Creator<PlaybackException>, com.google.crypto.tink.internal.d_2.a_2, api.ApiModels.CustomerQueryDefinition {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    @Override
    public void write(api.ApiModels.CustomerQuery apiUserBuilder) {
        androidx.constraintlayout.core.state.l_2.b(apiUserBuilder, "id", "email", "firstName", "lastName");
        apiUserBuilder.startField("acceptsMarketing");
    }

    @Override
    public PlaybackException fromBundle(Bundle bundle) {
        return PlaybackException.CREATOR.fromBundle(bundle);
    }
}
