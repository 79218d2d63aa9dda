/*
 * Exports selected entity records to a zip of Java-serialized files, restores records from such a
 * zip, and lists the entity types that can be migrated. migraDados and restauraDados both work in
 * one scratch folder under the system temp directory. Each call wipes that folder first, so it
 * holds only the latest call's files. Each exported record becomes its own .dat file inside a
 * subfolder named after the lowercased entity name. Restore matches subfolders to list entries by
 * that same name. pesquisaEntidades reads the JPA metamodel to build the list of candidate entity
 * types.
 */
package br.com.pelveria.migration;

import br.com.pelveria.annotation.PelveRiaIgnoreMigrate;
import br.com.pelveria.exception.ValidationException;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.model.MultiTenant;
import br.com.pelveria.util.BundleUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.enterprise.context.Dependent;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.apache.commons.io.FileUtils;

/**
 *
 * <h1>Service de criacao do arquivo de backup da base de dados.</h1>
 * 
 */
@Dependent
public class MigrationService implements Serializable {		

	/**
	 * Shared by export, restore and criaEstruturaPasta; it is created on demand and replaced at
	 * the start of each export or restore.
	 */
	private File diretorioDefault = new File(System.getProperty("java.io.tmpdir") + File.separator + "migration");	

	@Inject
	private EntityManager entityManager;

	/**
	 * Serializa os registros selecionados e compacta o diretorio em um arquivo zip.
	 */
	public InputStream migraDados(List<Migrated> lista) throws IOException {
		// Drops output of any earlier run so the zip holds only the records passed to this call.
		FileUtils.deleteDirectory(diretorioDefault);
		for (Migrated migrated : lista) {
			File diretorio = criaEstruturaPasta(migrated);			
			Collection<?> listaDados = migrated.getListSelected();
			// Numbering restarts at 1 for each entity, so a getNameClassEntity() of Pessoa yields
			// pessoa_1.dat, pessoa_2.dat; the post-increment inside the file name uses the value
			// before bumping it.
			int contador = 1;
			for (Object item : listaDados) {
				try (FileOutputStream arquivo = new FileOutputStream(
							diretorio.getAbsoluteFile() + "/" + migrated.getNameClassEntity().toLowerCase() + "_" + contador++ + ".dat");
						ObjectOutputStream objeto = new ObjectOutputStream(arquivo)) {
					// Exactly one object is written per file, which is what restore expects to
					// read back; objects the item references are serialized along with it.
					objeto.writeObject(item);
					objeto.flush();
					arquivo.flush();
				} catch (IOException ex) {
					LogUtils.generate(ex);
					// The IOException is logged and replaced by a bundle message, stopping the
					// whole export at the first failing record.
					throw new ValidationException(BundleUtils.messageBundle("message.erroNaSerializacao"));
				}
			}
		}

		// This is false only when lista is empty, since criaEstruturaPasta creates the folder for
		// every entry even when its selection is empty.
		if (!diretorioDefault.exists()) {
			throw new ValidationException(BundleUtils.messageBundle("message.diretorioInvalido"));
		}

		// The temp file only provides a unique path; it is deleted at once and the zip is then
		// written at that path.
		File arquivoTemporario = File.createTempFile("migracao", ".zip");
		String arquivo = arquivoTemporario.getAbsolutePath();
		arquivoTemporario.delete();
		ZipUtils.zipDirectory(diretorioDefault.getAbsolutePath(), arquivo);
		FileInputStream fileInputStream = new FileInputStream(arquivo);
		// The zip is removed only at JVM exit, and the returned stream stays open until the caller
		// closes it.
		new File(arquivo).deleteOnExit();
		return fileInputStream;
	}

	/**
	 * Descompacta o arquivo enviado e restaura os registros serializados.
	 */
	public void restauraDados(List<Migrated> lista, File arquivoUpload) throws IOException {
		// Restore starts from a folder holding only the unpacked upload; if unpacking leaves no
		// folder, the method returns without restoring anything and without an error.
		FileUtils.deleteDirectory(diretorioDefault);
		ZipUtils.decompress(arquivoUpload, diretorioDefault);
		if (!diretorioDefault.exists()) {
			return;
		}
		// Somente as classes do Java (java.sql pelas datas que o Hibernate carrega), do framework, das
		// coleções do Hibernate e dos pacotes das entidades migradas são lidas do arquivo enviado.
		ObjectInputFilter filtro = ObjectInputFilter.Config.createFilter("java.base/*;java.sql.*;br.com.pelveria.**;org.hibernate.collection.**;"
				+ lista.stream().map(migrated -> migrated.getClassEntity().getPackageName() + ".**;").distinct().collect(Collectors.joining()) + "!*");
		// The outer loop follows lista, so entities are restored in list order whatever order the
		// zip's folders have; within a folder, files come in listFiles order, which File does not
		// guarantee to be numeric.
		for (Migrated migrated : lista) {
			for (File diretorio : diretorioDefault.listFiles()) {

				if (migrated.getNameClassEntity().toLowerCase().equals(diretorio.getName())) {
					for (File arquivo : diretorio.listFiles()) {
						try (FileInputStream arquivoLeitura = new FileInputStream(arquivo);
								ObjectInputStream objLeitura = new ObjectInputStream(arquivoLeitura)) {
							// The filter must be set before readObject; a class it rejects makes
							// readObject throw InvalidClassException, an IOException that the
							// catch below rethrows.
							objLeitura.setObjectInputFilter(filtro);
							ICrudEntity crudEntity = (ICrudEntity) objLeitura.readObject();
							// Rejects an object that is neither the entry's class nor a subclass,
							// for example a record placed in another entity's folder.
							if (!migrated.getClassEntity().isAssignableFrom(crudEntity.getClass())) {
								throw new ValidationException(BundleUtils.messageBundle("message.migracaoDeEntidadeInvalida"));
							}
							// The record is passed on with the current tenant id, converted to
							// Long, and the entry's service and repository.
							CloneMigratedEntity.clone(Long.valueOf(MultiTenant.getInstance().get()), migrated.getService(), migrated.getRepository(),
									crudEntity);
							// Unpacked files are only marked for deletion at JVM exit; the next
							// export or restore clears the folder sooner.
							arquivo.deleteOnExit();
						} catch (ClassNotFoundException | IOException ex) {
							LogUtils.generate(ex);
							// Read or class errors are logged and rethrown as IOException, which
							// ends the restore at the first bad file.
							throw new IOException(ex);
						}
					}
				}
			}
		}
	}

	/**
	 * Ensures the shared folder exists and returns an empty subfolder named by the lowercased
	 * entity name; an existing subfolder is deleted first, so two entries with the same name keep
	 * only the last one's files.
	 */
	private File criaEstruturaPasta(Migrated migrated) {
		try {			
			if (!diretorioDefault.exists()) {
				diretorioDefault.mkdir();
			}
			File diretorio = new File(diretorioDefault.getAbsolutePath() + "/" + migrated.getNameClassEntity().toLowerCase());
			if (diretorio.exists()) {
				FileUtils.deleteDirectory(diretorio);
			}
			diretorio.mkdir();
			return diretorio;

		} catch (IOException e) {
			// Only deleteDirectory can throw IOException here; it is turned into a bundle message.
			throw new ValidationException(BundleUtils.messageBundle("message.erroAoCriarEstruturaDePastas"));
		}
	}

	/**
	 * Pesquisa as entidades migraveis, removendo as que dependem de outras entidades.
	 */
	public List<Class> pesquisaEntidades() {
		// lista gathers candidate types and listaRemover collects types found to depend on others;
		// removal is applied only after every class has been scanned.
		List<Class> lista = new ArrayList<>();
		List<Class> listaRemover = new ArrayList<>();
		// Types whose lowercased fully qualified name contains either semicolon-separated part are
		// excluded.
		String dirPackageLib = "br.com.dsfnet.corporativo;_aud";
		// Keeps only metamodel entities with a Java type that implement ICrudEntity and lack
		// PelveRiaIgnoreMigrate.
		entityManager.getMetamodel().getEntities().stream() //
				.filter(entity -> (entity.getJavaType() != null //
						&& entity.getJavaType().getAnnotation(PelveRiaIgnoreMigrate.class) == null //
						&& ICrudEntity.class.isAssignableFrom(entity.getJavaType()) //
						&& !Arrays.stream(dirPackageLib.split(";")) //
								.anyMatch(dir -> entity.getJavaType().getName().toLowerCase()//
										.contains(dir))//
				)).collect(Collectors.toList()).forEach(entityType -> lista.add(entityType.getJavaType()));
		for (Class clazz : lista) {
			// Only fields declared in the class itself are inspected, so relations inherited from
			// a superclass are not considered.
			for (Field field : clazz.getDeclaredFields()) {

				Class clazzField = null;
				Type type = null;
				// For a generic field such as List<Item>, the first type argument is taken as the
				// related class; if Class.forName cannot load it, as with a type variable or
				// wildcard, clazzField stays null and the field is skipped.
				if (ParameterizedType.class.isAssignableFrom(field.getGenericType().getClass())) {
					ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
					type = parameterizedType.getActualTypeArguments()[0];
					try {
						clazzField = Class.forName(type.getTypeName());
					} catch (Exception e) {
					}
				} else {
					clazzField = field.getType();
				}

				// Self references are ignored, so an entity pointing to its own class is not
				// removed for that reason.
				if (clazzField == null || clazzField.getName().equals(clazz.getName())) {
					continue;
				}

				// An entity with a ManyToOne to another class is removed as dependent on that
				// class.
				if (field.getAnnotation(ManyToOne.class) != null) {
					listaRemover.add(clazz);
				}

				// For OneToMany the child in the type argument is removed, not the owner: Pedido
				// with List<Item> drops Item and keeps Pedido; type is set only for generic
				// fields.
				if (field.getAnnotation(OneToMany.class) != null) {
					if (type != null) {
						listaRemover.add(clazzField);
					}
				}
			}
		}

		// What remains are types with no ManyToOne to another class that are not a OneToMany child
		// of any scanned type.
		lista.removeIf(clazz -> listaRemover.contains(clazz));

		return lista;
	}

}
