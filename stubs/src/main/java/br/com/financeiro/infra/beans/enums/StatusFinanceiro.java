/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans.enums;

/**
 * Situação de um título financeiro; gravada pelo nome.
 */
public enum StatusFinanceiro {
    ABERTO,
    CONCLUIDO,
    FECHADO
}
