package com.solretix.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class z_2Test {

    @Test
    public void decodesThePayloadSegmentOrGivesNullWithoutADot() {
        // The payload is URL-safe Base64 without padding ('_' where plain Base64 has '/').
        assertEquals("{\"n\":\"¿Sí?\"}", z_2.a("eyJhbGciOiJub25lIn0.eyJuIjoiwr9Tw60_In0.sig"));
        assertNull(z_2.a("eyJhbGciOiJub25lIn0"));
    }
}
