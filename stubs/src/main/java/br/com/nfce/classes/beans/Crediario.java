/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Recebimento do crediário (CONTROLE_CREDIARIO). Datas em texto, como o banco as devolve.
 */
@Getter
@Setter
public class Crediario {

    private Usuario usuario;
    private Cliente cliente;
    private int serie;
    private int numeracao;
    private int ponto_venda;
    private String data;
    private String data_vencimento;
    private String hora;
    private BigDecimal valor_total;
    private BigDecimal valor_subtotal;
    private String observacao;
    private String quitada;
}
