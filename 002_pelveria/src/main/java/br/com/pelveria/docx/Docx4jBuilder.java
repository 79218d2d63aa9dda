/*
 * Fills a DOCX template with values through XDocReport's Freemarker engine and converts the result
 * to PDF. The fluent setters only store the template (as a stream or as bytes), the model map and
 * the names of list fields, and nothing is read until generatePdfInputStream. That method loads
 * the template, registers the list fields, converts into a temporary file and returns a stream
 * over that file. generatePdfBytes drains the stream into a byte array. Errors are printed and
 * reported by returning null rather than by throwing.
 */
package br.com.pelveria.docx;

import br.com.pelveria.util.FileUtils;

import fr.opensagres.xdocreport.converter.ConverterTypeTo;
import fr.opensagres.xdocreport.converter.Options;
import fr.opensagres.xdocreport.document.IXDocReport;
import fr.opensagres.xdocreport.document.registry.XDocReportRegistry;
import fr.opensagres.xdocreport.template.TemplateEngineKind;
import fr.opensagres.xdocreport.template.formatter.FieldsMetadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.docx4j.model.datastorage.migration.VariablePrepare;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class Docx4jBuilder {

	private static final int BLOCK_SIZE = 1024;

	private InputStream docxStream;
	private byte[] docxBytes;
	private Map<String, Object> keyValues;
	private List<String> listFieldsMetaDataList;

	/**
	 * When both a stream and bytes are set, the stream wins; the bytes are used only if no stream
	 * was given.
	 */
	public Docx4jBuilder fromDocx(final InputStream docxStream) {
		this.docxStream = docxStream;
		return this;
	}

	public Docx4jBuilder fromDocx(final byte[] docxBytes) {
		this.docxBytes = docxBytes;
		return this;
	}

	/**
	 * Creates the list on first use; if a list was set earlier through withFieldsMetaDataList,
	 * names are appended to that list directly.
	 */
	public Docx4jBuilder addFieldMetaData(final String fieldMetaData) {
		if (listFieldsMetaDataList == null) {
			listFieldsMetaDataList = new ArrayList<>();
		}
		listFieldsMetaDataList.add(fieldMetaData);
		return this;
	}

	public Docx4jBuilder withFieldsMetaDataList(final List<String> fieldsMetaDataList) {
		this.listFieldsMetaDataList = fieldsMetaDataList;
		return this;
	}

	/**
	 * Creates a HashMap on first use, and a repeated key replaces the earlier value. A map set
	 * through withKeyValues is written into directly.
	 */
	public Docx4jBuilder addKeyValue(final String key, final Object value) {
		if (keyValues == null) {
			keyValues = new HashMap<>();
		}
		keyValues.put(key, value);
		return this;
	}

	public Docx4jBuilder withKeyValues(Map<String, Object> keyValues) {
		this.keyValues = keyValues;
		return this;
	}

	/**
	 * Closing the stream after copying also deletes its temp file. A null from
	 * generatePdfInputStream fails inside getByte and, like any read error, yields null.
	 */
	public byte[] generatePdfBytes() {
		try (InputStream is = generatePdfInputStream()) {
			return getByte(is);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public InputStream generatePdfInputStream() {
		try {
			if (docxStream == null) {
				docxStream = new ByteArrayInputStream(docxBytes);
			}

			// The PDF goes to a temp file that is deleted when the returned stream is closed, or at
			// once if the conversion fails. The caller must close the returned stream.
			final File filePdf = File.createTempFile("jarchdocxmergepdf", ".pdf");

			try (OutputStream osPdf = new FileOutputStream(filePdf)) {
				final IXDocReport report = XDocReportRegistry.getRegistry().loadReport(docxStream, TemplateEngineKind.Freemarker);
				report.setCacheOriginalDocument(true);
				// Each name is registered as a list field so the template can loop over it; with
				// no names, no metadata is created.
				if (listFieldsMetaDataList != null && !listFieldsMetaDataList.isEmpty()) {
					final FieldsMetadata fieldsMetadata = report.createFieldsMetadata();
					listFieldsMetaDataList.forEach(fieldsMetadata::addFieldAsList);
				}
				report.convert(keyValues, Options.getTo(ConverterTypeTo.PDF), osPdf);
				// The stream is opened inside the try, so the catch below deletes the file only if
				// the conversion or the opening fails.
				return Files.newInputStream(filePdf.toPath(), StandardOpenOption.DELETE_ON_CLOSE);
			} catch (Exception ex) {
				filePdf.delete();
				throw ex;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies in 1024-byte blocks until read returns -1; the stream is left open for the caller to
	 * close.
	 */
	private static byte[] getByte(final InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[BLOCK_SIZE];
		int len;
		while ((len = is.read(buf, 0, BLOCK_SIZE)) != -1) {
			bos.write(buf, 0, len);
		}
		buf = bos.toByteArray();
		return buf;
	}

	/**
	 * Stand-alone run that replaces a variable in a DOCX loaded from a fixed local path using
	 * docx4j directly, without going through the builder.
	 */
	public static void main(final String[] args) throws Exception {
		try {
			InputStream templateInputStream = new FileInputStream("/home/user/project/docx/TesteDocx4J.docx");
			WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.load(templateInputStream);
			MainDocumentPart documentPart = wordMLPackage.getMainDocumentPart();
			VariablePrepare.prepare(wordMLPackage);
			
			HashMap<String, String> variables = new HashMap<String, String>();
			variables.put("Campo1", "Conteudo campo 1");

			documentPart.variableReplace(variables);
			
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			wordMLPackage.save(outputStream);
			
			FileUtils.save(File.createTempFile("aaa", ".pdf"), outputStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
        
	}
}
