/*
 * Generates, during annotation processing, two Java sources for a CRUD screen described by a
 * PelveRiaGenerateCrud annotation: a Selenium system test class and the page-object class it
 * drives. The constructor reads the master fields and calls configure, which derives the names,
 * target folder, package and both target files; create then writes the test and then the page,
 * each skipped when its file already exists. Page generation appends imports, @FindBy-annotated
 * WebElement fields and overridden action methods to one StringBuilder. The field names it
 * declares and the names the action bodies reference are built by separate helpers and must stay
 * in step. IOExceptions from saving are logged, not rethrown.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.form.FieldForm;
import br.com.pelveria.model.type.ActionCrudType;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.FieldType;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.lang.model.element.Element;

import static br.com.pelveria.util.ProcessorUtils.addCode;
import static br.com.pelveria.util.ProcessorUtils.addLineBlank;
import static br.com.pelveria.util.ProcessorUtils.getListFieldForm;
import static br.com.pelveria.util.ProcessorUtils.getNameWithoutCharEspecialCapitalize;
import static br.com.pelveria.util.ProcessorUtils.getNameWithoutCharEspecialStartLowerCase;
import static br.com.pelveria.util.ProcessorUtils.messageNote;

/**
 * Holds the state for one annotated element; every generated name, path and package is fixed in
 * configure during construction, so an instance serves a single element.
 */
public final class SystemTestGenerate {

    /**
     * Target of saveTest, set by configure; its existence check is what stops regeneration.
     */
    private File fileTest;
    /**
     * Target of savePage; getUrlApplication also reads its path to derive the web context.
     */
    private File filePage;
    private String namePackage;
    /**
     * Raw master name from the annotation, passed to the fill helpers, which strip and capitalize
     * it themselves.
     */
    private String nome;
    private String nomeSemCaracterEspecial;
    private String nomeSemCaracterEspecialMinusculo;
    /**
     * Master fields as FieldForm objects; searchable ones drive the list filter, required ones get
     * injected elements and fill steps.
     */
    private List<FieldForm> listFieldFormMaster;
    private Element element;
    private PelveRiaGenerateCrud generateCrud;

    /**
     * generateCrud is dereferenced here, so it is non-null for the life of the instance; configure
     * must run before create because every save reads the fields it sets.
     */
    public SystemTestGenerate(final Element element, final PelveRiaGenerateCrud generateCrud) {
        this.generateCrud = generateCrud;
        this.element = element;
        this.listFieldFormMaster = ProcessorUtils.getListFieldForm(generateCrud.master().fields());
        this.configure(element, generateCrud.master().name(), generateCrud.nameSubPackage());
    }

    /**
     * saveTest runs first but depends on filePage through getUrlApplication, which configure has
     * already set.
     */
    public void create() {
        this.saveTest();
        this.savePage();
    }

    /**
     * Returning early on an existing file leaves a previously generated or hand-edited test
     * untouched; nothing is merged.
     */
    private void saveTest() {
        if (this.fileTest.exists()) {
            return;
        }
        StringBuilder sbSystemTest = new StringBuilder();
        addCode(sbSystemTest, "package " + this.namePackage + ";");
        addLineBlank(sbSystemTest);
        addCode(sbSystemTest, "import br.com.pelveria.test.BrowseFactory;");
        addCode(sbSystemTest, "import br.com.pelveria.test.TestUtils;");
        addCode(sbSystemTest, "import br.com.pelveria.test.system.CrudSystemTest;");
        addCode(sbSystemTest, "import org.junit.AfterClass;");
        addCode(sbSystemTest, "import org.junit.BeforeClass;");
        addCode(sbSystemTest, "import org.openqa.selenium.WebDriver;");
        addCode(sbSystemTest, "import org.openqa.selenium.support.PageFactory;");
        addLineBlank(sbSystemTest);
        // With a derived name of Cliente this emits ClienteSystemTest extends
        // CrudSystemTest<ClientePage>, pairing it with the page class savePage writes under the
        // same name.
        addCode(sbSystemTest, "public class " + this.nomeSemCaracterEspecial + "SystemTest extends CrudSystemTest<" + this.nomeSemCaracterEspecial + "Page> {");
        addLineBlank(sbSystemTest);
        addCode(sbSystemTest, "\tprivate static WebDriver driver;");
        addCode(sbSystemTest, "\tprivate static " + this.nomeSemCaracterEspecial + "Page " + this.nomeSemCaracterEspecialMinusculo + "Page;");
        addLineBlank(sbSystemTest);
        // The static block builds the driver and page when the test class loads, before the
        // @BeforeClass login below uses the driver.
        addCode(sbSystemTest, "\tstatic {");
        addCode(sbSystemTest, "\t\tdriver = BrowseFactory.getChromeDriver();");
        addCode(sbSystemTest, "\t\t" + this.nomeSemCaracterEspecialMinusculo + "Page = PageFactory.initElements(driver, " + this.nomeSemCaracterEspecial + "Page.class);");
        addCode(sbSystemTest, "\t}");
        addLineBlank(sbSystemTest);
        addCode(sbSystemTest, "\t@Override");
        addCode(sbSystemTest, "\tpublic " + this.nomeSemCaracterEspecial + "Page getPage() {");
        addCode(sbSystemTest, "\t\treturn " + this.nomeSemCaracterEspecialMinusculo + "Page;");
        addCode(sbSystemTest, "\t}");
        addLineBlank(sbSystemTest);
        addCode(sbSystemTest, "\t@BeforeClass");
        addCode(sbSystemTest, "\tpublic static void beforeClass() {");
        // The login URL comes from getUrlApplication plus a fixed login path and query; the user
        // and password arguments are emitted as literal strings.
        addCode(sbSystemTest, "\t\tTestUtils.login(driver, \"" + getUrlApplication() + "/paginas/login/login.jsf?multiTenantId=1&systemTest=S\", \"login\", \"senha\");");
        addCode(sbSystemTest, "\t}");
        addLineBlank(sbSystemTest);
        addCode(sbSystemTest, "\t@AfterClass");
        addCode(sbSystemTest, "\tpublic static void afterClass() {");
        addCode(sbSystemTest, "\t\tTestUtils.logout(driver);");
        addCode(sbSystemTest, "\t}");
        addCode(sbSystemTest, "}");
        // A failed save is only logged, so the note below appears only when the file was written.
        try {
            FileUtils.save(this.fileTest, sbSystemTest.toString());
            messageNote("PELVERIA Created ==> " + fileTest.getAbsoluteFile(), element);
        } catch (IOException e) {
            LogUtils.generate(e);
        }
    }

    private void savePage() {
        if (this.filePage.exists()) {
            return;
        }
        // The append order below sets the layout of the generated class: constructor, injected
        // fields, then the overridden methods.
        StringBuilder sbPage = new StringBuilder();
        addCode(sbPage, "package " + this.namePackage + ";");
        addLineBlank(sbPage);
        addImportsPage(sbPage);
        addLineBlank(sbPage);
        addCode(sbPage, "public class " + this.nomeSemCaracterEspecial + "Page extends CrudPage {");
        addLineBlank(sbPage);
        addMethodConstruct(sbPage);
        addInjectWebComponentFilter(sbPage);
        addInjectWebComponentData(sbPage);
        addInjectWebComponentTabDetail(sbPage);
        addInjectWebComponentTabSubDetail(sbPage);
        addMethodGetFolderXhtml(sbPage);
        addMethodGetPageList(sbPage);
        addMethodGetPageData(sbPage);
        addMethodActionInsert(sbPage);
        addMethodActionClone(sbPage);
        addMethodActionChange(sbPage);
        addMethodActionConsult(sbPage);
        addMethodActionDelete(sbPage);
        addCode(sbPage, "}");
        try {
            FileUtils.save(this.filePage, sbPage.toString());
            messageNote("Create Page Class ==> " + filePage.getAbsoluteFile(), element);
        } catch (IOException e) {
            LogUtils.generate(e);
        }
    }

    private void addMethodConstruct(final StringBuilder sbPage) {
        addCode(sbPage, "\tpublic " + this.nomeSemCaracterEspecial + "Page(WebDriver driver) {");
        addCode(sbPage, "\t\tsuper(driver);");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addMethodActionDelete(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tpublic void actionDelete() {");
        // Since generateCrud is non-null after construction, the condition always appends ", true"
        // to the emitted call.
        addCode(sbPage, "\t\tgoDeleteDataInsertAndDataChange(" + getWebElementFilterString() + ", FieldType." + getWebElementFilterFieldForm().getTipo().name() + (this.generateCrud == null ? "" : ", true") + ");");
        addCode(sbPage, "\t}");
    }

    private void addMethodActionConsult(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tpublic void actionConsult() {");
        // Consult filters by the change-test value, the value the generated actionChange writes
        // into the filter field.
        addCodeGoPageListFilterChange(sbPage);
        addCode(sbPage, "\t\tclickListActionConsult();");
        addCode(sbPage, "\t\twaitForPageData();");
        // As in the other actions, this branch always runs because generateCrud is never null
        // here.
        if (generateCrud != null) {
            addCode(sbPage, "\t\tscrollBottomPage();");
        }
        addCode(sbPage, "\t\tclickMasterReturn();");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addMethodActionChange(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tpublic void actionChange() {");
        // Change locates the record by the clone-test value, the value actionClone writes into the
        // filter field.
        addCodeGoPageListFilterClone(sbPage);
        addCode(sbPage, "\t\tclickListActionChange();");
        addClickClearSendkeysChange(sbPage);
        if (generateCrud != null) {
            addCode(sbPage, "\t\tscrollBottomPage();");
        }
        addCode(sbPage, "\t\tclickMasterSave();");
        addCode(sbPage, "\t\twaitForMessageSuccess();");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addMethodActionClone(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tpublic void actionClone() {");
        // Clone locates the record by the insert-test value that actionInsert wrote, then
        // overwrites required fields with clone values.
        addCodeGoPageListFilterInsert(sbPage);
        addCode(sbPage, "\t\tclickListActionClone();");
        addClickClearSendkeysClone(sbPage);
        if (generateCrud != null) {
            addCode(sbPage, "\t\tscrollBottomPage();");
        }
        addCode(sbPage, "\t\tclickMasterSave();");
        addCode(sbPage, "\t\twaitForMessageSuccess();");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addMethodActionInsert(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tpublic void actionInsert() {");
        // Insert opens the list by URL without filtering, since it creates the record the later
        // actions search for.
        addCode(sbPage, "\t\tgoPageListFromUrl();");
        addCode(sbPage, "\t\tclickListActionInsert();");
        addClickClearSendkeysInsert(sbPage);
        if (generateCrud != null) {
            addCode(sbPage, "\t\tscrollBottomPage();");
        }
        addCode(sbPage, "\t\tclickMasterSave();");
        addCode(sbPage, "\t\twaitForMessageSuccess();");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addMethodGetPageData(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tprotected String getPageData() {");
        addCode(sbPage, "\t\treturn \"" + this.nomeSemCaracterEspecialMinusculo + "Data.jsf\";");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addMethodGetFolderXhtml(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tprotected String getFolderXhtml() {");
        // The folder name is the whole name lowercased, so notaFiscal becomes notafiscal, unlike
        // the list and data page names, which keep inner capitals.
        addCode(sbPage, "\t\treturn \"" + this.nomeSemCaracterEspecialMinusculo.toLowerCase() + "\";");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addMethodGetPageList(final StringBuilder sbPage) {
        addCode(sbPage, "\t@Override");
        addCode(sbPage, "\tprotected String getPageList() {");
        addCode(sbPage, "\t\treturn \"" + this.nomeSemCaracterEspecialMinusculo + "List.jsf\";");
        addCode(sbPage, "\t}");
        addLineBlank(sbPage);
    }

    private void addImportsPage(final StringBuilder sbPage) {
        addCode(sbPage, "import br.com.pelveria.test.page.CrudPage;");
        addCode(sbPage, "import br.com.pelveria.util.type.FieldType;");
        addCode(sbPage, "import org.openqa.selenium.WebDriver;");
        addCode(sbPage, "import org.openqa.selenium.WebElement;");
        addCode(sbPage, "import org.openqa.selenium.support.FindBy;");
        addCode(sbPage, "import org.openqa.selenium.support.How;");
        // Collects every enum-typed field across master, all details and all sub-details; distinct
        // on the capitalized attribute means Status appearing at two levels yields a single import
        // of the element's package plus .StatusType, matching the Type references emitted by
        // addCodeFillWebComponent.
        Stream.concat(this.listFieldFormMaster.stream(), Arrays.stream(generateCrud.master().details())
                        .flatMap(d -> Stream.concat(getListFieldForm(d.fields()).stream(), Arrays.stream(d.subDetails()).flatMap(s -> getListFieldForm(s.fields()).stream()))))
                .filter(f -> f.getTipo().isEnum()).map(f -> f.getAtributoPrimeiroLetraMaiusculo()).distinct()
                .forEach(a -> addCode(sbPage, "import " + ProcessorUtils.getPackage(this.element, this.generateCrud.nameSubPackage()).concat(".").concat(a.concat("Type;"))));
    }

    /**
     * The three filter helpers differ only in which FieldType getter they emit:
     * getValueInsertTest, getValueCloneTest or getValueChangeTest.
     */
    private void addCodeGoPageListFilterInsert(final StringBuilder sbPage) {
        FieldForm fieldForm = getWebElementFilterFieldForm();
        addCode(sbPage, "\t\tgoPageListAndFilter(" + getWebElementFilterString() + ", FieldType." + fieldForm.getTipo().name() + ".getValueInsertTest());");
    }

    private void addCodeGoPageListFilterClone(final StringBuilder sbPage) {
        FieldForm fieldForm = getWebElementFilterFieldForm();
        addCode(sbPage, "\t\tgoPageListAndFilter(" + getWebElementFilterString() + ", FieldType." + fieldForm.getTipo().name() + ".getValueCloneTest());");
    }

    private void addCodeGoPageListFilterChange(final StringBuilder sbPage) {
        FieldForm fieldForm = getWebElementFilterFieldForm();
        addCode(sbPage, "\t\tgoPageListAndFilter(" + getWebElementFilterString() + ", FieldType." + fieldForm.getTipo().name() + ".getValueChangeTest());");
    }

    /**
     * Picks the first master field with a non-empty search; with none, get() throws
     * NoSuchElementException, which the IOException handler in savePage does not catch, so at
     * least one searchable master field is required.
     */
    private FieldForm getWebElementFilterFieldForm() {
        return this.listFieldFormMaster.stream().filter(f -> !f.getSearch().isEmpty()).findFirst().get();
    }

    /**
     * Must equal the field name declared in addInjectWebComponentFilter: with name Cliente and
     * attribute Nome both give webElementClienteNomeFilterSearch.
     */
    private String getWebElementFilterString() {
        return "webElement" + this.nomeSemCaracterEspecial + getWebElementFilterFieldForm().getAtributoPrimeiroLetraMaiusculo() + "FilterSearch";
    }

    /**
     * Declares one element per searchable master field, though the action methods reference only
     * the first; the XPath uses the raw attribute, the Java field its capitalized form.
     */
    private void addInjectWebComponentFilter(final StringBuilder sbSystemTest) {
        this.listFieldFormMaster.stream().filter(f -> !f.getSearch().isEmpty())
                .forEach(fieldForm -> {
                    addCode(sbSystemTest, "\t@FindBy(how = How.XPATH, xpath = \"//input[contains(@id, 'filterSearch" + fieldForm.getAtributo() + "')]\")");
                    addCode(sbSystemTest, "\tprivate WebElement webElement" + this.nomeSemCaracterEspecial + fieldForm.getAtributoPrimeiroLetraMaiusculo() + "FilterSearch;");
                    addLineBlank(sbSystemTest);
                });

    }

    /**
     * Only required fields get an element, matching addCodeFillWebComponent, which emits fill
     * steps only for required fields; the locator depends on the field type.
     */
    private void addInjectWebComponentDataListFormField(final StringBuilder sbSystemTest, final String name, final String dataDetail, final List<FieldForm> fieldForms) {
        fieldForms.stream().filter(f -> f.isObrigatorio())
                .forEach(fieldForm -> {
                    // Enum and boolean fields are located by a containing div rather than an
                    // input.
                    if (fieldForm.getTipo().isEnum() || fieldForm.getTipo().equals(FieldType.BOOLEAN)) {
                        addCode(sbSystemTest, "\t@FindBy(how = How.XPATH, xpath = \"//div[contains(@id, '" + fieldForm.getGenerateId(name, dataDetail) + "')]\")");
                        // The Java field name is the generated id minus its first two characters;
                        // generated code compiles only if this equals the webElement name built in
                        // addCodeFillWebComponent.
                        addCode(sbSystemTest, "\tprivate WebElement webElement" + fieldForm.getGenerateId(name, dataDetail).substring(2) + ";");
                        addLineBlank(sbSystemTest);
                    } else {
                        if (fieldForm.getTipo().equals(FieldType.ADDRESS)) {
                            // ADDRESS targets the zipCode input nested in the component's div.
                            addCode(sbSystemTest, "\t@FindBy(how = How.CSS, css = \"div[id *= '" + fieldForm.getGenerateId(name, dataDetail) + "'] input[id *= 'zipCode']\")");
                        } else if (fieldForm.getTipo().equals(FieldType.MEMO_RICH)) {
                            // MEMO_RICH targets the .ql-editor element inside the component's div.
                            addCode(sbSystemTest, "\t@FindBy(how = How.CSS, css = \"div[id *= '" + fieldForm.getGenerateId(name, dataDetail) + "'] .ql-editor\")");
                        } else {
                            // Other types match an input by id; types for which isAddress holds
                            // get ":zipCode" appended to the id fragment.
                            addCode(sbSystemTest, "\t@FindBy(how = How.XPATH, xpath = \"//input[contains(@id, '" + fieldForm.getGenerateId(name, dataDetail) + (fieldForm.getTipo().isAddress() ? ":zipCode" : "") + "')]\")");
                        }
                        addCode(sbSystemTest, "\tprivate WebElement webElement" + fieldForm.getGenerateId(name, dataDetail).substring(2) + ";");
                        addLineBlank(sbSystemTest);
                    }
                });
    }

    /**
     * One tab element per detail, matched by an href containing tab plus the capitalized detail
     * name; addClickClearSendkeysInsert scrolls to it by the lower-case-start name.
     */
    private void addInjectWebComponentTabDetail(final StringBuilder sbSystemTest) {
        Arrays.stream(generateCrud.master().details())
                .forEach(detail -> {
                    addCode(sbSystemTest, "\t@FindBy(how = How.XPATH, xpath = \"//a[contains(@href, 'tab" + getNameWithoutCharEspecialCapitalize(detail.name()) + "')]/span/input\")");
                    addCode(sbSystemTest, "\tprivate WebElement webElementInsert" + getNameWithoutCharEspecialStartLowerCase(detail.name()) + ";");
                    addLineBlank(sbSystemTest);
                });
    }

    /**
     * Same as for details, but the XPath has no span step between the link and its input.
     */
    private void addInjectWebComponentTabSubDetail(final StringBuilder sbSystemTest) {
        Arrays.stream(generateCrud.master().details())
                .forEach(detail ->
                        Arrays.stream(detail.subDetails())
                                .forEach(subDetail -> {
                                    addCode(sbSystemTest, "\t@FindBy(how = How.XPATH, xpath = \"//a[contains(@href, 'tab" + getNameWithoutCharEspecialCapitalize(subDetail.name()) + "')]/input\")");
                                    addCode(sbSystemTest, "\tprivate WebElement webElementInsert" + getNameWithoutCharEspecialStartLowerCase(subDetail.name()) + ";");
                                    addLineBlank(sbSystemTest);
                                }));
    }

    /**
     * Master fields use an empty detail id and every level passes the master name, so ids differ
     * by the detail or sub-detail name; the order is master, all details, then all sub-details.
     */
    private void addInjectWebComponentData(final StringBuilder sbSystemTest) {
        addInjectWebComponentDataListFormField(sbSystemTest, this.nomeSemCaracterEspecial, "", this.listFieldFormMaster);
        Arrays.stream(generateCrud.master().details())
                .forEach(detail -> addInjectWebComponentDataListFormField(sbSystemTest, this.nomeSemCaracterEspecial, getNameWithoutCharEspecialStartLowerCase(detail.name()), getListFieldForm(detail.fields())));
        Arrays.stream(generateCrud.master().details())
                .forEach(detail ->
                        Arrays.stream(detail.subDetails())
                                .forEach(subDetail -> addInjectWebComponentDataListFormField(sbSystemTest, this.nomeSemCaracterEspecial, getNameWithoutCharEspecialStartLowerCase(subDetail.name()), getListFieldForm(subDetail.fields()))));
    }

    /**
     * Fills master fields first, then per detail: scroll to its tab, open insert, fill its fields,
     * then each sub-detail with its own save, and finally the detail save, so sub-detail saves
     * precede the enclosing detail save.
     */
    private void addClickClearSendkeysInsert(final StringBuilder sbSystemTest) {
        this.listFieldFormMaster.forEach(fieldForm -> addCodeFillWebComponentInsert(sbSystemTest, nome, fieldForm));
        for (PelveRiaGenerateCrud.Detail detail : Arrays.stream(generateCrud.master().details()).collect(Collectors.toList())) {
            // The lower-case-start form names the tab element; the capitalized form builds the tab
            // id passed to clickDetailActionInsert.
            String nomeSemCaracterEspecialDetailStartLowerCase = ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(detail.name());
            String nomeSemCaracterEspecialDetailCapitalize = ProcessorUtils.getNameWithoutCharEspecialCapitalize(detail.name());
            addCode(sbSystemTest, "\t\tscrollTo(webElementInsert" + nomeSemCaracterEspecialDetailStartLowerCase + ");");
            addCode(sbSystemTest, "\t\tclickDetailActionInsert(\"tab" + nomeSemCaracterEspecialDetailCapitalize + "\");");
            getListFieldForm(detail.fields())
                    .forEach(fieldForm -> addCodeFillWebComponentInsert(sbSystemTest, nomeSemCaracterEspecialDetailStartLowerCase, fieldForm));

            for (PelveRiaGenerateCrud.SubDetail subDetail : Arrays.stream(detail.subDetails()).collect(Collectors.toList())) {
                String nomeSemCaracterEspecialSubDetailStartLowerCase = ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(subDetail.name());
                String nomeSemCaracterEspecialSubDetailCapitalize = ProcessorUtils.getNameWithoutCharEspecialCapitalize(subDetail.name());
                addCode(sbSystemTest, "\t\tscrollTo(webElementInsert" + nomeSemCaracterEspecialSubDetailStartLowerCase + ");");
                addCode(sbSystemTest, "\t\tclickDetailActionInsert(\"tab" + nomeSemCaracterEspecialSubDetailCapitalize + "\");");
                getListFieldForm(subDetail.fields())
                        .forEach(fieldForm -> addCodeFillWebComponentInsert(sbSystemTest, nomeSemCaracterEspecialSubDetailStartLowerCase, fieldForm));
                addCode(sbSystemTest, "\t\tclickDetailSave();");

            }
            addCode(sbSystemTest, "\t\tclickDetailSave();");
        }
    }

    /**
     * Clone and change touch master fields only; detail rows written by insert are not revisited.
     */
    private void addClickClearSendkeysClone(final StringBuilder sbSystemTest) {
        this.listFieldFormMaster.forEach(fieldForm -> addCodeFillWebComponentClone(sbSystemTest, nome, fieldForm));
    }

    private void addClickClearSendkeysChange(final StringBuilder sbSystemTest) {
        this.listFieldFormMaster.forEach(fieldForm -> addCodeFillWebComponentChange(sbSystemTest, nome, fieldForm));
    }

    /**
     * Derives every name and path before any file is written; the test folder is created here if
     * missing.
     */
    private void configure(final Element element, String name, String nameSubPackage) {
        this.nome = name;
        this.nomeSemCaracterEspecial = getNameWithoutCharEspecialCapitalize(name);
        this.nomeSemCaracterEspecialMinusculo = getNameWithoutCharEspecialStartLowerCase(name);
        // Redirects the client module path to the web module: a path with app-client and a client
        // directory becomes app-web with a test directory in its place.
        File folder = new File(ProcessorUtils.getPathTest(element, nameSubPackage)
                .replace("-client", "-web")
                .replace(File.separator + "client" + File.separator, File.separator + "test" + File.separator)
        );
        if (!folder.exists()) {
            folder.mkdirs();
        }
        this.fileTest = new File(folder.getAbsolutePath() + File.separator + this.nomeSemCaracterEspecial + "SystemTest.java");
        this.filePage = new File(folder.getAbsolutePath() + File.separator + this.nomeSemCaracterEspecial + "Page.java");
        // The package swaps .client. for .test. to agree with the folder rewrite above.
        this.namePackage = ProcessorUtils.getPackage(element, nameSubPackage).replace(".client.", ".test.");
    }

    private String getUrlApplication() {
        String context = filePage.getAbsolutePath();
        // configure already rewrites -client to -web, so for client paths this first branch is
        // normally the one taken; indexOf uses the first occurrence.
        if (context.contains("-web")) {
            context = context.substring(0, context.indexOf("-web"));
        } else if (context.contains("-client")) {
            context = context.substring(0, context.indexOf("-client"));
        } else {
            context = "";
        }
        if (!context.isEmpty()) {
            context = context.substring(context.lastIndexOf(File.separator) + 1);
        }
        if (context.isEmpty()) {
            context = "myapp";
        }
        context = context.replace("\\", "/");
        return "http://localhost:8080/" + context;
    }

    /**
     * The three wrappers differ only in the action, which selects the FieldType getter and the
     * enum sample.
     */
    private void addCodeFillWebComponentInsert(final StringBuilder sbSystemTest, final String name, final FieldForm fieldForm) {
        addCodeFillWebComponent(sbSystemTest, name, fieldForm, ActionCrudType.INSERT);
    }

    private void addCodeFillWebComponentClone(final StringBuilder sbSystemTest, final String name, final FieldForm fieldForm) {
        addCodeFillWebComponent(sbSystemTest, name, fieldForm, ActionCrudType.CLONE);
    }

    private void addCodeFillWebComponentChange(final StringBuilder sbSystemTest, final String name, final FieldForm fieldForm) {
        addCodeFillWebComponent(sbSystemTest, name, fieldForm, ActionCrudType.CHANGE);
    }

    /**
     * Optional fields produce no step, mirroring addInjectWebComponentDataListFormField, which
     * declares elements only for required fields.
     */
    private void addCodeFillWebComponent(final StringBuilder sbSystemTest, final String name, final FieldForm fieldForm, final ActionCrudType actionCrudType) {
        if (!fieldForm.isObrigatorio()) {
            return;
        }
        String nameNoCharEspecial = getNameWithoutCharEspecialCapitalize(name);
        // Turns the enum constant into getter casing: INSERT becomes Insert, so the emitted call
        // is getValueInsertTest().
        String action = actionCrudType.name().substring(0, 1).concat(actionCrudType.name().substring(1).toLowerCase());
        if (fieldForm.getTipo().isEnum()) {
            // Insert and change select SAMPLE1 and clone selects SAMPLE2, so the clone step
            // changes the selection while a change step after it returns it to SAMPLE1.
            addCode(sbSystemTest, "\t\tclickSelect(webElement" + nameNoCharEspecial + fieldForm.getAtributoPrimeiroLetraMaiusculo() + ", " + fieldForm.getAtributoPrimeiroLetraMaiusculo() + "Type.SAMPLE" + (actionCrudType.isInsert() || actionCrudType.isChange() ? "1" : "2") + ".name());");
        } else if (fieldForm.getTipo().equals(FieldType.BOOLEAN)) {
            // Booleans are clicked once, toggling whatever state the page shows.
            addCode(sbSystemTest, "\t\tclick(webElement" + nameNoCharEspecial + fieldForm.getAtributoPrimeiroLetraMaiusculo() + ");");
        } else if (FieldType.BINARY.equals(fieldForm.getTipo())) {
            // Binary fields get a fake PDF upload instead of typed text.
            addCode(sbSystemTest, "\t\tfileUploadPdfFake(webElement" + nameNoCharEspecial + fieldForm.getAtributoPrimeiroLetraMaiusculo() + ");");
        } else {
            // Remaining types, ADDRESS included, are cleared and typed with the FieldType's test
            // value for this action.
            addCode(sbSystemTest, "\t\tclickClearSendKeys(webElement" + nameNoCharEspecial + fieldForm.getAtributoPrimeiroLetraMaiusculo() + ", FieldType." + fieldForm.getTipo().name() + ".getValue" + action + "Test());");
        }
        // After an address is typed the generated code waits for the page's Ajax processing before
        // the next step.
        if (fieldForm.getTipo() == FieldType.ADDRESS) {
            addCode(sbSystemTest, "\t\twaitForAjaxProcess();");
        }
    }
}
