package br.com.pelveria.crud.search;

import br.com.pelveria.bpm.IBaseTaskBean;
import br.com.pelveria.model.IIdentity;
import br.com.pelveria.util.ReflectionUtils;

import java.util.Map;

abstract class BaseFieldSearchFactory {

    /**
     * Picks the id in order: explicit id, then field name, then "id_" plus the class's simple name
     * with a lowercased first letter (Pessoa gives "id_pessoa"). A taken id gets a counter suffix:
     * "nome", then "nome1", "nome2".
     */
    String createId(Class<?> clazz, String id, String field, Map<String, FieldSearch> mapFieldSearch) {
        String idAtual = "";
        if (id != null && !id.isEmpty()) { // primeiro o id é usado
            idAtual = id;
        } else if (field != null && !field.isEmpty()) {
            idAtual = field;
        }
        if (idAtual.isEmpty()) {
            idAtual = "id_" + clazz.getSimpleName().substring(0, 1).toLowerCase() + clazz.getSimpleName().substring(1);
        }
        // Example: "filtro['a']" becomes "filtroa". Strip before the uniqueness check so the
        // stored key is the cleaned one.
        idAtual = idAtual.replace("[", "").replace("'", "").replace("]", ""); // caso seja passado algo como id[0]
        String idRetorno = idAtual;
        // como pode ter mais de um item da mesma classe, não pode repetir o id neste
        // caso
        int incrementoId = 0;
        while (mapFieldSearch.containsKey(idRetorno)) {
            incrementoId++;
            idRetorno = idAtual + incrementoId;
        }
        return idRetorno;
    }

    /**
     * Entities and task beans are used as they are. Any other class, such as a controller, is
     * resolved to its first generic type argument.
     */
    Class<?> getClassEntityFrom(Class<?> classActionEntity) {
        Class<?> classEntity;
        // deve verificar se é uma entidade ou o controle de dados carregado é o mesmo
        // do pai
        if (IIdentity.class.isAssignableFrom(classActionEntity)
                || IBaseTaskBean.class.isAssignableFrom(classActionEntity)) {
            classEntity = classActionEntity;
        } else {
            // Entidade pelo primeiro generic da classe
            classEntity = ReflectionUtils.getGenericClass(classActionEntity, 0);
        }
        return classEntity;
    }

}
