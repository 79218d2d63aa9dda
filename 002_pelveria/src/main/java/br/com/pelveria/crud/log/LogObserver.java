/*
 * On a LogEntity event qualified with @PelveRiaEventLoadCrud, CDI calls the private observer,
 * which passes the entity to InitializeUtils.initializeCollectionLazy.
 */
package br.com.pelveria.crud.log;

import br.com.pelveria.annotation.PelveRiaEventLoadCrud;
import br.com.pelveria.crud.util.InitializeUtils;

import javax.enterprise.event.Observes;

public class LogObserver {

    private void loadCrud(@Observes @PelveRiaEventLoadCrud LogEntity entity) {
        InitializeUtils.initializeCollectionLazy(entity);
    }
}
