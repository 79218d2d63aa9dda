/*
 * Checks CsvUtils.generate output for two map rows against a Nome column and an Idade column.
 */
package br.com.pelveria.util;

import static org.junit.Assert.assertEquals;

import br.com.pelveria.model.ColumnList;
import br.com.pelveria.model.IColumnList;
import br.com.pelveria.util.type.FieldType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * CSV com cabeçalho e dois registros, cujos valores vêm em outra ordem que a das colunas.
 */
public class CsvUtilsTest {

	@Test
	public void geraCabecalhoELinhas() throws Exception {
		List<IColumnList> colunas = Arrays.asList(new ColumnList("Nome", "nome", FieldType.NAME),
				new ColumnList("Idade", "idade", FieldType.INTEGER));
		// Each map puts Idade before Nome, yet every line lists Nome first, so values are looked
		// up by column title in column order. The header has no trailing separator, while each
		// data line ends with one.
		assertEquals("Nome;Idade\nAna;30;\nBia;25;\n", CsvUtils.generate(Arrays.asList(registro("Ana", 30), registro("Bia", 25)), colunas).toString());
	}

	private static Map<String, Object> registro(String nome, int idade) {
		Map<String, Object> registro = new LinkedHashMap<>();
		registro.put("Idade", idade);
		registro.put("Nome", nome);
		return registro;
	}
}
