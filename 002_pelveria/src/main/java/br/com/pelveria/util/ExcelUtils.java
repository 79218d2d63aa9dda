/*
 * Converts between spreadsheets and Java data using Apache POI. Reading goes from readXls or
 * readXlsx to read, which turns each row of the first sheet into a map keyed by column index.
 * Writing goes through generate, which builds an Excel sheet in a fixed order: an optional title
 * row, then an optional header block from a parameter object's PelveRiaHeaderExcel fields, then a
 * column-title row, then one row per list element. dataHeader and dataCollection supply the
 * annotations and the fields or map entries for each band.
 */
package br.com.pelveria.util;

import br.com.pelveria.util.annotation.PelveRiaColumnExcel;
import br.com.pelveria.util.annotation.PelveRiaHeaderExcel;
import br.com.pelveria.util.excel.Excel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads the first sheet of an XLS/XLSX file into maps. Writes collections using
 * PelveRiaColumnExcel/PelveRiaHeaderExcel field annotations, or using map entries.
 */
public class ExcelUtils {

    /**
     * Selects the POI workbook class: XSSF for XLSX, HSSF for the older XLS format.
     */
    enum Tipo {
        XLS,
        XLSX
    }

    public static Collection<Map<String, Object>> readXls(byte[] excel) throws IOException {
        return read(Tipo.XLS, excel);
    }

    public static Collection<Map<String, Object>> readXlsx(byte[] excel) throws IOException {
        return read(Tipo.XLSX, excel);
    }

    private static Collection<Map<String, Object>> read(Tipo tipo, byte[] file) throws IOException {
        InputStream inputStream = new ByteArrayInputStream(file);
        Workbook workbook;
        if (Tipo.XLSX.equals(tipo)) {
            workbook = new XSSFWorkbook(inputStream);
        } else {
            workbook = new HSSFWorkbook(inputStream);
        }
        // The finally block closes the workbook even if reading a cell throws.
        try {
            Sheet worksheet = workbook.getSheetAt(0);
            List<Map<String, Object>> list = new ArrayList<>();
            // getLastRowNum is the index of the last row, hence the <= bound, and every index adds
            // one map, so list position i matches sheet row i.
            for (int i = 0; i <= worksheet.getLastRowNum(); i++) {
                Row row = worksheet.getRow(i);
                Map<String, Object> mapRow = new HashMap<>();
                // In POI, getLastCellNum is the last cell index plus one, so the < bound covers every
                // cell. A blank row, which the sheet does not hold (null), gives an empty map.
                for (int j = 0; row != null && j < row.getLastCellNum(); j++) {
                    Cell cell = row.getCell(j);
                    if (cell == null) {
                        // Keys are the column index as a string, so the third cell goes under "2";
                        // missing and blank cells map to null.
                        mapRow.put("" + j, null);
                    } else if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
                        mapRow.put("" + j, cell.getStringCellValue());
                    } else if (cell.getCellType() == Cell.CELL_TYPE_BLANK) {
                        mapRow.put("" + j, null);
                    } else if (cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
                        // Formula cells yield the formula text, not its computed result.
                        mapRow.put("" + j, cell.getCellFormula());
                    } else if (cell.getCellType() == Cell.CELL_TYPE_BOOLEAN) {
                        mapRow.put("" + j, cell.getBooleanCellValue());
                    } else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        // Date-formatted numeric cells come back as java.util.Date and other
                        // numbers as Double; a cell type not tested above adds no key.
                        if (HSSFDateUtil.isCellDateFormatted(cell)) {
                            mapRow.put("" + j, cell.getDateCellValue());
                        } else {
                            mapRow.put("" + j, cell.getNumericCellValue());
                        }
                    }
                }
                list.add(mapRow);
            }
            return list;
        } finally {
            workbook.close();
        }
    }

    public static void generate(String namePlain, String title, Collection<?> listData, OutputStream outputStream) throws IOException {
        generate(namePlain, title, null, listData, outputStream);
    }

    public static void generate(String namePlain, String title, Object parameterHeader, Collection<?> listData,
                                OutputStream outputStream) throws IOException {
        // An empty list returns before build, so nothing at all is written to outputStream.
        if (listData.isEmpty()) {
            return;
        }
        Excel excel = Excel.builder().createSheet(namePlain);
        // A non-blank title takes the first cell of its own row.
        if (title != null && !title.isBlank()) {
            excel.addValueCell(title).addLine();
        }
        if (parameterHeader != null) {
            createLineHeader(excel, parameterHeader);
        }
        createLineColumnHeader(excel, listData);
        createLineColumnDetail(excel, listData);
        excel.build(outputStream);
    }

    private static void createLineHeader(Excel excel, Object parameterHeader) {
        // Both lists are sorted by line then column, so index i pairs an annotation with the field
        // that carries it.
        List<?> collectionHeader = (List<?>) dataHeader(BandLocation.HEADER, parameterHeader);
        List<?> collectionData = (List<?>) dataHeader(BandLocation.DATA, parameterHeader);
        int line = 0;
        for (int i = 0; i < collectionHeader.size(); i++) {
            PelveRiaHeaderExcel column = (PelveRiaHeaderExcel) collectionHeader.get(i);
            Field field = (Field) collectionData.get(i);
            if (line != column.line()) {
                excel = excel.addLine();
                line = column.line();
            }
            // An empty title adds no title cell, so only the value is written.
            if (column.title() != null && !column.title().isEmpty()) {
                // Titles that exist as bundle keys are translated; other titles are written as
                // given.
                String title = BundleUtils.exists(column.title()) ? BundleUtils.messageBundle(column.title()) : column.title();
                excel = excel.addValueCell(title);
            }
            Object conteudo = ReflectionUtils.getValueByField(parameterHeader, field);
            excel = excel.addValueCell(conteudo);
        }
        // The closing row break puts the column titles on a row of their own.
        excel.addLine();
    }

    private static void createLineColumnHeader(Excel excel, Collection<?> listData) {
        // Titles come from one element only. For maps they are its keys; for objects they are its
        // PelveRiaColumnExcel titles sorted by order. A map row's values therefore line up with
        // the titles only when its entries iterate in the same order.
        Object data = listData.stream().findAny().orElse(null);
        Collection<?> collection = dataCollection(BandLocation.HEADER, data);
        for (Object column : collection) {
            if (Map.Entry.class.isAssignableFrom(column.getClass())) {
                excel = excel.addValueCell(((Map.Entry<?, ?>) column).getKey());
                continue;
            }
            String title = ((PelveRiaColumnExcel) column).title();
            title = BundleUtils.exists(title) ? BundleUtils.messageBundle(title) : title;
            excel = excel.addValueCell(title);
        }
    }

    private static void createLineColumnDetail(Excel excel, Collection<?> listData) {
        for (Object line : listData) {
            // A row break before each element places the first data row under the titles.
            excel = excel.addLine();
            Collection<?> collection = dataCollection(BandLocation.DATA, line);
            for (Object column : collection) {
                if (Map.Entry.class.isAssignableFrom(column.getClass())) {
                    excel = excel.addValueCell(((Map.Entry<?, ?>) column).getValue());
                    continue;
                }
                Object conteudo = ReflectionUtils.getValueByField(line, (Field) column);
                excel = excel.addValueCell(conteudo);
            }
        }
    }

    /**
     * HEADER asks the helpers for annotations, which hold the titles; DATA asks for the Field
     * objects, which give the values.
     */
    private enum BandLocation {
        HEADER,
        DATA
    }

    private static Collection<?> dataHeader(BandLocation bandLocation, Object data) {
        Stream<?> stream = getAllFields(data.getClass()).stream()
            .filter(field -> field.isAnnotationPresent(PelveRiaHeaderExcel.class));
        if (bandLocation == BandLocation.HEADER) {
            stream = stream.map(field -> ((Field) field).getAnnotation(PelveRiaHeaderExcel.class))
                .sorted(Comparator.comparingInt(PelveRiaHeaderExcel::line).thenComparingInt(PelveRiaHeaderExcel::column));
        } else {
            // Uses the same line-then-column order as the HEADER branch, which keeps the two lists
            // index-aligned.
            stream = stream
                .sorted((field1, field2) -> {
                    PelveRiaHeaderExcel column1 = ((Field) field1).getAnnotation(PelveRiaHeaderExcel.class);
                    PelveRiaHeaderExcel column2 = ((Field) field2).getAnnotation(PelveRiaHeaderExcel.class);
                    int compare = Integer.compare(column1.line(), column2.line());
                    if (compare == 0) {
                        compare = Integer.compare(column1.column(), column2.column());
                    }
                    return compare;
                });
        }
        Collection<?> collection = stream.collect(Collectors.toList());
        return collection;
    }

    /**
     * Map rows yield their entries in the map's own iteration order. Other objects yield their
     * PelveRiaColumnExcel annotations or fields, sorted by order.
     */
    private static Collection<?> dataCollection(BandLocation bandLocation, Object data) {
        Collection<?> collection;
        if (Map.class.isAssignableFrom(data.getClass())) {
            collection = ((Map<?, ?>) data).entrySet().stream().collect(Collectors.toList());
        } else {
            Stream<?> stream = getAllFields(data.getClass()).stream()
                .filter(field -> field.isAnnotationPresent(PelveRiaColumnExcel.class));
            if (bandLocation == BandLocation.HEADER) {
                stream = stream.map(field -> ((Field) field).getAnnotation(PelveRiaColumnExcel.class))
                    .sorted(Comparator.comparingInt(PelveRiaColumnExcel::order));
            } else {
                stream = stream
                    .sorted((field1, field2) -> {
                        PelveRiaColumnExcel column1 = ((Field) field1).getAnnotation(PelveRiaColumnExcel.class);
                        PelveRiaColumnExcel column2 = ((Field) field2).getAnnotation(PelveRiaColumnExcel.class);
                        return Integer.compare(column1.order(), column2.order());
                    });
            }
            collection = stream.collect(Collectors.toList());
        }
        return collection;
    }

    /**
     * Collects the declared fields of the class and of every superclass, private ones included,
     * with subclass fields first. The recursion ends after Object, because its superclass is null.
     */
    private static List<Field> getAllFields(Class<?> aClass) {
        List<Field> lista = new ArrayList<>();
        lista.addAll(Arrays.asList(aClass.getDeclaredFields()));
        if (aClass.getSuperclass() != null) {
            lista.addAll(getAllFields(aClass.getSuperclass()));
        }
        return lista;
    }
}
