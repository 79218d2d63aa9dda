/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package br.com.pelveria.crud.dynamic;

public interface IValueBinary {

}
