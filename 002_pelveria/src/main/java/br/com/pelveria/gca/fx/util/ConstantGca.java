/*
 * Holds the user-facing validation messages. The first four are looked up through BundleUtils
 * once, when the class is initialized, and keep those values afterwards; the rest are fixed
 * Portuguese text, and those containing %s expect String.format to fill in a name.
 */
package br.com.pelveria.gca.fx.util;

import br.com.pelveria.util.BundleUtils;

public final class ConstantGca {
	private ConstantGca() {
		// Privado para a classe não ser instanciada.
	}

	public static final String MSG_NOME_MESTRE_OBRIGATORIO = BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.nameMaster"));
	public static final String MSG_NOME_DETALHE_OBRIGATORIO = BundleUtils.messageBundleParam("message.fieldRequired", BundleUtils.messageBundle("label.nameDetail"));
	public static final String MSG_MESTRE_CAMPO_OBRIGATORIO = BundleUtils.messageBundle("message.fieldNotFoundMaster");
	public static final String MSG_DETALHE_CAMPO_OBRIGATORIO = BundleUtils.messageBundle("message.fieldNotFoundDetail");
	public static final String MSG_MESTRE_DETALHE_CAMPO_OBRIGATORIO = "Nenhum campo foi criado para o detalhe %s";
	public static final String MSG_NOME_TABELA_MESTRE_OBRIGATORIO = "Nome tabela mestre é de preenchimento obrigatório";
	public static final String MSG_NOME_TABELA_DETALHE_OBRIGATORIO = "Nome tabela detalhe é de preenchimento obrigatório";
	public static final String MSG_ARTEFATO_DUPLICADA = "O(s) seguinte(s) artefato(s) %s esta(ão) duplicado(s)!";
}
