/*
 * Holds the single raw resource constant, beep, at 0x7f060000.
 */
package com.lantavo.car;

public final class R$raw {
        public static final int beep = 0x7f060000;
    }
