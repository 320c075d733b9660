/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans.enums;

/**
 * Tipo de transação de uma administradora de cartão; gravado pelo nome.
 */
public enum TipoTransacao {
    CREDITO,
    DEBITO
}
