/*
 * Static file helpers for formatting folder paths, copying, moving, deleting, reading and writing
 * files, and creating temporary files. The methods share no state. The byte-array save is reused
 * by getFile, readLines and convertInputStreamToOutputStream, which stage data in a temporary
 * file. Failures surface as IOException, or as FileException or ValidationException where a method
 * converts them; the InputStream save only logs them.
 */
package br.com.pelveria.util;

import br.com.pelveria.exception.FileException;
import br.com.pelveria.exception.ValidationException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class FileUtils {

    private FileUtils() {
    }

    public static String correctFolderFormat(String value) {
        // Converts separators to the current OS style and ensures one trailing separator, so
        // /tmp/x on Windows becomes \tmp\x\. A blank value makes charAt(-1) throw
        // StringIndexOutOfBoundsException.
        String newValue = value.trim();
        if (OperationSystemUtils.windows()) {
            newValue = newValue.replace("/", "\\");
            if (newValue.charAt(newValue.length() - 1) != '\\') {
                newValue += "\\";
            }
        } else {
            newValue = newValue.replace("\\", "/");
            if (newValue.charAt(newValue.length() - 1) != '/') {
                newValue += "/";
            }
        }
        return newValue;
    }

    public static File folderTemporary() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    public static void copy(File arquivoOrigem, File arquivoDestino) throws IOException {
        copy(arquivoOrigem.getAbsolutePath(), arquivoDestino.getAbsolutePath());
    }

    public static void copy(String arquivoOrigem, String arquivoDestino) throws IOException {
        File origem = new File(arquivoOrigem);
        File destino = new File(arquivoDestino);
        // The destination is created or truncated, and try-with-resources closes both streams.
        // Bytes move in 1024-byte chunks until read returns -1.
        try (OutputStream out = new FileOutputStream(destino); InputStream in = new FileInputStream(origem)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public static void remove(File file) {
        // Children are removed first because File.delete fails on a non-empty directory. The first
        // failed delete throws FileException and leaves the remaining files in place.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File value : files) {
                remove(value);
            }
        }
        if (!file.delete()) {
            throw new FileException();
        }
    }

    public static void move(File arquivo, File pastaDestino) {
        Path arquivoOrigemPath = arquivo.toPath();
        // The file keeps its name inside the target folder. Files.move without options fails if
        // that name already exists there, and that failure surfaces as FileException.
        Path pastaDestinoPath = new File(pastaDestino.getAbsolutePath() + File.separator + arquivo.getName()).toPath();
        LogUtils.generate("MOVENDO " + arquivo.getAbsolutePath() + " PARA " + pastaDestinoPath);
        try {
            Files.move(arquivoOrigemPath, pastaDestinoPath);
        } catch (IOException ex) {
            throw new FileException(ex);
        }
        LogUtils.generate("MOVIDO " + arquivo.getAbsolutePath() + " PARA " + pastaDestinoPath);
    }

    public static String extensao(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');
        // A dot at the start or at the end gives no extension: .bashrc and name. return an empty
        // string, while Report.PDF returns pdf.
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase(Locale.forLanguageTag("pt-BR"));
        }
        if (ext == null) {
            return "";
        }
        return ext;
    }

    public static String content(File arquivo) throws IOException {
        FileReader fileReader = new FileReader(arquivo);
        try (BufferedReader lerArq = new BufferedReader(fileReader)) {
            StringBuilder sb = new StringBuilder();
            // Every line, the last one included, gets a \n appended. CRLF files therefore come
            // back with LF endings, and an empty file gives an empty string. FileReader decodes
            // with the platform default charset.
            String linha = lerArq.readLine();
            if (linha != null) {
                sb.append(linha + "\n");
            }
            while (linha != null) {
                linha = lerArq.readLine();
                if (linha != null) {
                    sb.append(linha + "\n");
                }
            }
            fileReader.close();
            return sb.toString();
        }
    }

    public static void save(File arquivo, String conteudo) throws IOException {
        // PrintWriter creates or truncates the file and encodes with the platform default charset.
        PrintWriter pw = new PrintWriter(arquivo);
        pw.append(conteudo);
        pw.flush();
        pw.close();
    }

    public static void save(File arquivo, List<String> lista) throws IOException {
        PrintWriter pw = new PrintWriter(arquivo);
        for (String conteudo : lista) {
            pw.append(conteudo + "\n");
        }
        pw.flush();
        pw.close();
    }

    public static void save(File arquivo, InputStream is) {
        try (OutputStream os = new FileOutputStream(arquivo)) {
            byte[] bytes = new byte[1024];
            int read;
            // Copies until the end of the stream. An IOException is logged and not rethrown, and
            // the input stream is left open for the caller.
            while ((read = is.read(bytes)) != -1) {
                os.write(bytes, 0, read);
            }
        } catch (IOException ex) {
            LogUtils.generate(ex);
        }
    }

    public static File createTemporary() throws IOException {
        // The file is created in java.io.tmpdir and is not deleted by this method.
        return File.createTempFile("arch", "arch");
    }

    public static String removeExtension(File file) {
        int dot = file.getName().lastIndexOf('.');
        // Cuts at the last dot, so a.tar.gz gives a.tar. A name without a dot makes substring(0,
        // -1) throw StringIndexOutOfBoundsException.
        return file.getName().substring(0, dot);
    }

    public static void saveUtf8(File file, List<String> dados) throws IOException {
        try (OutputStream os = new FileOutputStream(file); Writer out = new BufferedWriter(
            new OutputStreamWriter(os, StandardCharsets.UTF_8))) {
            for (String linha : dados) {
                out.write(linha + "\n");
            }
        }
    }

    public static void saveUsAscIi(File file, List<String> dados) throws IOException {
        try (OutputStream os = new FileOutputStream(file); Writer out = new BufferedWriter(
            new OutputStreamWriter(os, StandardCharsets.US_ASCII))) {
            for (String linha : dados) {
                out.write(linha + "\n");
            }
        }
    }

    public static File getFile(byte[] bytes) throws IOException {
        File arquivoTemp = File.createTempFile("arch", "getFile");
        // The caller owns the temporary file and is responsible for deleting it.
        save(arquivoTemp, bytes);
        return arquivoTemp;
    }

    public static void save(File arquivo, byte[] bytes) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(arquivo)) {
            fos.write(bytes);
            FileDescriptor fd = fos.getFD();
            fos.flush();
            // sync forces the written bytes to the storage device before the stream closes.
            fd.sync();
        }
    }

    public static List<String> readLines(byte[] contentFile) {
        try {
            File file = File.createTempFile("fileUtils", ".pelveria");
            try {
                save(file, contentFile);
                // Decoding happens lazily during collect, where invalid UTF-8 surfaces as
                // UncheckedIOException. The retry with ISO-8859-1 maps every byte to a character,
                // so it does not fail on content.
                try (Stream<String> lines = Files.lines(Paths.get(file.getAbsolutePath()), StandardCharsets.UTF_8)) {
                    return lines.collect(Collectors.toList());
                } catch (UncheckedIOException | MalformedInputException ex) {
                    try (Stream<String> lines = Files.lines(Paths.get(file.getAbsolutePath()), StandardCharsets.ISO_8859_1)) {
                        return lines.collect(Collectors.toList());
                    }
                }
            } finally {
                // The staging file is deleted whether decoding succeeded or not.
                file.delete();
            }
        } catch (UncheckedIOException | MalformedInputException ex) {
            // An error that escapes the ISO-8859-1 retry maps to the unsupported-encoding message.
            // Any other failure, such as creating the temporary file, maps to the generic reading
            // error.
            throw new ValidationException(BundleUtils.messageBundle("message.suportadoSomenteArquivoUtf8OuISO_8859_1"));
        } catch (Exception ex) {
            throw new ValidationException(BundleUtils.messageBundle("message.ocorreuErroImprevistoLeituraArquivo"));
        }
    }

    /**
     * Escreve um buffer fixo de 8 bytes no outputStream e o devolve como InputStream lido de um arquivo temporario.
     */
    public static InputStream convertInputStreamToOutputStream(OutputStream outputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = new byte[8];
        bos.write(bytes);
        bos.writeTo(outputStream);
        // The caller must close the returned stream, and the temporary file it reads is not
        // deleted here.
        File file = File.createTempFile("jarchinputtooutput", "");
        FileUtils.save(file, bos.toByteArray());
        return new FileInputStream(file);
    }
}
