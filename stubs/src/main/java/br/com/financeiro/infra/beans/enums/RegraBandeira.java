/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans.enums;

/**
 * A que transações uma regra de taxa se aplica; gravada pelo nome.
 */
public enum RegraBandeira {
    CREDITO,
    DEBITO,
    TODOS
}
