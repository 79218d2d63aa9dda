/*
 * Plain enum of five constants with no fields or behavior of its own.
 */
package br.com.pelveria.util.type;

public enum LoadCrudType {

    ANY,
    CLONE,
    CHANGE,
    CONSULT,
    DELETE
}
