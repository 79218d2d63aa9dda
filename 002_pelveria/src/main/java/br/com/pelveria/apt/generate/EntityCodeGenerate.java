/*
 * Turns a PelveRiaGenerateCrud annotation on a source element into JPA entity classes, helper
 * sources and per-database DDL scripts for a master, its details and their sub-details. create
 * walks this tree depth first. At each level, loadImportsFieldsGetsSetsEnums clears and refills
 * the shared import, field and accessor buffers. saveEntity then renders the entity from them, and
 * generateScriptDataBase writes the scripts. Parent names passed down link the levels: a child
 * gets a ManyToOne back to its parent, and its scripts gain an owner id column with a foreign key.
 * Detail and sub-detail levels also trigger the search, JPQL builder, service, repository and DAO
 * generators, and every file goes through saveFile.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.form.FieldForm;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.FieldType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.Element;

/**
 * Writes, from one PelveRiaGenerateCrud, an entity source file and six SQL scripts for the master,
 * each detail and each sub-detail. The collections below are rebuilt for each entity and shared
 * between steps, so generation runs strictly one entity at a time.
 */
public final class EntityCodeGenerate {

    /**
     * Annotated element that ProcessorUtils uses to resolve the target package and source folder
     * for every generated file, and that is attached to each note saveFile reports.
     */
    private Element element;
    private PelveRiaGenerateCrud generateCrud;
    private String nameSubPackage;
    private boolean secret;
    private boolean exclusionLogic;
    /**
     * Reassigned by generateScriptDataBase before the six script writers run; those writers read
     * it to build their file paths, so they must not be called before it.
     */
    private File folderScript;
    /**
     * Set once in configEnviroment and written as the package line of every entity.
     */
    private String namePackage;

    /**
     * A HashSet, so an import added by several branches (Constant, Filter, Convert) is emitted
     * only once, and the order of the emitted import lines is unspecified.
     */
    private Set<String> imports = new HashSet<>();
    /**
     * Holds "type name" pairs for the fields that have a non-empty xhtml setting;
     * configureConstructors reads this field directly to build the second constructor.
     */
    private List<String> columnsDataTable = new ArrayList<>();

    /**
     * Each entry is a complete field declaration with its annotations; getSets and getSetEnums
     * hold the matching accessor bodies, all filled in field-form order.
     */
    private List<String> fields = new ArrayList<>();
    private List<String> getSets = new ArrayList<>();
    private List<String> getSetEnums = new ArrayList<>();

    /**
     * Copies the annotation flags before configEnviroment runs, because that step reads
     * nameSubPackage to resolve the package and create the source folder.
     */
    public EntityCodeGenerate(final Element element, final PelveRiaGenerateCrud generateCrud) {
        this.element = element;
        this.generateCrud = generateCrud;
        this.nameSubPackage = generateCrud.nameSubPackage();
        this.secret = generateCrud.secret();
        this.exclusionLogic = generateCrud.exclusionLogic();
        configEnviroment();
    }

    /**
     * Single public entry point; the master level runs first and then descends into details and
     * sub-details.
     */
    public void create() {

        createLogicMasterSubDetail();
    }

    /**
     * Generates the master level, which has no parent: it passes null as master name and owner
     * table, so the entity gets no ManyToOne and the scripts get no owner column.
     */
    private void createLogicMasterSubDetail() {
        final List<FieldForm> fieldForms = ProcessorUtils.getListFieldForm(this.generateCrud.master().fields());
        // Must run before saveEntity, since it clears and refills the shared buffers that
        // saveEntity renders; calling it afterwards would write an entity built from another
        // level's fields.
        loadImportsFieldsGetsSetsEnums(fieldForms, imports, fields, columnsDataTable, getSets, getSetEnums);
        final var nameMaster = this.generateCrud.master().name();
        final var tableNameMaster = this.generateCrud.master().tableName();
        // The detail names become the master's OneToMany collections and trigger the collection
        // imports in addImports.
        final var details = Arrays.stream(this.generateCrud.master().details())
                .map(PelveRiaGenerateCrud.Detail::name).collect(Collectors.toList());
        // Picks any one field marked as code lookup, or null when none is; both lookups must be
        // present and non-empty for the @PelveRiaLookup annotation to be written.
        final var codeLookup = fieldForms.stream().filter(FieldForm::isCodeLookup)
                .map(FieldForm::getAtributo).findAny().orElse(null);
        final var descriptionLookup = fieldForms.stream().filter(FieldForm::isDescriptionLookup)
                .map(FieldForm::getAtributo).findAny().orElse(null);
        saveEntity(nameMaster,
                tableNameMaster, imports, fields, getSets, getSetEnums, null, details, codeLookup, descriptionLookup,
                fieldForms);
        // Enum types, their converters and address embeddables are generated per level from the
        // same field forms used for the entity.
        saveEnums(fieldForms);
        saveEnderecos(fieldForms);
        generateScriptDataBase(nameMaster, tableNameMaster, fieldForms, null);

        // Runs only after the master's entity and scripts are written, because each detail clears
        // the shared buffers again.
        generateDetailFromMasterDetailSubDetail(nameMaster, tableNameMaster);
    }

    /**
     * Iterates details by index, because the index is also needed to reach each detail's
     * sub-details in generateSubDetailFromMasterDetailSubDetail.
     */
    private void generateDetailFromMasterDetailSubDetail(final String nameMaster, final String tableNameMaster) {
        for (int i = 0; i < this.generateCrud.master().details().length; i++) {
            final var fieldForms = ProcessorUtils.getListFieldForm(this.generateCrud.master()
                    .details()[i].fields());
            // Discards the master's buffers; this is allowed here because the master entity has
            // already been saved.
            loadImportsFieldsGetsSetsEnums(fieldForms, imports, fields, columnsDataTable, getSets, getSetEnums);
            final var nameDetail = this.generateCrud.master().details()[i].name();
            final var tableNameDetail = this.generateCrud.master().details()[i].tableName();
            // Sub-detail names play the role of this detail's own collections, so the detail
            // entity gets one OneToMany set per sub-detail.
            final var details = Arrays.stream(this.generateCrud.master().details()[i].subDetails())
                    .map(PelveRiaGenerateCrud.SubDetail::name).collect(Collectors.toList());
            final var codeLookup = fieldForms.stream()
                    .filter(FieldForm::isCodeLookup)
                    .map(FieldForm::getAtributo).findAny().orElse(null);
            final var descriptionLookup = fieldForms.stream().filter(FieldForm::isDescriptionLookup)
                    .map(FieldForm::getAtributo).findAny().orElse(null);
            // Passing nameMaster makes the detail hold a ManyToOne to the master; its field name
            // matches the mappedBy the master wrote for this detail's collection.
            saveEntity(nameDetail, tableNameDetail, imports, fields, getSets,
                    getSetEnums, nameMaster, details, codeLookup, descriptionLookup, fieldForms);
            saveEnums(fieldForms);
            saveEnderecos(fieldForms);
            // tableNameMaster as owner adds the master id column to the detail table and a foreign
            // key pointing at the master table.
            generateScriptDataBase(nameDetail, tableNameDetail, fieldForms, tableNameMaster);
            // In this class only the detail and sub-detail levels call these five generators; each
            // receives the detail name and the same sub-package.
            SearchCodeGenerate.generate(element, nameDetail, generateCrud.nameSubPackage());
            JpqlBuilderCodeGenerate.generate(element, nameDetail, generateCrud.nameSubPackage());
            ServiceCodeGenerate.generate(element, nameDetail, generateCrud.nameSubPackage());
            RepositoryCodeGenerate.generate(element, nameDetail, generateCrud.nameSubPackage());
            DaoCodeGenerate.generate(element, nameDetail, generateCrud.nameSubPackage());

            // Sub-details are handled after the detail's own files are complete, since they reuse
            // and clear the same shared buffers.
            generateSubDetailFromMasterDetailSubDetail(i, nameDetail, tableNameDetail);
        }
    }

    /**
     * Generates the third and last level; i selects the parent detail, and its name and table
     * become the owner for each sub-detail.
     */
    private void generateSubDetailFromMasterDetailSubDetail(
            final int i, final String nameDetail, final String tableNameDetail) {
        for (int j = 0; j < this.generateCrud.master().details()[i].subDetails().length; j++) {
            final var fieldForms = ProcessorUtils.getListFieldForm(this.generateCrud.master()
                    .details()[i].subDetails()[j].fields());
            loadImportsFieldsGetsSetsEnums(fieldForms, imports, fields, columnsDataTable, getSets, getSetEnums);
            final var nameSubDetail = this.generateCrud.master()
                    .details()[i].subDetails()[j].name();
            final var tableNameSubDetail = this.generateCrud.master()
                    .details()[i].subDetails()[j].tableName();
            // The empty list gives a sub-detail no collections and none of the OneToMany imports;
            // the two lookup attributes are chosen inline, in the same way as at the upper levels.
            saveEntity(nameSubDetail, tableNameSubDetail, imports, fields, getSets, getSetEnums, nameDetail, new ArrayList<>(),
                    fieldForms.stream().filter(FieldForm::isCodeLookup).map(FieldForm::getAtributo).findAny().orElse(null),
                    fieldForms.stream().filter(FieldForm::isDescriptionLookup).map(FieldForm::getAtributo).findAny().orElse(null), fieldForms);
            saveEnums(fieldForms);
            saveEnderecos(fieldForms);
            // tableNameDetail as owner ties each sub-detail table to its detail table through an
            // owner column and foreign key.
            generateScriptDataBase(nameSubDetail, tableNameSubDetail, fieldForms, tableNameDetail);
            SearchCodeGenerate.generate(element, nameSubDetail, generateCrud.nameSubPackage());
            JpqlBuilderCodeGenerate.generate(element, nameSubDetail, generateCrud.nameSubPackage());
            ServiceCodeGenerate.generate(element, nameSubDetail, generateCrud.nameSubPackage());
            RepositoryCodeGenerate.generate(element, nameSubDetail, generateCrud.nameSubPackage());
            DaoCodeGenerate.generate(element, nameSubDetail, generateCrud.nameSubPackage());
        }
    }

    /**
     * Renders one entity source. It derives the class name and the lower-case-start name from
     * name, and builds the sequence generator name. It finishes the import set, appends the
     * sections in order to a StringBuilder and writes NameEntity.java into the sub-package source
     * folder. The imports, fields and accessor lists come in already filled by
     * loadImportsFieldsGetsSetsEnums.
     */
    private void saveEntity(final String name,
                            final String tableName,
                            final Set<String> imports,
                            final List<String> fields,
                            final List<String> getSets,
                            final List<String> getSetEnums,
                            final String nameMaster,
                            final List<String> details,
                            final String codeLookup, final String descriptionLookup,
                            final List<FieldForm> fieldForms) {
        final var nomeSemCaracterEspecial = ProcessorUtils
                .getNameWithoutCharEspecialCapitalize(name);
        final var nomeSemCaracterEspecialMinusculo = ProcessorUtils
                .getNameWithoutCharEspecialStartLowerCase(name);
        // With a null nameMaster these values are only used behind the nameMaster null-or-empty
        // checks in getSetMaster and configureRelationMaster.
        final var nameMasterSemCaracterEspecial = ProcessorUtils
                .getNameWithoutCharEspecialCapitalize(nameMaster);
        final var nameMasterSemCaracterEspecialMinusculo = ProcessorUtils
                .getNameWithoutCharEspecialStartLowerCase(nameMaster);
        // A name that capitalizes to "Pedido" gives "PedidoIdSequence", which links the id's
        // @GeneratedValue to the class-level @SequenceGenerator.
        final var nomeSequenceGenerator = nomeSemCaracterEspecial.concat("IdSequence");
        // Every import must be added before configureImport writes the set; anything added later
        // would be missing from the generated file.
        addImports(imports, nameMaster, details);
        if (codeLookup != null && descriptionLookup != null &&
                !codeLookup.isEmpty() && !descriptionLookup.isEmpty()) {
            imports.add("import br.com.pelveria.annotation.PelveRiaLookup;");
        }

        // Section order matters for the output layout: package, imports, class annotations and
        // header, id, parent relation, fields, constructors and accessors, then the closing brace.
        final var sbEntity = new StringBuilder();
        configurePackage(sbEntity);
        configureImport(imports, sbEntity);
        configureClass(tableName, codeLookup, descriptionLookup, nomeSemCaracterEspecial,
                nomeSemCaracterEspecialMinusculo, nomeSequenceGenerator, sbEntity, fieldForms);
        configureFieldId(tableName, nomeSequenceGenerator, sbEntity);
        configureRelationMaster(nameMaster,
                nameMasterSemCaracterEspecial, nameMasterSemCaracterEspecialMinusculo, sbEntity);
        configureFields(fields, details, nomeSemCaracterEspecialMinusculo, sbEntity);
        configureConstructors(fieldForms, nomeSemCaracterEspecial, sbEntity);
        configureGetSet(getSets, getSetEnums, nameMaster, details,
                nameMasterSemCaracterEspecial, nameMasterSemCaracterEspecialMinusculo, sbEntity);

        ProcessorUtils.addCode(sbEntity, "}");

        final var fileEntity = new File(ProcessorUtils
                .getPathSource(element, nameSubPackage) + nomeSemCaracterEspecial + "Entity.java");
        saveFile(fileEntity, sbEntity.toString());
    }

    /**
     * Writes a no-arg constructor and, when any field is shown in xhtml, an all-columns
     * constructor taking the id plus those fields in order.
     */
    private void configureConstructors(List<FieldForm> fieldForms, String nomeSemCaracterEspecial, StringBuilder sbEntity) {
        Optional<FieldForm> fieldFormAddress = fieldForms.stream().filter(f -> f.getTipo().isAddress()).findAny();
        ProcessorUtils.addCode(sbEntity, "\tpublic " + nomeSemCaracterEspecial + "Entity() {");
        // Each address field is created as a new embeddable in the no-arg constructor, so a fresh
        // entity holds empty embedded objects rather than nulls.
        if (fieldFormAddress.isPresent()) {
            fieldForms.stream()
                    .filter(f -> f.getTipo().isAddress())
                    .forEach(f -> ProcessorUtils.addCode(sbEntity, "\t\tthis." + f.getAtributo() + " = new " +
                            f.getAtributoPrimeiroLetraMaiusculo() + "Embeddable();"));
        }
        ProcessorUtils.addCode(sbEntity, "\t}");
        ProcessorUtils.addLineBlank(sbEntity);
        // The second constructor depends on columnsDataTable as filled by the most recent
        // loadImportsFieldsGetsSetsEnums call.
        if (!columnsDataTable.isEmpty()) {
            ProcessorUtils.addCode(sbEntity, "\tpublic " + nomeSemCaracterEspecial + "Entity(Long id, "
                    + columnsDataTable.stream().collect(Collectors.joining(", ")) + ") {");
            ProcessorUtils.addCode(sbEntity, "\t\tthis.id = id;");
            // The field name is the text after the first space of each pair: "String nome" yields
            // "this.nome = nome;", and "byte[] foto" yields "this.foto = foto;".
            columnsDataTable.forEach(c -> ProcessorUtils.addCode(sbEntity, "\t\tthis."
                    + c.substring(c.indexOf(" ") + 1).concat(" = ").concat(c.substring(c.indexOf(" ") + 1)).concat(";")));
            ProcessorUtils.addCode(sbEntity, "\t}");
            ProcessorUtils.addLineBlank(sbEntity);
        }
    }

    /**
     * Emits accessors in a fixed order: id, the parent relation when present, one getter/setter
     * pair per field, three methods per child collection and then the enum helper methods.
     */
    private void configureGetSet(List<String> getSets, List<String> getSetEnums,
                                 String nameMaster, List<String> details, String nameMasterSemCaracterEspecial,
                                 String nameMasterSemCaracterEspecialMinusculo, StringBuilder sbEntity) {
        getSetId(sbEntity);
        getSetMaster(nameMaster, nameMasterSemCaracterEspecial, nameMasterSemCaracterEspecialMinusculo, sbEntity);
        getSets.forEach(getSet -> {
            ProcessorUtils.addCode(sbEntity, getSet);
            ProcessorUtils.addLineBlank(sbEntity);
        });
        // For a child that capitalizes to "Item", this writes getListaItem, setListaItem and
        // addListaItem. addListaItem creates the HashSet on first use before adding, so adding
        // works even when the set was never assigned.
        details.forEach(detail -> {
            final var nameWithoutCharEspecialCapitalize = ProcessorUtils.getNameWithoutCharEspecialCapitalize(detail);
            ProcessorUtils.addCode(sbEntity, "\tpublic Set<" + nameWithoutCharEspecialCapitalize + "Entity> getLista"
                    + nameWithoutCharEspecialCapitalize + "() {\n\t\treturn lista"
                    + nameWithoutCharEspecialCapitalize + "; \n\t}\n\n\tpublic void setLista"
                    + nameWithoutCharEspecialCapitalize + "(" + "Set<" + nameWithoutCharEspecialCapitalize
                    + "Entity> lista"
                    + nameWithoutCharEspecialCapitalize + ") { \n\t\tthis.lista"
                    + nameWithoutCharEspecialCapitalize + " = lista"
                    + nameWithoutCharEspecialCapitalize + "; \n\t}\n\n\tpublic void addLista"
                    + nameWithoutCharEspecialCapitalize + "(" +
                    nameWithoutCharEspecialCapitalize + "Entity " + ProcessorUtils
                    .getNameWithoutCharEspecialStartLowerCase(detail) + ") { \n\t\t" +
                    "if (lista" + nameWithoutCharEspecialCapitalize + " == null) {\n\t\t\tlista"
                    + nameWithoutCharEspecialCapitalize + " = new HashSet<>();\n\t\t}\n" +
                    "\n\t\tlista" + nameWithoutCharEspecialCapitalize + ".add(" + ProcessorUtils
                    .getNameWithoutCharEspecialStartLowerCase(detail) + ");\n\t}");
            ProcessorUtils.addLineBlank(sbEntity);
        });
        getSetEnums.forEach(getSetEnum -> {
            ProcessorUtils.addCode(sbEntity, getSetEnum);
            ProcessorUtils.addLineBlank(sbEntity);
        });
    }

    private void getSetId(StringBuilder sbEntity) {
        ProcessorUtils.addCode(sbEntity, "\t@Override");
        ProcessorUtils.addCode(sbEntity, "\tpublic Long getId() {");
        ProcessorUtils.addCode(sbEntity, "\t\treturn id;");
        ProcessorUtils.addCode(sbEntity, "\t}");
        ProcessorUtils.addLineBlank(sbEntity);
        ProcessorUtils.addCode(sbEntity, "\t@Override");
        ProcessorUtils.addCode(sbEntity, "\tpublic void setId(Long id) {");
        ProcessorUtils.addCode(sbEntity, "\t\tthis.id = id;");
        ProcessorUtils.addCode(sbEntity, "\t}");
        ProcessorUtils.addLineBlank(sbEntity);
    }

    /**
     * Writes the prepared field declarations and then one Set field per child entity.
     */
    private void configureFields(List<String> fields,
                                 List<String> details, String nomeSemCaracterEspecialMinusculo,
                                 StringBuilder sbEntity) {
        fields.forEach(f -> {
            ProcessorUtils.addCode(sbEntity, f);
            ProcessorUtils.addLineBlank(sbEntity);
        });
        details.forEach(d -> {
            // mappedBy uses this entity's lower-case-start name, which is the same name
            // configureRelationMaster gives the child's ManyToOne field when the child is
            // generated with this entity as its master.
            ProcessorUtils.addCode(sbEntity, "\t@OneToMany(cascade = CascadeType.ALL, mappedBy = \""
                    + nomeSemCaracterEspecialMinusculo + "\", orphanRemoval = true)"
                    + "\n\t@PelveRiaValidRequired(\"label."
                    + ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(d)
                    + "\") \n\t@PelveRiaNoCloneId\n"
                    + "\t@Filter(name = Constant.TENANT)\n"
                    + (exclusionLogic ? "\t@PelveRiaExclusionLogic\n" : "")
                    + "\tprivate Set<" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(d)
                    + "Entity> lista" + ProcessorUtils.getNameWithoutCharEspecialCapitalize(d) + ";");
            ProcessorUtils.addLineBlank(sbEntity);
        });
    }

    /**
     * The id column name comes from ProcessorUtils.nameIdColumn, the same helper the scripts use,
     * so the entity and the DDL agree on the key column.
     */
    private void configureFieldId(String tableName,
                                  String nomeSequenceGenerator, StringBuilder sbEntity) {
        ProcessorUtils.addCode(sbEntity, "\t@Id");
        ProcessorUtils.addCode(sbEntity, "\t@GeneratedValue(strategy = GenerationType.AUTO, generator = \""
                + nomeSequenceGenerator + "\")");
        ProcessorUtils.addCode(sbEntity, "\t@Column(name = \""
                + ProcessorUtils.nameIdColumn(tableName) + "\")");
        ProcessorUtils.addCode(sbEntity, "\tprivate Long id;");
        ProcessorUtils.addLineBlank(sbEntity);
    }

    /**
     * Writes the class-level annotations and the class header. The optional ones are the lookup,
     * confidential and exclusion-logic markers, followed by the fixed auditing, table, entity and
     * sequence generator annotations.
     */
    private void configureClass(final String tableName, final String codeLookup,
                                final String descriptionLookup, final String nomeSemCaracterEspecial,
                                final String nomeSemCaracterEspecialMinusculo,
                                final String nomeSequenceGenerator, final StringBuilder sbEntity,
                                final List<FieldForm> fieldForms) {
        if (codeLookup != null && descriptionLookup != null &&
                !codeLookup.isEmpty() && !descriptionLookup.isEmpty()) {
            ProcessorUtils.addCode(sbEntity, "@PelveRiaLookup(codeAttribute = \""
                    + codeLookup + "\", descriptionAttribute = \"" + descriptionLookup + "\")");
        }
        if (secret) {
            ProcessorUtils.addCode(sbEntity, "@PelveRiaConfidential");
        }
        if (exclusionLogic) {
            ProcessorUtils.addCode(sbEntity, "@PelveRiaExclusionLogic");
        }
        ProcessorUtils.addCode(sbEntity, "@Audited");
        // One @Index per field with a non-empty search setting. Table "tb_item_pedido" and column
        // "nm_produto" give "itempedido" + "nmpro", so the name is "dx_itempedidonmpro", which
        // matches addIndexes up to letter case. Tables shorter than three characters or columns
        // shorter than six make substring throw.
        ProcessorUtils.addCode(sbEntity, "@Table(name = \"" + tableName
                + "\", \n\t\tindexes = {\n\t\t\t\t" +
                fieldForms.stream()
                        .filter(f -> !f.getSearch().isEmpty())
                        .map(f -> "@Index(columnList = \"" + f.getCampoTabela() + "\", name = \"" +
                                "dx_".concat(tableName.substring(3).replace("_", "")
                                        .concat(f.getCampoTabela().substring(0, 6).replace("_", ""))) + "\")")
                        .collect(Collectors.joining(",\n\t\t\t\t")) +
                "\n\t\t})");
        // The JPA entity name is the lower-case-start form, not the class name.
        ProcessorUtils.addCode(sbEntity, "@Entity(name = \"" + nomeSemCaracterEspecialMinusculo + "\")");
        // allocationSize = 1 draws one value from the sequence per insert, which fits the scripts
        // creating the sequence with a plain START WITH 1.
        ProcessorUtils.addCode(
                sbEntity, "@SequenceGenerator(name = \"" + nomeSequenceGenerator + "\", sequenceName = \""
                        + ProcessorUtils.nameSequence(tableName) + "\", allocationSize = 1)");
        ProcessorUtils.addCode(sbEntity, "public class " + nomeSemCaracterEspecial +
                "Entity extends CrudMultiTenantEntity {");
        ProcessorUtils.addLineBlank(sbEntity);
    }

    /**
     * Iterates a HashSet, so import lines come out in no fixed order.
     */
    private void configureImport(Set<String> imports, StringBuilder sbEntity) {
        imports.forEach(i -> ProcessorUtils.addCode(sbEntity, i));
        ProcessorUtils.addLineBlank(sbEntity);
    }

    private void configurePackage(StringBuilder sbEntity) {
        ProcessorUtils.addCode(sbEntity, "package " + namePackage + ";");
        ProcessorUtils.addLineBlank(sbEntity);
    }

    /**
     * Accessors for the parent reference, written only below the master level; the name checks are
     * the same as in configureRelationMaster, so the getter and setter exist exactly when the
     * field does.
     */
    private void getSetMaster(final String nameMaster, final String nameMasterSemCaracterEspecial,
                              final String nameMasterSemCaracterEspecialMinusculo,
                              final StringBuilder sbEntity) {
        if (nameMaster != null && !nameMaster.isEmpty()) {
            ProcessorUtils.addCode(sbEntity, "\tpublic " + nameMasterSemCaracterEspecial
                    + "Entity get" + nameMasterSemCaracterEspecial + "() {");
            ProcessorUtils.addCode(sbEntity, "\t\treturn " +
                    nameMasterSemCaracterEspecialMinusculo + ";");
            ProcessorUtils.addCode(sbEntity, "\t}");
            ProcessorUtils.addLineBlank(sbEntity);
            ProcessorUtils.addCode(sbEntity, "\tpublic void set" + nameMasterSemCaracterEspecial
                    + "(" + nameMasterSemCaracterEspecial + "Entity "
                    + nameMasterSemCaracterEspecialMinusculo + ") {");
            ProcessorUtils.addCode(sbEntity, "\t\tthis."
                    + nameMasterSemCaracterEspecialMinusculo + " = "
                    + nameMasterSemCaracterEspecialMinusculo + ";");
            ProcessorUtils.addCode(sbEntity, "\t}");
            ProcessorUtils.addLineBlank(sbEntity);
        }
    }

    /**
     * For a parent with lower-case-start name "pedido", this writes a non-null join column
     * "id_pedido" and a field "pedido" of type PedidoEntity.
     */
    private void configureRelationMaster(final String nameMaster, final String nameMasterSemCaracterEspecial,
                                         final String nameMasterSemCaracterEspecialMinusculo,
                                         final StringBuilder sbEntity) {
        if (nameMaster != null && !nameMaster.isEmpty()) {
            ProcessorUtils.addCode(sbEntity, "\t@ManyToOne");
            ProcessorUtils.addCode(sbEntity, "\t@JoinColumn(name=\"id_"
                    + nameMasterSemCaracterEspecialMinusculo + "\", nullable = false)");
            ProcessorUtils.addCode(sbEntity, "\t@Filter(name = Constant.TENANT)");
            ProcessorUtils.addCode(sbEntity, "\tprivate " + nameMasterSemCaracterEspecial
                    + "Entity " + nameMasterSemCaracterEspecialMinusculo + ";");
            ProcessorUtils.addLineBlank(sbEntity);
        }
    }

    /**
     * Adds the imports the entity skeleton needs; the base set is always present, and the
     * collection, parent relation, exclusion and confidential groups follow the same conditions as
     * the code that uses them.
     */
    private void addImports(final Set<String> imports, final String nameMaster, final List<String> details) {
        imports.add("import javax.persistence.Column;");
        imports.add("import javax.persistence.Entity;");
        imports.add("import javax.persistence.GeneratedValue;");
        imports.add("import javax.persistence.GenerationType;");
        imports.add("import javax.persistence.Id;");
        imports.add("import javax.persistence.Index;");
        imports.add("import javax.persistence.SequenceGenerator;");
        imports.add("import javax.persistence.Table;");
        imports.add("import org.hibernate.envers.Audited;");
        imports.add("import br.com.pelveria.annotation.PelveRiaValidRequired;");
        imports.add("import br.com.pelveria.crud.entity.CrudMultiTenantEntity;");
        // Mirrors configureFields and configureGetSet, which only write OneToMany sets, Filter and
        // HashSet when details exist.
        if (!details.isEmpty()) {
            imports.add("import javax.persistence.OneToMany;");
            imports.add("import br.com.pelveria.annotation.PelveRiaNoCloneId;");
            imports.add("import br.com.pelveria.model.Constant;");
            imports.add("import org.hibernate.annotations.Filter;");
            imports.add("import javax.persistence.CascadeType;");
            imports.add("import java.util.Set;");
            imports.add("import java.util.HashSet;");
        }
        if (nameMaster != null && !nameMaster.isEmpty()) {
            imports.add("import javax.persistence.JoinColumn;");
            imports.add("import javax.persistence.ManyToOne;");
            imports.add("import br.com.pelveria.model.Constant;");
            imports.add("import org.hibernate.annotations.Filter;");
        }
        if (this.exclusionLogic) {
            imports.add("import br.com.pelveria.model.Constant;");
            imports.add("import br.com.pelveria.annotation.PelveRiaExclusionLogic;");
        }
        if (this.secret) {
            imports.add("import br.com.pelveria.annotation.PelveRiaConfidential;");
        }
    }

    /**
     * Resets the five shared buffers and then builds, for each field form in order, its annotated
     * declaration, its accessor pair, its optional constructor column and its optional enum
     * helpers. The annotation stack is built in this order: column, type-specific, required, size,
     * relation and exclusive.
     */
    private void loadImportsFieldsGetsSetsEnums(List<FieldForm> fieldForms, Set<String> imports,
                                                List<String> fields, List<String> columnsDataTable, List<String> getSets, List<String> getSetEnums) {
        // Clearing first keeps a child level from inheriting the previous level's fields and
        // imports.
        imports.clear();
        fields.clear();
        columnsDataTable.clear();
        getSets.clear();
        getSetEnums.clear();

        for (FieldForm campoForm : fieldForms) {
            String atributoPrimeiroMaisculo = campoForm.getAtributoPrimeiroLetraMaiusculo();
            String definicaoAtributo = "";
            // Entity relations get a @JoinColumn further down and address fields are embedded, so
            // only the other types receive a @Column here.
            if (!campoForm.getTipo().equals(FieldType.ENTITY) && !campoForm.getTipo().isAddress()) {
                definicaoAtributo = definicaoAtributo + "\t" + "@Column(name = \"" + campoForm.getCampoTabela() + "\"";
                if (campoForm.isObrigatorio()) {
                    definicaoAtributo = definicaoAtributo + ", nullable = false";
                }

                // A size from the field type becomes the column length; a size of zero or less
                // adds no length.
                if (campoForm.getTipo().getSizeColumnDatabase() > 0) {
                    definicaoAtributo = definicaoAtributo + ", length = " + campoForm.getTipo().getSizeColumnDatabase();
                }

                // Integers get precision 6, longs 8, and decimals precision 12 with scale 2, so a
                // decimal column holds up to ten digits before the point.
                if (campoForm.getTipo().isInteger()) {
                    definicaoAtributo = definicaoAtributo + ", precision = 6";
                } else if (campoForm.getTipo().isLong()) {
                    definicaoAtributo = definicaoAtributo + ", precision = 8";
                } else if (campoForm.getTipo().isDecimal()) {
                    definicaoAtributo = definicaoAtributo + ", scale = 2, precision = 12";
                }

                definicaoAtributo = definicaoAtributo + ")\n";
            }

            String tipo;
            if (campoForm.getTipo().isEnum()) {
                imports.add("import java.util.Collection;");
                // Enum attributes map to a generated type named from the attribute: "status"
                // becomes StatusType, which saveEnums generates for non-ENUMERATED enums.
                tipo = campoForm.getAtributo().substring(0, 1).toUpperCase() + campoForm.getAtributo().substring(1) + "Type";
            } else if (campoForm.getTipo().isAddress()) {
                imports.add("import javax.persistence.Embedded;");
                // An address attribute "endereco" becomes EnderecoEmbeddable, the class
                // saveEnderecos asks EmbeddableAddressCodeGenerate to write.
                tipo = campoForm.getAtributo().substring(0, 1).toUpperCase() + campoForm.getAtributo().substring(1) + "Embeddable";
                definicaoAtributo = definicaoAtributo + "\t@Embedded\n";
            } else if (campoForm.getTipo().equals(FieldType.BINARY)) {
                tipo = "byte[]";
                definicaoAtributo += "\t@Lob\n";
                definicaoAtributo += "\t@Basic(fetch = FetchType.LAZY)\n";
                imports.add("import javax.persistence.Lob;");
                imports.add("import javax.persistence.Basic;");
                imports.add("import javax.persistence.FetchType;");
            } else if (campoForm.getTipo().equals(FieldType.MONTH_YEAR)) {
                tipo = "YearMonth";
                imports.add("import br.com.pelveria.jpa.converter.YearMonthJpaConverter;");
                imports.add("import javax.persistence.Convert;");
                imports.add("import java.time.YearMonth;");
                definicaoAtributo += "\t@Convert(converter = YearMonthJpaConverter.class)\n";
            } else if (campoForm.getTipo().equals(FieldType.HOUR)) {
                tipo = "LocalTime";
                imports.add("import br.com.pelveria.jpa.converter.LocalTimeJpaConverter;");
                imports.add("import javax.persistence.Convert;");
                imports.add("import java.time.LocalTime;");
                definicaoAtributo += "\t@Convert(converter = LocalTimeJpaConverter.class)\n";
            } else if (campoForm.getTipo().equals(FieldType.DATE)) {
                tipo = "LocalDate";
                imports.add("import br.com.pelveria.jpa.converter.LocalDateJpaConverter;");
                imports.add("import javax.persistence.Convert;");
                imports.add("import java.time.LocalDate;");
                definicaoAtributo += "\t@Convert(converter = LocalDateJpaConverter.class)\n";
            } else if (campoForm.getTipo().equals(FieldType.DATE_TIME)) {
                tipo = "LocalDateTime";
                imports.add("import br.com.pelveria.jpa.converter.LocalDateTimeJpaConverter;");
                imports.add("import javax.persistence.Convert;");
                imports.add("import java.time.LocalDateTime;");
                definicaoAtributo += "\t@Convert(converter = LocalDateTimeJpaConverter.class)\n";
            } else if (!campoForm.getTipo().equals(FieldType.MONEY) && !campoForm.getTipo().equals(FieldType.RATE)
                    && !campoForm.getTipo().equals(FieldType.PERCENTAGE) && !campoForm.getTipo().equals(FieldType.M2)) {
                // Integer and Long fields get no extra annotations beyond the column; any type not
                // matched in this chain falls back to String.
                if (campoForm.getTipo().equals(FieldType.QUANTITY) || campoForm.getTipo().equals(FieldType.INTEGER)) {
                    tipo = "Integer";
                } else if (campoForm.getTipo().equals(FieldType.SEQUENCE) || campoForm.getTipo().equals(FieldType.NUMBER)) {
                    tipo = "Long";
                } else if (campoForm.getTipo().equals(FieldType.CNPJ)) {
                    imports.add("import br.com.pelveria.annotation.PelveRiaValidCnpj;");
                    tipo = "String";
                    definicaoAtributo += "\t@PelveRiaValidCnpj\n";
                } else if (campoForm.getTipo().equals(FieldType.CNPJ_BASE)) {
                    imports.add("import br.com.pelveria.annotation.PelveRiaValidCnpjBase;");
                    tipo = "String";
                    definicaoAtributo += "\t@PelveRiaValidCnpjBase\n";
                } else if (campoForm.getTipo().equals(FieldType.CPF)) {
                    imports.add("import br.com.pelveria.annotation.PelveRiaValidCpf;");
                    tipo = "String";
                    definicaoAtributo += "\t@PelveRiaValidCpf\n";
                } else if (campoForm.getTipo().equals(FieldType.CEP)) {
                    imports.add("import br.com.pelveria.annotation.PelveRiaValidCep;");
                    tipo = "String";
                    definicaoAtributo += "\t@PelveRiaValidCep\n";
                } else if (campoForm.getTipo().equals(FieldType.CPFCNPJ)) {
                    imports.add("import br.com.pelveria.annotation.PelveRiaValidCpfCnpj;");
                    tipo = "String";
                    definicaoAtributo += "\t@PelveRiaValidCpfCnpj\n";
                } else if (campoForm.getTipo().equals(FieldType.TELEPHONE) || campoForm.getTipo().equals(FieldType.CELLPHONE)) {
                    imports.add("import br.com.pelveria.annotation.PelveRiaValidPhone;");
                    tipo = "String";
                    definicaoAtributo += "\t@PelveRiaValidPhone\n";
                } else if (campoForm.getTipo().equals(FieldType.BOOLEAN)) {
                    imports.add("import br.com.pelveria.jpa.converter.br.BooleanSNJpaConverter;");
                    imports.add("import javax.persistence.Convert;");
                    tipo = "Boolean";
                    definicaoAtributo += "\t@Convert(converter = BooleanSNJpaConverter.class)\n";
                } else if (campoForm.getTipo().equals(FieldType.EMAIL)) {
                    imports.add("import br.com.pelveria.annotation.PelveRiaValidEmail;");
                    tipo = "String";
                    definicaoAtributo += "\t@PelveRiaValidEmail\n";
                } else if (campoForm.getTipo().equals(FieldType.PASSWORD)) {
                    tipo = "String";
                } else if (campoForm.getTipo().equals(FieldType.ENTITY)) {
                    imports.add("import javax.persistence.OneToOne;");
                    tipo = campoForm.getAtributo().substring(0, 1).toUpperCase() + campoForm.getAtributo().substring(1) + "Entity";
                } else {
                    tipo = "String";
                }
            } else {
                // MONEY, RATE, PERCENTAGE and M2 all end up here as BigDecimal.
                tipo = "BigDecimal";
                imports.add("import java.math.BigDecimal;");
            }

            // The required annotation receives the field's bundle key as its label.
            if (campoForm.isObrigatorio()) {
                imports.add("import br.com.pelveria.annotation.PelveRiaValidRequired;");
                definicaoAtributo += "\t@PelveRiaValidRequired(\"" + campoForm.getBundleCodigoJava() + "\")\n";
            }

            // The size check applies only to String fields, and CPF/CNPJ types are excluded, so a
            // validated document field gets a column length but no @Size.
            if (campoForm.getTipo().getSizeColumnDatabase() > 0 && tipo.equals("String") && !campoForm.getTipo().isCpfCnpj()) {
                imports.add("import javax.validation.constraints.Size;");
                definicaoAtributo = definicaoAtributo + "\t@Size(max = " + campoForm.getTipo().getSizeColumnDatabase()
                        + ", message = \"{message.maxSizeExceeded}\")\n";
            }

            // Entity fields are mapped as @OneToOne through their table column, filtered by
            // tenant, and not null when the field is required.
            if (campoForm.getTipo().equals(FieldType.ENTITY)) {
                imports.add("import javax.persistence.JoinColumn;");
                imports.add("import br.com.pelveria.model.Constant;");
                imports.add("import org.hibernate.annotations.Filter;");
                // The referenced entity class is imported only when ProcessorUtils finds it;
                // otherwise the generated field relies on the type being resolvable without an
                // import.
                if (ProcessorUtils.isExistsEntity(element, campoForm.getAtributo(), campoForm.getAtributo().toLowerCase())) {
                    final var packageEntityField = ProcessorUtils.getPackage(element, campoForm.getAtributo().toLowerCase());
                    final var nameEntityField = ProcessorUtils.getNomeEntity(campoForm.getAtributo());
                    imports.add("import " + packageEntityField.concat(".").concat(nameEntityField) + ";");
                }
                definicaoAtributo += "\t@OneToOne\n";
                definicaoAtributo += "\t@JoinColumn(name = \"" + campoForm.getCampoTabela() + "\""
                        + (campoForm.isObrigatorio() ? ", nullable = false" : "") + ")\n";
                definicaoAtributo += "\t@Filter(name = Constant.TENANT)\n";
                // The relation also receives @PelveRiaExclusionLogic when the entity uses exclusion
                // logic, matching the @OneToMany collections.
                definicaoAtributo += this.exclusionLogic ? "\t@PelveRiaExclusionLogic\n" : "";
            }

            if (campoForm.isExclusive()) {
                imports.add("import br.com.pelveria.annotation.PelveRiaValidExclusive;");
                definicaoAtributo += "\t@PelveRiaValidExclusive\n";
            }

            // The declaration ends the annotation block, giving text such as "\tprivate String
            // nome;".
            definicaoAtributo = definicaoAtributo + ("\tprivate " + tipo + " " + campoForm.getAtributo() + ";");
            fields.add(definicaoAtributo);
            // Only fields with an xhtml setting take part in the all-columns constructor.
            if (!campoForm.getXhtml().isEmpty()) {
                columnsDataTable.add(tipo + " " + campoForm.getAtributo());
            }
            // The prefix is always "get", Boolean fields included.
            String getIs = "get";
            String getSet = "\tpublic " + tipo + " " + getIs + atributoPrimeiroMaisculo + "() {\n\t\treturn "
                    + campoForm.getAtributo() + ";\n\t}\n\n\tpublic void set"
                    + atributoPrimeiroMaisculo + "(" + tipo + " "
                    + campoForm.getAtributo() + ") {\n\t\tthis." + campoForm.getAtributo() + " = "
                    + campoForm.getAtributo() + ";\n\t}";
            getSets.add(getSet);

            // Enum fields additionally get a collection getter and a description getter.
            addGetSetEnum(getSetEnums, campoForm);
        }
    }

    /**
     * For an attribute whose capitalized form is "Tipo", this writes getTipos(), returning
     * TipoType.getCollection(), and getTipoDescription(), which returns "" when the value is null
     * and its description otherwise.
     */
    private void addGetSetEnum(List<String> getSetEnums, FieldForm campoForm) {

        if (!campoForm.getTipo().isEnum()) return;
        final var nomeEnum = campoForm.getAtributo().substring(0, 1).toUpperCase()
                + campoForm.getAtributo().substring(1) + "Type";
        getSetEnums.add("\tpublic Collection<" + nomeEnum + "> get"
                + campoForm.getAtributoPrimeiroLetraMaiusculo() + "s() {\n\t   return " + nomeEnum + ".getCollection();\n\t}" +
                "\n\n\tpublic String get" + campoForm.getAtributoPrimeiroLetraMaiusculo() +
                "Description() {\n\t   return " + campoForm.getAtributo()
                + " == null ? \"\" : " + campoForm.getAtributo()
                + ".getDescription();\n\t}");
    }

    /**
     * ENUMERATED fields are skipped, so only the other enum kinds get a generated type and JPA
     * converter named after the attribute.
     */
    private void saveEnums(final List<FieldForm> fieldForms) {
        fieldForms.stream()
                .filter(f -> f.getTipo().isEnum())
                .filter(f -> !FieldType.ENUMERATED.equals(f.getTipo()))
                .forEach(fieldForm -> {
                            TypeCodeGenerate.generate(element, fieldForm.getAtributo(), this.nameSubPackage);
                            JpaConverterCodeGenerate.generate(element, fieldForm.getAtributo(), nameSubPackage);
                        }
                );
    }

    /**
     * The required flag is passed on so the embeddable can reflect whether the address is
     * mandatory.
     */
    private void saveEnderecos(final List<FieldForm> fieldForms) {
        fieldForms.stream()
                .filter(f -> f.getTipo().isAddress())
                .forEach(fieldForm ->
                        EmbeddableAddressCodeGenerate.generate(element, fieldForm.getAtributo(),
                                nameSubPackage, fieldForm.isObrigatorio())
                );
    }

    /**
     * File.mkdir creates only the last path level, so the parent of the source folder must already
     * exist; the return value is not checked.
     */
    private void configEnviroment() {
        namePackage = ProcessorUtils.getPackage(element, this.nameSubPackage);
        final File folder = new File(ProcessorUtils.getPathSource(element, this.nameSubPackage));
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    /**
     * The sql folder lives inside the sub-package source folder; tableNameOwner is null for the
     * master and the parent table for details and sub-details.
     */
    private void generateScriptDataBase(final String name, final String tableName,
                                        final List<FieldForm> fieldForms, final String tableNameOwner) {
        folderScript = new File(ProcessorUtils.getPathSource(element, this.nameSubPackage) + File.separator + "sql");
        if (!folderScript.exists()) {
            folderScript.mkdir();
        }
        // The six writers are independent of each other but all read folderScript, so the
        // assignment above must come first.
        scriptOracle(name, tableName, fieldForms, tableNameOwner);
        scriptPostgreSql(name, tableName, fieldForms, tableNameOwner);
        scriptMySql(name, tableName, fieldForms, tableNameOwner);
        scriptSqlServer(name, tableName, fieldForms, tableNameOwner);
        scriptDb2(name, tableName, fieldForms, tableNameOwner);
        scriptSybase(name, tableName, fieldForms, tableNameOwner);
    }

    /**
     * Script sections are ordered so that table creation precedes the foreign keys and indexes
     * that need it, followed by the sequence and the audit table.
     */
    private void scriptOracle(final String name, final String tableName,
                              final List<FieldForm> fieldForms, final String tableNameOwner) {
        final var nomeSemCaracterEspecial = ProcessorUtils
                .getNameWithoutCharEspecialCapitalize(name);
        final File fileScript = new File(folderScript.getAbsolutePath() + File.separator
                + nomeSemCaracterEspecial + "Oracle.sql");
        final StringBuilder sbScript = new StringBuilder();
        addTableOracleSybase(sbScript, tableName, fieldForms, tableNameOwner);
        addForeignKeysOracle(sbScript, tableName, fieldForms, tableNameOwner);
        addIndexes(sbScript, tableName, fieldForms);
        addSequenceDb2OracleSybase(sbScript, tableName);
        addTableAudityOraclePostgreSql(sbScript, tableName, fieldForms, tableNameOwner);

        saveFile(fileScript, sbScript.toString());
    }

    /**
     * Builds the script with the same column helpers as the other dialects and maps the types at
     * save time; the sequence uses the PostgreSQL form without NOCACHE.
     */
    private void scriptPostgreSql(final String name, final String tableName,
                                  final List<FieldForm> fieldForms, final String tableNameOwner) {
        final StringBuilder sbScript = new StringBuilder();
        addTablePostgreSql(sbScript, tableName, fieldForms, tableNameOwner);
        addForeignKeyPostgreSqlMySqlSqlServer(sbScript, tableName, fieldForms, tableNameOwner);
        addIndexes(sbScript, tableName, fieldForms);
        addSequencePostgreSql(sbScript, tableName);
        addTableAudityOraclePostgreSql(sbScript, tableName, fieldForms, tableNameOwner);

        final var nomeSemCaracterEspecial = ProcessorUtils.getNameWithoutCharEspecialCapitalize(name);
        final var fileScript = new File(folderScript.getAbsolutePath() + File.separator +
                nomeSemCaracterEspecial + "PostgreSQL.sql");

        // The columns are written with Oracle types; like the MySQL script, the text takes the
        // PostgreSQL ones.
        saveFile(fileScript, sbScript.toString().replace("NUMBER", "BIGINT").replace("VARCHAR2", "VARCHAR")
                .replace("BLOB", "BYTEA").replace("CLOB", "TEXT"));
    }

    /**
     * Shared by the Oracle and PostgreSQL scripts. Unlike the MySQL, SQL Server and Sybase
     * variants, this audit table declares no primary key. It also makes every field column
     * nullable through getScriptColumnsNullable.
     */
    private void addTableAudityOraclePostgreSql(StringBuilder sbScript, String tableName, List<FieldForm> fieldForms, String tableNameOwner) {
        addComentTableAuditScript(sbScript, tableName);
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA_AUDITORIA>."
                + tableName.toUpperCase() + "_AUD (");
        // ID_AUDITORIA and TP_AUDITORIA are the only non-null columns in this audit table; the
        // copied business columns, id included, accept nulls.
        ProcessorUtils.addCode(sbScript, "\tID_AUDITORIA NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tTP_AUDITORIA NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                .nameIdColumn(tableName).toUpperCase() + " NUMBER,");
        // The owner id column is copied only below the master level, as in the main table.
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" +
                    ProcessorUtils.nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER,");
        ProcessorUtils.addCode(sbScript, getScriptColumnsNullable(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER");
        ProcessorUtils.addCode(sbScript, ");");
    }

    /**
     * Every main and audit table gets this column, whether or not exclusion logic is enabled.
     */
    private void addColumnDateExclusion(StringBuilder sbScript) {
        ProcessorUtils.addCode(sbScript, "\tDH_EXCLUSAO TIMESTAMP,");
    }

    private void addSequencePostgreSql(final StringBuilder sbScript, final String tableName) {
        ProcessorUtils.addCode(sbScript, "-- CREATE SEQUENCE FROM <SCHEMA>."
                + tableName.toUpperCase() + " TO ID");
        ProcessorUtils.addCode(sbScript, "CREATE SEQUENCE <SCHEMA>."
                + ProcessorUtils.nameSequence(tableName).toUpperCase()
                + " START WITH 1 MINVALUE 1 MAXVALUE 999999999999;");
        ProcessorUtils.addLineBlank(sbScript);
    }

    /**
     * Writes the owner foreign key first and then one per entity field. The statements are the
     * same as those from addForeignKeys; only the header comment wording and the joining differ.
     */
    private void addForeignKeyPostgreSqlMySqlSqlServer(StringBuilder sbScript,
                                                       String tableName, List<FieldForm> fieldForms, String tableNameOwner) {
        final List<FieldForm> fieldFormEntitys = fieldForms.stream()
                .filter(f -> f.getTipo().isEntity())
                .collect(Collectors.toList());
        // A master with no entity fields gets no foreign key section at all.
        if (!fieldFormEntitys.isEmpty() || isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "-- CREATE FOREIGN KEY'S FROM <SCHEMA>."
                    + tableName.toUpperCase());
            if (isHasTableOwner(tableNameOwner)) {
                final String nameColumn = ProcessorUtils.nameIdColumn(tableNameOwner).toUpperCase();
                // The name is "FK_" plus the table name without its first three characters plus
                // the first six characters of the column, with underscores removed. Table
                // "tb_pedido" with column "ID_CLIENTE" gives "pedido" + "ID_CLI", which becomes
                // "FK_PEDIDOIDCLI" and references TB_CLIENTE(ID_CLIENTE).
                final String nameForeignKey = "FK_".concat(tableName.substring(3)
                        .concat(nameColumn.substring(0, 6))
                        .replace("_", "")).toUpperCase();
                // Every "ID_" in the column name is turned into "TB_" to derive the referenced
                // table, so the referenced table's key column must have the same name as the local
                // column.
                final String nameTableReference = nameColumn.replace("ID_", "TB_");
                ProcessorUtils.addCode(sbScript, "ALTER TABLE <SCHEMA>."
                        + tableName.toUpperCase() + " ADD CONSTRAINT " + nameForeignKey
                        + " FOREIGN KEY (" + nameColumn + ") REFERENCES <SCHEMA>."
                        + nameTableReference + "(" + nameColumn + ");");
            }

            // Entity field columns use the same naming rule as the owner key above; column names
            // need at least six characters or substring throws.
            String foreignKeys =
                    fieldFormEntitys.stream().map(f -> {
                        final String nameColumn = f.getCampoTabela().toUpperCase();
                        final String nameForeignKey = "FK_".concat(tableName.substring(3)
                                .concat(nameColumn.substring(0, 6))
                                .replace("_", "")).toUpperCase();
                        final String nameTableReference = nameColumn.replace("ID_", "TB_");
                        return "ALTER TABLE <SCHEMA>."
                                + tableName.toUpperCase() + " ADD CONSTRAINT " + nameForeignKey
                                + " FOREIGN KEY (" + nameColumn + ") REFERENCES <SCHEMA>."
                                + nameTableReference + "(" + nameColumn + ");";
                    }).collect(Collectors.joining("\n"));
            ProcessorUtils.addCode(sbScript, foreignKeys);
            ProcessorUtils.addLineBlank(sbScript);
        }
    }

    /**
     * Unlike the Oracle layout, the primary key is a trailing CONSTRAINT clause. It closes the
     * column list whose last column line ends with a comma.
     */
    private void addTablePostgreSql(final StringBuilder sbScript,
                                    final String tableName,
                                    final List<FieldForm> fieldForms, final String tableNameOwner) {
        ProcessorUtils.addCode(sbScript, "-- >>>>>>>>>>> SCRIPT DATABASE <<<<<<<<<<<<<");
        ProcessorUtils.addCode(sbScript, "-- CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase());
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase() + " (");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils.nameIdColumn(tableName)
                .toUpperCase() + " NUMBER NOT NULL,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER NOT NULL,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, getScriptColumnFromFieldForms(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER,");

        // An id column "ID_PEDIDO" gives "PK_PEDIDO": the first three characters of the
        // upper-cased column are dropped.
        final var namePrimaryKey = "PK_".concat(ProcessorUtils
                .nameIdColumn(tableName).toUpperCase().substring(3));
        ProcessorUtils.addCode(sbScript, "\tCONSTRAINT "
                + namePrimaryKey + " PRIMARY KEY ("
                + ProcessorUtils.nameIdColumn(tableName).toUpperCase() + "));");
        ProcessorUtils.addLineBlank(sbScript);
    }

    private void scriptMySql(final String name, final String tableName,
                             final List<FieldForm> fieldForms, final String tableNameOwner) {
        final var nomeSemCaracterEspecial = ProcessorUtils.getNameWithoutCharEspecialCapitalize(name);
        final var fileScript = new File(folderScript.getAbsolutePath()
                + File.separator + nomeSemCaracterEspecial + "MySql.sql");
        final StringBuilder sbScript = new StringBuilder();
        // The MySQL script has no sequence section: the id uses AUTO_INCREMENT.
        addTableMySql(sbScript, tableName, fieldForms, tableNameOwner);
        addForeignKeyPostgreSqlMySqlSqlServer(sbScript, tableName, fieldForms, tableNameOwner);
        addIndexes(sbScript, tableName, fieldForms);
        addTableAuditMySql(sbScript, tableName, fieldForms, tableNameOwner);

        // The replacement runs over the whole script text, comment lines included, so every
        // occurrence of NUMBER becomes BIGINT, VARCHAR2 becomes VARCHAR and CLOB becomes LONGTEXT.
        // MySQL gets no sequence because its id column uses AUTO_INCREMENT.
        saveFile(fileScript, sbScript.toString()
                .replace("NUMBER", "BIGINT").replace("VARCHAR2", "VARCHAR").replace("CLOB", "LONGTEXT"));
    }

    /**
     * The audit primary key sits on ID_AUDITORIA, named after the main table's key plus "AUD", for
     * example "PK_PEDIDOAUD".
     */
    private void addTableAuditMySql(final StringBuilder sbScript,
                                    final String tableName,
                                    final List<FieldForm> fieldForms,
                                    final String tableNameOwner) {
        addComentTableAuditScript(sbScript, tableName);
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA_AUDITORIA>."
                + tableName.toUpperCase() + "_AUD (");
        ProcessorUtils.addCode(sbScript, "\tID_AUDITORIA NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tTP_AUDITORIA NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                .nameIdColumn(tableName).toUpperCase() + " NUMBER,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER,");
        ProcessorUtils.addCode(sbScript, getScriptColumnsNullable(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER,");
        final var namePrimaryKey = "PK_".concat(ProcessorUtils
                .nameIdColumn(tableName).toUpperCase().substring(3));
        ProcessorUtils.addCode(sbScript, "\tCONSTRAINT "
                + namePrimaryKey + "AUD PRIMARY KEY (ID_AUDITORIA));");
    }

    /**
     * Shared header line written before each audit table.
     */
    private void addComentTableAuditScript(final StringBuilder sbScript, final String tableName) {
        ProcessorUtils.addCode(sbScript, "-- CREATE TABLE AUDIT FROM <SCHEMA>."
                + tableName.toUpperCase());
    }

    /**
     * The id column is declared AUTO_INCREMENT; NUMBER becomes BIGINT when scriptMySql saves the
     * text.
     */
    private void addTableMySql(final StringBuilder sbScript,
                               final String tableName,
                               final List<FieldForm> fieldForms,
                               final String tableNameOwner) {
        ProcessorUtils.addCode(sbScript, "-- >>>>>>>>>>> SCRIPT DATABASE <<<<<<<<<<<<<");
        ProcessorUtils.addCode(sbScript, "-- CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase());
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase() + " (");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                .nameIdColumn(tableName).toUpperCase() + " NUMBER AUTO_INCREMENT NOT NULL,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER NOT NULL,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, getScriptColumnFromFieldForms(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER,");

        final var namePrimaryKey = "PK_".concat(ProcessorUtils
                .nameIdColumn(tableName).toUpperCase().substring(3));
        ProcessorUtils.addCode(sbScript, "\tCONSTRAINT "
                + namePrimaryKey + " PRIMARY KEY ("
                + ProcessorUtils.nameIdColumn(tableName).toUpperCase() + "));");
        ProcessorUtils.addLineBlank(sbScript);
    }

    /**
     * No sequence is written because the id column uses IDENTITY(1,1); only NUMBER and VARCHAR2
     * are mapped at save time, so any other type names pass through unchanged.
     */
    private void scriptSqlServer(final String name, final String tableName,
                                 final List<FieldForm> fieldForms, final String tableNameOwner) {
        final var nomeSemCaracterEspecial = ProcessorUtils
                .getNameWithoutCharEspecialCapitalize(name);
        final File fileScript = new File(folderScript.getAbsolutePath()
                + File.separator + nomeSemCaracterEspecial + "SqlServer.sql");
        final StringBuilder sbScript = new StringBuilder();
        addTableSqlServer(sbScript, tableName, fieldForms, tableNameOwner);
        addForeignKeyPostgreSqlMySqlSqlServer(sbScript, tableName, fieldForms, tableNameOwner);
        addIndexes(sbScript, tableName, fieldForms);
        addTableAuditSqlServer(sbScript, tableName, fieldForms, tableNameOwner);

        saveFile(fileScript, sbScript.toString()
                .replace("NUMBER", "BIGINT").replace("VARCHAR2", "VARCHAR"));
    }

    /**
     * Same layout as the MySQL audit table, with the primary key on ID_AUDITORIA named after the
     * main key plus "AUD".
     */
    private void addTableAuditSqlServer(final StringBuilder sbScript,
                                        final String tableName,
                                        final List<FieldForm> fieldForms,
                                        final String tableNameOwner) {
        addComentTableAuditScript(sbScript, tableName);
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA_AUDITORIA>."
                + tableName.toUpperCase() + "_AUD (");
        ProcessorUtils.addCode(sbScript, "\tID_AUDITORIA NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tTP_AUDITORIA NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                .nameIdColumn(tableName).toUpperCase() + " NUMBER,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER,");
        ProcessorUtils.addCode(sbScript, getScriptColumnsNullable(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER,");
        final var namePrimaryKey = "PK_".concat(ProcessorUtils
                .nameIdColumn(tableName).toUpperCase().substring(3));
        ProcessorUtils.addCode(sbScript, "\tCONSTRAINT "
                + namePrimaryKey + "AUD PRIMARY KEY (ID_AUDITORIA));");
    }

    /**
     * The id column is an IDENTITY(1,1) column that starts at 1 and steps by 1, which takes the
     * place of a sequence in this script.
     */
    private void addTableSqlServer(final StringBuilder sbScript,
                                   final String tableName,
                                   final List<FieldForm> fieldForms, final String tableNameOwner) {
        ProcessorUtils.addCode(sbScript, "-- >>>>>>>>>>> SCRIPT DATABASE <<<<<<<<<<<<<");
        ProcessorUtils.addCode(sbScript, "-- CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase());
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase() + " (");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                .nameIdColumn(tableName).toUpperCase() + " NUMBER IDENTITY(1,1) NOT NULL,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER NOT NULL,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, getScriptColumnFromFieldForms(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER,");

        final var namePrimaryKey = "PK_".concat(ProcessorUtils
                .nameIdColumn(tableName).toUpperCase().substring(3));
        ProcessorUtils.addCode(sbScript, "\tCONSTRAINT "
                + namePrimaryKey + " PRIMARY KEY ("
                + ProcessorUtils.nameIdColumn(tableName).toUpperCase() + "));");
        ProcessorUtils.addLineBlank(sbScript);
    }

    /**
     * Shares the foreign key and audit helpers with the Sybase script and saves the text without
     * any type mapping.
     */
    private void scriptDb2(final String name, final String tableName,
                           final List<FieldForm> fieldForms, final String tableNameOwner) {
        final var nomeSemCaracterEspecial = ProcessorUtils
                .getNameWithoutCharEspecialCapitalize(name);
        final var fileScript = new File(folderScript.getAbsolutePath()
                + File.separator + nomeSemCaracterEspecial + "Db2.sql");
        final StringBuilder sbScript = new StringBuilder();
        addTableDb2(sbScript, tableName, fieldForms, tableNameOwner);
        addForeignKeys(sbScript, tableName, fieldForms, tableNameOwner);
        addIndexes(sbScript, tableName, fieldForms);
        addSequenceDb2OracleSybase(sbScript, tableName);
        addTableAuditSybase(sbScript, tableName, fieldForms, tableNameOwner);

        saveFile(fileScript, sbScript.toString());
    }

    /**
     * The primary key is declared inline on the id column with the name from
     * ProcessorUtils.namePrimaryKey, and the column list ends without a trailing constraint
     * clause.
     */
    private void addTableDb2(final StringBuilder sbScript,
                             final String tableName,
                             final List<FieldForm> fieldForms, final String tableNameOwner) {
        ProcessorUtils.addCode(sbScript, "-- >>>>>>>>>>> SCRIPT DATABASE <<<<<<<<<<<<<");
        ProcessorUtils.addCode(sbScript, "-- CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase());
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase() + " (");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils.nameIdColumn(tableName)
                .toUpperCase() + " NUMBER NOT NULL CONSTRAINT " +
                ProcessorUtils.namePrimaryKey(tableName).toUpperCase() + " PRIMARY KEY,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER NOT NULL,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, getScriptColumnFromFieldForms(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER");
        ProcessorUtils.addCode(sbScript, ");");
        ProcessorUtils.addLineBlank(sbScript);
    }

    /**
     * Builds the same table layout as Oracle, then the foreign keys, indexes, a NOCACHE sequence
     * and the audit table, with no type mapping.
     */
    private void scriptSybase(final String name, final String tableName,
                              final List<FieldForm> fieldForms, final String tableNameOwner) {
        final var nomeSemCaracterEspecial = ProcessorUtils
                .getNameWithoutCharEspecialCapitalize(name);
        final var fileScript = new File(folderScript.getAbsolutePath()
                + File.separator + nomeSemCaracterEspecial + "Sybase.sql");
        final StringBuilder sbScript = new StringBuilder();
        addTableOracleSybase(sbScript, tableName, fieldForms, tableNameOwner);
        addForeignKeys(sbScript, tableName, fieldForms, tableNameOwner);
        addIndexes(sbScript, tableName, fieldForms);
        addSequenceDb2OracleSybase(sbScript, tableName);
        addTableAuditSybase(sbScript, tableName, fieldForms, tableNameOwner);

        saveFile(fileScript, sbScript.toString());
    }

    /**
     * Used by the Sybase and DB2 scripts; ID_AUDITORIA carries an inline primary key named with
     * ProcessorUtils.namePrimaryKey(tableName).
     */
    private void addTableAuditSybase(final StringBuilder sbScript,
                                     final String tableName,
                                     final List<FieldForm> fieldForms,
                                     final String tableNameOwner) {
        addComentTableAuditScript(sbScript, tableName);

        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA_AUDITORIA>."
                + tableName.toUpperCase() + "_AUD (");
        ProcessorUtils.addCode(sbScript, "\tID_AUDITORIA NUMBER NOT NULL CONSTRAINT " +
                ProcessorUtils.namePrimaryKey(tableName).toUpperCase() + " PRIMARY KEY,");
        ProcessorUtils.addCode(sbScript, "\tTP_AUDITORIA NUMBER NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                .nameIdColumn(tableName).toUpperCase() + " NUMBER,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER,");
        ProcessorUtils.addCode(sbScript, getScriptColumnsNullable(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER");
        ProcessorUtils.addCode(sbScript, ");");
    }

    /**
     * Owner key first, then one ALTER TABLE per entity field, each under the shared "FOREIGN KEYS"
     * header line.
     */
    private void addForeignKeys(final StringBuilder sbScript,
                                final String tableName,
                                final List<FieldForm> fieldForms, final String tableNameOwner) {
        final List<FieldForm> fieldFormEntitys = fieldForms.stream()
                .filter(f -> f.getTipo().isEntity()).collect(Collectors.toList());
        if (!fieldFormEntitys.isEmpty() || isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "-- CREATE FOREIGN KEYS FROM <SCHEMA>."
                    + tableName.toUpperCase());
            if (isHasTableOwner(tableNameOwner)) {
                final String nameColumn = ProcessorUtils.nameIdColumn(tableNameOwner).toUpperCase();
                final String nameForeignKey = "FK_".concat(tableName.substring(3)
                        .concat(nameColumn.substring(0, 6))
                        .replace("_", "")).toUpperCase();
                final String nameTableReference = nameColumn.replace("ID_", "TB_");
                ProcessorUtils.addCode(sbScript, "ALTER TABLE <SCHEMA>."
                        + tableName.toUpperCase() + " ADD CONSTRAINT " + nameForeignKey
                        + " FOREIGN KEY (" + nameColumn + ") REFERENCES <SCHEMA>."
                        + nameTableReference + "(" + nameColumn + ");");
            }
            for (final FieldForm fieldForm : fieldFormEntitys) {
                final String nameColumn = fieldForm.getCampoTabela().toUpperCase();
                final String nameForeignKey = "FK_".concat(tableName.substring(3)
                        .concat(nameColumn.substring(0, 6))
                        .replace("_", "")).toUpperCase();
                final String nameTableReference = nameColumn.replace("ID_", "TB_");
                ProcessorUtils.addCode(sbScript, "ALTER TABLE <SCHEMA>."
                        + tableName.toUpperCase() + " ADD CONSTRAINT " + nameForeignKey
                        + " FOREIGN KEY (" + nameColumn + ") REFERENCES <SCHEMA>."
                        + nameTableReference + "(" + nameColumn + ");");
            }
            ProcessorUtils.addLineBlank(sbScript);
        }
    }

    /**
     * Shared by Oracle and Sybase. The Oracle sizes NUMBER(19), NUMBER(6) and NUMBER(5) are
     * written as is, because neither script maps types at save time.
     */
    private void addTableOracleSybase(final StringBuilder sbScript,
                                      final String tableName,
                                      final List<FieldForm> fieldForms,
                                      final String tableNameOwner) {
        ProcessorUtils.addCode(sbScript, "-- >>>>>>>>>>> SCRIPT DATABASE <<<<<<<<<<<<<");
        ProcessorUtils.addCode(sbScript, "-- CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase());
        ProcessorUtils.addCode(sbScript, "CREATE TABLE <SCHEMA>."
                + tableName.toUpperCase() + " (");
        ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils.nameIdColumn(tableName)
                .toUpperCase() + " NUMBER(19) NOT NULL CONSTRAINT " +
                ProcessorUtils.namePrimaryKey(tableName).toUpperCase() + " PRIMARY KEY,");
        if (isHasTableOwner(tableNameOwner)) {
            ProcessorUtils.addCode(sbScript, "\t" + ProcessorUtils
                    .nameIdColumn(tableNameOwner).toUpperCase() + " NUMBER(19) NOT NULL,");
        }
        addColumnDateExclusion(sbScript);
        ProcessorUtils.addCode(sbScript, "\tSQ_VERSAOREGISTRO NUMBER(6) NOT NULL,");
        ProcessorUtils.addCode(sbScript, "\tID_MULTITENANT NUMBER(5) NOT NULL,");
        ProcessorUtils.addCode(sbScript, getScriptColumnFromFieldForms(fieldForms));
        ProcessorUtils.addCode(sbScript, "\tDH_ALTERACAO TIMESTAMP,");
        ProcessorUtils.addCode(sbScript, "\tID_USUARIOALTERACAO NUMBER");
        ProcessorUtils.addCode(sbScript, ");");
        ProcessorUtils.addLineBlank(sbScript);
    }

    /**
     * A null or whitespace-only owner means the top level: no owner column and no owner foreign
     * key.
     */
    private boolean isHasTableOwner(String tableNameOwner) {
        return tableNameOwner != null && !tableNameOwner.isBlank();
    }

    /**
     * NOCACHE sequence running from 1 to 999999999999, shared by the Oracle, DB2 and Sybase
     * scripts.
     */
    private void addSequenceDb2OracleSybase(final StringBuilder sbScript, final String tableName) {
        ProcessorUtils.addCode(sbScript, "-- CREATE SEQUENCE FROM <SCHEMA>."
                + tableName.toUpperCase() + " TO ID");
        ProcessorUtils.addCode(sbScript, "CREATE SEQUENCE <SCHEMA>."
                + ProcessorUtils.nameSequence(tableName).toUpperCase()
                + " NOCACHE START WITH 1 MINVALUE 1 MAXVALUE 999999999999;");
        ProcessorUtils.addLineBlank(sbScript);
    }

    /**
     * Only fields with a non-empty search setting get an index. Table "tb_item_pedido" and column
     * "nm_produto" give "itempedido" + "nmpro", so the index is DX_ITEMPEDIDONMPRO on
     * TB_ITEM_PEDIDO(NM_PRODUTO).
     */
    private void addIndexes(final StringBuilder sbScript,
                            final String tableName, final List<FieldForm> fieldForms) {
        final List<FieldForm> fieldFormIndexes = fieldForms.stream()
                .filter(f -> !f.getSearch().isEmpty())
                .collect(Collectors.toList());
        if (!fieldFormIndexes.isEmpty()) {
            ProcessorUtils.addCode(sbScript, "-- CREATE INDEXES FROM <SCHEMA>."
                    + tableName.toUpperCase());
            for (final FieldForm fieldForm : fieldFormIndexes) {
                final var nameIndex = "DX_".concat(tableName.substring(3)
                        .concat(fieldForm.getCampoTabela().substring(0, 6))
                        .replace("_", "")).toUpperCase();
                ProcessorUtils.addCode(sbScript, "CREATE INDEX " + nameIndex
                        + " ON <SCHEMA>." + tableName.toUpperCase()
                        + "(" + fieldForm.getCampoTabela().toUpperCase() + ");");
            }
            ProcessorUtils.addLineBlank(sbScript);
        }
    }

    /**
     * Oracle-only foreign key writer; its statements and header match those of addForeignKeys.
     */
    private void addForeignKeysOracle(final StringBuilder sbScript,
                                      final String tableName, final List<FieldForm> fieldForms, final String tableNameOwner) {
        final var hasTableOnwer = isHasTableOwner(tableNameOwner);
        final List<FieldForm> fieldFormEntitys = fieldForms.stream()
                .filter(f -> f.getTipo().isEntity())
                .collect(Collectors.toList());
        if (!fieldFormEntitys.isEmpty() || hasTableOnwer) {
            ProcessorUtils.addCode(sbScript, "-- CREATE FOREIGN KEYS FROM <SCHEMA>."
                    + tableName.toUpperCase());
            if (hasTableOnwer) {
                final String nameColumn = ProcessorUtils.nameIdColumn(tableNameOwner).toUpperCase();
                final String nameForeignKey = "FK_".concat(tableName.substring(3)
                        .concat(nameColumn.substring(0, 6))
                        .replace("_", "")).toUpperCase();
                final String nameTableReference = nameColumn.replace("ID_", "TB_");
                ProcessorUtils.addCode(sbScript, "ALTER TABLE <SCHEMA>."
                        + tableName.toUpperCase() + " ADD CONSTRAINT " + nameForeignKey
                        + " FOREIGN KEY (" + nameColumn + ") REFERENCES <SCHEMA>."
                        + nameTableReference + "(" + nameColumn + ");");
            }
            for (final FieldForm fieldForm : fieldFormEntitys) {
                final String nameColumn = fieldForm.getCampoTabela().toUpperCase();
                final String nameForeignKey = "FK_".concat(tableName.substring(3)
                        .concat(nameColumn.substring(0, 6))
                        .replace("_", "")).toUpperCase();
                final String nameTableReference = nameColumn.replace("ID_", "TB_");
                ProcessorUtils.addCode(sbScript, "ALTER TABLE <SCHEMA>."
                        + tableName.toUpperCase() + " ADD CONSTRAINT " + nameForeignKey
                        + " FOREIGN KEY (" + nameColumn + ") REFERENCES <SCHEMA>."
                        + nameTableReference + "(" + nameColumn + ");");
            }
            ProcessorUtils.addLineBlank(sbScript);
        }
    }

    // Column definitions, one per line, already ending in a trailing comma
    private String getScriptColumnFromFieldForms(final List<FieldForm> fieldForms) {
        // Each column is rendered by the field type, which receives the table column and the
        // required flag; with no field forms, the result is a lone comma.
        return fieldForms.stream()
                .map(f -> "\t" + f.getTipo().getColumnSqlType(f.getCampoTabela(), f.isObrigatorio()))
                .collect(Collectors.joining(",\n")).concat(",");
    }

    /**
     * Audit tables pass false as the required flag, so their copies of the business columns accept
     * nulls even when the main table does not.
     */
    private String getScriptColumnsNullable(List<FieldForm> fieldForms) {
        return fieldForms.stream()
                .map(f -> "\t" + f.getTipo().getColumnSqlType(f.getCampoTabela(), false))
                .collect(Collectors.joining(",\n")).concat(",");
    }

    /**
     * Central writer for entities and scripts alike. A write failure is logged and not rethrown,
     * so generation continues with the next file.
     */
    private void saveFile(final File file, final String content) {
        try {
            // Returns without writing or reporting whenever
            // ProcessorUtils.isFileExistsClientOrWebOrWs reports true for the target.
            if (ProcessorUtils.isFileExistsClientOrWebOrWs(file)) return;
            FileUtils.save(file, content);
            // The note is attached to the annotated element, so it appears against that element in
            // the processor's messages.
            ProcessorUtils.messageNote("PELVERIA Created ==> "
                    + file.getAbsoluteFile(), element);
        } catch (IOException e) {
            LogUtils.generate(e);
        }
    }
}
