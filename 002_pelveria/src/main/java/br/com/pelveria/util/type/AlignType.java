/*
 * Four alignment choices, including NONE, as a plain enum with no behavior.
 */
package br.com.pelveria.util.type;

public enum AlignType {

    NONE,
    LEFT,
    CENTER,
    RIGHT;
}
