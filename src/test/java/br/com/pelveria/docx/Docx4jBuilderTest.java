/*
 * Builds a small .docx in memory with two ${...} placeholders and fills them through
 * Docx4jBuilder. It then checks that the returned PDF contains the filled text and that the
 * conversion left no temporary file of its own in the system temp directory.
 */
package br.com.pelveria.docx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.math.BigInteger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;

/**
 * Modelo .docx com dois campos preenchido e convertido em PDF, sem deixar o PDF temporário.
 */
public class Docx4jBuilderTest {

	@Test
	public void preencheModeloEGeraPdf() throws Exception {
		XWPFDocument modelo = new XWPFDocument();
		modelo.createStyles();
		CTPageSz pagina = modelo.getDocument().getBody().addNewSectPr().addNewPgSz();
		pagina.setW(BigInteger.valueOf(11906));
		pagina.setH(BigInteger.valueOf(16838));
		modelo.createParagraph().createRun().setText("Nome: ${nome}");
		modelo.createParagraph().createRun().setText("Cidade: ${cidade}");
		ByteArrayOutputStream docx = new ByteArrayOutputStream();
		modelo.write(docx);

		File temporarios = new File(System.getProperty("java.io.tmpdir"));
		// Temp files with the builder's prefix are counted before and after the call. An equal
		// count shows the conversion deleted what it created, while files left by other runs do
		// not disturb the comparison.
		FilenameFilter pdfs = (pasta, nome) -> nome.startsWith("jarchdocxmergepdf");
		int antes = temporarios.list(pdfs).length;
		byte[] pdf = new Docx4jBuilder().fromDocx(docx.toByteArray()).addKeyValue("nome", "Maria").addKeyValue("cidade", "Recife")
				.generatePdfBytes();
		assertEquals(antes, temporarios.list(pdfs).length);

		// The PDF is parsed back and its extracted text is searched; the assertion message carries
		// the whole text so a failure shows what was rendered.
		try (PDDocument documento = PDDocument.load(pdf)) {
			String texto = new PDFTextStripper().getText(documento);
			assertTrue(texto, texto.contains("Nome: Maria") && texto.contains("Cidade: Recife"));
		}
	}
}
