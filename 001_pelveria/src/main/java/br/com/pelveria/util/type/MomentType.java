/*
 * Two-valued marker choosing before or after; no data or behavior.
 */
package br.com.pelveria.util.type;

public enum MomentType {

	BEFORE, AFTER;

}
