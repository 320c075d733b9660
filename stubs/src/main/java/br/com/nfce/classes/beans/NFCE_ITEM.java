/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Item da nota fiscal de consumidor (NFCE_ITEM).
 */
@Getter
@Setter
public class NFCE_ITEM {

    private int codigo;
    private int item;
    private int caixa;
    private int codigo_nfe;
    private Produto codigo_produto;
    private CodigoBarras codigoBarras;
    private Cfop codigo_cfop;
    private Usuario usuario_vendedor;
    private Usuario usuario_desconto;
    private Cst cst;
    private Cst cstSimplesNacional;
    private String unidade_medida;
    private BigDecimal quantidade;
    private BigDecimal vlr_unitario;
    private BigDecimal vlr_unitario_subtotal;
    private BigDecimal vlr_total;
    private String cancelada;
    private String string_ECF;
    private BigDecimal vlr_desconto;
    private BigDecimal vlr_acrescimo;
    private BigDecimal icms_perc;
    private BigDecimal preco_custo;
    private BigDecimal vlr_ajustado;
    private String num_serie;
    private String observacao;
    private BigDecimal icms_bc;
    private BigDecimal icms_vlr;
    private String pis_cst;
    private BigDecimal pis_bc;
    private BigDecimal pis_perc;
    private BigDecimal pis_vlr;
    private String cofins_cst;
    private BigDecimal cofins_bc;
    private BigDecimal cofins_perc;
    private BigDecimal cofins_vlr;
    private int codigo_pedido_venda;
    private BigDecimal fcp_bc;
    private BigDecimal fcp_perc;
    private BigDecimal fcp_vlr;
}
