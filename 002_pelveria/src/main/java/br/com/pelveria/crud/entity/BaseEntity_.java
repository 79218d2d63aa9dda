package br.com.pelveria.crud.entity;

import javax.persistence.metamodel.StaticMetamodel;

/**
 * BaseEntity não tem atributos gravados.
 */
@SuppressWarnings("all")
@StaticMetamodel(BaseEntity.class)
public abstract class BaseEntity_ {

}
