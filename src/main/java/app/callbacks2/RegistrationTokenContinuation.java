/*
 * Holds one value whose type depends on the method used. then turns a Bundle task result into a
 * token string or an IOException. g writes a GraphQL nodes query for a list of ids. onResult posts
 * a LogoutRunnable to the main thread, and invoke forwards playbackInfo.g to two listener
 * callbacks.
 */
package app.callbacks2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import analytics.BooleanCallback;
import app.callbacks3.LogoutRunnable;
import app.shopify.ProductQueryBuilder;
import app.shopify.ValueCallback2;

public final class RegistrationTokenContinuation implements Continuation, z9.o_2.ga_2, ValueCallback2, x4.n_2.a_2 {
    public final Object value;

    public RegistrationTokenContinuation(Object obj) {
        this.value = obj;
    }

    @Override
    public Object then(Task task) throws Exception {
        // value must be non-null, and it must be castable to q6.p_2; it isn't read further.
        Objects.requireNonNull((q6.p_2) this.value);
        // An IOException failure of the task is rethrown as is. A missing bundle is reported as
        // SERVICE_NOT_AVAILABLE.
        Bundle result = ((Task<Bundle>) task).getResult(IOException.class);
        if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = result.getString("registration_id");
        // Keys are tried in order: registration_id, then unregistered, and the first one found is
        // returned. If both are absent, an error of RST becomes INSTANCE_ID_RESET and any other
        // error string becomes the exception message. With no error at all, the whole bundle is
        // logged and SERVICE_NOT_AVAILABLE is thrown.
        if (token == null) {
            token = result.getString("unregistered");
            if (token == null) {
                String error = result.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return token;
    }

    @Override
    public void g(z9.o_2.fa_2 apiRequestBuilder) {
        List list = (List) this.value;
        apiRequestBuilder.b("nodes");
        apiRequestBuilder.a.append("(ids:");
        apiRequestBuilder.a.append('[');
        // The separator starts empty and becomes "," after the first id, so two ids give
        // [first,second] with no leading comma. An empty list gives (ids:[]). Each id is written
        // by ca.g_2.a.
        String str = "";
        Iterator it = list.iterator();
        while (it.hasNext()) {
            apiRequestBuilder.a.append(str);
            ca.g_2.a(apiRequestBuilder.a, ((ca.e_2) it.next()).a);
            str = ",";
        }
        apiRequestBuilder.a.append(']');
        apiRequestBuilder.a.append(')');
        apiRequestBuilder.a.append('{');
        // The fields for each node come from ProductQueryBuilder, written inside the braces.
        new z9.o_2.y7(apiRequestBuilder.a).f(new ProductQueryBuilder());
        apiRequestBuilder.a.append('}');
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        BooleanCallback callback = (BooleanCallback) this.value;
        // results is ignored; only success reaches the LogoutRunnable, which runs on the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new LogoutRunnable(success, callback));
    }

    @Override
    public void invoke(Object obj) {
        l3.u0_2 playbackInfo = (l3.u0_2) this.value;
        Player.c_2 listener = (Player.c_2) obj;
        // The same playbackInfo.g value goes to h and then to n.
        listener.h(playbackInfo.g);
        listener.n(playbackInfo.g);
    }
}
