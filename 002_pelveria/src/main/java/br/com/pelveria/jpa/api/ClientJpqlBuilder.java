package br.com.pelveria.jpa.api;

import br.com.pelveria.model.IIdentity;

/**
 * Cria a consulta JPQL fluente de uma entidade que não tem o seu próprio builder.
 */
public final class ClientJpqlBuilder {

    private ClientJpqlBuilder() {
    }

    /**
     * @return Nova consulta da entidade, sem condições.
     */
    public static <T extends IIdentity> ClientJpql<T> newInstance(final Class<T> classEntity) {
        return new ClientJpql<>(classEntity);
    }
}
