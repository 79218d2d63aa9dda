/*
 * Collects WHERE conditions for a JPQL query built on an entity type. Each condition method
 * appends one entry to the shared RootJpql's wheres list (two for between) and returns a new
 * OperatorJpql over that same root, so calls alternate between condition and connector. An entry
 * holds this builder's logical operator, a field path, a ConditionSearchType, the value and any
 * pending parenthesis prefix. A field path can come from a plain string, from JpaUtils.aliasEntity
 * for an entity class, or from one to three metamodel attributes joined with dots. The generic
 * bounds on the attribute forms make the compiler check that each attribute belongs to the type
 * reached by the one before it. Overloads taking a boolean or an IfJpql add nothing when the
 * condition is false but still return an OperatorJpql, so a chain keeps the same shape whether or
 * not a filter applies.
 */
package br.com.pelveria.jpa.api;

import br.com.pelveria.jpa.param.ParamFieldValue;
import br.com.pelveria.jpa.type.FieldOrder;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.JpaUtils;
import br.com.pelveria.util.type.ConditionSearchType;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;

/**
 * Condition methods return a new object instead of this. Only openParenthesis changes this
 * builder's state, so a kept reference keeps its operator and can go on adding conditions.
 */
public final class WhereJpql<E extends IIdentity> {

    /**
     * The query root this builder writes to. The builder holds no entries of its own: every
     * condition lands in rootJpql.wheres, so all builders and OperatorJpql objects made along one
     * chain share a single list.
     */
    private final RootJpql<E> rootJpql;
    /**
     * Fixed for the life of this builder and stamped on every entry it adds, except the second
     * half of between, which is joined by AND.
     */
    private final ParamFieldValue.OperatorType operator;
    /**
     * Prefix stamped on each entry this builder adds, such as "(" after one openParenthesis call
     * or "((" after two. It starts empty and only openParenthesis changes it. It is not reset
     * after an entry is added, so every later entry from the same builder carries it as well.
     */
    private String startOperatorLogic;

    /**
     * Package-private, so only code in this package can start a where chain. The empty prefix
     * means no parenthesis is pending.
     */
    WhereJpql(RootJpql<E> rootJpql, ParamFieldValue.OperatorType operator) {
        this.rootJpql = rootJpql;
        this.operator = operator;
        this.startOperatorLogic = "";
    }

    /**
     * Used by openParenthesis to carry the grown prefix into a fresh builder that shares the same
     * root and operator.
     */
    WhereJpql(RootJpql<E> rootJpql, ParamFieldValue.OperatorType operator, String startOperatorLogic) {
        this.rootJpql = rootJpql;
        this.operator = operator;
        this.startOperatorLogic = startOperatorLogic;
    }

    /**
     * Adds nothing when ifCondition is false, yet still returns an OperatorJpql. When it is true,
     * a Supplier value is called here, so building the value is deferred until the filter is known
     * to apply. For example, equalsTo(name != null, "name", (Supplier<String>) () -> name.trim())
     * never calls trim when name is null. On the true path the value must be non-null, because its
     * class is tested.
     */
    public OperatorJpql<E> equalsTo(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            if (Supplier.class.isAssignableFrom(value.getClass())) {
                return equalsTo(field, ((Supplier) value).get());
            } else {
                return equalsTo(field, value);
            }
        } else {
            // Skipped condition: a fresh OperatorJpql over the untouched root lets the caller keep
            // chaining exactly as if an entry had been added.
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Only the attribute's simple name becomes the field path. The value's static type is tied to
     * the attribute's type, so a mismatched value fails to compile.
     */
    public <T> OperatorJpql<E> equalsTo(boolean ifCondition, Attribute<? super E, T> attribute,
            T value) {
        return equalsTo(ifCondition, attribute.getName(), value);
    }

    /**
     * Two-step path: getChainField joins the names. An attribute address on E followed by city on
     * its type gives "address.city". The bound on field2 makes the compiler reject an attribute
     * that does not belong to the type reached by field1.
     */
    public <T, U>
    OperatorJpql<E> equalsTo(boolean ifCondition, Attribute<? super E, T> field1,
                             Attribute<? super T, U> field2,
                             U value) {
        return equalsTo(ifCondition, getChainField(field1, field2), value);
    }

    /**
     * Three-step path, for example "order.customer.name". Each attribute must be declared on the
     * type reached by the previous one, and the value must match the last attribute's type.
     */
    public <T, U, V>
    OperatorJpql<E> equalsTo(boolean ifCondition, Attribute<? super E, T> field1,
                             Attribute<? super T, U> field2,
                             Attribute<? super U, V> field3,
                             V value) {
        return equalsTo(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Every equality overload ends here, adding one EQUAL entry with this builder's operator and
     * prefix. A null value produces the same entry that isNull records for the field.
     */
    public OperatorJpql<E> equalsTo(String field, Object value) {
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.EQUAL
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * The field path is the alias JpaUtils.aliasEntity returns for the given entity class, not an
     * attribute name. The comparison therefore targets that alias directly.
     */
    public OperatorJpql<E> equalsTo(Class<? extends IIdentity> classEntity, Object value) {
        return equalsTo(JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> equalsTo(Attribute<? super E, T> attribute, T value) {
        return equalsTo(attribute.getName(), value);
    }

    /**
     * The collection is stored as the entry's value as it is. This class does not split it into
     * separate entries.
     */
    public <T> OperatorJpql<E> equalsTo(Attribute<? super E, T> attribute, Collection<T> value) {
        return equalsTo(attribute.getName(), value);
    }

    /**
     * Both steps here must be singular attributes, while the conditional two-step form above
     * accepts any attribute. The joined path is handled the same way.
     */
    public <T, U>
    OperatorJpql<E> equalsTo(SingularAttribute<? super E, T> field1,
                             SingularAttribute<? super T, U> field2,
                             U value) {
        return equalsTo(getChainField(field1, field2), value);
    }

    /**
     * Three-step unconditional equality: the dotted path from getChainField goes to the string
     * form. One EQUAL entry is added.
     */
    public <T, U, V>
    OperatorJpql<E> equalsTo(Attribute<? super E, T> field1,
                             Attribute<? super T, U> field2,
                             Attribute<? super U, V> field3,
                             V value) {
        return equalsTo(getChainField(field1, field2, field3), value);
    }

    /**
     * Conditional inequality on one attribute. The name is taken before the condition is tested,
     * then the string conditional form decides whether to add anything.
     */
    public <T> OperatorJpql<E> notEqualsTo(boolean ifCondition
            , Attribute<? super E, T> attribute
            , T value) {
        return notEqualsTo(ifCondition, attribute.getName(), value);
    }

    /**
     * Two-step conditional inequality. The path is joined even when ifCondition is false, but
     * nothing is added in that case.
     */
    public <T, U>
    OperatorJpql<E> notEqualsTo(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , U value) {
        return notEqualsTo(ifCondition, getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> notEqualsTo(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3
            , V value) {
        return notEqualsTo(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Mirrors the conditional equalsTo. A Supplier value is called only when ifCondition is true,
     * and the value must be non-null on that path because its class is tested.
     */
    public OperatorJpql<E> notEqualsTo(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            if (Supplier.class.isAssignableFrom(value.getClass())) {
                return notEqualsTo(field, ((Supplier) value).get());
            } else {
                return notEqualsTo(field, value);
            }
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Every inequality overload ends here, adding one DIFFERENT entry. A null value produces the
     * same entry that isNotNull records.
     */
    public OperatorJpql<E> notEqualsTo(String field, Object value) {
        rootJpql.wheres.add(
                this.operator,
                field
                , ConditionSearchType.DIFFERENT
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * The alias is computed as an argument, so JpaUtils.aliasEntity runs even when ifCondition is
     * false. Only the entry itself is skipped.
     */
    public <T> OperatorJpql<E> notEqualsTo(boolean ifCondition,
            Class<? extends IIdentity> classEntity, T value) {
        return notEqualsTo(ifCondition, JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> notEqualsTo(Class<? extends IIdentity> classEntity, T value) {
        return notEqualsTo(JpaUtils.aliasEntity(classEntity), value);
    }

    /**
     * Attribute form of the unconditional inequality. Only the simple name is used, so this
     * compares a direct attribute of E.
     */
    public <T> OperatorJpql<E> notEqualsTo(Attribute<? super E, T> field, T value) {
        return notEqualsTo(field.getName(), value);
    }

    /**
     * Two-step unconditional inequality, for example "address.city". The value must match the
     * second attribute's type.
     */
    public <T, U>
    OperatorJpql<E> notEqualsTo(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            U value) {
        return notEqualsTo(getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> notEqualsTo(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3, V value) {
        return notEqualsTo(getChainField(field1, field2, field3), value);
    }

    /**
     * A collection value is stored unchanged on a single DIFFERENT entry.
     */
    public <T> OperatorJpql<E> notEqualsTo(Attribute<? super E, T> attribute, Collection<T> value) {
        return notEqualsTo(attribute.getName(), value);
    }

    /**
     * Conditional strict comparison. A Supplier value is unwrapped only when the condition holds,
     * and the value must be non-null then, because its class is checked.
     */
    public OperatorJpql<E> greaterThan(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            if (Supplier.class.isAssignableFrom(value.getClass())) {
                return greaterThan(field, ((Supplier) value).get());
            } else {
                return greaterThan(field, value);
            }
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public <T>
    OperatorJpql<E> greaterThan(boolean ifCondition, Attribute<? super E, T> field, T value) {
        return greaterThan(ifCondition, field.getName(), value);
    }

    /**
     * Joins the path into a local variable first; this has the same effect as passing
     * getChainField inline. The ifCondition test happens in the string overload.
     */
    public <T, U>
    OperatorJpql<E> greaterThan(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , U value) {
        String field = getChainField(field1, field2);
        return greaterThan(ifCondition, field, value);
    }

    public <T, U, V>
    OperatorJpql<E> greaterThan(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3
            , V value) {
        return greaterThan(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Every greaterThan overload ends here, adding one LARGER entry with this builder's operator
     * and prefix.
     */
    public OperatorJpql<E> greaterThan(String field, Object value) {
        rootJpql.wheres.add(
                this.operator,
                field
                , ConditionSearchType.LARGER
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * Compares the entity alias from JpaUtils.aliasEntity rather than an attribute of E.
     */
    public <T> OperatorJpql<E> greaterThan(Class<? extends IIdentity> classEntity, T value) {
        return greaterThan(JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> greaterThan(Attribute<? super E, T> field, T value) {
        return greaterThan(field.getName(), value);
    }

    /**
     * The collection is passed through as the entry's single value. No per-element entries are
     * created.
     */
    public <T> OperatorJpql<E> greaterThan(Attribute<? super E, T> field, Collection<T> value) {
        return greaterThan(field.getName(), value);
    }

    public <T, U>
    OperatorJpql<E> greaterThan(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Collection<T> value) {
        return greaterThan(getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> greaterThan(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3, Collection<T> value) {
        return greaterThan(getChainField(field1, field2, field3), value);
    }

    /**
     * Conditional inclusive lower bound. Its Supplier handling matches greaterThan: get() runs
     * only when ifCondition is true, and a null value is not allowed on that path.
     */
    public OperatorJpql<E> greaterOrEqualsThan(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            if (Supplier.class.isAssignableFrom(value.getClass())) {
                return greaterOrEqualsThan(field, ((Supplier) value).get());
            } else {
                return greaterOrEqualsThan(field, value);
            }
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * One-attribute conditional form. It uses the attribute's simple name and relies on the string
     * overload to test the flag.
     */
    public <T> OperatorJpql<E> greaterOrEqualsThan(boolean ifCondition
            , Attribute<? super E, T> field
            , T value) {
        return greaterOrEqualsThan(ifCondition, field.getName(), value);
    }

    public <T, U>
    OperatorJpql<E> greaterOrEqualsThan(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , U value) {
        return greaterOrEqualsThan(ifCondition, getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> greaterOrEqualsThan(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3
            , V value) {
        return greaterOrEqualsThan(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Adds one LARGER_EQUAL entry. between uses the same condition type for its lower bound, so
     * greaterOrEqualsThan(f, a) and the first half of between(f, a, b) record the same kind of
     * entry.
     */
    public OperatorJpql<E> greaterOrEqualsThan(String field, Object value) {
        rootJpql.wheres.add(
                this.operator,
                field
                , ConditionSearchType.LARGER_EQUAL
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * The alias from JpaUtils.aliasEntity is the field path, and the value is typed only by the
     * caller's T.
     */
    public <T> OperatorJpql<E> greaterOrEqualsThan(Class<? extends IIdentity> classEntity,
            T value) {
        return greaterOrEqualsThan(JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> greaterOrEqualsThan(Attribute<? super E, T> field, T value) {
        return greaterOrEqualsThan(field.getName(), value);
    }

    public <T> OperatorJpql<E> greaterOrEqualsThan(Attribute<? super E, T> field,
            Collection<T> value) {
        return greaterOrEqualsThan(field.getName(), value);
    }

    /**
     * Conditional strict upper bound. A Supplier value is called only on the true path, and the
     * value must then be non-null for the class test.
     */
    public OperatorJpql<E> lessThan(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            if (Supplier.class.isAssignableFrom(value.getClass())) {
                return lessThan(field, ((Supplier) value).get());
            } else {
                return lessThan(field, value);
            }
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public <T> OperatorJpql<E> lessThan(boolean ifCondition, Attribute<? super E, T> field,
            T value) {
        return lessThan(ifCondition, field.getName(), value);
    }

    /**
     * The two-step path is joined before the condition is checked. On false it is simply
     * discarded.
     */
    public <T, U>
    OperatorJpql<E> lessThan(boolean ifCondition, Attribute<? super E, T> field1,
                             Attribute<? super T, U> field2,
                             U value) {
        return lessThan(ifCondition, getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> lessThan(boolean ifCondition, Attribute<? super E, T> field1,
                             Attribute<? super T, U> field2,
                             Attribute<? super U, V> field3,
                             V value) {
        return lessThan(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Every lessThan overload ends here, adding one LESS entry.
     */
    public OperatorJpql<E> lessThan(String field, Object value) {
        rootJpql.wheres.add(
                this.operator,
                field
                , ConditionSearchType.LESS
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    public <T> OperatorJpql<E> lessThan(Class<? extends IIdentity> classEntity, T value) {
        return lessThan(JpaUtils.aliasEntity(classEntity), value);
    }

    /**
     * Single-attribute strict upper bound, using only the attribute's own name.
     */
    public <T> OperatorJpql<E> lessThan(Attribute<? super E, T> field, T value) {
        return lessThan(field.getName(), value);
    }

    public <T, U>
    OperatorJpql<E> lessThan(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            U value) {
        return lessThan(getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> lessThan(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3, V value) {
        return lessThan(getChainField(field1, field2, field3), value);
    }

    public <T>
    OperatorJpql<E> lessThan(Attribute<? super E, T> field, Collection<T> value) {
        return lessThan(field.getName(), value);
    }

    /**
     * Conditional inclusive upper bound. It delegates to the string overload only when ifCondition
     * is true.
     */
    public OperatorJpql<E> lessOrEqualsThan(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            return lessOrEqualsThan(field, value);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public <T> OperatorJpql<E> lessOrEqualsThan(boolean ifCondition, Attribute<? super E, T> field,
            T value) {
        return lessOrEqualsThan(ifCondition, field.getName(), value);
    }

    public <T, U>
    OperatorJpql<E> lessOrEqualsThan(boolean ifCondition, Attribute<? super E, T> field1,
                                     Attribute<? super T, U> field2,
                                     U value) {
        return lessOrEqualsThan(ifCondition, getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> lessOrEqualsThan(boolean ifCondition, Attribute<? super E, T> field1,
                                     Attribute<? super T, U> field2,
                                     Attribute<? super U, V> field3,
                                     V value) {
        return lessOrEqualsThan(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Adds one LESS_EQUAL entry. between uses the same type for its upper bound, with AND and no
     * prefix.
     */
    public OperatorJpql<E> lessOrEqualsThan(String field, Object value) {
        rootJpql.wheres.add(
                this.operator,
                field
                , ConditionSearchType.LESS_EQUAL
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * The alias of the entity class stands in for the field.
     */
    public <T> OperatorJpql<E> lessOrEqualsThan(Class<? extends IIdentity> classEntity, T value) {
        return lessOrEqualsThan(JpaUtils.aliasEntity(classEntity), value);
    }

    /**
     * Attribute form of the inclusive upper bound, keyed by the attribute's simple name.
     */
    public <T> OperatorJpql<E> lessOrEqualsThan(Attribute<? super E, T> field, T value) {
        return lessOrEqualsThan(field.getName(), value);
    }

    public <T, U>
    OperatorJpql<E> lessOrEqualsThan(Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , U value) {
        return lessOrEqualsThan(getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> lessOrEqualsThan(Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3
            , V value) {
        return lessOrEqualsThan(getChainField(field1, field2, field3), value);
    }

    public <T> OperatorJpql<E> lessOrEqualsThan(
            Attribute<? super E, T> field
            , Collection<T> value) {
        return lessOrEqualsThan(field.getName(), value);
    }

    /**
     * Conditional CONTAINS without a case flag. It delegates to the five-argument add path only
     * when ifCondition holds.
     */
    public OperatorJpql<E> contains(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            return contains(field, value);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Records a CONTAINS entry through the five-argument add, with no case flag. Use the
     * three-argument overload below when the flag has to be set explicitly.
     */
    public OperatorJpql<E> contains(String field, Object value) {
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.CONTAINS
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * One-attribute conditional CONTAINS. Type T ties the value to the attribute.
     */
    public <T>
    OperatorJpql<E> contains(boolean ifCondition
            , Attribute<? super E, T> field
            , T value) {
        return contains(ifCondition, field.getName(), value);
    }

    public <T, U>
    OperatorJpql<E> contains(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , U value) {
        return contains(ifCondition, getChainField(field1, field2), value);
    }

    /**
     * Two-step conditional CONTAINS where the value is a collection of the second attribute's
     * type. The collection is stored as one value.
     */
    public <T, U>
    OperatorJpql<E> contains(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Collection<U> value) {
        return contains(ifCondition, getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> contains(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3
            , V value) {
        return contains(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Three-step conditional CONTAINS with a collection value. The value must be a collection of
     * the last attribute's type.
     */
    public <T, U, V>
    OperatorJpql<E> contains(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3
            , Collection<V> value) {
        return contains(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * Same CONTAINS entry as the overload above, plus caseSensitive passed to add as a sixth
     * argument.
     */
    public OperatorJpql<E> contains(String field, Object value, boolean caseSensitive) {
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.CONTAINS
                , value
                , this.startOperatorLogic
                , caseSensitive);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * Conditional form with an explicit case flag. When ifCondition is false the flag is ignored
     * and no entry is added.
     */
    public <T>
    OperatorJpql<E> contains(boolean ifCondition, String field, T value
            , boolean caseSensitive) {
        if (ifCondition) {
            return contains(field, value, caseSensitive);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * One-attribute conditional form with a case flag, keyed by the attribute's simple name.
     */
    public <T> OperatorJpql<E> contains(boolean ifCondition, Attribute<? super E, T> field
            , T value
            , boolean caseSensitive) {
        return contains(ifCondition, field.getName(), value, caseSensitive);
    }

    /**
     * Two-step conditional CONTAINS with a case flag. The flag travels unchanged to the
     * six-argument add.
     */
    public <T, U>
    OperatorJpql<E> contains(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , U value
            , boolean caseSensitive) {
        return contains(ifCondition, getChainField(field1, field2), value, caseSensitive);
    }

    public <T, U, V> OperatorJpql<E> contains(boolean ifCondition
            , Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3
            , V value
            , boolean caseSensitive) {
        return contains(ifCondition, getChainField(field1, field2, field3), value, caseSensitive);
    }

    /**
     * Uses the entity alias as the field and records no case flag.
     */
    public <T> OperatorJpql<E> contains(Class<? extends IIdentity> classEntity, T value) {
        return contains(JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> contains(Attribute<? super E, T> field, T value) {
        return contains(field.getName(), value);
    }

    /**
     * Two-step unconditional CONTAINS on a dotted path such as "customer.name".
     */
    public <T, U> OperatorJpql<E> contains(
            Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , U value) {
        return contains(getChainField(field1, field2), value);
    }

    public <T, U>
    OperatorJpql<E> contains(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Collection<U> value) {
        return contains(getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> contains(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3, V value) {
        return contains(getChainField(field1, field2, field3), value);
    }

    public <T, U, V>
    OperatorJpql<E> contains(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3, Collection<V> value) {
        return contains(getChainField(field1, field2, field3), value);
    }

    /**
     * Collection form keyed by a single attribute name. The collection is stored as the value of
     * one CONTAINS entry.
     */
    public <T> OperatorJpql<E> contains(Attribute<? super E, T> field, Collection<T> value) {
        return contains(field.getName(), value);
    }

    /**
     * Tests ifCondition here instead of going through a conditional string overload. The entry
     * recorded is the same either way.
     */
    public <T> OperatorJpql<E> contains(boolean ifCondition, Attribute<? super E, T> field,
            Collection<T> value) {
        if (ifCondition) {
            return contains(field.getName(), value);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Conditional NOT_CONTAINS without a case flag. Nothing is added when the flag is false.
     */
    public OperatorJpql<E> notContains(boolean ifCondition, String field, Object value) {
        if (ifCondition) {
            return notContains(field, value);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public <T>
    OperatorJpql<E> notContains(boolean ifCondition
            , Attribute<? super E, T> field
            , T value) {
        return notContains(ifCondition, field.getName(), value);
    }

    /**
     * Two-step conditional NOT_CONTAINS. The joined path is computed even when nothing is added.
     */
    public <T, U>
    OperatorJpql<E> notContains(boolean ifCondition
            , Attribute<? super E, T> field1, Attribute<? super T, U> field2, U value) {
        return notContains(ifCondition, getChainField(field1, field2), value);
    }

    public <T, U, V>
    OperatorJpql<E> notContains(boolean ifCondition
            , Attribute<? super E, T> field1, Attribute<? super T, U> field2,
                                Attribute<? super U, V> field3, V value) {
        return notContains(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * NOT_CONTAINS entry that carries the caseSensitive flag as a sixth argument to add.
     */
    public OperatorJpql<E> notContains(String field, Object value, boolean caseSensitive) {
        rootJpql.wheres.add(
                this.operator
                , field, ConditionSearchType.NOT_CONTAINS
                , value
                , this.startOperatorLogic
                , caseSensitive);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * Case-flag form of the conditional NOT_CONTAINS. It delegates only on true.
     */
    public <T> OperatorJpql<E> notContains(boolean ifCondition, String field, T value,
            boolean caseSensitive) {
        if (ifCondition) {
            return notContains(field, value, caseSensitive);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public <T> OperatorJpql<E> notContains(
            boolean ifCondition
            , Attribute<? super E, T> field, T value
            , boolean caseSensitive) {
        return notContains(ifCondition, field.getName(), value, caseSensitive);
    }

    /**
     * NOT_CONTAINS entry through the five-argument add, without a case flag.
     */
    public OperatorJpql<E> notContains(String field, Object value) {
        rootJpql.wheres.add(
                this.operator,
                field,
                ConditionSearchType.NOT_CONTAINS,
                value,
                this.startOperatorLogic
        );
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * Uses the alias of the entity class as the field path.
     */
    public OperatorJpql<E> notContains(Class<? extends IIdentity> classEntity, Object value) {
        return notContains(JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> notContains(Attribute<? super E, T> field, T value) {
        return notContains(field.getName(), value);
    }

    public <T, U>
    OperatorJpql<E> notContains(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            U value) {
        return notContains(getChainField(field1, field2), value);
    }

    /**
     * Three-step NOT_CONTAINS on a dotted path. The value is typed by the last attribute.
     */
    public <T, U, V>
    OperatorJpql<E> notContains(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3, V value) {
        return notContains(getChainField(field1, field2, field3), value);
    }

    public <T>
    OperatorJpql<E> notContains(Attribute<? super E, T> field, Collection<T> value) {
        return notContains(field.getName(), value);
    }

    /**
     * With one attribute, getChainField returns just that attribute's name, the same as
     * field.getName().
     */
    public <T>
    OperatorJpql<E> notContains(boolean ifCondition
            , Attribute<? super E, T> field, Collection<T> value) {
        return notContains(ifCondition, getChainField(field), value);
    }

    /**
     * Conditional raw clause without parameters. Nothing is added when the flag is false.
     */
    public OperatorJpql<E> jpql(boolean ifCondition, String jpql) {
        if (ifCondition) {
            return jpql(jpql);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Passes a null map, which the map overload treats as having no named parameters.
     */
    public OperatorJpql<E> jpql(String jpql) {
        return jpql(jpql, null);
    }

    public OperatorJpql<E> jpql(boolean ifCondition, String jpql, Map<String, Object> mapValue) {
        if (ifCondition) {
            return jpql(jpql, mapValue);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Builds the entry directly instead of using the five-argument add, because a raw clause has
     * no field or single value. It stores the text as the clause, tags it JPQL, and copies this
     * builder's operator and prefix. Each map entry becomes a named parameter through
     * addParamValue. A null map or an empty one adds no parameters.
     */
    public OperatorJpql<E> jpql(String jpql, Map<String, Object> mapValue) {
        ParamFieldValue paramFieldValueConcatWhere = new ParamFieldValue();
        paramFieldValueConcatWhere.setOperator(this.operator);
        paramFieldValueConcatWhere.setConditionSearch(ConditionSearchType.JPQL);
        paramFieldValueConcatWhere.setClause(jpql);
        paramFieldValueConcatWhere.setStartOperatorLogic(this.startOperatorLogic);
        if (mapValue != null) {
            // Parameters are added in the map's iteration order. A key that appears once gives one
            // addParamValue call.
            mapValue.forEach(paramFieldValueConcatWhere::addParamValue);
        }
        rootJpql.wheres.add(paramFieldValueConcatWhere);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * Conditional EXISTS on a field path. It delegates only when ifCondition is true.
     */
    public OperatorJpql<E> exists(boolean ifCondition, String field) {
        if (ifCondition) {
            return exists(field);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * EXISTS entries carry a null value, so only the path matters. notCollectionEmpty is built on
     * this method, just as collectionEmpty is built on notExists.
     */
    public OperatorJpql<E> exists(String field) {
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.EXISTS
                , null
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * Checks ifCondition before resolving the alias, so JpaUtils.aliasEntity is not called when
     * the flag is false. The conditional notEqualsTo class form, by contrast, resolves it first.
     */
    public OperatorJpql<E> exists(boolean ifCondition, Class<? extends IIdentity> classEntity) {
        if (ifCondition) {
            return exists(classEntity);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> exists(Class<? extends IIdentity> classEntity) {
        return exists(JpaUtils.aliasEntity(classEntity));
    }

    /**
     * Tests the flag itself, then calls the unconditional one-attribute form.
     */
    public <T> OperatorJpql<E> exists(boolean ifCondition, Attribute<? super E, T> field) {
        if (ifCondition) {
            return exists(field);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Two-step conditional EXISTS. The path is joined first, and the string overload checks the
     * flag.
     */
    public <T, U>
    OperatorJpql<E> exists(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2) {
        return exists(ifCondition, getChainField(field1, field2));
    }

    public <T, U, V>
    OperatorJpql<E> exists(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2,
            Attribute<? super U, V> field3) {
        return exists(ifCondition, getChainField(field1, field2, field3));
    }

    /**
     * EXISTS on a direct attribute of E, keyed by its simple name.
     */
    public <T> OperatorJpql<E> exists(Attribute<? super E, T> field) {
        return exists(field.getName());
    }

    public <T, U>
    OperatorJpql<E> exists(Attribute<? super E, T> field1, Attribute<? super T, U> field2) {
        return exists(getChainField(field1, field2));
    }

    public <T, U, V>
    OperatorJpql<E> exists(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3) {
        return exists(getChainField(field1, field2, field3));
    }

    public OperatorJpql<E> notExists(boolean ifCondition, String field) {
        if (ifCondition) {
            return notExists(field);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Adds one NOT_EXISTS entry with a null value. collectionEmpty reaches here through its string
     * overload.
     */
    public OperatorJpql<E> notExists(String field) {
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.NOT_EXISTS
                , null
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * As with exists, the alias is looked up only after ifCondition is found true.
     */
    public OperatorJpql<E> notExists(boolean ifCondition, Class<? extends IIdentity> classEntity) {
        if (ifCondition) {
            return notExists(classEntity);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> notExists(Class<? extends IIdentity> classEntity) {
        return notExists(JpaUtils.aliasEntity(classEntity));
    }

    public <T> OperatorJpql<E> notExists(boolean ifCondition, Attribute<? super E, T> field) {
        if (ifCondition) {
            return notExists(field);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public <T, U>
    OperatorJpql<E> notExists(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2) {
        return notExists(ifCondition, getChainField(field1, field2));
    }

    public <T, U, V>
    OperatorJpql<E> notExists(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2,
            Attribute<? super U, V> field3) {
        return notExists(ifCondition, getChainField(field1, field2, field3));
    }

    /**
     * getChainField with one attribute gives its plain name, so this matches
     * notExists(field.getName()).
     */
    public <T> OperatorJpql<E> notExists(Attribute<? super E, T> field) {
        return notExists(getChainField(field));
    }

    public <T, U>
    OperatorJpql<E> notExists(Attribute<? super E, T> field1, Attribute<? super T, U> field2) {
        return notExists(getChainField(field1, field2));
    }

    public <T, U, V>
    OperatorJpql<E> notExists(
            Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3) {
        return notExists(getChainField(field1, field2, field3));
    }

    /**
     * Conditional null test. When the flag is false it falls through to a fresh OperatorJpql with
     * nothing added.
     */
    public OperatorJpql<E> isNull(boolean ifCondition, String field) {
        if (ifCondition) {
            return isNull(field);
        }
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * There is no separate null condition type: the entry is EQUAL with a null value, identical to
     * what equalsTo(field, null) records.
     */
    public OperatorJpql<E> isNull(String field) {
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.EQUAL
                , null
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * The alias is an argument, so it is resolved even when ifCondition is false.
     */
    public OperatorJpql<E> isNull(boolean ifCondition, Class<? extends IIdentity> classEntity) {
        return isNull(ifCondition, JpaUtils.aliasEntity(classEntity));
    }

    public OperatorJpql<E> isNull(Class<? extends IIdentity> classEntity) {
        return isNull(JpaUtils.aliasEntity(classEntity));
    }

    /**
     * One-attribute conditional null test. The single-element chain gives just the attribute name.
     */
    public <T> OperatorJpql<E> isNull(boolean ifCondition, Attribute<? super E, T> field) {
        return isNull(ifCondition, getChainField(field));
    }

    public <T, U>
    OperatorJpql<E> isNull(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2) {
        return isNull(ifCondition, getChainField(field1, field2));
    }

    /**
     * Three-step conditional null test on a dotted path such as "a.b.c".
     */
    public <T, U, V>
    OperatorJpql<E> isNull(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2,
            Attribute<? super U, V> field3) {
        return isNull(ifCondition, getChainField(field1, field2, field3));
    }

    public <T> OperatorJpql<E> isNull(Attribute<? super E, T> field) {
        return isNull(getChainField(field));
    }

    public <T, U>
    OperatorJpql<E> isNull(Attribute<? super E, T> field1, Attribute<? super T, U> field2) {
        return isNull(getChainField(field1, field2));
    }

    public <T, U, V>
    OperatorJpql<E> isNull(
            Attribute<? super E, T> field1
            , Attribute<? super T, U> field2
            , Attribute<? super U, V> field3) {
        return isNull(getChainField(field1, field2, field3));
    }

    /**
     * Conditional not-null test. It delegates only on true.
     */
    public OperatorJpql<E> isNotNull(boolean ifCondition, String field) {
        if (ifCondition) {
            return isNotNull(field);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Recorded as DIFFERENT with a null value, identical to notEqualsTo(field, null).
     */
    public OperatorJpql<E> isNotNull(String field) {
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.DIFFERENT
                , null
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * The entity alias is computed before the flag is tested, because it is passed as an argument.
     */
    public OperatorJpql<E> isNotNull(boolean ifCondition, Class<? extends IIdentity> classEntity) {
        return isNotNull(ifCondition, JpaUtils.aliasEntity(classEntity));
    }

    public OperatorJpql<E> isNotNull(Class<? extends IIdentity> classEntity) {
        return isNotNull(JpaUtils.aliasEntity(classEntity));
    }

    public <T> OperatorJpql<E> isNotNull(boolean ifCondition, Attribute<? super E, T> field) {
        return isNotNull(ifCondition, getChainField(field));
    }

    public <T, U>
    OperatorJpql<E> isNotNull(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2) {
        return isNotNull(ifCondition, getChainField(field1, field2));
    }

    public <T, U, V>
    OperatorJpql<E> isNotNull(boolean ifCondition, Attribute<? super E, T> field1,
            Attribute<? super T, U> field2,
            Attribute<? super U, V> field3) {
        return isNotNull(ifCondition, getChainField(field1, field2, field3));
    }

    public <T> OperatorJpql<E> isNotNull(Attribute<? super E, T> field) {
        return isNotNull(getChainField(field));
    }

    /**
     * Two-step not-null test on the joined path.
     */
    public <T, U>
    OperatorJpql<E> isNotNull(Attribute<? super E, T> field1, Attribute<? super T, U> field2) {
        return isNotNull(getChainField(field1, field2));
    }

    /**
     * @param ifCondition true|false
     */
    public OperatorJpql<E> collectionEmpty(boolean ifCondition, String field) {
        // Delegates to the string collectionEmpty only when the flag is true.
        if (ifCondition) {
            return collectionEmpty(field);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * An empty collection is expressed as NOT_EXISTS on its path, so collectionEmpty("items") and
     * notExists("items") record identical entries.
     */
    public OperatorJpql<E> collectionEmpty(String field) {
        return notExists(field);
    }

    public OperatorJpql<E> collectionEmpty(boolean ifCondition,
            Class<? extends IIdentity> classEntity) {
        // The alias is resolved first, then the conditional string form decides whether anything
        // is added.
        return collectionEmpty(ifCondition, JpaUtils.aliasEntity(classEntity));
    }

    public OperatorJpql<E> collectionEmpty(Class<? extends IIdentity> classEntity) {
        return collectionEmpty(JpaUtils.aliasEntity(classEntity));
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo
     */
    public <T>
    OperatorJpql<E> collectionEmpty(boolean ifCondition, SetAttribute<E, T> setAttribute) {
        // The set attribute must be declared on E itself, not on a supertype. Its single name
        // becomes the path.
        return collectionEmpty(ifCondition, getChainField(setAttribute));
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> collectionEmpty(boolean ifCondition, Attribute<E, T> field1,
            SetAttribute<T, U> field2) {
        // A singular or plural first step followed by a set attribute. The joined path ends at the
        // collection.
        return collectionEmpty(ifCondition, getChainField(field1, field2));
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     * @param <V>         tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> collectionEmpty(boolean ifCondition, Attribute<E, T> field1,
            Attribute<T, U> field2,
            SetAttribute<U, V> field3) {
        return collectionEmpty(ifCondition, getChainField(field1, field2, field3));
    }

    /**
     * @param <T> tipo do atributo
     */
    public <T> OperatorJpql<E> collectionEmpty(SetAttribute<E, T> setAttribute) {
        // Uses getName directly, which gives the same path as getChainField with one attribute.
        return collectionEmpty(setAttribute.getName());
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> collectionEmpty(Attribute<E, T> field1, SetAttribute<T, U> field2) {
        return collectionEmpty(getChainField(field1, field2));
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     * @param <V> tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> collectionEmpty(Attribute<E, T> field1, Attribute<T, U> field2,
            SetAttribute<U, V> field3) {
        return collectionEmpty(getChainField(field1, field2, field3));
    }

    /**
     * @param ifCondition true|false
     * @param field       nome do atributo
     */
    public OperatorJpql<E> notCollectionEmpty(boolean ifCondition, String field) {
        // Adds the non-empty check only when ifCondition is true.
        if (ifCondition) {
            return notCollectionEmpty(field);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * @param field atributo
     */
    public OperatorJpql<E> notCollectionEmpty(String field) {
        // A non-empty collection is expressed as EXISTS on the path, the mirror of collectionEmpty
        // using NOT_EXISTS.
        return exists(field);
    }

    public OperatorJpql<E> notCollectionEmpty(boolean ifCondition,
            Class<? extends IIdentity> classEntity) {
        return notCollectionEmpty(ifCondition, JpaUtils.aliasEntity(classEntity));
    }

    public OperatorJpql<E> notCollectionEmpty(Class<? extends IIdentity> classEntity) {
        return notCollectionEmpty(JpaUtils.aliasEntity(classEntity));
    }

    /**
     * @param ifCondition  true|false
     * @param pluralAttribute  coleção do atributo
     * @param <T> tipo do atributo
     */
    public <T>
    OperatorJpql<E> notCollectionEmpty(boolean ifCondition, SetAttribute<E, T> pluralAttribute) {
        // One-step set attribute on E. The conditional string form tests the flag.
        return notCollectionEmpty(ifCondition, getChainField(pluralAttribute));
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> notCollectionEmpty(boolean ifCondition, Attribute<E, T> field1,
            SetAttribute<T, U> field2) {
        return notCollectionEmpty(ifCondition, getChainField(field1, field2));
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     * @param <V>         tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> notCollectionEmpty(boolean ifCondition, Attribute<E, T> field1,
            Attribute<T, U> field2,
            SetAttribute<U, V> field3) {
        return notCollectionEmpty(ifCondition, getChainField(field1, field2, field3));
    }

    /**
     * @param <T> tipo do atributo
     */
    public <T> OperatorJpql<E> notCollectionEmpty(SetAttribute<E, T> setAttribute) {
        // Plain name of the set attribute, recorded as an EXISTS entry.
        return notCollectionEmpty(setAttribute.getName());
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> notCollectionEmpty(Attribute<E, T> field1, SetAttribute<T, U> field2) {
        return notCollectionEmpty(getChainField(field1, field2));
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     * @param <V> tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> notCollectionEmpty(Attribute<E, T> field1, Attribute<T, U> field2,
            SetAttribute<U, V> field3) {
        return notCollectionEmpty(getChainField(field1, field2, field3));
    }

    /**
     * @param ifCondition true|false
     * @param field       nome do atributo
     * @param value       valor
     */
    public OperatorJpql<E> memberOf(boolean ifCondition, String field, Object value) {
        // Conditional MEMBER_OF. It delegates only on true.
        if (ifCondition) {
            return memberOf(field, value);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * @param field nome do atributo
     * @param value valor
     */
    public OperatorJpql<E> memberOf(String field, Object value) {
        // field names the collection path and value the candidate element, matching the
        // SetAttribute overloads below that type value by the set's element type.
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.MEMBER_OF
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo
     */
    public <T>
    OperatorJpql<E> memberOf(boolean ifCondition, Class<? extends IIdentity> classEntity,
            T value) {
        // The alias is used as the collection path and is resolved before the flag is tested.
        return memberOf(ifCondition, JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> memberOf(Class<? extends IIdentity> classEntity, T value) {
        return memberOf(JpaUtils.aliasEntity(classEntity), value);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo
     */
    public <T>
    OperatorJpql<E> memberOf(boolean ifCondition, SetAttribute<E, T> setAttribute
            , T value) {
        // The element value must match the set's element type T.
        return memberOf(ifCondition, getChainField(setAttribute), value);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> memberOf(boolean ifCondition, Attribute<E, T> field1,
            SetAttribute<T, U> field2,
            U value) {
        // Two-step path ending at a set attribute, for example "customer.roles". The value is
        // typed by the set's elements.
        return memberOf(ifCondition, getChainField(field1, field2), value);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     * @param <V>         tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> memberOf(boolean ifCondition, Attribute<E, T> field1,
            Attribute<T, U> field2,
            SetAttribute<U, V> field3,
            V value) {
        return memberOf(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * @param <T> tipo do atributo
     */
    public <T> OperatorJpql<E> memberOf(SetAttribute<E, T> setAttribute, T value) {
        // Unconditional MEMBER_OF on a set declared on E, keyed by its name.
        return memberOf(setAttribute.getName(), value);
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> memberOf(Attribute<E, T> field1, SetAttribute<T, U> field2, U value) {
        return memberOf(getChainField(field1, field2), value);
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     * @param <V> tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> memberOf(Attribute<E, T> field1, Attribute<T, U> field2,
            SetAttribute<U, V> field3, V value) {
        return memberOf(getChainField(field1, field2, field3), value);
    }

    /**
     * @param ifCondition true|false
     * @param field       nome do atributo
     * @param value       valor
     */
    public OperatorJpql<E> notMemberOf(boolean ifCondition, String field, Object value) {
        // Conditional NOT_MEMBER_OF. It delegates only on true.
        if (ifCondition) {
            return notMemberOf(field, value);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * @param field nome do atributo
     * @param value valor
     */
    public OperatorJpql<E> notMemberOf(String field, Object value) {
        // Same shape as memberOf, but recorded as NOT_MEMBER_OF.
        rootJpql.wheres.add(
                this.operator
                , field
                , ConditionSearchType.NOT_MEMBER_OF
                , value
                , this.startOperatorLogic);
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo
     */
    public <T>
    OperatorJpql<E> notMemberOf(boolean ifCondition, Class<? extends IIdentity> classEntity,
            T value) {
        return notMemberOf(ifCondition, JpaUtils.aliasEntity(classEntity), value);
    }

    public <T> OperatorJpql<E> notMemberOf(Class<? extends IIdentity> classEntity, T value) {
        return notMemberOf(JpaUtils.aliasEntity(classEntity), value);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo
     */
    public <T>
    OperatorJpql<E> notMemberOf(boolean ifCondition, SetAttribute<E, T> setAttribute,
            T value) {
        // The element value must match the set attribute's element type.
        return notMemberOf(ifCondition, getChainField(setAttribute), value);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> notMemberOf(boolean ifCondition, Attribute<E, T> field1,
            SetAttribute<T, U> field2,
            U value) {
        return notMemberOf(ifCondition, getChainField(field1, field2), value);
    }

    /**
     * @param ifCondition true|false
     * @param <T>         tipo do atributo 1
     * @param <U>         tipo do atributo 2
     * @param <V>         tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> notMemberOf(boolean ifCondition, Attribute<E, T> field1,
            Attribute<T, U> field2,
            SetAttribute<U, V> field3,
            V value) {
        return notMemberOf(ifCondition, getChainField(field1, field2, field3), value);
    }

    /**
     * @param <T> tipo do atributo
     */
    public <T> OperatorJpql<E> notMemberOf(SetAttribute<E, T> setAttribute, T value) {
        // Unconditional NOT_MEMBER_OF on a set declared on E.
        return notMemberOf(setAttribute.getName(), value);
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     */
    public <T, U>
    OperatorJpql<E> notMemberOf(Attribute<E, T> field1, SetAttribute<T, U> field2,
            U value) {
        return notMemberOf(getChainField(field1, field2), value);
    }

    /**
     * @param <T> tipo do atributo 1
     * @param <U> tipo do atributo 2
     * @param <V> tipo do atributo 3
     */
    public <T, U, V>
    OperatorJpql<E> notMemberOf(Attribute<E, T> field1, Attribute<T, U> field2,
            SetAttribute<U, V> field3, V value) {
        return notMemberOf(getChainField(field1, field2, field3), value);
    }

    /**
     * Appends "(" to this builder's own prefix and returns a new builder starting with the grown
     * prefix. Calling it twice gives "((" on the returned builder. Because this builder changes
     * too, any condition later added through it also carries the parenthesis.
     */
    public WhereJpql<E> openParenthesis() {
        startOperatorLogic = startOperatorLogic + "(";
        return new WhereJpql<>(this.rootJpql, this.operator, this.startOperatorLogic);
    }

    /**
     * When ifCondition is false the prefix is left as it is, but a new builder is still returned.
     * A chain written with openParenthesis(flag) therefore compiles the same way and only the
     * grouping is dropped.
     */
    public WhereJpql<E> openParenthesis(boolean ifCondition) {
        if (ifCondition) {
            startOperatorLogic = startOperatorLogic + "(";
        }
        return new WhereJpql<>(this.rootJpql, this.operator, this.startOperatorLogic);
    }

    /**
     * Conditional range: when false, neither of the two entries is added.
     */
    public OperatorJpql<E> between(boolean ifCondition, String field, Object value, Object value2) {
        if (ifCondition) {
            return between(field, value, value2);
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public <T>
    OperatorJpql<E> between(boolean ifCondition
            , Attribute<? super E, T> field
            , T value
            , T value2) {
        return between(ifCondition, field.getName(), value, value2);
    }

    /**
     * Records two entries, not one: the field LARGER_EQUAL value, then the field LESS_EQUAL
     * value2. Both bounds are inclusive. The first entry gets this builder's operator and prefix,
     * the second is joined to it by AND with no prefix, so a pending "(" opens once and the pair
     * binds tighter than an OR before it. For example, or().between("age", 18, 65) records
     * OR age LARGER_EQUAL 18 followed by AND age LESS_EQUAL 65.
     */
    public OperatorJpql<E> between(String field, Object value, Object value2) {
        rootJpql.wheres.add(
                this.operator,
                field,
                ConditionSearchType.LARGER_EQUAL,
                value,
                this.startOperatorLogic);
        rootJpql.wheres.add(
                ParamFieldValue.OperatorType.AND,
                field,
                ConditionSearchType.LESS_EQUAL,
                value2,
                "");
        return new OperatorJpql<>(rootJpql);
    }

    /**
     * Applies the two-entry range to the alias of the entity class.
     */
    public <T> OperatorJpql<E> between(Class<? extends IIdentity> classEntity, T value, T value2) {
        return between(JpaUtils.aliasEntity(classEntity), value, value2);
    }

    /**
     * The lower bound is typed by the attribute, but value2 is a plain Object.
     */
    public <T> OperatorJpql<E> between(Attribute<? super E, T> field, T value, Object value2) {
        return between(field.getName(), value, value2);
    }

    public <T, U>
    OperatorJpql<E> between(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            U value,
            U value2) {
        // Two-step range on a joined path. Both bounds are typed by the second attribute.
        return between(getChainField(field1, field2), value, value2);
    }

    public <T, U, V>
    OperatorJpql<E> between(Attribute<? super E, T> field1, Attribute<? super T, U> field2,
            Attribute<? super U, V> field3,
            V value,
            V value2) {
        return between(getChainField(field1, field2, field3), value, value2);
    }

    /**
     * Ends the where chain: the ordering goes to the root, which is returned so the caller
     * continues on RootJpql.
     */
    public RootJpql<E> orderBy(FieldOrder... fieldOrders) {
        rootJpql.orderBy(fieldOrders);
        return rootJpql;
    }

    /**
     * Joins attribute names with dots in argument order, producing the field strings the metamodel
     * overloads pass on. Two attributes address and city give "address.city"; a single attribute
     * gives just its name.
     */
    private String getChainField(Attribute<?, ?>... fields) {
        return Arrays.stream(fields)
                .map(Attribute::getName)
                .collect(Collectors.joining("."));
    }

    /**
     * IfJpql bundles the flag, an attribute and a value. Only the attribute's own name is used, so
     * these forms reach direct attributes of E rather than dotted paths.
     */
    public OperatorJpql<E> equalsTo(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return equalsTo(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Same IfJpql pattern, recording a DIFFERENT entry when isCondition is true.
     */
    public OperatorJpql<E> notEqualsTo(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return notEqualsTo(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * The IfJpql field name and value feed the string greaterThan. Nothing is added when
     * isCondition is false.
     */
    public OperatorJpql<E> greaterThan(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return greaterThan(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> greaterOrEqualsThan(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return greaterOrEqualsThan(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * IfJpql form of the strict upper bound.
     */
    public OperatorJpql<E> lessThan(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return lessThan(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> lessOrEqualsThan(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return lessOrEqualsThan(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * IfJpql form of CONTAINS, with no case flag passed.
     */
    public OperatorJpql<E> contains(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return contains(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> notContains(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return notContains(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * getJpql supplies the clause and getValue is read as the named-parameter map. The cast is
     * unchecked, so a value that is not a Map fails with ClassCastException, while a null value
     * means no parameters.
     */
    public OperatorJpql<E> jpql(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return jpql(ifJpql.getJpql(), (Map<String, Object>) ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Only the field name is read from IfJpql. EXISTS takes no value.
     */
    public OperatorJpql<E> exists(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return exists(ifJpql.getField().getName());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> notExists(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return notExists(ifJpql.getField().getName());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Records EQUAL with a null value, like isNull(String).
     */
    public OperatorJpql<E> isNull(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return isNull(ifJpql.getField().getName());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> isNotNull(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return isNotNull(ifJpql.getField().getName());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * Goes through collectionEmpty, so a true condition records NOT_EXISTS on the field name.
     */
    public OperatorJpql<E> collectionEmpty(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return collectionEmpty(ifJpql.getField().getName());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * A true condition records EXISTS on the field name, through notCollectionEmpty.
     */
    public OperatorJpql<E> notCollectionEmpty(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return notCollectionEmpty(ifJpql.getField().getName());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * getValue is the candidate element and the field name is the collection path.
     */
    public OperatorJpql<E> memberOf(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return memberOf(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    public OperatorJpql<E> notMemberOf(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return notMemberOf(ifJpql.getField().getName(), ifJpql.getValue());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }

    /**
     * getValue is the lower bound and getValue2 the upper bound. When true, both entries are
     * added, as in the string between.
     */
    public OperatorJpql<E> between(IfJpql ifJpql) {
        if (ifJpql.isCondition()) {
            return between(ifJpql.getField().getName(), ifJpql.getValue(), ifJpql.getValue2());
        } else {
            return new OperatorJpql<>(rootJpql);
        }
    }
}
