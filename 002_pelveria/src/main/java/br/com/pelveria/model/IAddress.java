package br.com.pelveria.model;

/**
 * <h1>Define o endereço. <i>T</i> o tipo do campo endereço (string, long, enum, outros).</h1>
 *
 *
 */
public interface IAddress<T> {
	
	/**
	 * @return Cep.
	 */
	T getZipCode();
	
	/**
	 * Define o cep.
	 * @param zipCodeNumber Cep.
	 */
	void setZipCode(T zipCodeNumber);
	
	/**
	 * @return Logradouro.
	 */
	T getPublicPlace();

	/**
	 * Define o logradouro.
	 * @param publicPlace Logradouro.
	 */
	void setPublicPlace(T publicPlace);
	
	/**
	 * @return Complemento.
	 */
	T getComplement();

	/**
	 * Define o complemento.
	 * @param complement Complemento.
	 */
	void setComplement(T complement);
	
	/**
	 * @return Bairro.
	 */
	T getDistrict();

	/**
	 * Define o bairro.
	 * @param district Bairro.
	 */
	void setDistrict(T district);
	
	/** 
	 * @return Municipio.
	 */
	T getCounty();

	/**
	 * Define o municipio.
	 * @param county Municipio.
	 */
	void setCounty(T county);
	
	/**
	 * @return Estado.
	 */
	T getState();

	/**
	 * Define o estado.
	 * @param state Estado.
	 */
	void setState(T state);

}
