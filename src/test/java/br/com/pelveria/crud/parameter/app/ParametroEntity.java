/*
 * Maps the parameter entity to tb_parametro, with every column inherited from BaseParameterEntity;
 * allocationSize 1 makes each new id one sequence call, with no ids preallocated.
 */
package br.com.pelveria.crud.parameter.app;

import br.com.pelveria.crud.parameter.BaseParameterEntity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Test application's parameter table.
 */
@Entity(name = "parametro")
@Table(name = "tb_parametro")
@SequenceGenerator(name = "ParametroAplicacaoIdSequence", sequenceName = "sq_idparametro", allocationSize = 1)
public class ParametroEntity extends BaseParameterEntity {

	private static final long serialVersionUID = 1L;
}
