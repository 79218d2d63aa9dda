package br.com.pelveria.util;

import br.com.pelveria.model.IColumnList;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CsvUtils {
	/**
	 * Empty data yields empty output with no header. Each row gives, in columnsList order, the value
	 * its map holds under the column's title. Every value is followed by ";" and null prints as "null".
	 */
	public static StringBuilder generate(final Collection<Map<String, Object>> listData, final List<IColumnList> columnsList) throws IOException {
		if (listData.isEmpty()) {
			return new StringBuilder("");
		}

		final StringBuilder sb = new StringBuilder();
		sb.append(columnsList.stream().map(c -> c.getTitle()).collect(Collectors.joining(";")));

		sb.append("\n");
		for (final Map<String, Object> registro : listData) {
			for (final IColumnList column : columnsList) {
				sb.append(registro.get(column.getTitle()) + ";");
			}
			sb.append("\n");
		}
		return sb;
	}
}
