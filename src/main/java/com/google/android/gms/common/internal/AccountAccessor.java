package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

/**
 * Resolves the account behind an accessor.
 */
public final class AccountAccessor {
    private AccountAccessor() {
    }

    /**
     * Asks the accessor under this process's own identity. Null for a null accessor or when the
     * call fails.
     */
    public static Account getAccountBinderSafe(IAccountAccessor accessor) {
        if (accessor == null) {
            return null;
        }
        long identity = Binder.clearCallingIdentity();
        try {
            return accessor.a();
        } catch (RemoteException e) {
            return null;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }
}
