/*
 * Base for generators that each write one source file per use case for an annotated element. The
 * constructor fixes the target folder and file from the subclass's getModule, getType and getName,
 * switching ws path parts to web when the module folder is missing. generate then writes
 * getContent to that file unless the existence check stops it. The name getters build simple and
 * full type names from CodeType and the use case, and the entity, service, search, repository and
 * DAO names are always placed in the client module's package.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.type.CodeType;
import br.com.pelveria.util.type.ModuleType;

import java.io.File;
import java.io.IOException;

import javax.lang.model.element.Element;

public abstract class BaseCodeGenerate implements ICodeGenerate {

    private final Element element;
    private final String useCase;
    private final String nameSubPackage;
    private final File file;
    /**
     * True when the module folder for the element with an empty sub-package does not exist; it
     * drives both the path rewrite here and the package rewrite in getNamePackage.
     */
    private final boolean renameWsToWeb;
    private File folder;

    BaseCodeGenerate(final Element element, final String useCase, final String nameSubPackage) {
        this.element = element;
        this.useCase = useCase;
        this.nameSubPackage = nameSubPackage;
        // Abstract getModule, getType and getName are called from this constructor, before any
        // subclass constructor body runs, so overrides must not depend on subclass fields.
        this.renameWsToWeb = !getModule().getFolder(element, "").exists();
        this.folder = getModule().getFolder(element, nameSubPackage);
        if (renameWsToWeb) {
            this.folder = getModule().getFolder(element, nameSubPackage);
            // Example: ".../app-ws/src/ws/cadastro" becomes ".../app-web/src/web/cadastro"; every
            // "-ws" in the absolute path is replaced.
            this.folder = new File(this.folder.getAbsolutePath()
                    .replace("-ws", "-web")
                    .replace(File.separator + "ws" + File.separator, File.separator + "web" + File.separator));
        }
        this.file = new File(this.folder.getAbsolutePath() + File.separator + getName() + getType().getPathExtension());
    }

    @Override
    public void generate() {

        // When ProcessorUtils.isFileExistsClientOrWebOrWs returns true for this file, the method
        // returns before creating folders or writing anything.
        if (ProcessorUtils.isFileExistsClientOrWebOrWs(this.file)) {
            return;
        }
        try {
            if (!this.folder.exists()) {
                this.folder.mkdirs();
            }
            FileUtils.save(this.file, getContent());
            ProcessorUtils.messageNote("PELVERIA Created ==> " + this.file.getAbsoluteFile(), this.element);
        } catch (IOException e) {
            LogUtils.generate(e);
        }
    }

    @Override
    public Element getElement() {
        return element;
    }

    @Override
    public String getVarName() {
        return getType().getVarName(useCase);
    }

    @Override
    public String getNamePackage() {
        String namePackage = getModule().getNamePackage(element, nameSubPackage);
        if (renameWsToWeb) {
            // Mirrors the folder rewrite in the constructor, so the package line agrees with where
            // the file is written.
            namePackage = namePackage.replace(".ws.", ".web.");
        }
        return namePackage;
    }

    @Override
    public String getName() {
        return getType().getName(useCase);
    }

    @Override
    public String getFullName() {
        return getType().getFullName(getNamePackage(), useCase);
    }

    @Override
    public String getNameEntity() {
        return CodeType.ENTITY.getName(useCase);
    }

    @Override
    public String getFullNameEntity() {
        // Uses the client package with the same sub-package, whatever getModule returns, so
        // generators in other modules refer to these types in the client package.
        return CodeType.ENTITY.getFullName(ModuleType.CLIENT.getNamePackage(element, nameSubPackage), useCase);
    }

    @Override
    public String getNameService() {
        return CodeType.SERVICE.getName(useCase);
    }

    @Override
    public String getFullNameService() {
        return CodeType.SERVICE.getFullName(ModuleType.CLIENT.getNamePackage(element, nameSubPackage), useCase);
    }

    @Override
    public String getNameSearch() {
        return CodeType.SEARCH.getName(useCase);
    }

    @Override
    public String getFullNameSearch() {
        return CodeType.SEARCH.getFullName(ModuleType.CLIENT.getNamePackage(element, nameSubPackage), useCase);
    }

    @Override
    public String getNameRepository() {
        return CodeType.REPOSITORY.getName(useCase);
    }

    @Override
    public String getFullNameRepository() {
        return CodeType.REPOSITORY.getFullName(ModuleType.CLIENT.getNamePackage(element, nameSubPackage), useCase);
    }

    @Override
    public String getNameDao() {
        return CodeType.DAO.getName(useCase);
    }

    @Override
    public String getFullNameDao() {
        return CodeType.DAO.getFullName(ModuleType.CLIENT.getNamePackage(element, nameSubPackage), useCase);
    }

    @Override
    public boolean isRenameWsToWeb() {
        return this.renameWsToWeb;
    }
}
