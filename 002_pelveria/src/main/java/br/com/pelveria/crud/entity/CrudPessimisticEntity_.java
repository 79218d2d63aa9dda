/*
 * JPA static metamodel for the version and logical-deletion date, filled by the provider at
 * startup; the constants give the attribute names for string-based queries.
 */
package br.com.pelveria.crud.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@SuppressWarnings("all")
@StaticMetamodel(CrudPessimisticEntity.class)
public abstract class CrudPessimisticEntity_ extends BaseEntity_ {

    public static volatile SingularAttribute<CrudPessimisticEntity, Integer> versionRegister;
    public static volatile SingularAttribute<CrudPessimisticEntity, Date> dateHourLogicExclusion;

    public static final String VERSION_REGISTER = "versionRegister";
    public static final String DATE_HOUR_LOGIC_EXCLUSION = "dateHourLogicExclusion";
}
