/*
 * Password levels as minimum lengths; validate accepts non-null values whose toString reaches it,
 * e.g. 7 for MEDIUM.
 */
package br.com.pelveria.util.type;

public enum LevelPasswordType {

	LOW(1), MEDIUM(7), HIGH(17);

	private int minLength;

	LevelPasswordType(int minLength) {
		this.minLength = minLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public boolean validate(Object value) {
		return value != null && value.toString().length() >= this.minLength;
	}
}
