/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans.enums;

/**
 * Tipo de um título financeiro; gravado pelo nome.
 */
public enum TipoFinanceiro {
    RECEITA
}
