/*
 * Parcelable request to resolve an account, holding the account, a session id and an optional
 * sign-in account hint. The public constructor fixes version code 2. writeToParcel writes fields
 * through the getters under ids 1 to 4, the same ids named in the field annotations.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.a(a="ResolveAccountRequestCreator")
public class ResolveAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();
    @SafeParcelable.c(a=2, b="getAccount")
    private final Account b;
    @SafeParcelable.g(a=1)
    private final int a;
    @SafeParcelable.c(a=3, b="getSessionId")
    private final int c;
    @SafeParcelable.c(a=4, b="getSignInAccountHint")
    private final GoogleSignInAccount d;

    @SafeParcelable.b
    ResolveAccountRequest(@SafeParcelable.e(a=1) int versionCode, @SafeParcelable.e(a=2) Account account, @SafeParcelable.e(a=3) int sessionId, @SafeParcelable.e(a=4) GoogleSignInAccount signInAccountHint) {
        this.a = versionCode;
        this.b = account;
        this.c = sessionId;
        this.d = signInAccountHint;
    }

    public ResolveAccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccountHint) {
        // Supplies version 2 so callers need not pass it.
        this(2, account, sessionId, signInAccountHint);
    }

    public Account a() {
        return this.b;
    }

    public int b() {
        return this.c;
    }

    /**
     * Null when no hint was supplied.
     */
    @Nullable
    public GoogleSignInAccount c() {
        return this.d;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 1, this.a);
        // Going through the getters means an override of them in a subclass changes what is
        // written.
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 2, a(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 3, b());
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, 4, c(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(parcel, start);
    }
}
