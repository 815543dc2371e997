/*
 * Decodes the second dot-separated segment of a string from Base64 into UTF-8 text, and has
 * getters for the instance fields b and a. Each method also updates the shared static counters c
 * and d, kept below 128. The result of a() does not depend on them, but b() and c() throw a
 * NullPointerException when their derived counter has a given parity.
 */
package com.solretix.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class z_2 {
    private static int c = 0;
    private static int d = 1;
    private char[] b;
    private String a;

    // Returns the decoded second dot-separated segment of the input, or null when there is none.
    public static String a(String str) {
        String[] strArr;
        boolean z;
        int i = c;
        // These three lines compute c + 5; with c = 0, i2 is 10, i3 is -5 and i4 is 5.
        int i2 = (i | 5) << 1;
        int i3 = -((~(i & 5)) & (i | 5));
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        d = i4 % 128;
        boolean z2 = true;
        // Both branches split on a literal dot and clear z2 only when there are at least two
        // segments; "p.q.r" decodes "q", while "abc" or "" returns null.
        if (i4 % 2 != 0) {
            strArr = str.split("\\.");
            if (strArr.length > 1) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                z2 = false;
            }
        } else {
            strArr = str.split("\\.");
            if (strArr.length > 1) {
                z2 = false;
            }
        }
        if (z2) {
            int i5 = c + 54 - 1;
            d = i5 % 128;
            return null;
        }
        int i6 = c;
        int i7 = i6 ^ 81;
        int i8 = -(-((i6 & 81) << 1));
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        d = i9 % 128;
        // Segments after the second are ignored.
        String decodeBase64 = d(strArr[1]);
        int i10 = d;
        int i11 = i10 | 73;
        int i12 = i11 << 1;
        int i13 = -((~(i10 & 73)) & i11);
        c = ((i12 ^ i13) + ((i13 & i12) << 1)) % 128;
        return decodeBase64;
    }

    private static String d(String str) {
        int i = d & 11;
        // Because (d & 11) + (d | 11) equals d + 11, the parity of d + 11 picks the flag value
        // passed to decode.
        int i1 = i + ((d ^ 11) | i);
        c = i1 % 128;
        byte[] decode;
        if (i1 % 2 != 0) {
            decode = Base64.decode(str, 41);
            // A null decode result becomes t2.a_2; malformed Base64 makes Base64.decode throw
            // IllegalArgumentException instead.
            if (decode == null) {
                throw new t2.a_2("InvalidInputException", new Throwable("Null decodedBytes"));
            }
        } else {
            decode = Base64.decode(str, 8);
            if (decode == null) {
                throw new t2.a_2("InvalidInputException", new Throwable("Null decodedBytes"));
            }
        }
        String str2 = new String(decode, StandardCharsets.UTF_8);
        int i2 = c;
        int i3 = (i2 ^ 124) + ((i2 & 124) << 1) + 0 - 1;
        d = i3 % 128;
        return str2;
    }

    public final char[] b() {
        int i = c & 115;
        // i1 equals c + 115, so an odd c makes it even and throw null raises a
        // NullPointerException.
        int i1 = ((c | 115) & ~i) + (i << 1);
        int i2 = i1 % 128;
        d = i2;
        if (i1 % 2 == 0) {
            throw null;
        }
        char[] chars = this.b;
        int i3 = (((i2 ^ 99) | (i2 & 99)) << 1) - ((~i2 & 99) | (i2 & ~99));
        c = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return chars;
    }

    public final String c() {
        int i = c;
        int i2 = ((i | 68) << 1) - (i ^ 68) - 1;
        d = i2 % 128;
        String str = this.a;
        int i3 = (i & 74) + (i | 74) - 1;
        d = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return str;
    }
}
