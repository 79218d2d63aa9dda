/*
 * Writes a web-module data controller source for the master entity of a generated CRUD. The
 * constructor turns the client source path and package into their web counterparts.
 * createMasterDetailSubDetail gathers detail and sub-detail names plus every BINARY field from the
 * annotation. create then emits one class extending CrudDataController with an injected
 * CrudDataDetail per detail, upload members per binary field, a list-page getter and detail
 * getters. Imports for details and uploads appear only when those sets are non-empty.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.FieldType;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.lang.model.element.Element;

public final class DataControllerCodeGenerate {

    private Element element;
    private File fileDataController;
    private String namePackage;
    private String nomeSemCaracterEspecial;
    private String nomeSemCaracterEspecialMinusculo;
    /**
     * Cleaned, capitalized detail and sub-detail names; the HashSet merges repeats and iterates in
     * hash order, not declaration order, which sets the member order in the output.
     */
    private Set<String> dataDetails = new HashSet<>();
    /**
     * One entry per BINARY field; BynaryFile does not override equals, so no two entries are
     * merged.
     */
    private Set<BynaryFile> binarys = new HashSet<>();

    public DataControllerCodeGenerate(final Element element, final String nameMaster, final String nameSubPackage) {

        this.element = element;
        this.nomeSemCaracterEspecial = ProcessorUtils.getNameWithoutCharEspecialCapitalize(nameMaster);
        this.nomeSemCaracterEspecialMinusculo = ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(nameMaster);
        // Example: a path ".../app-client/src/client/x" becomes ".../app-web/src/web/x".
        File folder = new File(ProcessorUtils.getPathSource(element, nameSubPackage).replace("-client", "-web")
                .replace(File.separator + "client" + File.separator, File.separator + "web" + File.separator));

        // The folder is created here, even when createMasterDetailSubDetail later returns early
        // because of the existence check.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        this.fileDataController = new File(folder.getAbsolutePath(), this.nomeSemCaracterEspecial + "DataController.java");
        this.namePackage = ProcessorUtils.getPackage(element, nameSubPackage);
        // Only a ".client." segment is rewritten; a package without one stays as it is, and create
        // then writes no client imports.
        this.namePackage = this.namePackage.replace(".client.", ".web.");
    }

    public void createMasterDetailSubDetail(final PelveRiaGenerateCrud generateLogicCrud) {

        // When the existence check is true for the target file, the method returns before
        // collecting anything, so no file is written.
        if (ProcessorUtils.isFileExistsClientOrWebOrWs(this.fileDataController)) {
            return;
        }

        // Sub-detail names go into the same set as details, so each gets its own injected
        // CrudDataDetail field and getter.
        Arrays.stream(generateLogicCrud.master().details()).forEach(d -> {
            this.dataDetails.add(ProcessorUtils.getNameWithoutCharEspecialCapitalize(d.name()));
            Arrays.stream(d.subDetails()).forEach(sd ->
                    this.dataDetails.add(ProcessorUtils.getNameWithoutCharEspecialCapitalize(sd.name())));
        });

        // Master binary fields are flagged true, so their listener sets the value through
        // getEntity().
        Arrays.stream(generateLogicCrud.master().fields()).filter(field -> FieldType.BINARY.equals(field.type()))
                .forEach(field -> this.binarys.add(new BynaryFile(generateLogicCrud.master().name(), field.fieldName(), true)));
        // Detail and sub-detail binary fields use false, routing the listener through dataDetail
        // plus the detail's name, which matches a field emitted from dataDetails.
        Arrays.stream(generateLogicCrud.master().details()).forEach(detail -> {
            Arrays.stream(detail.fields()).filter(field -> FieldType.BINARY.equals(field.type()))
                    .forEach(field -> this.binarys.add(new BynaryFile(detail.name(), field.fieldName(), false)));
            Arrays.stream(detail.subDetails()).forEach(subDetail -> {
                Arrays.stream(subDetail.fields()).filter(field -> FieldType.BINARY.equals(field.type()))
                        .forEach(field -> this.binarys.add(new BynaryFile(subDetail.name(), field.fieldName(), false)));
            });
        });

        create();
    }

    private void create() {

        StringBuilder sbListController = new StringBuilder();

        ProcessorUtils.addCode(sbListController, "package " + this.namePackage + ";");
        ProcessorUtils.addLineBlank(sbListController);
        ProcessorUtils.addCode(sbListController, "import br.com.pelveria.annotation.PelveRiaDataController;");
        ProcessorUtils.addCode(sbListController, "import br.com.pelveria.faces.controller.CrudDataController;");
        // Skipped when there are no details, since no CrudDataDetail field or @Inject is emitted
        // then.
        if (!this.dataDetails.isEmpty()) {
            ProcessorUtils.addCode(sbListController, "import br.com.pelveria.faces.controller.CrudDataDetail;");
            ProcessorUtils.addCode(sbListController, "import javax.inject.Inject;");
        }

        if (!this.binarys.isEmpty()) {
            ProcessorUtils.addCode(sbListController, "import org.primefaces.event.FileUploadEvent;");
            ProcessorUtils.addCode(sbListController, "import org.primefaces.model.file.UploadedFile;");
        }

        // Entity, service, repository and detail entity imports point to the client package by
        // reversing the ".web." rewrite; without ".web." these types are left unimported.
        if (this.namePackage.contains(".web.")) {
            ProcessorUtils.addCode(sbListController, "import " + this.namePackage.replace(".web.", ".client.") + "." + this.nomeSemCaracterEspecial + "Entity;");
            ProcessorUtils.addCode(sbListController, "import " + this.namePackage.replace(".web.", ".client.") + "." + this.nomeSemCaracterEspecial + "Service;");
            ProcessorUtils.addCode(sbListController, "import " + this.namePackage.replace(".web.", ".client.") + "." + this.nomeSemCaracterEspecial + "Repository;");
            this.dataDetails.stream().forEach(d ->
                    ProcessorUtils.addCode(sbListController, "import " + this.namePackage.replace(".web.", ".client.") + "." + d + "Entity;"));
        }

        ProcessorUtils.addLineBlank(sbListController);
        ProcessorUtils.addCode(sbListController, "@PelveRiaDataController");
        ProcessorUtils.addCode(sbListController, "public class " + this.nomeSemCaracterEspecial + "DataController extends "
                + "CrudDataController<" + this.nomeSemCaracterEspecial + "Entity, "
                + this.nomeSemCaracterEspecial + "Service, "
                + this.nomeSemCaracterEspecial + "Repository> {");
        ProcessorUtils.addLineBlank(sbListController);
        // Each detail D yields "@Inject private CrudDataDetail<DEntity> dataDetailD;".
        this.dataDetails.forEach(d ->
                ProcessorUtils.addCode(sbListController, "	@Inject \n\tprivate CrudDataDetail<" + d + "Entity> dataDetail" + d + ";\n"));

        this.binarys.forEach(b -> ProcessorUtils.addCode(sbListController, b.getFieldInject()));

        ProcessorUtils.addCode(sbListController, "	@Override");
        ProcessorUtils.addCode(sbListController, "	public String getPageList() {");
        // Example: the start-lower-case name "pedido" gives "pedidoList.jsf".
        ProcessorUtils.addCode(sbListController, "		return \"" + this.nomeSemCaracterEspecialMinusculo + "List.jsf\";");
        ProcessorUtils.addCode(sbListController, "	}");
        ProcessorUtils.addLineBlank(sbListController);

        this.dataDetails.forEach(d ->
                ProcessorUtils.addCode(sbListController, "	public CrudDataDetail<" + d + "Entity> getDataDetail" + d + "() {\n\t\treturn dataDetail" + d + ";\n\t}\n"));

        this.binarys.forEach(b -> ProcessorUtils.addCode(sbListController, b.getMethodGetterSetter()));

        ProcessorUtils.addCode(sbListController, "}");

        try {
            // Save errors go to LogUtils.generate and are not rethrown.
            FileUtils.save(fileDataController, sbListController.toString());
            ProcessorUtils.messageNote("PELVERIA Created ==> " + this.fileDataController.getAbsoluteFile(), this.element);
        } catch (IOException e) {
            LogUtils.generate(e);
        }
    }
}
