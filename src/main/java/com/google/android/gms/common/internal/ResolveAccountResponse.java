/*
 * Parcelable result of resolving an account: a connection result, an optional accessor binder and
 * two flags, save-default-account and from-cross-client-auth. Responses are built from a status
 * code or a connection result with version code 1, then adjusted with chained setters that return
 * this. The accessor is stored only as its binder and turned back into an interface on each read.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.a(a="ResolveAccountResponseCreator")
public class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
    @SafeParcelable.c(a=2)
    private IBinder b;
    @SafeParcelable.c(a=3, b="getConnectionResult")
    private ConnectionResult c;
    @SafeParcelable.c(a=5, b="isFromCrossClientAuth")
    private boolean e;
    @SafeParcelable.c(a=4, b="getSaveDefaultAccount")
    private boolean d;
    @SafeParcelable.g(a=1)
    private final int a;

    public ResolveAccountResponse(int statusCode) {
        // Wraps the status code in a ConnectionResult whose second argument is null, then takes
        // the version 1 path below.
        this(new ConnectionResult(statusCode, null));
    }

    @SafeParcelable.b
    ResolveAccountResponse(@SafeParcelable.e(a=1) int versionCode, @SafeParcelable.e(a=2) IBinder binder, @SafeParcelable.e(a=3) ConnectionResult connectionResult, @SafeParcelable.e(a=4) boolean saveDefaultAccount, @SafeParcelable.e(a=5) boolean fromCrossClientAuth) {
        this.a = versionCode;
        this.b = binder;
        this.c = connectionResult;
        this.d = saveDefaultAccount;
        this.e = fromCrossClientAuth;
    }

    public ResolveAccountResponse(ConnectionResult connectionResult) {
        this(1, null, connectionResult, false, false);
    }

    public ResolveAccountResponse a(IAccountAccessor accessor) {
        // A null accessor clears the binder rather than failing on asBinder().
        this.b = accessor == null ? null : accessor.asBinder();
        return this;
    }

    public ResolveAccountResponse a(boolean saveDefaultAccount) {
        this.d = saveDefaultAccount;
        return this;
    }

    public IAccountAccessor a() {
        // asInterface runs on every call, so each call may yield a new proxy; a null binder gives
        // null.
        return IAccountAccessor.Stub.asInterface(this.b);
    }

    public ConnectionResult b() {
        return this.c;
    }

    public ResolveAccountResponse b(boolean fromCrossClientAuth) {
        this.e = fromCrossClientAuth;
        return this;
    }

    /**
     * Flags start false from both public constructors and change only through the setters.
     */
    public boolean c() {
        return this.d;
    }

    public boolean d() {
        return this.e;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse resolveAccountResponse = (ResolveAccountResponse) o;
        // Compares only the connection result and the accessor; the two flags are ignored, and a
        // null c on this side throws.
        return this.c.equals(resolveAccountResponse.c) && Objects.equal(a(), resolveAccountResponse.a());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, this.a);
        // Writes the raw binder field, while the connection result and flags go through their
        // getters.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, this.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, b(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, c());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, d());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, start);
    }
}
