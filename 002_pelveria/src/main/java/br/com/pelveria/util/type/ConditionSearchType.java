/*
 * Defines the comparison operators offered in searches, each tied to a message key for its label
 * and a JPQL operator or format template. Every constant does two jobs: validTargetValue checks a
 * value in memory against a target, and generateConditionWhereJpql turns a ParamFieldValue into a
 * where-clause fragment. Most fragments come from the shared helpers, which join an alias prefix
 * from addPrefix, the attribute, the operator and a named parameter, optionally wrapped in LOWER.
 * The static methods return fixed subsets of the constants so only the operators that fit a field
 * are offered.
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

public enum ConditionSearchType {

    LARGER("label.maior", ">") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            // The branch is chosen by the class of target, and value is cast to the same kind, so
            // mismatched types throw ClassCastException; e.g. target 10 and value 12.5 compare as
            // doubles and give true. Other types compare lowercased strings, so value beta is
            // larger than target Alpha.
            if (target != null && value != null) {
                if (target instanceof Number) {
                    return ((Number) value).doubleValue() > ((Number) target).doubleValue();
                } else if (target instanceof Date) {
                    return ((Date) value).after((Date) target);
                } else if (target instanceof LocalDate) {
                    return ((LocalDate) value).isAfter((LocalDate) target);
                } else if (target instanceof LocalDateTime) {
                    return ((LocalDateTime) value).isAfter((LocalDateTime) target);
                } else {
                    return value.toString().toLowerCase().compareTo(target.toString().toLowerCase()) > 0;
                }
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // Emits attribute > :param through the shared helper, e.g. o.age > :p0 when case
            // sensitive.
            return generateFieldConditionValue(clazzEntity, paramFieldValue);
        }
    },
    LESS("label.menor", "<") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            // Mirrors LARGER with strict less-than; dates compare with before, so equal dates give
            // false.
            if (target != null && value != null) {
                if (target instanceof Number) {
                    return ((Number) value).doubleValue() < ((Number) target).doubleValue();
                } else if (target instanceof Date) {
                    return ((Date) value).before((Date) target);
                } else if (target instanceof LocalDate) {
                    return ((LocalDate) value).isBefore((LocalDate) target);
                } else if (target instanceof LocalDateTime) {
                    return ((LocalDateTime) value).isBefore((LocalDateTime) target);
                } else {
                    return value.toString().toLowerCase().compareTo(target.toString().toLowerCase()) < 0;
                }
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return generateFieldConditionValue(clazzEntity, paramFieldValue);
        }
    },
    EQUAL("label.igual", "=") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                // Compares string forms ignoring case, so Integer 1 equals the string 1 and ABC
                // equals abc.
                return value.toString().equalsIgnoreCase(target.toString());
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // A null value yields IS NULL with no parameter to bind, and a collection yields IN
            // (:param); only a single value goes through the = operator.
            if (paramFieldValue.getValue() == null) {
                return addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IS NULL";
            } else if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
                return addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IN (:" + paramFieldValue.getNameParameterJpql() + ")";
            } else {
                return generateFieldConditionValue(clazzEntity, paramFieldValue);
            }
        }
    },
    DIFFERENT("label.diferente", "!=") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                // Exact negation of EQUAL on the string forms.
                return !value.toString().equalsIgnoreCase(target.toString());
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // Null and collection values map to IS NOT NULL and NOT IN, mirroring EQUAL.
            if (paramFieldValue.getValue() == null) {
                return addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IS NOT NULL";
            } else if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
                return addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " NOT IN (:" + paramFieldValue.getNameParameterJpql() + ")";
            } else {
                return generateFieldConditionValue(clazzEntity, paramFieldValue);
            }
        }
    },
    LARGER_EQUAL("label.maiorIgual", ">=") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                // equals runs first because the date branches below use strict after, so equal
                // dates only match here. Integer 5 against Long 5 fails equals but passes the
                // numeric branch, since 5.0 >= 5.0.
                if (value.equals(target)) {
                    return true;
                } else {
                    // Needs both sides to be numbers; a number target with a value of another type
                    // falls through to the string comparison.
                    if (target instanceof Number && value instanceof Number) {
                        return ((Number) value).doubleValue() >= ((Number) target).doubleValue();
                    } else if (target instanceof Date) {
                        return ((Date) value).after((Date) target);
                    } else if (target instanceof LocalDate) {
                        return ((LocalDate) value).isAfter((LocalDate) target);
                    } else if (target instanceof LocalDateTime) {
                        return ((LocalDateTime) value).isAfter((LocalDateTime) target);
                    } else {
                        return value.toString().toLowerCase().compareTo(target.toString().toLowerCase()) >= 0;
                    }
                }
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return generateFieldConditionValue(clazzEntity, paramFieldValue);
        }
    },
    LESS_EQUAL("label.igualMenor", "<=") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                // Same as LARGER_EQUAL with before instead of after and <= instead of >=.
                if (value.equals(target)) {
                    return true;
                } else {
                    if (target instanceof Number && value instanceof Number) {
                        return ((Number) value).doubleValue() <= ((Number) target).doubleValue();
                    } else if (target instanceof Date) {
                        return ((Date) value).before((Date) target);
                    } else if (target instanceof LocalDate) {
                        return ((LocalDate) value).isBefore((LocalDate) target);
                    } else if (target instanceof LocalDateTime) {
                        return ((LocalDateTime) value).isBefore((LocalDateTime) target);
                    } else {
                        return value.toString().toLowerCase().compareTo(target.toString().toLowerCase()) <= 0;
                    }
                }
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return generateFieldConditionValue(clazzEntity, paramFieldValue);
        }
    },
    STARTS_WITH("label.inicia", "LIKE") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                // Here target is the text searched and value is the prefix, the reverse of the
                // comparison constants; target Maria with value ma gives true.
                return target.toString().toLowerCase().startsWith(value.toString().toLowerCase());
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // The fragment is the same attribute LIKE :param as for CONTAINS and ENDS_WITH;
            // matching at the start, middle or end can only come from wildcards in the bound
            // value.
            return generateFieldConditionValue(clazzEntity, paramFieldValue);
        }
    },
    CONTAINS("label.contem", "LIKE") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                return target.toString().toLowerCase().contains(value.toString().toLowerCase());
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // The value must be non-null, since its class is read directly; a collection switches
            // to IN (:param), an exact match on any element, instead of LIKE.
            if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
                return addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " IN (:" + paramFieldValue.getNameParameterJpql() + ")";
            } else {
                return generateFieldConditionValue(clazzEntity, paramFieldValue);
            }
        }
    },
    NOT_CONTAINS("label.naoContem", "NOT LIKE") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                return !target.toString().toLowerCase().contains(value.toString().toLowerCase());
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // Collection values become NOT IN (:param); anything else uses NOT LIKE through the
            // shared helper.
            if (Collection.class.isAssignableFrom(paramFieldValue.getValue().getClass())) {
                return addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute() + " NOT IN (:" + paramFieldValue.getNameParameterJpql() + ")";
            } else {
                return generateFieldConditionValue(clazzEntity, paramFieldValue);
            }
        }
    },
    ENDS_WITH("label.termina", "LIKE") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            if (target != null && value != null) {
                // Case-insensitive test of whether target ends with value.
                return target.toString().toLowerCase().endsWith(value.toString().toLowerCase());
            }
            return true;
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return generateFieldConditionValue(clazzEntity, paramFieldValue);
        }
    },
    EXISTS("label.existe", "EXISTS (FROM %s)") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            // In memory EXISTS behaves like CONTAINS; the subquery form only matters in JPQL.
            return CONTAINS.validTargetValue(target, value);
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // Fills the template with prefix and attribute, e.g. alias o and attribute items give
            // EXISTS (FROM o.items), with no parameter bound. The template is read from the
            // ParamFieldValue's own condition, as in the shared helpers.
            return String.format(paramFieldValue.getConditionSearch().getJpql(), addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute());
        }
    },
    NOT_EXISTS("label.naoExiste", "NOT EXISTS (FROM %s)") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            return NOT_CONTAINS.validTargetValue(target, value);
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return String.format(paramFieldValue.getConditionSearch().getJpql(), addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute());
        }
    },
    /**
     * Shares message key label.existe with EXISTS, so both show the same description; for alias o
     * and attribute items the fragment is o.items IS EMPTY.
     */
    EMPTY("label.existe", "%s IS EMPTY") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            return CONTAINS.validTargetValue(target, value);
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return String.format(paramFieldValue.getConditionSearch().getJpql(), addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute());
        }
    },
    /**
     * Shares label.naoExiste with NOT_EXISTS and produces attribute IS NOT EMPTY with no
     * parameter.
     */
    NOT_EMPTY("label.naoExiste", "%s IS NOT EMPTY") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            return NOT_CONTAINS.validTargetValue(target, value);
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return String.format(paramFieldValue.getConditionSearch().getJpql(), addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute());
        }
    },
    MEMBER_OF("label.existe", "MEMBER OF") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            return CONTAINS.validTargetValue(target, value);
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            // MEMBER OF needs the parameter on the left, so the parameter-first helper is used;
            // e.g. :p0 MEMBER OF o.tags when case sensitive.
            return generateValueConditionField(clazzEntity, paramFieldValue);
        }
    },
    NOT_MEMBER_OF("label.naoExiste", "NOT MEMBER OF") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            return NOT_CONTAINS.validTargetValue(target, value);
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return generateValueConditionField(clazzEntity, paramFieldValue);
        }
    },
    /**
     * Empty operator: the fragment is the raw clause held by the ParamFieldValue, returned
     * unchanged with no prefix or LOWER.
     */
    JPQL("label.concatenaWhere", "") {
        @Override
        public boolean validTargetValue(Object target, Object value) {
            return CONTAINS.validTargetValue(target, value);
        }

        @Override
        public String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
            return paramFieldValue.getClause();
        }
    };

    /**
     * Every constant returns true when target or value is null, so a missing filter or missing
     * data passes the check.
     */
    public abstract boolean validTargetValue(Object target, Object value);

    /**
     * Returns a single condition fragment; where it names :param, the caller must bind that
     * parameter under getNameParameterJpql.
     */
    public abstract String generateConditionWhereJpql(Class<?> clazzEntity, ParamFieldValue paramFieldValue);

    /**
     * Message bundle key, resolved through BundleUtils on each getDescription call instead of
     * being stored as text.
     */
    private String description;
    /**
     * An operator such as > or LIKE for the helper-based constants, a %s template for EXISTS,
     * NOT_EXISTS, EMPTY and NOT_EMPTY, and empty for JPQL.
     */
    private String jpql;

    ConditionSearchType(String description, String jpql) {
        this.description = description;
        this.jpql = jpql;
    }

    public static Collection<ConditionSearchType> equalAndDifferent() {
        // Like the other subset methods, builds a new list in declaration order on every call.
        return Arrays.stream(values()).filter(c -> c.equals(EQUAL) || c.equals(DIFFERENT)).collect(Collectors.toList());
    }

    public static Collection<ConditionSearchType> allMinusContainsExistsStartsEnds() {
        // Leaves only LARGER, LESS, EQUAL, DIFFERENT, LARGER_EQUAL and LESS_EQUAL; because it
        // excludes by name, any new constant shows up here unless another filter is added.
        return Arrays.stream(values()).filter(c -> !c.equals(ConditionSearchType.CONTAINS) && !c.equals(ConditionSearchType.NOT_CONTAINS))
                .filter(c -> !c.equals(ConditionSearchType.EXISTS) && !c.equals(ConditionSearchType.NOT_EXISTS))
                .filter(c -> !c.equals(ConditionSearchType.JPQL))
                .filter(c -> !c.equals(ConditionSearchType.STARTS_WITH) && !c.equals(ConditionSearchType.ENDS_WITH))
                .filter(c -> !c.equals(ConditionSearchType.MEMBER_OF) && !c.equals(ConditionSearchType.NOT_MEMBER_OF))
                .filter(c -> !c.equals(ConditionSearchType.EMPTY) && !c.equals(ConditionSearchType.NOT_EMPTY))
                .collect(Collectors.toList());
    }

    public static Collection<ConditionSearchType> equalAndDifferentAndContainsAndStartsAndEnds() {
        // Six constants: EQUAL, DIFFERENT, CONTAINS, NOT_CONTAINS, STARTS_WITH and ENDS_WITH.
        return Arrays.stream(values()).filter(c -> c.equals(ConditionSearchType.EQUAL) || c.equals(ConditionSearchType.DIFFERENT)
                || c.equals(ConditionSearchType.CONTAINS) || c.equals(ConditionSearchType.NOT_CONTAINS)
                || c.equals(ConditionSearchType.STARTS_WITH) || c.equals(ConditionSearchType.ENDS_WITH)).collect(Collectors.toList());
    }

    public static Collection<ConditionSearchType> containsAndStartsAndEnds() {
        // The same set as the previous method without EQUAL and DIFFERENT.
        return Arrays.stream(values()).filter(c -> c.equals(ConditionSearchType.CONTAINS) || c.equals(ConditionSearchType.NOT_CONTAINS)
                || c.equals(ConditionSearchType.STARTS_WITH) || c.equals(ConditionSearchType.ENDS_WITH)).collect(Collectors.toList());
    }

    public static Collection<ConditionSearchType> all() {
        return Arrays.stream(values()).collect(Collectors.toList());
    }

    public String getDescription() {
        return BundleUtils.messageBundle(description);
    }

    public String getJpql() {
        return jpql;
    }

    private static String generateFieldConditionValue(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
        // Builds attribute op :param; e.g. case-insensitive with alias o, attribute name, LIKE and
        // parameter p0 gives LOWER(o.name) LIKE LOWER(:p0), while case-sensitive = gives o.name =
        // :p0. The operator is read from the ParamFieldValue's condition, not from the constant
        // making the call.
        return (paramFieldValue.isCaseSensitive() ? "" : "LOWER(").
                concat(addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute())
                .concat(paramFieldValue.isCaseSensitive() ? "" : ")").
                concat(" ").
                concat(paramFieldValue.getConditionSearch().getJpql()).
                concat(" ").
                concat(paramFieldValue.isCaseSensitive() ? "" : "LOWER(").
                concat(":").
                concat(paramFieldValue.getNameParameterJpql()).
                concat(paramFieldValue.isCaseSensitive() ? "" : ")");
    }

    /**
     * Same as above with the parameter first, as MEMBER OF needs. The collection path is never
     * wrapped in LOWER.
     */
    private static String generateValueConditionField(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
        // For example, case-insensitive with parameter p0, alias o and attribute tags gives
        // LOWER(:p0) MEMBER OF o.tags.
        return (paramFieldValue.isCaseSensitive() ? "" : "LOWER(").
                concat(":").
                concat(paramFieldValue.getNameParameterJpql()).
                concat(paramFieldValue.isCaseSensitive() ? "" : ")").
                concat(" ").
                concat(paramFieldValue.getConditionSearch().getJpql()).
                concat(" ").
                concat(addPrefix(clazzEntity, paramFieldValue) + paramFieldValue.getAttribute());
    }

    private static String addPrefix(Class<?> clazzEntity, ParamFieldValue paramFieldValue) {
        // The prefix is the entity alias plus a dot only for a non-null attribute with prefixField
        // set; alias o and attribute name give o., but an attribute equal to the alias gives
        // nothing, so the entity itself is referenced rather than o.o.
        if (paramFieldValue.getAttribute() != null && paramFieldValue.isPrefixField()) {
            return paramFieldValue.getAttribute().equals(JpaUtils.aliasEntity(clazzEntity)) ? "" : JpaUtils.aliasEntity(clazzEntity) + ".";
        }
        return "";
    }
}
