/*
 * Operators for filtering, each pairing a message-bundle key for its label with a JPQL operator or
 * format template. Each implements an in-memory test, validTargetValue, and a WHERE-fragment
 * builder, generateConditionWhereJpaql. Most builders share generateFieldConditionValue, which
 * renders "alias.attribute operator :param" and can wrap both sides in LOWER. MEMBER_OF and
 * NOT_MEMBER_OF use the reversed form, and the EXISTS and EMPTY variants format their template
 * around the path. JPAQL passes a raw clause through. The operator text, parameter name and case
 * flag are read from the ParamFieldValue, so its condition must match the constant called.
 */
package br.com.pelveria.util.type;

import br.com.pelveria.jpa.param.ParamFieldValue;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.JpaUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;

/**
 * Tipos de operadores que o DAO possui
 */
public enum ConditionSearchType {

	LARGER("label.maior", ">") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			// A null on either side counts as satisfied; the other constants do the same, directly
			// or by delegating to CONTAINS or NOT_CONTAINS.
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			// The branch follows target's type and casts value to it, so both must share a kind;
			// numbers compare as double, e.g. target Integer 5 and value 7.5 give 7.5 > 5.0, TRUE.
			if (target instanceof Number) {
				return (((Number) value).doubleValue() > ((Number) target).doubleValue());

			} else if (target instanceof Date) {
				return ((Date) value).after((Date) target);

			} else if (target instanceof LocalDate) {
				return ((LocalDate) value).isAfter((LocalDate) target);

			} else if (target instanceof LocalDateTime) {
				return ((LocalDateTime) value).isAfter((LocalDateTime) target);
			}
			// Other types fall back to lexicographic string order, so value "10" against target
			// "9" is FALSE.
			return value.toString().compareTo(target.toString()) > 0;
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// Case-sensitive, with attribute "idade" and parameter "idade0", this yields
			// "alias.idade > :idade0".
			return generateFieldConditionValue(clazzEntity, paramFieldValue);
		}
	},

	LESS("label.menor", "<") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			if (target instanceof Number) {
				// Mirror of LARGER: value must lie strictly below target.
				return (((Number) value).doubleValue() < ((Number) target).doubleValue());

			} else if (target instanceof Date) {
				return ((Date) value).before((Date) target);

			} else if (target instanceof LocalDate) {
				return ((LocalDate) value).isBefore((LocalDate) target);

			} else if (target instanceof LocalDateTime) {
				return ((LocalDateTime) value).isBefore((LocalDateTime) target);
			}
			return value.toString().compareTo(target.toString()) < 0;
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			return generateFieldConditionValue(clazzEntity, paramFieldValue);
		}
	},

	EQUAL("label.igual", "=") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			// Plain equals, so Integer 1 and Long 1 are unequal.
			return value.equals(target);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			String condition = "";

			// A null value becomes IS NULL with no parameter, in line with
			// ParamFieldValue.isHasParam, which reports nothing to bind here.
			if (null == paramFieldValue.getValue()) {
				condition = ConditionSearchType.prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IS NULL";

			} else if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
				condition = ConditionSearchType.prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IN ("
						+ ":" + paramFieldValue.getNameParameterJpaql() + ")";

			} else {
				condition = generateFieldConditionValue(clazzEntity, paramFieldValue);
			}
			return condition;
		}
	},

	DIFFERENT("label.diferente", "!=") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			// Negation of equals, with the same type strictness: Integer 1 differs from Long 1.
			return !value.equals(target);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			String condition = "";

			// Null flips to IS NOT NULL and a collection to NOT IN, mirroring EQUAL.
			if (null == paramFieldValue.getValue()) {
				condition = ConditionSearchType.prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IS NOT NULL";

			} else if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
				condition = ConditionSearchType.prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " NOT IN ("
						+ ":" + paramFieldValue.getNameParameterJpaql() + ")";

			} else {
				condition = generateFieldConditionValue(clazzEntity, paramFieldValue);
			}
			return condition;
		}
	},

	LARGER_EQUAL("label.maiorIgual", ">=") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			// Equality is checked first because the date branches use strict after/isAfter; for
			// numbers it is only a shortcut, as Integer 5 against Double 5.0 fails equals but
			// passes >= below.
			if (value.equals(target)) {
				return Boolean.TRUE;

			} else if (target instanceof Number) {
				return (((Number) value).doubleValue() >= ((Number) target).doubleValue());

			} else if (target instanceof Date) {
				return ((Date) value).after((Date) target);

			} else if (target instanceof LocalDate) {
				return ((LocalDate) value).isAfter((LocalDate) target);

			} else if (target instanceof LocalDateTime) {
				return ((LocalDateTime) value).isAfter((LocalDateTime) target);
			}
			// Equal strings have already returned TRUE, so strict > is enough here.
			return value.toString().compareTo(target.toString()) > 0;
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			return generateFieldConditionValue(clazzEntity, paramFieldValue);
		}
	},

	LESS_EQUAL("label.igualMenor", "<=") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			// Same shape as LARGER_EQUAL with the order reversed: equals first, then strict
			// before/isBefore for dates.
			if (value.equals(target)) {
				return Boolean.TRUE;

			} else if (target instanceof Number) {
				return (((Number) value).doubleValue() <= ((Number) target).doubleValue());

			} else if (target instanceof Date) {
				return ((Date) value).before((Date) target);

			} else if (target instanceof LocalDate) {
				return ((LocalDate) value).isBefore((LocalDate) target);

			} else if (target instanceof LocalDateTime) {
				return ((LocalDateTime) value).isBefore((LocalDateTime) target);
			}
			return value.toString().compareTo(target.toString()) < 0;
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			return generateFieldConditionValue(clazzEntity, paramFieldValue);
		}
	},

	STARTS_WITH("label.inicia", "LIKE") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			// Roles invert here: the field value target must start with the parameter value, e.g.
			// target "Maria Silva" with value "Maria" is TRUE.
			return target.toString().startsWith(value.toString());
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// The fragment is "alias.attr LIKE :param" with no % added here, so any wildcard has
			// to be in the bound value.
			return generateFieldConditionValue(clazzEntity, paramFieldValue);
		}
	},

	CONTAINS("label.contem", "LIKE") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			return target.toString().contains(value.toString());
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// getValue() is dereferenced without a null check, so a null value throws here; a
			// collection turns CONTAINS into IN.
			if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
				return ConditionSearchType.prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IN ("
						+ ":" + paramFieldValue.getNameParameterJpaql() + ")";
			} else {
				return generateFieldConditionValue(clazzEntity, paramFieldValue);
			}
		}
	},

	NOT_CONTAINS("label.naoContem", "NOT LIKE") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			// TRUE unless target contains value; the null check above still returns TRUE.
			return !target.toString().contains(value.toString());
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// Same as CONTAINS, with NOT IN for collections and NOT LIKE otherwise.
			if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
				return ConditionSearchType.prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute()
						+ " NOT IN (" + ":" + paramFieldValue.getNameParameterJpaql() + ")";
			} else {
				return generateFieldConditionValue(clazzEntity, paramFieldValue);
			}
		}
	},

	ENDS_WITH("label.termina", "LIKE") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			if (target == null || value == null) {
				return Boolean.TRUE;
			}

			return target.toString().endsWith(value.toString());
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			return generateFieldConditionValue(clazzEntity, paramFieldValue);
		}
	},

	EXISTS("label.existe", "EXISTS (FROM %s)") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			// No in-memory meaning of its own, so it reuses the CONTAINS test.
			return CONTAINS.validTargetValue(target, value);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// The template comes from the ParamFieldValue's own condition, so it must be EXISTS
			// here; attribute "enderecos" gives "EXISTS (FROM alias.enderecos)" with no parameter
			// placeholder.
			return String.format(paramFieldValue.getConditionSearch().getJpql(), ConditionSearchType.prefix(clazzEntity, paramFieldValue)
					+ paramFieldValue.getAttribute());
		}
	},

	NOT_EXISTS("label.naoExiste", "NOT EXISTS (FROM %s)") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			return NOT_CONTAINS.validTargetValue(target, value);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			return String.format(paramFieldValue.getConditionSearch().getJpql(), ConditionSearchType.prefix(clazzEntity, paramFieldValue)
					+ paramFieldValue.getAttribute());
		}
	},

	EMPTY("label.existe", "%s IS EMPTY") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			return CONTAINS.validTargetValue(target, value);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// Attribute "telefones" gives "alias.telefones IS EMPTY"; the fragment holds no
			// parameter placeholder.
			return String.format(paramFieldValue.getConditionSearch().getJpql(), ConditionSearchType.prefix(clazzEntity, paramFieldValue)
					+ paramFieldValue.getAttribute());
		}
	},

	NOT_EMPTY("label.naoExiste", "%s IS NOT EMPTY") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			return NOT_CONTAINS.validTargetValue(target, value);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			return String.format(paramFieldValue.getConditionSearch().getJpql(), ConditionSearchType.prefix(clazzEntity, paramFieldValue)
					+ paramFieldValue.getAttribute());
		}
	},

	MEMBER_OF("label.existe", "MEMBER OF") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			return CONTAINS.validTargetValue(target, value);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// Parameter first, collection path second: ":tag0 MEMBER OF alias.tags", with LOWER
			// around both sides when case-insensitive.
			return generateValueConditionField(clazzEntity, paramFieldValue);
		}
	},

	NOT_MEMBER_OF("label.naoExiste", "NOT MEMBER OF") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			return NOT_CONTAINS.validTargetValue(target, value);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			return generateValueConditionField(clazzEntity, paramFieldValue);
		}
	},

	JPAQL("label.concatenaWhere", "") {
		@Override
		public boolean validTargetValue(Object target, Object value) {
			return CONTAINS.validTargetValue(target, value);
		}

		@Override
		public String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
			// Returns the caller's clause verbatim; this builder ignores the empty jpql string.
			return paramFieldValue.getClause();
		}
	};

	/**
	 * description holds a bundle key resolved in getDescription; jpql holds an operator, a
	 * String.format template with one %s, or an empty string for JPAQL.
	 */
	private String description;
	private String jpql;

	ConditionSearchType(String description, String jpql) {
		this.description = description;
		this.jpql = jpql;
	}

	/**
	 * Filters in declaration order, giving [EQUAL, DIFFERENT] in a new list on each call.
	 */
	public static Collection<ConditionSearchType> equalAndDifferent() {
		return Arrays.stream(values()).filter(c -> c.equals(EQUAL) || c.equals(DIFFERENT)).collect(Collectors.toList());
	}

	/**
	 * What remains is the six comparison operators: LARGER, LESS, EQUAL, DIFFERENT, LARGER_EQUAL
	 * and LESS_EQUAL.
	 */
	public static Collection<ConditionSearchType> allMinusContainsExistsStartsEnds() {
		return Arrays.stream(values()).filter(c -> !c.equals(CONTAINS) && !c.equals(NOT_CONTAINS)).filter(c -> !c.equals(EXISTS) && !c.equals(NOT_EXISTS))
				.filter(c -> !c.equals(JPAQL)).filter(c -> !c.equals(STARTS_WITH) && !c.equals(ENDS_WITH))
				.filter(c -> !c.equals(MEMBER_OF) && !c.equals(NOT_MEMBER_OF)).filter(c -> !c.equals(EMPTY) && !c.equals(NOT_EMPTY))
				.collect(Collectors.toList());
	}

	/**
	 * Gives EQUAL, DIFFERENT, STARTS_WITH, CONTAINS, NOT_CONTAINS and ENDS_WITH, in declaration
	 * order.
	 */
	public static Collection<ConditionSearchType> equalAndDifferentAndContainsAndStartsAndEnds() {
		return Arrays.stream(values())
				.filter(c -> c.equals(EQUAL) || c.equals(DIFFERENT) || c.equals(CONTAINS) || c.equals(NOT_CONTAINS) || c.equals(STARTS_WITH)
						|| c.equals(ENDS_WITH))
				.collect(Collectors.toList());
	}

	public static Collection<ConditionSearchType> all() {
		return Arrays.stream(values()).collect(Collectors.toList());
	}

	/**
	 * Valida os valores das triggers, comparando os valores passado como parametro
	 * 
	 * @param target
	 *            Valor do campo que sera validado
	 * @param value
	 *            Valor do parametro que sera comparado
	 * @return TRUE se a condicao for satisfeita ou se algum dos valores for nulo
	 */
	public abstract boolean validTargetValue(Object target, Object value);

	/**
	 * Builds one WHERE predicate for paramFieldValue, taking the alias of clazzEntity through
	 * prefix.
	 */
	public abstract String generateConditionWhereJpaql(Class<?> clazzEntity, ParamFieldValue paramFieldValue);

	public String getDescription() {
		// Resolved on each call through BundleUtils, not cached in the constant.
		return BundleUtils.messageBundle(this.description);
	}

	public String getJpql() {
		return this.jpql;
	}

	private static String generateFieldConditionValue(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
		// Case-insensitive CONTAINS with "nome" and parameter "nome2" gives "LOWER(alias.nome)
		// LIKE LOWER(:nome2)"; the operator is read from paramFieldValue, not from the calling
		// constant.
		return (paramFieldValue.isCaseSensitive() ? "" : "LOWER(").concat(prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute())
				.concat(paramFieldValue.isCaseSensitive() ? "" : ")").concat(" ").concat(paramFieldValue.getConditionSearch().getJpql())
				.concat(" ").concat(paramFieldValue.isCaseSensitive() ? "" : "LOWER(").concat(":")
				.concat(paramFieldValue.getNameParameterJpaql()).concat(paramFieldValue.isCaseSensitive() ? "" : ")");
	}

	private static String generateValueConditionField(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
		// Same pieces in reverse order, so the bound value sits left of the operator, as MEMBER OF
		// needs.
		return (paramFieldValue.isCaseSensitive() ? "" : "LOWER(").concat(":").concat(paramFieldValue.getNameParameterJpaql())
				.concat(paramFieldValue.isCaseSensitive() ? "" : ")").concat(" ").concat(paramFieldValue.getConditionSearch().getJpql())
				.concat(" ").concat(paramFieldValue.isCaseSensitive() ? "" : "LOWER(")
				.concat(prefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute())
				.concat(paramFieldValue.isCaseSensitive() ? "" : ")");
	}

	private static String prefix(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
		// No alias when the attribute is null or is the alias itself, so the entity can be
		// compared directly; if aliasEntity gives "p", "nome" becomes "p.nome" and "p" stays "p".
		return paramFieldValue.getAttribute() == null ? ""
				: paramFieldValue.getAttribute().equals(JpaUtils.aliasEntity(clazzEntity)) ? "" : JpaUtils.aliasEntity(clazzEntity) + ".";
	}
}
