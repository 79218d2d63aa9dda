/*
 * Declares no members, so it serves only as a type to name or implement.
 */
package br.com.pelveria.crud.validation;

public interface InsertValidation {
}
