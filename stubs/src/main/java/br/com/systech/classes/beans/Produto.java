/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import br.com.systech.classes.beans.enuns.CodigoCSTSimplesNacional;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * Produto (tabela PRODUTO).
 */
@Getter
@Setter
public class Produto {

    private int codigo;
    private String situacao;
    private String descricao;
    private Cliente fornecedor;
    private Categoria categoria;
    private Marca marca;
    private Unidade unidade;
    private BigDecimal preco_compra;
    private BigDecimal markup_venda;
    private BigDecimal markup_minimo;
    private BigDecimal preco_venda;
    private BigDecimal preco_minimo_venda;
    private BigDecimal esto_ideal;
    private BigDecimal esto_minimo;
    private BigDecimal peso;
    private BigDecimal saldo;
    private String alertasaldo;
    private String auditoria;
    private String usaBalanca;
    private String eServico;
    private String eProprio;
    private Origem origem;
    private SituacaoTributaria codigo_situacao_tributaria;
    private CodigoCSTSimplesNacional codigo_CST_simples_nacional;
    private BigDecimal aliquota_percentual;
    private BigDecimal fcp_percentual;
    private BigDecimal mva_percentual;
    private BigDecimal redBC;
    private BigDecimal redBCST;
    private BigDecimal diferimento;
    private BigDecimal percentual_originario;
    private BigDecimal aliquota_adrem_icms;
    private BigDecimal aliquota_adrem_icms_retencao;
    private BigDecimal aliquota_adrem_icms_retido;
    private BigDecimal percentual_reducao_adrem;
    private MotivoReducaoAdrem motivo_reducao_adrem;
    private Cfop cfop;
    private Ncm ncm;
    private Cest cest;
    private Anp anp;
    private SituacaoPisCofins codigo_situacao_pis;
    private BigDecimal pis_percentual;
    private SituacaoPisCofins codigo_situacao_cofins;
    private BigDecimal cofins_percentual;
    private SituacaoIpi codigo_situacao_ipi;
    private BigDecimal ipi_percentual;
    private EnquadramentoIpi codigo_enquadramento_ipi;
    private boolean eUsoConsumo;
    private String informacaoAdicional;

    public Produto() {
    }

    public Produto(int codigo) {
        this.codigo = codigo;
    }
}
