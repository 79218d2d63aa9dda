package br.com.pelveria.crud.report;

import br.com.pelveria.crud.search.ISearch;
import br.com.pelveria.model.IColumnList;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.CsvUtils;
import br.com.pelveria.util.ExcelUtils;
import br.com.pelveria.util.ReflectionUtils;

import fr.opensagres.poi.xwpf.converter.pdf.PdfConverter;
import fr.opensagres.poi.xwpf.converter.pdf.PdfOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.persistence.NoResultException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;

/**
 * 
 * <h1>Relatório da lista pelos exportadores do framework.</h1>
 * <p>
 * Excel pelo {@link ExcelUtils}, CSV pelo {@link CsvUtils}, PDF por um .docx montado com o POI e
 * convertido pelo mesmo conversor do Docx4jBuilder; texto e XML escritos aqui.
 * </p>
 * 
 */
@ApplicationScoped
public class ReportList implements IReportList {

	private static final long serialVersionUID = 1L;

	/**
	 * Largura e altura da folha A4, em vigésimos de ponto.
	 */
	private static final int A4_WIDTH = 11906;
	private static final int A4_HEIGHT = 16838;
	private static final int MARGIN = 1440;

	@Override
	public InputStream exportFormatPdf(ISearch<?> search, Collection<?> entitys, List<IColumnList> columnsList, List<String> linesHeader,
			List<String> linesFooter, String subtitle, boolean landscape, String label) throws IOException {
		final List<List<Object>> rows = rows(entitys, columnsList, true);
		final XWPFDocument document = new XWPFDocument();
		// o conversor precisa dos estilos e do tamanho da página.
		document.createStyles();
		final CTPageSz page = document.getDocument().getBody().addNewSectPr().addNewPgSz();
		page.setW(BigInteger.valueOf(landscape ? A4_HEIGHT : A4_WIDTH));
		page.setH(BigInteger.valueOf(landscape ? A4_WIDTH : A4_HEIGHT));
		document.createParagraph().createRun().setText(title(label));
		for (String line : linesBefore(search, linesHeader, subtitle)) {
			document.createParagraph().createRun().setText(line);
		}
		final XWPFTable table = document.createTable(rows.size() + 1, columnsList.size());
		// o conversor lê a largura das colunas da grade da tabela: a largura da página, menos as
		// margens, dividida entre as colunas.
		final CTTblGrid grid = table.getCTTbl().addNewTblGrid();
		for (int column = 0; column < columnsList.size(); column++) {
			grid.addNewGridCol().setW(BigInteger.valueOf((page.getW().intValue() - 2 * MARGIN) / columnsList.size()));
			table.getRow(0).getCell(column).setText(columnsList.get(column).getTitle());
			for (int row = 0; row < rows.size(); row++) {
				table.getRow(row + 1).getCell(column).setText(rows.get(row).get(column).toString());
			}
		}
		for (String line : linesFooter) {
			document.createParagraph().createRun().setText(line);
		}
		final ByteArrayOutputStream docx = new ByteArrayOutputStream();
		document.write(docx);
		final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		// convertido o .docx gravado: as partes de um documento novo só têm conteúdo depois de gravadas.
		PdfConverter.getInstance().convert(new XWPFDocument(new ByteArrayInputStream(docx.toByteArray())), pdf, PdfOptions.create());
		return new ByteArrayInputStream(pdf.toByteArray());
	}

	@Override
	public InputStream exportFormatTxt(ISearch<?> search, Collection<?> entitys, List<IColumnList> columnsList, List<String> linesHeader,
			List<String> linesFooter, String subtitle, boolean landscape, String label) throws IOException {
		final List<List<Object>> rows = rows(entitys, columnsList, true);
		rows.add(0, new ArrayList<>(columnsList.stream().map(IColumnList::getTitle).collect(Collectors.toList())));
		final StringBuilder txt = new StringBuilder(title(label)).append('\n');
		linesBefore(search, linesHeader, subtitle).forEach(line -> txt.append(line).append('\n'));
		final int[] widths = new int[columnsList.size()];
		rows.forEach(row -> {
			for (int column = 0; column < widths.length; column++) {
				widths[column] = Math.max(widths[column], row.get(column).toString().length());
			}
		});
		for (List<Object> row : rows) {
			final StringBuilder line = new StringBuilder();
			for (int column = 0; column < widths.length; column++) {
				line.append(String.format("%-" + (widths[column] + 2) + "s", row.get(column)));
			}
			txt.append(line.toString().stripTrailing()).append('\n');
		}
		linesFooter.forEach(line -> txt.append(line).append('\n'));
		return new ByteArrayInputStream(txt.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public InputStream exportFormatExcel(Collection<?> entitys, List<IColumnList> columnsList, String label) throws IOException {
		final ByteArrayOutputStream excel = new ByteArrayOutputStream();
		ExcelUtils.generate(WorkbookUtil.createSafeSheetName(title(label)), title(label), maps(entitys, columnsList, false), excel);
		return new ByteArrayInputStream(excel.toByteArray());
	}

	@Override
	public InputStream exportFormatCsv(Collection<?> entitys, List<IColumnList> columnsList, String label) throws IOException {
		final String csv = CsvUtils.generate(maps(entitys, columnsList, true), columnsList).toString();
		return new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public InputStream exportFormatXml(Collection<?> entitys, List<IColumnList> columnsList, String label) throws IOException {
		final List<List<Object>> rows = rows(entitys, columnsList, true);
		final ByteArrayOutputStream xml = new ByteArrayOutputStream();
		try {
			final XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(xml, StandardCharsets.UTF_8.name());
			writer.writeStartDocument(StandardCharsets.UTF_8.name(), "1.0");
			writer.writeStartElement("report");
			writer.writeAttribute("title", title(label));
			for (List<Object> row : rows) {
				writer.writeStartElement("row");
				for (int column = 0; column < columnsList.size(); column++) {
					writer.writeStartElement("column");
					writer.writeAttribute("field", columnsList.get(column).getField());
					writer.writeAttribute("title", columnsList.get(column).getTitle());
					writer.writeCharacters(row.get(column).toString());
					writer.writeEndElement();
				}
				writer.writeEndElement();
			}
			writer.writeEndElement();
			writer.writeEndDocument();
			writer.close();
		} catch (XMLStreamException ex) {
			throw new IOException(ex);
		}
		return new ByteArrayInputStream(xml.toByteArray());
	}

	/**
	 * @return Texto do label no bundle ou, sem a chave no bundle, o próprio label.
	 */
	private static String title(String label) {
		return BundleUtils.exists(label) ? BundleUtils.messageBundle(label) : label;
	}

	/**
	 * @return Subtítulo, descrição do filtro da pesquisa e linhas do cabeçalho.
	 */
	private static List<String> linesBefore(ISearch<?> search, List<String> linesHeader, String subtitle) {
		final List<String> lines = new ArrayList<>();
		if (subtitle != null) {
			lines.add(subtitle);
		}
		lines.add(search.getDescriptionFilter());
		lines.addAll(linesHeader);
		return lines;
	}

	/**
	 * As linhas como mapas título da coluna → valor, na ordem das colunas.
	 */
	private static List<Map<String, Object>> maps(Collection<?> entitys, List<IColumnList> columnsList, boolean formatted) {
		final List<Map<String, Object>> maps = new ArrayList<>();
		for (List<Object> row : rows(entitys, columnsList, formatted)) {
			final Map<String, Object> map = new LinkedHashMap<>();
			for (int column = 0; column < columnsList.size(); column++) {
				map.put(columnsList.get(column).getTitle(), row.get(column));
			}
			maps.add(map);
		}
		return maps;
	}

	/**
	 * @param formatted TRUE formata cada valor pelo tipo da coluna, do contrário o valor como está.
	 * @return Valores de cada linha, na ordem das colunas.
	 */
	private static List<List<Object>> rows(Collection<?> entitys, List<IColumnList> columnsList, boolean formatted) {
		if (entitys.isEmpty()) {
			throw new NoResultException();
		}
		final List<List<Object>> rows = new ArrayList<>();
		for (Object entity : entitys) {
			final List<Object> row = new ArrayList<>();
			for (IColumnList column : columnsList) {
				final Object value = value(entity, column.getField());
				row.add(formatted ? column.getType().format(value) : value);
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Lê o campo, simples ou com pontos ("cliente.nome"), parando no primeiro valor nulo; num mapa
	 * (as colunas dinâmicas, "dynamicColumn.coluna") o nome seguinte é a chave.
	 */
	private static Object value(Object entity, String field) {
		Object value = entity;
		for (String name : field.split("\\.")) {
			if (value == null) {
				return null;
			}
			value = value instanceof Map ? ((Map<?, ?>) value).get(name) : ReflectionUtils.getValueByName(value, name);
		}
		return value;
	}
}
