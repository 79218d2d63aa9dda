/*
 * Maps a customer to tb_crud_cliente for the CRUD and listener tests. Validation groups decide
 * which fields an insert requires and which a change requires. The CPF, CNPJ and CEP fields take
 * masked input; the tests expect them to be stored as digits only.
 */
package br.com.pelveria.crud.app;

import br.com.pelveria.annotation.PelveRiaValidCep;
import br.com.pelveria.annotation.PelveRiaValidCnpj;
import br.com.pelveria.annotation.PelveRiaValidCpf;
import br.com.pelveria.annotation.PelveRiaValidExclusive;
import br.com.pelveria.annotation.PelveRiaValidExclusives;
import br.com.pelveria.crud.entity.CrudMultiTenantEntity;
import br.com.pelveria.crud.validation.InsertChangeValidation;
import br.com.pelveria.crud.validation.InsertValidation;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.Audited;

/**
 * Test application's entity: a customer of a tenant, removed physically, one per CPF, per
 * (nome, cep) and per (nome, cnpj).
 */
@Audited
@Entity(name = "crudCliente")
@Table(name = "tb_crud_cliente")
@SequenceGenerator(name = "CrudClienteIdSequence", sequenceName = "sq_idcrudcliente", allocationSize = 1)
@PelveRiaValidExclusives(fields = { "nome", "cep" })
@PelveRiaValidExclusives(fields = { "nome", "cnpj" })
public class ClienteEntity extends CrudMultiTenantEntity {

	private static final long serialVersionUID = 1L;

	// The sequence has an allocation size of 1, so each insert takes the next value from
	// sq_idcrudcliente.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "CrudClienteIdSequence")
	@Column(name = "id_cliente")
	private Long id;

	// Required only in the insert group: a null code blocks an insert, but a change with a null
	// code is accepted.
	@NotNull(groups = InsertValidation.class)
	@Column(name = "cd_cliente", length = 10)
	private String codigo;

	// Required on both insert and change, so a null name is refused at insert with
	// ConstraintViolationException.
	@NotNull(groups = InsertChangeValidation.class)
	@Column(name = "nm_cliente", length = 100)
	private String nome;

	// Length 14 fits the masked form; "111.444.777-35" is read back as "11144477735", and a second
	// customer with the same CPF fails with "CPF: já cadastrado".
	@PelveRiaValidCpf
	@PelveRiaValidExclusive
	@Column(name = "nr_cpf", length = 14)
	private String cpf;

	// Length 18 fits the masked form "11.222.333/0001-81"; together with the name it must be
	// unique.
	@PelveRiaValidCnpj
	@Column(name = "nr_cnpj", length = 18)
	private String cnpj;

	// Length 9 fits "12345-678"; only the pair (nome, cep) must be unique, so two customers with
	// different names may share a CEP.
	@PelveRiaValidCep
	@Column(name = "nr_cep", length = 9)
	private String cep;

	public ClienteEntity() {
		// JPA
	}

	// Leaves cpf, cnpj and cep null; the validations on them are then not expected to fire.
	public ClienteEntity(String codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}
}
