// Stand-in for the Play services internal class of this name: the encoded size of a varint int64
// field, worked out by protobuf-java's CodedOutputStream.
package com.google.android.gms.internal;

import com.google.protobuf.CodedOutputStream;

public final class adh {

    private adh() {
    }

    public static int zze(int fieldNumber, long value) {
        return CodedOutputStream.computeInt64Size(fieldNumber, value);
    }
}
