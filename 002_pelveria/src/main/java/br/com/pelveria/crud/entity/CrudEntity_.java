/*
 * Static JPA metamodel of CrudEntity. The persistence provider fills the volatile attributes, and
 * the string constants hold the same attribute names for string-based queries.
 */
package br.com.pelveria.crud.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@SuppressWarnings("all")
@StaticMetamodel(CrudEntity.class)
public abstract class CrudEntity_ extends BaseEntity_ {

    public static volatile SingularAttribute<CrudEntity, Integer> versionRegister;
    public static volatile SingularAttribute<CrudEntity, Date> dateHourLogicExclusion;

    /**
     * These strings must match the field names in CrudEntity.
     */
    public static final String VERSION_REGISTER = "versionRegister";
    public static final String DATE_HOUR_LOGIC_EXCLUSION = "dateHourLogicExclusion";
}
