/*
 * Builds the text of a package-info.java in the web module's sub-package, declaring search tabs
 * and data table columns for the master, each detail and each sub-detail given by the
 * PelveRiaGenerateCrud annotation. The constructor resolves the package name, folder and target
 * file through configure. create then calls searchFields and columnsDataTable for each entity.
 * Those calls set the import flags and fill the imports set as side effects, so create writes the
 * package line and imports only after all annotations are built. Nothing is written when
 * ProcessorUtils.isFileExistsClientOrWebOrWs reports the file already exists.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.form.FieldForm;
import br.com.pelveria.form.SearchFieldForm;
import br.com.pelveria.form.XhtmlFieldForm;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.ModuleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.Element;

public final class PackageInfoCodeGenerate {

    private final Element element;
    /**
     * Kept so the lookup import in searchFields can swap this sub-package name for the looked-up
     * entity's name.
     */
    private String nameSubPackage;
    private PelveRiaGenerateCrud generateCrud;
    private File filePackageInfo;
    private String namePackage;

    /**
     * These three flags start false and are set only inside searchFields, so create must read them
     * after every searchFields call.
     */
    private boolean importArchSearchFieldCombobox;
    private boolean importArchSearchFieldLookup;
    private boolean importCondition;
    /**
     * A set, so an entity imported by several fields or entities yields one import line; HashSet
     * iteration order is unspecified, so the order of the import lines in the file may vary.
     */
    private final Set<String> imports = new HashSet<>();

    public PackageInfoCodeGenerate(Element element, PelveRiaGenerateCrud generateCrud){
        this.element = element;
        this.generateCrud = generateCrud;
        // Runs at construction, so the folder may be created even if create is never called.
        configure(element, generateCrud.nameSubPackage());
    }

    /**
     * Create package-info.java file with search fields and data table columns
     */
    public void create(){
        // Returning here leaves an existing package-info.java untouched.
        if(ProcessorUtils.isFileExistsClientOrWebOrWs(filePackageInfo)) return;

        StringBuilder sbPackageInfo = new StringBuilder();
        ProcessorUtils.addCode(sbPackageInfo, searchFields(generateCrud.master().name(), ProcessorUtils.getListFieldForm(generateCrud.master().fields())));
        ProcessorUtils.addCode(sbPackageInfo, columnsDataTable(generateCrud.master().name(), ProcessorUtils.getListFieldForm(generateCrud.master().fields())));
        // Details and their sub-details follow the master depth-first, each entity giving its
        // search tab and then its column list.
        Arrays.stream(generateCrud.master().details()).forEach(detail -> {
            ProcessorUtils.addCode(sbPackageInfo, searchFields(detail.name(), ProcessorUtils.getListFieldForm(detail.fields())));
            ProcessorUtils.addCode(sbPackageInfo, columnsDataTable(detail.name(), ProcessorUtils.getListFieldForm(detail.fields())));
            Arrays.stream(detail.subDetails()).forEach(subDetail -> {
                ProcessorUtils.addCode(sbPackageInfo, searchFields(subDetail.name(), ProcessorUtils.getListFieldForm(subDetail.fields())));
                ProcessorUtils.addCode(sbPackageInfo, columnsDataTable(subDetail.name(), ProcessorUtils.getListFieldForm(subDetail.fields())));
            });
        });
        ProcessorUtils.addLineBlank(sbPackageInfo);
        
        /* Package */
        ProcessorUtils.addCode(sbPackageInfo,"package " + namePackage + ";");
        ProcessorUtils.addLineBlank(sbPackageInfo);
        
        /* Imports */
        ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.annotation.PelveRiaColumnDataTable;");
        ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.annotation.PelveRiaColumnsDataTable;");
        ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.util.type.FieldType;");
        ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.annotation.PelveRiaSearchField;");
        if(importArchSearchFieldCombobox)
            ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.annotation.PelveRiaSearchFieldCombobox;");
        if(importArchSearchFieldLookup)
            ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.annotation.PelveRiaSearchFieldLookup;");
        if(importCondition)
            ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.util.type.ConditionSearchType;");
        ProcessorUtils.addCode(sbPackageInfo,"import br.com.pelveria.annotation.PelveRiaSearchTab;");
        // Entity and lookup entity imports collected by searchFields.
        imports.forEach(i -> ProcessorUtils.addCode(sbPackageInfo,i));
        
        try {
            // The replace makes one left-to-right pass, turning each non-overlapping pair of
            // newlines into one, so a run of three newlines becomes two.
            FileUtils.save(filePackageInfo, sbPackageInfo.toString().replace("\n\n", "\n"));
            ProcessorUtils.messageNote("PELVERIA Created ==> " + filePackageInfo.getAbsoluteFile(), element);
        } catch (IOException e) {
            // The IOException is only logged and not rethrown, so annotation processing continues.
            LogUtils.generate(e);
        }
    }

    /**
     * Generate Search fields for package-info.java
     * @param name name
     * @param fieldForms fieldForm list
     * @return code String
     */
    private String searchFields(final String name, List<FieldForm> fieldForms){
        String nameEntity = ProcessorUtils.getNomeEntity(name);
        StringBuilder searchFields = new StringBuilder();
        StringBuilder searchComboFields = new StringBuilder();
        StringBuilder searchLookFields = new StringBuilder();
        // The entity is imported from the package obtained by turning every ".web." into
        // ".client.".
        imports.add("import " + namePackage.replace(".web.", ".client.") + "." + nameEntity + ";");

        for(FieldForm formField: new ArrayList<>(fieldForms)) {
            // Each field's search entries are sorted by row, then column; the ordering does not
            // span fields, which keep the list order.
            for (SearchFieldForm search : formField.getSearch().stream()
                    .sorted(Comparator.comparing(SearchFieldForm::getRow)
                            .thenComparing(SearchFieldForm::getColumn)).collect(Collectors.toList())) {
                // An enum field becomes a combobox whose items come from the attribute name plus
                // "s", for example "color" gives "colors". A span of 0 falls back to the type's
                // default span.
                if(formField.getTipo().isEnum()){
                    importArchSearchFieldCombobox = true;
                    searchComboFields.append("\t\t@PelveRiaSearchFieldCombobox(field = \"" + formField.getAtributo() + "\", label = \"" + formField.getBundleCodigoJava() + "\", fieldItems = \"" + formField.getAtributo() + "s\", fieldShow = \"description\", row = " + search.getRow() + ", column = " + search.getColumn() + ", span = " + (( (search.getSpan() == 0)? formField.getTipo().getSpan() : search.getSpan())) + "), \n");
                } else if(formField.getTipo().isEntity()){
                    // An entity field becomes a lookup whose class is the attribute with a
                    // capitalised first letter plus "Entity", for example "customer" gives
                    // CustomerEntity.
                    importArchSearchFieldLookup = true;
                    String entityLookup = formField.getAtributoPrimeiroLetraMaiusculo();
                    searchLookFields.append("\t\t@PelveRiaSearchFieldLookup(field = \"" + formField.getAtributo() + "\", label = \"" + formField.getBundleCodigoJava() + "\", classEntityLookup = " + entityLookup + "Entity.class, row = " + search.getRow() + ", column = " + search.getColumn() + ", span = " + (( (search.getSpan() == 0)? formField.getTipo().getSpan() : search.getSpan())) + "), \n");
                    // In the client package, every occurrence of the sub-package name is replaced by
                    // the lowercased lookup name. For example, with "x.web.order", sub-package "order"
                    // and lookup "Customer", the import is "x.client.customer.CustomerEntity".
                    imports.add("import " + namePackage.replace(".web.", ".client.").replace(nameSubPackage.toLowerCase(), entityLookup.toLowerCase())+"."+entityLookup+"Entity;");
                } else {
                    // Number and date/time fields get two search inputs forming a range; every
                    // other type gets one.
                    int quantityFieldsBeetwen = formField.getTipo().isNumber() || formField.getTipo().isDateTime()? 2 : 1;
                    for(int fieldActual = 0; fieldActual < quantityFieldsBeetwen; fieldActual++){
                        boolean first = (fieldActual == 0);
                        String condition = "";
                        // In a range, the first input gets LARGER_EQUAL and the second gets
                        // LESS_EQUAL.
                        if(quantityFieldsBeetwen > 1) {
                            if (!formField.getSearch().isEmpty() && first)
                                condition = "condition = ConditionSearchType.LARGER_EQUAL, ";
                            else if (!formField.getSearch().isEmpty() && !first)
                                condition = "condition = ConditionSearchType.LESS_EQUAL, ";
                        }
                        // The ConditionSearchType import is requested only when some range
                        // condition was emitted.
                        if(!condition.isEmpty()){
                            importCondition = true;
                        }
                        // The second range input sits one column to the right, for example row 1
                        // column 2 gives column 2 (LARGER_EQUAL) and column 3 (LESS_EQUAL). Each
                        // entry ends with a comma, which Java array initializers accept after the
                        // last element.
                        searchFields.append("\t\t@PelveRiaSearchField(field = \"" + formField.getAtributo() + "\", label = \"" + formField.getBundleCodigoJava() + "\", type = FieldType."+formField.getTipo()+", "+ condition +"row = " + search.getRow() + ", column = " + (search.getColumn()+fieldActual ) + ", span = " + (( (search.getSpan() == 0)? formField.getTipo().getSpan() : search.getSpan())) + "), \n");
                    }
                }
            }

        }
        // The header comment names the entity so each tab is easy to find in the generated file.
        String sectionFieldsSearchs = String.format("//##################################################################################################################\n" +
                "//### %s - Configuration of search fields and result fields\n" +
                "//##################################################################################################################", nameEntity);
        // Every tab gets order = 1.
        sectionFieldsSearchs += "\n@PelveRiaSearchTab(order = 1, classEntity = " + (nameEntity) + ".class";
        // Each annotation array attribute is added only when at least one entry of that kind
        // exists.
        if(!searchFields.toString().isEmpty()){
            sectionFieldsSearchs += ",\n\tsearchFields = {\n" + searchFields +"\t}";
        }
        if(!searchComboFields.toString().isEmpty()){
            sectionFieldsSearchs += ",\n\tsearchFieldComboboxes = {\n" + searchComboFields +"\t}";
        }
        if(!searchLookFields.toString().isEmpty()){
            sectionFieldsSearchs += ",\n\tsearchFieldLookups = {\n" + searchLookFields +"\t}";
        }
        sectionFieldsSearchs += ")";

        return sectionFieldsSearchs;
    }

    /**
     * Generate DataTable fields for package-info.java
     * @param name name
     * @param fieldForms fieldForm list
     * @return code String
     */
    private String columnsDataTable(final String name,  final List<FieldForm> fieldForms){
        String nameEntity = ProcessorUtils.getNomeEntity(name);
        // The builder is opened with the classEntity attribute; columns are appended only for
        // fields shown in the data table list.
        StringBuilder result = new StringBuilder("@PelveRiaColumnsDataTable(classEntity = "+nameEntity+".class");
        boolean hasFieldColumn = false;

        for(FieldForm formField: fieldForms){
            for(XhtmlFieldForm xhtml: formField.getXhtml()){
                if(xhtml.isShowDataTableList()) {
                    String nomeAtributo = formField.getAtributo();
                    // Searching the builder for the column marker opens "columns = {" only once,
                    // just before the first column.
                    if (!result.toString().contains("PelveRiaColumnDataTable(field")) {
                        result.append(",\n\tcolumns = {\n");
                    }
                    // Enum columns point at the enum's description property. A width of 0 falls
                    // back to the type's default width. Any "ENTITY" in the type name becomes
                    // "NAME".
                    result.append("\t\t@PelveRiaColumnDataTable(field =\"" + nomeAtributo + (formField.getTipo().isEnum() ? ".description" : "") + "\", title = \"" + formField.getBundleCodigoJava() + "\", width = " + ((xhtml.getWidth() == 0) ? formField.getTipo().getWidthXhtml() : xhtml.getWidth()) + ", type = FieldType." + formField.getTipo().name().replace("ENTITY", "NAME") + "),\n");
                    hasFieldColumn = true;
                }
            }
        }
        // The array is closed only if it was opened.
        if(result.toString().contains("PelveRiaColumnDataTable(field")) {
            result.append("\t}");
        }
        result.append(")");
        // When no column was added, the caller gets an empty string instead of an annotation with
        // no columns.
        if(hasFieldColumn)
            return result.toString();

        return "";
    }

    /**
     * Configure information and create package folder
     * @param element type package
     * @param nameSubPackage sub package
     */
    private void configure(final Element element, final String nameSubPackage) {
        // Package and folder both come from the WEB module for this element and sub-package.
        this.namePackage = ModuleType.WEB.getNamePackage(element, nameSubPackage);
        this.nameSubPackage = nameSubPackage;
        File folder = ModuleType.WEB.getFolder(element, nameSubPackage);
        // mkdir creates only the last folder level and its result is ignored, so the parent folder
        // has to exist already.
        if (!folder.exists()) folder.mkdir();
        this.filePackageInfo = new File(folder.getAbsolutePath() + File.separator + "package-info.java");
    }
}
