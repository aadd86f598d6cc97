/*
 * Checks that the client library's parcelable request and response types read back exactly what
 * they write. roundTrip is the shared check, and other test classes reuse it: it writes once,
 * rebuilds through the creator, asserts that every written byte was consumed, then writes the copy
 * and compares the bytes. The other tests build parcels by hand. They show that the reader passes
 * over a field id it does not use and rejects data without the expected header. They also drive
 * the account-accessor binder, both inside parcels and through a direct transact call.
 */
package com.google.android.gms.common.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelRoundTripTest {
    /**
     * One account shared by several tests; Account equality compares name and type, so a copy read
     * from a parcel compares equal to it.
     */
    private static final Account ACCOUNT = new Account("user@example.com", "com.google");

    /**
     * Writes the object, reads it back through its creator, and checks that the copy used up
     * exactly the written data and writes the same bytes again.
     */
    public static <T extends Parcelable> T roundTrip(T object, Parcelable.Creator<T> creator) {
        Parcel first = Parcel.obtain();
        object.writeToParcel(first, 0);
        // Rewinds to the start so the creator reads the bytes just written rather than from the
        // end.
        first.setDataPosition(0);
        T copy = creator.createFromParcel(first);
        // The read position equals the data size only when the creator consumed exactly what was
        // written; stopping early or reading past a field leaves them different.
        assertEquals(first.dataSize(), first.dataPosition());
        Parcel second = Parcel.obtain();
        copy.writeToParcel(second, 0);
        // Byte equality catches a field read into the wrong member or dropped, even for types
        // whose equals ignores that field.
        assertArrayEquals(first.marshall(), second.marshall());
        return copy;
    }

    @Test
    public void safeParcelObjectsComeBackAsWritten() {
        ClientIdentity identity = new ClientIdentity(10057, "a.b");
        assertEquals(identity, roundTrip(identity, ClientIdentity.CREATOR));
        // The string form joins uid and package with a colon: 10057 and "a.b" give "10057:a.b".
        assertEquals("10057:a.b", identity.toString());

        GetServiceRequest request = new GetServiceRequest(7);
        request.a = "com.google.uid.shared";
        request.c = new Scope[]{new Scope("email")};
        request.d = new Bundle();
        request.d.putString("key", "value");
        request.e = ACCOUNT;
        request.f = new Feature[]{new Feature("one")};
        request.g = new Feature[]{new Feature("two"), new Feature("three")};
        // Every field set above is covered by the byte comparison inside roundTrip, including both
        // feature arrays, the bundle and the account.
        GetServiceRequest requestCopy = roundTrip(request, GetServiceRequest.CREATOR);
        assertEquals("value", requestCopy.a().getString("key"));
        assertEquals(ACCOUNT, requestCopy.e);

        // The chained calls a(5) and b(1000) set the values that the assertions below read back as
        // 5 and 1000 through c() and d().
        AuthAccountRequest auth = new AuthAccountRequest(ACCOUNT, Collections.singleton(new Scope("email"))).a(5).b(1000);
        AuthAccountRequest authCopy = roundTrip(auth, AuthAccountRequest.CREATOR);
        assertEquals(ACCOUNT, authCopy.a());
        assertEquals(Collections.singleton(new Scope("email")), authCopy.b());
        assertEquals(5, authCopy.c().intValue());
        assertEquals(1000, authCopy.d().intValue());

        ResolveAccountRequest resolve = new ResolveAccountRequest(ACCOUNT, 3, new GoogleSignInAccount("user@example.com"));
        ResolveAccountRequest resolveCopy = roundTrip(resolve, ResolveAccountRequest.CREATOR);
        assertEquals(ACCOUNT, resolveCopy.a());
        assertEquals(3, resolveCopy.b());
        assertEquals("user@example.com", resolveCopy.c().getEmail());

        // No field assertions here; the byte comparison in roundTrip is the whole check.
        roundTrip(new FavaDiagnosticsEntity("label", 4), FavaDiagnosticsEntity.CREATOR);
    }

    /**
     * A field of an unknown id is skipped, and data that is not a safe-parcel object is refused.
     */
    @Test
    public void readerSkipsUnknownFieldsAndRefusesOtherData() {
        Parcel parcel = Parcel.obtain();
        // The value returned here is handed back at the end, so the two calls bracket the three
        // fields written between them.
        int start = b.a(parcel);
        b.a(parcel, 1, 5);
        // A field with id 9 sits between ids 1 and 2; the assertion below passes only if reading
        // goes past it and still finds uid 5 and package "x.y".
        b.a(parcel, 9, "newer field", false);
        b.a(parcel, 2, "x.y", false);
        b.a(parcel, start);
        parcel.setDataPosition(0);
        assertEquals(new ClientIdentity(5, "x.y"), ClientIdentity.CREATOR.createFromParcel(parcel));

        parcel = Parcel.obtain();
        // Two plain ints in place of the header, so the creator must throw BadParcelableException;
        // reaching fail() means it accepted the data.
        parcel.writeInt(7);
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        try {
            ClientIdentity.CREATOR.createFromParcel(parcel);
            fail();
        } catch (BadParcelableException expected) {
        }
    }

    /**
     * A response with no accessor compares without throwing, and the flags survive.
     */
    @Test
    public void resolveAccountResponseComparesWithoutAccessor() {
        ResolveAccountResponse response = new ResolveAccountResponse(4).a(true).b(true);
        ResolveAccountResponse copy = roundTrip(response, ResolveAccountResponse.CREATOR);
        // No accessor binder was given, so the copy's a() is null, and the equals on the next line
        // must handle that null.
        assertNull(copy.a());
        assertEquals(response, copy);
        assertTrue(copy.c() && copy.d());
        // A response built from a ConnectionResult with code 5 must not equal the flag-only
        // response.
        assertFalse(response.equals(new ResolveAccountResponse(new ConnectionResult(5, null))));
    }

    /**
     * An accessor binder survives a parcel and resolves to its account, and a request of version 1 keeps only the
     * resolved account, not the binder.
     */
    @Test
    public void accessorBinderResolvesTheAccount() {
        // Local stub whose only behaviour is returning the shared account.
        IAccountAccessor accessor = new IAccountAccessor.Stub() {
            @Override
            public Account a() {
                return ACCOUNT;
            }
        };
        Parcel parcel = Parcel.obtain();
        // The request carries only the accessor; reading it back yields the account, which the
        // stub supplies through the binder.
        new AuthAccountRequest(accessor, Collections.<Scope>emptySet()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(ACCOUNT, AuthAccountRequest.CREATOR.createFromParcel(parcel).a());

        parcel = Parcel.obtain();
        new BinderWrapper(accessor.asBinder()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BinderWrapper wrapper = BinderWrapper.CREATOR.createFromParcel(parcel);
        parcel = Parcel.obtain();
        wrapper.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // In one process a strong binder read back is the same object that was written, hence
        // assertSame after passing through two parcels.
        assertSame(accessor.asBinder(), parcel.readStrongBinder());

        // Version 1 with the binder as fifth argument: the constructor resolves the account into e
        // and leaves b null, as the two assertions check.
        GetServiceRequest old = new GetServiceRequest(1, 7, 0, null, accessor.asBinder(), null, null, null, null, null, false);
        assertEquals(ACCOUNT, old.e);
        assertNull(old.b);
    }

    /**
     * The binder answers a call that names its interface, and refuses one that names another.
     */
    @Test
    public void accessorBinderChecksTheInterface() throws Exception {
        IBinder binder = new IAccountAccessor.Stub() {
            @Override
            public Account a() {
                return ACCOUNT;
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The stub's transact compares this token with its descriptor before answering
        // GET_ACCOUNT.
        data.writeInterfaceToken(IAccountAccessor.Stub.DESCRIPTOR);
        assertTrue(binder.transact(IAccountAccessor.Stub.GET_ACCOUNT, data, reply, 0));
        // readException throws if the call reported one; otherwise the reply holds the account.
        reply.readException();
        assertEquals(ACCOUNT, reply.readParcelable(Account.class.getClassLoader()));
        data = Parcel.obtain();
        // A token that names a different interface makes the stub refuse the call with a
        // SecurityException.
        data.writeInterfaceToken("other");
        reply = Parcel.obtain();
        try {
            // A local call throws; a remote one, as Robolectric runs it, carries the exception in
            // the reply.
            binder.transact(IAccountAccessor.Stub.GET_ACCOUNT, data, reply, 0);
            reply.readException();
            fail();
        } catch (SecurityException expected) {
        }
    }
}
