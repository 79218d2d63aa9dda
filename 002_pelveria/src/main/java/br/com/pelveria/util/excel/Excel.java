/*
 * Builds an .xlsx workbook through chained calls. createSheet or addLine set up the current sheet
 * and row, each addValueCell puts a cell or picture after the last one in the newest row, and a
 * build method finally writes the whole workbook out. All calls share one workbook and act on the
 * most recently created sheet, so values always land in that sheet's last row. A sheet must exist
 * before addValueCell or mergiedRegion is called.
 */
package br.com.pelveria.util.excel;

import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel {

    /**
     * One workbook per builder; every build method writes this same instance, so building twice
     * writes everything added so far.
     */
    private XSSFWorkbook workbook = new XSSFWorkbook();
    /**
     * Current sheet, replaced by each createSheet; null until the first createSheet or addLine,
     * and the cell, picture and merge methods need it set.
     */
    private XSSFSheet sheet;

    private Excel() {
    }

    /**
     * Only way to get an instance, since the constructor is private; each call starts an empty
     * workbook.
     */
    public static Excel builder() {
        return new Excel();
    }

    public Excel createSheet(String name) {
        sheet = workbook.createSheet(name);
        // Makes a first row right away, so addValueCell can write into the new sheet without an
        // addLine call.
        sheet.createRow(sheet.getLastRowNum());
        return this;
    }

    public Excel addLine() {
        if (sheet == null) {
            // Lets addLine be called first: a sheet with an empty name is created on demand.
            createSheet("");
        }
        // Appends after the current last row; cells added afterwards go into this row.
        sheet.createRow(sheet.getLastRowNum() + 1);
        return this;
    }

    public Excel addValueCell(Object value) {
        // getLastCellNum is one past the last used column, e.g. 3 for cells in columns 0 to 2, so
        // the new cell goes at column 3; a row with no cells reports -1, clamped to 0 below.
        short lastCell = sheet.getRow(sheet.getLastRowNum()).getLastCellNum();
        lastCell = lastCell < 0 ? 0 : lastCell;
        XSSFCell cell = sheet.getRow(sheet.getLastRowNum()).createCell(lastCell);
        // A cell is still created for null, so the next value moves one column further just as for
        // a real value.
        if (value == null) {
            cell.setCellValue("");
        } else if (value.getClass().isAssignableFrom(String.class)) {
            cell.setCellValue(value + "");
        } else if (Date.class.isAssignableFrom(value.getClass())) {
            cell.setCellValue(new SimpleDateFormat("dd/MM/yyyy").format((Date) value));
        } else if (value.getClass().isAssignableFrom(YearMonth.class)) {
            cell.setCellValue(((YearMonth) value).format(DateTimeFormatter.ofPattern("MM/yyyy")));
        } else if (value.getClass().isAssignableFrom(LocalDate.class)) {
            cell.setCellValue(DateUtils.formatddMMyyyy((LocalDate) value));
        } else if (value.getClass().isAssignableFrom(LocalDateTime.class)) {
            cell.setCellValue(DateUtils.formatddMMyyyyHHmm((LocalDateTime) value));
        } else if (value.getClass().isAssignableFrom(Double.class)) {
            cell.setCellValue((double) value);
        } else if (value.getClass().isAssignableFrom(BigDecimal.class)) {
            cell.setCellValue(((BigDecimal) value).doubleValue());
        } else if (value.getClass().isAssignableFrom(BigInteger.class)) {
            cell.setCellValue(((BigInteger) value).doubleValue());
        } else if (Number.class.isAssignableFrom(value.getClass())) {
            cell.setCellValue(Double.valueOf("" + value));
        } else if (value.getClass().isAssignableFrom(Boolean.class)) {
            // Booleans are written as the bundle texts for keys label.sim and label.nao.
            cell.setCellValue((boolean) value ? BundleUtils.messageBundle("label.sim") : BundleUtils.messageBundle("label.nao"));
        } else if (Enum.class.isAssignableFrom(value.getClass())) {
            cell.setCellValue(value + "");
        } else {
            cell.setCellValue(value.toString());
        }
        return this;
    }

    public Excel addValueCell(File file) {
        // The picture goes at the next free column of the last row, clamped as in addValueCell; no
        // cell is created, so the row's column count does not advance.
        short lastCell = sheet.getRow(sheet.getLastRowNum()).getLastCellNum();
        lastCell = lastCell < 0 ? 0 : lastCell;
        try {
            CreationHelper helper = workbook.getCreationHelper();
            ClientAnchor anchor = helper.createClientAnchor();
            anchor.setAnchorType(0);
            anchor.setRow1(sheet.getLastRowNum());
            // The anchor spans from the last row to three rows below it and is one column wide.
            anchor.setRow2(sheet.getLastRowNum() + 3);
            anchor.setCol1(lastCell);
            anchor.setCol2(lastCell + 1);
            // Only a name ending in .png, in any case, gives PNG; every other file is embedded as
            // JPEG.
            int type = file.getName().toLowerCase().endsWith(".png") ? Workbook.PICTURE_TYPE_PNG : Workbook.PICTURE_TYPE_JPEG;
            sheet.createDrawingPatriarch().createPicture(anchor, workbook.addPicture(Files.readAllBytes(file.toPath()), type));
            return this;
        } catch (Exception ex) {
            // Read or drawing failures, including a missing file, surface as ValidationException.
            throw new ValidationException(ex);
        }
    }

    public Excel mergiedRegion(int firstRow, int lastRow, int firstColumn, int lastColumn) {
        // Indexes are zero-based and inclusive at both ends, e.g. 0, 0, 0, 2 merges A1:C1.
        sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
        return this;
    }

    public InputStream buildStream() throws IOException {
        // Serializes the whole workbook into memory and returns a stream over those bytes.
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        workbook.write(fos);
        return new ByteArrayInputStream(fos.toByteArray());
    }

    public File buildFile() throws IOException {
        // Writes to a new temp file with prefix planilha and suffix .xlsx; nothing here deletes
        // it, so the caller owns the file.
        File file = File.createTempFile("planilha", ".xlsx");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            workbook.write(fos);
        }
        return file;
    }

    public void build(OutputStream ops) throws IOException {
        workbook.write(ops);
    }
}
