/*
 * CDI interceptor bound to @Transactional that logs whether the injected EntityManager's
 * transaction is active, then logs before and after calling the intercepted method. It returns
 * that method's result unchanged; an exception skips the closing log and reaches the caller.
 */
package br.com.pelveria.crud.interceptor;

import br.com.pelveria.util.LogUtils;

import java.io.Serializable;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;
import javax.persistence.EntityManager;
import javax.transaction.Transactional;

@Interceptor
@Transactional
public class TransactionalInterceptor implements Serializable {

    @Inject
    private EntityManager em;

    @AroundInvoke
    public Object contextInterceptor(final InvocationContext context) throws Exception {
        LogUtils.warning("TRANSACAO ??? " + em.getTransaction().isActive());
        LogUtils.warning("INIIIIIIIIIIIIIIIICIIIIIIIIIO TRANSACAO");
        Object object = context.proceed();
        LogUtils.warning("FIIIIIIIIIIIIIIMMMMMMMMMMMMMM TRANSACAO");
        return object;
    }
}
