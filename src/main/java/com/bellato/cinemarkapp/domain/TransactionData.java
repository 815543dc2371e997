/*
 * Empty type with no fields or methods.
 */
package com.bellato.cinemarkapp.domain;

public class TransactionData {
}
