/*
 * Parcelable request for a service by id, carrying the caller's package name, version codes,
 * scopes, extras, account and two feature lists. The public constructor fills only the version
 * code, gms version, service id and load-on-demand flag, leaving the package-private fields null
 * until assigned directly. The annotated constructor takes values as read back and, for version
 * codes below 2, turns the accessor binder into an account. writeToParcel writes every field under
 * its annotated id.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@com.google.android.gms.common.annotation.a
@SafeParcelable.a(a="GetServiceRequestCreator")
@SafeParcelable.f(a=9)
public class GetServiceRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();
    @SafeParcelable.c(a=5)
    IBinder b;
    @SafeParcelable.c(a=8)
    Account e;
    @SafeParcelable.c(a=10)
    Feature[] f;
    @SafeParcelable.c(a=3)
    private int j;
    @SafeParcelable.c(a=12)
    private boolean k;
    @SafeParcelable.c(a=4)
    String a;
    @SafeParcelable.c(a=11)
    Feature[] g;
    @SafeParcelable.c(a=2)
    private final int i;
    @SafeParcelable.g(a=1)
    private final int h;
    @SafeParcelable.c(a=6)
    Scope[] c;
    @SafeParcelable.c(a=7)
    Bundle d;

    @SafeParcelable.b
    GetServiceRequest(@SafeParcelable.e(a=1) int versionCode, @SafeParcelable.e(a=2) int serviceId, @SafeParcelable.e(a=3) int gmsVersion, @SafeParcelable.e(a=4) String packageName, @SafeParcelable.e(a=5) IBinder binder, @SafeParcelable.e(a=6) Scope[] scopes, @SafeParcelable.e(a=7) Bundle extras, @SafeParcelable.e(a=8) Account account, @SafeParcelable.e(a=10) Feature[] availableFeatures, @SafeParcelable.e(a=11) Feature[] requiredFeatures, @SafeParcelable.e(a=12) boolean loadOnDemand) {
        this.h = versionCode;
        this.i = serviceId;
        this.j = gmsVersion;
        // Both branches store an equal string; for that one package name the literal constant is
        // kept instead of the passed instance.
        if ("com.google.android.gms".equals(packageName)) {
            this.a = "com.google.android.gms";
        } else {
            this.a = packageName;
        }
        // Versions below 2 only carry the account accessor binder.
        if (versionCode < 2) {
            // The binder is resolved into an account once and then dropped, so b stays null for
            // old versions; the passed account is ignored, and with no binder the account is null.
            if (binder != null) {
                account = AccountAccessor.getAccountBinderSafe(IAccountAccessor.Stub.asInterface(binder));
            } else {
                account = null;
            }
            this.e = account;
        } else {
            // From version 2 on the binder and the account are both kept as given.
            this.b = binder;
            this.e = account;
        }
        this.c = scopes;
        this.d = extras;
        this.f = availableFeatures;
        this.g = requiredFeatures;
        this.k = loadOnDemand;
    }

    public GetServiceRequest(int serviceId) {
        // Version 4, so the binder-to-account conversion is skipped when this request is read
        // back.
        this.h = 4;
        this.j = com.google.android.gms.common.e.c;
        this.i = serviceId;
        // Load-on-demand starts true for new requests, while the package name, binder, scopes,
        // extras, account and feature lists stay null.
        this.k = true;
    }

    @com.google.android.gms.common.annotation.a
    public Bundle a() {
        return this.d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.b.a(dest);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 1, this.h);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 2, this.i);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 3, this.j);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 4, this.a, false);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 5, this.b, false);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 6, this.c, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 7, this.d, false);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 8, this.e, flags, false);
        // Ids jump from 8 to 10; no field here uses id 9.
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 10, this.f, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 11, this.g, flags, false);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, 12, this.k);
        com.google.android.gms.common.internal.safeparcel.b.a(dest, start);
    }
}
