package app.callbacks2;

import android.os.Bundle;

import com.google.android.exoplayer2.PlaybackException;

public final class ErrorMapper implements com.google.android.exoplayer2.f_2.a_2, com.google.crypto.tink.internal.d_2.a_2, z9.o_2.w2_2, z9.o_2.h4_2 {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    @Override
    public void f(z9.o_2.g4_2 apiUserBuilder) {
        // Fields are requested in this order, followed by acceptsMarketing.
        androidx.constraintlayout.core.state.l_2.b(apiUserBuilder, "id", "email", "firstName", "lastName");
        apiUserBuilder.b("acceptsMarketing");
    }

    @Override
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        // Each call builds a new exception from the bundle.
        return new PlaybackException(bundle);
    }
}
