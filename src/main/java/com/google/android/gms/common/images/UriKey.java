/*
 * Wraps a Uri so it can serve as a hash key, with equality and hash code both taken from the Uri
 * alone.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

import com.google.android.gms.common.internal.Objects;

final class UriKey {
    public final Uri a;

    public UriKey(Uri uri) {
        this.a = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UriKey)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return Objects.equal(((UriKey) obj).a, this.a);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[]{this.a});
    }
}
