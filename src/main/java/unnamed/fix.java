package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

public class fix {

    /**
     * The signing certificates that a GET_SIGNATURES lookup put in the PackageInfo.
     */
    public static Signature[] getSignatures(PackageInfo info) {
        return info.signatures;
    }
}
