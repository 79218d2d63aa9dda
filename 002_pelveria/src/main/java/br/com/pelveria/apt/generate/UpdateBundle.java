/*
 * Adds missing label entries to an application's bundle_pt_BR.properties while annotations are
 * processed. The constructor resolves the file through configure. update reads it and joins it
 * with the PelveRia default bundle for the JVM language, but only for lookup. Through addKeyValue
 * it collects key=value lines for the master, each detail and each sub-detail of the
 * PelveRiaGenerateCrud annotation, and for their fields. Only keys found in neither bundle are
 * appended, and the file is rewritten only when at least one was added.
 */
package br.com.pelveria.apt.generate;

import br.com.pelveria.annotation.PelveRiaGenerateCrud;
import br.com.pelveria.form.FieldForm;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.ProcessorUtils;
import br.com.pelveria.util.UnicodeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.lang.model.element.Element;

/**
 * Atualiza o bundle da aplicação, incluindo os labels utilizados no gerador de crud da aplicação
 */
public final class UpdateBundle {

    private Element element;
    private PelveRiaGenerateCrud generateCrud;
    /**
     * Set by configure; the path may not exist, which update tests through ProcessorUtils before
     * reading.
     */
    private File fileBundle;

    public UpdateBundle(Element element, PelveRiaGenerateCrud generateCrud) {
        this.element = element;
        this.generateCrud = generateCrud;
        configure(element, generateCrud.nameSubPackage());
    }

    /**
     * Verifica se o bundle existe e atualiza com alterações dos labels
     */
    public void update() {
        try {

            if (!ProcessorUtils.isFileExistsClientOrWebOrWs(fileBundle)) {
                return;
            }

            List<String> listaAdicaoBundle = new ArrayList<>();
            List<String> listaAtual = new ArrayList<>();
            // Every line is kept as read, blank lines and comments included, so existing content
            // keeps its order.
            try (BufferedReader leitor = new BufferedReader(new InputStreamReader(new FileInputStream(fileBundle), StandardCharsets.UTF_8))) {
                String line;
                while ((line = leitor.readLine()) != null) {
                    listaAtual.add(line);
                }
            }

            //Recupera o bundle padrão do PelveRia para verificar se a descrição já existe nele
            List<String> listaBundleArch = new ArrayList<>();
            // The PelveRia default bundle is picked by the JVM default language. When no resource
            // matches, the list stays empty and only the application bundle is searched.
            InputStream resourceBundle = getClass().getResourceAsStream("/bundle/bundlePelveRia_" + Locale.getDefault().getLanguage() + ".properties");
            if (resourceBundle != null) {
                try (BufferedReader leitor = new BufferedReader(new InputStreamReader(resourceBundle, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = leitor.readLine()) != null) {
                        listaBundleArch.add(line);
                    }
                }
            }
            // The merged list is only used for existence checks. Only listaAtual is saved, so
            // PelveRia default keys are never copied into the application bundle.
            List<String> listaUnificada = new ArrayList<>();
            listaUnificada.addAll(listaAtual);
            listaUnificada.addAll(listaBundleArch);

            //Adiciona os labels ainda inexistentes na listaAdicaoBundle
            addKeyValue(generateCrud.master().name(), ProcessorUtils.getListFieldForm(generateCrud.master().fields()), listaAdicaoBundle, listaUnificada);
            Arrays.stream(generateCrud.master().details()).forEach(detail -> {
                addKeyValue(detail.name(), ProcessorUtils.getListFieldForm(detail.fields()), listaAdicaoBundle, listaUnificada);
                Arrays.stream(detail.subDetails()).forEach(subDetail -> addKeyValue(subDetail.name(), ProcessorUtils.getListFieldForm(subDetail.fields()), listaAdicaoBundle, listaUnificada));
            });

            // With nothing missing the file is not rewritten and no note is reported.
            if (listaAdicaoBundle.isEmpty()) {
                return;
            }
            listaAtual.addAll(listaAdicaoBundle);
            // Blank lines are dropped and special characters converted before distinct. distinct
            // keeps the first of identical lines, so existing lines stay ahead of new ones.
            FileUtils.save(fileBundle, listaAtual.stream().filter(l -> !l.trim().isEmpty()).map(UnicodeUtils::convertSpecialCharacter).distinct().collect(Collectors.toList()));
            ProcessorUtils.messageNote("PELVERIA Created ==> " + fileBundle.getAbsoluteFile(), element);
        } catch (Exception ex) {
            // Any failure, read or write included, is only logged and processing goes on.
            LogUtils.generate(ex);
        }

    }

    private void addKeyValue(String name, List<FieldForm> fieldForms, List<String> listaAdicaoBundle, List<String> listaUnificada) {
        // The key is label. plus the name as normalised by ProcessorUtils; the value written for
        // it is the raw name.
        String chaveMestre = "label." + ProcessorUtils.getNameWithoutCharEspecialStartLowerCase(name);
        // A key counts as present when any line contains it followed by = or a space, so for key
        // label.x both label.x=X and label.x = X match. It is a substring match, not a line-start
        // match.
        if (listaUnificada.stream().noneMatch(l -> l.contains(chaveMestre + "=") || l.contains(chaveMestre + " "))) {
            listaAdicaoBundle.add(chaveMestre + "=" + name);
        }
        for (FieldForm c : fieldForms) {
            if (listaUnificada.stream().noneMatch(l -> l.contains(c.getBundleCodigoJava() + "=") || l.contains(c.getBundleCodigoJava() + " "))) {
                listaAdicaoBundle.add(c.getBundleCodigoJava() + "=" + c.getDescricao());
            }
        }
    }

    /**
     * When the folder's bundle_pt_BR.properties is absent, the path is retried with -web replaced
     * by -client, or else -client by -web; e.g. .../app-web/... becomes .../app-client/....
     * String.replace swaps every occurrence, and the fallback is kept even if it is also absent.
     */
    private void configure(Element element, String nameSubPackage) {

        File folder = new File(ProcessorUtils.getPathBundle(element, nameSubPackage));

        fileBundle = new File(folder.getAbsolutePath() + File.separator + "bundle_pt_BR.properties");
        if (!fileBundle.exists()) {
            if (folder.getAbsolutePath().contains("-web")) {
                folder = new File(ProcessorUtils.getPathBundle(element, nameSubPackage).replace("-web", "-client"));
            } else if (folder.getAbsolutePath().contains("-client")) {
                folder = new File(ProcessorUtils.getPathBundle(element, nameSubPackage).replace("-client", "-web"));
            }
            fileBundle = new File(folder.getAbsolutePath() + File.separator + "bundle_pt_BR.properties");
        }
    }


}
