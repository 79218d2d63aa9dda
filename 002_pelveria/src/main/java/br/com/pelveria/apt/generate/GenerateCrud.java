/*
 * Drives CRUD code generation for one annotated element. It reads every PelveRiaGenerateCrud
 * annotation on the element and skips any whose created() is true. For each remaining one it first
 * checks the declared search fields, then runs the generators for the entity, search, JPQL
 * builder, repository, DAO, service, observer, REST, package-info and bundle. Each generator is
 * switched on by its own annotation flag. Controllers, detail screens, XHTML pages and system
 * tests run only when the entity type already exists, so a new CRUD can take two compilations to
 * finish.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.util.DateUtils;
import br.com.pelveria.util.ProcessorUtils;

import java.time.LocalDateTime;
import java.util.Arrays;

import javax.lang.model.element.Element;

/**
 * Classe utilitária para criar o CRUD padrão da arquitetura.
 */
public class GenerateCrud {

    /**
     * The annotated element; every generator receives it, and it is the target of the compiler
     * messages.
     */
    private final Element element;

    public GenerateCrud(Element element) {
        this.element = element;
    }

    public void generate() {
        // getAnnotationsByType also returns repeated annotations, so one element can declare
        // several CRUDs, and each is processed in array order.
        PelveRiaGenerateCrud[] cruds = element.getAnnotationsByType(PelveRiaGenerateCrud.class);
        if (cruds == null || cruds.length == 0) {
            return;
        }
        //CRUD NORMAL
        Arrays.stream(cruds).filter(pelveRiaGenerateCrud -> !pelveRiaGenerateCrud.created()).forEach(this::selectGeneratePackageCrud);
    }

    /**
     * Runs the whole pipeline for a single annotation; the order below matters because later
     * generators reference types produced by earlier ones.
     */
    private void selectGeneratePackageCrud(PelveRiaGenerateCrud crud) {
        ProcessorUtils.messageWarning(DateUtils.formatyyyyMMddHHmmss(LocalDateTime.now())
                + ": ### PELVERIA APT: Analyzing logic "
                + crud.annotationType().getSimpleName()
                + " ===>>> " + crud.master().name() + " ###", element);

        // If the search-field check fails, nothing at all is generated for this annotation.
        if (ProcessorUtils.validExistsFieldSearch(element, crud.master().fields(), crud.master().name())) {
            // Se existe entidade já pode gerar controllers e xhtmls
            boolean createControllers = ProcessorUtils.isExistsEntity(element, crud.master().name(), crud.nameSubPackage());

            createEntityMasterSubDetail(crud);
            createSearchMasterSubDetail(crud);
            createJpqlBuilderMasterSubDetail(crud);
            createRepositoryMasterSubDetail(crud);
            createDaoMasterSubDetail(crud);
            createServiceMasterSubDetail(crud);
            createObserverMasterSubDetail(crud);
            createRestMasterSubDetail(crud);
            createPackageInfoMasterSubDetail(crud);
            updateBundleMasterSubDetail(crud);

            if (createControllers) {
                createControllersMasterSubDetail(crud);
                createFilterSelectMasterSubDetail(crud);
                createDataDetailMasterSubDetail(crud);

                // For each detail and each of its sub-details, data-detail and filter-select code
                // is generated under that name, without the entity() check the master uses. For
                // example, two details with one and three sub-details give six names and twelve
                // generator calls.
                for (int i = 0; i < crud.master().details().length; i++) {
                    DataDetailCodeGenerate.generate(element, crud.master().details()[i].name(), crud.nameSubPackage());
                    FilterSelectControllerCodeGenerate.generate(element, crud.master().details()[i].name(), crud.nameSubPackage());
                    for (int j = 0; j < crud.master().details()[i].subDetails().length; j++) {
                        DataDetailCodeGenerate.generate(element, crud.master().details()[i].subDetails()[j].name(), crud.nameSubPackage());
                        FilterSelectControllerCodeGenerate.generate(element, crud.master().details()[i].subDetails()[j].name(), crud.nameSubPackage());
                    }
                }

                createXhtmlsMasterSubDetail(crud);
                createSystemTest(crud);
            } else {
                ProcessorUtils.messageNote("3. ATTENTION !!! CONTROLLER'S, XHTML'S AND TEST'S CODE WILL BE CREATED IN NEXT COMPILATION", element);
            }
        }
    }

    private void createEntityMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.entity()) {
            new EntityCodeGenerate(element, crud).create();
        }
    }

    private void createSearchMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.entity()) {
            SearchCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createJpqlBuilderMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.entity()) {
            JpqlBuilderCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createRepositoryMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.repository()) {
            RepositoryCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createDaoMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.dao()) {
            DaoCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createServiceMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.service()) {
            ServiceCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createObserverMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.observer()) {
            ObserverCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createRestMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.rest()) {
            RestCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createPackageInfoMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.packageInfo()) {
            new PackageInfoCodeGenerate(element, crud).create();
        }
    }

    private void updateBundleMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.updateBundle()) {
            new UpdateBundle(element, crud).update();
        }
    }

    private void createControllersMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.controller()) {
            ListControllerCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
            // The data controller gets the whole annotation so it can cover the master together
            // with its details and sub-details; the list controller needs only the master name.
            new DataControllerCodeGenerate(element, crud.master().name(), crud.nameSubPackage()).createMasterDetailSubDetail(crud);
        }
    }

    private void createFilterSelectMasterSubDetail(PelveRiaGenerateCrud crud) {
        // Gated on entity() rather than controller(), so filter-select code for the master is
        // generated whenever the entity flag is set and the entity exists.
        if (crud.entity()) {
            FilterSelectControllerCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createDataDetailMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.entity()) {
            DataDetailCodeGenerate.generate(element, crud.master().name(), crud.nameSubPackage());
        }
    }

    private void createXhtmlsMasterSubDetail(PelveRiaGenerateCrud crud) {
        if (crud.xhtml()) {
            // The four allow flags only decide which action buttons the list page hides.
            new ListXhtmlCodeGenerate(element, crud.master().name(), crud.nameSubPackage()).create(crud.allowInsert(), crud.allowClone(),
                    crud.allowChange(), crud.allowDelete());
            new DataXhtmlCodeGenerate(element, crud).create();
        }
    }

    private void createSystemTest(PelveRiaGenerateCrud crud) {
        if (crud.systemTest()) {
            new SystemTestGenerate(element, crud).create();
        }
    }

}
