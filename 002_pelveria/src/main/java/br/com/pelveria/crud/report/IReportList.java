package br.com.pelveria.crud.report;

import br.com.pelveria.crud.search.ISearch;
import br.com.pelveria.model.IColumnList;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.persistence.NoResultException;

/**
 * 
 * <h1>Relatório da lista (dataTable) de uma pesquisa.</h1>
 * <p>
 * As linhas saem nas colunas da grade, na ordem da lista de colunas, cada valor lido pelo campo
 * da coluna ({@link IColumnList#getField()}). O título vem do label, chave do bundle ou o próprio
 * texto. Sem linhas não há relatório: lança {@link NoResultException}.
 * </p>
 * 
 */
public interface IReportList extends Serializable {

	/**
	 * PDF em A4: título, subtítulo, descrição do filtro da pesquisa, linhas do cabeçalho, tabela
	 * das linhas e linhas do rodapé.
	 * 
	 * @param search Pesquisa das linhas.
	 * @param entitys Linhas.
	 * @param columnsList Colunas.
	 * @param linesHeader Textos antes da tabela.
	 * @param linesFooter Textos depois da tabela.
	 * @param subtitle Subtítulo, null sem subtítulo.
	 * @param landscape TRUE página em paisagem, do contrário retrato.
	 * @param label Título.
	 * @return PDF.
	 */
	InputStream exportFormatPdf(ISearch<?> search, Collection<?> entitys, List<IColumnList> columnsList, List<String> linesHeader,
			List<String> linesFooter, String subtitle, boolean landscape, String label) throws IOException;

	/**
	 * Texto com as mesmas partes do PDF, a tabela em colunas alinhadas por espaços. O texto não tem
	 * página: landscape não muda nada.
	 * 
	 * @return Texto em UTF-8.
	 * @see #exportFormatPdf(ISearch, Collection, List, List, List, String, boolean, String)
	 */
	InputStream exportFormatTxt(ISearch<?> search, Collection<?> entitys, List<IColumnList> columnsList, List<String> linesHeader,
			List<String> linesFooter, String subtitle, boolean landscape, String label) throws IOException;

	/**
	 * Planilha (xlsx) de uma aba com o nome do título: título, títulos das colunas e as linhas com
	 * os valores no seu tipo (número, data...).
	 * 
	 * @param entitys Linhas.
	 * @param columnsList Colunas.
	 * @param label Título.
	 * @return Planilha.
	 */
	InputStream exportFormatExcel(Collection<?> entitys, List<IColumnList> columnsList, String label) throws IOException;

	/**
	 * CSV separado por ";": títulos das colunas e as linhas com os valores formatados.
	 * 
	 * @return CSV em UTF-8.
	 * @see #exportFormatExcel(Collection, List, String)
	 */
	InputStream exportFormatCsv(Collection<?> entitys, List<IColumnList> columnsList, String label) throws IOException;

	/**
	 * XML: elemento report com o título, um row por linha e nele um column por coluna, com o campo e
	 * o título da coluna e o valor formatado.
	 * 
	 * @return XML em UTF-8.
	 * @see #exportFormatExcel(Collection, List, String)
	 */
	InputStream exportFormatXml(Collection<?> entitys, List<IColumnList> columnsList, String label) throws IOException;
}
