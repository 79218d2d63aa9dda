/*
 * Round-trips workbooks through ExcelUtils and the Excel builder and checks what the readers
 * return. Each read row is a map keyed by column index as text, which valores turns into a list.
 * The first test exports annotated beans and then maps to .xlsx, then reads an .xls built by hand
 * with POI. The second test writes mixed values and an image with the builder.
 */
package br.com.pelveria.util;

import static org.junit.Assert.assertEquals;

import br.com.pelveria.util.annotation.PelveRiaColumnExcel;
import br.com.pelveria.util.annotation.PelveRiaHeaderExcel;
import br.com.pelveria.util.excel.Excel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * Exportação para .xlsx pelas anotações ou por mapas, leitura de .xlsx e .xls e o builder.
 */
public class ExcelUtilsTest {

	public static class Cabecalho {
		@PelveRiaHeaderExcel(title = "Empresa")
		private String empresa = "ACME";
	}

	public static class Item {
		@PelveRiaColumnExcel(title = "Valor", order = 2)
		private BigDecimal valor;
		/**
		 * A bundle key used as a title: the exported header is expected to read Nome completo.
		 */
		@PelveRiaColumnExcel(title = "label.nomeCompleto", order = 1)
		private String nome;
		@PelveRiaColumnExcel(title = "Ativo", order = 3)
		private Boolean ativo;

		Item(String nome, BigDecimal valor, Boolean ativo) {
			this.nome = nome;
			this.valor = valor;
			this.ativo = ativo;
		}
	}

	@Test
	public void exportaBeansEMapasELeXlsxEXls() throws Exception {
		ByteArrayOutputStream beans = new ByteArrayOutputStream();
		ExcelUtils.generate("itens", "Relatório", new Cabecalho(),
				Arrays.asList(new Item("Ana", new BigDecimal("10.5"), true), new Item("Bia", BigDecimal.ONE, false)), beans);
		List<Map<String, Object>> linhas = new ArrayList<>(ExcelUtils.readXlsx(beans.toByteArray()));
		// Row 0 holds the report title and row 2 holds the header bean's title and value. Row 3
		// lists the column titles by the order attribute, so nome comes before valor even though
		// valor is declared first.
		assertEquals("Relatório", linhas.get(0).get("0"));
		assertEquals(Arrays.asList("Empresa", "ACME"), Arrays.asList(linhas.get(2).get("0"), linhas.get(2).get("1")));
		assertEquals(Arrays.asList("Nome completo", "Valor", "Ativo"), valores(linhas.get(3)));
		// The BigDecimal 10.5 reads back as the double 10.5, and true reads back as the text Sim.
		assertEquals(Arrays.asList("Ana", 10.5, "Sim"), valores(linhas.get(4)));
		assertEquals(Arrays.asList("Bia", 1.0, "Não"), valores(linhas.get(5)));

		Map<String, Object> mapa = new LinkedHashMap<>();
		mapa.put("Produto", "Caneta");
		mapa.put("Quantidade", 3);
		ByteArrayOutputStream mapas = new ByteArrayOutputStream();
		// With a null title, the map keys become row 0 and the Integer 3 reads back as 3.0.
		ExcelUtils.generate("mapas", null, Arrays.asList(mapa), mapas);
		linhas = new ArrayList<>(ExcelUtils.readXlsx(mapas.toByteArray()));
		assertEquals(Arrays.asList("Produto", "Quantidade"), valores(linhas.get(0)));
		assertEquals(Arrays.asList("Caneta", 3.0), valores(linhas.get(1)));

		HSSFWorkbook xls = new HSSFWorkbook();
		HSSFRow linha = xls.createSheet("s").createRow(0);
		Date data = new Date(1700000000000L);
		HSSFCellStyle estiloData = xls.createCellStyle();
		estiloData.setDataFormat((short) 14);
		linha.createCell(0).setCellValue("texto");
		linha.createCell(1).setCellValue(2.5);
		linha.createCell(2).setCellValue(data);
		linha.getCell(2).setCellStyle(estiloData);
		linha.createCell(3).setCellValue(true);
		// Row 1 is never created, yet this text is read at index 2, so the returned list keeps a
		// place for the blank row.
		xls.getSheet("s").createRow(2).createCell(0).setCellValue("após a linha em branco");
		ByteArrayOutputStream bytesXls = new ByteArrayOutputStream();
		xls.write(bytesXls);
		linhas = new ArrayList<>(ExcelUtils.readXls(bytesXls.toByteArray()));
		// The date-styled numeric cell comes back as the same Date, and the boolean comes back as
		// Boolean true.
		assertEquals(Arrays.asList("texto", 2.5, data, true), valores(linhas.get(0)));
		assertEquals("após a linha em branco", linhas.get(2).get("0"));
	}

	@Test
	public void builderEscreveTextoNumeroDataEImagem() throws Exception {
		File imagem = new File(getClass().getResource("/imagem/icone.png").toURI());
		byte[] planilha = Excel.builder().createSheet("s").addValueCell("texto").addValueCell(10.5)
				.addValueCell(LocalDate.of(2024, 1, 31)).addValueCell(new BigInteger("3000000000"))
				.addValueCell(2.5f).addValueCell(imagem).buildStream().readAllBytes();
		Map<String, Object> linha = ExcelUtils.readXlsx(planilha).iterator().next();
		// The LocalDate comes back as the text 31/01/2024, the BigInteger 3000000000 as 3.0E9, and
		// the float as 2.5. The map has only five entries, so the image adds no cell value and is
		// found only as the one drawing shape.
		assertEquals(Arrays.asList("texto", 10.5, "31/01/2024", 3.0E9, 2.5), valores(linha));
		try (XSSFWorkbook xlsx = new XSSFWorkbook(new ByteArrayInputStream(planilha))) {
			assertEquals(1, xlsx.getSheet("s").getDrawingPatriarch().getShapes().size());
		}
	}

	/**
	 * Walks keys from 0 up to the map size, which matches the row only when its indexes have no
	 * gaps.
	 */
	private static List<Object> valores(Map<String, Object> linha) {
		List<Object> valores = new ArrayList<>();
		for (int i = 0; i < linha.size(); i++) {
			valores.add(linha.get("" + i));
		}
		return valores;
	}
}
