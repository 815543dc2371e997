/*
 * Standalone main that prints a sample name in upper case when it contains PROMO in any case.
 */
package com.bellato.cinemarkapp.util;

public class TestMain {

    public static void main(String[] args){

        String name = "Promocion-$1-ES";

        // Upper-casing first makes the check case-insensitive, so this prints PROMOCION-$1-ES.
        if(name.toUpperCase().contains("PROMO"))
            System.out.println(name.toUpperCase());

    }

}
