/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans.enums;

/**
 * Situação do finalizador, gravada pelo nome (STATUS_FINALIZADOR).
 */
public enum StatusFinalizador {
    ATIVO,
    CANCELADO
}
