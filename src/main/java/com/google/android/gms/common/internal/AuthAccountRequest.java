/*
 * Parcelable request naming an account and a set of scopes, with an optional session id and
 * calling uid set later through chained setters. The account is given either directly or, in the
 * deprecated form, through an account accessor binder. a() prefers the stored account and only
 * falls back to querying the binder. Both public constructors use version code 3, and
 * writeToParcel writes each field under the id named in its annotation.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

@SafeParcelable.a(a="AuthAccountRequestCreator")
public class AuthAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new AuthAccountRequestCreator();
    @SafeParcelable.c(a=2)
    @Deprecated
    private final IBinder b;
    @SafeParcelable.c(a=6, c="android.accounts.Account")
    private Account f;
    @SafeParcelable.c(a=5)
    private Integer e;
    @SafeParcelable.g(a=1)
    private final int a;
    @SafeParcelable.c(a=3)
    private final Scope[] c;
    @SafeParcelable.c(a=4)
    private Integer d;

    @SafeParcelable.b
    AuthAccountRequest(@SafeParcelable.e(a=1) int versionCode, @SafeParcelable.e(a=2) IBinder binder, @SafeParcelable.e(a=3) Scope[] scopes, @SafeParcelable.e(a=4) Integer sessionId, @SafeParcelable.e(a=5) Integer callingUid, @SafeParcelable.e(a=6) Account account) {
        this.a = versionCode;
        this.b = binder;
        this.c = scopes;
        this.d = sessionId;
        this.e = callingUid;
        this.f = account;
    }

    public AuthAccountRequest(Account account, Set<Scope> scopes) {
        // Preconditions.checkNotNull rejects a null account before it is stored; the binder is
        // left null.
        this(3, null, scopes.toArray(new Scope[scopes.size()]), null, null, Preconditions.checkNotNull(account));
    }

    @Deprecated
    public AuthAccountRequest(IAccountAccessor accessor, Set<Scope> scopes) {
        // The accessor must be non-null since asBinder() is called on it; the account stays null
        // and is resolved later through a().
        this(3, accessor.asBinder(), scopes.toArray(new Scope[scopes.size()]), null, null, null);
    }

    /**
     * Returns the stored account first; otherwise queries the accessor behind the binder on every
     * call; null when neither is set.
     */
    public Account a() {
        if (this.f != null) {
            return this.f;
        }
        if (this.b != null) {
            return AccountAccessor.getAccountBinderSafe(IAccountAccessor.Stub.asInterface(this.b));
        }
        return null;
    }

    /**
     * Setters return this so they can be chained after construction.
     */
    public AuthAccountRequest a(@Nullable Integer sessionId) {
        this.d = sessionId;
        return this;
    }

    public AuthAccountRequest b(@Nullable Integer callingUid) {
        this.e = callingUid;
        return this;
    }

    /**
     * Builds a new set on each call, so duplicate scopes in the array collapse and changes to the
     * returned set do not touch the request.
     */
    public Set<Scope> b() {
        return new HashSet<>(Arrays.asList(this.c));
    }

    @Nullable
    public Integer c() {
        return this.d;
    }

    @Nullable
    public Integer d() {
        return this.e;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The ids passed below must match the a= values on the fields and constructor parameters,
        // since values are paired with fields by id when read back.
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, this.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, this.c, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, this.d, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 5, this.e, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 6, this.f, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, start);
    }
}
