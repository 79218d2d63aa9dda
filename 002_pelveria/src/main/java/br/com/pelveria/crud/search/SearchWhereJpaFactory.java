package br.com.pelveria.crud.search;

import br.com.pelveria.annotation.PelveRiaSearchWhereJpa;
import br.com.pelveria.util.BundleUtils;

import java.util.Map;

/**
 * Builds the JPQL conditions declared with PelveRiaSearchWhereJpa on the class. They are hidden
 * filters that the code turns on and off (activeWhereJpa, deactiveWhereJpa) and whose parameters
 * it gives by name (addParamWhereJpa).
 */
final class SearchWhereJpaFactory extends BaseFieldSearchFactory {

    void createFieldSearch(final Class<?> classEntityOrController, final Map<String, FieldSearch> mapFieldSearch) {
        for (PelveRiaSearchWhereJpa searchWhereJpa : classEntityOrController.getAnnotationsByType(PelveRiaSearchWhereJpa.class)) {
            final String id = createId(classEntityOrController, searchWhereJpa.id(), null, mapFieldSearch);
            final FieldSearch fieldSearch = FieldSearch.createInstance()
                    .annotation(PelveRiaSearchWhereJpa.class)
                    .id(id)
                    .where(searchWhereJpa.conditionWhereJpa())
                    .description(searchWhereJpa.description().isEmpty() ? "" : BundleUtils.messageBundle(searchWhereJpa.description()))
                    .hide()
                    .noClearValueByButton()
                    .visibleCondition(false);
            if (!searchWhereJpa.active()) {
                fieldSearch.inactive();
            }
            mapFieldSearch.put(id, fieldSearch);
        }
    }

}
