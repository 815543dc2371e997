/*
 * Standalone main that rounds a sample decimal down to two places and prints it.
 */
package com.bellato.cinemarkapp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TestCalMain {

    public static void main(String[] args){

        BigDecimal numberBigDecimal =  new BigDecimal(2.3311648351648353);
        // FLOOR rounds toward negative infinity, so 2.33116... becomes 2.33 and the output is
        // TOTAL:2.33.
        BigDecimal bigDecimal = numberBigDecimal.setScale(2, RoundingMode.FLOOR);

        System.out.println("TOTAL:" + bigDecimal.doubleValue());

    }
}
