/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Crediário (tabela CONTROLE_CREDIARIO); valor_subtotal é o valor pago.
 */
@Getter
@Setter
public class Crediario {

    private Usuario usuario;
    private Cliente cliente;
    private int serie;
    private int numeracao;
    private int ponto_venda;
    private BigDecimal valor_subtotal;

    public Crediario() {
    }
}
