/*
 * Holds a static Play services Api, built from a name string, a zzab instance and CLIENT_KEY,
 * along with a zzaa instance. It also creates a U2fClient for an Activity. The private constructor
 * leaves only the static members to use.
 */
package app.fido;

import android.app.Activity;

import app.fido.u2f.U2fClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.fido.zzaa;
import com.google.android.gms.internal.fido.zzab;

public class FidoU2fClient {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    public static final Api U2F_API = new Api("Fido.U2F_ZERO_PARTY_API", new zzab(), CLIENT_KEY);
    public static final zzaa U2F_IMPL = new zzaa();

    private FidoU2fClient() {
    }

    public static U2fClient createClient(Activity activity) {
        return new U2fClient(activity);
    }
}
