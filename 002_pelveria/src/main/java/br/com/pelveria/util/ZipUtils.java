package br.com.pelveria.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Funções para compactar e descompactar arquivos zip
 */
public final class ZipUtils {

	private ZipUtils() {
		// Construtor privado
	}

	/**
	 * Compacta o conteúdo do diretório no arquivo zip. Os nomes das entradas são relativos ao
	 * diretório, com "/" como separador: "a/b.dat", sem o nome do próprio diretório.
	 */
	public static void zipDirectory(final String diretorio, final String arquivoZip) throws IOException {
		final Path origem = Paths.get(diretorio);
		final List<Path> caminhos;
		try (Stream<Path> stream = Files.walk(origem)) {
			caminhos = stream.filter(caminho -> !caminho.equals(origem)).sorted().collect(Collectors.toList());
		}
		try (OutputStream os = Files.newOutputStream(Paths.get(arquivoZip));
				ZipOutputStream zip = new ZipOutputStream(os)) {
			for (final Path caminho : caminhos) {
				String nome = origem.relativize(caminho).toString().replace(File.separatorChar, '/');
				// Diretórios entram com "/" no final, assim os vazios também são restaurados
				if (Files.isDirectory(caminho)) {
					zip.putNextEntry(new ZipEntry(nome + "/"));
				}
				else {
					zip.putNextEntry(new ZipEntry(nome));
					Files.copy(caminho, zip);
				}
				zip.closeEntry();
			}
		}
	}

	/**
	 * Descompacta o arquivo zip no diretório, criando-o se preciso. Arquivos existentes são
	 * sobrescritos.
	 */
	public static void decompress(final File arquivoZip, final File diretorio) throws IOException {
		final Path destino = diretorio.toPath().toAbsolutePath().normalize();
		Files.createDirectories(destino);
		try (InputStream is = Files.newInputStream(arquivoZip.toPath());
				ZipInputStream zip = new ZipInputStream(is)) {
			ZipEntry entrada;
			while ((entrada = zip.getNextEntry()) != null) {
				final Path caminho = destino.resolve(entrada.getName()).normalize();
				if (!caminho.startsWith(destino)) {
					throw new IOException("Entrada fora do diretório de destino: " + entrada.getName());
				}
				if (entrada.isDirectory()) {
					Files.createDirectories(caminho);
				}
				else {
					Files.createDirectories(caminho.getParent());
					Files.copy(zip, caminho, StandardCopyOption.REPLACE_EXISTING);
				}
				zip.closeEntry();
			}
		}
	}
}
