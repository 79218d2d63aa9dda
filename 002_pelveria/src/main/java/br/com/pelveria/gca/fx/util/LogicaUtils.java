package br.com.pelveria.gca.fx.util;

import br.com.pelveria.util.type.FieldType;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

public class LogicaUtils {
	/**
	 * Derives the table column name and the description from the attribute name as it is typed.
	 */
	public static void ajustaPropriedadesConformeNomeAtributo(ComboBox<FieldType> comboboxTipo, 
															  TextField textFieldColunaTabela,
															  TextField textFieldDescricao,
															  String newValue) {
		
		/**
		 * Quando a coluna tabela tem um prefixo de três caracteres terminado em "_", mantém o prefixo e
		 * substitui o restante pelo atributo em minúsculas.
		 * Exemplo: Passa um atributo como "nomeLocal" e será gerado um nome de coluna tabela da seguinte forma, id_nomelocal
		 */
		if (textFieldColunaTabela.getText().length() > 2 && textFieldColunaTabela.getText().substring(2, 3).equals("_")) {
			textFieldColunaTabela.setText(textFieldColunaTabela.getText().substring(0, 3) + newValue.toLowerCase());
		}

		/*
		 * Lógica para  descrição de campo para detalhes de tabelas.
		 */
		if (!newValue.isEmpty()) {
			/*
			 * Coloca primeira Letra do campo Atributo para maiuscula para formar a Descrição. 
			 */
			textFieldDescricao.setText(newValue.substring(0, 1).toUpperCase().concat(newValue.substring(1, newValue.length())));
			
			String novaDescricao = "";
			
			/*
			 * Verifica se contem letras maiúsculas no atributo.
			 */
			for (int i = 0; i < textFieldDescricao.getText().length(); i++) {
				String letra = textFieldDescricao.getText().substring(i, i + 1);
				
				/*
				 * Se for primeira letra adiciona.
				 */
				if (i == 0) {
					novaDescricao += letra;
				}
				/*
				 * Se a letra atual da string atributo estiver em maiúscula e for diferente da primeira letra 
				 * adiciona um epaço horizontal + letra na string descrição. Ex: De nomeLocal vira Nome Local.
				 */
				else {
					// Any character equal to its upper-case form starts a new word, digits
					// included, so "cpf2" becomes "Cpf 2".
					if (letra.equals(letra.toUpperCase())) {
						novaDescricao += " ";
					}
					novaDescricao += letra;
				}
			}

			textFieldDescricao.setText(novaDescricao);
		}

		/**
		 * Truque para ao escolher o tipo de chave primária do tipo primitiva ou do tipo wrapper esteja em conformidade 
		 * com o padrão para não ter o prefixo duplicado. Exemplo: Coluna tabela está assim id_campo e foi colocar o 
		 * tipo de chave primaria e tiver chave presente como nome da coluna tabela vai ficar id_id_campo de acordo com 
		 * a lógica atual.
		 */
		if (comboboxTipo.getValue() != null &&
				comboboxTipo.getValue().getNameColumnDatabase() != null &&
					comboboxTipo.getValue().getNameColumnDatabase().length() == 3) {
			// Applies when the type's column name has exactly three characters. It removes every
			// occurrence of the type's lower-cased attribute from the column name, not only the
			// prefix.
			textFieldColunaTabela.setText(textFieldColunaTabela.getText().replace(comboboxTipo.getValue().getAttribute().toLowerCase(), ""));
		}
		
	}
}
