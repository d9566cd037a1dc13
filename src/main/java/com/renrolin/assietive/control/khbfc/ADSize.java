package com.renrolin.assietive.control.khbfc;

/**
 * Banner sizes a screen asks for.
 */
public enum ADSize {
    SMALL, MEDIUM, BIG
}
