package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.a;

/**
 * Builds a ResolveAccountRequest from fields 1 to 4.
 */
public final class ResolveAccountRequestCreator implements Parcelable.Creator<ResolveAccountRequest> {
    @Override
    public final ResolveAccountRequest createFromParcel(Parcel parcel) {
        int end = a.b(parcel);
        int versionCode = 0;
        Account account = null;
        int sessionId = 0;
        GoogleSignInAccount signInAccountHint = null;
        while (parcel.dataPosition() < end) {
            int header = a.a(parcel);
            switch (a.a(header)) {
                case 1:
                    versionCode = a.h(parcel, header);
                    break;
                case 2:
                    account = a.a(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    sessionId = a.h(parcel, header);
                    break;
                case 4:
                    signInAccountHint = a.a(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    a.b(parcel, header);
                    break;
            }
        }
        a.Z(parcel, end);
        return new ResolveAccountRequest(versionCode, account, sessionId, signInAccountHint);
    }

    @Override
    public final ResolveAccountRequest[] newArray(int size) {
        return new ResolveAccountRequest[size];
    }
}
