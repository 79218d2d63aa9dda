package br.com.pelveria.jpa.api;

import java.util.Optional;

/**
 * Um JOIN FETCH do FROM JPQL. Sem origem, parte do alias da entidade; sem novo alias, usa o
 * atributo sem os pontos, ex.: "pessoa.endereco" recebe o alias "pessoaendereco".
 *
 * @param <T> Entidade de onde parte a consulta.
 */
public class JoinFetch<T> {

    private final boolean left;
    private final String fromAlias;
    private final String field;
    private final String newAlias;

    /**
     * @param left      true para LEFT JOIN FETCH.
     * @param fromAlias Alias de origem, null para o alias da entidade.
     * @param field     Atributo do relacionamento.
     * @param newAlias  Alias do relacionamento, null para o atributo sem os pontos.
     */
    public JoinFetch(final boolean left, final String fromAlias, final String field, final String newAlias) {
        this.left = left;
        this.fromAlias = fromAlias;
        this.field = field;
        this.newAlias = newAlias;
    }

    public boolean isLeft() {
        return left;
    }

    public Optional<String> getFromAlias() {
        return Optional.ofNullable(fromAlias);
    }

    public String getField() {
        return field;
    }

    public Optional<String> getNewAlias() {
        return Optional.ofNullable(newAlias);
    }
}
